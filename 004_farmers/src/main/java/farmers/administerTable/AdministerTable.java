/*
 * Writes and reads rows of a transaction-tracking table through JDBC. Each of the six table
 * methods gets a connection from DB2Connection.getConn using the caller's database, user and
 * password, and closes it in a finally block. The inserts add tracker or reprocess rows. The
 * updates change columns in rows matched by transaction id, or by policy and household. Two
 * lookups report whether an unfinished, unreprocessed transaction exists. Every reply is a
 * transactionNotification string holding a message and a status of S or E. The table name is
 * spliced into the SQL text, while every value goes through a prepared-statement parameter.
 */
package farmers.administerTable;

import farmers.dbconnect.DB2Connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * This class contains all methods related to database table
 *
 */

public class AdministerTable{

	/**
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
	 * This is to insert a transaction tracker record
	 */
	public static String insertTranTracker(String systemName,
			String lob,
			String policyNumber,
			String status,
			String requestXml,
			String url,
			String householdNum,
			String transactionId,
			String errorDescription,
			String agentTransTimestamp,
			String username,
			String password,
			String dataBase,
			String tableName ){

		Connection conn;
		StringBuffer returnValBuffer = new StringBuffer();
		returnValBuffer.append("<transactionNotification>");
		System.out.println("----------------inside the insert table method");
		Timestamp now = new Timestamp(new Date().getTime());
		// The connection is obtained before the try, so anything getConn throws reaches the caller
		// instead of becoming an E reply.
		conn = DB2Connection.getConn(dataBase, username,password);
		try{
			System.out.println("Logging called");
			PreparedStatement insertStmt;
			int result=0;
			// Eleven placeholders map in order to the eleven listed columns. The table name is
			// concatenated, so it must be a qualified name the database accepts, such as
			// ALSBLOGGING.ESBTRANTRACKER.
			String query = "INSERT into " + tableName + " (SYSTEMNAME , LOB, POLICYNUM, STATUS, REQUEST ,URL, INSERTTIMESTAMP, HOUSEHOLDNUM , TRANSACTIONID, ERROR_DESC, AGT_TRANS_TIMESTMP)"
					+" values (?,?,?,?,?,?,?,?,?,?,?)";
			insertStmt = conn.prepareStatement(query);

			System.out.println("query:::"+ query);

			// systemName, status, url, householdNum and transactionId are trimmed without a null
			// check, so each must be non-null. A null one raises NullPointerException, which the
			// generic catch turns into an E reply carrying e.getMessage().
			insertStmt.setString(1,systemName.trim());
			// A null or empty lob is bound unchanged, so the column receives NULL or an empty
			// string. Any other value is trimmed first, and policyNumber below follows the same
			// rule.
			if(lob==null || lob.equalsIgnoreCase("")){
				insertStmt.setString(2,lob);
			}else{
				insertStmt.setString(2,lob.trim());
			}
			
			if(policyNumber==null||policyNumber.equalsIgnoreCase("")){
				insertStmt.setString(3,policyNumber);
			}else{
				insertStmt.setString(3,policyNumber.trim());
			}
			insertStmt.setString(4,status.trim());
			insertStmt.setString(5,requestXml);
			insertStmt.setString(6,url.trim());
			// INSERTTIMESTAMP is bound as the Timestamp's text form, yyyy-mm-dd
			// hh:mm:ss.fffffffff, and relies on the database converting that string.
			insertStmt.setString(7,now.toString());
			insertStmt.setString(8,householdNum.trim());
			insertStmt.setString(9,transactionId.trim());
			// Error text longer than 199 characters is cut to its first 199, so a 250-character
			// message is stored as characters 0 to 198. Null is bound as NULL.
			if(errorDescription!=null && errorDescription.length()>199){
				insertStmt.setString(10,errorDescription.substring(0,199));
			}else{
				insertStmt.setString(10,errorDescription);
			}
			// Stored exactly as given; isErroredOrPendingEsignTxn later compares this column with
			// a caller's value using <.
			insertStmt.setString(11,agentTransTimestamp);
			result=insertStmt.executeUpdate();
			// A single-row INSERT reports 1 on success, so any other count becomes status E.
			if(result != 1)
			{
				System.out.println("No record inserted.");
				returnValBuffer.append("<message>No record inserted</message>");
				returnValBuffer.append("<status>E</status>");
			}else{
				System.out.println("inserted successfully.");
				returnValBuffer.append("<message>inserted successfully</message>");
				returnValBuffer.append("<status>S</status>");
			}

			conn.close();
			System.out.println("inserted successfully.");

		}catch(SQLException sql){
			// Database errors are reported as errorCode:message inside the message element,
			// followed by status E.
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}catch( Exception e){
			returnValBuffer.append("<message>"+ e.getMessage() +"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace();

			System.out.println("Unable to connect..please try again after some time");
		}finally{

			// A failure while closing is only printed, so it never changes the reply already
			// built.
			try {
				conn.close();

			} catch (Exception e) {

				e.printStackTrace();

			}
		}
		// The closing tag is appended after finally, so success and error replies share the same
		// envelope.
		returnValBuffer.append("</transactionNotification>");
		return returnValBuffer.toString();
	}
	
	/**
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
	 * This is to update transaction based on transaction id
	 */
	public static String updateTranTracker(String systemName,
			String lob,
			String policyNumber,
			String status,
			String requestXml,
			String url,
			String householdNum,
			String transactionId,
			String errorDescription,
			String reprocessedIndicator, 
			String username,
			String password,
			String dataBase,
			String tableName ) throws Exception{

		Connection conn;
		StringBuffer returnValBuffer = new StringBuffer();
		returnValBuffer.append("<transactionNotification>");
		Timestamp now = new Timestamp(new Date().getTime());
		// The transaction id is the only row selector. Without a non-empty id no connection is
		// made and the reply is E with "TransactionId is mandatory".
		if(transactionId!=null && !transactionId.equalsIgnoreCase("")){
		conn = DB2Connection.getConn(dataBase, username,password);
		try{
			System.out.println("Logging called");
			PreparedStatement updateStmt;
			StringBuffer updateStmtBuffer = new StringBuffer();
			// The SET list includes only the non-null, non-empty arguments, each followed by a
			// comma. An empty argument therefore leaves its column unchanged rather than clearing
			// it.
			updateStmtBuffer.append("UPDATE "+ tableName + " SET ");
			
			if(systemName!=null && !systemName.equalsIgnoreCase("")){
				updateStmtBuffer.append(" SYSTEMNAME = ?,");
			}
			if(lob!=null && !lob.equalsIgnoreCase("")){
				updateStmtBuffer.append(" LOB = ?,");
			}
			if(policyNumber!=null && !policyNumber.equalsIgnoreCase("")){
				updateStmtBuffer.append(" POLICYNUM = ?,");
			}
			if(status!=null && !status.equalsIgnoreCase("")){
				updateStmtBuffer.append(" STATUS = ?,");
			}
			if(requestXml!=null && !requestXml.equalsIgnoreCase("")){
				updateStmtBuffer.append(" REQUEST = ?,");
			}
			if(url!=null && !url.equalsIgnoreCase("")){
				updateStmtBuffer.append(" URL = ?,");
			}
			if(householdNum!=null && !householdNum.equalsIgnoreCase("")){
				updateStmtBuffer.append(" HOUSEHOLDNUM = ?,");
			}
			if(errorDescription!=null && !errorDescription.equalsIgnoreCase("")){
				updateStmtBuffer.append(" ERROR_DESC = ?,");
			}
			if(reprocessedIndicator!=null && !reprocessedIndicator.equalsIgnoreCase("")){
				updateStmtBuffer.append(" REPROCESSED_IND = ?,");
			}
			// UPDATETIMESTAMP is always set, so the SET list is never empty and always ends with
			// the comma that the next step strips.
			updateStmtBuffer.append(" UPDATETIMESTAMP = ?,");

			String strStatement = updateStmtBuffer.toString();

			strStatement = strStatement.substring(0, strStatement.length() - 1);// To remove the last ','.

			updateStmtBuffer = new StringBuffer(strStatement);

			// With only status given and table T, the final text is "UPDATE T SET  STATUS = ?,
			// UPDATETIMESTAMP = ? where TRANSACTIONID = ?".
			updateStmtBuffer.append(" where TRANSACTIONID = ?");
			
			System.out.println("insert statement"+updateStmtBuffer.toString());
			updateStmt = conn.prepareStatement(updateStmtBuffer.toString());
			// Parameters are bound with a running index, in the same order and under the same
			// conditions as the SET clauses were appended. Changing one condition without the
			// other shifts every later placeholder.
			int count = 1;

			// Values here are bound untrimmed, unlike in the insert; only transactionId is trimmed
			// below.
			if(systemName!=null && !systemName.equalsIgnoreCase("")){
				updateStmt.setString(count, systemName);
				count++;
			}

			if(lob!=null && !lob.equalsIgnoreCase("")){
				updateStmt.setString(count, lob);
				count++;
			}

			if(policyNumber!=null && !policyNumber.equalsIgnoreCase("")){
				updateStmt.setString(count, policyNumber);
				count++;
			}

			if(status!=null && !status.equalsIgnoreCase("")){
				updateStmt.setString(count, status);
				count++;
			}

			if(requestXml!=null && !requestXml.equalsIgnoreCase("")){
				updateStmt.setString(count, requestXml);
				count++;
			}

			if(url!=null && !url.equalsIgnoreCase("")){
				updateStmt.setString(count, url);
				count++;
			}

			if(householdNum!=null && !householdNum.equalsIgnoreCase("")){
				updateStmt.setString(count, householdNum);
				count++;
			}

			if(errorDescription!=null && !errorDescription.equalsIgnoreCase("")){
				updateStmt.setString(count, errorDescription);				
				count++;
			}
			if(reprocessedIndicator!=null && !reprocessedIndicator.equalsIgnoreCase("")){
				updateStmt.setString(count, reprocessedIndicator);				
				count++;
			}

			System.out.println("now"+now);
			// Tracing status-only input: status takes index 1, the timestamp index 2 and
			// transactionId index 3. The final count therefore equals the number of placeholders.
			updateStmt.setTimestamp(count, now);
			count++;
			System.out.println("transactionId"+transactionId.trim());
			updateStmt.setString(count, transactionId.trim());
			
			System.out.println("count"+count);
			int result = updateStmt.executeUpdate();
			System.out.println(result);
			
			// Any positive count is success, so several rows sharing the id are all updated and
			// still give S. Zero matches gives E.
			if(result <1){
				System.out.println("No record UPDATED");
				returnValBuffer.append("<message>No record UPDATED</message>");
				returnValBuffer.append("<status>E</status>");
			}else{
				System.out.println("UPDATED successfully");
				returnValBuffer.append("<message>UPDATED successfully</message>");
				returnValBuffer.append("<status>S</status>");
			}
			conn.close();

		}catch(SQLException sql){
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}catch( Exception e){
			e.printStackTrace();

			System.out.println("Unable to connect..please try again after some time");
			returnValBuffer.append("<message>Unable to connect..please try again after some time</message>");
			returnValBuffer.append("<status>E</status>");
		}finally{

			try {
				conn.close();

			} catch (Exception e) {

				e.printStackTrace();

			}
		}
		returnValBuffer.append("</transactionNotification>");
		return returnValBuffer.toString();
		}else{
			returnValBuffer.append("<message>TransactionId is mandatory</message>");
			returnValBuffer.append("<status>E</status>");
			returnValBuffer.append("</transactionNotification>");
			return returnValBuffer.toString();
		}
	}
	/**
	 * @param policyNumber
	 * @param householdNum
	 * @param reprocessedIndicator
	 * @param username
	 * @param password
	 * @param dataBase
	 * @param tableName
	 * @return
	 * @throws Exception
	 * This is to update reprocessed indicator in transaction tracker table
	 */
	public static String updateReprocessedIndicator(String policyNumber,
			String householdNum,
			String reprocessedIndicator, 
			String username,
			String password,
			String dataBase,
			String tableName ) throws Exception{

		Connection conn;
		StringBuffer returnValBuffer = new StringBuffer();
		returnValBuffer.append("<transactionNotification>");
		Timestamp now = new Timestamp(new Date().getTime());
		// Both policyNumber and householdNum must be non-empty; otherwise the reply is E and the
		// database is not touched.
		if(policyNumber!=null && !policyNumber.equalsIgnoreCase("") && householdNum!=null && !householdNum.equalsIgnoreCase("")){
		conn = DB2Connection.getConn(dataBase, username,password);
		try{
			System.out.println("Logging called");
			StringBuffer updateStmtBuffer = new StringBuffer();
			updateStmtBuffer.append("UPDATE "+ tableName + " SET ");
			
		
			// When reprocessedIndicator is empty only UPDATETIMESTAMP is set, so matching rows
			// still get a new timestamp. No comma is stripped because the timestamp clause is
			// appended last, without one.
			if(reprocessedIndicator!=null && !reprocessedIndicator.equalsIgnoreCase("")){
				updateStmtBuffer.append(" REPROCESSED_IND = ?,");
			}
			updateStmtBuffer.append(" UPDATETIMESTAMP = ?");

			// Every row for the policy and household pair is updated, not a single transaction.
			updateStmtBuffer.append(" where POLICYNUM = ? AND HOUSEHOLDNUM = ?");
			
			System.out.println("update statement"+updateStmtBuffer.toString());
			PreparedStatement stmt = conn.prepareStatement(updateStmtBuffer.toString());
			// Index trace with an indicator: indicator 1, timestamp 2, policy 3, household 4.
			// Without an indicator the rest shift down to 1 through 3.
			int count = 1;
			if(reprocessedIndicator!=null && !reprocessedIndicator.equalsIgnoreCase("")){
				stmt.setString(count, reprocessedIndicator);
				count++;
			}
			stmt.setTimestamp(count, now);
			count++;
			stmt.setString(count, policyNumber.trim());
			count++;
			stmt.setString(count, householdNum.trim());

			// As in updateTranTracker, one or more updated rows gives S and zero gives E.
			if(stmt.executeUpdate() <1 ){
				System.out.println("No record UPDATED");
				returnValBuffer.append("<message>No record UPDATED</message>");
				returnValBuffer.append("<status>E</status>");
			}else{
				System.out.println("UPDATED successfully");
				returnValBuffer.append("<message>UPDATED successfully</message>");
				returnValBuffer.append("<status>S</status>");
			}
			conn.close();

		}catch(SQLException sql){
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}catch( Exception e){
			e.printStackTrace();

			System.out.println("Unable to connect..please try again after some time");
			returnValBuffer.append("<message>Unable to connect..please try again after some time</message>");
			returnValBuffer.append("<status>E</status>");
		}finally{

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
	 * @param systemName
	 * @param status
	 * @param requestXml
	 * @param url
	 * @param transactionId
	 * @param transactionCode
	 * @param errorDescription
	 * @param username
	 * @param password
	 * @param dataBase
	 * @param tableName
	 * @return
	 * This method for inserting REPROCESS table. 
	 * This will not contain policy  no and lob
	 */
	public static String insertZsoaTranReprocess(String systemName,
			String status,
			String requestXml,
			String url,
			String transactionId,
			String transactionCode,
			String errorDescription,
			
			String username,
			String password,
			String dataBase,
			String tableName ){

		Connection conn;
		StringBuffer returnValBuffer = new StringBuffer();
		returnValBuffer.append("<transactionNotification>");
		System.out.println("----------------inside the insert table method");
		Timestamp now = new Timestamp(new Date().getTime());
		conn = DB2Connection.getConn(dataBase, username,password);
		try{
			PreparedStatement insertStmt;
			int result=0;
			// Unlike insertTranTracker, this row carries TRANSACTIONCODE and has no household
			// number or agent timestamp. Eight placeholders match the eight columns.
			String query = "INSERT into " + tableName + " (SYSTEMNAME , STATUS, REQUEST ,URL, INSERTTIMESTAMP, TRANSACTIONID, TRANSACTIONCODE, ERROR_DESC)"
					+" values (?,?,?,?,?,?,?,?)";
			insertStmt = conn.prepareStatement(query);

			System.out.println("query:::"+ query);

			// systemName, status, url and transactionId are trimmed unguarded, so each must be
			// non-null. A null one ends in the generic catch.
			insertStmt.setString(1,systemName.trim());
			
			insertStmt.setString(2,status.trim());
			insertStmt.setString(3,requestXml);
			insertStmt.setString(4,url.trim());
			insertStmt.setString(5,now.toString());
			insertStmt.setString(6,transactionId.trim());
			// A null or empty transactionCode is stored as given; any other value is trimmed.
			if(transactionCode==null || transactionCode.equalsIgnoreCase("")){
				insertStmt.setString(7,transactionCode);
			}else{
				insertStmt.setString(7,transactionCode.trim());
			}
		
			
			// Same 199-character cut as in insertTranTracker.
			if(errorDescription!=null && errorDescription.length()>199){
				insertStmt.setString(8,errorDescription.substring(0,199));
			}else{
				insertStmt.setString(8,errorDescription);
			}
			
			result=insertStmt.executeUpdate();
			if(result != 1)
			{
				System.out.println("No record inserted.");
				returnValBuffer.append("<message>No record inserted</message>");
				returnValBuffer.append("<status>E</status>");
			}else{
				System.out.println("inserted successfully.");
				returnValBuffer.append("<message>inserted successfully</message>");
				returnValBuffer.append("<status>S</status>");
			}

			conn.close();
			System.out.println("inserted successfully.");

		}catch(SQLException sql){
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		}catch( Exception e){
			returnValBuffer.append("<message>"+ e.getMessage() +"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace();

			System.out.println("Unable to connect..please try again after some time");
		}finally{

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
	 * @param systemName
	 * @param lob
	 * @param policyNumber
	 * @param householdNumber
	 * @param tableName
	 * @param username
	 * @param password
	 * @param dataBase
	 * @return
	 * This method returns the status of a transaction for the household and policy
	 * that is not completed and not reprocessed, ignoring WetSign and DEL-PKG.
	 */
	public static String selectPendingTransaction(String systemName,
			String lob,
			String policyNumber,
			String householdNumber,
			String tableName,
			String username,
			String password,
			String dataBase){
		// Holds the last status read, which is what the reply reports when a qualifying row is
		// found.
		String status="";
		
		
		StringBuffer returnValBuffer = new StringBuffer();
		returnValBuffer.append("<transactionNotification>");

		Connection conn; 
		conn = DB2Connection.getConn(dataBase, username, password);
		// WITH UR requests uncommitted-read isolation, so rows from transactions not yet committed
		// can be seen. The systemName and lob arguments do not enter the query.
		String query = "SELECT STATUS FROM "+tableName +" where "
				+"HOUSEHOLDNUM = ? and POLICYNUM = ? and SYSTEMNAME not in ('WetSign','DEL-PKG') and REPROCESSED_IND is null WITH UR";
		System.out.println(query);

		try {
			
			PreparedStatement stmt = conn.prepareStatement(query);

			// Household and policy are bound as given, without trimming.
			stmt.setString(1, householdNumber);
			stmt.setString(2, policyNumber);
		

			ResultSet rs = stmt.executeQuery();
			boolean rowFound = false;

			// Rows are scanned until the first non-null status that, once trimmed, is not
			// "Completed" in any letter case. Null and Completed rows are skipped. The query has
			// no ORDER BY, so when several rows qualify, which status comes first is not fixed.
			while (rs.next()){				
				status = rs.getString(1);
				if(status!=null && !status.trim().equalsIgnoreCase("Completed")){
					rowFound = true;
					break;
				}
			}
			

			// Both outcomes carry status S. No pending row gives the marker No_Pending_Records;
			// otherwise the message is the trimmed status, e.g. "Pending  " becomes
			// <message>Pending</message>.
			if(!rowFound) { 
				System.out.println("No records found.");
				returnValBuffer.append("<message>No_Pending_Records</message>");
				returnValBuffer.append("<status>S</status>");
			} else {
				System.out.println("record found successfully.");
				returnValBuffer.append("<message>"+status.trim()+"</message>");
				returnValBuffer.append("<status>S</status>");
			}				
			conn.close();	

		} catch (SQLException sql) {
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		} catch (Exception e) {
			returnValBuffer.append("<message>"+ e.getMessage() +"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace(); 
			System.out.println("Unable to connect..please try again after some time");
		}finally{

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
	 * @param policyNumber
	 * @param householdNumber
	 * @param agentTransTimestamp
	 * @param tableName
	 * @param username
	 * @param password
	 * @param dataBase
	 * @return
	 * This method for checking if an earlier esign or ChangeTxn or delivery package
	 * transaction is not in Completed status and not reprocessed.
	 */
	public static String isErroredOrPendingEsignTxn(String policyNumber,
			String householdNumber,
			String agentTransTimestamp,
			String tableName,
			String username,
			String password,
			String dataBase){
		String status="";
		
		
		StringBuffer returnValBuffer = new StringBuffer();
		returnValBuffer.append("<transactionNotification>");

		Connection conn; 
		conn = DB2Connection.getConn(dataBase, username, password);
		// All filtering happens in SQL: an agent timestamp earlier than the argument, no
		// reprocessed indicator, one of three system names, and a status other than exactly
		// 'Completed'. The SQL comparison is case-sensitive, unlike the Java check in
		// selectPendingTransaction.
		String query = "SELECT STATUS FROM "+tableName +" where "
				+"HOUSEHOLDNUM = ? and POLICYNUM = ? and AGT_TRANS_TIMESTMP < ? and REPROCESSED_IND is null and " +
				"SYSTEMNAME in ('eSign','ChngTxn','DEL-PKG') and STATUS != 'Completed' WITH UR";
		System.out.println(query);

		try {
			
			PreparedStatement stmt = conn.prepareStatement(query);

			stmt.setString(1, householdNumber);
			stmt.setString(2, policyNumber);
			// The timestamp is bound as a string, so the < comparison works on whatever form the
			// caller and insertTranTracker supply.
			stmt.setString(3, agentTransTimestamp);
			

			ResultSet rs = stmt.executeQuery();
			boolean rowFound = false;

			// Only the first returned row is read, and any match sets rowFound.
			if (rs.next()){				
				status = rs.getString(1);
					rowFound = true;
			}
			

			// No match gives status S with the marker No_Pending_Failed_Txn. In SQL, STATUS !=
			// 'Completed' is not true for NULL, so a matched status is never null and can be
			// trimmed.
			if(!rowFound) { 
				System.out.println("No records found.");
				returnValBuffer.append("<message>No_Pending_Failed_Txn</message>");
				returnValBuffer.append("<status>S</status>");
			} else {
				System.out.println("record found successfully.");
				returnValBuffer.append("<message>"+status.trim()+"</message>");
				returnValBuffer.append("<status>S</status>");
			}				
			conn.close();	

		} catch (SQLException sql) {
			returnValBuffer.append("<message>"+sql.getErrorCode()+":"+sql.getMessage()+"</message>");
			returnValBuffer.append("<status>E</status>");
		} catch (Exception e) {
			returnValBuffer.append("<message>"+ e.getMessage() +"</message>");
			returnValBuffer.append("<status>E</status>");
			e.printStackTrace(); 
			System.out.println("Unable to connect..please try again after some time");
		}finally{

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
	 * Empty entry point; running the class this way does nothing.
	 */
	public static void main(String[] args){

	}

}
