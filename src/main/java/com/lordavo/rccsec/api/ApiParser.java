/*
 * Reads the integer "status" field of a JSON response via JsonParser.getInt.
 */
package com.lordavo.rccsec.api;

import org.json.JSONObject;

public class ApiParser {

	public static int parseStatus(JSONObject response) {
		return JsonParser.getInt(response, "status");
	}
}
