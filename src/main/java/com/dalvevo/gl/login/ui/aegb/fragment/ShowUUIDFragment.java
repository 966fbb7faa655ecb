/*
 * Displays the device UUID inside the "gl_device_uuid" string template and logs a view event when
 * the view is set up. The copy button copies the bare UUID, not the formatted text, and shows a
 * confirmation toast.
 */
package com.dalvevo.gl.login.ui.aegb.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvevo.gl.login.ui.aegb.view.ShowUUIDView;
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
        // Kept in a field so onClick copies exactly the value that was displayed.
        uuid = DeviceUtil.getUUID(mContext);
        String uuidContent = String.format(GlHelper.getString(mContext, "gl_device_uuid"), uuid);
        showUUIDView.getTvUUID().setText(uuidContent);
    }

    @Override
    public void onClick(View v) {
        if (v == showUUIDView.getBtnCopy()) {
            Toast.makeText(mContext, GlHelper.getString(mContext, "gl_toast_uuid_copyed"), Toast.LENGTH_LONG).show();
            GlHelper.copy(mContext, uuid);
        }
    }
}
