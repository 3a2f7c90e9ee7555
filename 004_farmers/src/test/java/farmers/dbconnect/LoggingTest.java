/*
 * Writes trace rows through Logging.logDetails into a fresh H2 database and checks them with
 * H2.row. It also checks that getLogDetails prints the matching rows to standard output as
 * tab-separated columns and returns an empty result. Of the three rows, one differs by entity id
 * and one by source, so the filter must use both.
 */
package farmers.dbconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import farmers.H2;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class LoggingTest {

	@Test
	public void logDetailsWritesOneTraceRow() throws Exception {
		String url = H2.newUrl();
		Logging.logDetails("SRV", "ESB", "POLICY", "Policy", "P1", "<req/>", "<resp/>", "S", "tester", url, "sa", "");

		// TRACE_ROW groups identical rows, so the leading 1 means one row, and TRUE means CREATED
		// was set.
		assertEquals(Arrays.asList("1", "SRV", "ESB", "POLICY", "Policy", "P1", "<req/>", "<resp/>", "S", "TRUE", "tester"),
				H2.row(url, H2.TRACE_ROW));
	}

	@Test
	public void getLogDetailsPrintsTheMatchingRows() throws Exception {
		String url = H2.newUrl();
		Logging.logDetails("SRV", "ESB", "POLICY", "Policy", "P1", "<first/>", "<resp/>", "S", "tester", url, "sa", "");
		Logging.logDetails("SRV", "ESB", "POLICY", "Policy", "P2", "<second/>", "<resp/>", "S", "tester", url, "sa", "");
		Logging.logDetails("SRV", "CRM", "POLICY", "Policy", "P1", "<third/>", "<resp/>", "S", "tester", url, "sa", "");

		// System.out is swapped for a buffer and put back in finally, so later output reaches the
		// console even when the assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			assertTrue(Logging.getLogDetails("SRV", "ESB", "POLICY", "P1", "S", "tester", url, "sa", "").isEmpty());
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// The printed line must list the eight stored columns in order, followed by a tab before
		// the created time.
		assertTrue(text, text.contains("SRV\tESB\tPOLICY\tPolicy\tP1\t<first/>\t<resp/>\tS\t"));
		assertFalse(text, text.contains("<second/>"));
		assertFalse(text, text.contains("<third/>"));
	}
}
