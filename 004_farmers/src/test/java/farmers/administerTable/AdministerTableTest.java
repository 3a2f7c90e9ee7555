/*
 * Exercises AdministerTable's tracker operations against a fresh in-memory H2 database for each
 * test, made by H2.newUrl with the schema script loaded, and reads rows back with H2.row. Each
 * operation returns a transactionNotification string: status S on success, or status E with a
 * message on a validation or database failure. The track and update helpers fill the long
 * positional argument lists with policy P1, household H1 and user sa, so each test varies only the
 * system, status, transaction id and timestamps. Later tests mix inserts and updates to fix which
 * rows the pending and errored queries count.
 */
package farmers.administerTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import farmers.H2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class AdministerTableTest {

	/**
	 * TRACKER is the schema-qualified table name passed to each call; OK and FAILED are the fixed
	 * endings of every reply, so tests can compare a whole reply or only its tail.
	 */
	private static final String TRACKER = "ALSBLOGGING.ESBTRANTRACKER";
	private static final String OK = "<status>S</status></transactionNotification>";
	private static final String FAILED = "<status>E</status></transactionNotification>";

	private String url;

	/**
	 * A new database name per test keeps rows from carrying over between tests.
	 */
	@Before
	public void newDatabase() {
		url = H2.newUrl();
	}

	/**
	 * track passes a null error description and the sa user with an empty password; agentTimestamp
	 * may be null.
	 */
	private String track(String system, String status, String transactionId, String agentTimestamp) {
		return AdministerTable.insertTranTracker(system, "A", "P1", status, "<req/>", "http://esb", "H1",
				transactionId, null, agentTimestamp, "sa", "", url, TRACKER);
	}

	/**
	 * update passes "" or null for every field a test does not set;
	 * updateTranTrackerChangesOnlyTheGivenFields shows that such blanks leave the stored columns
	 * as they were.
	 */
	private String update(String status, String transactionId, String errorDescription, String reprocessed) throws Exception {
		return AdministerTable.updateTranTracker("", null, "", status, "", null, "", transactionId, errorDescription,
				reprocessed, "sa", "", url, TRACKER);
	}

	@Test
	public void insertTranTrackerWritesOneTrimmedRow() throws Exception {
		// A 250-character error description; the expected stored length of 199 shows
		// insertTranTracker cuts it down.
		char[] longError = new char[250];
		Arrays.fill(longError, 'x');
		// Every text argument is padded with spaces; the expected row shows all of them trimmed
		// except REQUEST, which keeps " <req/> ".
		String reply = AdministerTable.insertTranTracker(" eSign ", " A ", " P1 ", " Pending ", " <req/> ", " http://esb ",
				" H1 ", " T1 ", new String(longError), "2026-01-01 10:00:00", "sa", "", url, TRACKER);

		assertEquals("<transactionNotification><message>inserted successfully</message>" + OK, reply);
		// The query groups on every column, so a leading count of 1 proves exactly one row;
		// INSERTTIMESTAMP is only checked for being set.
		assertEquals(Arrays.asList("1", "eSign", "A", "P1", "Pending", " <req/> ", "http://esb", "H1", "T1", "199",
				"2026-01-01 10:00:00", "TRUE"),
				H2.row(url, "select count(*), SYSTEMNAME, LOB, POLICYNUM, STATUS, REQUEST, URL, HOUSEHOLDNUM, TRANSACTIONID,"
						+ " length(ERROR_DESC), AGT_TRANS_TIMESTMP, INSERTTIMESTAMP is not null from " + TRACKER
						+ " group by SYSTEMNAME, LOB, POLICYNUM, STATUS, REQUEST, URL, HOUSEHOLDNUM, TRANSACTIONID,"
						+ " ERROR_DESC, AGT_TRANS_TIMESTMP, INSERTTIMESTAMP"));
	}

	@Test
	public void insertTranTrackerReportsANullSystemName() throws Exception {
		// A null system name fails with status E, and the count of 0 shows no row was written.
		assertTrue(AdministerTable.insertTranTracker(null, "A", "P1", "Pending", "<req/>", "http://esb", "H1", "T1", null,
				null, "sa", "", url, TRACKER).endsWith(FAILED));
		assertEquals("0", H2.row(url, "select count(*) from " + TRACKER).get(0));
	}

	@Test
	public void updateTranTrackerChangesOnlyTheGivenFields() throws Exception {
		track("eSign", "Pending", "T1", null);
		track("eSign", "Pending", "T2", null);

		// " T1 " still matches T1, so the id is trimmed before the row is looked up.
		assertEquals("<transactionNotification><message>UPDATED successfully</message>" + OK,
				update("Failed", " T1 ", "timed out", "Y"));
		assertEquals(Arrays.asList("eSign", "A", "P1", "Failed", "<req/>", "http://esb", "H1", "timed out", "Y", "TRUE"),
				H2.row(url, "select SYSTEMNAME, LOB, POLICYNUM, STATUS, REQUEST, URL, HOUSEHOLDNUM, ERROR_DESC,"
						+ " REPROCESSED_IND, UPDATETIMESTAMP is not null from " + TRACKER + " where TRANSACTIONID = ?", "T1"));
		// T2 keeps status Pending with a null reprocessed flag and update timestamp, so only the
		// row with the given id changes.
		assertEquals(Arrays.asList("Pending", null, null),
				H2.row(url, "select STATUS, REPROCESSED_IND, UPDATETIMESTAMP from " + TRACKER + " where TRANSACTIONID = ?", "T2"));
	}

	@Test
	public void updateTranTrackerNeedsAKnownTransactionId() throws Exception {
		track("eSign", "Pending", "T1", null);

		// An empty id and a null id are both rejected, an unknown T9 gives "No record UPDATED",
		// and the stored status stays Pending throughout.
		assertEquals("<transactionNotification><message>TransactionId is mandatory</message>" + FAILED,
				update("Failed", "", null, null));
		assertEquals("<transactionNotification><message>TransactionId is mandatory</message>" + FAILED,
				update("Failed", null, null, null));
		assertEquals("<transactionNotification><message>No record UPDATED</message>" + FAILED,
				update("Failed", "T9", null, null));
		assertEquals("Pending", H2.row(url, "select STATUS from " + TRACKER).get(0));
	}

	@Test
	public void updateReprocessedIndicatorMarksThePolicyAndHousehold() throws Exception {
		// T1 and T2 share P1 and H1 under different systems, while T3 uses policy P2.
		track("eSign", "Failed", "T1", null);
		track("ChngTxn", "Failed", "T2", null);
		AdministerTable.insertTranTracker("eSign", "A", "P2", "Failed", "<req/>", "http://esb", "H1", "T3", null, null,
				"sa", "", url, TRACKER);

		assertEquals("<transactionNotification><message>UPDATED successfully</message>" + OK,
				AdministerTable.updateReprocessedIndicator(" P1 ", " H1 ", "Y", "sa", "", url, TRACKER));
		assertEquals(Arrays.asList("2"), H2.row(url, "select count(*) from " + TRACKER
				+ " where REPROCESSED_IND = 'Y' and UPDATETIMESTAMP is not null and POLICYNUM = ?", "P1"));
		assertEquals(Arrays.asList((String) null), H2.row(url, "select REPROCESSED_IND from " + TRACKER + " where POLICYNUM = ?", "P2"));

		// An empty policy number or a null household gives the same mandatory-field reply.
		String mandatory = "<transactionNotification><message>PolicyNumber and Household are mandatory</message>" + FAILED;
		assertEquals(mandatory, AdministerTable.updateReprocessedIndicator("", "H1", "Y", "sa", "", url, TRACKER));
		assertEquals(mandatory, AdministerTable.updateReprocessedIndicator("P1", null, "Y", "sa", "", url, TRACKER));
	}

	@Test
	public void insertZsoaTranReprocessWritesOneRow() throws Exception {
		String table = "ALSBLOGGING.ZSOATRANREPROCESS";
		// The padded system, status, URL, id and code are stored trimmed; REQUEST and ERROR_DESC
		// are passed without padding.
		assertEquals("<transactionNotification><message>inserted successfully</message>" + OK,
				AdministerTable.insertZsoaTranReprocess(" eSign ", " Failed ", "<req/>", " http://esb ", " T1 ", " C7 ",
						"timed out", "sa", "", url, table));
		assertEquals(Arrays.asList("1", "eSign", "Failed", "<req/>", "http://esb", "T1", "C7", "timed out", "TRUE"),
				H2.row(url, "select count(*), SYSTEMNAME, STATUS, REQUEST, URL, TRANSACTIONID, TRANSACTIONCODE, ERROR_DESC,"
						+ " INSERTTIMESTAMP is not null from " + table
						+ " group by SYSTEMNAME, STATUS, REQUEST, URL, TRANSACTIONID, TRANSACTIONCODE, ERROR_DESC, INSERTTIMESTAMP"));
	}

	@Test
	public void selectPendingTransactionSkipsCompletedExcludedAndReprocessedRows() throws Exception {
		// T1 is Completed, T2 and T3 are WetSign and DEL-PKG, T4 failed but is marked reprocessed
		// by an update with a null status, and T5 is on policy P2; none counts, so the reply is
		// No_Pending_Records with status S.
		track("eSign", "Completed", "T1", null);
		track("WetSign", "Pending", "T2", null);
		track("DEL-PKG", "Pending", "T3", null);
		track("ChngTxn", "Failed", "T4", null);
		update(null, "T4", null, "Y");
		AdministerTable.insertTranTracker("eSign", "A", "P2", "Pending", "<req/>", "http://esb", "H1", "T5", null, null,
				"sa", "", url, TRACKER);

		assertEquals("<transactionNotification><message>No_Pending_Records</message>" + OK,
				AdministerTable.selectPendingTransaction("eSign", "A", "P1", "H1", TRACKER, "sa", "", url));

		// An unreprocessed Errored ChngTxn row for P1 and H1 makes the message read Errored, while
		// the status is still S.
		track("ChngTxn", "Errored", "T6", null);
		assertEquals("<transactionNotification><message>Errored</message>" + OK,
				AdministerTable.selectPendingTransaction("eSign", "A", "P1", "H1", TRACKER, "sa", "", url));
	}

	@Test
	public void isErroredOrPendingEsignTxnCountsEarlierOpenEsignChangeAndDeliveryRows() throws Exception {
		// With a cut-off of 2026-01-02 09:00:00, T1 is Completed, T2 comes after the cut-off, T3
		// is WetSign and T4 is reprocessed, so none counts; the DEL-PKG row added later, failed
		// and before the cut-off, turns the message into Failed.
		track("eSign", "Completed", "T1", "2026-01-01 09:00:00");
		track("eSign", "Pending", "T2", "2026-01-03 09:00:00");
		track("WetSign", "Pending", "T3", "2026-01-01 09:00:00");
		track("ChngTxn", "Failed", "T4", "2026-01-01 09:00:00");
		update(null, "T4", null, "Y");

		assertEquals("<transactionNotification><message>No_Pending_Failed_Txn</message>" + OK,
				AdministerTable.isErroredOrPendingEsignTxn("P1", "H1", "2026-01-02 09:00:00", TRACKER, "sa", "", url));

		track("DEL-PKG", "Failed", "T5", "2026-01-01 09:00:00");
		assertEquals("<transactionNotification><message>Failed</message>" + OK,
				AdministerTable.isErroredOrPendingEsignTxn("P1", "H1", "2026-01-02 09:00:00", TRACKER, "sa", "", url));
	}

	@Test
	public void sqlCommandsWidensTheUrlColumn() throws Exception {
		// db.url points at this test's database only while sqlCommands runs and is cleared in
		// finally, even if it throws.
		System.setProperty("db.url", url);
		try {
			TestLogging.sqlCommands();
		} finally {
			System.clearProperty("db.url");
		}
		// The column's metadata is then read directly: URL in ESBTRANTRACKER must be CHARACTER
		// with length 200.
		try (Connection conn = DriverManager.getConnection(url, "dbuser", "<DB_PASSWORD>")) {
			ResultSet rs = conn.createStatement().executeQuery("select DATA_TYPE, CHARACTER_MAXIMUM_LENGTH from"
					+ " INFORMATION_SCHEMA.COLUMNS where TABLE_NAME = 'ESBTRANTRACKER' and COLUMN_NAME = 'URL'");
			rs.next();
			assertEquals("CHARACTER", rs.getString(1));
			assertEquals(200, rs.getInt(2));
		}
	}

	@Test
	public void aDatabaseThatCannotBeOpenedGivesStatusE() throws Exception {
		// No JDBC driver accepts this URL, so the connection never opens, and each of the six
		// operations must still return a reply ending in status E.
		String bad = "jdbc:nowhere:alsb";
		assertTrue(AdministerTable.insertTranTracker("eSign", "A", "P1", "Pending", "<req/>", "http://esb", "H1", "T1",
				null, null, "sa", "", bad, TRACKER).endsWith(FAILED));
		assertTrue(AdministerTable.updateTranTracker("", "", "", "Failed", "", "", "", "T1", "", "", "sa", "", bad, TRACKER)
				.endsWith(FAILED));
		assertTrue(AdministerTable.updateReprocessedIndicator("P1", "H1", "Y", "sa", "", bad, TRACKER).endsWith(FAILED));
		assertTrue(AdministerTable.insertZsoaTranReprocess("eSign", "Failed", "<req/>", "http://esb", "T1", null, null,
				"sa", "", bad, "ALSBLOGGING.ZSOATRANREPROCESS").endsWith(FAILED));
		assertTrue(AdministerTable.selectPendingTransaction("eSign", "A", "P1", "H1", TRACKER, "sa", "", bad).endsWith(FAILED));
		assertTrue(AdministerTable.isErroredOrPendingEsignTxn("P1", "H1", "2026-01-02 09:00:00", TRACKER, "sa", "", bad)
				.endsWith(FAILED));
	}

	@Test
	public void updatesCloseTheConnectionWhenTheStatementFails() throws Exception {
		// The missing table makes both statements fail after the connection opens; afterwards the
		// only session is H2.row's own, so both failed updates closed their connections.
		String missing = "ALSBLOGGING.NO_SUCH_TABLE";
		assertTrue(AdministerTable.updateTranTracker("", null, "", "Failed", "", null, "", "T1", "", "", "sa", "", url, missing).endsWith(FAILED));
		assertTrue(AdministerTable.updateReprocessedIndicator("P1", "H1", "Y", "sa", "", url, missing).endsWith(FAILED));
		assertEquals("1", H2.row(url, "select count(*) from information_schema.sessions").get(0));
	}
}
