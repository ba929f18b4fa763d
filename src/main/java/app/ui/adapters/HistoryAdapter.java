/*
 * RecyclerView adapter that shows each HistoryItem as a row_history row, with its name and time in
 * two text views.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;

import java.util.ArrayList;

import models.HistoryItem;

public class HistoryAdapter extends RecyclerView.Adapter {

	public ArrayList<HistoryItem> items;

	public Context context;

	/**
	 * Rows are inflated with this stored context rather than with the parent view's context.
	 */
	public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
		this.context = context;
		this.items = items;
	}

	public class HistoryViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView, timeView;

		public HistoryViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_name);
			timeView = itemView.findViewById(R.id.tv_time);
		}

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is false because RecyclerView attaches the row itself; the parent only
		// supplies layout parameters.
		View row = inflater.inflate(R.layout.row_history, viewGroup, false);

		return new HistoryViewHolder(row);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// The cast holds because onCreateViewHolder only creates a HistoryViewHolder.
		HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
		HistoryItem item = items.get(i);

		// Set item text
		holder.nameView.setText(item.name);
		holder.timeView.setText(item.time);
	}
}
