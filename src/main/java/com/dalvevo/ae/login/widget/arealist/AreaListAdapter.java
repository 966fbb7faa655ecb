/*
 * Feeds a list of Area rows to a ListView, showing each country's name and dialing code. A letter
 * header appears above the first row of each run of names that share a first character, and a
 * divider separates rows inside a run.
 */
package com.dalvevo.ae.login.widget.arealist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvevo.ae.R;

import java.util.List;

/**
 * Description:
 *   国家列表适配器
 */
public class AreaListAdapter extends BaseAdapter {
    private List<Area> mAreaList;

    public AreaListAdapter(List<Area> areaList) {
        mAreaList = areaList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row in that case.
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
        ViewHolder viewHolder;
        // Row views are inflated and their children cached in a ViewHolder tag only when no
        // recycled row is offered; recycled rows reuse the cached references.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_ae_item_area_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Area area = mAreaList.get(position);
        viewHolder.tvName.setText(area.getAreaName());
        viewHolder.tvCode.setText(area.getAreaCode());

        //获取当前Area的首字母
        String currentLetter = area.getAreaName().trim().substring(0, 1);
        //获取上一个Area的首字母
        String preLetter = position - 1 >= 0 ? mAreaList.get(position - 1).getAreaName().trim().substring(0, 1) : " ";
        // Index 0 compares against " ", which a trimmed name can never start with, so the first
        // row always gets a header. Example: Albania, Algeria, Brazil shows A above row 0, a
        // divider on row 1 and B above row 2.
        if (preLetter.equals(currentLetter)) {
            viewHolder.tvLetter.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(currentLetter);
            viewHolder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvCode;
        View divider;
    }
}
