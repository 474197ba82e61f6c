/*
 * Shows the single booking held in the local stylist cart and lets the user adjust its price and
 * send it to checkout. The cart LiveData observer fills the views from the first cart entry and
 * wires every button. Three asynchronous Firebase lookups can lower the shared serviceprice field:
 * the shop's platform-discount flag, a typed promo code, and wallet redemption. The redeemed and
 * promoApplied flags keep promo and wallet from being active together. Booking needs a verified
 * phone number, taken from shared preferences or from MobileVerificationActivity's result, and a
 * location pushed through CartActivity's LiveData; then every price and booking detail goes to
 * Checkout3 as intent extras.
 */
package com.elteria.salonuser.fragment_cart_views;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.StylistCart;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.Checkout3;
import com.elteria.salonuser.activity.MobileVerificationActivity;
import com.elteria.salonuser.activity.ScreenSlideActivity;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.LocationTosend;
import com.elteria.salonuser.objects.Promo;
import com.elteria.salonuser.objects.Walletob;
import com.elteria.salonuser.util.BookingUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Click lambdas and Realtime Database callbacks all run on the main thread and read and write the
 * same price and flag fields, so the order in which callbacks arrive decides the displayed total.
 */
public class FragmentStylistCart extends Fragment {

    /**
     * Bundle key under which newInstance stores the section index; nothing in this class reads it
     * back.
     */
    public static final String ARG_SECTION_NUMBER = "section1";
    private FrameLayout linearNoItemInCart;
    private ImageView imageBookedSalon;
    private TextView btnBookSalon,applypromo;
    private TextView salonname,promo_price,price2,price3,price4;
    private TextView tvConfirmLocation;
    String dateis=String.valueOf(this.date);
    private EditText promocode;
    private TextView time;
    private TextView date;
    private TextView price,wallettext;
    private TextView originalprice,elteria,redeem,equalsign;
    private TextView cancel;
    private LinearLayout elteriaDiscountRow,salonDiscountRow;
    private TextView services;
    private int hour;
    private int minute;
    private String ymd;
    private String promotext;

