// Stands in for the JieLi DV SDK (com.jieli.lib.dv.control.json.bean.NotifyInfo):
// one notification: topic, error type (0 none) and parameters.
package com.jieli.lib.dv.control.json.bean;

import java.util.Map;

public class NotifyInfo {
    private String topic;
    private int errorType;
    private Map<String, String> params;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "topic=" + topic + ", errorType=" + errorType + ", params=" + params;
    }
}
