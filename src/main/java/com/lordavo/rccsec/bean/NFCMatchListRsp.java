/*
 * Wraps a list of BoundNfc entries taken from NFCMatchResultRsp; unlike that class it does not
 * extend the shared API response.
 */
package com.lordavo.rccsec.bean;

import java.util.List;

public class NFCMatchListRsp
{
    private List<NFCMatchResultRsp.BoundNfc> nfcList;

    public List<NFCMatchResultRsp.BoundNfc> getNfcList()
    {
        return nfcList;
    }

    public void setNfcList(List<NFCMatchResultRsp.BoundNfc> nfcList)
    {
        this.nfcList = nfcList;
    }
}
