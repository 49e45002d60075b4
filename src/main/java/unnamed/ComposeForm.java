/*
 * Singleton form for writing an SMS: a phone number field, a body field and one checkbox that,
 * when ticked, passes the body through TextUtil.encode before sending. show first reloads the most
 * recently stored number from the record store, then makes the form current. The send command
 * appends the current number as a new record and stops there if the number is empty. Otherwise it
 * hands an Sms to the SmsSender that was built with this form. showSent and showError put up a
 * one-second alert, and back returns to MainCanvas in its message state.
 */
package unnamed;

import box.SmsBox;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class ComposeForm extends Form implements CommandListener, Callback {

    private static ComposeForm instance;
    private Command backCommand = new Command(Resources.getString(5), Command.BACK, 1);
    private Command sendCommand = new Command(Resources.getString(6), Command.SCREEN, 1);
    private SmsSender sender;
    private Alert alert;
    /**
     * At most 15 characters, entered with the phone-number constraint.
     */
    private TextField numberField = new TextField(Resources.getString(7), null, 15, TextField.PHONENUMBER);
    private TextField bodyField = new TextField(Resources.getString(8), null, 1000, TextField.ANY);
    /**
     * MULTIPLE mode lets the single entry appended in the constructor be toggled on its own;
     * commandAction reads it as index 0.
     */
    private ChoiceGroup encodeChoice = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);

    public static ComposeForm getInstance() {
        if (instance == null) instance = new ComposeForm(Resources.getString(4));
        return instance;
    }

    private ComposeForm(String title) {
        super(title);

        encodeChoice.append(Resources.getString(9), null);

        super.append(numberField);
        super.append(bodyField);
        super.append(encodeChoice);

        super.addCommand(backCommand);
        super.addCommand(sendCommand);
        super.setCommandListener(this);

        sender = new SmsSender(this);
    }

    public final void show(MIDlet midlet) {
        loadDraft();
        // The private constructor runs only from getInstance, so instance is this same object by
        // the time show can be called on it.
        Display.getDisplay(midlet).setCurrent(instance);
    }

    public final void setBody(String text) {
        bodyField.setString(text);
    }

    /**
     * Reads only the record added last. Any failure leaves the number field unchanged.
     */
    private void loadDraft() {
        RecordStore rms = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;

        try {
            rms = RecordStore.openRecordStore("SmsBoxRMS", true);

            if (rms.getNumRecords() > 0) {
                // getNextRecordID() - 1 is the ID of the record added last: after three saves with
                // IDs 1 to 3 the next ID is 4, so record 3 is read.
                bais = new ByteArrayInputStream(rms.getRecord(rms.getNextRecordID() - 1));
                dis = new DataInputStream(bais);

                numberField.setString(dis.readUTF());
            }
        } catch (Throwable t) {
        } finally {
            // If opening failed, rms is still null; the catch here absorbs that as well as any
            // error from closing.
            try { rms.closeRecordStore(); } catch (Throwable t) {}
        }
    }

    private void saveDraft() {
        RecordStore rms = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;

        try {
            rms = RecordStore.openRecordStore("SmsBoxRMS", true);
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            dos.writeUTF(numberField.getString());

            byte[] data = baos.toByteArray();

            // Each send adds a record rather than replacing one, so the store grows by one record
            // per send and loadDraft picks the newest.
            rms.addRecord(data, 0, data.length);
        } catch (Exception ex) {
        } finally {
            try { rms.closeRecordStore(); } catch (Exception ex) {}
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            MainCanvas canvas = MainCanvas.getInstance();
            canvas.show(SmsBox.getInstance());
            canvas.setState(MainCanvas.STATE_MESSAGE);
        }

        if (command == sendCommand) {
            // Saving comes before the empty check, so even an empty number is stored and comes
            // back on the next show.
            saveDraft();
            if (numberField.getString().compareTo("") == 0) return;
            String contents = bodyField.getString();
            // Only the outgoing copy is encoded; the body field keeps the typed text.
            if (encodeChoice.isSelected(0)) contents = TextUtil.encode(contents);
            sender.send(new Sms(numberField.getString(), null, contents, 0));
        }
    }

    public final void showSent() {
        alert = new Alert("SMS", "Message sent!", null, AlertType.INFO);
        alert.setTimeout(1000);
        // An Alert set current this way returns the display to the previous screen when its
        // timeout ends.
        Display.getDisplay(SmsBox.getInstance()).setCurrent(alert);
    }

    public final void showError(Exception error) {
        alert = new Alert("SMS", "Sending error:" + error.getMessage(), null, AlertType.ERROR);
        alert.setTimeout(1000);
        Display.getDisplay(SmsBox.getInstance()).setCurrent(alert);
    }

}
