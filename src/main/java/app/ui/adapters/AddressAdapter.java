/*
 * RecyclerView adapter that shows each SearchResult in the list as a row_address row, with the
 * result's description as the name text.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;

import java.util.ArrayList;

import app.model.SearchResult;

public class AddressAdapter extends RecyclerView.Adapter {

	public ArrayList<SearchResult> items;

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list appear only
	 * after the adapter is notified.
	 */
	public AddressAdapter(ArrayList items) {
		this.items = items;
	}

	public class AddressViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;

		public AddressViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_name);
			ImageView img = itemView.findViewById(R.id.img);

		}

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		Context context = viewGroup.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);


		// The parent is passed only to supply layout parameters, and attachToRoot is false because
		// RecyclerView adds the row itself.
		View row = inflater.inflate(R.layout.row_address, viewGroup, false);

		return new AddressViewHolder(row);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The cast holds because onCreateViewHolder only ever builds an AddressViewHolder.
		AddressViewHolder holder = (AddressViewHolder) viewHolder;
		SearchResult item = items.get(i);

		holder.nameView.setText(item.description);
	}

}
