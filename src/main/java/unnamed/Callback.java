package unnamed;

/**
 * Told by SmsSender how sending ended.
 */
public interface Callback {

    public void showSent();

    public void showError(Exception error);

}
