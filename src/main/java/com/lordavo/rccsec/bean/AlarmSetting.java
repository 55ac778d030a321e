/*
 * Plain data holder with no logic: every field is set and read through its pair of accessors, and
 * nothing checks the values.
 */
package com.lordavo.rccsec.bean;

/**
 * 报警消息主页面的一行：标题、图标、功能开关键、消息类型、开关状态及是否可关闭
 */
public class AlarmSetting {

    private String title;
    private int iconId;
    /**
     * Identifies the row's feature switch; nothing here checks it for null or uniqueness.
     */
    private String key;
    private int type;
    private boolean status;
    private boolean canDisable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Named isStatus after the boolean field; it returns the switch state, which is false until
     * set.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isCanDisable() {
        return canDisable;
    }

    public void setCanDisable(boolean canDisable) {
        this.canDisable = canDisable;
    }
}
