/*
 * Checks TransformationUtil's JSON-to-XML and XML-to-JSON conversions and reads the results back
 * with org.json. doXMLToJSON takes a comma-separated list of element names that must come out as
 * JSON arrays even when they occur once; null or an empty string lists none. Malformed input of
 * either kind must reach the caller as org.json's JSONException.
 */
package com.valdavik.zsoa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class TransformationUtilTest {

	/**
	 * POLICIES holds exactly one policy, one vehicle and one driver, so an array appears only
	 * where the element is listed.
	 */
	private static final String POLICIES = "<policies><policy><number>A1</number></policy>"
			+ "<vehicle><vin>V1</vin></vehicle><driver><name>Al</name></driver></policies>";

	@Test
	public void doJSONToXMLWritesElements() throws Exception {
		assertEquals("<policy><number>A1</number></policy>", TransformationUtil.doJSONToXML("{\"policy\":{\"number\":\"A1\"}}"));
	}

	@Test
	public void doXMLToJSONMakesListedElementsArrays() throws Exception {
		JSONObject policies = new JSONObject(TransformationUtil.doXMLToJSON(POLICIES, "policy,vehicle")).getJSONObject("policies");
		assertEquals("A1", policies.getJSONArray("policy").getJSONObject(0).getString("number"));
		assertEquals("V1", policies.getJSONArray("vehicle").getJSONObject(0).getString("vin"));
		// driver is not in the list, so it stays a plain object.
		assertEquals("Al", policies.getJSONObject("driver").getString("name"));

		// Both null and "" must leave policy and vehicle as single objects.
		for (String none : new String[] { null, "" }) {
			policies = new JSONObject(TransformationUtil.doXMLToJSON(POLICIES, none)).getJSONObject("policies");
			assertTrue(policies.get("policy") instanceof JSONObject);
			assertTrue(policies.get("vehicle") instanceof JSONObject);
		}
	}

	@Test
	public void malformedInputIsRethrown() throws Exception {
		try {
			TransformationUtil.doJSONToXML("{\"policy\":");
			fail();
		} catch (JSONException expected) {
		}
		try {
			// The number element is never closed, so parsing fails.
			TransformationUtil.doXMLToJSON("<policy><number>A1</policy>", "policy");
			fail();
		} catch (JSONException expected) {
		}
	}
}
