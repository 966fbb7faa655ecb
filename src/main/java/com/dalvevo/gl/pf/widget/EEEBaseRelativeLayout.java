/*
 * A RelativeLayout that passes configuration changes on to one optional listener. Callers register
 * it through setChangedListener, and a later call replaces the earlier listener.
 */
package com.dalvevo.gl.pf.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalvevo.util.LogUtil;

public class EEEBaseRelativeLayout extends RelativeLayout {
    public EEEBaseRelativeLayout(Context context) {
        super(context);
    }

    public EEEBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EEEBaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    ConfigurationChangedListener changedListener;

    public ConfigurationChangedListener getChangedListener() {
        return changedListener;
    }

    public void setChangedListener(ConfigurationChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The superclass runs first, so the default handling finishes before the listener is
        // called.
        super.onConfigurationChanged(newConfig);
        LogUtil.i("FrameLayout onConfigurationChanged");
        // With no listener set, the change is only logged.
        if (null != changedListener) {
            changedListener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * This is the callback set through setChangedListener. It receives the same Configuration
     * object the view was given.
     */
    public interface ConfigurationChangedListener {
        void onConfigurationChanged(Configuration newConfig);
    }

}
