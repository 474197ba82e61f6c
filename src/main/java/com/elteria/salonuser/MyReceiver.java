package com.elteria.salonuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The booking reminder alarm set by ThankYouActivity: posts the reminder through MyIntentService.
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MyIntentService.class));
    }
}
