package com.jieli.lib.stream.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 菜单选项类
 */
public class MenuInfo implements Serializable {
    /**
     * Until set, getId returns -2, getMenuType -1, and getCmdNumber and getParentNum the string
     * "-404"; none of these start as 0 or null.
     */
    private int id = -2; // id标志
    private String cmdNumber = "-404"; // 命令号
    private int menuType = -1; // 菜单类型
    /**
     * url, text, image, mode, stateImage and the three image URLs below all start null.
     */
    private String url; // 链接地址
    private String text; // 标题文字
    private String image; // 图片
    private String mode; // 标识模块动作模式
    /**
     * Shares the "-404" default with cmdNumber, so an item whose parent was never set reports the
     * same value as one with no command number.
     */
    private String parentNum = "-404"; // 根节点命令号
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean isSelected = false; // 是否是选中状态

    private String smallImageUrl; // 小图对应网络图片
    private String largeImageUrl; // 大图对应网络图片
    private String middleImageUrl;// 中图对应网络图片

    private String stateImage; // 选中图片
    /**
     * android.graphics.Bitmap does not implement Serializable, so Java serialization of a MenuInfo
     * throws NotSerializableException unless this field is null.
     */
    private Bitmap stateBitmap = null; // 选中图片位图对象
    
    /**
     * 获取命令号.
     *
     * @return 返回命令号
     */
    public String getCmdNumber() {
        // Returns "-404" until setCmdNumber is called; null comes back only if null was set.
        return this.cmdNumber;
    }

    /**
     * 获取Id标识.
     *
     * @return 返回Id标识
     */
    public int getId() {
        return this.id;
    }

    /**
     * 获取图片链接地址.
     *
     * @return 返回图片链接地址
     */
    public String getImage() {
        return this.image;
    }

    /**
     * 获取大图链接.
     *
     * @return 返回大图链接
     */
    public String getLargeImageUrl() {
        return this.largeImageUrl;
    }

    /**
     * 获取菜单类型.
     *
     * @return 返回菜单类型
     */
    public int getMenuType() {
        return this.menuType;
    }

    /**
     * 获取中图链接.
     *
     * @return 返回中图链接
     */
    public String getMiddleImageUrl() {
        return this.middleImageUrl;
    }

    /**
     * 获取模块模式.
     *
     * @return 返回模块模式
     */
    public String getMode() {
        return this.mode;
    }

    /**
     * 获取根节点命令号.
     *
     * @return 返回根节点命令号
     */
    public String getParentNum() {
        return this.parentNum;
    }

    /**
     * 获取小图标链接地址.
     *
     * @return 返回小图标链接地址.
     */
    public String getSmallImageUrl() {
        return this.smallImageUrl;
    }

    /**
     * 获取选中状态Item的位图.
     *
     * @return 返回选中状态Item的位图
     */
    public Bitmap getStateBitmap() {
        // Returns the stored bitmap itself; nothing here copies or recycles it.
        return this.stateBitmap;
    }
    
    /**
     * 获取选中状态的Item的图片名称.
     *
     * @return 返回选中状态的Item的图片名称
     */
    public String getStateImage() {
        return this.stateImage;
    }
    
    /**
     * 获取文字标题.
     *
     * @return 返回文字标题
     */
    public String getText() {
        return this.text;
    }
    
    /**
     * 获取链接地址.
     *
     * @return 返回链接地址
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 判断是否为选中状态.
     *
     * @return 返回状态
     */
    public boolean isSelected() {
        return this.isSelected;
    }
    
    /**
     * 设置命令号.
     *
     * @param[in] cmdNumber 命令号
     */
    public void setCmdNumber(final String cmdNumber) {
        this.cmdNumber = cmdNumber;
    }
    
    /**
     * 设置Id标识.
     *
     * @param[in] id Id标识
     */
    public void setId(final int id) {
        this.id = id;
    }

    /**
     * 设置图片链接地址.
     *
     * @param[in] image 图片链接地址
     */
    public void setImage(final String image) {
        this.image = image;
    }
    
    /**
     * 设置大图链接.
     *
     * @param[in] largeImageUrl 大图链接
     */
    public void setLargeImageUrl(final String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    /**
     * 设置菜单类型.
     *
     * @param[in] menuType 菜单类型
     */
    public void setMenuType(final int menuType) {
        this.menuType = menuType;
    }

    /**
     * 设置中图链接.
     *
     * @param[in] middleImageUrl 中图链接
     */
    public void setMiddleImageUrl(final String middleImageUrl) {
        this.middleImageUrl = middleImageUrl;
    }

    /**
     * 设置模块模式.
     *
     * @param[in] mode 模块模式
     */
    public void setMode(final String mode) {
        this.mode = mode;
    }

    /**
     * 设置根节点命令号.
     *
     * @param[in] parentNum 根节点命令号
     */
    public void setParentNum(final String parentNum) {
        this.parentNum = parentNum;
    }

    /**
     * 设置选中状态.
     *
     * @param[in] selected 状态值
     */
    public void setSelected(final boolean selected) {
        this.isSelected = selected;
    }
    
    /**
     * 设置小图标链接地址.
     *
     * @param[in] smallImageUrl 小图标链接地址
     */
    public void setSmallImageUrl(final String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
    
    /**
     * 设置选中状态Item的位图.
     *
     * @param[in] stateBitmap 选中状态Item的位图
     */
    public void setStateBitmap(final Bitmap stateBitmap) {
        this.stateBitmap = stateBitmap;
    }

    /**
     * 设置选中状态的Item的图片名称.
     *
     * @param[in] stateImage 选中状态的Item的图片名称
     */
    public void setStateImage(final String stateImage) {
        this.stateImage = stateImage;
    }
    
    /**
     * 设置文字标题.
     *
     * @param[in] text 文字标题
     */
    public void setText(final String text) {
        this.text = text;
    }
    
    /**
     * 设置链接地址.
     *
     * @param[in] url 链接地址
     */
    public void setUrl(final String url) {
        this.url = url;
    }
}
