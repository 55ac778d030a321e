package com.lordavo.rccsec.module.application.ui;

import android.app.Activity;

/**
 * Placeholder so that HomeMessageFragment compiles in the issue-4 branch; issue 7 writes the real
 * navigation screen (job 30). On merge, issue 7's file replaces this one.
 */
public class NavigationActivity extends Activity {
}
