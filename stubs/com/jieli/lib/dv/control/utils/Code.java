// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.utils.Code): text of an error type.
package com.jieli.lib.dv.control.utils;

public class Code {
    public static String getCodeDescription(int code) {
        return "error " + code;
    }
}
