/*
 * Shows one booking from the user's list in full and offers the follow-up actions that fit its
 * status. onCreate takes the booking from Requests, decides from the seat whether it is a stylist
 * booking, starts the shop lookup, then fills the labels and maps the status to button texts and a
 * coloured seat label. getShopDetails reads the shop image and record once; its callback fills
 * merchant or stylist, location, rating and discount, and only then enables the two shop buttons.
 * The click handlers read these fields and the status when clicked, opening the shop screen,
 * checkout, the cancel dialog or the review screen; rescheduling also writes status -3 to the
 * database and posts the booking's URL to a server.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.CustomDialogCancel;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.GlideApp;
import com.elteria.salonuser.objects.Bookobj;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Merchant;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Stylist;
import com.elteria.salonuser.util.BookingUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

public class RequestDetails2 extends Activity {
    /**
     * Shown when a value is missing; distance always gets it, and address gets it when the shop
     * has no location.
     */
    private static final String NOT_AVAILABLE = "NA";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Index 0 is used while the booking is open (status 0 or 1), index 1 for every other status;
     * CANCEL_TEXT follows the same rule.
     */
    private static final String[] REBOOK_TEXT = new String[]{"RESCHEDULE", "REPEAT"};
    private static final String[] CANCEL_TEXT = new String[]{"CANCEL", "RATE US"};
    /**
     * Seat label text indexed by status, with SEAT_COLOR holding the matching colour at the same
     * index, so both arrays must keep the same order and length; onCreate only indexes 0 to 5.
     */
    private static final String[] SEAT_TEXT = new String[]
            {"WAITING", "SEAT", "REJECTED", "COMPLETED", "COMPLETED", "NOT AVAILED", "CANCELLED"};
    private static final String[] SEAT_COLOR = new String[]
            {"#f39c11", "#f39c11", "#c1392d", "#27ae61", "#27ae61", "#c1392d", "#c1392d"};
    /**
     * One client for this screen's posts; enqueued calls run on OkHttp's own worker threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.shopname)
    TextView shopName;
    @BindView(R.id.servicename)
    TextView serviceName;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.seatno)
    TextView seatNumber;
    @BindView(R.id.header)
    View close;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.expand)
    TextView expand;
    @BindView(R.id.booknow)
    TextView bookNow;
    @BindView(R.id.ratingnum)
    TextView ratingNumber;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.rebook)
    TextView reBook;
    @BindView(R.id.orderid)
    TextView orderId;
    @BindView(R.id.inner_shop_tag)
    TextView innerShopTag;
    @BindView(R.id.inner_shop_name)
    TextView innerShopName;

    /**
     * At most one of merchant and stylist is filled by the shop lookup, chosen by stylistFlag; all
     * five stay null until that lookup returns, and the click handlers treat merchant or stylist
     * being non-null as the sign that it has.
     */
    private Merchant merchant;
    private Stylist stylist;
    private Locationob location;
    private Ratingob rating;
    /**
     * Never null once the lookup returns, because a missing discount is replaced there.
     */
    private Discountob discount;

    private FirebaseUser user;

    private Bookobj bookingObject;
    /**
     * Stays null if the booking timestamp cannot be parsed.
     */
    private String formattedDateLabel;
    /**
     * Current time in the same yyMMddHHmmss form as booking timestamps, so the two can be compared
     * as strings.
     */
    private String formattedDateForCompare;
    /**
     * Status after the past-time adjustment; every click handler reads this, not the booking's own
     * status.
     */
    private int status;
    /**
     * True when the booking's seat is -1; picks the STYLIST tree, image and extras instead of the
     * MERCHANT ones.
     */
    private boolean stylistFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_request_details2);
        // Binding must precede setButtons and setFonts, which use the bound views.
        ButterKnife.bind(this);
        // Throws at once if no user is signed in; the uid is needed for the cancel, review and
        // reschedule paths.
        user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());
        // Listeners are attached before the booking is loaded; they read bookingObject only when
        // clicked.
        setButtons();
        setFonts();
        setLabels();

        bookingObject = Requests.getBookingObject();
        stylistFlag = bookingObject.getSeat() == -1;
        // Needs stylistFlag set just above; its callback arrives later, after onCreate has
        // returned.
        getShopDetails(bookingObject.getShopid());

        try {
            // Booking timestamps use fixed-width yyMMddHHmmss digits, so comparing them as strings
            // gives the same order as comparing the times.
            SimpleDateFormat previousDateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.ENGLISH);

            // Parses the booking timestamp only to render it as day, short month, two-digit year
            // and weekday.
            formattedDateLabel = new SimpleDateFormat("dd MMM,yy | EEE", Locale.ENGLISH).format(previousDateFormat.parse(BookingUtils.getBookingTimestamp(bookingObject)));
            formattedDateForCompare = previousDateFormat.format(Calendar.getInstance().getTime());
        } catch (ParseException e) {
            Timber.e(e);
        }

        String timeLabel = BookingUtils.getTimestamp(bookingObject.getHour(), bookingObject.getMinute(), true);
        date.setText(String.format("%s | %s", formattedDateLabel, timeLabel));
        shopName.setText(bookingObject.getShopname());
        serviceName.setText(bookingObject.getService_name());
        price.setText(String.format("₹ %s", bookingObject.getPrice()));
        orderId.setText(bookingObject.getBookingid());
        // Raw seat number first; it is replaced below for statuses 0 to 5, so only other statuses
        // keep it.
        seatNumber.setText(String.format(Locale.ENGLISH, "%d", bookingObject.getSeat()));

        int initialStatus = bookingObject.getStatus();

        // A booking whose time has passed while still open counts as not availed
        if (BookingUtils.getBookingTimestamp(bookingObject).compareTo(formattedDateForCompare) < 0) {
            // Only statuses 0, 1 and 5 are rewritten; for example a status 1 booking whose
            // timestamp is earlier than now becomes 5 and shows NOT AVAILED in red, while statuses
            // 2, 3, 4 and any other keep theirs even when past.
            if (bookingObject.getStatus() == 1 || bookingObject.getStatus() == 0 || bookingObject.getStatus() == 5) {
                initialStatus = 5;
            }
        }

        this.status = initialStatus;

        // Open bookings can be rescheduled or cancelled; every other status offers repeat and
        // rate.
        if (status == 0 || status == 1) {
            reBook.setText(REBOOK_TEXT[0]);

            cancel.setText(CANCEL_TEXT[0]);
        } else {
            reBook.setText(REBOOK_TEXT[1]);

            cancel.setText(CANCEL_TEXT[1]);

            // Rating stays active only for statuses 3 and 4, the two COMPLETED entries; a disabled
            // view gets no clicks, so the review branch of the cancel handler runs only for those.
            if (status != 3 && status != 4) {
                cancel.setEnabled(false);
                cancel.setBackgroundColor(Color.parseColor("#3e4048"));
                cancel.setTextColor(Color.parseColor("#aaaaaa"));
            }
        }

        // Statuses outside 0 to 5, including the -3 written on reschedule, leave the numeric seat
        // label in place.
        if (status >= 0 && status <= 5) {
            seatNumber.setText(SEAT_TEXT[status]);
            seatNumber.setTextColor(Color.parseColor(SEAT_COLOR[status]));

            if (status == 0) {
                // Status 0 gives the cancel button a white background.
                cancel.setBackgroundColor(Color.WHITE);
            } else if (status == 1) {
                // For status 1 the seat number is appended, e.g. "SEAT 4". A stylist booking has no seat.
                seatNumber.setText(stylistFlag ? "CONFIRMED" : String.format(Locale.ENGLISH, "%s %s", SEAT_TEXT[status], bookingObject.getSeat()));
            }
        }
    }

    /**
     * Wires all five click handlers; each reads the fields filled by getShopDetails when it runs,
     * not when it is attached.
     */
    private void setButtons() {
        close.setOnClickListener(v -> finish());

        // Disabled until the shop lookup returns, so a click normally finds the shop fields
        // already set.
        bookNow.setEnabled(false);
        bookNow.setOnClickListener(v -> {
            // If location came back null, location.getLat() throws and the catch shows the toast
            // instead of opening the screen.
            if (merchant != null || stylist != null) {
                try {
                    Intent intent = new Intent(RequestDetails2.this, ScreenSlideActivity.class);

                    intent.putExtra("lat", location.getLat());
                    intent.putExtra("lng", location.getLng());
                    intent.putExtra("address", location.getAddress());

                    if (merchant != null) {
                        intent.putExtra("shopname", merchant.getShopname());
                        intent.putExtra("email", merchant.getEmail());
                        intent.putExtra("phone", merchant.getPhonenoe());
                    } else {
                        intent.putExtra("shopname", stylist.getName());
                        intent.putExtra("email", stylist.getEmail());
                        intent.putExtra("phone", stylist.getPhonenoe());
                        // The extra stylist=1 marks a stylist for the shop screen; the merchant
                        // branch omits it.
                        intent.putExtra("stylist", 1);
                    }

                    if (rating != null) {
                        intent.putExtra("ratinguser", rating.getUsers());
                        intent.putExtra("ratingstars", rating.getStars());
                    } else {
                        // With no rating record the screen gets one user with five stars, matching
                        // the 5.0 shown on this screen.
                        intent.putExtra("ratinguser", 1);
                        intent.putExtra("ratingstars", 5);
                    }

                    intent.putExtra("shopid", bookingObject.getShopid());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(RequestDetails2.this, "Salon doesn't exist anymore", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(RequestDetails2.this, "SALON DOESN'T EXIST ANYMORE", Toast.LENGTH_SHORT).show();
        });

        expand.setEnabled(false);
        // Behaves exactly like bookNow: both open the shop screen with identical extras.
        expand.setOnClickListener(v -> {
            if (merchant != null || stylist != null) {
                try {
                    Intent intent = new Intent(RequestDetails2.this, ScreenSlideActivity.class);

                    intent.putExtra("lat", location.getLat());
                    intent.putExtra("lng", location.getLng());
                    intent.putExtra("address", location.getAddress());

                    if (merchant != null) {
                        intent.putExtra("shopname", merchant.getShopname());
                        intent.putExtra("email", merchant.getEmail());
                        intent.putExtra("phone", merchant.getPhonenoe());
                    } else {
                        intent.putExtra("shopname", stylist.getName());
                        intent.putExtra("email", stylist.getEmail());
                        intent.putExtra("phone", stylist.getPhonenoe());
                        intent.putExtra("stylist", 1);
                    }

                    if (rating != null) {
                        intent.putExtra("ratinguser", rating.getUsers());
                        intent.putExtra("ratingstars", rating.getStars());
                    } else {
                        intent.putExtra("ratinguser", 1);
                        intent.putExtra("ratingstars", 5);
                    }

                    intent.putExtra("shopid", bookingObject.getShopid());
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(RequestDetails2.this, "Salon doesn't exist anymore", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(RequestDetails2.this, "SALON DOESN'T EXIST ANYMORE", Toast.LENGTH_SHORT).show();
        });

        reBook.setOnClickListener((v) -> {
            if (this.merchant != null || this.stylist != null) {
                // Rescheduling asks for confirmation because it cancels the open booking; repeat
                // goes straight to checkout.
                if (status == 0 || status == 1) {
                    AlertDialog.Builder reBook = new AlertDialog.Builder(RequestDetails2.this);

                    reBook.setTitle("Reschedule Appointment?")
                            .setMessage("Rescheduling will cancel the current appointment.")
                            .setPositiveButton("YES,I'M SURE", (dialog, which) -> {
                                String userBookingId = bookingObject.getUserid();
                                // The booking id must have at least six characters, or substring
                                // throws; its first six and first four characters pick the child
                                // keys in the shop and user trees.
                                String dateBookingId = userBookingId.substring(0, 6);
                                String monthBookingId = userBookingId.substring(0, 4);

                                // Marks the user's own copy of the request with status -3.
                                FirebaseDatabase
                                        .getInstance()
                                        .getReference()
                                        .child("ALLUSERS")
                                        .child(user.getUid())
                                        .child("REQUESTS")
                                        .child(monthBookingId)
                                        .child(userBookingId)
                                        .child("status")
                                        .setValue(-3);

                                DatabaseReference dbRef;
                                // The shop's copy lives under STYLIST or MERCHANT, the same tree
                                // getShopDetails read.
                                if (!stylistFlag)
                                    dbRef = FirebaseDatabase.getInstance()
                                            .getReference()
                                            .child("MERCHANT")
                                            .child(bookingObject.getShopid())
                                            .child("BOOKINGS");
                                else
                                    dbRef = FirebaseDatabase.getInstance()
                                            .getReference()
                                            .child("STYLIST")
                                            .child(bookingObject.getShopid())
                                            .child("BOOKINGS");

                                // Both writes are asynchronous and not awaited; the post and the
                                // checkout screen start right away.
                                dbRef.child(dateBookingId).child(userBookingId).child("status").setValue(-3);

                                // toString on a DatabaseReference gives the full URL of that
                                // location, which becomes the body sent by post.
                                String url = dbRef.child(dateBookingId).child(userBookingId).toString();

                                // This callback runs on an OkHttp worker thread, so it only logs
                                // and touches no views.
                                post(url, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        Timber.d("Post request failed");
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        if (response.isSuccessful()) {
                                            Timber.d("response successful : %s", response.body().string());
                                        }
                                    }
                                });

                                // Inside the lambda this still means the activity.
                                Intent intent = new Intent(this, Checkout1.class);
                                intent.putExtra("shopid", bookingObject.getShopid());
                                intent.putExtra("shopname", bookingObject.getShopname());

                                if (this.merchant != null)
                                    intent.putExtra("email", merchant.getEmail());
                                else if (this.stylist != null)
                                    intent.putExtra("email", stylist.getEmail());

                                intent.putExtra("servicename", bookingObject.getService_name());
                                intent.putExtra("duration", bookingObject.getDuration());
                                // The discount is taken as a percentage off the original price,
                                // e.g. 500 with discount 10 gives 500 * 90 / 100 = 450; discount
                                // is non-null here because the same callback that sets merchant or
                                // stylist also sets it.
                                intent.putExtra("price", (bookingObject.getOriginalprice() * (100 - discount.getDiscount()) / 100));
                                intent.putExtra("originalprice", bookingObject.getOriginalprice());
                                intent.putExtra("stylist", stylistFlag ? 1 : 0);
                                intent.putExtra("lat", bookingObject.getlat());
                                intent.putExtra("lng", bookingObject.getLng());

                                startActivity(intent);
                                // Finishing drops this screen, whose booking has just been marked
                                // -3.
                                finish();
                            })
                            .setNegativeButton("NO", (dialog, which) -> {
                            })
                            .show();
                } else {
                    // Repeat booking: the same checkout extras as rescheduling, but the existing
                    // booking is left untouched.
                    Intent intent = new Intent(RequestDetails2.this, Checkout1.class);
                    intent.putExtra("shopid", bookingObject.getShopid());
                    intent.putExtra("shopname", bookingObject.getShopname());
                    if (this.merchant != null) {
                        intent.putExtra("email", merchant.getEmail());
                    } else if (this.stylist != null) {
                        intent.putExtra("email", stylist.getEmail());
                    }
                    intent.putExtra("servicename", bookingObject.getService_name());
                    intent.putExtra("duration", bookingObject.getDuration());
                    intent.putExtra("price", (bookingObject.getOriginalprice() * (100 - discount.getDiscount()) / 100));
                    intent.putExtra("originalprice", bookingObject.getOriginalprice());
                    intent.putExtra("stylist", stylistFlag ? 1 : 0);
                    intent.putExtra("lat", bookingObject.getlat());
                    intent.putExtra("lng", bookingObject.getLng());
                    RequestDetails2.this.startActivity(intent);
                }
            } else
                Toast.makeText(RequestDetails2.this, "SALON DOESN'T EXIST ANYMORE", Toast.LENGTH_SHORT).show();
        });

        cancel.setOnClickListener((v) -> {
            if (merchant != null || stylist != null) {
                if (status == 0 || status == 1) {
                    // Last argument is 1 for a stylist booking and 0 for a merchant booking.
                    CustomDialogCancel cancel = new CustomDialogCancel(RequestDetails2.this, bookingObject.getUserid(), bookingObject.getShopid(), user.getUid(), stylistFlag ? 1 : 0);
                    cancel.show();

                    // Stretches the shown dialog to full screen width; requireNonNull throws if
                    // the dialog has no window.
                    Objects.requireNonNull(cancel.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // Reached only for statuses 3 and 4, since the button is disabled for the
                    // others.
                    Intent intent = new Intent(RequestDetails2.this, AddReview.class);
                    intent.putExtra("shopid", bookingObject.getShopid());
                    intent.putExtra("email", bookingObject.getEmailid());
                    intent.putExtra("bookid", bookingObject.getUserid());
                    intent.putExtra("name", bookingObject.getUsername());
                    intent.putExtra("uid", user.getUid());
                    intent.putExtra("stylist", stylistFlag ? 1 : 0);
                    startActivity(intent);
                }
            } else
                Toast.makeText(RequestDetails2.this, "SALON DOESN'T EXIST ANYMORE", Toast.LENGTH_SHORT).show();
        });

    }

    /**
     * shopName is set twice and the second call leaves it regular; both font files must exist in
     * assets or createFromAsset throws.
     */
    private void setFonts() {
        Typeface robotoRegular = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        Typeface robotoLight = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.LIGHT.TTF");
        shopName.setTypeface(robotoLight);
        serviceName.setTypeface(robotoRegular);
        price.setTypeface(robotoRegular);
        seatNumber.setTypeface(robotoRegular);
        date.setTypeface(robotoLight);
        orderId.setTypeface(robotoLight);
        shopName.setTypeface(robotoRegular);
        address.setTypeface(robotoLight);
        distance.setTypeface(robotoLight);
    }

    private void setLabels() {

    }

    /**
     * Loads the image and record for shopId from the tree chosen by stylistFlag, so the flag must
     * be set before this is called.
     */
    private void getShopDetails(String shopId) {
        String path;
        String shopType;

        if (stylistFlag) {
            // Stylist images carry an S_ prefix in storage.
            path = shopId + "/S_IMAGE1.jpg";
            shopType = "STYLIST";
        } else {
            path = shopId + "/IMAGE1.jpg";
            shopType = "MERCHANT";
        }

        StorageReference storageReference = FirebaseStorage.getInstance().getReference().child(path);

        // Falls back to defaultimage3 when the storage image fails to load.
        GlideApp.with(this)
                .load(storageReference)
                .error(R.drawable.defaultimage3)
                .into(image);

        FirebaseDatabase.getInstance()
                .getReference()
                .child(shopType)
                .child(shopId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (stylistFlag) {
                            // Only the object matching the flag is filled; the other stays null.
                            stylist = dataSnapshot.child("STYLISTDETAIL").getValue(Stylist.class);
                        } else {
                            merchant = dataSnapshot.child("SHOPDETAILS").getValue(Merchant.class);
                        }

                        location = dataSnapshot.child("LOCATION").getValue(Locationob.class);
                        rating = dataSnapshot.child("RATING").getValue(Ratingob.class);
                        discount = dataSnapshot.child("DISCOUNT").getValue(Discountob.class);

                        // After this line discount is never null, which the checkout price in the
                        // rebook handler relies on.
                        if (discount == null) discount = new Discountob(0, 0);

                        if (location != null)
                            address.setText(getCity(location.getAddress()));
                        else
                            address.setText(NOT_AVAILABLE);

                        if (rating == null)
                            ratingNumber.setText("5.0");
                        else {
                            // The average to one decimal, e.g. 14 stars over 4 users shows "3.5";
                            // with no rating users, the stars themselves.
                            ratingNumber.setText(String.format(Locale.ENGLISH, "%.1f", rating.exactAverage()));
                        }

                        // The shop name is taken from the booking again, not from the shop record.
                        shopName.setText(bookingObject.getShopname());
                        distance.setText(NOT_AVAILABLE);

                        // The buttons become usable only now, after every field they read has been
                        // set.
                        bookNow.setEnabled(true);
                        expand.setEnabled(true);
                    }

                    // If the read is cancelled nothing is filled, so the shop buttons stay
                    // disabled and the other handlers show the toast.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    // Skips the first two comma-separated parts and joins the next two without the comma between them
    private String getCity(String address) {
        // With fewer than four commas, what there is of those two parts is joined, up to the end.
        int count = 2;
        // The first loop stops just past the second comma; with fewer than two commas it stops at
        // the end and the result is empty.
        int i = 0;

        while (count > 0 && i < address.length()) {
            if (address.charAt(i) == ',')
                count--;

            i++;
        }

        StringBuilder city = new StringBuilder();

        while (i < address.length() && address.charAt(i) != ',')
            city.append(address.charAt(i++));

        // Steps over the comma that ended the third part, then copies the fourth; e.g. "a, b, c,
        // d, e" gives " c d", with leading spaces kept.
        while (true) {
            i++;
            if (i >= address.length() || address.charAt(i) == ',')
                return city.toString();
            city.append(address.charAt(i));
        }
    }

    /**
     * Sends asynchronously; the callback is invoked later on an OkHttp worker thread.
     */
    private void post(String url, Callback callback) {
        // The booking's database URL itself is sent as the request body, labelled as JSON.
        RequestBody body = RequestBody.create(url, JSON);

        Request request = new Request.Builder()
                .url("http://business.host.example/api/android/booking/update")
                .post(body)
                .build();

        client.newCall(request).enqueue(callback);
    }
}
