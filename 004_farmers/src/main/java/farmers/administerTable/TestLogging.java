/*
 * Runs ad hoc database work against the tracker table. sqlCommands redefines the URL column as
 * CHARACTER(200), and main runs selectPendingTransaction and prints its reply. Both take the
 * database URL from the db.url system property when it is set.
 */
package farmers.administerTable;

import farmers.dbconnect.DB2Connection;

import java.sql.Connection;
import java.sql.Statement;

public class TestLogging {

	public static void sqlCommands(){
		try{
			Connection conn = DB2Connection.getConn(System.getProperty("db.url", "jdbc:db2://db2-host.example:60008/ALSBDEV"), "dbuser","<DB_PASSWORD>");
			// ALTER TABLE is DDL, so the count returned by executeUpdate is ignored.
			String command = "ALTER TABLE ALSBLOGGING.ESBTRANTRACKER ALTER COLUMN URL CHARACTER(200)";
			Statement stmt = conn.createStatement();
			stmt.executeUpdate(command);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void main(String[] args) throws Exception{
		// Calls the pending lookup with sample values and prints the reply document.
		String status = AdministerTable.selectPendingTransaction("eSign","","175054665", "0235123125","ALSBLOGGING.ESBTRANTRACKER","dbuser","<DB_PASSWORD>",
				System.getProperty("db.url", "jdbc:db2://db2-host.example:60008/ALSBDEV"));
		System.out.println(status);

	}

}
