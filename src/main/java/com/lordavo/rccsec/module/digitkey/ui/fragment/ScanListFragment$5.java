/*
 * Dialog click handler that calls cancel on its own dialog, ignoring which button fired.
 */
package com.lordavo.rccsec.module.digitkey.ui.fragment;

import android.content.DialogInterface;

class ScanListFragment$5 implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
