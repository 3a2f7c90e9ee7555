package com.valdavik.zsoa.json;

/**
 * A JSON object parsed from text; the parsing and printing are org.json's.
 */
public class JSONObject {

	/**
	 * Package-private so XML can hand the wrapped object straight to org.json.
	 */
	final org.json.JSONObject json;

	public JSONObject(String source) {
		this(new org.json.JSONObject(source));
	}

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public String toString() {
		return json.toString();
	}
}
