/*
 * Asks the user for a cancellation reason and cancels a booking with it. On Done, the checked
 * radio button's position becomes a negative status. That status is written to the user's REQUESTS
 * record and to the MERCHANT or STYLIST BOOKINGS record. The booking's database reference is then
 * posted to a delete endpoint with OkHttp. Without waiting for any of these calls, the dialog is
 * dismissed and the host activity finished, while Cancel only dismisses.
 */
package com.elteria.salonuser;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CustomDialogCancel extends Dialog{

    private final String TAG = "custom_dialog_cancel";
    private OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public Activity c;
    String CUS_ID;
    public Dialog d;
    TextView cancel, done;
    RadioGroup radioGroup;
    String bookid, shopid;
    DatabaseReference dref, dref2;
    /**
     * 0 selects the MERCHANT branch; any other value selects STYLIST.
     */
    int stylist = 0;

    public CustomDialogCancel(Activity a,String bookid, String shopid,String CUS_ID, int stylist) {
        super(a);
        this.c = a;
        this.bookid = bookid;
        this.shopid = shopid;
        this.CUS_ID = CUS_ID;
        this.stylist = stylist;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_cancel);
        radioGroup = findViewById(R.id.radioGroup);
        cancel = findViewById(R.id.cancel);
        done = findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // With no reason checked the booking is left as it is, and the dialog stays
                if (selectedId == -1) {
                    Toast.makeText(c, "Choose a reason", Toast.LENGTH_SHORT).show();
                    return;
                }
                RadioButton radioButton = radioGroup.findViewById(selectedId);
                // The reason is the button's position among the group's children, so the layout
                // order sets the stored code: the first child gives status -1, the third gives -3.
                int idx = radioGroup.indexOfChild(radioButton);

                // Shop bookings are grouped under the id's first six characters and user requests
                // under its first four. An id shorter than six characters makes substring throw.
                String BOOKID = bookid.substring(0, 6);
                String reqBookId = bookid.substring(0, 4);
                // The user record is taken from the signed-in user's uid.
                dref = FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(FirebaseAuth.getInstance().getUid()).child("REQUESTS");
                dref.child(reqBookId).child(bookid).child("status").setValue((idx + 1)*(-1));
                if (stylist == 0)
                    dref2 = FirebaseDatabase.getInstance().getReference().child("MERCHANT").child(shopid).child("BOOKINGS");
                else
                    dref2 = FirebaseDatabase.getInstance().getReference().child("STYLIST").child(shopid).child("BOOKINGS");
                dref2.child(BOOKID).child(bookid).child("status").setValue((idx + 1)*(-1));
                // The string posted is the booking's reference, its database URL.
                post(dref2.child(BOOKID).child(bookid).toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d(TAG,"Post request failed");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on OkHttp's background thread and only logs; reading the body as a
                        // string consumes it.
                        Log.d(TAG,"response successful : " + response.body().string());
                    }
                });
                dismiss();
                // Finishing the host activity straight after enqueueing means the writes and the
                // post complete with no further UI feedback.
                c.finish();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sends the reference string as a raw body labelled as JSON and enqueues the call
     * asynchronously. The callback receives the outcome off the main thread.
     */
    private void post(String bookingRef, Callback callback) {

        RequestBody body = RequestBody.create(JSON, bookingRef);
        Request request = new Request.Builder()
                .url("https://salon-api.example/api/android/booking/delete")
                .post(body)
                .build();
        client.newCall(request).enqueue(callback);
    }
}
