// Stand-in for Google Play services SMS Retriever (SmsRetrieverClient): startSmsRetriever waits up
// to five minutes for the phone's next incoming SMS (the android.provider.Telephony.SMS_RECEIVED
// broadcast) and sends its text to the app as SMS_RETRIEVED_ACTION with Status SUCCESS, or
// Status TIMEOUT when none came.
package com.google.android.gms.auth.api.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    private static final long TIMEOUT_MS = 5 * 60 * 1000;
    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> startSmsRetriever() {
        Handler handler = new Handler(Looper.getMainLooper());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                StringBuilder text = new StringBuilder();
                for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    text.append(part.getMessageBody());
                }
                finish(this, handler, new Status(CommonStatusCodes.SUCCESS), text.toString());
            }
        };
        // Any incoming SMS is taken here and needs the SMS broadcast; the real retriever needs no
        // SMS permission and only passes on messages that carry the app's hash string.
        context.registerReceiver(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        handler.postDelayed(() -> finish(receiver, handler, new Status(CommonStatusCodes.TIMEOUT), null), TIMEOUT_MS);
        return Tasks.forResult(null);
    }

    private void finish(BroadcastReceiver receiver, Handler handler, Status status, String message) {
        context.unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(context.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, status);
        if (message != null) retrieved.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        context.sendBroadcast(retrieved);
    }
}
