/*
 * Looks up a household number for a policy and line of business in a database table and reports
 * the outcome as a small XML-style string. getHouseHoldNumber opens a connection, builds the table
 * reference through qualifiedName, runs a parameterized query, and wraps one of three results
 * inside a transactionNotification element: the household value, a no-records message, or an error
 * message. main runs one sample lookup and prints the string.
 */
package farmers.administerTable;

import farmers.dbconnect.DB2Connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class AdministerTable {

	public static void main(String[] args) {

		String result=getHouseHoldNumber("A000000000","A","ALSBLOGGING.ESBTRANTRACKER","USERNAME","PASSWORD",System.getProperty("db.url", "jdbc:db2://db2host.example:60008/ALSBAIT"));
		System.out.println("result:-"+result);
	}

	/**
	 * Status is S both when a household is found and when none is; only exceptions produce status
	 * E.
	 */
	public static  String getHouseHoldNumber(String policyNumber,String lob,String tableName,String username,String password,String dataBase){
		
		Connection conn =null;
		ResultSet rs = null;
		String hhnum = "";
		StringBuffer returnValBuffer=new StringBuffer();
		returnValBuffer.append("<transactionNotification>");
		 conn = DB2Connection.getConn(dataBase, username, password);	
		
		try{
			// The table name cannot be bound as a parameter, so it is quoted through
			// qualifiedName, while the policy number and LOB go in as placeholders.
			String query="SELECT HOUSEHOLDNUM FROM "+qualifiedName(conn, tableName)+" where "+
		 			"POLICYNUM = ? and LOB = ?";
			System.out.println(query);
			PreparedStatement stmt = conn.prepareStatement(query);
			System.out.println("policyNumber-"+policyNumber);
			System.out.println("LOB:-"+lob);
			stmt.setString(1, policyNumber);
			stmt.setString(2, lob);
			rs = stmt.executeQuery();
			boolean isRecord = false;
			// Take the first row with a non-null household number
			while (rs.next()) {
				hhnum = rs.getString(1);
				if (hhnum == null)
					continue;
				isRecord = true;
				break;
			}
			if (isRecord == false) {
				System.out.println("No records found.");
				returnValBuffer.append("<message>No_records_found</message>");
				returnValBuffer.append("<status>S</status>");
			} else {
				System.out.println("record found successfully.");
				// Surrounding spaces are trimmed, so a stored value of "H123  " is reported as
				// "H123".
				returnValBuffer.append("<message>"+"<household>"+hhnum.trim()+"</household>"+"</message>");
				returnValBuffer.append("<status>S</status>");
			}
			conn.close();
		}
		catch(SQLException sql){
			// SQL failures report the driver error code, then a colon, then the message text.
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}
		catch(Exception e){
			returnValBuffer.append("<message>"+e.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace();
			System.out.println("Unable to connect..please try again after some time");
		}
		finally{
				
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The closing tag is appended on every path, including after an error.
		returnValBuffer.append("</transactionNotification>");
		return returnValBuffer.toString();
	}

	/**
	 * Splits on every dot, keeping empty parts because of the -1 limit, and quotes each trimmed
	 * part with enquoteIdentifier without forcing quotes. Simple parts such as ALSBLOGGING are
	 * left as they are, while a part like "my table" gets double quotes.
	 */
	private static String qualifiedName(Connection conn, String name) throws SQLException {
		Statement st = conn.createStatement();
		try {
			String[] parts = name.split("\\.", -1);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < parts.length; i++) {
				if (i > 0)
					sb.append('.');
				sb.append(st.enquoteIdentifier(parts[i].trim(), false));
			}
			return sb.toString();
		} finally {
			// Runs even if quoting throws, so the helper statement never outlives the call.
			st.close();
		}
	}

}
