package com.elteria.salonuser;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

/**
 * A wait dialog with a spinner, shown while a request is on its way.
 */
public class CustomDialogLoading extends Dialog {

    public CustomDialogLoading(Activity a) {
        super(a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_loading);
    }
}
