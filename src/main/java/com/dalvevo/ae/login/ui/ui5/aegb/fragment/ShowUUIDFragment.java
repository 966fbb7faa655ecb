/*
 * Displays the device UUID in a formatted line and copies it when the copy button is pressed.
 */
package com.dalvevo.ae.login.ui.ui5.aegb.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvevo.ae.login.ui.ui5.aegb.view.ShowUUIDView;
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
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        showUUIDView.getBtnCopy().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        GlApmHelper.logEvent(getContext(), "s33030");
        showUUIDView = (ShowUUIDView) mView;
        // The UUID is kept in a field so the copy button copies exactly the value shown.
        uuid = DeviceUtil.getUUID(mContext);
        String info = String.format(GlHelper.getString(mContext, "ui5_device_uuid"), uuid);
        showUUIDView.getTvUUID().setText(info);
    }

    @Override
    public void onClick(View v) {
        if (v == showUUIDView.getBtnCopy()){
            // The confirmation toast is shown before GlHelper.copy runs.
            Toast.makeText(mContext, GlHelper.getString(mContext, "ui5_toast_uuid_copyed"), Toast.LENGTH_LONG).show();
            GlHelper.copy(mContext, uuid);
        }
    }
}
