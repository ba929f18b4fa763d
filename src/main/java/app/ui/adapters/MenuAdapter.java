/*
 * RecyclerView adapter that builds the main menu list from MenuItem entries, showing each item's
 * title and an icon drawable loaded from its resource id.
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

import androidx.core.content.ContextCompat;

import models.MenuItem;

public class MenuAdapter extends RecyclerView.Adapter {

	public ArrayList<MenuItem> items;
	public Context context;

	/**
	 * The context is kept so that icon drawables can be resolved at bind time.
	 */
	public MenuAdapter(Context context, ArrayList<MenuItem> items) {
		this.context = context;
		this.items = items;
	}

	public class MenuViewHolder extends RecyclerView.ViewHolder {
		public TextView labelView;
		public ImageView iconView;

		public MenuViewHolder(View itemView) {
			super(itemView);
			labelView = itemView.findViewById(R.id.tv_item);
			iconView = itemView.findViewById(R.id.img_item);
		}

	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int viewType) {
		// Rows are inflated with the parent's context and are not attached here, since
		// RecyclerView adds them itself.
		View contactView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_menu_main, viewGroup, false);
		return new MenuViewHolder(contactView);
	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
		MenuViewHolder holder = (MenuViewHolder) viewHolder;

		// Set item
		MenuItem item = items.get(i);
		holder.labelView.setText(item.title);
		// ContextCompat.getDrawable resolves item.icon as a drawable resource id against the
		// stored context; an id with no matching resource throws Resources.NotFoundException.
		holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, item.icon));
	}
}
