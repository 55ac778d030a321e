// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.player.OnProgressListener):
// progress of a PlaybackStream.
package com.jieli.lib.dv.control.player;

public interface OnProgressListener {
    void onStart();

    void onProgress(int progress);

    void onFinish();
}
