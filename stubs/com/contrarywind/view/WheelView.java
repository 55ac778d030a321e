// Stands in for the WheelView of contrarywind's Android-PickerView (com.contrarywind.view.WheelView).
// Only its divider-type enum is used here (PickerConfig.dividerType); the time picker stand-in
// draws its columns with android.widget.NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {

    public enum DividerType {
        /**
         * Only FILL here; the library also has WRAP.
         */
        FILL
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
