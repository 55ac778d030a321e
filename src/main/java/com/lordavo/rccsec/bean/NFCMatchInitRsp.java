/*
 * Adds the id of a newly started NFC match to the common ApiResponse fields; null when absent.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;

/**
 * Answer of v500/CloudKeyNfcMatchInit (Gson): id of the started NFC match.
 */
public class NFCMatchInitRsp extends ApiResponse {
    private String matchId;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
