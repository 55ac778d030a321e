/*
 * Pairs a menu command number with its string parameters for updating menu state; cmdNumber starts
 * as "-404" and param starts null.
 */
package com.jieli.lib.stream.beans;

import java.io.Serializable;

/**
 * 更新菜单状态类
 */
public class StateInfo implements Serializable {
    private String cmdNumber = "-404"; // 命令号
    private String[] param = null; // 参数

    public String getCmdNumber() {
        return cmdNumber;
    }

    public String[] getParam() {
        return param;
    }

    public void setCmdNumber(String commandNumber) {
        this.cmdNumber = commandNumber;
    }

    public void setParam(String[] param) {
        this.param = param;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // Joins the parameters with single spaces and trims the trailing one, so {"1","2"} gives
        // "content=1 2"; param must be set to a non-null array first.
        for (String p : param) {
            s.append(p).append(" ");
        }
        return "cmdNumber=" + cmdNumber + ", content=" + s.toString().trim();
    }
}
