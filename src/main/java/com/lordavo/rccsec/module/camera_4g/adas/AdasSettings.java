/*
 * Lazily created singleton that turns calibration on/off and crosshair moves into JSON "set"
 * commands and sends them through CameraCommandClient. Each call builds its own JSON object, and a
 * JSONException is only printed.
 */
package com.lordavo.rccsec.module.camera_4g.adas;

import android.content.Context;

import com.lordavo.rccsec.module.camera_4g.util.CameraCommandClient;

import org.json.JSONException;

/**
 * Singleton-ly dealing with configuration and calibration of ADAS
 */
public class AdasSettings {

	private final Object lock = new Object();
	
	private static AdasSettings instance;
	Context context;
	boolean ready = false;

	private SVDraw view = null;

	private AdasSettings(Context context) {
		this.context = context;
	}

	/**
	 * With a null context this returns the existing instance, or null if none was created yet; a
	 * context is needed only for the first call or after releaseInstance.
	 */
	public static AdasSettings getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new AdasSettings(context);
		}
		return instance;
	}

	public void releaseInstance() {
		instance = null;
	}

	/**
	 * Sends {"f":"set","adas":{"adas_calibration":true|false}}.
	 */
	public void sendAdasCalibration(boolean calibrating) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			json.put("f", "set");
			org.json.JSONObject json2 = new org.json.JSONObject();
			json2.put("adas_calibration", calibrating);
			json.put("adas", json2);
			CameraCommandClient.getInstance().sendCommand(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Coordinates are truncated to int, so x = 319.9 is sent as "adas_config_x":319.
	 */
	public void sendAdasConfig(float x, float y) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			json.put("f", "set");
			org.json.JSONObject json2 = new org.json.JSONObject();
			json2.put("adas_config_x", (int) (x));
			json2.put("adas_config_y", (int) (y));
			json.put("adas", json2);
			CameraCommandClient.getInstance().sendCommand(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
