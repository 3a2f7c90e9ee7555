package farmers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A new H2 database in DB2 mode, loaded from db/alsblogging.sql, for each test that asks.
 */
public class H2 {

	/** The trace row of LOGGING_21_TRACE, its count first, CREATED as whether it is set. */
	public static final String TRACE_ROW = "select count(*), SERVER, SOURCE, DESTINATION, ENTITYNAME, ENTITIYID, REQUESTXML,"
			+ " RESPONSEXML, STATUS, CREATED is not null, CREATEDBY from ALSBLOGGING.LOGGING_21_TRACE group by SERVER, SOURCE,"
			+ " DESTINATION, ENTITYNAME, ENTITIYID, REQUESTXML, RESPONSEXML, STATUS, CREATED, CREATEDBY";

	/**
	 * Each call gets a new in-memory database, so no two tests share rows.
	 */
	private static int count;

	public static String newUrl() {
		// DB_CLOSE_DELAY=-1 keeps the database after its last connection closes, so a later
		// connection sees earlier rows. INIT reruns the script on every connection.
		return "jdbc:h2:mem:test" + (++count) + ";MODE=DB2;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:db/alsblogging.sql'";
	}

	/** Runs the statement as user sa; the first row it reads, each column as a string, or empty. */
	public static List<String> row(String url, String sql, String... params) throws SQLException {
		try (Connection conn = DriverManager.getConnection(url, "sa", "");
				PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				stmt.setString(i + 1, params[i]);
			List<String> row = new ArrayList<String>();
			// false means an update count, as for an insert, and gives an empty list.
			if (!stmt.execute())
				return row;
			ResultSet rs = stmt.getResultSet();
			// Only the first row is read. SQL NULL is added as Java null.
			if (rs.next())
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.add(rs.getString(i));
			return row;
		}
	}
}
