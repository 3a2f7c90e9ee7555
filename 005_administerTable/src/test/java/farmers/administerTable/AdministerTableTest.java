/*
 * Tests getHouseHoldNumber by inserting tracker rows directly with only policy, line of business
 * and household set. A non-null household for the given policy and line of business comes back
 * trimmed inside a household element with status S. No match gives No_records_found, also with
 * status S, and a missing table gives status E.
 */
package farmers.administerTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import farmers.H2;

import org.junit.Test;

public class AdministerTableTest {

	private static final String TRACKER = "ALSBLOGGING.ESBTRANTRACKER";

	/**
	 * H2.row's execute returns false for an insert, so it returns an empty row, and track ignores
	 * it.
	 */
	private void track(String url, String policy, String lob, String household) throws Exception {
		H2.row(url, "insert into " + TRACKER + " (POLICYNUM, LOB, HOUSEHOLDNUM) values (?, ?, ?)", policy, lob, household);
	}

	@Test
	public void getHouseHoldNumberSkipsNullHouseholds() throws Exception {
		String url = H2.newUrl();
		// The null household on P1/A must be skipped, " H7 " comes back trimmed, and H8 is left
		// out because its line of business is B.
		track(url, "P1", "A", null);
		track(url, "P1", "A", " H7 ");
		track(url, "P1", "B", "H8");

		assertEquals("<transactionNotification><message><household>H7</household></message><status>S</status></transactionNotification>",
				AdministerTable.getHouseHoldNumber("P1", "A", TRACKER, "sa", "", url));
	}

	@Test
	public void getHouseHoldNumberReportsNoRecords() throws Exception {
		String url = H2.newUrl();
		track(url, "P1", "A", null);

		assertEquals("<transactionNotification><message>No_records_found</message><status>S</status></transactionNotification>",
				AdministerTable.getHouseHoldNumber("P1", "A", TRACKER, "sa", "", url));
		// A policy whose only row has a null household and an unknown policy give the same reply.
		assertEquals("<transactionNotification><message>No_records_found</message><status>S</status></transactionNotification>",
				AdministerTable.getHouseHoldNumber("P2", "A", TRACKER, "sa", "", url));
	}

	@Test
	public void getHouseHoldNumberReportsAMissingTable() throws Exception {
		String reply = AdministerTable.getHouseHoldNumber("P1", "A", "ALSBLOGGING.NOSUCHTABLE", "sa", "", H2.newUrl());
		assertTrue(reply, reply.endsWith("<status>E</status></transactionNotification>"));
	}
}
