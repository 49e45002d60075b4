package unnamed;

/**
 * One text message to send. A null port sends to the phone's default SMS port, and type 0 is a
 * text message, the only type sent.
 */
public final class Sms {

    public final String address;
    public final String text;

    public Sms(String number, String port, String text, int type) {
        this.address = "sms://" + number + (port == null ? "" : ":" + port);
        this.text = text;
    }

}
