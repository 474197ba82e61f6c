/*
 * Shows one service's name, description and price in a dialog with no title bar. The name and
 * price use the regular condensed font and the description uses the light one. The ok button only
 * closes the dialog.
 */
package com.elteria.salonuser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class CustomDialogdescribe extends Dialog {

    public Context c;
    public Dialog d;
    TextView servicename ,ok , tdescribe ,tprice;
    String service,describe;
    int price;
    public CustomDialogdescribe(Context a ,String service,String describe ,int price) {
        super(a);

        this.c = a;
        this.service = service;
        this.describe = describe;
        this.price = price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_describe);

        servicename = (TextView) findViewById(R.id.servicename);
        tdescribe = (TextView) findViewById(R.id.describe);
        ok = (TextView) findViewById(R.id.ok);
        tprice = (TextView) findViewById(R.id.price);
        // Both fonts are loaded from the app's assets each time the dialog is created.
        Typeface typeface = Typeface.createFromAsset(c.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        Typeface typeface2 = Typeface.createFromAsset(c.getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");

        servicename.setTypeface(typeface);
        tprice.setTypeface(typeface);
        tdescribe.setTypeface(typeface2);

        servicename.setText(service);
        tdescribe.setText(describe);
        // Prices below 30 leave the price view blank. For example, 25 shows nothing, while 150
        // shows "150 ₹".
        if(price<30)
            tprice.setText("");
        else
            tprice.setText(price+" ₹");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               CustomDialogdescribe.this.dismiss();
            }
        });
    }
}
