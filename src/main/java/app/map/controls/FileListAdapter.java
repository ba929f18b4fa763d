/*
 * Backs a file-selection list where each row shows a readable trace file name and a delete icon.
 * getView keeps a FileListViewHolder as each row's tag and writes the row position into the icon's
 * tag. The shared DeleteClickListener reads that position back, removes the file from files,
 * deletes it from storage and refreshes the list.
 */
package app.map.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneza.roadmap.R;
import com.draneza.roadmap.areacalculator.Map;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public final class FileListAdapter extends BaseAdapter {
	public final ArrayList<File> files;
	public final LayoutInflater inflater;
	public final DeleteClickListener deleteListener = new DeleteClickListener();

	public FileListAdapter(File[] files, Map map) {
		this.files = new ArrayList<File>(Arrays.asList(files));
		this.inflater = map.getLayoutInflater();
	}

	public final class DeleteClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			// The tag is unboxed to int so remove(int) drops by index, not by object; the File it
			// returns is then deleted.
			FileListAdapter.this.files.remove((int) ((Integer) v.getTag())).delete();
			FileListAdapter.this.notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return files.size();
	}

	@Override
	public final Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their holder and delete listener, so only new rows are inflated and
		// wired.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.deletelistitem, null);

			FileListViewHolder holder = new FileListViewHolder();
			holder.icon = convertView.findViewById(R.id.icon);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.icon.setOnClickListener(this.deleteListener);

			convertView.setTag(holder);
		}
		FileListViewHolder holder = (FileListViewHolder) convertView.getTag();
		String fileDisplayName = files.get(position).getName();
		// Names like MapsMeasure_<millis>.csv are shown as a local date. If the part after the
		// last '_' is not a number, or there is no '.', the raw name stays.
		if (fileDisplayName.startsWith("MapsMeasure_")) {
			try {
				fileDisplayName = new Date(
						Long.parseLong(fileDisplayName.substring(
								fileDisplayName.lastIndexOf("_") + 1,
								fileDisplayName.lastIndexOf(".")))).toLocaleString();
			} catch (NumberFormatException | StringIndexOutOfBoundsException ex) {
				// leave default
			}
		} else {
			// Other names lose their extension, so walk.csv shows as walk. A name without '.'
			// stays whole.
			if (fileDisplayName.lastIndexOf(".") >= 0) {
				fileDisplayName = fileDisplayName.substring(0, fileDisplayName.lastIndexOf("."));
			}
		}
		holder.text.setText(fileDisplayName);
		// Set on every bind, because a recycled row may now show a different position.
		holder.icon.setTag(Integer.valueOf(position));
		return convertView;
	}

	public static final class FileListViewHolder {
		public View icon;
		public TextView text;
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, so ids shift after a delete.
		return position;
	}

}
