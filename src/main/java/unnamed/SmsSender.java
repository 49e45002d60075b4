package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends through the phone's messaging API on a thread of its own, so the UI thread never waits for
 * the radio, then reports to the callback.
 */
public final class SmsSender {

    private Callback callback;

    public SmsSender(Callback callback) {
        this.callback = callback;
    }

    public final void send(final Sms sms) {
        new Thread() {
            public void run() {
                MessageConnection connection = null;
                try {
                    connection = (MessageConnection) Connector.open(sms.address);
                    TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                    message.setPayloadText(sms.text);
                    connection.send(message);
                    callback.showSent();
                } catch (Exception e) {
                    callback.showError(e);
                } finally {
                    try {
                        if (connection != null) connection.close();
                    } catch (Exception e) {}
                }
            }
        }.start();
    }

}
