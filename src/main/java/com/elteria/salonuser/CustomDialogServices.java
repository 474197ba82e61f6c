/*
 * Shows a list of services in a dialog with no title bar. All rows come from CustomAdapterService,
 * which gets the list and discount given to the constructor plus three new empty linked maps. Only
 * the cancel button has a handler, and it closes the dialog.
 */
package com.elteria.salonuser;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.elteria.salonuser.adapter.CustomAdapterService;
import com.elteria.salonuser.objects.Serviceob;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class CustomDialogServices extends Dialog {

    public Context c;
    public Dialog d;
    TextView   cancel , booknow , heading;
    ListView listView;
    int discount;
    ArrayList<Serviceob> services;
    public CustomDialogServices(Context a, ArrayList<Serviceob> services , int discount) {
        super(a);

        this.c = a;
        this.services = services;
        this.discount = discount;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; Android rejects a window
        // feature request once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_services);

        cancel = (TextView) findViewById(R.id.cancel);
        booknow = (TextView) findViewById(R.id.booknow);
        listView = (ListView) findViewById(R.id.listview);
        heading  = (TextView) findViewById(R.id.heading);
        Typeface typeface = Typeface.createFromAsset(c.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        heading.setTypeface(typeface);
        LinkedHashMap<Serviceob,Integer> unique_services = new LinkedHashMap<>();


        LinkedHashMap<String,ArrayList<Serviceob>> slots = new LinkedHashMap<>();
        LinkedHashMap<String,ArrayList<Serviceob>> dates = new LinkedHashMap<>();

        // The three maps are locals, so after onCreate only the adapter holds them. Linked maps
        // keep insertion order if the adapter fills them.
        CustomAdapterService ca = new CustomAdapterService(c,services,unique_services,slots,dates,discount);
        listView.setAdapter(ca);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialogServices.this.dismiss();
            }
        });

    }

}
