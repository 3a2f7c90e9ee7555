package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SendEmailTest {

	private static GreenMail smtp;
	private static String port;

	/**
	 * Binding port 0 lets the operating system choose an unused port; the socket is closed before
	 * returning, and the number comes back as a string because funSendMail takes the port as text.
	 */
	private static String freePort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return String.valueOf(free.getLocalPort());
		}
	}

	@BeforeClass
	public static void startSmtp() throws Exception {
		port = freePort();
		// ServerSetup needs the port as an int, so the string kept for funSendMail is parsed back
		// here.
		smtp = new GreenMail(new ServerSetup(Integer.parseInt(port), "127.0.0.1", "smtp"));
		smtp.start();
	}

	@AfterClass
	public static void stopSmtp() {
		smtp.stop();
	}

	@Test
	public void funSendMailDeliversOneHtmlMessage() throws Exception {
		// On success the reply is exactly the notification with status S and no message element.
		assertEquals("<transactionNotification><status>S</status></transactionNotification>",
				SendEmail.funSendMail("agent@example.com", "esb@example.com", "Policy P1", "<b>issued</b>", "127.0.0.1", port));

		MimeMessage[] received = smtp.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("Policy P1", received[0].getSubject());
		assertEquals("esb@example.com", received[0].getFrom()[0].toString());
		assertEquals("agent@example.com", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
		// The cast to MimeMultipart requires funSendMail to send a multipart message whose first
		// part carries the body unchanged as text/html.
		MimeMultipart parts = (MimeMultipart) received[0].getContent();
		assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<b>issued</b>", parts.getBodyPart(0).getContent());
	}

	@Test
	public void funSendMailReportsAMalformedAddress() {
		// The address has two @ signs; the pattern accepts any non-empty message text, so only the
		// reply's shape and status E are fixed.
		String reply = SendEmail.funSendMail("agent@@example", "esb@example.com", "Policy P1", "<b>issued</b>", "127.0.0.1", port);
		assertTrue(reply, reply.matches("<transactionNotification><message>.+</message><status>E</status></transactionNotification>"));
	}

	@Test
	public void funSendMailUsesTheServerOfEachCall() throws Exception {
		// After a call to the shared server, a second server on another port must receive the next
		// good message, so each call has to use the host and port it is given.
		SendEmail.funSendMail("agent@@example", "esb@example.com", "Policy P1", "<b>issued</b>", "127.0.0.1", port);
		String otherPort = freePort();
		GreenMail other = new GreenMail(new ServerSetup(Integer.parseInt(otherPort), "127.0.0.1", "smtp"));
		other.start();
		try {
			assertEquals("<transactionNotification><status>S</status></transactionNotification>",
					SendEmail.funSendMail("agent@example.com", "esb@example.com", "Policy P2", "<b>issued</b>", "127.0.0.1", otherPort));
			assertEquals(1, other.getReceivedMessages().length);
		} finally {
			other.stop();
		}
	}

	@Test
	public void base64HelpersDecodeAndJoinLines() {
		// Example: "aGVsbG8gd29ybGQ=" decodes to the 11 characters "hello world".
		assertEquals("hello world", SendEmail.base64Decoder("aGVsbG8gd29ybGQ="));

		// The MIME encoder breaks its output with CRLF every 76 characters; about 77 input bytes
		// give roughly 104 Base64 characters, and the assertion on the next line confirms at least
		// one break.
		byte[] text = "A policy text long enough that MIME Base64 breaks it over more than one line.".getBytes(StandardCharsets.US_ASCII);
		String mime = java.util.Base64.getMimeEncoder().encodeToString(text);
		assertTrue(mime.contains("\r\n"));
		// base64Encoder must remove the line breaks so the result equals the basic encoder's
		// single-line output.
		assertEquals(java.util.Base64.getEncoder().encodeToString(text), SendEmail.base64Encoder(mime));
	}
}
