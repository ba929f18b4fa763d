/*
 * Displays one country, passed in the COUNTRY intent extra, on a Google map beside a street view
 * panorama, and lets the user pick points there to view, share or open in full street view.
 * onCreate reads the country, wires the buttons and requests the map and the panorama
 * asynchronously. onMapReady then places the country marker and fetches the country's place list
 * with Volley, and loadCountries adds one tagged marker per place. Map clicks and marker clicks
 * share currentLatLng and the three text views through updateAddress, which reverse-geocodes a
 * point and moves the panorama. Returning from the street view screen with RESULT_OK may open a
 * rating dialog, driven by a flag in private preferences.
 */
package com.draneza.roadmap.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.draneza.roadmap.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hsalf.smilerating.SmileRating;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.location.DismissClickListener;
import app.location.RateClickListener;
import app.location.RatingDialogListener;

import app.model.CountryItem;

import helpers.VolleySingleton;

import model.CountryMarkerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map-ready and panorama-ready callback; the GoogleApiClient connection callbacks
 * below have empty bodies.
 */
public class CountryListStreetViewActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnStreetViewPanoramaReadyCallback {
    /**
     * Null until onMapReady runs; the zoom and map-type buttons check for null, while the
     * listeners and loadCountries only run once it is set.
     */
    public GoogleMap map;
    /**
     * Stays null until onStreetViewPanoramaReady succeeds, so updateAddress checks it before
     * moving the view.
     */
    public StreetViewPanorama panorama;
    /**
     * Read from the COUNTRY extra in onCreate; onMapReady relies on it being set, which holds
     * because onCreate finishes before requesting the map when the extras are missing.
     */
    public CountryItem country;
    /**
     * Grows by one entry per place parsed in loadCountries and is never cleared, so a second load
     * would append to it.
     */
    public ArrayList<CountryMarkerItem> countries;
    /**
     * Holds the tag of the last clicked marker; it becomes null when a marker added by a map click
     * is tapped, since those markers carry no tag.
     */
    public CountryMarkerItem selectedCountry;
    /**
     * Shows the country name, the clicked place name or the geocoded address, and is the name part
     * of the shared text.
     */
    public TextView tvName;
    /**
     * Holds the "lat,lng" text of the chosen point; the share button does nothing while it is
     * empty.
     */
    public TextView tvChosenCoordinate;
    /**
     * The point that the street view panorama and the street view screen use; it starts at the
     * country's position and is replaced by map clicks and marker clicks.
     */
    public LatLng currentLatLng;
    public LinearLayout llChoose;
    public TextView tvCoordinate;
    public ImageView imgStreetView;
    public ImageView imgZoomIn;
    public ImageView imgZoomOut;
    public ImageView imgShare;
    /**
     * Opened on the RATE_ROAD_MAP file in onCreate; only the IS_RATE flag is read in this class.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public final class PanoramaReadyListener {
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onConnected(Bundle bundle) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    // Shows the address of the position and moves the street view panorama there.
    public static void updateAddress(CountryListStreetViewActivity countryListStreetViewActivity, LatLng latLng) {
        double latitude = latLng.latitude;
        double longitude = latLng.longitude;
        String str = "";
        try {
            // Asks for at most one result, so fromLocation.get(0) below is the only address looked
            // at; an empty list throws there, and the catch leaves str empty.
            List<Address> fromLocation = new Geocoder(countryListStreetViewActivity, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (fromLocation != null) {
                Address address = fromLocation.get(0);
                StringBuilder stringBuilder = new StringBuilder(str);
                // A max index above zero means several lines, each appended with a newline; for
                // example, index 1 yields "line0\nline1\n". A max index of -1 skips the loop
                // because 0 <= -1 is false, and index 0 falls to the single-line branch.
                if (address.getMaxAddressLineIndex() != 0) {
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        stringBuilder.append(address.getAddressLine(i));
                        stringBuilder.append("\n");
                    }
                } else if (!(address.getAddressLine(0) == null || address.getAddressLine(0).equals(""))) {
                    stringBuilder.append(address.getAddressLine(0));
                    stringBuilder.append("\n");
                }
                // Only reached after a lookup, so str stays the empty string when the geocoder
                // returns null or throws.
                str = stringBuilder.toString();
            }
        } catch (Exception e) {
            // Any geocoder failure, such as a network or I/O error, is only logged and the method
            // still updates the panorama and coordinate below.
            e.printStackTrace();
            Log.w("", "My Current loction address,Canont get Address!");
        }
        // An empty address hides the name label instead of showing a blank line.
        if (str != null && !str.equalsIgnoreCase("")) {
            // Trimming drops the newline added after the last address line.
            countryListStreetViewActivity.tvName.setText(str.trim());
            countryListStreetViewActivity.tvName.setVisibility(View.VISIBLE);
        } else {
            countryListStreetViewActivity.tvName.setVisibility(View.GONE);
            countryListStreetViewActivity.tvName.setText("");
        }
        StreetViewPanorama streetViewPanorama = countryListStreetViewActivity.panorama;
        if (streetViewPanorama != null) {
            streetViewPanorama.setPosition(latLng);
        }
        // Writes to tvCoordinate, a different view from tvChosenCoordinate, which the callers
        // update themselves.
        countryListStreetViewActivity.tvCoordinate.setText(latLng.latitude + "," + latLng.longitude);
    }

    @Override
    public final void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        try {
            // currentLatLng is set in onCreate before the panorama is requested, so the panorama
            // opens on the country position; panorama is stored only if setPosition does not
            // throw.
            LatLng position = this.currentLatLng;
            streetViewPanorama.setPosition(position);
            this.panorama = streetViewPanorama;
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Adds the map type item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_type_map, menu);
        return true;
    }

    /**
     * Shows the rating dialog only when the street view screen, started with request code 102,
     * returns RESULT_OK. IS_RATE must also not yet be true in the RATE_ROAD_MAP preferences.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The flag defaults to false, so the dialog appears on every qualifying return until some
        // code stores IS_RATE as true.
        if (requestCode == 102 && resultCode == RESULT_OK && !this.preferences.getBoolean("IS_RATE", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_enjoying_rate, null);
            SmileRating smileRating = (SmileRating) inflate.findViewById(R.id.smile_rating);
            builder.setView(inflate);
            final AlertDialog dialog = builder.create();
            // The smiley listener, the rate button and the remind button each receive the dialog
            // so they can close it.
            smileRating.setOnSmileySelectionListener(new RatingDialogListener(this, this, dialog));
            ((TextView) inflate.findViewById(R.id.btn_ask)).setOnClickListener(new RateClickListener(this, dialog));
            ((TextView) inflate.findViewById(R.id.btn_remid)).setOnClickListener(new DismissClickListener(dialog));
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_country_list_street_view);
        // The editor is created once here and kept for the activity's lifetime.
        this.preferences = getSharedPreferences("RATE_ROAD_MAP", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
        this.tvCoordinate = (TextView) findViewById(R.id.tv_coordinate);
        new ArrayList<>();
        this.countries = new ArrayList<>();
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.tvName = (TextView) findViewById(R.id.tv_name);
        this.tvChosenCoordinate = (TextView) findViewById(R.id.tv_coodinate);
        this.llChoose = (LinearLayout) findViewById(R.id.ll_choose);
        this.imgStreetView = (ImageView) findViewById(R.id.img_street_view);
        this.imgShare = (ImageView) findViewById(R.id.img_share);
        this.imgZoomIn = (ImageView) findViewById(R.id.img_zoom_in);
        this.imgZoomOut = (ImageView) findViewById(R.id.img_zoom_out);
        // Both zoom buttons step one level from the camera's current zoom, for example from 6.0 to
        // 7.0 or 5.0, and ignore clicks before the map is ready.
        this.imgZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoogleMap googleMap = CountryListStreetViewActivity.this.map;
                if (googleMap != null) {
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(googleMap.getCameraPosition().zoom + 1.0f));
                }
            }
        });
        this.imgZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoogleMap googleMap = CountryListStreetViewActivity.this.map;
                if (googleMap != null) {
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(googleMap.getCameraPosition().zoom - 1.0f));
                }
            }
        });
        // Sharing needs a non-empty chosen coordinate; the name may be empty, and any exception
        // while building or launching the chooser is swallowed.
        this.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    String name = CountryListStreetViewActivity.this.tvName.getText().toString().trim();
                    String coordinate = CountryListStreetViewActivity.this.tvChosenCoordinate.getText().toString().trim();
                    if (name != null && coordinate != null && !coordinate.equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        // The text carries the name, the "lat,lng" pair and a maps query link
                        // built from the same pair.
                        intent.putExtra(Intent.EXTRA_TEXT, "\n" + name + "\n" + coordinate + " \n\n"
                                + "http://maps.google.com/maps?q=" + coordinate + "&iwloc=A \n\n");
                        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Hidden first so the panel only shows once a country has been read from the extras.
        this.llChoose.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.llChoose.setVisibility(View.VISIBLE);
            this.country = (CountryItem) extras.getSerializable("COUNTRY");
            // The COUNTRY extra is assumed present when any extras exist; the cast and the name
            // and capital reads happen without a null check.
            getSupportActionBar().setTitle(this.country.name);
            getSupportActionBar().setSubtitle(this.country.capital);
            this.tvName.setText(this.country.name.trim());
            this.tvChosenCoordinate.setText(this.country.latitude + "," + this.country.longitude);
            CountryItem countryItem = this.country;
            // Seeds currentLatLng with the country position, which the panorama callback and the
            // street view button use until the user picks another point.
            this.currentLatLng = new LatLng(countryItem.latitude, countryItem.longitude);
        } else {
            // Without a country there is nothing to show.
            finish();
            return;
        }
        // Registered only after the extras check, so it never runs for an activity that is
        // finishing.
        this.imgStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(CountryListStreetViewActivity.this, StreetViewActivity.class);
                if (CountryListStreetViewActivity.this.currentLatLng != null) {
                    intent.putExtra("LONGTITUDE", CountryListStreetViewActivity.this.currentLatLng.longitude);
                    intent.putExtra("LATTITUDE", CountryListStreetViewActivity.this.currentLatLng.latitude);
                    // Request code 102 is the one onActivityResult tests before offering the
                    // rating dialog.
                    CountryListStreetViewActivity.this.startActivityForResult(intent, 102);
                    return;
                }
                Toast.makeText(CountryListStreetViewActivity.this.getApplicationContext(), "Not Found Coordinate", Toast.LENGTH_LONG).show();
            }
        });
        // Initializes the maps library before the map and panorama fragments are asked for their
        // objects.
        MapsInitializer.initialize(this);
        // Requests the street view panorama; queued until the fragment's delegate exists.
        StreetViewPanoramaFragment panoramaFragment = (StreetViewPanoramaFragment) getFragmentManager().findFragmentById(R.id.streetviewpanorama);
        panoramaFragment.getStreetViewPanoramaAsync(this);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The up arrow finishes the activity, the map type item opens the chooser, and every other
        // item is ignored, yet the method returns true for all of them.
        if (itemId != android.R.id.home) {
            if (itemId == R.id.item_type_map) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string._set_maps_type);
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_type_maps, null);
                Button closeButton = (Button) inflate.findViewById(R.id.btn_close);
                Button hybridButton = (Button) inflate.findViewById(R.id.btn_hybrid);
                Button terrainButton = (Button) inflate.findViewById(R.id.btn_terrain);
                Button normalButton = (Button) inflate.findViewById(R.id.btn_normal);
                Button satelliteButton = (Button) inflate.findViewById(R.id.btn_satellite);
                builder.setView(inflate);
                // One dialog instance is built per menu click, and each button listener below
                // closes that same instance.
                final AlertDialog dialog = builder.create();
                // The map may still be null while this dialog is open, in which case each type
                // button only dismisses it.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        AlertDialog alertDialog = dialog;
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                hybridButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GoogleMap googleMap = CountryListStreetViewActivity.this.map;
                        if (googleMap != null) {
                            // Hybrid is also the type onMapReady sets, so picking it on first use
                            // leaves the map unchanged.
                            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        }
                        AlertDialog alertDialog = dialog;
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                normalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GoogleMap googleMap = CountryListStreetViewActivity.this.map;
                        if (googleMap != null) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                        AlertDialog alertDialog = dialog;
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                terrainButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GoogleMap googleMap = CountryListStreetViewActivity.this.map;
                        if (googleMap != null) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        }
                        AlertDialog alertDialog = dialog;
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                satelliteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GoogleMap googleMap = CountryListStreetViewActivity.this.map;
                        if (googleMap != null) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        }
                        AlertDialog alertDialog = dialog;
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                // A fresh dialog is shown each time the menu item is chosen.
                dialog.show();
            }
        } else {
            // Reached only for the home item.
            finish();
        }
        return true;
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        // Stored first, because the listeners and loadCountries use this.map rather than the
        // parameter.
        this.map = googleMap;
        googleMap.getUiSettings().setCompassEnabled(true);
        // Hybrid is the starting type until the user picks another one through the menu.
        this.map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        MarkerOptions markerOptions = new MarkerOptions();
        double latitude = this.country.latitude;
        double longitude = this.country.longitude;
        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.title(this.country.name);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(latitude);
        stringBuilder.append(",");
        stringBuilder.append(longitude);
        markerOptions.snippet(stringBuilder.toString());
        // The country marker uses its own icon, so it stands out from the marker24 place markers
        // and the white map-click markers.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.current_maker));
        CountryMarkerItem markerItem = new CountryMarkerItem();
        markerItem.name = this.country.name;
        markerItem.latitude = this.country.latitude;
        markerItem.longitude = this.country.longitude;
        // Zoom 6 frames the country as a whole, while clicks and marker taps later zoom to 14 to
        // show a single spot.
        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 6.0f));
        this.map.getUiSettings().setCompassEnabled(true);
        // Tagging the country marker with a CountryMarkerItem lets the marker click listener treat
        // it like a fetched place.
        Marker marker = this.map.addMarker(markerOptions);
        marker.setTag(markerItem);
        marker.showInfoWindow();
        // A few countries have their own table; the rest are looked up by id.
        int countryId = this.country.id;
        // Eleven ids map to a fixed table key on the get_all_table_country endpoint; any other id
        // is sent as country_key to the detail endpoint.
        String url = countryId == 186 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=usa_country"
                : countryId == 32 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=canada_country"
                : countryId == 61 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=france_country"
                : countryId == 65 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=gemary_country"
                : countryId == 179 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=turkey_country"
                : countryId == 82 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=israel_country"
                : countryId == 163 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=spain_country"
                : countryId == 185 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=unitedkingdom_country"
                : countryId == 132 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=pakistan_country"
                : countryId == 119 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=myanmar_country"
                : countryId == 25 ? "https://country-api.example/roadmapstreetview/get_all_table_country.php?key=brazil_country"
                : "https://country-api.example/roadmapstreetview/get_all_detail_country.php?country_key=" + this.country.id;
        // Runs after this.map is set, which loadCountries needs when it adds markers.
        loadCountries(url);
        // Each click adds a new untagged marker, so earlier click markers stay on the map.
        this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public final void onMapClick(LatLng latLng) {
                if (latLng != null) {
                    // Updated first so the street view button and the panorama, via updateAddress,
                    // use the clicked point.
                    CountryListStreetViewActivity.this.currentLatLng = latLng;
                    MarkerOptions markerOptions = new MarkerOptions();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(latLng.latitude);
                    stringBuilder.append(",");
                    stringBuilder.append(latLng.longitude);
                    markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
                    markerOptions.title(CountryListStreetViewActivity.this.country.name);
                    markerOptions.snippet(stringBuilder.toString());
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_google_maps_white_24dp));
                    CountryListStreetViewActivity.this.map.addMarker(markerOptions);
                    CountryListStreetViewActivity.this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
                    // Fills tvName with the geocoded address and tvCoordinate with the pair, then
                    // the next line keeps the share coordinate in step.
                    CountryListStreetViewActivity.updateAddress(CountryListStreetViewActivity.this, latLng);
                    CountryListStreetViewActivity.this.tvChosenCoordinate.setText(latLng.latitude + "," + latLng.longitude);
                }
            }
        });
        // Tapping a tagged marker fills the panel from its item and moves the panorama there.
        this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public final boolean onMarkerClick(Marker clickedMarker) {
                Object tag = clickedMarker.getTag();
                // The cast succeeds for the CountryMarkerItem tags and for null, and the null case
                // does nothing.
                CountryListStreetViewActivity.this.selectedCountry = (CountryMarkerItem) tag;
                if (CountryListStreetViewActivity.this.selectedCountry != null) {
                    CountryListStreetViewActivity.this.llChoose.setVisibility(View.VISIBLE);
                    CountryListStreetViewActivity.this.tvName.setText(CountryListStreetViewActivity.this.selectedCountry.name.trim());
                    TextView coordinateView = CountryListStreetViewActivity.this.tvChosenCoordinate;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(CountryListStreetViewActivity.this.selectedCountry.latitude);
                    stringBuilder.append(",");
                    stringBuilder.append(CountryListStreetViewActivity.this.selectedCountry.longitude);
                    coordinateView.setText(stringBuilder.toString());
                    clickedMarker.showInfoWindow();
                    // currentLatLng is set in onCreate before the map is requested, so this branch
                    // normally runs and replaces it with the marker's position.
                    if (CountryListStreetViewActivity.this.currentLatLng != null) {
                        CountryListStreetViewActivity.this.currentLatLng = clickedMarker.getPosition();
                        CountryListStreetViewActivity.this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(CountryListStreetViewActivity.this.currentLatLng, 14.0f));
                        CountryListStreetViewActivity.updateAddress(CountryListStreetViewActivity.this, CountryListStreetViewActivity.this.currentLatLng);
                    }
                }
                // Returning false keeps the map's default marker tap behaviour of centering and
                // showing the info window.
                return false;
            }
        });
    }

    /**
     * Sends a GET for the given URL through the shared Volley queue and turns each returned place
     * into a tagged marker on the map.
     */
    public final void loadCountries(String str) {
        StringRequest request = new StringRequest(str, new Response.Listener<String>() {
            @Override
            public final void onResponse(String str) {
                // Volley delivers this on the main thread, so adding markers and list entries here
                // is done on the UI thread.
                if (str != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // The body must be an object with success equal to 1 and a "country"
                        // array; any other success value adds nothing.
                        if (jSONObject.getInt("success") == 1) {
                            JSONArray jSONArray = jSONObject.getJSONArray("country");
                            int length = jSONArray.length();
                            // Each entry needs id, name, latitude and longitude; a missing or
                            // mistyped field throws JSONException and stops the loop, keeping the
                            // places already added.
                            for (int i = 0; i < length; i++) {
                                JSONObject entry = jSONArray.getJSONObject(i);
                                CountryMarkerItem item = new CountryMarkerItem();
                                item.id = entry.getInt("id");
                                item.name = entry.getString("name");
                                item.latitude = entry.getDouble("latitude");
                                item.longitude = entry.getDouble("longitude");
                                // Each place is both stored in countries and used as its marker's
                                // tag, so the marker click listener can read it back.
                                CountryListStreetViewActivity.this.countries.add(item);
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(new LatLng(item.latitude, item.longitude));
                                markerOptions.title(item.name);
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(item.latitude);
                                stringBuilder.append(",");
                                stringBuilder.append(item.longitude);
                                markerOptions.snippet(stringBuilder.toString());
                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker24));
                                Marker marker = CountryListStreetViewActivity.this.map.addMarker(markerOptions);
                                marker.setTag(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
            }
        });
        // Network or server errors reach an empty error listener, so the map then shows only the
        // country marker.
        VolleySingleton.getInstance().requestQueue.add(request);
    }
}
