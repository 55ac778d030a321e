/*
 * Dialog click handler that declines a pending permission request by calling cancel on callback,
 * which must be set before any click.
 */
package com.lordavo.rccsec.module.digitkey.ui.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;

class ScanListFragment$2 implements DialogInterface.OnClickListener {
  PermissionRequest callback;

  @Override
  public void onClick(@NonNull DialogInterface dialog, int which) {
    callback.cancel();
  }
}
