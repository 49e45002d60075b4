package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * One GET request. connect() fails when the server can't be reached or does not answer 200 OK;
 * fetch() then reads the whole reply into the reply field.
 */
public final class HttpRequest {

    private String url;
    private HttpConnection connection;
    public byte[] reply;

    public HttpRequest(String url) {
        this.url = url;
    }

    public final void connect() throws IOException {
        connection = (HttpConnection) Connector.open(url);
        int code = connection.getResponseCode();
        if (code != HttpConnection.HTTP_OK) {
            connection.close();
            throw new IOException("HTTP " + code);
        }
    }

    public final void fetch() throws IOException {
        try {
            reply = ResourceLoader.read(connection.openInputStream());
        } finally {
            connection.close();
        }
    }

}
