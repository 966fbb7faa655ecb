/*
 * Callback interface reporting a FloatingArea's start and end coordinates, with move passing X and
 * Y distances instead of positions.
 */
package com.dalvevo.gl.pf.floating.listener;

import com.dalvevo.gl.pf.floating.view.FloatingArea;

public interface ViewMoveListener {
    void start(FloatingArea area, int startX, int startY);

    void end(FloatingArea area, int endX, int endY);

    void move(FloatingArea area, int distanceX, int distanceY);

}
