package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the booking API (POST /api/android/booking/delete and /update): it keeps each request under "booking"
 * (host, path, body as sent) and answers that it was done.
 */
final class BookingApi implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> request = new LinkedHashMap<>();
        request.put("host", exchange.getRequestHeaders().getFirst("Host"));
        request.put("path", path);
        request.put("body", Servers.body(exchange));
        Servers.keep("booking", request);
        Servers.reply(exchange, 200, Map.of("status", "success", "action", path.substring(path.lastIndexOf('/') + 1)));
    }
}
