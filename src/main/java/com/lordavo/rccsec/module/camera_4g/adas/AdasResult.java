/*
 * Mutable holder that bundles one frame's lane-departure info, forward-collision info and ADAS
 * config, so all three travel together as the obj of a Message to SVDraw's handler.
 */
package com.lordavo.rccsec.module.camera_4g.adas;

import com.adasplus.data.AdasConfig;
import com.adasplus.data.FcwInfo;
import com.adasplus.data.LdwInfo;

public class AdasResult {

	private LdwInfo ldwInfo;
	private FcwInfo fcwInfo;
	private AdasConfig adasConfig;
	
	public AdasConfig getAdasConfig() {
		return adasConfig;
	}
	public FcwInfo getFcwInfo() {
		return fcwInfo;
	}
	public LdwInfo getLdwInfo() {
		return ldwInfo;
	}
	public void setAdasConfig(AdasConfig adasConfig) {
		this.adasConfig = adasConfig;
	}
	public void setFcwInfo(FcwInfo fcwInfo) {
		this.fcwInfo = fcwInfo;
	}
	public void setLdwInfo(LdwInfo ldwInfo) {
		this.ldwInfo = ldwInfo;
	}
	
}
