/*
 * Stand-in for the phone's SMS radio. The emulator opens "sms://NUMBER" with this class; each
 * message sent is printed to standard output as "SMS to NUMBER: TEXT", where the person running
 * the program sees it.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
        address = name;
        if (number().length() == 0) throw new IOException("No number in " + name);
        return this;
    }

    public Message newMessage(String type) {
        return new TextMessage() {
            private String text = "";

            public String getAddress() {
                return address;
            }

            public void setPayloadText(String text) {
                this.text = text;
            }

            public String getPayloadText() {
                return text;
            }
        };
    }

    public void send(Message message) throws IOException {
        System.out.println("SMS to " + number() + ": " + ((TextMessage) message).getPayloadText());
    }

    public void close() {}

    private String number() {
        String number = address.substring("sms://".length());
        int port = number.indexOf(':');
        return port < 0 ? number : number.substring(0, port);
    }

}
