package com.lordavo.rccsec.bean;

/**
 * One menu entry. The constructor used decides which fields are filled. Every field it does not
 * take keeps the Java default of false, 0 or null.
 */
public class AlarmMenu
{
    private String title;
    private String key;
    private boolean enableOff;//是否默认开启
    private boolean switchSt;//开关状态，开启或关闭
    private boolean statusListener;//是否需要状态监听
    /**
     * No constructor takes iconId, cls or statusListener. They stay 0, null and false until their
     * setters are called.
     */
    private int        iconId;
    private Class<?>   cls;
    private boolean isCapture;
    private boolean isSeekBar; //添加seek bar
    private boolean isEditView;
    private int progress;

    public Class<?> getCls()
    {
        return cls;
    }

    public int getIconId()
    {
        return iconId;
    }

    public String getKey()
    {
        return key;
    }

    public int getProgress()
    {
        return progress;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isCapture()
    {
        return isCapture;
    }

    public boolean isEditView()
    {
        return isEditView;
    }

    public boolean isEnableOff()
    {
        return enableOff;
    }

    public boolean isSeekBar()
    {
        return isSeekBar;
    }

    public boolean isStatusListener()
    {
        return statusListener;
    }

    public boolean isSwitchSt()
    {
        return switchSt;
    }

    public void setCapture(boolean capture)
    {
        isCapture = capture;
    }

    public void setCls(Class<?> cls)
    {
        this.cls = cls;
    }

    public void setEditView(boolean editView)
    {
        isEditView = editView;
    }

    public void setEnableOff(boolean enableOff)
    {
        this.enableOff = enableOff;
    }

    public void setIconId(int iconId)
    {
        this.iconId = iconId;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void setSeekBar(boolean seekBar)
    {
        isSeekBar = seekBar;
    }

    public void setStatusListener(boolean statusListener)
    {
        this.statusListener = statusListener;
    }

    public void setSwitchSt(boolean switchSt)
    {
        this.switchSt = switchSt;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * @param title 标题
     */
    public AlarmMenu(String title)
    {
        // Leaves key null, so this entry has no platform key until setKey is called.
        this.title = title;
    }

    /**
     * @param title 标题
     * @param key 与平台交互的key值
     */
    public AlarmMenu(String title, String key)
    {
        this.title = title;
        this.key = key;
    }

    public AlarmMenu(String title, String key, boolean switchSt)
    {
        this.title = title;
        this.key = key;
        this.switchSt = switchSt;
        // This constructor always turns enableOff on. The four-argument one lets the caller choose
        // it instead.
        this.enableOff=true;
    }

    /**
     * @param title 标题
     * @param key 与平台交互的key值
     * @param enableOff 是否默认开启
     * @param switchSt 开关状态，开启或关闭
     */
    public AlarmMenu(String title, String key, boolean enableOff, boolean switchSt)
    {
        this.title = title;
        this.key = key;
        this.enableOff = enableOff;
        this.switchSt = switchSt;
    }

    /**
     * @param title 标题
     * @param key 与平台交互的key值
     * @param enableOff 是否默认开启
     * @param switchSt 开关状态，开启或关闭
     * @param isCapture 是否有抓拍功能
     */
    public AlarmMenu(String title, String key, boolean enableOff, boolean switchSt, boolean isCapture)
    {
        this.title = title;
        this.key = key;
        this.enableOff = enableOff;
        this.switchSt = switchSt;
        this.isCapture = isCapture;
    }

    /**
     * @param title 标题
     * @param key 与平台交互的key值
     * @param enableOff 是否默认开启
     * @param switchSt 开关状态，开启或关闭
     * @param isCapture 是否有抓拍功能
     * @param isSeekBar 是否有seek bar
     */
    public AlarmMenu(String title, String key, boolean enableOff, boolean switchSt, boolean isCapture, boolean isSeekBar)
    {
        this.title = title;
        this.key = key;
        this.enableOff = enableOff;
        this.switchSt = switchSt;
        this.isCapture = isCapture;
        this.isSeekBar = isSeekBar;
    }

    /**
     * @param title 标题
     * @param key 与平台交互的key值
     * @param enableOff 是否默认开启
     * @param switchSt 开关状态，开启或关闭
     * @param isCapture 是否有抓拍功能
     * @param isSeekBar 是否有seek bar
     * @param isEditView 是否有edit text
     */
    public AlarmMenu(String title, String key, boolean enableOff, boolean switchSt, boolean isCapture, boolean isSeekBar, boolean isEditView)
    {
        // This constructor differs from the next one only in the type of its last argument. A
        // boolean selects this one and sets isEditView, while an int selects the other and sets
        // progress.
        this.title = title;
        this.key = key;
        this.enableOff = enableOff;
        this.switchSt = switchSt;
        this.isCapture = isCapture;
        this.isSeekBar = isSeekBar;
        this.isEditView = isEditView;
    }

    /**
     * @param title 标题
     * @param key 与平台交互的key值
     * @param enableOff 是否默认开启
     * @param switchSt 开关状态，开启或关闭
     * @param isCapture 是否有抓拍功能
     * @param isSeekBar 是否有seek bar
     * @param progress 当前seek bar的progress
     */
    public AlarmMenu(String title, String key, boolean enableOff, boolean switchSt, boolean isCapture, boolean isSeekBar, int progress)
    {
        // Only this constructor sets progress. No constructor sets both progress and isEditView,
        // so the other one must come from its setter.
        this.title = title;
        this.key = key;
        this.enableOff = enableOff;
        this.switchSt = switchSt;
        this.isCapture = isCapture;
        this.isSeekBar = isSeekBar;
        this.progress = progress;
    }
}
