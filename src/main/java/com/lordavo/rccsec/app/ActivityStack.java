/*
 * Keeps a static stack of live BaseActivity instances so all can be finished at once; init must
 * run before push, remove or finishAll, since the stack is null until then.
 */
package com.lordavo.rccsec.app;

import android.content.Context;

import com.lordavo.rccsec.base.BaseActivity;

import java.util.Stack;

public class ActivityStack {
    private static Stack<BaseActivity> activityStack;

    public static void push(BaseActivity activity) {
        activityStack.add(activity);
    }

    public static void remove(BaseActivity activity) {
        if (null != activity) {
            activityStack.remove(activity);
        }
    }

    public static void finishAll() {
        for (BaseActivity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * The context argument is not used.
     */
    public static void init(Context applicationContext) {
        activityStack = new Stack<>();
    }
}
