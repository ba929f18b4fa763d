/*
 * Loads all history rows from HistoryDatabase into a list shared with the adapter and shows an
 * empty message when there are none. The delete icon wipes both the table and that list.
 */
package com.draneza.roadmap.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.HistoryAdapter;

import com.draneza.roadmap.R;

import database.HistoryDatabase;

import java.util.ArrayList;

import listeners.RecyclerItemClickHelper;

import models.HistoryItem;

/**
 * The whole history: a tap opens navigation to the address; the delete icon clears it.
 */
public class HistoryActivity extends AppCompatActivity {
    public HistoryDatabase database;
    public ArrayList<HistoryItem> histories;
    public HistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        database = new HistoryDatabase(this);
        try {
            histories = database.getAll();
        } catch (Exception ex) {
            // Any failure while loading falls back to an empty list, so the screen still opens and
            // shows the empty message.
            histories = new ArrayList<>();
        }
        adapter = new HistoryAdapter(this, histories);
        RecyclerView list = findViewById(R.id.recycler_history);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new RecyclerItemClickHelper(this, (view, position) -> {
            // The stored address is appended to a google.navigation query, and the intent is
            // limited to the Google Maps package.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + histories.get(position).address));
            mapIntent.setPackage("com.google.android.apps.maps");
            // When no activity resolves, for instance because Google Maps is missing, the tap does
            // nothing.
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
            }
        }));
        View empty = findViewById(R.id.tv_no_history);
        empty.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        findViewById(R.id.img_delete).setOnClickListener(v -> {
            // A null where-clause deletes every row of the history table; the shared list is then
            // cleared so the adapter shows no rows.
            database.dbHelper.getWritableDatabase().delete("history", null, null);
            histories.clear();
            adapter.notifyDataSetChanged();
            empty.setVisibility(View.VISIBLE);
        });
    }
}
