/*
 * Makes the back key quit the app only when it is pressed twice within five seconds; the first
 * press stores its time and shows a toast. Activities get this behaviour by extending this class
 * instead of BaseActivity.
 */
package com.lordavo.rccsec.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lordavo.rccsec.RccApplication;

public abstract class InterceptKeyBackActivity extends BaseActivity {

    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press is always
     * outside the five-second window.
     */
    private long lastKeyBackAt;

    // 二次点击返回，退出应用
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentAt = System.currentTimeMillis();
            if (currentAt - lastKeyBackAt < 5 * 1000) {   // 5s内点击两次返回
                // 退出逻辑
                RccApplication app = (RccApplication) getApplication();
                // The application's map manager is destroyed and cleared before the process is
                // ended.
                if (app.mBMapManager != null) {
                    app.mBMapManager.destroy();
                    app.mBMapManager = null;
                }
                Intent in = new Intent();
                in.setAction("background");
                sendBroadcast(in);
                System.exit(0);
                finish();
            } else {
                lastKeyBackAt = currentAt;
                Toast.makeText(this, "再按一次将退出“汽车保姆”", Toast.LENGTH_SHORT).show();
            }
            // The back key is consumed in both branches, so the default back handling does not run
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