    private Button btnDeleteCart;
    /**
     * Request code that lets onActivityResult tell the phone verification result apart from the
     * location result.
     */
    public static final int REQUEST_CODE_VERIFY_PHONE=1832;
    private List<StylistCart> listLiveCart;
    /**
     * Price after any shop discount, platform discount or promo, without GST; wallet redemption is
     * kept apart in discount_After_promo_or_redeem instead of being subtracted here.
     */
    private int serviceprice;
    /**
     * Restore point for serviceprice when a promo is removed; subtractzalonindiscount moves it
     * down too, so removal brings back the platform-discounted price rather than the cart price.
     */
    private int servicePriceWithoutPromo;
    /**
     * Builds the fragment with its section index in the arguments bundle, so the index is restored
     * when the system re-creates the fragment.
     */
    public static FragmentStylistCart newInstance(int index) {
        FragmentStylistCart fragment = new FragmentStylistCart();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }
    TextView salonstylist;
    LocationTosend locationTosend;
    /**
     * Amount taken off by wallet redemption; promo discounts go straight into serviceprice, and
     * this is reset to 0 when redemption is removed.
     */
    int discount_After_promo_or_redeem=0;
    /**
     * Mutually exclusive modes: the redeem handler acts only while promoApplied is false, and
     * applypromo only while redeemed is false.
     */
    private boolean redeemed=false,promoApplied;
    // A decimal point in any locale, as the booking's price is read back with Double.valueOf
    private static DecimalFormat df2 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    /**
     * Set to 1 in the shop's DISCOUNT record when the platform discount should be applied; 0 when
     * the record is missing.
     */
    private int zalonindiscount;
    /**
     * Platform discount in rupees, either a flat value or a percentage of serviceprice.
     */
    private int zaloninmoney;
    /**
     * Points left after redemption, sent to checkout; initialWalletPoints keeps the loaded balance
     * so removing a redemption can restore it.
     */
    private int walletpoints=0;
    private int initialWalletPoints=0;
    private DatabaseReference wallet;
    public static final String MyPREFERENCES = "Myprefs" ;
    private SharedPreferences sharedPreferences;
    /**
     * Remaining uses of the accepted promo, taken from its record; stays 0 when no promo is
     * accepted.
     */
    private int limit = 0;
    /**
     * Cart amount before any discount; GST is always 18% of this figure, not of the discounted
     * price.
     */
    private int originalPrice;
    private static final SimpleDateFormat YYMMDD = new SimpleDateFormat("yyMMdd",
            Locale.ENGLISH);
    private static final SimpleDateFormat YYMM = new SimpleDateFormat("yyMM",
            Locale.ENGLISH);String CUS_ID;
    public static final String TAG = "FSC";
    private TextView tvGSTAmount;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: HERE");
        View root = inflater.inflate(R.layout.fragment_salon_cart, container, false);
        Log.d(TAG, "onCreateView: I am HERE");
        date=root.findViewById(R.id.date);
        time=root.findViewById(R.id.time);
        imageBookedSalon=root.findViewById(R.id.imageBookedSalon);
        btnBookSalon =root.findViewById(R.id.btnBookSalon);
        cancel=root.findViewById(R.id.cancel);
        services=root.findViewById(R.id.services);
        salonname=root.findViewById(R.id.salonname);
        tvConfirmLocation=root.findViewById(R.id.tvConfirmLocation);
        linearNoItemInCart=root.findViewById(R.id.linearNoItemInCart);
        price=root.findViewById(R.id.price);
        originalprice=root.findViewById(R.id.orginalprice);
        elteria=root.findViewById(R.id.elteria);
        equalsign=root.findViewById(R.id.equalsign);
        btnDeleteCart=root.findViewById(R.id.btnDeleteCart);
        tvGSTAmount = root.findViewById(R.id.tvGSTAmount);
        promocode=root.findViewById(R.id.promocode);
        applypromo=root.findViewById(R.id.applypromo);
        wallettext=root.findViewById(R.id.wallettext);
        redeem=root.findViewById(R.id.redeem);
        promo_price=root.findViewById(R.id.promo_price);
        price2=root.findViewById(R.id.price2);
        price3=root.findViewById(R.id.price3);
        // Must run after btnBookSalon and tvConfirmLocation are found, because it sets their text
        // from the stored phone number and location.
        AskForPhoneNumber();
        price4=root.findViewById(R.id.price4);
        elteriaDiscountRow=root.findViewById(R.id.elteria_discount_row);
        salonDiscountRow=root.findViewById(R.id.salon_discount_row);
        // Location chosen in the bottom sheet arrives here; until it fires, locationTosend stays
        // null and the book button refuses to proceed.
        CartActivity.mutableLiveLocation.observe(getViewLifecycleOwner(), locationToSend -> {
            Log.d(TAG, "onChanged: ");
            locationTosend = new LocationTosend(locationToSend.getAddress1(),
                    locationToSend.getAddress2(),
                    locationToSend.getLandmark(), locationToSend.getPincode());
            tvConfirmLocation.setText(locationToSend.getAddress2() + "\n" +
                    locationToSend.getAddress1());
            Toast.makeText(getActivity(), "Done now", Toast.LENGTH_SHORT).show();
        });
        CartRepository cartRepository = CartRepository.newInstance(getContext());
        listLiveCart = new ArrayList<>();
        final LiveData<List<StylistCart>> listLiveData = cartRepository.getStylistResult();
        // Called again on every change to the stylist cart table, including the delete from
        // btnDeleteCart, which then shows the empty-cart layout.
        listLiveData.observe(getViewLifecycleOwner(), componentList -> {
            // Emptiness is decided by the repository's count, not by the size of the delivered
            // list.
            if (cartRepository.getStylistCount() == 0)/* if Cart is empty*/ {
                linearNoItemInCart.setVisibility(View.VISIBLE);
            } else {
                linearNoItemInCart.setVisibility(View.GONE);
                listLiveCart.clear();
                // Runs once per cart item but reads only entry 0, so with several items the views
                // are refilled and the listeners set again from the same first entry.
                for (StylistCart stylist : componentList)/* for each service in the cart */{
                    listLiveCart.add(stylist);
                    if (listLiveCart.size()>0)/* checking size */{
                        // Each refill starts with no promo, although the price fields are
                        // overwritten below without touching the redeemed flag.
                        promoApplied = false;
                        hour = listLiveCart.get(0).getHour();
                        minute = listLiveCart.get(0).getMinute();
                        // 12-hour display: 14:05 becomes "2 : 05 PM", 12 stays 12 PM, and hours
                        // below 12 are shown unchanged with AM; minute/10 and minute%10 pad
                        // single-digit minutes, so 5 is shown as "05".
                        if (hour >= 12) {
                            if (hour != 12)
                                hour = hour - 12;
                            time.setText(hour + " : "+ minute/10 + minute%10 +  " PM");
                        } else
                            time.setText(hour + " : "+ minute/10 + minute%10 + " AM");
                        ymd = listLiveCart.get(0).getYmd();
                        Log.d("stylist time", ymd);
                        /*  loading image into the date card */
                        StorageReference imageRef = FirebaseStorage.getInstance()
                                .getReference()
                                .child(listLiveCart.get(0).getImageUrl());
                        Picasso.get().load(listLiveCart.get(0).getImageUrl())
                                .placeholder(R.drawable.elteria_default).error(R.drawable.elteria_default)
                                .into(imageBookedSalon);
                        date.setText(listLiveCart.get(0).getDate());
                        services.setText(listLiveCart.get(0).getServices());
                        price2.setText("₹ "+listLiveCart.get(0).getAmount());
                        originalPrice = listLiveCart.get(0).getAmount();
                        // GST at 18% of the undiscounted amount, formatted with at most two
                        // decimals: 333 gives 59.94, 450 gives "81".
                        tvGSTAmount.setText("₹ "+ df2.format(originalPrice*0.18));
                        Log.d("DEVLOG", "onCreate: "+listLiveCart.get(0).getPrice());
                        serviceprice = listLiveCart.get(0).getPrice();
                        // Total before any asynchronous discount arrives: for a price of 400 and
                        // an amount of 500, this shows 400 + 90 = 490.
                        price.setText("₹ "+ df2.format(serviceprice + originalPrice*0.18));
                        // Asynchronous; if the shop has the platform discount enabled,
                        // serviceprice and the total are changed later by subtractzalonindiscount.
                        getDiscount();
                        // Needs a signed-in Firebase user, since the wallet path is keyed by the
                        // current uid.
                        wallet = FirebaseDatabase.getInstance().getReference().child("ALLUSERS")
                                .child(FirebaseAuth.getInstance().getUid()).child("WALLET");
                        // The balance arrives later in the callback, which also sets
                        // initialWalletPoints; the copy made on the next line only holds whatever
                        // walletpoints was before that.
                        getwalletpoints();
                        initialWalletPoints=walletpoints;
                        /* checke if stylist or merchant */
                        if (listLiveCart.get(0).getStylist()==1)
                        {
                            salonname.setText(listLiveCart.get(0).getSalonName());
                        } else {
                            salonname.setText(listLiveCart.get(0).getSalonName());
                        }

                        originalprice.setText("₹ "+serviceprice);
                        // Toggles wallet redemption; a second press while redeemed puts back the
                        // full price, the loaded point balance and the promo button style.
                        redeem.setOnClickListener(view -> {
                            if (redeemed&&!promoApplied) {
                                redeem.setText("Redeem");
                                price.setText("₹ "+(serviceprice + originalPrice*0.18));
                                redeemed = false;
                                discount_After_promo_or_redeem=0;
                                walletpoints=initialWalletPoints;
                                wallettext.setText("Referral points (" + walletpoints + " " + "available)" );
                                applypromo.setBackgroundResource(R.drawable.back_black_border_circle);
                            } else if (!redeemed&&!promoApplied) {
                                if (walletpoints == 0) {
                                    Toast.makeText(getActivity(), "You don't have any wallet point"
                                            , Toast.LENGTH_SHORT).show();
                                } else {
                                    // When price differs from amount, the shop has already
                                    // discounted the service, and wallet points are refused.
                                    if (listLiveCart.get(0).getPrice()!=listLiveCart.get(0).getAmount()){
                                        Toast.makeText(getContext(),"Sorry Discount Already " +
                                                "Applied On This Service", Toast.LENGTH_SHORT).show();
                                    }
                                    else if (walletpoints > 0) {
                                        // Redemption is capped at a quarter of serviceprice, using
                                        // integer division. With a price of 400 and 150 points:
                                        // 150 >= 100, so 100 is taken, 50 points are left and 300
                                        // + GST is shown. With only 60 points, all 60 are taken,
                                        // leaving 0, and 340 + GST is shown.
                                        if (walletpoints >= serviceprice / 4) {
                                            walletpoints = walletpoints - serviceprice / 4;
                                            int paableprice = (serviceprice * 3) / 4;
                                            Log.d(TAG, "onCreateView: "+paableprice);
                                            discount_After_promo_or_redeem=serviceprice/4;
                                            price.setText("₹ "+df2.format(paableprice + originalPrice*0.18));
                                            wallettext.setText("Referral points (" + walletpoints + " " + "available)" );
                                        } else {
                                            discount_After_promo_or_redeem=walletpoints;
                                            walletpoints = 0;
                                            price.setText("₹ "+df2.format(serviceprice - discount_After_promo_or_redeem + originalPrice*0.18));
                                            wallettext.setText("Referral points (" + walletpoints + " " + "available)" );
                                        }
                                        Toast.makeText(getActivity(), "Wallet" +
                                                        " points redeemed",
                                                Toast.LENGTH_SHORT).show();
                                        redeem.setText("Remove");
                                        redeemed = true;
                                        // Greys out the promo button to show that promo is blocked
                                        // while points are redeemed.
                                        applypromo.setBackgroundColor(getResources().getColor(R.color.gray));
                                    } else
                                        Toast.makeText(getActivity(), "Please wait while" +
                                                " your wallet " +
                                                "points loads", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        applypromo.setOnClickListener(v -> {

                            // A promo is looked up only for a non-empty code while neither mode is
                            // active; both flags are set as soon as the lookup starts, not when it
                            // succeeds.
                            if (promocode.getText().length() > 0&&!promoApplied&&!redeemed) {
                                Toast.makeText(getActivity(),"Please wait",Toast.LENGTH_SHORT).show();

                                findpromo(promocode.getText().toString());
                                applypromo.setText("REMOVE");
                                redeem.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
                                redeemed=false;
                                promoApplied=true;
                            }else if (promoApplied&&!redeemed){
                                removePromo();
                                promoApplied=false;
                                redeemed=false;
                            }


                        });
                        // Clears the shared single-service selection in ScreenSlideActivity (a
                        // null pointer there is ignored) and then the stylist rows; the LiveData
                        // observer then shows the empty view.
                        btnDeleteCart.setOnClickListener(v -> {
                            try {
                                ScreenSlideActivity.singleServiceComponents.clear();
                                ScreenSlideActivity.mutableLiveData.setValue(null);
                            } catch (NullPointerException ignored) {
                            }
                            CartRepository.deleteStylist();

                        });
                        tvConfirmLocation.setOnClickListener(view -> {
                            FragmentBottomSheetLocation fragmentBottomSheetLocation = new FragmentBottomSheetLocation();
                            fragmentBottomSheetLocation.show(Objects.requireNonNull(getActivity()).
                                            getSupportFragmentManager(),
                                    fragmentBottomSheetLocation.getTag());
                        });
                        // Booking needs a verified phone number first; without one it starts
                        // verification and waits for onActivityResult, and with one it still needs
                        // a confirmed location.
                        btnBookSalon.setOnClickListener(view -> {
                            if (CartActivity.phoneNumberPresent) {
                                if (locationTosend != null) {
                                    StylistCart cart = listLiveCart.get(0);
                                    Intent intent=new Intent(getActivity(), Checkout3.class);
                                    intent.putExtra("from", 1);
                                    intent.putExtra("where","STYLIST");
                                    intent.putExtra("shopid", cart.getShopId());
                                    intent.putExtra("hour", listLiveCart.get(0).getHour());
                                    intent.putExtra("minute", listLiveCart.get(0).getMinute());
                                    intent.putExtra("ymd", listLiveCart.get(0).getYmd());
                                    intent.putExtra("ym", listLiveCart.get(0).getYm());
                                    intent.putExtra("stylist", cart.getStylist());
                                    intent.putExtra("email", cart.getEmail());
                                    intent.putExtra("locationTosend", locationTosend);
                                    intent.putExtra("shopname", cart.getSalonName());
                                    intent.putExtra("location",tvConfirmLocation.getText().toString());
                                    intent.putExtra("servicename", cart.getServices());
                                    intent.putExtra("duration", cart.getDuration());
                                    Log.d("DEVLOG", "onCreate: "+serviceprice+"  "+originalPrice);
                                    // Payable total: serviceprice less wallet discount plus GST on
                                    // the amount. With 400, 100 and 400: 300 + 72 gives "372",
                                    // parsed as 372.0.
                                    intent.putExtra("price", Double.valueOf(df2.format(serviceprice-discount_After_promo_or_redeem+originalPrice*0.18)));
                                    // Despite its key, this carries serviceprice after shop,
                                    // platform and promo discounts but before wallet redemption.
                                    intent.putExtra("priceAfterAnyDiscount",serviceprice);
                                    intent.putExtra("walletpoints",walletpoints);
                                    intent.putExtra("originalprice", cart.getAmount());
                                    intent.putExtra("gender",cart.getGender());
                                    intent.putExtra("lat",cart.getLat());
                                    intent.putExtra("lng",cart.getLang());
                                    Log.d(TAG, "onCreateView: "+ cart.getGender());
                                    intent.putExtra("gender",cart.getGender());
                                    // Promo uses left after this booking; with no accepted promo,
                                    // limit is 0, so -1 is sent.
                                    intent.putExtra("limit",limit-1);
                                    // Upper-cased promo code, or null when none was accepted or it
                                    // was removed.
                                    intent.putExtra("promo",promotext);
                                    getActivity().startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "Enter the location first", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                startActivityForResult(new Intent(getActivity(),
                                        MobileVerificationActivity.class), REQUEST_CODE_VERIFY_PHONE);
                            }
                        });
                        // Baseline for removePromo, taken before any promo; a later platform
                        // discount callback lowers it again.
                        servicePriceWithoutPromo = serviceprice;
                        // Shop discount row: an amount of 500 with a price of 400 shows "- ₹ 100";
                        // it stays hidden when they are equal.
                        if (originalPrice-servicePriceWithoutPromo!=0/*discount*/){
                            salonDiscountRow.setVisibility(View.VISIBLE);
                            int salon_discount=originalPrice-serviceprice;
                            price3.setText("- ₹ "+salon_discount);
                        }
                    }else {
                        Toast.makeText(getActivity(), "Nothing to Show", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        return root;
    }
    /**
     * Undoes a promo by restoring the pre-promo price and clearing promotext, so checkout receives
     * no code; limit keeps its last value.
     */
    void removePromo(){
        promo_price.setVisibility(View.INVISIBLE);
        elteriaDiscountRow.setVisibility(View.GONE);
        // Clears only the strike-through bit and leaves the other paint flags as they were.
        price.setPaintFlags(price.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        serviceprice = servicePriceWithoutPromo;
        promotext = null;
        price.setText("₹ "+ (serviceprice + originalPrice*0.18));
        Toast.makeText(getActivity(), "Promo removed",
                Toast.LENGTH_SHORT).show();
        applypromo.setText("APPLY");
        promocode.setText("");
        redeem.setBackgroundResource(R.drawable.back_black_border_circle);
    }

    /**
     * Reads the promo record once from ELTERIA/PROMO under the upper-cased code; the code must
     * have uses left and serviceprice must reach the record's minimum before a discount is
     * applied.
     */
    void findpromo(String code) {
        // Codes that BookingUtils flags as unusable as a database key are rejected before any
        // database path is built from them.
        if (BookingUtils.cannotBeAKey(code)) {
            Toast.makeText(getActivity(), "Incorrect promo code", Toast.LENGTH_LONG).show();
            return;
        }

        FirebaseDatabase.getInstance().getReference().child("ELTERIA")
                .child("PROMO").child(code.toUpperCase()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Promo promo = snapshot.getValue(Promo.class);
                if (promo != null) {
                    if (promo.getLimit()>0){
                        if (serviceprice>=promo.getAbove()){
                            limit=promo.getLimit();
                            promotext = code.toUpperCase();

                            // This one code ignores the record's value and uses the cart entry's
                            // own platform discount percentage; any failure while computing it
                            // ends in a toast rather than a crash.
                            if (code.toUpperCase().equals("ZLNOFF")){
                                try {
                                    int discount = (serviceprice* listLiveCart.get(0)
                                            .getElteriaDiscount()) / 100;
                                    serviceprice -= discount;
                                    price.setText("₹ "+df2.format(serviceprice + originalPrice*0.18));
                                    elteriaDiscountRow.setVisibility(View.VISIBLE);
                                    price4.setText("₹ "+discount);
                                    Toast.makeText(getActivity(), listLiveCart.get(0)
                                                    .getElteriaDiscount() + "% discount applied"
                                            , Toast.LENGTH_LONG).show();
                                    promoApplied = true;
                                    applypromo.clearFocus();
                                    getActivity().getWindow().getDecorView().clearFocus();
                                }catch(Exception e){
                                    Toast.makeText(getActivity(), "Some problem occured please try again", Toast.LENGTH_LONG)
                                            .show();
                                    e.printStackTrace();
                                }
                            } else{
                                // Percentage promo: 10% on 500 takes 50, leaving 450 before GST.
                                if (promo.getIspercent()==1){
                                    int discount = (serviceprice*promo.getValue())/100;
                                    serviceprice -= (serviceprice*promo.getValue())/100;
                                    price.setText("₹ "+df2.format(serviceprice + originalPrice*0.18));
                                    elteriaDiscountRow.setVisibility(View.VISIBLE);
                                    price4.setText("₹ "+discount);
                                    Toast.makeText(getActivity(), promo.getValue() + "% discount applied", Toast.LENGTH_LONG).show();
                                    promoApplied=true;
                                    applypromo.clearFocus();
                                    getActivity().getWindow().getDecorView().clearFocus();

                                }else{
                                    // Flat promo: the value is subtracted and the price is clamped
                                    // at 0; the discount row still shows the full promo value.
                                    int discount = promo.getValue();
                                    serviceprice -= promo.getValue();
                                    if (serviceprice<0){
                                        serviceprice=0;
                                    }
                                    price.setText("₹ "+df2.format(serviceprice + originalPrice*0.18));
                                    elteriaDiscountRow.setVisibility(View.VISIBLE);
                                    price4.setText("₹ "+discount);
                                    Toast.makeText(getActivity(), "₹ "+ promo.getValue() + " discount applied", Toast.LENGTH_LONG).show();
                                    promoApplied=true;
                                    applypromo.clearFocus();
                                    getActivity().getWindow().getDecorView().clearFocus();
                                }

                            }
                        }else{

                            // Below the threshold nothing changes except the toast and re-enabling
                            // the button.
                            Toast.makeText(getActivity(), "Promo code will applied only for amount greater than or equal to "+promo.getAbove(), Toast.LENGTH_LONG).show();
                            applypromo.setEnabled(true);
                        }
                    }else{

                        Toast.makeText(getActivity(), "Invalid promo code", Toast.LENGTH_LONG).show();
                        applypromo.setEnabled(true);
                    }
                }else{

                    applypromo.setEnabled(true);
                    Toast.makeText(getActivity(), "Incorrect promo code", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

    }

    /**
     * Picks the STYLIST or MERCHANT tree from the cart entry's stylist flag and reads that shop's
     * DISCOUNT record once; only a flag of exactly 1 triggers the platform discount.
     */
    void getDiscount() {
        String node;
        if (listLiveCart.get(0).getStylist() == 1) {
            node = "STYLIST";
        } else {
            node = "MERCHANT";
        }
        FirebaseDatabase.getInstance().getReference().child(node).child(listLiveCart.get(0).getShopId())
                .child("DISCOUNT").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Discountob discountob = snapshot.getValue(Discountob.class);
                if (discountob != null) {
                    zalonindiscount=discountob.getZalonindiscount();
                }else{
                    zalonindiscount=0;
                }
                if (zalonindiscount == 1) {
                    subtractzalonindiscount();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Reads the global platform discount once and applies it with the same limit and minimum
     * checks as a promo. A value flagged as not a percentage is subtracted in rupees; otherwise it
     * is a percentage of serviceprice, so 10% of 400 is 40.
     */
    void subtractzalonindiscount() {
        FirebaseDatabase.getInstance().getReference().child("ELTERIA")
                .child("DISCOUNT")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Promo promo = snapshot.getValue(Promo.class);
                        if (promo != null) {
                            if (promo.getLimit()>0){
                                if (serviceprice>=promo.getAbove()){
                                    if (promo.getIspercent() == 0) {
                                        zaloninmoney = promo.getValue();
                                    } else {
                                        zaloninmoney = (serviceprice * promo.getValue()) / 100;
                                    }
                                    serviceprice -= zaloninmoney;
                                    // Keeps the platform discount in place when a promo is later
                                    // removed.
                                    servicePriceWithoutPromo = serviceprice;
                                    price.setText("₹ "+df2.format(serviceprice + originalPrice*0.18));
                                    // Reveals the original-price and equals-sign views so the
                                    // discount is shown next to the new total.
                                    originalprice.setVisibility(View.VISIBLE);
                                    elteria.setVisibility(View.VISIBLE);
                                    equalsign.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(), "₹ " + zaloninmoney + " ELTERIA discount applied", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }
    /**
     * Loads the wallet balance once; a missing record counts as 0 points, so the redeem button
     * then only shows the no-points toast.
     */
    void getwalletpoints() {
        wallet.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Walletob walletob = snapshot.getValue(Walletob.class);
                if (walletob == null) {
                    wallettext.setText("Referral points (" +0+ " " + "available)");
                    walletpoints = 0;
                } else {
                    wallettext.setText("Referral points (" +walletob.getPoints()+ " " + "available)");
                    // Both counters get the loaded balance, so removing a redemption can restore
                    // it.
                    initialWalletPoints=walletob.getPoints();
                    walletpoints = walletob.getPoints();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * The stored phone number decides the static flag that the book button checks; without it the
     * button reads "Almost there" and booking starts verification.
     */
    void AskForPhoneNumber(){
        sharedPreferences = getActivity().getSharedPreferences(getResources()
                .getString(R.string.packageName),Context.MODE_PRIVATE);
        String phoneNo = sharedPreferences.getString("phoneNo",null);
        if (phoneNo == null){
            btnBookSalon.setText("Almost there");
            CartActivity.phoneNumberPresent = false;
        }else{
            btnBookSalon.setText("Confirm Location");
            // With a verified number, any saved location text is shown; an empty string is used
            // when none is stored.
            tvConfirmLocation.setText(sharedPreferences.getString("location",""));
            CartActivity.phoneNumberPresent = true;
        }
    }
    /**
     * Handles both the phone verification result and the location request code from CartActivity.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data){
        super.onActivityResult(reqCode, resCode, data);
        if (reqCode == REQUEST_CODE_VERIFY_PHONE){
            if (resCode == RESULT_OK){
                CartActivity.phoneNumberPresent = true;
                btnBookSalon.setText("Confirm Location");
                Log.d(TAG, "onActivityResult:" + data.getStringExtra("phoneNo"));
                // Saves the verified number locally so later visits skip verification, and also
                // writes it to the user's details in the database.
                sharedPreferences.edit().putString("phoneNo",data.getStringExtra("phoneNo")).apply();
                FirebaseDatabase.getInstance().getReference().child(getResources().getString(R.string.nodeName))
                        .child(FirebaseAuth.getInstance().getUid())
                        .child("USERDETAILS")
                        .child("phonenoe").setValue(data.getStringExtra("phoneNo"));
                Log.d(TAG, "onActivityResult: The value is in on Activity");
            }else {
                Toast.makeText(getActivity(), "You didn't make it happen", Toast.LENGTH_SHORT).show();
            }
        }
        // A location result only confirms with a toast; the location itself arrives through
        // CartActivity's LiveData.
        if (reqCode == CartActivity.REQUEST_CODE_LOCATION && resCode == RESULT_OK){
            Toast.makeText(getActivity(), "Done here", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "onActivityResult: Fragment done fro the day");
        }
    }
}
