/*
 * Covers this module's AdministerTable against a fresh H2 database per test. track inserts rows
 * for policy P1, household H1, a space-padded line of business " A " and error "timed out".
 * transaction reads one row's key columns and renders them as a list string, so each assertion
 * compares one readable string. The tests fix that blank update arguments keep stored values, that
 * the pending query skips WetSign and DEL-PKG rows, and that the errored query skips DEL-PKG rows.
 */
package farmers.administerTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import farmers.H2;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class AdministerTableTest {

	private static final String TRACKER = "ALSBLOGGING.ESBTRANTRACKER";
	private static final String OK = "<status>S</status></transactionNotification>";

	private String url;

	/**
	 * A new database for each test keeps rows from one test out of the next.
	 */
	@Before
	public void newDatabase() {
		url = H2.newUrl();
	}

	private String track(String system, String status, String transactionId, String agentTimestamp) {
		// The padded " A " is read back as A, so every stored row shows the trimming.
		return AdministerTable.insertTranTracker(system, " A ", "P1", status, "<req/>", "http://esb", "H1",
				transactionId, "timed out", agentTimestamp, "sa", "", url, TRACKER);
	}

	private String transaction(String transactionId) throws Exception {
		// The last column is TRUE or FALSE for whether UPDATETIMESTAMP is set.
		return H2.row(url, "select SYSTEMNAME, LOB, STATUS, ERROR_DESC, REPROCESSED_IND, UPDATETIMESTAMP is not null from "
				+ TRACKER + " where TRANSACTIONID = ?", transactionId).toString();
	}

	@Test
	public void insertTranTrackerWritesOneRow() throws Exception {
		assertEquals("<transactionNotification><message>inserted successfully</message>" + OK,
				track("eSign", "Pending", " T1 ", "2026-01-01 10:00:00"));
		// After an insert the reprocessed flag is null and no update timestamp is set, and the id
		// " T1 " is stored trimmed, so the lookup by T1 finds it.
		assertEquals("[eSign, A, Pending, timed out, null, FALSE]", transaction("T1"));
	}

	@Test
	public void updateTranTrackerChangesOnlyTheGivenFields() throws Exception {
		track("eSign", "Pending", "T1", null);

		assertEquals("<transactionNotification><message>UPDATED successfully</message>" + OK,
				AdministerTable.updateTranTracker("", null, "", "Failed", "", null, "", "T1", "", "Y", "sa", "", url, TRACKER));
		assertEquals("[eSign, A, Failed, timed out, Y, TRUE]", transaction("T1"));
		// An unknown id gives "No record UPDATED" with status E.
		assertEquals("<transactionNotification><message>No record UPDATED</message><status>E</status></transactionNotification>",
				AdministerTable.updateTranTracker("", null, "", "Failed", "", null, "", "T9", "", "", "sa", "", url, TRACKER));
	}

	@Test
	public void updateReprocessedIndicatorMarksThePolicyAndHousehold() throws Exception {
		track("eSign", "Failed", "T1", null);

		// Every row for P1 and H1 gets Y and an update timestamp.
		assertEquals("<transactionNotification><message>UPDATED successfully</message>" + OK,
				AdministerTable.updateReprocessedIndicator("P1", "H1", "Y", "sa", "", url, TRACKER));
		assertEquals("[eSign, A, Failed, timed out, Y, TRUE]", transaction("T1"));
	}

	@Test
	public void insertZsoaTranReprocessWritesOneRow() throws Exception {
		String table = "ALSBLOGGING.ZSOATRANREPROCESS";
		assertEquals("<transactionNotification><message>inserted successfully</message>" + OK,
				AdministerTable.insertZsoaTranReprocess("eSign", "Failed", "<req/>", "http://esb", "T1", " C7 ", "timed out",
						"sa", "", url, table));
		assertEquals(Arrays.asList("1", "eSign", "Failed", "T1", "C7"),
				H2.row(url, "select count(*), SYSTEMNAME, STATUS, TRANSACTIONID, TRANSACTIONCODE from " + table
						+ " group by SYSTEMNAME, STATUS, TRANSACTIONID, TRANSACTIONCODE"));
	}

	@Test
	public void selectPendingTransactionSkipsWetSignAndDeliveryRows() throws Exception {
		// Pending WetSign and DEL-PKG rows and a Completed eSign row are all ignored.
		track("WetSign", "Pending", "T1", null);
		track("DEL-PKG", "Pending", "T2", null);
		track("eSign", "Completed", "T3", null);
		assertEquals("<transactionNotification><message>No_Pending_Records</message>" + OK,
				AdministerTable.selectPendingTransaction("eSign", "A", "P1", "H1", TRACKER, "sa", "", url));

		track("eSign", "Errored", "T4", null);
		assertEquals("<transactionNotification><message>Errored</message>" + OK,
				AdministerTable.selectPendingTransaction("eSign", "A", "P1", "H1", TRACKER, "sa", "", url));
	}

	@Test
	public void isErroredOrPendingEsignTxnLeavesDeliveryRowsOut() throws Exception {
		// A failed DEL-PKG row before the cut-off is not counted, while a failed ChngTxn row at
		// the same time is, giving Failed.
		track("DEL-PKG", "Failed", "T1", "2026-01-01 09:00:00");
		assertEquals("<transactionNotification><message>No_Pending_Failed_Txn</message>" + OK,
				AdministerTable.isErroredOrPendingEsignTxn("P1", "H1", "2026-01-02 09:00:00", TRACKER, "sa", "", url));

		track("ChngTxn", "Failed", "T2", "2026-01-01 09:00:00");
		assertEquals("<transactionNotification><message>Failed</message>" + OK,
				AdministerTable.isErroredOrPendingEsignTxn("P1", "H1", "2026-01-02 09:00:00", TRACKER, "sa", "", url));
	}

	@Test
	public void updatesCloseTheConnectionWhenTheStatementFails() throws Exception {
		// After both statements fail on the missing table, only H2.row's own session remains, so
		// the failed updates closed their connections.
		String missing = "ALSBLOGGING.NO_SUCH_TABLE";
		assertTrue(AdministerTable.updateTranTracker("", null, "", "Failed", "", null, "", "T1", "", "", "sa", "", url, missing).contains("<status>E</status>"));
		assertTrue(AdministerTable.updateReprocessedIndicator("P1", "H1", "Y", "sa", "", url, missing).contains("<status>E</status>"));
		assertEquals("1", H2.row(url, "select count(*) from information_schema.sessions").get(0));
	}
}
