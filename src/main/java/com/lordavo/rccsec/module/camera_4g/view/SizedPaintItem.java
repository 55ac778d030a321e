/*
 * Abstract base for PaintableItem that keeps width, height and position in public fields with
 * plain getters and a setter, and gives each instance its own Paint; subclasses still supply draw
 * and getType.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.graphics.Paint;

public abstract class SizedPaintItem implements PaintableItem {
    public Paint paint = new Paint();
    public int position;
    public int width, height;

    public SizedPaintItem(int w, int h) {
        this.width = w;
        this.height = h;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setPosition(int pos) {
        this.position = pos;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
