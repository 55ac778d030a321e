/*
 * Wraps an AlarmMenu as one row of a sectioned list and maps it to a view type. getItemType picks
 * header, seek bar, edit view or normal from the header flag and the menu's own checks.
 */
package com.lordavo.rccsec.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

public class SettingSection extends SectionEntity implements MultiItemEntity {
    public static final int SEEKBAR_TYPE = -88;
    public static final int HEADER_TYPE = -99;
    public static final int NORMAL_TYPE = -100;
    public static final int EDITVIEW_TYPE = -77;
    private final Boolean header;
    private final AlarmMenu alarmMenu;

    public SettingSection(boolean isHeader, AlarmMenu alarmMenu) {
        // String.valueOf turns a null menu into the text "null" instead of throwing, so a header
        // row can be built without a menu.
        super(isHeader, String.valueOf(alarmMenu));
        this.header = isHeader;
        this.alarmMenu = alarmMenu;
    }

    public AlarmMenu getAlarmMenu() {
        return alarmMenu;
    }

    public Boolean getHeader() {
        return header;
    }

    @Override
    public int getItemType() {
        // Order matters: a header returns before alarmMenu is read, and a menu that is both seek
        // bar and edit view gets SEEKBAR_TYPE.
        if (isHeader()) return HEADER_TYPE;
        if (alarmMenu.isSeekBar()) return SEEKBAR_TYPE;
        if (alarmMenu.isEditView()) return EDITVIEW_TYPE;
        return NORMAL_TYPE;
    }

    public boolean isHeader() {
        return header;
    }
}
