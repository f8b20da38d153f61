/*
 * Stand-in for the SMS gateway behind the premium short codes (6711, 6511), a billing service
 * that is not rebuilt here. MicroEmulator's Connector opens "sms://" addresses through this
 * class; compiled from stubs/ it comes ahead of the one in microemu-jsr-120, whose open()
 * returns null. send prints the message and answers unpaid by throwing an IOException.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public final class Connection implements MessageConnection, ClosedConnection {

	/** Set only by test code: the gateway then answers paid. */
	public static boolean paid = false;

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.address = name.substring(name.indexOf("://") + 3);
		return connection;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String messageAddress) {
		Text message = new Text();
		message.setAddress(messageAddress);
		return message;
	}

	public void send(Message message) throws IOException {
		System.out.println("SMS to " + message.getAddress() + ": " + ((TextMessage) message).getPayloadText());
		if (!paid) {
			throw new IOException("SMS to " + message.getAddress() + " not paid");
		}
	}

	public int numberOfSegments(Message message) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("no incoming SMS");
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	private static final class Text implements TextMessage {
		private String address;
		private String payload;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return payload;
		}

		public void setPayloadText(String payload) {
			this.payload = payload;
		}
	}
}
