package com.lordavo.rccsec.pojo;

import android.content.Context;

import java.util.ArrayList;

public class SetInfoDao {
    private Context context;
    public SetInfoDao(Context context) {
        this.context=context;
    }
    public ArrayList<SetInfo> getSetInfos()
    {
        // Builds a new list on each call with eight entries in ascending order, from "50米" at
        // index 0 to "1000米" at index 7, so list positions map to these labels in that order.
        ArrayList<SetInfo> setInfos=new ArrayList<SetInfo>();
        // Only the name is set, so both icons stay null and an adapter row shows no right image
        // for these entries.
        SetInfo setInfo=new SetInfo();
        setInfo.setTvSetInfo_Name("50米");
        setInfos.add(setInfo);
        SetInfo setInfo1=new SetInfo();
        setInfo1.setTvSetInfo_Name("100米");
        setInfos.add(setInfo1);
        SetInfo setInfo2=new SetInfo();
        setInfo2.setTvSetInfo_Name("200米");
        setInfos.add(setInfo2);
        SetInfo setInfo3=new SetInfo();
        setInfo3.setTvSetInfo_Name("300米");
        setInfos.add(setInfo3);
        SetInfo setInfo4=new SetInfo();
        setInfo4.setTvSetInfo_Name("500米");
        setInfos.add(setInfo4);
        SetInfo setInfo5=new SetInfo();
        setInfo5.setTvSetInfo_Name("600米");
        setInfos.add(setInfo5);
        SetInfo setInfo6=new SetInfo();
        setInfo6.setTvSetInfo_Name("800米");
        setInfos.add(setInfo6);
        SetInfo setInfo7=new SetInfo();
        setInfo7.setTvSetInfo_Name("1000米");
        setInfos.add(setInfo7);
        return setInfos;
    }
}
