/*
 * Extends the shared API response with one BoundNfc record, whose nested class also serves as the
 * element type of the list in NFCMatchListRsp.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

public class NFCMatchResultRsp extends ApiResponse
{
    private BoundNfc boundNfc;

    public BoundNfc getBoundNfc()
    {
        return boundNfc;
    }

    public void setBoundNfc(BoundNfc boundNfc)
    {
        this.boundNfc = boundNfc;
    }

    /**
     * Static nested class, so it can be created without an outer instance; it holds an integer id
     * plus a mark name, an NFC uid and two dates kept as strings, with no parsing or validation.
     */
    public static class BoundNfc
    {
        private int id;
        private String markName;
        private String nfcUid;
        /**
         * Both dates stay raw strings; their format is whatever the setter received.
         */
        private String createDate;
        private String boundDate;

        public String getBoundDate()
        {
            return boundDate;
        }

        public String getCreateDate()
        {
            return createDate;
        }

        public int getId()
        {
            return id;
        }

        public String getMarkName()
        {
            return markName;
        }

        public String getNfcUid()
        {
            return nfcUid;
        }

        public void setBoundDate(String boundDate)
        {
            this.boundDate = boundDate;
        }

        public void setCreateDate(String createDate)
        {
            this.createDate = createDate;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setMarkName(String markName)
        {
            this.markName = markName;
        }

        public void setNfcUid(String nfcUid)
        {
            this.nfcUid = nfcUid;
        }
    }
}
