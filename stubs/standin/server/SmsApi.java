package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SMS API (POST /send, form fields apikey, numbers, message, sender): it keeps each message under
 * "sms" with its number (number, message, sender) and answers in the API's JSON form.
 */
final class SmsApi implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = Servers.form(Servers.body(exchange));
        String numbers = form.getOrDefault("numbers", ""), message = form.getOrDefault("message", "");
        if (numbers.isEmpty() || message.isEmpty()) {
            String error = numbers.isEmpty() ? "No recipients specified" : "No message content";
            Servers.reply(exchange, 200, Map.of("status", "failure", "errors", List.of(Map.of("message", error))));
            return;
        }
        String sender = form.getOrDefault("sender", "");
        List<Object> messages = new ArrayList<>();
        for (String number : numbers.split(",")) {
            Map<String, String> sms = new LinkedHashMap<>();
            sms.put("number", number.trim());
            sms.put("message", message);
            sms.put("sender", sender);
            Servers.keep("sms", sms);
            messages.add(Map.of("id", String.valueOf(Servers.kept("sms").size()), "recipient", number.trim()));
        }
        Servers.reply(exchange, 200, Map.of("status", "success", "num_messages", messages.size(),
                "message", Map.of("num_parts", 1, "sender", sender, "content", message), "messages", messages));
    }
}
