package farmers.dbconnect;

import java.sql.Connection;
import java.sql.DriverManager;

public class DB2Connection {

	/**
	 * Opens a connection to the given JDBC URL. On failure the stack trace is printed and null is
	 * returned, so the caller's own catch reports the error.
	 */
	public static Connection getConn(String url, String user, String pwd) {
		Connection conn = null;
		try {
			conn = DriverManager.getConnection(url, user, pwd);
		} catch (Exception e) {
			// A failure of any kind, including no driver for the URL, is caught here and never
			// thrown.
			e.printStackTrace();
		}
		return conn;
	}
}
