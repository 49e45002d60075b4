/*
 * Background worker, started by its constructor, that takes HttpRequests off a Vector one at a
 * time, in the order enqueue added them. For each request it calls connect and then fetch, and
 * reports to the MainCanvas from this thread. A failed connect gives onConnect(false). Otherwise
 * it gives onConnect(true), then onReceive with the reply, or onFetchFailed.
 */
package unnamed;

import java.util.Vector;

public final class SendQueue implements Runnable {

    private MainCanvas canvas;
    private boolean stopped;
    private Vector pending = new Vector();

    public SendQueue(MainCanvas canvas) {
        this.canvas = canvas;
        (new Thread(this)).start();
    }

    public final void enqueue(final HttpRequest request) {
        if (stopped == true) return;
        synchronized (pending) {
            pending.addElement(request);
            pending.notify();
        }
    }
    public final void run() {
        // The outer loop keeps draining requests until stopped is set and nothing is pending.
        while (!(stopped == true && pending.isEmpty())) {
            HttpRequest request = null;
            synchronized (pending) {
                // The wait sits in a loop, so a wake-up with nothing queued and no stop simply
                // waits again.
                while (!(stopped == true || !pending.isEmpty())) {
                    try {
                        pending.wait();
                    } catch (InterruptedException e) {}
                }
                if (!pending.isEmpty()) {
                    request = (HttpRequest) pending.elementAt(0);
                    pending.removeElementAt(0);
                }
            }
            if (request == null) continue;
            try {
                request.connect();
            } catch (Exception e) {
                canvas.onConnect(false);
                // A failed connect or fetch drops only that request; the next one is still taken.
                continue;
            }
            canvas.onConnect(true);
            try {
                request.fetch();
                canvas.onReceive(request.reply);
            } catch (Exception e) {
                canvas.onFetchFailed();
                continue;
            }
        }
    }

}
