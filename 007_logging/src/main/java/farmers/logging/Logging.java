/*
 * Writes one trace row per call into ALSBLOGGING.LOGGING_21_TRACE. logDetails opens a connection
 * through DB2Connection with the given url and credentials, binds its nine strings and the current
 * time to a parameterised insert, runs it, and reports the outcome on standard output. Exceptions
 * inside the try block are printed, not passed to the caller.
 */
package farmers.logging;

import farmers.dbconnect.DB2Connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

public class Logging {
     public static void  logDetails(String server, String source, String destination, String entityName, String entityId, 
                                   String requestXML,String responseXML, String status,String createdBy, String url, String user, String pwd){
         
        String query;
        // Taken before connecting, so CREATED records when the call began rather than when the row
        // was written.
        Timestamp timestamp = new Timestamp((new Date()).getTime());
        Connection conn = DB2Connection.getConn(url, user, pwd);
        try {
            System.out.println("Logging called");
            
           query = "insert into ALSBLOGGING.LOGGING_21_TRACE" +
            "(SERVER, SOURCE, DESTINATION, ENTITYNAME," +
                "ENTITIYID, REQUESTXML, RESPONSEXML, STATUS, CREATED, CREATEDBY)" +
                "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            System.out.println("insert statement"+query);
            // Placeholders are numbered from 1 in the query's column order, so each setter below
            // must match it; for example, entityId is parameter 5, the ENTITIYID column.
            PreparedStatement stmt = conn.prepareStatement(query);
            stmt.setString(1, server);
            stmt.setString(2, source);
            stmt.setString(3, destination);
            stmt.setString(4, entityName);
            stmt.setString(5, entityId);
            stmt.setString(6, requestXML);
            stmt.setString(7, responseXML);
            stmt.setString(8, status);
            stmt.setTimestamp(9, timestamp);
            stmt.setString(10, createdBy);
           
            
                int rowsInserted = stmt.executeUpdate();
                // executeUpdate returns the affected row count, so exactly 1 means the insert took
                // effect.
                if (1 == rowsInserted) {
                System.out.println("inserted successfully.");
                } else {
                System.out.println("No record inserted.");
                }
         
            conn.close();
            System.out.println("inserted successfully.");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Unable to connect..please try again after some time");
        } finally {
            // Closing in finally also releases the connection when a step threw before the close
            // in the try block.
            try {
                conn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
