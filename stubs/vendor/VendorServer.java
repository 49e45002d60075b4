/*
 * Stand-in for the vendor's HTTP server, which can't be had. The program reaches it as its HTTP
 * proxy (the JVM's http.proxyHost and http.proxyPort pointed at this machine). It answers
 * GET /sms-box/new.php?provider=P with the inbox it holds for P, in UTF-8, one entry a line:
 * "number|label|text|name|date"; a provider it does not know gets 404. The reply's body follows
 * its headers after a delay, as over a slow phone network.
 *
 * Run: java vendor.VendorServer [PORT [DELAY_MS]]   (8080 and 2000 when left out)
 */
package vendor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class VendorServer {

    private static final String[][] INBOXES = {
        {"demo", "0|Offers for you:|-|-|-\n"
            + "101|Joke of the day|JOKE|1171|31.12.2026\n"
            + "102|Weather in Moscow|WEATHER MSK|1171|31.12.2026\n"
            + "103|Horoscope: Leo|HORO LEO|4446|15.01.2027\n"},
        {"north", "0|Offers for you:|-|-|-\n"
            + "201|Ringtone of the week|TONE 7|3030|20.01.2027\n"},
    };

    public static HttpServer start(int port, final int delay) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sms-box/new.php", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String inbox = null;
                for (String[] entry : INBOXES) {
                    if (("provider=" + entry[0]).equals(exchange.getRequestURI().getQuery())) inbox = entry[1];
                }
                byte[] body = (inbox == null ? "Unknown provider" : inbox).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(inbox == null ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {}
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? Integer.parseInt(args[1]) : 2000);
        System.out.println("Vendor server stand-in on 127.0.0.1:" + port);
    }

}
