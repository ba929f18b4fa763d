/*
 * Each edit of the search field calls suggest, which sends a Places autocomplete request through
 * the shared Volley queue. PlacePredictionListener receives the response for this activity, and
 * errors go to an EmptyErrorListener. searchResults is the list the adapter shows. A tap on a row
 * and the keyboard's search action both end in choose, which sets the result and finishes.
 */
package com.draneza.roadmap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.location.EmptyErrorListener;
import app.location.PlacePredictionListener;
import app.model.SearchResult;
import app.ui.adapters.AddressAdapter;

import com.android.volley.toolbox.StringRequest;
import com.draneza.roadmap.R;
import com.draneza.roadmap.custom_views.CustomEditText;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import helpers.ApiKeys;
import helpers.VolleySingleton;

import listeners.RecyclerItemClickHelper;

/**
 * Address search: the typed text (extra ADDRESS) gets place suggestions near LATITUDE, LONGITUDE;
 * the chosen suggestion, or the typed text on the keyboard's search, returns as EXTRA_ADDRESS.
 */
public class EnterSearchAddressActivity extends AppCompatActivity {
    public final ArrayList<SearchResult> searchResults = new ArrayList<>();
    public AddressAdapter searchAdapter;
    public CustomEditText searchText;
    public double latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_search_address);
        // Missing extras default to 0, which biases suggestions toward latitude 0, longitude 0.
        latitude = getIntent().getDoubleExtra("LATITUDE", 0);
        longitude = getIntent().getDoubleExtra("LONGITUDE", 0);
        // The adapter shares searchResults, so changing that list and notifying the adapter
        // updates the rows.
        searchAdapter = new AddressAdapter(searchResults);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(searchAdapter);
        // position indexes searchResults directly, so the list must match what the adapter shows.
        list.addOnItemTouchListener(new RecyclerItemClickHelper(this,
                (view, position) -> choose(searchResults.get(position).description)));
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        searchText = findViewById(R.id.et_search);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each change sends a new request; trimming makes
                // whitespace-only text count as empty.
                suggest(s.toString().trim());
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                choose(searchText.getText().toString().trim());
                return true;
            }
            return false;
        });
        String address = getIntent().getStringExtra("ADDRESS");
        if (address != null) {
            // Set after the watcher is attached, so a prefilled address fetches suggestions at
            // once; the cursor then moves to its end.
            searchText.setText(address);
            searchText.setSelection(address.length());
        }
    }

    public void suggest(String text) {
        // Empty text clears the shown suggestions and sends no request.
        if (text.isEmpty()) {
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
            return;
        }
        // Locale.US keeps a dot as the decimal separator in %f, which prints six decimals, so
        // 48.85 and 2.35 become location=48.850000,2.350000; the typed text is URL-encoded as
        // UTF-8.
        String url = String.format(Locale.US,
                "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=%s&location=%f,%f&key=%s",
                URLEncoder.encode(text, StandardCharsets.UTF_8), latitude, longitude, ApiKeys.endSearchKey());
        VolleySingleton.getInstance().requestQueue.add(
                new StringRequest(url, new PlacePredictionListener(this), new EmptyErrorListener()));
    }

    public void choose(String address) {
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_ADDRESS", address));
        finish();
    }
}
