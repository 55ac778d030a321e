package com.lordavo.rccsec.module.steward.model;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;

 class IFourSStewwardModelImpl$1 implements View.OnClickListener {
    String phoneNumber;
    ISubscribeModelImpl2 owner;

    public void onClick(View paramView) {
        this.owner.dialog.dismiss();
        Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phoneNumber));
            if (ContextCompat.checkSelfPermission(this.owner.context, "android.permission.CALL_PHONE") != 0) {
                // CALL_PHONE permission not granted
            } else {

                this.owner.context.startActivity(localIntent);
            }
    }
}
