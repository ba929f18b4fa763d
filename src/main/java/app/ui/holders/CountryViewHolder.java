/*
 * Looks up the five text views of a country row once, when the holder is created, so binding can
 * fill them without searching the view tree again.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;

/**
 * A country row of the country list.
 */
public class CountryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView, subtitleView, addressView, coordsView, numberView;

    public CountryViewHolder(View itemView) {
        // A field stays null if the row layout lacks its id.
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
        addressView = itemView.findViewById(R.id.tv_address);
        coordsView = itemView.findViewById(R.id.tv_coordinate);
        numberView = itemView.findViewById(R.id.tv_number);
    }
}
