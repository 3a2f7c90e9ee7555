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
        String subStr1 = "{\"policy\":{";
        String replaceString = "{\"policy\":[{";
        jsonString = jso.toString();
        jsonString = replace(subStr1, replaceString, jsonString); 
        // Only the first "}}}}" is changed, so the bracket lands correctly only when the policy
        // object is the first place four objects close together.
        String subStr2 = "}}}}";
        replaceString = "}]}}}";
        jsonString = replace(subStr2, replaceString, jsonString);
    } catch (Exception ex) {
        System.out.println("Error: XMLJSONTransform.doXMLToJSON " + ex.toString());
        throw ex;
    }
    return jsonString;
  } 

 /**
  * Replaces only the first occurrence of oldStr, not all; if absent the input is returned
  * unchanged. Example: replace("ab","X","abab") gives "Xab".
  */
 public static String replace(String oldStr, String newStr, String inString) { 
     StringBuffer sb = new StringBuffer();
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
