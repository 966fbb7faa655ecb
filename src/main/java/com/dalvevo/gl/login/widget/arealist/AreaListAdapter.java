/*
 * Feeds a ListView with areas, one row per item showing name and code. A row that starts a new
 * first-letter group shows that letter; the other rows show a divider instead. A null list counts
 * as empty, so getView is never asked for a row.
 */
package com.dalvevo.gl.login.widget.arealist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevo.gl.R;

import java.util.List;

public class AreaListAdapter extends BaseAdapter{

	public AreaListAdapter(List<Area> areaList) {
		mAreaList = areaList;
	}

	@Override
	public int getCount() {
		return mAreaList != null ? mAreaList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mAreaList != null ? mAreaList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then reused, and the ViewHolder kept in the tag spares
		// repeated view lookups.
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_gl_item_area_list, null);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Area area = mAreaList.get(position);
		holder.tvName.setText(area.getAreaName());
		holder.tvCode.setText(area.getAreaCode());
		// Names must not be blank after trim, or substring throws; headers come only from
		// comparing neighbours, so the list is expected to be grouped by first letter.
		String currentLetter = area.getAreaName().trim().substring(0, 1);
		// Show the letter for the first item and whenever it differs from the
		// previous item's letter; otherwise show the divider instead
		String previousLetter = " ";
		// The single-space start value never equals the first character of a trimmed name, so
		// position 0 always shows its letter; for example Albania, Algeria, Brazil show A, a
		// divider, then B.
		int previousPos = position - 1;
		if (previousPos >= 0) {
			previousLetter = mAreaList.get(previousPos).getAreaName().trim().substring(0, 1);
		}
		if (previousLetter.equals(currentLetter)) {
			holder.tvLetter.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(currentLetter);
			holder.divider.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvLetter;
		TextView tvName;
		TextView tvCode;
		View divider;
	}

	private List<Area> mAreaList;
}
