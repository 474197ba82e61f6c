// Stand-in for the Facebook SDK (CallbackManager): hands the activity results of a login to the
// callback registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** What a request code's result is handed to; registered through LoginManager. */
    interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    void registerCallback(int requestCode, ResultHandler handler);

    class Factory {
        public static CallbackManager create() {
            Map<Integer, ResultHandler> handlers = new HashMap<>();
            return new CallbackManager() {
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    ResultHandler handler = handlers.get(requestCode);
                    if (handler == null) return false;
                    handler.onActivityResult(resultCode, data);
                    return true;
                }

                public void registerCallback(int requestCode, ResultHandler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
