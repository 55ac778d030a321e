/*
 * Extends the shared API response with a boxed autoDistance, which is null until set, so unboxing
 * it into an int can throw.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

public class KeyDistanceSettingRsp extends ApiResponse
{
    private Integer autoDistance;

    public Integer getAutoDistance()
    {
        return autoDistance;
    }

    public void setAutoDistance(Integer autoDistance)
    {
        this.autoDistance = autoDistance;
    }
}
