/*
 * Shows the summary of a booking or product order and places it when Confirm is tapped. onCreate
 * works out "where" and the price from the intent and fills the screen; Confirm disables itself
 * and runs book() for salon and stylist bookings or order() for products. Each path ends either in
 * thankYou(), which passes the figures on to ThankYouActivity and finishes, or in failed(), which
 * enables Confirm again so the user can retry. The intent extras are the shared input that every
 * step reads again.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.R;
import com.elteria.salonuser.RequestInterface.ProductInteface;
import com.elteria.salonuser.models.BookingSources;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.objects.LocationTosend;
import com.elteria.salonuser.objects.Walletob;
import com.elteria.salonuser.util.BookingUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

/**
 * Last checkout step, started by the three cart fragments ("where" = MERCHANT, STYLIST or PRODUCT) and by Checkout2.
 * Confirm places a booking under ALLUSERS/<uid>/REQUESTS/<yyMM>/<id> and MERCHANT|STYLIST/<shopid>/BOOKINGS/<yyMMdd>/<id>
 * (id = the booked day yyMMdd and the time of booking HHmmss, the stamp BookingUtils reads), or sends a product order
 * to the shop API; then it empties that cart and opens ThankYouActivity.
 */
public class Checkout3 extends Activity {

    /**
     * Sent with every booking and order; the screen offers no other mode.
     */
    private static final String PAYMENT_MODE = "CASH";
    private String where;
    /**
     * The amount shown and passed on to the booking and to ThankYouActivity; it is 0 when no
     * numeric "price" extra was sent.
     */
    private double price;
    private Button confirm;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_checkout3);
        Intent in = getIntent();
        // Checkout2 sends no "where"; its cart row tells a stylist from a salon
        where = in.getStringExtra("where") != null ? in.getStringExtra("where")
                : in.getIntExtra("stylist", 0) == 1 ? "STYLIST" : "MERCHANT";
        // The booking carts send the price as a Double, the product cart as an Integer
        Object sent = in.getExtras() == null ? null : in.getExtras().get("price");
        // Number covers both the Double and the Integer case; any other type or a missing extra
        // gives 0.
        price = sent instanceof Number ? ((Number) sent).doubleValue() : 0;

        TextView shopname = findViewById(R.id.shopname);
        TextView details = findViewById(R.id.details);
        TextView paymentMode = findViewById(R.id.paymentMode);
        ((TextView) findViewById(R.id.amount)).setText("\u20B9 " + price);
        confirm = findViewById(R.id.confirm);
        progress = findViewById(R.id.progress);
        // Product orders show the delivery address; bookings show the chosen day and time slot.
        if (where.equals("PRODUCT")) {
            LocationTosend to = (LocationTosend) in.getSerializableExtra("locationTosend");
            shopname.setText(R.string.app_name);
            details.setText(to == null ? "" : to.getAddress2() + "\n" + to.getAddress1());
            paymentMode.setText("Pay on delivery");
            confirm.setText("Place order");
        } else {
            shopname.setText(in.getStringExtra("shopname"));
            // ymd is yyMMdd; day() turns it into "dd MMM yyyy", and BookingUtils formats hour and
            // minute into the slot time.
            details.setText(day(in.getStringExtra("ymd")) + " | "
                    + BookingUtils.getTimestamp(in.getIntExtra("hour", 0), in.getIntExtra("minute", 0), true));
            paymentMode.setText("Pay at the " + (where.equals("STYLIST") ? "service" : "salon"));
            confirm.setText("Confirm booking");
        }
        confirm.setOnClickListener(v -> {
            // Disabled at once so a second tap cannot place the same booking or order again;
            // failed() enables it again.
            confirm.setEnabled(false);
            progress.setVisibility(View.VISIBLE);
            if (where.equals("PRODUCT")) order();
            else book();
        });
    }

    /**
     * Reformats a yyMMdd string for display; a null or unparseable value gives an empty string
     * instead of an exception.
     */
    private static String day(String ymd) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat("yyMMdd", Locale.ENGLISH).parse(ymd));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The phone number stored under "phoneNo" in the app's private preferences, or null if none
     * was saved.
     */
    private String phone() {
        return getSharedPreferences(getString(R.string.packageName), Context.MODE_PRIVATE).getString("phoneNo", null);
    }

    /**
     * Writes the booking to the shop's list for the booked day and to the user's requests for the
     * month; only the user-side write is awaited, and its result decides between failed() and the
     * follow-up steps.
     */
    private void book() {
        Intent in = getIntent();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String ymd = in.getStringExtra("ymd");
        // The booked day's yyMMdd followed by the current time as HHmmss, twelve digits, e.g.
        // booked day D at 14:05:09 gives D then 140509.
        String id = ymd + new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(new Date());
        int hour = in.getIntExtra("hour", 0), minute = in.getIntExtra("minute", 0);
        String shopid = in.getStringExtra("shopid");
        // where decides one value, -1 for STYLIST and 0 otherwise; lat and lng arrive as
        // serialized Doubles, and id is passed twice.
        Bookobj booking = new Bookobj(id, in.getStringExtra("email"), phone(), user.getDisplayName(), 0,
                in.getStringExtra("servicename"), in.getStringExtra("shopname"), price, in.getIntExtra("duration", 0), 0,
                where.equals("STYLIST") ? -1 : 0, hour, minute, shopid, in.getIntExtra("originalprice", 0),
                (Double) in.getSerializableExtra("lat"), (Double) in.getSerializableExtra("lng"), in.getStringExtra("promo"),
                in.getStringExtra("gender"), id, PAYMENT_MODE, in.getStringExtra("location"));
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // Written without a completion listener; only the user-side write below decides success.
        root.child(where).child(shopid).child("BOOKINGS").child(ymd).child(id).setValue(booking);
        root.child("ALLUSERS").child(user.getUid()).child("REQUESTS").child(in.getStringExtra("ym")).child(id)
                .setValue(booking, (error, ref) -> {
                    // On failure nothing is cleared, so the same booking can be confirmed again.
                    if (error != null) {
                        failed();
                        return;
                    }
                    // Promo and wallet updates happen only after the user's copy has been saved.
                    spend(root, user.getUid());
                    // Obtained before the static CartRepository deletes that follow.
                    CartRepository.newInstance(this);
                    // Checkout2's row, a stylist's too, is in the one local cart
                    if ("STYLIST".equals(in.getStringExtra("where"))) CartRepository.deleteStylist();
                    else CartRepository.deleteTask();
                    thankYou(id, in.getStringExtra("shopname"), hour, minute,
                            where.equals("STYLIST") ? BookingSources.STYLIST : BookingSources.MERCHANT);
                });
    }

    /** Takes one use of the promo code ("limit" is what remains) and the wallet points redeemed. */
    private void spend(DatabaseReference root, String uid) {
        Intent in = getIntent();
        String promo = in.getStringExtra("promo");
        // A limit of -1, the default, means none was sent, so nothing is written; 0 is still
        // written.
        if (promo != null && in.getIntExtra("limit", -1) >= 0)
            root.child("ELTERIA").child("PROMO").child(promo).child("limit").setValue(in.getIntExtra("limit", -1));
        int points = in.getIntExtra("walletpoints", -1);
        DatabaseReference wallet = root.child("ALLUSERS").child(uid).child("WALLET");
        wallet.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Walletob walletob = dataSnapshot.getValue(Walletob.class);
                // Points are written only when the sent value is below the current balance, e.g. a
                // balance of 120 and 40 sent stores 40; a missing extra (-1) or a value not below
                // the balance changes nothing.
                if (walletob != null && points >= 0 && points < walletob.getPoints())
                    wallet.child("points").setValue(points);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Timber.e(databaseError.getMessage());
            }
        });
    }

    /**
     * Sends the product list JSON, the serialized delivery address, both prices, the Firebase uid
     * and the payment mode to the shop API; the order counts as placed only if the reply carries
     * an order_id.
     */
    private void order() {
        Intent in = getIntent();
        String products = in.getStringExtra("productList");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://test.shop.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(ProductInteface.class).sendUserData(products,
                new Gson().toJson(in.getSerializableExtra("locationTosend")), in.getIntExtra("originalprice", 0),
                in.getIntExtra("priceAfterAnyDiscount", 0), FirebaseAuth.getInstance().getUid(), PAYMENT_MODE)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        String orderId = null;
                        try {
                            // A missing body, a non-JSON reply or an absent order_id lands in the
                            // catch and leaves orderId null, which is handled as a failure.
                            orderId = new JSONObject(response.body().string()).getString("order_id");
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        String id = orderId;
                        // Off a phone Retrofit answers on its own thread
                        runOnUiThread(() -> {
                            if (id == null) {
                                failed();
                                return;
                            }
                            CartRepository.newInstance(Checkout3.this);
                            // Each line of the product list is removed from the local cart by its
                            // "id" field, so only the ordered products leave the cart.
                            for (JsonElement line : new JsonParser().parse(products).getAsJsonArray())
                                CartRepository.deleteProduct(line.getAsJsonObject().get("id").getAsString());
                            // Products have no time slot, so -1 is passed for hour and minute.
                            thankYou(id, getString(R.string.app_name), -1, -1, BookingSources.PRODUCT);
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Timber.e(t);
                        // Network errors also restore the Confirm button, on the UI thread.
                        runOnUiThread(Checkout3.this::failed);
                    }
                });
    }

    private void failed() {
        progress.setVisibility(View.GONE);
        confirm.setEnabled(true);
        Toast.makeText(this, "Could not place it, please try again", Toast.LENGTH_LONG).show();
    }

    /**
     * Carries what ThankYouActivity needs; "date" is sent only for bookings, whose id begins with
     * the booked yyMMdd.
     */
    private void thankYou(String id, String shopname, int hour, int minute, BookingSources source) {
        Intent in = getIntent();
        Intent thanks = new Intent(this, ThankYouActivity.class);
        thanks.putExtra("originalprice", in.getIntExtra("originalprice", 0));
        thanks.putExtra("priceAfterAnyDiscount", in.getIntExtra("priceAfterAnyDiscount", 0));
        thanks.putExtra("price", price);
        thanks.putExtra("shopname", shopname);
        thanks.putExtra("bookingid", id);
        thanks.putExtra("phonenoe", phone());
        thanks.putExtra("booking_source", source);
        thanks.putExtra("hour", hour);
        thanks.putExtra("minute", minute);
        if (source != BookingSources.PRODUCT) thanks.putExtra("date", id);
        startActivity(thanks);
        // Finished so that Back from the thank-you screen does not return to an order already
        // placed.
        finish();
    }
}
