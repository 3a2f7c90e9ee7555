/*
 * Stores and reads rows of the DB2 table ALSBLOGGING.LOGGING_21_TRACE through JDBC. Each method
 * opens its own connection with DB2Connection.getConn, using the url, user and password passed in.
 * It then runs one prepared statement, prints its progress to standard output and closes the
 * connection in finally. Exceptions are caught and printed, not thrown, so callers get no failure
 * signal. The methods share no state.
 */
package farmers.dbconnect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class Logging {

	public static void logDetails(String server, String source, String destination, String entityName, String entityId, String requestXML, String responseXML, String status, String createdBy, String url, String user, String pwd)
	{
		// The time is taken when the method is called, before connecting, and becomes the CREATED
		// column value.
		java.sql.Timestamp ourJavaTimestampObject = new java.sql.Timestamp(new java.util.Date().getTime());
		Connection conn=DB2Connection.getConn(url, user, pwd);
		try{
			System.out.println("Logging called");
			// The column order here fixes the parameter indexes 1 to 10 set below. The ENTITIYID
			// spelling must match the table column, and the select also uses it.
			String query = "insert into ALSBLOGGING.LOGGING_21_TRACE"
					+ "(SERVER, SOURCE, DESTINATION, ENTITYNAME,ENTITIYID, REQUESTXML, RESPONSEXML, STATUS, CREATED, CREATEDBY)"
					+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			System.out.println("insert statement" + query);
			PreparedStatement insertStmt = conn.prepareStatement(query);
			insertStmt.setString(1, server);
			insertStmt.setString(2, source);
			insertStmt.setString(3, destination);
			insertStmt.setString(4, entityName);
			insertStmt.setString(5, entityId);
			insertStmt.setString(6, requestXML);
			insertStmt.setString(7, responseXML);
			insertStmt.setString(8, status);
			insertStmt.setTimestamp(9, ourJavaTimestampObject);
			insertStmt.setString(10, createdBy);

			int rowsInserted = insertStmt.executeUpdate();
			// executeUpdate returns the count of affected rows, so a successful single-row insert
			// gives 1. Any other count is reported as no record.
			if (rowsInserted != 1)
			{
				System.out.println("No record inserted.");
			}
			else
				System.out.println("inserted successfully.");

			conn.close();
			System.out.println("inserted successfully.");
		}catch(Exception e){ e.printStackTrace();System.out.println("Unable to connect" +
				"..please try again after some time");}
		finally{
			try {
				// This close runs on both the success and the failure path, and any error it
				// raises is only printed.
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * Only destination, source and entityId filter the query. The server, status and createdBy
	 * arguments are accepted but not bound.
	 */
	public static ArrayList getLogDetails(String server, String source, String destination, String entityId, String status, String createdBy, String url, String user, String pwd)
	{
		ArrayList returnValue = new ArrayList();
		Connection conn=DB2Connection.getConn(url, user, pwd);
		try{
			System.out.println("get Logging called");
			String query = "select * from ALSBLOGGING.LOGGING_21_TRACE"
					+ " where DESTINATION=? and SOURCE=? and ENTITIYID=?";

			System.out.println("select statement --> " + query);
			PreparedStatement selectStmt = conn.prepareStatement(query);
			selectStmt.setString(1, destination);
			selectStmt.setString(2, source);
			selectStmt.setString(3, entityId);

			ResultSet rs = selectStmt.executeQuery();
			String strSource = "";
			String strDestination = "";
			String strEntityName = "";
			String strEntityId = "";
			String strRequestXml = "";
			String strResponseXml = "";
			String strStatus = "";
			String strCreated = "";
			String strCreatedBy = "";
			String strServer = "";
			// Columns are read by position 1 to 10, assuming select * returns them in table order.
			// Each row is printed tab-separated.
			while(rs.next())
			{
				strServer = rs.getString(1);
				strSource = rs.getString(2);
				strDestination = rs.getString(3);
				strEntityName = rs.getString(4);
				strEntityId = rs.getString(5);
				strRequestXml = rs.getString(6);
				strResponseXml = rs.getString(7);
				strStatus = rs.getString(8);
				strCreated = rs.getString(9);
				strCreatedBy = rs.getString(10);
				System.out.println(strServer + "\t" + strSource + "\t" + strDestination + "\t" + strEntityName + "\t" + 
						strEntityId + "\t" + 
						strRequestXml + "\t" + 
						strResponseXml + "\t" + 
						strStatus + "\t" + 
						strCreated + "\t" + 
						strCreatedBy);
			}

			conn.close();
			System.out.println("select successfully.");
		}catch(Exception e){ e.printStackTrace();System.out.println("Unable to connect" +
				"..please try again after some time");}
		finally{
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;
	}
}
