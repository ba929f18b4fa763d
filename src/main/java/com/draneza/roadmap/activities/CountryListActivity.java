/*
 * Shows a country list fetched over the network with Volley. onCreate finds the views, creates an
 * empty list and checks connectivity to show either the no-connection or the loading layout. It
 * then queues the request, whose response and error listeners receive this activity. Tapping the
 * try-again layout rechecks connectivity and queues a new request only when connected.
 * addSectionHeaders is a static helper that turns a flat country list into one interleaved with
 * single-letter header items.
 */
package com.draneza.roadmap.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.location.CountryListErrorListener;
import app.location.CountryListResponseListener;
import app.model.CountryItem;
import helpers.VolleySingleton;
import app.ui.adapters.CountryListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;

import com.draneza.roadmap.R;

import java.util.ArrayList;

public class CountryListActivity extends AppCompatActivity {
	public ArrayList<CountryItem> countries;
	public RecyclerView recyclerView;
	public CountryListAdapter adapter;
	public LinearLayout noWifiLayout, tryAgainLayout, loadingLayout;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_country_list);
        final androidx.appcompat.widget.Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		findViewsById();
		initialData();
		boolean connect = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means no active network; a network that is still connecting counts as
		// connected.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			connect = true;
		}
		if (!connect) {
			noWifiLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			noWifiLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}
		// The request is queued whether or not a connection was found; the layout choice above
		// only affects what is shown meanwhile.
		getListCountry();

		tryAgainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean connect = false;
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null
						&& networkInfo.isConnectedOrConnecting()) {
					connect = true;
				}
				if (!connect) {
					noWifiLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					noWifiLayout.setVisibility(View.GONE);
					// Unlike onCreate, the retry sends a request only when a network is up.
					getListCountry();
				}

			}
		});
	}

	private void findViewsById() {
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		noWifiLayout = (LinearLayout) findViewById(R.id.ll_check_wifi);
		tryAgainLayout = (LinearLayout) findViewById(R.id.ll_try_again);
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_data);
	}


	private void initialData() {
		countries = new ArrayList<CountryItem>();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		}
		// Consumes every item; only home does anything, closing the screen.
		return true;
	}

	private void getListCountry(){
		StringRequest req = new StringRequest(
				"https://data.example/api/countries",
				new CountryListResponseListener(this),
				new CountryListErrorListener(this));
		// Uses the shared queue held by VolleySingleton; this StringRequest constructor issues a
		// GET.
		VolleySingleton.getInstance().requestQueue.add(req);
	}

	// Puts a header item (type 1) before each run of countries sharing a first letter; countries get type 2.
	public static ArrayList addSectionHeaders(CountryListActivity activity, ArrayList list) {

		// An empty list gives an empty result; every name must be non-empty, or charAt(0) throws.
		// Items should already be sorted by first letter; otherwise a letter gets a second header.
		// Comparison is per char, so "a" and "A" count as different letters. The type of each
		// input item is changed in place.
		ArrayList finalItemList = new ArrayList();
		if (list.isEmpty()) {
			return finalItemList;
		}

		// The first header comes from the first item's initial; after that, the loop adds a header
		// only where the initial changes.
		final CountryItem headerItem = new CountryItem();
		headerItem.name = String.valueOf(((CountryItem) list.get(0)).name.charAt(0));
		headerItem.type = 1;
		finalItemList.add(headerItem);


		int i = 0;
		// Stops one short of the end because each step compares item i with item i+1. For example,
		// Albania, Algeria, Belgium give A, Albania, Algeria, B, Belgium.
		for (; i < list.size() - 1; i++) {

			final CountryItem newHead = new CountryItem();

			char header = ((CountryItem) list.get(i)).name.charAt(0);
			char nextHeader = ((CountryItem) list.get(i + 1)).name.charAt(0);
			if (header == nextHeader) {
				((CountryItem) list.get(i)).type = 2;
				finalItemList.add((CountryItem) list.get(i));

			} else {
				((CountryItem) list.get(i)).type = 2;
				finalItemList.add((CountryItem) list.get(i));

				// The new header is added right after item i, so it comes before item i+1, the
				// first with the new letter.
				newHead.name = String.valueOf(nextHeader);
				newHead.type = 1;
				finalItemList.add(newHead);
			}
		}

		((CountryItem) list.get(i)).type = 2;
		// After the loop, i is the last index (0 for a one-item list), which the loop never added;
		// a single item gives its header plus the item.
		finalItemList.add((CountryItem) list.get(i));
		return finalItemList;
	}

}
