/*
 * Logs the text of a verification SMS passed on by SmsRetriever. The status extra is checked
 * first, and only a SUCCESS code leads to reading the message; a missing bundle or status, or any
 * other code such as a timeout, is ignored.
 */
package com.elteria.salonuser.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the verification SMS that SmsRetriever hands over once FragmentVerififyNumber has started it.
 */
public class MySmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            Log.d("MySmsReceiver", "onReceive: " + extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        }
    }
}
