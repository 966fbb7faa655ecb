/*
 * Shows the device UUID inside a localized sentence and copies it to the clipboard when the copy
 * button is tapped. The uuid field is read once in initViews and is never reassigned, so onClick
 * copies exactly the value on screen.
 */
package com.dalvevo.gl.login.ui.ae.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.ui.ae.view.ShowUUIDView;
import com.dalvevo.gl.login.utils.GlApmHelper;
import com.dalvevo.gl.login.utils.GlHelper;
import com.dalvevo.util.DeviceUtil;

public class ShowUUIDFragment extends BaseFragment{
    private ShowUUIDView showUUIDView;
    private String uuid;
    @Override
    protected void initData() {

    }

    @Override
    protected View getContentView() {
        return new ShowUUIDView(mContext);
    }

    @Override
    protected void initViews() {
        // Logs an analytics event each time the view is set up.
        GlApmHelper.logEvent(getContext(), "s33030");
        showUUIDView = (ShowUUIDView) mView;
        uuid = DeviceUtil.getUUID(mContext);
        String str = String.format(GlHelper.getString(mContext,"gl_device_uuid"), uuid);
        showUUIDView.getTvUUID().setText(str);
    }

    @Override
    protected void initListeners() {
        showUUIDView.getBtnCopy().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == showUUIDView.getBtnCopy()) {
            // The toast appears first and the copy follows. Both use the uuid cached in initViews
            // rather than reading it again.
            Toast.makeText(mContext, GlHelper.getString(mContext, "gl_toast_uuid_copyed"), Toast.LENGTH_LONG).show();
            GlHelper.copy(mContext, uuid);
        }
    }
}
