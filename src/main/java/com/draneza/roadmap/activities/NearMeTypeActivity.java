/*
 * Builds a grid of nearby-place categories from three parallel resource arrays, sorts them by
 * display name, and opens NearMeSearchActivity for a tapped category once a radius above 500 has
 * been typed. The items list is shared between the adapter and the click handler, so a tap's
 * position indexes the same sorted order the grid shows. The back image and the home button both
 * finish the activity.
 */
package com.draneza.roadmap.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.draneza.roadmap.R;
import com.draneza.roadmap.custom_views.CustomEditText;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.adapters.NearbyAdapter;

import listeners.RecyclerItemClickHelper;

import models.NearMeType;

public class NearMeTypeActivity extends AppCompatActivity {
	/**
	 * Raw list of NearMeType, filled and sorted once in onCreate and then read by position on each
	 * tap.
	 */
	public ArrayList items;
    public RecyclerView recyclerView;
    public NearbyAdapter adapter;
    public String[] typeNames;
    public String[] types;
    public CustomEditText radiusInput;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_near_me_type);
        this.items = new ArrayList();
        this.typeNames = getResources().getStringArray(R.array.types_name);
        this.types = getResources().getStringArray(R.array.types);
        TypedArray icons = getResources().obtainTypedArray(R.array.icons);
        this.radiusInput = (CustomEditText) findViewById(R.id.et_radius);
        // The types array sets the count, so types_name and icons must hold at least as many
        // entries in the same order; a missing icon gives -1.
        for (int x = 0; x < this.types.length; x++) {
            NearMeType item = new NearMeType();
            item.name = this.typeNames[x];
            item.type = this.types[x];
            item.iconResId = icons.getResourceId(x, -1);
            this.items.add(item);
        }
        // The TypedArray is recycled once every resource id has been copied into the items.
        icons.recycle();
        // Sorting happens after all items are built and before the adapter gets the list, so grid
        // cells and tap positions agree.
        Collections.sort(this.items, new NameComparator());
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.adapter = new NearbyAdapter(this, this.items);
        this.recyclerView.setHasFixedSize(true);
        // Three columns per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.recyclerView.setAdapter(this.adapter);
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                NearMeTypeActivity.this.finish();
            }
        });
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper(this, new RecyclerItemClickHelper.OnItemClickListener() {
            public final void onItemClick(View view, int position) {
                String radius = NearMeTypeActivity.this.radiusInput.getText().toString();
                // An empty field gets its own message, separate from the out-of-range message
                // below.
                if (radius == null || radius.equals("")) {
                    Toast.makeText(NearMeTypeActivity.this.getApplicationContext(), NearMeTypeActivity.this.getString(R.string._enter_invlid), Toast.LENGTH_LONG).show();
                    return;
                }
                Double d;
                try {
                    d = Double.valueOf(radius);
                } catch (NumberFormatException notANumber) {
                    d = 0.0d; // such as a lone "." or "-": the error toast below
                }
                // Only values strictly greater than 500 pass: "500" or "120.5" show the error
                // toast, while "501" launches the search with 501.0 as RADIUS.
                if (d > 500.0d) {
                    NearMeType type = (NearMeType) NearMeTypeActivity.this.items.get(position);
                    Bundle bundle = new Bundle();
                    // The tapped category goes over as a Serializable extra under TYPE_MAP, beside
                    // the radius under RADIUS.
                    bundle.putSerializable("TYPE_MAP", type);
                    bundle.putDouble("RADIUS", d);
                    Intent intent = new Intent(NearMeTypeActivity.this.getApplicationContext(), NearMeSearchActivity.class);
                    intent.putExtras(bundle);
                    NearMeTypeActivity.this.startActivity(intent);
                    return;
                }
                Toast.makeText(NearMeTypeActivity.this.getApplicationContext(), NearMeTypeActivity.this.getString(R.string._enter_invlid_err), Toast.LENGTH_LONG).show();
            }
        }));
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
