// Stand-in for the Baidu Navi SDK interface com.baidu.navisdk.adapter.IBNTTSManager: voice prompt state.
package com.baidu.navisdk.adapter;

import android.os.Handler;

public interface IBNTTSManager {
    interface IOnTTSPlayStateChangedListener {
        void onPlayStart();

        void onPlayEnd(String speechId);

        void onPlayError(int code, String message);
    }

    void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener);

    void setOnTTSStateChangedHandler(Handler handler);
}
