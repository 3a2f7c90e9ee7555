/*
 * Sends an HTML email over SMTP and reports the outcome as a small XML string, and offers two
 * Base64 text helpers. funSendMail sets the host and port in a session and wraps the body in a
 * one-part multipart message. It then connects, sends to the single TO address and closes. Any
 * exception ends it early with status E and the exception message. The helpers return the
 * exception text instead of throwing.
 */
package com;

import com.sun.mail.util.BASE64DecoderStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

public class SendEmail {

	public static String funSendMail(String toAddress, String fromAddress,
			String subject, String emailBody, String smtpServer, String port) {

		System.out.println("Sending mail...");
		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.host", smtpServer);
		props.setProperty("mail.smtp.port", port);

		// The buffer holds the opening root tag; each exit path appends a status child and the
		// closing tag.
		StringBuffer returnValBuffer = new StringBuffer();
		returnValBuffer.append("<transactionNotification>");
		try{
		Session mailSession = Session.getInstance(props, null);
		// Debug mode makes the mail library print the SMTP exchange to the console.
		mailSession.setDebug(true);
		Transport transport = mailSession.getTransport();

		MimeMessage message = new MimeMessage(mailSession);
		message.setSubject(subject);
		message.setFrom(new InternetAddress(fromAddress));
		message.addRecipient(Message.RecipientType.TO,
				new InternetAddress(toAddress));

		MimeMultipart multipart = new MimeMultipart();

		// now attach the final mime message
		BodyPart messageBodyPart = new MimeBodyPart();

		// Marking the part text/html lets mail clients render the body as HTML rather than plain
		// text.
		messageBodyPart.setContent(emailBody, "text/html");
		multipart.addBodyPart(messageBodyPart);
		message.setContent(multipart);

		// No credentials are set, so connect uses only mail.host and mail.smtp.port from props.
		transport.connect();
		transport.sendMessage(message,
				message.getRecipients(Message.RecipientType.TO));
		transport.close();
	} catch(Exception e){
		
		// A failure yields, for example,
		// <transactionNotification><message>text</message><status>E</status></transactionNotification>.
		returnValBuffer.append("<message>"+e.getMessage()+"</message>");
		returnValBuffer.append("<status>E</status></transactionNotification>");
		e.printStackTrace();
		return returnValBuffer.toString();

	}
	
	// Success yields <transactionNotification><status>S</status></transactionNotification>, with
	// no message element.
	returnValBuffer.append("<status>S</status></transactionNotification>");
	return returnValBuffer.toString();
	
	}

	public static String base64Decoder(String base64EncodedString) {
		try {
			// getBytes and new String both use the platform default charset.
			byte[] decodedMimeByteArray = Base64.decodeBase64(base64EncodedString.getBytes());
			String decodedBody = new String(decodedMimeByteArray);
			System.out.println("encoded mime string: "+decodedBody);

			return decodedBody;

	    } catch (Exception E){
	        System.out.println(E);
	        return  E.getLocalizedMessage();
	    }

	}
	
	/**
	 * Decodes the input through the mail library's decoder stream, then encodes it again with
	 * commons-codec and returns it; on failure it returns the exception text, as base64Decoder does.
	 */
	public static String  base64Encoder(String base64EncodedString) {
        try {
  		   InputStream is = new ByteArrayInputStream(base64EncodedString.getBytes());

	        BASE64DecoderStream base64DecoderStream = new BASE64DecoderStream(is);
	        StringWriter writer = new StringWriter();
	        // Copying into a Writer turns the decoded bytes into characters using the default
	        // charset.
	        IOUtils.copy(base64DecoderStream, writer);
	        String base64decodedString = writer.toString(); 
	        byte[] encodedMimeByteArray = Base64.encodeBase64(base64decodedString.getBytes());
			
			String encodedBody = new String(encodedMimeByteArray);
	        return encodedBody;

	    } catch (Exception E){
	        System.out.println(E);
	        return E.getLocalizedMessage();
	    }

	}
		
}
