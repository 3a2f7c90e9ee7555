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

		assertEquals(Arrays.asList("1", "SRV", "ESB", "POLICY", "Policy", "P1", "<req/>", "<resp/>", "S", "TRUE", "tester"),
				H2.row(url, H2.TRACE_ROW));
	}
}
