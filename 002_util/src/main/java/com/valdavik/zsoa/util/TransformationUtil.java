package com.valdavik.zsoa.util;

import com.valdavik.zsoa.json.JSONObject;
import com.valdavik.zsoa.json.XML;

/**
 * Converts between JSON text and XML text using the project's own com.valdavik.zsoa.json classes.
 * Each conversion logs a failure to standard output, then rethrows the same exception.
 */
public class TransformationUtil {
 public static String doJSONToXML(String strJSONInputData)
    throws Exception {
 JSONObject json = null;
    String strXMLData= "";

    try {
     json = new JSONObject(strJSONInputData);
     strXMLData= XML.toString(json);

    }catch(Exception e){
    System.out.println("Error in JSONTransformtionUtil while Trasnforming JSON to XML:doJSONToXML "+ e.toString());
        e.printStackTrace();
        // Rethrows the original exception so the caller still sees the parse failure. An empty
        // string is never returned on error.
        throw e;
    }
    return strXMLData;
}

    public static String doXMLToJSON(String strXMLInputData, String arrayElements)
        throws Exception {

     JSONObject jsonOutObject = null;
    String strJSONData= "";

    try {
    // arrayElements is passed straight to XML.toJSONObject; this method does not check or change
    // it.
    jsonOutObject = XML.toJSONObject(strXMLInputData, arrayElements);
    strJSONData = jsonOutObject.toString();
    }
    catch(Exception e){
     System.out.println("Error in JSONTransformtionUtil while Trasnforming XML to JSON:doXMLToJSON"+ e.toString());
        e.printStackTrace();
        throw e;
        }
    return strJSONData;
    }

}
