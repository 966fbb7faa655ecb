/*
 * Shows this device's UUID inside the "ui5_device_uuid" format string and lets the user copy it.
 * The value is read once in initViews and kept in a field, and the copy button reuses that field.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import com.dalvevo.ae.login.ui.ui5.aegb.fragment.BaseFragment;

import android.view.View;
import android.widget.Toast;

import com.dalvevo.ae.login.ui.ui5.ae.view.ShowUUIDView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.DeviceUtil;

public class ShowUUIDFragment extends BaseFragment {
    private ShowUUIDView showUUIDView;
    private String uuid;

    @Override
    protected View getContentView() {
        return new ShowUUIDView(mContext);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33030");
        showUUIDView = (ShowUUIDView) mView;
        // The UUID is kept in a field so that the copy button copies exactly the value shown on
        // screen, without reading it again.
        uuid = DeviceUtil.getUUID(mContext);
        String infoFormat = GlHelper.getString(mContext, "ui5_device_uuid");
        String tip = String.format(infoFormat, uuid);
        showUUIDView.getTvUUID().setText(tip);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        showUUIDView.getBtnCopy().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == showUUIDView.getBtnCopy()) {
            // The toast is shown first, then the UUID goes to the clipboard through GlHelper.copy.
            Toast.makeText(mContext,
                    GlHelper.getString(mContext, "ui5_toast_uuid_copyed"),
                    Toast.LENGTH_LONG).show();
            GlHelper.copy(mContext, uuid);
        }
    }
}
