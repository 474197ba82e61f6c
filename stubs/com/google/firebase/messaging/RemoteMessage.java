/*
 * Stand-in for Firebase Cloud Messaging's message: read from the extras a message arrives with (see
 * FirebaseMessagingService); the data are the extras outside the google./gcm. keys, "from" and "message_type".
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getMessageId() {
        return extras.getString("google.message_id");
    }

    /**
     * Here an extra of any type enters as its String.valueOf text, and collapse_key is kept;
     * Firebase keeps only String extras and leaves out collapse_key.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        return data;
    }

    public Notification getNotification() {
        String title = extras.getString("gcm.notification.title"), body = extras.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
