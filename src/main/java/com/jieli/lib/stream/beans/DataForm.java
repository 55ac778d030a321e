/*
 * Carries one command message made of an id, a command name and that command's parameters, and
 * renders whichever of them are set as labelled lines.
 */
package com.jieli.lib.stream.beans;

import android.text.TextUtils;

/**
 * 数据规范类
 */
public class DataForm {
    private String id; // id值
    private String cmd; // 命令
    private String params; // 命令所带的参数

    public String getCmd() {
        return cmd;
    }

    public String getId() {
        return id;
    }

    public String getParams() {
        return params;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Each field is appended only when TextUtils.isEmpty finds it neither null nor empty, so
        // with only cmd "a" set the result is "cmd : a\n"; params gets no trailing newline.
        String str = "";
        if (!TextUtils.isEmpty(id)) {
            str = str + "id : " + id + "\n";
        }
        if (!TextUtils.isEmpty(cmd)) {
            str = str + "cmd : " + cmd + "\n";
        }
        if (!TextUtils.isEmpty(params)) {
            str = str + "params : " + params;
        }
        return str;
    }
}
