package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the shop API: GET get-products answers the product list in the JSON file that -Dstandin.products names
 * (an empty list without it); POST place-order-products keeps each order's form fields under "orders" and answers its id.
 */
final class ShopApi implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("GET")) {
            String file = System.getProperty("standin.products");
            Servers.reply(exchange, 200, file == null ? "[]" : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            return;
        }
        Servers.keep("orders", Servers.form(Servers.body(exchange)));
        Servers.reply(exchange, 200, Map.of("status", "success", "order_id", String.valueOf(Servers.kept("orders").size())));
    }
}
