/*
 * Fetches a JSON object by HTTP GET and returns one of its fields as plain text. The "E_RESPONSE"
 * value is returned unless it equals "Success" (any case), in which case "rawHtml" is returned
 * instead. A non-2xx status gives "Error", and URL or I/O failures give an empty string.
 */
package com.welvolia.zsoa.utility;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public class JSONParser {

	public static String readURLAndParse(String jsonUrlStr) {
		String jsonString = "";

		StringBuffer jsonStringBuffer;
		Pattern statusCodePattern = Pattern.compile("2\\d\\d"); // Success status codes 200..299

		try {
			URL jsonUrl = new URL(jsonUrlStr);

			HttpURLConnection urlConnection = (HttpURLConnection) jsonUrl.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();
			
			
			// The numeric code is matched as text, so 204 passes as "204" but 301 or 404 do not.
			if (statusCodePattern.matcher(String.valueOf(urlConnection.getResponseCode())).matches()) {
				// success
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

				
				jsonStringBuffer = new StringBuffer();
				String str;
				while ((str = bufferReader.readLine()) != null) {
					// Newlines are put back only to keep the body readable to the JSON parser;
					// they do not change the parsed values.
					jsonStringBuffer.append(str + "\n");
				}
				bufferReader.close();

				jsonString = cleanup(parse(jsonStringBuffer.toString(), "E_RESPONSE" ));
				
				if (jsonString.equalsIgnoreCase("Success")) {
					jsonString = cleanup(parse(jsonStringBuffer.toString(), "rawHtml" ));
				}

			} else {

				jsonString = "Error";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonString;

	}

	private static String parse(String json, String key ) {
		JsonParser jsonParser = new JsonParser();
	     // the response is a JSON object, so the tree is read as a JsonObject to look up the key
	     JsonElement jsonTree =  jsonParser.parse(json);
		 JsonObject jsonObject = jsonTree.getAsJsonObject();
		// toString returns JSON text, so a string value keeps its quotes and escapes, which
		// cleanup removes.
		return jsonObject.get(key).toString();
	}
	
	
	private static String cleanup(String string) {
		String cleanHtml = "";
		// Strips the leading and trailing quotes, so "\"a\\nb\"" becomes a\nb before it is
		// unescaped below.
		cleanHtml = string.replaceFirst("\"", "");
		cleanHtml = cleanHtml.replaceAll("\"$", "");
		// Reads JSON escapes such as \n, \t and \" back into the characters they stand for.
		cleanHtml = new JsonParser().parse("\"" + cleanHtml + "\"").getAsString();
		return cleanHtml;
	}	

}
