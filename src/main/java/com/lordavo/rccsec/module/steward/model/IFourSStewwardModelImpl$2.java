package com.lordavo.rccsec.module.steward.model;

import android.util.Log;
import android.view.View;

 class IFourSStewwardModelImpl$2 implements View.OnClickListener {
    ISubscribeModelImpl2  owner;

    public void onClick(View paramView){
        Log.i("RCC_DEBUG","cancel button");
        this.owner.dialog.dismiss();
    }
}
