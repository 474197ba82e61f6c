package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the mail-service API (POST /email/send, body {"email": ...}): it writes the welcome mail for that address
 * and keeps it, as sent, under "welcome" (to, subject, text).
 */
final class MailServiceApi implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonElement email;
        try {
            email = Servers.GSON.fromJson(Servers.body(exchange), JsonObject.class).get("email");
        } catch (RuntimeException e) {
            email = null;
        }
        String to = email == null || email.isJsonNull() ? "" : email.getAsString();
        if (!to.matches("[^@\\s]+@[^@\\s]+")) {
            Servers.reply(exchange, 400, Map.of("error", "a valid email is required"));
            return;
        }
        Map<String, String> mail = new LinkedHashMap<>();
        mail.put("to", to);
        mail.put("subject", "Welcome to Elteria");
        mail.put("text", "Hi " + to.substring(0, to.indexOf('@')) + ",\n\nthank you for joining Elteria. Book salons and "
                + "stylists near you and order beauty products, all in the app.");
        Servers.keep("welcome", mail);
        Servers.reply(exchange, 200, Map.of("message", "Email sent", "to", to));
    }
}
