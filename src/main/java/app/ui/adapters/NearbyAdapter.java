/*
 * RecyclerView adapter that lists NearMeType entries as row_nearby rows, each showing the entry's
 * name and its icon resource.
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

import models.NearMeType;

public class NearbyAdapter extends RecyclerView.Adapter {

	public Context context;
	public ArrayList<NearMeType> items;

	/**
	 * The stored context inflates the rows; the list is kept by reference, so changes to it appear
	 * only after the adapter is notified.
	 */
	public NearbyAdapter(Context context, ArrayList<NearMeType> items) {
		this.context = context;
		this.items = items;
	}

	public class NearbyViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public ImageView iconView;

		public NearbyViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_item);
			iconView = itemView.findViewById(R.id.img_item);
		}

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {

		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
		// layout parameters.
		View row = inflater.inflate(R.layout.row_nearby, viewGroup, false);

		return new NearbyViewHolder(row);
	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
		// The cast holds because onCreateViewHolder only returns a NearbyViewHolder.
		NearbyViewHolder holder = (NearbyViewHolder) viewHolder;
		NearMeType item = items.get(i);

		// set name
		holder.nameView.setText(item.name);

		// set icon
		String first = item.name.toString().trim();
		String letter = String.valueOf(first.charAt(0));
		// The icon comes from the entry's iconResId and is set directly on the image view as a
		// resource.
		holder.iconView.setImageResource(item.iconResId);

	}
}
