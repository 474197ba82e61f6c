/*
 * Shows the first booking in the local cart, with its time, date, image, services and a price that
 * adds 18% GST on the cart's original amount, and takes that booking to checkout. A Room-style
 * observer fills the views and stores the shared price state; then two single Realtime Database
 * reads may lower the service price by a store discount and load the user's referral wallet. The
 * user may redeem wallet points or apply a promo code, and the redeemed and promoApplied flags
 * keep the two apart. The book button opens Checkout3 with the final price once a phone number is
 * known, or opens phone verification first.
 */
package com.elteria.salonuser.fragment_cart_views;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.squareup.picasso.Picasso;
import com.elteria.salonuser.LocalDatabase.Cart;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.Checkout3;
import com.elteria.salonuser.activity.MobileVerificationActivity;
import com.elteria.salonuser.activity.ScreenSlideActivity;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Promo;
import com.elteria.salonuser.objects.Walletob;
import com.elteria.salonuser.util.BookingUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentSalonCart extends Fragment {


    // A decimal point in any locale, as the booking's price is read back with Double.valueOf
    private static DecimalFormat df2 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    private static final SimpleDateFormat YYMMDD = new SimpleDateFormat("yyMMdd", Locale.ENGLISH);
    private static final SimpleDateFormat YYMM = new SimpleDateFormat("yyMM", Locale.ENGLISH);
    public static final String ARG_SECTION_NUMBER = "section1";

    private TextView elteria,price2;

    /**
     * Store discount flag read from the shop's DISCOUNT node; only the value 1 makes getDiscount
     * call subtractzalonindiscount.
     */
    private int zalonindiscount;

    private TextView promo_price,price3;

    /**
     * Current service price before GST, after the salon price, any store discount and any promo;
     * findpromo, subtractzalonindiscount and removePromo all overwrite it in place.
     */
    private int serviceprice;

    private TextView equalsign,price4;
    private TextView originalprice,tvGSTAmount;

    /**
     * Restore point for removePromo: the service price before any promo, which
     * subtractzalonindiscount also updates so that removing a promo keeps the store discount.
     */
    private int servicePriceWithoutPromo;

    /**
     * Rupee amount of the store discount, either a flat value or a percentage of serviceprice,
     * worked out in subtractzalonindiscount.
     */
    private int zaloninmoney;

    private TextView wallettext, redeem,applypromo;

    private TextView price;

    private TextView salonname,tvConfirmLocation;

    private List<Cart> listLiveCart;



    private FrameLayout linearNoItemInCart;

    TextView salonstylist;
    private TextView services;

    private TextView date, time;
    private TextView cancel, btnBookSalon;

    private ImageView imageBookedSalon;
      private Button btnDeleteCart;

    private EditText promocode;

    /**
     * walletpoints drops as points are redeemed; initialWalletPoints keeps the loaded balance so
     * that Remove can give the points back.
     */
    private int walletpoints = 0,initialWalletPoints=0;

    private boolean redeemed = false;

    private LinearLayout salonDiscountRow, elteriaDiscountRow;

    /**
     * Cart amount before any discount; the 18% GST is always worked out on this value, not on the
     * discounted price.
     */
    private int originalPrice;
    /**
     * Usage limit of the promo found by findpromo; it stays 0 when no promo was found, so checkout
     * then gets limit - 1 = -1.
     */
    private int limit = 0;
    String ymd,CUS_ID;

    /**
     * Set on Apply before the promo lookup answers, and cleared by the REMOVE path; while set,
     * Redeem does nothing.
     */
    private boolean promoApplied;
    public final static int REQUEST_CODE_VERIFY_PHONE = 1832;

    /**
     * Stores index in the arguments bundle under ARG_SECTION_NUMBER, which the Fragment framework
     * keeps across recreation.
     */
    public static FragmentSalonCart newInstance(int index) {
        Bundle bundle = new Bundle();
        FragmentSalonCart fragment = new FragmentSalonCart();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String MyPREFERENCES = "Myprefs";
    private DatabaseReference wallet;
    /**
     * Only a wallet redemption sets this above zero; promos lower serviceprice directly instead,
     * so the checkout price subtracts this value once on top of serviceprice.
     */
    int discount_After_promo_or_redeem = 0;
    private String promotext;
    LinearLayout linearBottom;


    private int hour,minute;
    SharedPreferences sharedPreferences;
    public static final String TAG = "FSC";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: HERE");
        View view = inflater.inflate(R.layout.fragment_salon_cart, container, false);
        Log.d(TAG, "onCreateView: I am HERE");


        date = view.findViewById(R.id.date);
        tvConfirmLocation = view.findViewById(R.id.tvConfirmLocation);

        time =  view.findViewById(R.id.time);
        imageBookedSalon =  view.findViewById(R.id.imageBookedSalon);
        btnBookSalon =  view.findViewById(R.id.btnBookSalon);
        cancel =  view.findViewById(R.id.cancel);
        services =  view.findViewById(R.id.services);
        salonname =  view.findViewById(R.id.salonname);
        linearNoItemInCart = view.findViewById(R.id.linearNoItemInCart);
        price =  view.findViewById(R.id.price);
        originalprice = view.findViewById(R.id.orginalprice);
        elteria = view.findViewById(R.id.elteria);
        equalsign = view.findViewById(R.id.equalsign);
        btnDeleteCart = view.findViewById(R.id.btnDeleteCart);
        linearBottom = view.findViewById(R.id.linearLayout1);
        // The location prompt is hidden for salon bookings, and the bottom bar gets the orange
        // rounded background.
        tvConfirmLocation.setVisibility(View.GONE);
        linearBottom.setBackground(getResources().getDrawable(R.drawable.modified_circle_orange));

        tvGSTAmount = view.findViewById(R.id.tvGSTAmount);

        promocode = view.findViewById(R.id.promocode);
        applypromo =  view.findViewById(R.id.applypromo);
        wallettext =  view.findViewById(R.id.wallettext);
        redeem =  view.findViewById(R.id.redeem);
        promo_price = view.findViewById(R.id.promo_price);
        price2 =  view.findViewById(R.id.price2);
        price3 =  view.findViewById(R.id.price3);
        // Must run after btnBookSalon is bound, because it sets that button's label from the saved
        // phone number.
        AskForPhoneNumber();
        price4 = view.findViewById(R.id.price4);
        elteriaDiscountRow = view.findViewById(R.id.elteria_discount_row);
        salonDiscountRow = view.findViewById(R.id.salon_discount_row);


        CartRepository cartRepository = CartRepository.newInstance(getContext());
        listLiveCart = new ArrayList<>();
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed;
        // each cart change runs the whole setup again.
        cartRepository.getResults().observe(getViewLifecycleOwner(), cartEntityList -> {
            // An empty cart only shows the empty panel; listLiveCart and the views keep whatever
            // an earlier pass put there.
            if(cartRepository.getDataCount()==0){
                linearNoItemInCart.setVisibility(View.VISIBLE);
            }else{
                linearNoItemInCart.setVisibility(View.GONE);
                listLiveCart.clear();
                // Each entry is added and then the block runs, always reading entry 0, so with
                // several entries the screen is set up once per entry and ends showing the first
                // one.
                for(Cart cartEntity:cartEntityList){
                        listLiveCart.add(cartEntity);




                    if (listLiveCart.size() > 0) {
                        // A fresh pass starts with no promo, but redeemed and the earlier price
                        // state are not reset here.
                        promoApplied = false;
                        hour = listLiveCart.get(0).getHour();
                        minute = listLiveCart.get(0).getMinute();
                        // Convert the booked hour to 12-hour format
                        if (hour >= 12) {
                            if (hour != 12) {
                                // Hours 13 to 23 drop by 12 and hour 12 stays 12, so 12 shows as
                                // PM; hour 0 is not changed and shows as "0 : .. AM".
                                hour = hour - 12;
                            }

                            // The leading "" makes each + a string join, so minute / 10 and minute
                            // % 10 become two digits: hour 13, minute 5 gives "1 : 05 PM".
                            time.setText("" + hour + " : " + minute / 10 + minute % 10 + " PM");
                        } else {
                            time.setText("" + hour + " : " + minute / 10 + minute % 10 + " AM");
                        }
                        ymd = listLiveCart.get(0).getYmd();
                        date.setText(listLiveCart.get(0).getDate());
                        Log.d("Salon Date", listLiveCart.get(0).getDate());
                        Log.d("CARTDBG", "onCreate: " + listLiveCart.get(0).getImageUrl());
                        FirebaseStorage.getInstance().getReference().child(listLiveCart.get(0).getImageUrl());
                        Picasso.get().load(listLiveCart.get(0).getImageUrl()).placeholder(R.drawable.elteria_default).error(R.drawable.elteria_default).into(imageBookedSalon);
                        services.setText(listLiveCart.get(0).getServices());
                        // price2 shows the undiscounted amount, while serviceprice (getPrice) may
                        // already carry a salon discount.
                        price2.setText("₹ " + listLiveCart.get(0).getAmount());
                        originalPrice = listLiveCart.get(0).getAmount();
                        // GST is 18% of the original amount
                        tvGSTAmount.setText("₹ " + df2.format(0.18 * originalPrice));

                        Log.d("CARTDBG", "onCreate: " + listLiveCart.get(0).getPrice());
                        serviceprice = listLiveCart.get(0).getPrice();
                        // Payable total = service price + GST on the original amount, so price 400
                        // with amount 500 shows "₹ 490".
                        price.setText("₹ " + df2.format(serviceprice + originalPrice * 0.18));

                        // Starts the async store discount lookup; when it answers it may lower
                        // serviceprice after this pass has ended.
                        getDiscount();
                        wallet = FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(FirebaseAuth.getInstance().getUid()).child("WALLET");
                        // The wallet read is asynchronous, so the next line copies the value from
                        // before the read; the callback later sets both walletpoints and
                        // initialWalletPoints.
                        getwalletpoints();
                        initialWalletPoints = walletpoints;
                        if (listLiveCart.get(0).getStylist() == 1) {
                            salonname.setText(listLiveCart.get(0).getSalonName());
                        } else {
                            salonname.setText(listLiveCart.get(0).getSalonName());
                        }
                        originalprice.setText("₹ " + serviceprice);
                        redeem.setOnClickListener(v -> {
                            // Second tap, with no promo active: undoes the redemption, gives back
                            // the points and restores the total without the wallet discount.
                            if (redeemed&& !promoApplied) {
                                redeem.setText("Redeem");
                                price.setText("₹ " +  (serviceprice+ originalPrice*0.18));
                                redeemed = false;
                                discount_After_promo_or_redeem = 0;
                                walletpoints = initialWalletPoints;
                                wallettext.setText("Referral points (" + walletpoints + " available)");
                                // Turns the promo button back to its bordered look, which the
                                // redeem branch greyed out.
                                applypromo.setBackgroundResource(R.drawable.back_black_border_circle);


                            } else if(!redeemed&&!promoApplied) {
                                // Redemption needs points, and it is refused when the cart price
                                // differs from its amount, that is, when a salon discount is
                                // already built in.
                                if (walletpoints == 0) {
                                    Toast.makeText(getActivity(), "You don't have any wallet point", Toast.LENGTH_SHORT).show();
                                }

                                else if (listLiveCart.get(0).getPrice()!=listLiveCart.get(0).getAmount()){
                                    Toast.makeText(getContext(), "Sorry Discount Already Applied On This Service", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    if (walletpoints > 0) {
                                        // Wallet points cover at most a quarter of the service price
                                        if (walletpoints >= (serviceprice / 4)) {
                                            walletpoints = walletpoints - serviceprice / 4;
                                            Integer payablePrice = (3 * serviceprice)/4;
                                            Log.d(TAG, "onCreateView: "+payablePrice);
                                            discount_After_promo_or_redeem = serviceprice / 4;
                                            price.setText("₹ " +  df2.format(payablePrice+ originalPrice*0.18));
                                            wallettext.setText("Referral points (" + walletpoints + " available)");
                                        } else {
                                            // Fewer points than the cap: all of them are used, so
                                            // 60 points on price 400 gives a discount of 60 and
                                            // leaves 0.
                                            discount_After_promo_or_redeem = walletpoints;
                                            walletpoints = 0;
                                            price.setText("₹ " +  df2.format(serviceprice - discount_After_promo_or_redeem + originalPrice*0.18));
                                            wallettext.setText("Referral points (" + walletpoints + " available)");

                                        }

                                        Toast.makeText(getActivity(), "Wallet points redeemed", Toast.LENGTH_SHORT).show();

                                        redeem.setText("Remove");
                                        redeemed = true;
                                        // Greys the promo button to show that promos can't be
                                        // combined with a redemption.
                                        applypromo.setBackgroundColor(getResources().getColor(R.color.gray));
                                    } else {
                                        Toast.makeText(getActivity(), "Please wait while your wallet points loads", Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }

                        });
                        applypromo.setOnClickListener(v -> {
                            // Apply only works with a non-empty code and neither a promo nor a
                            // redemption active; a tap while promoApplied is set takes the remove
                            // branch below.
                            if (promocode.getText().length() > 0&&!promoApplied&&!redeemed) {
                                // Promos are refused when the cart price already differs from its
                                // amount, as with Redeem.
                                if (listLiveCart.get(0).getAmount()==listLiveCart.get(0).getPrice()) {
                                    Toast.makeText(getActivity(), "Please wait", Toast.LENGTH_SHORT).show();
                                    // The lookup is asynchronous; the label and flags below change
                                    // at once, before findpromo knows whether the code is valid.
                                    findpromo(promocode.getText().toString());
                                    applypromo.setText("REMOVE");
                                    redeem.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
                                    redeemed = false;
                                    promoApplied = true;
                                }else {
                                    Toast.makeText(getContext(), "Sorry the discount is already applied", Toast.LENGTH_SHORT).show();
                                }
                            } else if(promoApplied&&!redeemed){
                                removePromo();
                                promoApplied=false;
                                redeemed=false;

                            }

                        });

                        btnDeleteCart.setOnClickListener(v -> {
                            // Clears the static selection held by ScreenSlideActivity; a
                            // NullPointerException from state that is not set up yet is swallowed
                            // so the cart delete below still runs.
                            try {
                                ScreenSlideActivity.singleServiceComponents.clear();
                                ScreenSlideActivity.mutableLiveData.setValue(null);
                            }catch(NullPointerException e){

                            }
                            // Deleting the local cart makes the observer run again, which then
                            // shows the empty-cart panel.
                            CartRepository.deleteTask();
                        });

                        btnBookSalon.setOnClickListener(v -> {


                        // The flag is a static field set by AskForPhoneNumber and
                        // onActivityResult; without a phone number the tap goes to verification
                        // instead of checkout.
                        if(CartActivity.phoneNumberPresent) {

                            Cart cart = listLiveCart.get(0);
                            Intent intent = new Intent(getActivity(), Checkout3.class);
                            intent.putExtra("from", 0);
                            intent.putExtra("where", "MERCHANT");
                            intent.putExtra("shopid", cart.getShopId());
                            intent.putExtra("hour", cart.getHour());
                            intent.putExtra("minute", cart.getMinute());
                            intent.putExtra("ymd", cart.getYmd());
                            intent.putExtra("ym", cart.getYm());
                            intent.putExtra("stylist", cart.getStylist());
                            intent.putExtra("email", cart.getEmail());
                            intent.putExtra("shopname", cart.getSalonName());
                            intent.putExtra("servicename", cart.getServices());
                            intent.putExtra("duration", cart.getDuration());
                            Log.d("CARTDBG", "onCreate: " + serviceprice + "  " + originalPrice);
                            // The final price is formatted with df2 and parsed back: service 400,
                            // wallet discount 100 and amount 500 give 300 + 90 = 390.0.
                            intent.putExtra("price", Double.valueOf(df2.format((serviceprice - discount_After_promo_or_redeem + 0.18 * originalPrice))));
                            // Despite its key, this extra is the current serviceprice, with any
                            // store discount or promo already taken off.
                            intent.putExtra("priceAfterAnyDiscount", serviceprice);
                            intent.putExtra("walletpoints", walletpoints);
                            intent.putExtra("originalprice", cart.getAmount());
                            intent.putExtra("gender", cart.getGender());
                            intent.putExtra("location", "");
                            intent.putExtra("lat", cart.getLat());
                            intent.putExtra("lng", cart.getLang());
                            Log.d(TAG, "onCreateView: " +cart.getGender());
                            intent.putExtra("gender", cart.getGender());
                            // Passes the promo's limit minus one, along with the promo code as
                            // promo (null when none is applied).
                            intent.putExtra("limit",limit-1);
                            intent.putExtra("promo", promotext);

                            getActivity().startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(),MobileVerificationActivity.class);
                            // The result comes back to onActivityResult under
                            // REQUEST_CODE_VERIFY_PHONE.
                            startActivityForResult(intent,REQUEST_CODE_VERIFY_PHONE);
                        }
                        });
                        servicePriceWithoutPromo = serviceprice;
                        // A salon discount row appears when the cart's price is below its amount:
                        // amount 500 and price 400 show "- ₹ 100".
                        if (originalPrice - serviceprice != 0) {
                            salonDiscountRow.setVisibility(View.VISIBLE);
                            int salon_discount=originalPrice-serviceprice;
                            price3.setText("- ₹ " + salon_discount);
                        }
                    } else {

                        Toast.makeText(getActivity(), "Nothing to Show", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        return view;
    }


    /**
     * Undoes a promo by restoring servicePriceWithoutPromo, clearing promotext and resetting the
     * promo input, then lets Redeem be used again. Any store discount stays in place.
     */
    void removePromo() {
        promo_price.setVisibility(View.INVISIBLE);
        elteriaDiscountRow.setVisibility(View.GONE);

        // Clears only the strike-through bit and keeps the other paint flags.
        price.setPaintFlags(price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

        serviceprice = servicePriceWithoutPromo;
        promotext = null;

        price.setText("₹ " + (serviceprice+originalPrice*0.18));
        Toast.makeText(getActivity(), "Promo removed", Toast.LENGTH_SHORT).show();
        applypromo.setText("APPLY");
        promocode.setText("");
        redeem.setBackgroundResource(R.drawable.back_black_border_circle);
    }

    /**
     * Looks up a promo code and, if it is usable, lowers serviceprice, shows the discount row and
     * reports the amount. On any failure it only shows a toast and re-enables the button; it does
     * not undo the flags the Apply click set.
     */
    void findpromo(String code) {
        // Codes that the helper says cannot be a database key are rejected before they reach
        // child().
        if (BookingUtils.cannotBeAKey(code)) {
            Toast.makeText(getActivity(), "Incorrect promo code", Toast.LENGTH_LONG).show();
            return;
        }

        // Codes are matched in upper case, so "abc" and "ABC" find the same PROMO entry; a single
        // read is enough.
        FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("PROMO").child(code.toUpperCase()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Promo promo = dataSnapshot.getValue(Promo.class);
                if (promo != null) {


                    // A promo is usable only while its limit is above zero and the current service
                    // price reaches its minimum, above.
                    if (promo.getLimit() > 0) {
                        if (serviceprice >= promo.getAbove()) {

                            limit = promo.getLimit();
                            promotext = code.toUpperCase();

                            // This one code takes its percentage from the cart entry's own
                            // discount field instead of the promo's value; any error there only
                            // shows a toast.
                            if((code.toUpperCase()).equals("ZLNOFF")){
                                try {
                                    // Integer percent of the current price: 400 at 10 gives 40, so
                                    // serviceprice becomes 360.
                                    int discountBecauseOfElteria = serviceprice*(listLiveCart.get(0).getElteriaDiscount())/100;

                                    serviceprice = serviceprice-discountBecauseOfElteria;
                                    price.setText("₹ " + df2.format(serviceprice + originalPrice * 0.18));

                                    elteriaDiscountRow.setVisibility(View.VISIBLE);
                                    price4.setText("₹ " + discountBecauseOfElteria);
                                    Toast.makeText(getActivity(), listLiveCart.get(0).getElteriaDiscount() + "% discount applied", Toast.LENGTH_LONG).show();
                                    promoApplied = true;
                                    applypromo.clearFocus();
                                    getActivity().getWindow().getDecorView().clearFocus();
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), "Some problem occured please try again", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                            }
                            else {

                                if (promo.getIspercent() == 1) {
                                    // Percentage promo on the current price, rounded down: 399 at
                                    // 15 gives 59 off, leaving 340.
                                    int discountBecauseOfPromo = (serviceprice*promo.getValue())/100;
                                    serviceprice = serviceprice-((serviceprice*promo.getValue())/100);

                                    price.setText("₹ " + df2.format(serviceprice + originalPrice * 0.18));

                                    elteriaDiscountRow.setVisibility(View.VISIBLE);
                                    price4.setText("₹ " + discountBecauseOfPromo);
                                    Toast.makeText(getActivity(), promo.getValue() + "% discount applied", Toast.LENGTH_LONG).show();
                                    promoApplied = true;
                                    applypromo.clearFocus();
                                    getActivity().getWindow().getDecorView().clearFocus();
                                } else {

                                    // Flat promo: the value is subtracted and the result is held
                                    // at zero, so a 500 promo on 400 gives 0, but the row still
                                    // shows the full 500.
                                    serviceprice = (serviceprice - promo.getValue());
                                    if (serviceprice < 0) {
                                        serviceprice = 0;
                                    }

                                    price.setText("₹ " + df2.format(serviceprice + originalPrice * 0.18));

                                    elteriaDiscountRow.setVisibility(View.VISIBLE);
                                    price4.setText("₹ " + promo.getValue());
                                    Toast.makeText(getActivity(), "₹ " + promo.getValue() + " discount applied", Toast.LENGTH_LONG).show();
                                    promoApplied = true;
                                    applypromo.clearFocus();
                                    getActivity().getWindow().getDecorView().clearFocus();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Promo code will applied only for amount greater than or equal to " + promo.getAbove(), Toast.LENGTH_LONG).show();
                            applypromo.setEnabled(true);
                        }
                    } else {
                        Toast.makeText(getActivity(), "Invalid promo code", Toast.LENGTH_LONG).show();
                        applypromo.setEnabled(true);
                    }
                } else {
                    applypromo.setEnabled(true);
                    Toast.makeText(getActivity(), "Incorrect promo code", Toast.LENGTH_LONG).show();
                }
            }

            // Cancelled reads are ignored, so the button keeps its REMOVE label.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reads the store's discount flag from STYLIST or MERCHANT, chosen by the cart's stylist
     * field, under the cart's shop id. A missing node counts as 0, and only 1 goes on to
     * subtractzalonindiscount.
     */
    void getDiscount() {
        String typeofperson;
        if (listLiveCart.get(0).getStylist() == 1) {
            typeofperson = "STYLIST";
        } else {
            typeofperson = "MERCHANT" ;
        }
        FirebaseDatabase.getInstance().getReference().child(typeofperson).child(listLiveCart.get(0).getShopId()).child("DISCOUNT").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Discountob discountob = dataSnapshot.getValue(Discountob.class);
                if (discountob != null) {
                    zalonindiscount = discountob.getZalonindiscount();
                }else{
                    zalonindiscount = 0;
                }

                if(zalonindiscount ==  1){
                   subtractzalonindiscount();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the app-wide discount, stored in the Promo shape, and takes it off serviceprice once
     * the limit and minimum checks pass. It also moves servicePriceWithoutPromo, so a later
     * removePromo keeps this discount.
     */
    void subtractzalonindiscount(){
        FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("DISCOUNT").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Promo promo = dataSnapshot.getValue(Promo.class);
                if (promo != null) {
                    if (promo.getLimit() > 0 && serviceprice >= promo.getAbove()) {
                        // ispercent 0 means a flat rupee value; any other value is a percent, so
                        // 10 on 400 gives 40 off.
                        if(promo.getIspercent()==0){
                            zaloninmoney = promo.getValue();
                        }
                        else{
                            zaloninmoney = serviceprice * promo.getValue()/100;
                        }

                        serviceprice = serviceprice - zaloninmoney;
                        servicePriceWithoutPromo = serviceprice;
                        // The total still adds GST on the original amount, so 360 with amount 500
                        // shows "₹ 450".
                        price.setText("₹ " + df2.format(serviceprice + originalPrice*0.18));
                        originalprice.setVisibility(View.VISIBLE);
                        elteria.setVisibility(View.VISIBLE);
                        equalsign.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "₹ " + zaloninmoney + " ELTERIA discount applied", Toast.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * A single read of the user's WALLET node. A missing node shows 0 points, and a loaded balance
     * sets both the current and the initial counts so that Remove restores it.
     */
    void getwalletpoints() {
        wallet.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Walletob walletob = dataSnapshot.getValue(Walletob.class);

                if (walletob == null) {
                    wallettext.setText("Referral points (0 available)");
                    walletpoints = 0;
                } else {
                    wallettext.setText("Referral points (" + walletob.getPoints() + " available)");
                    initialWalletPoints = walletob.getPoints();
                    walletpoints = walletob.getPoints();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(getActivity(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Reads the phone number saved in the private preferences file named by the packageName
     * string. The button label and the static CartActivity.phoneNumberPresent flag both come from
     * whether it is there.
     */
    void AskForPhoneNumber(){

        sharedPreferences = getActivity().getSharedPreferences(getResources().getString(R.string.packageName),Context.MODE_PRIVATE);
        if(sharedPreferences.getString("phoneNo",null)==null){
            btnBookSalon.setText("Almost there");
            CartActivity.phoneNumberPresent=false;
        }else{
            btnBookSalon.setText("Book Now");
            CartActivity.phoneNumberPresent=true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful verification stores the returned phoneNo both in the preferences opened by
        // AskForPhoneNumber and under the signed-in user's USERDETAILS in the database; the intent
        // data is read without a null check.
        if(requestCode==REQUEST_CODE_VERIFY_PHONE){
            if(resultCode==Activity.RESULT_OK){
                CartActivity.phoneNumberPresent=true;
                btnBookSalon.setText("Book Now");
                Log.d(TAG, "onActivityResult:"+data.getStringExtra("phoneNo"));

                sharedPreferences.edit().putString("phoneNo",data.getStringExtra("phoneNo")).apply();
                FirebaseDatabase.getInstance().getReference().child(getResources().getString(R.string.nodeName)).child(FirebaseAuth.getInstance().getUid()).child("USERDETAILS").child("phonenoe").setValue(data.getStringExtra("phoneNo"));
                Log.d(TAG, "onActivityResult: The value is in on Activity");
            }else{
                Toast.makeText(getActivity(), "You didn't make it happen", Toast.LENGTH_SHORT).show();
            }
        }
        // The location request only shows a toast and logs here; nothing else changes.
        if(requestCode==CartActivity.REQUEST_CODE_LOCATION){
            if(resultCode==Activity.RESULT_OK){
                Toast.makeText(getActivity(), "Done here", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onActivityResult: Fragment done fro the day");
            }
        }
    }

}
