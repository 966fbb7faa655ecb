/*
 * A BaseWebFragment whose module id comes from PlatformEventUtil.getModuleIdWithBundle applied to
 * this fragment.
 */
package com.dalvevo.ae.pf.module.common.view;

import com.dalvevo.ae.pf.base.BaseWebFragment;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;

public class CommonWebFr extends BaseWebFragment {
    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
