/*
 * Holds one row of the settings list; the title can come as text or as a resource id, and the row
 * can carry an optional switch.
 */
package com.lordavo.rccsec.bean;

/**
 * 设置列表的一行：标题（文字或资源id）、图标、内容，以及可选的开关。
 */
public class SettingItem {
    private String title;
    /**
     * Both title and titleId can be set at once; this class does not choose between them, and
     * titleId stays 0 when unset.
     */
    private int titleId;
    private int iconId;
    private String content;
    /**
     * showSwitch decides whether a switch appears, while switchStatus holds its on or off state
     * and is kept even when showSwitch is false.
     */
    private boolean showSwitch;
    private boolean switchStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }
}
