/*
 * Runs the home screen: a horizontal strip of saved history entries read from HistoryDatabase, a
 * three-cell grid of tools, shortcut rows, and a banner ad. onCreate wires the views and
 * listeners, then startCount bumps a launch counter in the RATE_ROAD_MAP preferences and may open
 * the smiley rating dialog built by ratingUS. The histories list backs the history adapter, and
 * both the clear icon and onActivityResult (after request code 200 returns) rewrite it along with
 * the count label. The grid cells and the compass row go through the shared interstitial helper
 * and open their screen only from its close callback. The banner follows the activity's resume,
 * pause and destroy.
 */
package com.draneza.roadmap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.HistoryAdapter;
import app.ui.adapters.MenuAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import com.draneza.roadmap.activities.CompassActivity;
import com.draneza.roadmap.activities.CountryListActivity;
import com.draneza.roadmap.activities.HistoryActivity;
import com.draneza.roadmap.activities.MapsQiblaActivity;
import com.draneza.roadmap.activities.MoreToolActivity;
import com.draneza.roadmap.areacalculator.Map;
import com.draneza.roadmap.distancespiviot.Map4DistanceMapActivity;
import com.google.android.gms.ads.AdView;
import com.hsalf.smilerating.SmileRating;

import database.HistoryDatabase;

import java.util.ArrayList;

import listeners.RecyclerItemClickHelper;

import models.HistoryItem;
import models.MenuItem;

public class MainActivity extends AppCompatActivity {
    private int isAds;
    private CountDownTimer waitTimer2;
    private CountDownTimer waitTimer3;
    /**
     * Launch count for this start, taken from the stored counter by startCount and compared
     * against the prompt launches there.
     */
    private int totalCount;
    private SharedPreferences sharedPreferences;
    /**
     * One editor over sharedPreferences, shared by startCount and the rating dialog callbacks;
     * both write through it and commit synchronously.
     */
    private SharedPreferences.Editor editor;

    private ArrayList<MenuItem> menuMains;
    private RecyclerView recyclerView;
    private RecyclerView recyclerHistory;
    private MenuAdapter adapter;
    private HistoryDatabase dbAdapter;
    /**
     * Rows shown in recyclerHistory; the history click listener indexes into this list by
     * position, so it has to be the same list the current adapter holds.
     */
    private ArrayList<HistoryItem> histories;
    private ImageView imgHistory;
    private TextView tvItem, tvNoHistory, tvMoreView;
    private HistoryAdapter historyAdapter;
    private boolean isLoad = true;
    private boolean isLoad1 = true;
    private LinearLayout llMoreTool;
    private LinearLayout llArea;
    private LinearLayout llStreetView;
    private AdView mAdView;

    /**
     * Builds the three grid entries in a fixed order; the grid click switch maps positions 0, 1
     * and 2 to the distance, area and compass screens, so reordering here means reordering that
     * switch too.
     */
    private ArrayList<MenuItem> getListMenu() {
        ArrayList<MenuItem> list = new ArrayList<>();
        MenuItem item1 = new MenuItem();
        item1.title = getString(R.string._distance);
        item1.icon = R.drawable.directions;
        MenuItem item2 = new MenuItem();
        item2.title = getString(R.string._area);
        item2.icon = R.drawable.area;
        MenuItem item3 = new MenuItem();
        item3.title = getString(R.string.compass_maps);
        item3.icon = R.drawable.qibla_compass;
        list.add(item1);
        list.add(item2);
        list.add(item3);
        return list;
    }

