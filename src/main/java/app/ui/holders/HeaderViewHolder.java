/*
 * Looks up the header title once at creation so each bind only sets its text; the field stays null
 * if the layout lacks that id.
 */
package app.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneza.roadmap.R;

/**
 * A letter header row of the country list.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_header);
    }
}
