/*
 * RecyclerView adapter that mixes letter-header rows and country rows in one list, choosing each
 * row's layout from its CountryItem's type. getItemViewType maps the item type to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Country rows
 * show the name, capital, region, coordinates and a count, and a tap opens the street view screen
 * with that item.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.activities.CountryListActivity;
import com.draneza.roadmap.activities.CountryListStreetViewActivity;

import java.util.ArrayList;

import app.model.CountryItem;
import app.ui.holders.CountryViewHolder;
import app.ui.holders.HeaderViewHolder;

public class CountryListAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> {

	public ArrayList<CountryItem> items;
	public Context context;

	/**
	 * The activity is kept as the context that a row click later uses to start the street view
	 * screen.
	 */
	public CountryListAdapter(CountryListActivity context, ArrayList items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

		switch (viewType) {
			case 1:
				ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.item_letter_header, viewGroup, false);
				return new HeaderViewHolder(headerView);
			case 2:
				ViewGroup groupItemView = (ViewGroup) inflater.inflate(R.layout.item_country_list, viewGroup, false);
				return new CountryViewHolder(groupItemView);

			// View type 0, which items of any type other than 1 or 2 get, also receives a header
			// layout; onBindViewHolder has no case for it, so its text is left unset.
			default:
				ViewGroup headerView2 = (ViewGroup) inflater.inflate(R.layout.item_letter_header, viewGroup, false);
				return new HeaderViewHolder(headerView2);
		}

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
		int holderId = viewHolder.getItemViewType();
		switch (holderId) {
			case 1:
				HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
				CountryItem countryItem = items.get(i);
				headerViewHolder.titleView.setText(countryItem.name);
				break;
			case 2:
				CountryViewHolder countryViewHolder = (CountryViewHolder) viewHolder;
				CountryItem item = items.get(i);

				countryViewHolder.nameView.setText(item.name);
				countryViewHolder.subtitleView.setText(item.capital);
				countryViewHolder.addressView.setText(item.region);
				// Coordinates are joined with a comma and no space, so latitude 48.85 and
				// longitude 2.35 become "48.85,2.35".
				countryViewHolder.coordsView.setText(item.latitude + "," + item.longitude);

				setCountryNumber(countryViewHolder, item);

				viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// If the row is no longer bound, getBindingAdapterPosition returns
						// NO_POSITION (-1) and the lookup throws; the empty catch then turns the
						// click into a no-op.
						try {
							// Looks the item up again at click time, at the row's current
							// position.
							CountryItem item = items.get(viewHolder.getBindingAdapterPosition());

							Intent intent = new Intent(context, CountryListStreetViewActivity.class);
							intent.putExtra("COUNTRY", item);
							context.startActivity(intent);
						} catch (Exception e) {
						}
					}
				});

				break;
		}

	}

	/**
	 * A count of 0 is shown as 1 and any other count is shown unchanged, so 0 gives "1" and 5
	 * gives "5".
	 */
	private void setCountryNumber(CountryViewHolder countryViewHolder, CountryItem item) {
		int number = item.numberItems;
		if (number == 0) {
			int numberZero = number + 1;
			countryViewHolder.numberView.setText("" + numberZero);
		} else {
			countryViewHolder.numberView.setText(""+number);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Only types 1 and 2 pass through unchanged; any other value, such as 7, becomes view type
		// 0.
		switch (items.get(position).type) {
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				return 0;
		}
	}

}
