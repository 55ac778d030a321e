/*
 * Pairs a bitmap with a rotation angle in degrees and works out the size and drawing matrix of the
 * rotated image. When the angle is an odd multiple of 90, the reported width and height swap.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {

    private Bitmap bitmap;
    private int rotation;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotation = 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotatedHeight() {
        if (isSideways()) {
            return bitmap.getWidth();
        } else {
            return bitmap.getHeight();
        }
    }

    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        // Rotation 0 returns the identity matrix. For example, a 100x50 bitmap at 90 degrees is
        // shifted by (-50,-25) so its centre sits on the origin. It is then rotated and shifted by
        // (25,50), half of its rotated 50x100 size, so it spans 0..50 by 0..100. Integer halving
        // drops half a pixel when a size is odd.
        if (rotation != 0) {
            // Rotate around the bitmap centre, then move it into the rotated bounds
            matrix.preTranslate(
                    -(bitmap.getWidth() / 2),
                    -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public int getRotation() {
        return rotation;
    }

    public int getRotatedWidth() {
        if (isSideways()) {
            return bitmap.getHeight();
        } else {
            return bitmap.getWidth();
        }
    }

    // True when rotated by an odd multiple of 90 degrees
    public boolean isSideways() {
        // Integer division means 270 gives 3 (sideways), 180 gives 2 (upright), 45 gives 0
        // (upright), and -90 gives -1, which is nonzero and so sideways.
        return ((rotation / 90) % 2) != 0;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
