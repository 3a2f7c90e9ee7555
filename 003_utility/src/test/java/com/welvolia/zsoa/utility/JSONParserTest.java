/*
 * Runs JSONParser.readURLAndParse against the JDK's built-in HttpServer on a loopback port chosen
 * by the system, with one fixed reply per path registered before the server starts. When
 * E_RESPONSE is a success value in either letter case, the rawHtml field comes back with its JSON
 * escapes undone. Any other E_RESPONSE text is returned as it stands, an HTTP 500 gives "Error",
 * and a URL that cannot be used gives an empty string.
 */
package com.welvolia.zsoa.utility;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JSONParserTest {

	private static HttpServer server;
	private static String base;

	/**
	 * The body is sent as UTF-8 and its byte length, not its character count, goes to
	 * sendResponseHeaders.
	 */
	private static void reply(String path, int code, String body) {
		server.createContext(path, exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(code, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	@BeforeClass
	public static void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		reply("/success", 200, "{\"E_RESPONSE\":\"SUCCESS\",\"rawHtml\":\"<p class=\\\"note\\\">Issued</p>\"}");
		// "Success" differs in case from "SUCCESS" on /success, and the rawHtml holds a newline, a
		// tab, quotes and a backslash that must all be unescaped.
		reply("/escaped", 200, "{\"E_RESPONSE\":\"Success\",\"rawHtml\":\"<p>a\\nb\\t\\\"c\\\" \\\\d</p>\"}");
		reply("/failure", 200, "{\"E_RESPONSE\":\"Policy not found\",\"rawHtml\":\"<p>unused</p>\"}");
		// The body reports Success, but the 500 status must still give "Error".
		reply("/down", 500, "{\"E_RESPONSE\":\"Success\"}");
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void readURLAndParseReturnsTheCleanedRawHtmlOnSuccess() {
		assertEquals("<p class=\"note\">Issued</p>", JSONParser.readURLAndParse(base + "/success"));
		assertEquals("<p>a\nb\t\"c\" \\d</p>", JSONParser.readURLAndParse(base + "/escaped"));
	}

	@Test
	public void readURLAndParseReportsOtherRepliesAndFailures() {
		assertEquals("Policy not found", JSONParser.readURLAndParse(base + "/failure"));
		assertEquals("Error", JSONParser.readURLAndParse(base + "/down"));
		assertEquals("", JSONParser.readURLAndParse("no url"));
	}
}
