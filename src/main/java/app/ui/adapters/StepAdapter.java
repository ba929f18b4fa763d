/*
 * RecyclerView adapter that lists Step entries as rows showing duration, distance, maneuver and
 * address. The address text is parsed as HTML before it is displayed.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;

import java.util.ArrayList;

import models.Step;

public class StepAdapter extends RecyclerView.Adapter {

	public ArrayList<Step> items;

	/**
	 * Takes a raw ArrayList and keeps it as the Step list without copying it or checking element
	 * types, so an element that is not a Step throws a ClassCastException only when its row is
	 * bound.
	 */
	public StepAdapter(ArrayList items) {
		this.items = items;
	}

	public class StepViewHolder extends RecyclerView.ViewHolder {
		public TextView durationView;
		public TextView addressView;
		public TextView distanceView;
		public TextView maneuverView;

		public StepViewHolder(View itemView) {
			super(itemView);
			durationView = itemView.findViewById(R.id.tv_duration);
			distanceView = itemView.findViewById(R.id.tv_distance);
			addressView = itemView.findViewById(R.id.tv_address);
			maneuverView = itemView.findViewById(R.id.tv_maneuver);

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


		View row = inflater.inflate(R.layout.row_item_step_recyclerview, viewGroup, false);

		return new StepViewHolder(row);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		StepViewHolder holder = (StepViewHolder) viewHolder;
		Step item = items.get(i);

		holder.durationView.setText(item.duration);
		// maneuver and address must be non-null because equals is called on them; an empty value
		// simply sets empty text.
		if (item.maneuver.equals("")) {
			holder.maneuverView.setText("");
		} else {
			holder.maneuverView.setText(item.maneuver);
		}

		if (item.address.equals("")) {
			holder.addressView.setText("");
		} else {
			// Html.fromHtml turns markup in the address into styled text, so <b>Main St</b> is
			// shown as bold "Main St" without its tags.
			holder.addressView.setText(Html.fromHtml(item.address));
		}
		holder.distanceView.setText(item.distance);
	}
}
