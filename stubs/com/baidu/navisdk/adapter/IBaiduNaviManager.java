// Stand-in for the Baidu Navi SDK interface com.baidu.navisdk.adapter.IBaiduNaviManager: starts the navigation engine.
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBaiduNaviManager {
    void init(Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener);

    interface INaviInitListener {
        void initSuccess();

        void initFailed(int errCode);
    }
}
