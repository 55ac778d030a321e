/*
 * Drawable item with size, position and type, painted for a minute at a centre point and scale.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.graphics.Canvas;

public interface PaintableItem {
    int getWidth();

    int getHeight();

    int getPosition();

    void setPosition(int position);

    void draw(int minute, Canvas canvas, float centerX, float centerY, float minutePerPx, float timeUnitWidth);

    int getType();
}
