package com.elteria.salonuser.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The entry point to Glide with the app's module: its requests are GlideRequests, so the
 * generated GlideRequest builders come back from load(...).
 *
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * Glide.with(Context) picks the activity's or the application's request manager from the
     * context, so one overload serves activities, dialogs and adapters alike.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
