/*
 * Callback handed whatever was selected, typed only as Object.
 */
package app.picker.listener;

public interface OnObjectSelectListener {
    void onObjectSelect(Object object);
}
