/*
 * Callback given a clicked View; PickerConfig stores one as layoutListener.
 */
package app.picker.listener;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View view);

}
