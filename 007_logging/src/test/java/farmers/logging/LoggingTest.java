/*
 * Checks that logDetails stores one trace row with every field and a created time, and that an
 * insert that fails still releases its database connection.
 */
package farmers.logging;

import static org.junit.Assert.assertEquals;

import farmers.H2;

import java.util.Arrays;

import org.junit.Test;

public class LoggingTest {

	@Test
	public void logDetailsWritesOneTraceRow() throws Exception {
		String url = H2.newUrl();
		Logging.logDetails("SRV", "ESB", "POLICY", "Policy", "P1", "<req/>", "<resp/>", "S", "tester", url, "sa", "");

		// The leading 1 is the group count, so exactly one row was written, and TRUE means CREATED
		// was set.
		assertEquals(Arrays.asList("1", "SRV", "ESB", "POLICY", "Policy", "P1", "<req/>", "<resp/>", "S", "TRUE", "tester"),
				H2.row(url, H2.TRACE_ROW));
	}

	@Test
	public void logDetailsClosesTheConnectionWhenTheInsertFails() throws Exception {
		String url = H2.newUrl();
		// With this status the insert fails: no trace row is written, and the one remaining
		// session is H2.row's own.
		Logging.logDetails("SRV", "ESB", "POLICY", "Policy", "P1", "<req/>", "<resp/>", "Completed with warnings", "tester", url, "sa", "");

		assertEquals(Arrays.asList("0", "1"), H2.row(url, "select (select count(*) from ALSBLOGGING.LOGGING_21_TRACE),"
				+ " (select count(*) from information_schema.sessions)"));
	}
}
