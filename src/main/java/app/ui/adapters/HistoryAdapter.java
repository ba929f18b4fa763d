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
	 * The list is held by reference, so changes to it only show once the adapter is notified.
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
		// Inflates with the adapter's context, not the parent's.
		LayoutInflater inflater = LayoutInflater.from(context);
		View student_row_item = inflater.inflate(R.layout.row_history, viewGroup, false);

		return new HistoryViewHolder(student_row_item);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// This cast holds because only HistoryViewHolder is ever created.
		HistoryViewHolder viewHolder1 = (HistoryViewHolder) viewHolder;
		HistoryItem item = items.get(i);

		// Set item text
		viewHolder1.nameView.setText(item.name);
		// The time is shown as stored, with no formatting.
		viewHolder1.timeView.setText(item.time);
	}
}
