package com.dalvevo.common.apm.netcheck.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dalvevo.common.apm.netcheck.NetCheckResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the network-check screen for pinged hosts: host, loss, average and best/worst time. A
 * host whose ping gave nothing shows dashes.
 */
public class PingResultAdapter extends BaseAdapter {
    private final List<String> mHosts = new ArrayList<>();
    private final List<NetCheckResult.PingResult> mResults = new ArrayList<>();

    public void setData(List<String> hosts, List<NetCheckResult.PingResult> results) {
        mHosts.clear();
        mResults.clear();
        if (hosts != null) mHosts.addAll(hosts);
        if (results != null) mResults.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHosts.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mResults.size() ? mResults.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : RowUtil.newRow(parent.getContext(), 4);
        NetCheckResult.PingResult result = (NetCheckResult.PingResult) getItem(position);
        RowUtil.set(row, mHosts.get(position),
                result == null ? "-" : result.loss,
                result == null ? "-" : result.avg,
                result == null ? "-" : result.best + "/" + result.wrst);
        return row;
    }
}
