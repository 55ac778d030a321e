/*
 * Extends the shared API response with a single media file URL, exposed through a plain getter and
 * setter.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

public class LastCameraSnapRsp extends ApiResponse
{
    private String mediaFileUrl;

    public String getMediaFileUrl()
    {
        return mediaFileUrl;
    }

    public void setMediaFileUrl(String mediaFileUrl)
    {
        this.mediaFileUrl = mediaFileUrl;
    }
}
