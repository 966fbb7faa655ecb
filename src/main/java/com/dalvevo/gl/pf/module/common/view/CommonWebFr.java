/*
 * Web fragment that supplies BaseWebFragment with a module id obtained by passing itself to
 * PlatformEventUtil.
 */
package com.dalvevo.gl.pf.module.common.view;

import com.dalvevo.gl.pf.base.BaseWebFragment;
import com.dalvevo.gl.pf.event.util.PlatformEventUtil;

public class CommonWebFr extends BaseWebFragment {
    @Override
    protected String getModuleId() {
        // Looked up on every call; nothing is cached here.
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
}
