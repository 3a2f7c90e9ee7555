/*
 * Converts JSON text to XML and XML to JSON with org.json, printing any error and rethrowing it.
 * After XML becomes JSON, the first "policy" object is wrapped in a one-element array, so
 * {"policy":{"a":1}} becomes {"policy":[{"a":1}]}. Both replace and closingBrace act on that
 * single position.
 */
package utils.json;

import org.json.JSONObject;
import org.json.XML;

public class XMLJSONTransform {
  
  public XMLJSONTransform() {
    super();
  }
  
  public static String doJSONToXML(String jsonString) throws Exception {
    JSONObject jso = null;
    try {
       jso = new JSONObject(jsonString);
       return XML.toString(jso);
    } catch (Exception ex) {
        System.out.println("Error: XMLUtilities:XMLJSONTransform:doJSONToXML " + ex.toString());
        throw ex;
    }
  }
  
  public static String doXMLToJSON(String xmlString) throws Exception {
    JSONObject jso = null;
    String jsonString = null;
    try {
        jso = XML.toJSONObject(xmlString);
        // Turn the "policy" object into an array of policies
        String policyObject = "{\"policy\":{";
        String policyArray = "{\"policy\":[{";
        jsonString = jso.toString();
        // The position is taken before replacing: replace changes only this first match and leaves
        // the text before it alone, so open still marks the rewritten text.
        int open = jsonString.indexOf(policyObject);
        jsonString = replace(policyObject, policyArray, jsonString); 
        // The array closes right after the brace that closes the policy object
        if (open != -1) {
          // This start lands on the policy object's own brace just after "["; for
          // {"policy":{"a":1}}, open 0 gives index 11.
          int close = closingBrace(jsonString, open + policyArray.length() - 1);
          jsonString = jsonString.substring(0, close + 1) + "]" + jsonString.substring(close + 1);
        }
    } catch (Exception ex) {
        System.out.println("Error: XMLJSONTransform.doXMLToJSON " + ex.toString());
        throw ex;
    }
    return jsonString;
  } 

 /**
  * The index of the brace that closes the one at open, skipping braces inside strings.
  */
 private static int closingBrace(String json, int open) {
     int depth = 0;
     boolean inString = false;
     for (int i = open; i < json.length(); i++) {
      char c = json.charAt(i);
      if (inString) {
       // Skipping the escaped character keeps a \" from ending the string.
       if (c == '\\') {
        i++;
       } else if (c == '"') {
        inString = false;
       }
      } else if (c == '"') {
       inString = true;
      } else if (c == '{') {
       depth++;
      } else if (c == '}' && --depth == 0) {
       return i;
      }
     }
     // No balancing brace was found.
     return -1;
 }

 public static String replace(String oldStr, String newStr, String inString) { 
     StringBuffer sb = new StringBuffer();
     // Only the first match is replaced; without one the input returns unchanged.
     int i = inString.indexOf(oldStr);
     if (i == -1) {
      return inString;
     }
     sb.append(inString.substring(0,i));
     sb.append(newStr);
     sb.append(inString.substring(i+oldStr.length()));
     return sb.toString();
 }
 
}
