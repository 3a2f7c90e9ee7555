package com.valdavik.zsoa.json;

import java.util.Arrays;
import java.util.HashSet;

import org.json.XMLParserConfiguration;

/**
 * Converts between JSONObject and XML text through org.json.
 */
public class XML {

	public static String toString(JSONObject json) {
		return org.json.XML.toString(json.json);
	}

	/**
	 * arrayElements is a comma-separated list of element names that always become JSON arrays,
	 * even when the element occurs once; null or empty names none.
	 */
	public static JSONObject toJSONObject(String xml, String arrayElements) {
		// Without a list, org.json makes a single element an object, not an array.
		XMLParserConfiguration config = XMLParserConfiguration.ORIGINAL;
		if (arrayElements != null && !arrayElements.equals("")) {
			// Names are split on commas with no trimming, so "policy, vehicle" forces " vehicle",
			// not "vehicle".
			config = config.withForceList(new HashSet<String>(Arrays.asList(arrayElements.split(","))));
		}
		return new JSONObject(org.json.XML.toJSONObject(xml, config));
	}
}
