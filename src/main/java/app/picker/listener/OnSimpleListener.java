/*
 * Callback signalling an event, with no arguments and no data.
 */
package app.picker.listener;

public interface OnSimpleListener {
    void onEvent();
}
