/*
 * Records and queries rows in a transaction-tracking table through connections from
 * DB2Connection.getConn, with the table name, database and credentials passed into each of the six
 * data methods. Each of those methods opens its own connection, builds a parameterized statement
 * with the table name joined into the SQL text, binds the values, runs it and closes the
 * connection again in a finally block. Results come back as an XML-like string, not as rows or
 * exceptions: a transactionNotification element holding a message and a status of S or E. The
 * methods share no state, so they can be called in any order; the update and query methods find
 * rows by TRANSACTIONID, or by policy and household number, which the inserts wrote.
 */
package farmers.administerTable;

import farmers.dbconnect.DB2Connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Holds only static methods and no fields, so no instance is needed and calls do not affect one
 * another.
 */
public class AdministerTable {
	

	/**
	 * Method to insert records to the TRANSACTION TRACKER table
	 * @param systemName
	 * @param lob
	 * @param policyNumber
	 * @param status
	 * @param requestXml
	 * @param url
	 * @param householdNum
	 * @param transactionId
	 * @param errorDescription
	 * @param agentTransTimestamp
	 * @param username
	 * @param password
	 * @param dataBase
	 * @param tableName
	 * @return
	 */
	public static String insertTranTracker (String systemName, String lob, String policyNumber, String status, String requestXml, String url, String householdNum,String transactionId,String errorDescription, String agentTransTimestamp, String username, String password, String dataBase, String tableName){
		 // The opening tag goes in first, so every path that reaches the end only has to append a
		 // message, a status and the closing tag.
		 StringBuffer returnValBuffer = new StringBuffer();
		 returnValBuffer.append("<transactionNotification>");
			
		System.out.println("----------------inside the insert table method");
		// Taken once per call and written in Timestamp's text form, yyyy-mm-dd hh:mm:ss.fffffffff.
		Timestamp now = new Timestamp(new java.util.Date().getTime());
		// The connection is opened before the try block, so if getConn throws, the exception
		// reaches the caller instead of producing an E reply.
		Connection conn = DB2Connection.getConn(dataBase, username, password);
		
		PreparedStatement insertStmt;
		try {
			System.out.println("Logging called");
			// Only the table name is joined into the SQL text; the eleven values go through
			// placeholders whose positions match the column list, for example placeholder 7 is
			// INSERTTIMESTAMP.
			String query = "INSERT into "+tableName+" (SYSTEMNAME , LOB, POLICYNUM, STATUS, REQUEST ,URL, INSERTTIMESTAMP, HOUSEHOLDNUM , TRANSACTIONID, ERROR_DESC, AGT_TRANS_TIMESTMP) values (?,?,?,?,?,?,?,?,?,?,?)";
			insertStmt = conn.prepareStatement(query);
			System.out.println("query:::" + query);
			
			// systemName, status, url, householdNum and transactionId are trimmed without a null
			// check, so a null one throws and is reported by the generic catch with status E.
			insertStmt.setString(1, systemName.trim());
			// Optional columns: a non-empty value is trimmed, while null or an empty string is
			// bound unchanged. A value of only spaces is non-empty and is stored as an empty
			// string after trimming.
			if(lob != null && !lob.equalsIgnoreCase("")){
				insertStmt.setString(2, lob.trim());
			}else{
				insertStmt.setString(2, lob);
			}
			if(policyNumber != null && !policyNumber.equalsIgnoreCase("")){
				insertStmt.setString(3, policyNumber.trim());
			}else{
				insertStmt.setString(3, policyNumber);
			}
			insertStmt.setString(4, status.trim());
			// The request XML is stored exactly as given, without trimming.
			insertStmt.setString(5, requestXml);
			insertStmt.setString(6, url.trim());
			// INSERTTIMESTAMP gets the text of now, not a Timestamp object.
			insertStmt.setString(7, now.toString());
			insertStmt.setString(8, householdNum.trim());
			insertStmt.setString(9, transactionId.trim());
			// Descriptions longer than 199 characters are cut to their first 199, so a
			// 250-character message is stored as characters 0 to 198. Null and shorter values pass
			// through unchanged.
			if(errorDescription != null && errorDescription.length()>199){
				insertStmt.setString(10, errorDescription.substring(0, 199));
			}else{
				insertStmt.setString(10, errorDescription);
			}
			// Agent transaction timestamp
			insertStmt.setString(11, agentTransTimestamp);
			// A single-row INSERT reports a count of 1 on success, and any other count is reported
			// with status E.
			int rowsInserted = insertStmt.executeUpdate();

			if (rowsInserted != 1) {

				System.out.println("No record inserted.");
				returnValBuffer.append("<message>No record inserted</message>");
				returnValBuffer.append("<status>E</status>");
			} else {
				System.out.println("inserted successfully.");
				returnValBuffer.append("<message>inserted successfully</message>");
				returnValBuffer.append("<status>S</status>");
			}
			// Closed here on success, and the finally block closes it again, which also covers
			// every error path.
			conn.close();
			System.out.println("inserted successfully.");
		} 
		catch(SQLException sql)
		{
			// The database error code and message are put into the reply as code:message, so the
			// caller sees the driver's own text.
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}
		catch (Exception e) {
			// Any other failure, including a null required argument, ends up here with the
			// exception's message text.
			returnValBuffer.append("<message>"+e.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace();
			System.out.println(
					"Unable to connect..please try again after some time");
		} finally {
			try {
				// A failure to close is only printed, so it cannot change the reply that was
				// already built.
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		returnValBuffer.append("</transactionNotification>");
		return returnValBuffer.toString();

	}

	
	
	/**
	 * Method to update records to the TRANSACTION TRACKER table
	 * @param systemName
	 * @param lob
	 * @param policyNumber
	 * @param status
	 * @param requestXml
	 * @param url
	 * @param householdNum
	 * @param transactionId
	 * @param errorDescription
	 * @param reprocessedIndicator
	 * @param username
	 * @param password
	 * @param dataBase
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public static String updateTranTracker(String systemName, String lob, String policyNumber, String status, String requestXml, String url, String householdNum,String transactionId,String errorDescription,String reprocessedIndicator, String username, String password, String dataBase, String tableName) throws Exception{
		
		 StringBuffer returnValBuffer = new StringBuffer();
		 returnValBuffer.append("<transactionNotification>");
		 
		Timestamp now = new Timestamp(new java.util.Date().getTime());
		// TRANSACTIONID is the only key for this update, so without it no connection is opened and
		// the reply says it is mandatory.
		if(transactionId != null && !transactionId.equalsIgnoreCase(""))
		{

			Connection conn = DB2Connection.getConn(dataBase, username, password);
			
			PreparedStatement updateStmt;
			try {
				System.out.println("Logging called");
                StringBuffer updateStmtBuffer = new StringBuffer();
                // The SET list holds only the non-empty arguments, each adding "COL = ?,". The
                // binding block below must test the same conditions in the same order, or the
                // placeholder numbers move onto the wrong columns.
                updateStmtBuffer.append("UPDATE "+tableName + " SET ");

                        
                if(systemName != null && !systemName.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" SYSTEMNAME = ?,");
                }
                if(lob != null && !lob.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" LOB = ?,");
                }
                if(policyNumber != null && !policyNumber.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" POLICYNUM = ?,");
                }
                if(status != null && !status.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" STATUS = ?,");
                }
                if(requestXml != null && !requestXml.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" REQUEST = ?,");
                }
                if(url != null && !url.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" URL = ?,");
                }
                if(householdNum != null && !householdNum.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" HOUSEHOLDNUM = ?,");
                }
                
                if(errorDescription != null && !errorDescription.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" ERROR_DESC = ?,");
                
                }
                if(reprocessedIndicator != null && !reprocessedIndicator.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" REPROCESSED_IND = ?,");
                
                }
                // UPDATETIMESTAMP is set on every call, so the SET list has at least one entry
                // even when all optional arguments are empty.
                updateStmtBuffer.append(" UPDATETIMESTAMP = ?,");

                // drop the trailing comma
                String strStatement = updateStmtBuffer.toString();
                // Removes the comma left by the last clause. Example: with only status given,
                // "UPDATE T SET  STATUS = ?, UPDATETIMESTAMP = ?," becomes "... UPDATETIMESTAMP =
                // ?" before the WHERE clause is added.
                strStatement = strStatement.substring(0,strStatement.length()-1);
                updateStmtBuffer = new StringBuffer(strStatement);
                
                updateStmtBuffer.append(" where TRANSACTIONID = ?");
                System.out.println("insert statement"+updateStmtBuffer.toString());
                
				updateStmt = conn.prepareStatement(updateStmtBuffer.toString());

				// count is the next placeholder index. It starts at 1 because JDBC numbers
				// parameters from 1, and it moves on only when a clause was added above. Example:
				// with status and errorDescription given, they bind at 1 and 2, the timestamp at 3
				// and transactionId at 4.
				int count=1;
				if(systemName != null && !systemName.equalsIgnoreCase("")){
					// Unlike the insert, these values are bound without trimming, and
					// errorDescription is not shortened to 199 characters.
					updateStmt.setString(count, systemName);
	                count=count+1;
	            }
	            if(lob != null && !lob.equalsIgnoreCase("")){
	            	updateStmt.setString(count, lob);
	            	count=count+1;
	    		}
	            if(policyNumber != null && !policyNumber.equalsIgnoreCase("")){
	            	updateStmt.setString(count, policyNumber);
	            	count=count+1;
	            }
	            if(status != null && !status.equalsIgnoreCase("")){
	            	updateStmt.setString(count, status);
	            	count=count+1;
	            }
	            if(requestXml != null && !requestXml.equalsIgnoreCase("")){
	            	updateStmt.setString(count, requestXml);
	            	count=count+1;
	            }
	            if(url != null && !url.equalsIgnoreCase("")){
	            	updateStmt.setString(count, url);
	            	count=count+1;
	            }
	            if(householdNum != null && !householdNum.equalsIgnoreCase("")){
	            	updateStmt.setString(count, householdNum);
	            	count=count+1;
	            }
	            
	            if(errorDescription != null && !errorDescription.equalsIgnoreCase("")){
	            	updateStmt.setString(count, errorDescription);
	            	count=count+1;
	            }
            if(reprocessedIndicator != null && !reprocessedIndicator.equalsIgnoreCase("")){
            	updateStmt.setString(count, reprocessedIndicator);
            	count=count+1;
            }
           
            System.out.println("now"+now);
            // Here the timestamp is bound as a Timestamp value, while the insert methods and
            // updateReprocessedIndicator bind its text.
            updateStmt.setTimestamp(count, now);
            count=count+1;
            System.out.println("transactionId"+transactionId.trim());
			// Only the key is trimmed, so a stored id matches only if it equals the trimmed form.
			updateStmt.setString(count, transactionId.trim());
			
            System.out.println("count"+count);
            System.out.println(updateStmt.executeUpdate());

				
				// If no row matched, the reply is E. A count of one or more is reported as
				// success.
				if (updateStmt.executeUpdate() < 1) {

					System.out.println("No record UPDATED");
					returnValBuffer.append("<message>No record UPDATED</message>");
					returnValBuffer.append("<status>E</status>");
				} else {
					System.out.println("UPDATED successfully");
					returnValBuffer.append("<message>UPDATED successfully</message>");
					returnValBuffer.append("<status>S</status>");
				}
				conn.close();
				
			}
			
			catch(SQLException sql)
			{
				returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
				returnValBuffer.append("<status>E</status>");
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println(
						"Unable to connect..please try again after some time");
				// Non-SQL failures get a fixed connection message here instead of the exception
				// text that the insert methods use.
				returnValBuffer.append("<message>Unable to connect..please try again after some time</message>");
				returnValBuffer.append("<status>E</status>");
			} finally {
				try {
					conn.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			returnValBuffer.append("</transactionNotification>");
			return returnValBuffer.toString();
		}else{
			// The reply is built without touching the database.
			returnValBuffer.append("<message>TransactionId is mandatory</message>");
			returnValBuffer.append("<status>E</status>");
			returnValBuffer.append("</transactionNotification>");
			return returnValBuffer.toString();
		}

	}
	
	/**
	 * Method which will update the reprocessed indicatior in the records to the TRANSACTION TRACKER table
	 * @param policyNumber
	 * @param householdNum
	 * @param reprocessedIndicator
	 * @param username
	 * @param password
	 * @param dataBase
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	public static String updateReprocessedIndicator(String policyNumber, String householdNum,String reprocessedIndicator, String username, String password, String dataBase, String tableName) throws Exception{
		
		 StringBuffer returnValBuffer = new StringBuffer();
		 returnValBuffer.append("<transactionNotification>");
		 
		Timestamp now = new Timestamp(new java.util.Date().getTime());
		// Both keys are required because the WHERE clause matches on policy and household
		// together. If either one is null or empty, no connection is opened.
		if(policyNumber != null && !policyNumber.equalsIgnoreCase("") &&
				householdNum != null && !householdNum.equalsIgnoreCase(""))
		{

			Connection conn = DB2Connection.getConn(dataBase, username, password);
			
			PreparedStatement updateStmt;
			try {
				System.out.println("Logging called");
                StringBuffer updateStmtBuffer = new StringBuffer();
                updateStmtBuffer.append("UPDATE "+tableName + " SET ");

                        
                // Without an indicator only UPDATETIMESTAMP is set, which just refreshes the
                // timestamp on the matching rows. No trailing comma has to be removed because the
                // timestamp clause comes last and has none.
                if(reprocessedIndicator != null && !reprocessedIndicator.equalsIgnoreCase("")){
                	updateStmtBuffer.append(" REPROCESSED_IND = ?,");
                
                }
                updateStmtBuffer.append(" UPDATETIMESTAMP = ?");
                
				// This can change several rows: all rows for the policy and household pair.
				updateStmtBuffer.append(" where POLICYNUM = ? AND HOUSEHOLDNUM = ?");
			
                System.out.println("update statement"+updateStmtBuffer.toString());

                updateStmt = conn.prepareStatement(updateStmtBuffer.toString());
                // Example: with an indicator, the parameters are indicator 1, timestamp 2, policy
                // 3 and household 4. Without one, they shift to 1, 2 and 3.
                int count=1;
                if(reprocessedIndicator != null && !reprocessedIndicator.equalsIgnoreCase("")){
                	updateStmt.setString(count, reprocessedIndicator);
                	count=count+1;
                }
                // The timestamp is bound here as its text, as in the insert methods.
                updateStmt.setString(count, now.toString());
                count=count+1;
                updateStmt.setString(count, policyNumber.trim());
                count=count+1;
                updateStmt.setString(count, householdNum.trim());

				
				// Reports success when at least one row for the pair was updated.
				if (updateStmt.executeUpdate() < 1) {

					System.out.println("No record UPDATED");
					returnValBuffer.append("<message>No record UPDATED</message>");
					returnValBuffer.append("<status>E</status>");
				} else {
					System.out.println("UPDATED successfully");
					returnValBuffer.append("<message>UPDATED successfully</message>");
					returnValBuffer.append("<status>S</status>");
				}
				conn.close();
				
			}
			
			catch(SQLException sql)
			{
				returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
				returnValBuffer.append("<status>E</status>");
			}
			catch (Exception e) {
				e.printStackTrace();
				System.out.println(
						"Unable to connect..please try again after some time");
				returnValBuffer.append("<message>Unable to connect..please try again after some time</message>");
				returnValBuffer.append("<status>E</status>");
			} finally {
				try {
					conn.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			returnValBuffer.append("</transactionNotification>");
			return returnValBuffer.toString();
		}else{
			returnValBuffer.append("<message>PolicyNumber and Household are mandatory</message>");
			returnValBuffer.append("<status>E</status>");
			returnValBuffer.append("</transactionNotification>");
			return returnValBuffer.toString();
		}

	}

	
	/**
	 * Inserts one row with SYSTEMNAME, STATUS, REQUEST, URL, INSERTTIMESTAMP, TRANSACTIONID,
	 * TRANSACTIONCODE and ERROR_DESC, and otherwise works like insertTranTracker. Required strings
	 * are trimmed without null checks, the optional transaction code is trimmed only when it is
	 * non-empty, descriptions over 199 characters are cut, and failures become an E reply.
	 */
	public static String insertZsoaTranReprocess (String systemName, String status, String requestXml, String url, String transactionId, String transactionCode, String errorDescription, String username, String password, String dataBase, String tableName){
		 StringBuffer returnValBuffer = new StringBuffer();
		 returnValBuffer.append("<transactionNotification>");
			
		System.out.println("----------------inside the insert table method");
		Timestamp now = new Timestamp(new java.util.Date().getTime());
		Connection conn = DB2Connection.getConn(dataBase, username, password);
		
		PreparedStatement insertStmt;
		try {
			String query = "INSERT into "+tableName+" (SYSTEMNAME , STATUS, REQUEST ,URL, INSERTTIMESTAMP, TRANSACTIONID, TRANSACTIONCODE, ERROR_DESC) values (?,?,?,?,?,?,?,?)";
			insertStmt = conn.prepareStatement(query);
			System.out.println("query:::" + query);
			
			insertStmt.setString(1, systemName.trim());
			insertStmt.setString(2, status.trim());
			insertStmt.setString(3, requestXml);
			insertStmt.setString(4, url.trim());
			insertStmt.setString(5, now.toString());
			insertStmt.setString(6, transactionId.trim());
			if(transactionCode != null && !transactionCode.equalsIgnoreCase("")){
				insertStmt.setString(7, transactionCode.trim());
			}else{
				insertStmt.setString(7, transactionCode);
			}
			if(errorDescription != null && errorDescription.length()>199){
				insertStmt.setString(8, errorDescription.substring(0, 199));
			}else{
				insertStmt.setString(8, errorDescription);
			}
			
			int rowsInserted = insertStmt.executeUpdate();

			if (rowsInserted != 1) {

				System.out.println("No record inserted.");
				returnValBuffer.append("<message>No record inserted</message>");
				returnValBuffer.append("<status>E</status>");
			} else {
				System.out.println("inserted successfully.");
				returnValBuffer.append("<message>inserted successfully</message>");
				returnValBuffer.append("<status>S</status>");
			}
			conn.close();
			System.out.println("inserted successfully.");
		} 
		catch(SQLException sql)
		{
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}
		catch (Exception e) {
			returnValBuffer.append("<message>"+e.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace();
			System.out.println(
					"Unable to connect..please try again after some time");
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		returnValBuffer.append("</transactionNotification>");
		return returnValBuffer.toString();

	}

	/**
	 * Method to find a transaction that is not yet Completed for the policy and household
	 * @param systemName
	 * @param lob
	 * @param policyNumber
	 * @param householdNumber
	 * @param tableName
	 * @param username
	 * @param password
	 * @param dataBase
	 * @return
	 */
	public static String selectPendingTransaction (String systemName, String lob, String policyNumber, String householdNumber, String tableName, String username, String password, String dataBase){
		// Holds the last status read. It is echoed only when a row that is not Completed was
		// found.
		String status = "";
		 StringBuffer returnValBuffer = new StringBuffer();
		 returnValBuffer.append("<transactionNotification>");
			
		Connection conn = DB2Connection.getConn(dataBase, username, password);
		
		PreparedStatement stmt;
		// Rows from the WetSign and DEL-PKG systems and rows already marked reprocessed are left
		// out. WITH UR is DB2's uncommitted-read clause, so this check can see rows that other
		// transactions have not yet committed.
		String query = "SELECT STATUS FROM "+tableName+" where "+
				"HOUSEHOLDNUM = ? and POLICYNUM = ? and SYSTEMNAME not in ('WetSign','DEL-PKG') and REPROCESSED_IND is null WITH UR";
		
		System.out.println(query);
		
		try {
			stmt = conn.prepareStatement(query);
			
			// Bound in WHERE-clause order, household first and then policy, which is the reverse
			// of the method's argument order.
			stmt.setString(1, householdNumber);
			stmt.setString(2, policyNumber);
						
			ResultSet rs = stmt.executeQuery();

			boolean rowFound = false;
            
			// The scan stops at the first row whose trimmed status is not Completed, ignoring
			// case, and null statuses are skipped. Example: rows Completed, Pending, Completed
			// give the message Pending.
			while (rs.next()) {
            	status = rs.getString(1);
            	if(status != null && !status.trim().equalsIgnoreCase("Completed")){
            		rowFound = true;
            		break;
            	}
            }
			// Finding nothing pending, which includes every row being Completed, still returns
			// status S with the message No_Pending_Records. Callers must read the message, not the
			// status, to tell the two outcomes apart.
			if (!rowFound) {

				System.out.println("No records found.");
				returnValBuffer.append("<message>No_Pending_Records</message>");
				returnValBuffer.append("<status>S</status>");
			} else {
				System.out.println("record found successfully.");
				returnValBuffer.append("<message>"+status.trim()+"</message>");
				returnValBuffer.append("<status>S</status>");
			}
			conn.close();
		} 
		catch(SQLException sql)
		{
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}
		catch (Exception e) {
			returnValBuffer.append("<message>"+e.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace();
			System.out.println(
					"Unable to connect..please try again after some time");
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		returnValBuffer.append("</transactionNotification>");
		return returnValBuffer.toString();

	}
	
	/* Searches for an eSign or ChngTxn transaction for this policy and household number
	 * that is not Completed, not reprocessed and older than the given agent transaction
	 * timestamp, i.e. whether an errored or pending transaction exists for them.
	 */
	
	public static String isErroredOrPendingEsignTxn (String policyNumber, String householdNumber, String agentTransTimestamp, String tableName, String username, String password, String dataBase){
		String status = "";
		 StringBuffer returnValBuffer = new StringBuffer();
		 returnValBuffer.append("<transactionNotification>");
			
		Connection conn = DB2Connection.getConn(dataBase, username, password);
		
		PreparedStatement stmt;
		// All filtering is done in SQL here: only eSign and ChngTxn rows older than the given
		// agent timestamp count. Unlike selectPendingTransaction, the Completed test is a plain
		// SQL comparison, not a trimmed, case-insensitive one.
		String query = "SELECT STATUS FROM "+tableName+" where "+
				"HOUSEHOLDNUM = ? and POLICYNUM = ? and AGT_TRANS_TIMESTMP < ? and REPROCESSED_IND is null and SYSTEMNAME in ('eSign','ChngTxn') and STATUS != 'Completed' WITH UR";
		
		System.out.println(query);
		
		try {
			stmt = conn.prepareStatement(query);
			
			stmt.setString(1, householdNumber);
			stmt.setString(2, policyNumber);
			// The agent timestamp is bound as a string for the comparison with AGT_TRANS_TIMESTMP.
			stmt.setString(3, agentTransTimestamp);
						
			ResultSet rs = stmt.executeQuery();

			boolean rowFound = false;
            
			// Only the first returned row is read. With no ORDER BY, the database chooses which
			// matching row that is.
			if(rs.next()) {
            	status = rs.getString(1);
           		rowFound = true;
            }
			// No match gives status S with the message No_Pending_Failed_Txn, so the outcome again
			// has to be read from the message.
			if (!rowFound) {

				System.out.println("No records found.");
				returnValBuffer.append("<message>No_Pending_Failed_Txn</message>");
				returnValBuffer.append("<status>S</status>");
			} else {
				System.out.println("record found successfully.");
				returnValBuffer.append("<message>"+status.trim()+"</message>");
				returnValBuffer.append("<status>S</status>");
			}
			conn.close();
		} 
		catch(SQLException sql)
		{
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}
		catch (Exception e) {
			returnValBuffer.append("<message>"+e.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace();
			System.out.println(
					"Unable to connect..please try again after some time");
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		returnValBuffer.append("</transactionNotification>");
		return returnValBuffer.toString();

	}
	
	/**
	 * The entry point has an empty body, so running the class does nothing.
	 */
	public static void main(String[] args) {
		

	}

}
