package com.dalvevo.common.apm.netcheck.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dalvevo.common.apm.netcheck.NetCheckResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the network-check screen for requested URLs: URL, status code, total and DNS time.
 */
public class UrlResultAdapter extends BaseAdapter {
    private final List<NetCheckResult.UrlResult> mResults = new ArrayList<>();

    public void setData(List<NetCheckResult.UrlResult> results) {
        mResults.clear();
        if (results != null) mResults.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public Object getItem(int position) {
        return mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : RowUtil.newRow(parent.getContext(), 4);
        NetCheckResult.UrlResult result = mResults.get(position);
        RowUtil.set(row, result.url, result.status_code, result.total_time + "ms", result.dns_time + "ms");
        return row;
    }
}