    /**
     * Shows the rating dialog. A smiley pick or the ask button records IS_RATE, which stops
     * startCount from prompting again; the remind button only closes the dialog, so it can return
     * on a later prompt launch.
     */
    private void ratingUS(final Context context) {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context);
        LayoutInflater infl = LayoutInflater.from(context);
        View v = infl.inflate(R.layout.dialog_enjoying_rate, null);
        SmileRating smileRating = (SmileRating) v.findViewById(R.id.smile_rating);
        TextView btnAsk = (TextView) v.findViewById(R.id.btn_ask);
        TextView btnRemind = (TextView) v.findViewById(R.id.btn_remid);
        mAlertDialog.setView(v);
        final AlertDialog dialog = mAlertDialog.create();
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int level, boolean reselected) {
                // Levels 0 to 2 open an email chooser for feedback and levels 3 and 4 open the
                // store page; any other level returns early, leaving the dialog open and IS_RATE
                // unset.
                switch (level) {
                    case 0:
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT,
                                getString(R.string.send_feedback));
                        // Prefills the body with the app name and a version line.
                        i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getString(R.string.version) + "1.3.6\n\n");
                        // If no app can take the send intent, startActivity throws
                        // ActivityNotFoundException and a toast is shown instead; the code after
                        // the switch still closes the dialog and records IS_RATE.
                        try {
                            startActivity(Intent.createChooser(i, getString(R.string.send_email)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context,
                                    "There are no email clients installed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        Intent i1 = new Intent(Intent.ACTION_SEND);
                        i1.setType("message/rfc822");
                        i1.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        i1.putExtra(Intent.EXTRA_SUBJECT,
                                getString(R.string.send_feedback));
                        i1.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getString(R.string.version) + "1.3.6\n\n");
                        try {
                            startActivity(Intent.createChooser(i1, getString(R.string.send_email)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context,
                                    "There are no email clients installed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        Intent i3 = new Intent(Intent.ACTION_SEND);
                        i3.setType("message/rfc822");
                        i3.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        i3.putExtra(Intent.EXTRA_SUBJECT,
                                getString(R.string.send_feedback));
                        i3.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + getString(R.string.version) + "1.3.6\n\n");
                        try {
                            startActivity(Intent.createChooser(i3, getString(R.string.send_email)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context,
                                    "There are no email clients installed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        // The market scheme targets an installed store app; the catch falls back
                        // to the web page of the same package when nothing handles that scheme.
                        Uri uri1 = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                        // Keep the store page out of this app's back stack so back returns here.
                        goToMarket1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket1);
                        } catch (ActivityNotFoundException e2) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    case 4:
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // Keep the store page out of this app's back stack so back returns here.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    default:
                        return;
                }
                // Reached only after one of the five handled levels; commit writes synchronously,
                // so the flag is stored before the next launch reads it.
                dialog.dismiss();
                editor.putBoolean("IS_RATE", true);
                editor.commit();
            }
        });
        btnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records IS_RATE exactly like a smiley pick, so this button also ends future
                // prompts.
                dialog.dismiss();
                editor.putBoolean("IS_RATE", true);
                editor.commit();
            }
        });
        btnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves IS_RATE untouched, so startCount can show the dialog again on a later
                // prompt launch.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sets up the screen in order: banner, preferences, history strip, history controls, tool
     * grid, shortcut rows, then startCount. The editor is created before startCount runs, since
     * the rating dialog it may open writes through that editor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // Loads the banner with a default request as soon as the layout is set.
        mAdView = findViewById(R.id.ad_view_container);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Private preferences file holding the launch counter and the IS_RATE flag.
        sharedPreferences = getSharedPreferences("RATE_ROAD_MAP", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        dbAdapter = new HistoryDatabase(this);
        recyclerHistory = findViewById(R.id.recycler_history);
        recyclerHistory.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerHistory.setLayoutManager(layoutManager);
        try {
            histories = dbAdapter.getAll();
        } catch (Exception ex) {
            // An unreadable history still shows, empty.
            histories = new ArrayList<>();
        }
        historyAdapter = new HistoryAdapter(this, histories);
        recyclerHistory.setAdapter(historyAdapter);

        // Tapping a history entry hands its address to the maps app for turn-by-turn navigation.
        recyclerHistory.addOnItemTouchListener(new RecyclerItemClickHelper(this, new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the touched row and indexes the same list the adapter
                // displays.
                HistoryItem item = histories.get(position);
                // The navigation URI is built from the stored address; the intent is pinned to the
                // maps package, and if that app is absent resolveActivity returns null and the tap
                // does nothing.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + item.address);
                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");
                // Attempt to start an activity that can handle the Intent
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }
        }));

        imgHistory = (ImageView) findViewById(R.id.img_delete);
        tvItem = (TextView) findViewById(R.id.tv_item);
        tvNoHistory = (TextView) findViewById(R.id.tv_no_history);
        tvMoreView = (TextView) findViewById(R.id.tv_more_view);
        tvMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                // Request code 200 makes onActivityResult reload the history when the full list
                // screen returns.
                startActivityForResult(intent, 200);
            }
        });
        // Zero entries shows the empty label and (0); otherwise the count goes in brackets, for
        // example 4 entries gives (4) and hides the empty label.
        int itemC = histories.size();
        if (itemC == 0) {
            tvNoHistory.setVisibility(View.VISIBLE);
            tvItem.setText("(0)");
        } else {
            tvNoHistory.setVisibility(View.GONE);
            tvItem.setText("(" + itemC + ")");
        }
        imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes all rows of the history table, as no where clause is given; delete
                // returns the number of rows removed, so 0 on an empty table still counts as
                // success. If it throws, status stays -1 and the list and labels are left as they
                // were.
                SQLiteDatabase database = dbAdapter.dbHelper.getWritableDatabase();
                int status = -1;
                try {
                    status = database.delete("history", null, null);
                } catch (Exception ex) {
                }
                if (status > -1) {
                    // Clears the list in place so the existing adapter, which holds this same
                    // list, shows the change on notify.
                    histories.clear();
                    historyAdapter.notifyDataSetChanged();
                    tvItem.setText("(0)");
                    tvNoHistory.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        menuMains = getListMenu();
        adapter = new MenuAdapter(this, menuMains);
        recyclerView.setHasFixedSize(true);
        // Three columns, so the three menu entries fill one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper(this, new RecyclerItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow getListMenu order. Each handled cell asks the shared
                // interstitial helper to show an ad and opens its screen only from onAdClosed; any
                // other position does nothing.
                switch (position) {
                    case 0:
                        InstertialUtils.getShareInstance().showInsterstitialAd(new InstertialUtils.AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(), Map4DistanceMapActivity.class);
                                // Uses request code 200, so onActivityResult reloads the history
                                // strip when the distance screen returns.
                                startActivityForResult(intent, 200);
                            }
                        }, MainActivity.this);
                        break;
                    case 1:
                        InstertialUtils.getShareInstance().showInsterstitialAd(new InstertialUtils.AdCloseListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(), Map.class);
                                startActivity(intent);
                            }
                        }, MainActivity.this);
                        break;
                    case 2:
                        // The compass-based map needs both sensors; without them a toast replaces
                        // the launch and the interstitial helper is not called.
                        if (getHasSupportSensor()) {
                            InstertialUtils.getShareInstance().showInsterstitialAd(new InstertialUtils.AdCloseListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(getApplicationContext(), MapsQiblaActivity.class);
                                    startActivity(intent);
                                }
                            }, MainActivity.this);


                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.support_compass), Toast.LENGTH_LONG).show();
                        }
                        break;

                }
            }
        }));
        llMoreTool = (LinearLayout) findViewById(R.id.ll_more_tool);
        llArea = (LinearLayout) findViewById(R.id.ll_area_map);
        llStreetView = (LinearLayout) findViewById(R.id.ll_streetview);
        llCompass = (LinearLayout) findViewById(R.id.ll_compass);
        // Hides the compass row on devices lacking either sensor; its click handler checks again
        // before launching.
        if (getHasSupportSensor()) {
            llCompass.setVisibility(View.VISIBLE);
        } else {
            llCompass.setVisibility(View.GONE);
        }
        // The more-tools and street view rows start their screens directly, without the
        // interstitial step.
        llMoreTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MoreToolActivity.class);
                startActivity(intent);
            }
        });
        llStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CountryListActivity.class);
                startActivity(intent);
            }
        });
        llCompass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasSensor = getHasSupportSensor();
                if (hasSensor) {
                    InstertialUtils.getShareInstance().showInsterstitialAd(new InstertialUtils.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(getApplicationContext(), CompassActivity.class);
                            startActivity(intent);
                        }
                    }, MainActivity.this);

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.support_compass), Toast.LENGTH_LONG).show();
                }
            }
        });
        startCount();
    }

    /**
     * Declared after onCreate but assigned there like the other row layouts, before its visibility
     * and listener are set.
     */
    private LinearLayout llCompass;

    /**
     * True only when the device reports both the accelerometer and the compass feature; any
     * exception from the package manager yields false.
     */
    private boolean getHasSupportSensor() {
        boolean getLowSensor = false;
        try {
            PackageManager pm = getPackageManager();
            boolean hasAccelerometer = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
            boolean hasCompass = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
            if (hasAccelerometer && hasCompass) {
                getLowSensor = true;
            }
        } catch (Exception ex) {
            getLowSensor = false;
        }
        return getLowSensor;
    }

    /**
     * Tracks launches in a repeating cycle and decides whether this launch shows the rating
     * dialog.
     */
    private void startCount() {
        // A missing counter reads as 0, so the first start after install counts as launch 1.
        totalCount = sharedPreferences.getInt("counter", 0);
        // Stored values 0 to 10 are incremented and saved; stored 11 becomes 12 and 0 is saved, so
        // the cycle restarts every 12 launches. A stored value above 12 is neither incremented nor
        // written.
        if (totalCount <= 12) {
            totalCount++;
            if (totalCount > 11) {
                editor.putInt("counter", 0);
            } else {
                editor.putInt("counter", totalCount);
            }
            editor.commit();
        }
        // Prompts on the 2nd, 5th and 9th launch of each cycle, and only while IS_RATE is still
        // false; for example stored 4 becomes 5 and opens the dialog.
        if (totalCount == 2 || totalCount == 5 || totalCount == 9) {
            boolean isRate = sharedPreferences.getBoolean("IS_RATE", false);
            if (!isRate) {
                ratingUS(this);
            }
        }
    }

    /**
     * Runs for request code 200 whatever the result code, rereading all history and giving the
     * strip a fresh adapter. If getAll throws, histories keeps the list just cleared, so the strip
     * shows no entries and the label reads (0).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            histories.clear();
            try {
                histories = dbAdapter.getAll();
            } catch (Exception ex) {
            }
            // The adapter is rebuilt around whatever list histories now refers to, so the display
            // and the click listener work on one list.
            historyAdapter = new HistoryAdapter(this, histories);
            recyclerHistory.setAdapter(historyAdapter);
            int itemC = histories.size();
            tvItem.setText("(" + itemC + ")");
            if (itemC > 0) {
                tvNoHistory.setVisibility(View.GONE);
            } else {
                tvNoHistory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set by the first back press and reset 2000 ms later by the posted runnable.
     */
    public boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press inside that 2000 ms window runs the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
        // The handler posts to this thread's looper; after 2000 ms the next press again only shows
        // the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Called when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the banner along with the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }


    }

    /**
     * Called when returning to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner while the screen is in the foreground.
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    /**
     * Called when leaving the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner while the screen is not in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }

    }
}
