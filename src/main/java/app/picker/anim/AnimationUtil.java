/*
 * Maps a gravity to a picker slide animation resource. Only Gravity.BOTTOM is handled; any other
 * gravity, such as CENTER, returns -1.
 */
package app.picker.anim;

import app.picker.PickerAnims;

import android.view.Gravity;

public class AnimationUtil {
    public static int getAnimationStyle(int gravity, boolean isInAnimation) {
        int res = -1;
        switch (gravity) {
            case Gravity.BOTTOM:
                res = isInAnimation ? PickerAnims.pickerview_slide_in_bottom
                        : PickerAnims.pickerview_slide_out_bottom;
                break;
        }
        return res;
    }
}
