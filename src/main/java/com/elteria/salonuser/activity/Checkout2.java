/*
 * Shows the checkout summary for the first entry of the locally stored cart. The total shown is
 * always serviceprice plus 18% GST on the cart's original amount. serviceprice is lowered in place
 * by a platform discount fetched from Firebase Realtime Database, and by either wallet points or a
 * promo code, which the click handlers keep mutually exclusive. The cart is observed through a
 * LiveData observer that onDestroy removes. Next forwards the booking details and the final
 * figures to Checkout3.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.GlideApp;
import com.elteria.salonuser.objects.Discountob;
import com.elteria.salonuser.objects.Promo;
import com.elteria.salonuser.objects.Walletob;
import com.elteria.salonuser.util.BookingUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Checkout2 extends Activity {
    List<com.elteria.salonuser.LocalDatabase.Cart> listLiveCart;

    String cartYmd;
    int hour;
    int minute;
    /**
     * Undiscounted cart amount; GST is always computed on this value, never on the discounted
     * price.
     */
    int originalPrice;
    /**
     * Running price after discounts; each discount path subtracts from it and each undo path
     * restores it from a saved snapshot.
     */
    int serviceprice;
    int zalonindiscount;
    int zaloninmoney;
    String promotext;
    TextView date,applypromo, time,tvGSTAmount, salonname,elteria, salonstylist, price, originalprice, price2, price3, price4, promo_price, services, next, equalsign, wallettext, redeem;
    EditText promocode;
    boolean promoApplied;
    /**
     * Snapshot of serviceprice before any promo, including the platform discount; removePromo
     * restores serviceprice from it.
     */
    int servicePriceWithoutPromo;
    FrameLayout linearNoItemInCart;
    Button btnDeleteCart;
    LinearLayout elteriaDiscountRow,salonDiscountRow;
    ImageView imageBookedSalon;
    String CUS_ID;

    public static final String MyPREFERENCES = "Myprefs" ;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout2);

        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        date = findViewById(R.id.date);
        time = findViewById(R.id.time);
        imageBookedSalon = findViewById(R.id.imageBookedSalon);
        next = findViewById(R.id.next);
        services = findViewById(R.id.services);
        salonname = findViewById(R.id.salonname);
        linearNoItemInCart =  findViewById(R.id.linearNoItemInCart);
        price = findViewById(R.id.price);
        originalprice = findViewById(R.id.orginalprice);
        elteria = findViewById(R.id.elteria);
        equalsign = findViewById(R.id.equalsign);
        btnDeleteCart = findViewById(R.id.btnDeleteCart);
        tvGSTAmount = findViewById(R.id.tvGSTAmount);
        promocode = findViewById(R.id.promocode);
        applypromo = findViewById(R.id.applypromo);
        wallettext = findViewById(R.id.wallettext);
        redeem = findViewById(R.id.redeem);
        promo_price = findViewById(R.id.promo_price);
        price2 = findViewById(R.id.price2);
        price3= findViewById(R.id.price3);
        price4 = findViewById(R.id.price4);
        elteriaDiscountRow = findViewById(R.id.elteria_discount_row);
        salonDiscountRow = findViewById(R.id.salon_discount_row);

        // observeForever is not tied to the activity lifecycle, so the same observer object is
        // kept in cartObserver for removal in onDestroy.
        final CartRepository repository = CartRepository.newInstance(getApplicationContext());
        listLiveCart = new ArrayList<>();
        cartResults = repository.getResults();
        cartResults.observeForever(cartObserver = cartList -> {

            // The empty state is chosen from the repository count rather than from the emitted
            // list, so deleting the cart shows the empty view on the next emission.
            if (repository.getDataCount() == 0) {
                linearNoItemInCart.setVisibility(View.VISIBLE);
            } else {
                linearNoItemInCart.setVisibility(View.GONE);
                // The list is rebuilt on every emission, and promoApplied is reset inside it, so a
                // cart change clears the promo flag.
                listLiveCart.clear();
                for (com.elteria.salonuser.LocalDatabase.Cart cart : cartList) {
                    listLiveCart.add(cart);
                    // This check holds after every add, so the setup below runs once for each
                    // entry, and every read in it uses entry 0.
                    if(listLiveCart.size()>0){
                        promoApplied = false;
                        hour = listLiveCart.get(0).getHour();
                        minute = listLiveCart.get(0).getMinute();
                        // 12-hour display: hour 14, minute 5 gives "2 : 05 PM", and 12 stays 12
                        // PM. Because the left operand is already a String, minute/10 and
                        // minute%10 are appended as two separate digits, which pads minutes to two
                        // places.
                        if(hour>=12){
                            if(hour!=12) hour = hour-12;
                            time.setText(hour+" : "+minute/10+minute%10+" PM");
                        } else
                            time.setText(hour+" : "+minute/10+minute%10+" AM");
                        cartYmd = listLiveCart.get(0).getYmd();
                        Log.d("CHECKOUT", "onCreate: "+listLiveCart.get(0).getImageUrl());
                        // The cart's image path is resolved as a child of the Storage root, and
                        // Glide shows the default drawable if loading fails.
                        StorageReference storageRef = FirebaseStorage.getInstance().getReference().child(listLiveCart.get(0).getImageUrl());
                        GlideApp.with(getApplicationContext()).load(storageRef).error(R.drawable.defaultimage3).into(imageBookedSalon);
                        date.setText(listLiveCart.get(0).getDate());
                        originalPrice = listLiveCart.get(0).getAmount();
                        serviceprice = listLiveCart.get(0).getPrice();


                        // 18% GST on the original price
                        tvGSTAmount.setText("₹ "+df2.format(originalPrice * 0.18));
                        price.setText("₹ "+df2.format((serviceprice + originalPrice*0.18)));

                        // Asynchronous; if the shop allows the platform discount, serviceprice and
                        // the total are lowered later from the callback.
                        getDiscount();


                        // The wallet reference must be set before getwalletpoints, which reads
                        // this field; the path is keyed by the signed-in user's uid.
                        wallet = FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(FirebaseAuth.getInstance().getUid()).child("WALLET");
                        getwalletpoints();

                        if(listLiveCart.get(0).getStylist()==1)
                            salonname.setText(listLiveCart.get(0).getSalonName());
                        else
                            salonname.setText(listLiveCart.get(0).getSalonName());

                        originalprice.setText("₹ " + serviceprice);
                        // Toggle handler. Redeeming is allowed only while no promo is applied, and
                        // it greys out the promo button, which refuses to apply while redeemed is
                        // true.
                        redeem.setOnClickListener((v)->{
                            // Undo restores both the price and the point balance from the values
                            // saved when redeeming.
                            if (redeemed && !promoApplied) {
                                redeem.setText("Redeem");
                                redeemed = false;
                                walletpoints = initialWalletPoints;
                                serviceprice = priceBeforeRedeem;
                                price.setText("₹ " + df2.format((serviceprice+originalPrice*0.18)));
                                applypromo.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            } else if (!redeemed && !promoApplied){
                                if(walletpoints==0  & !promoApplied){
                                    Toast.makeText(Checkout2.this,"You don't have any wallet point",Toast.LENGTH_SHORT).show();

                                }else if (walletpoints > 0) {
                                    priceBeforeRedeem = serviceprice;
                                    // Points cover at most a quarter of the price. With
                                    // serviceprice 400 and 150 points, 100 points are used,
                                    // leaving 50 and a price of 300. With 60 points, all of them
                                    // are used and the price becomes 340.
                                    if (walletpoints >= serviceprice / 4) {
                                        walletpoints = walletpoints - (serviceprice / 4);
                                        serviceprice = (serviceprice*3)/4;
                                        price.setText("₹ " + df2.format((serviceprice+originalPrice*0.18)));
                                        wallettext.setText("Referral points ("+walletpoints + " available)");
                                    } else {

                                        serviceprice = (serviceprice - walletpoints);
                                        walletpoints = 0;
                                        price.setText("₹ " + df2.format((serviceprice+originalPrice*0.18)));
                                        wallettext.setText("Referral points ("+walletpoints + " available)");

                                    }
                                    Toast.makeText(Checkout2.this, "Wallet points redeemed", Toast.LENGTH_SHORT).show();
                                    redeem.setText("Remove");
                                    redeemed = true;
                                    applypromo.setBackgroundColor(getResources().getColor(R.color.gray));
                                }
                                else Toast.makeText(Checkout2.this,"Please wait while your wallet points loads",Toast.LENGTH_SHORT).show();
                            }
                        });
                        // The label switches to REMOVE as soon as the lookup starts; promoApplied
                        // is set only by findpromo's callback once a promo is accepted.
                        applypromo.setOnClickListener(v -> {
                            if (promocode.getText().length() > 0 && !promoApplied && !redeemed) {
                                Toast.makeText(Checkout2.this,"Please wait",Toast.LENGTH_SHORT).show();
                                findpromo(promocode.getText().toString());
                                applypromo.setText("REMOVE");
                                redeem.setBackgroundColor(getResources().getColor(R.color.gray));
                                redeemed = false;
                            } else if (promoApplied && !redeemed) {
                                removePromo();
                                promoApplied = false;
                                redeemed = false;
                            }

                        });
                        // Clears the static selection state in ScreenSlideActivity and deletes the
                        // stored cart; the observer then emits with a zero count and shows the
                        // empty view.
                        btnDeleteCart.setOnClickListener(v -> {
                            ScreenSlideActivity.singleServiceComponents.clear();
                            ScreenSlideActivity.mutableLiveData.setValue(null);
                            CartRepository.deleteTask();
                        });
                        next.setOnClickListener(view -> {
                            com.elteria.salonuser.LocalDatabase.Cart mCart = listLiveCart.get(0);
                            Intent intent = new Intent(Checkout2.this,Checkout3.class);
                            intent.putExtra("shopid",mCart.getShopId());
                            intent.putExtra("hour",mCart.getHour());
                            intent.putExtra("minute",mCart.getMinute());
                            intent.putExtra("ymd",mCart.getYmd());
                            intent.putExtra("ym",mCart.getYm());
                            intent.putExtra("stylist",mCart.getStylist());
                            intent.putExtra("email",mCart.getEmail());
                            intent.putExtra("shopname",mCart.getSalonName());
                            intent.putExtra("servicename",mCart.getServices());
                            intent.putExtra("duration",mCart.getDuration());
                            intent.putExtra("originalprice",mCart.getAmount());
                            Log.d("CHECKOUT", "onCreate: "+serviceprice+"  "+originalPrice);
                            // The total is rounded by df2 and parsed back, so "price" carries at
                            // most two decimals. priceAfterAnyDiscount carries the integer price
                            // before GST.
                            Double finalPrice = serviceprice + (originalPrice*0.18);
                            intent.putExtra("price",Double.valueOf(df2.format(finalPrice)));
                            intent.putExtra("priceAfterAnyDiscount",serviceprice);
                            intent.putExtra("walletpoints",walletpoints);
                            intent.putExtra("gender",mCart.getGender());
                            intent.putExtra("lat",mCart.getLat());
                            intent.putExtra("lng",mCart.getLang());
                            // limit holds the accepted promo's use limit, so one less is sent;
                            // with no promo, limit is 0 and -1 is sent.
                            intent.putExtra("limit",limit-1);
                            intent.putExtra("promo",promotext);
                            startActivity(intent);

                        });
                        // Baseline taken at emission time. The salon discount row shows the
                        // amount-minus-price difference: amount 500 and price 450 show "- ₹ 50".
                        servicePriceWithoutPromo = serviceprice;
                        if (originalPrice- servicePriceWithoutPromo != 0) {
                            salonDiscountRow.setVisibility(View.VISIBLE);
                            int discount = originalPrice - serviceprice;
                            price3.setText("- ₹ " +discount);
                        }
                    }else {
                        Toast.makeText(Checkout2.this, "Nothing to Show", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    LiveData<List<com.elteria.salonuser.LocalDatabase.Cart>> cartResults;
    Observer<List<com.elteria.salonuser.LocalDatabase.Cart>> cartObserver;

    @Override
    protected void onDestroy() {
        // Required because observeForever keeps the observer registered after the activity ends.
        cartResults.removeObserver(cartObserver);
        super.onDestroy();
    }

    /**
     * Current redeemable balance; it stays 0 until the wallet read returns, so an early Redeem tap
     * reports no points.
     */
    int walletpoints=0;
    /**
     * Balance as loaded, restored when a redemption is undone; it stays 0 when no wallet node
     * exists.
     */
    int initialWalletPoints=0;
    int priceBeforeRedeem;
    /**
     * Use limit of the last accepted promo, set in findpromo.
     */
    int limit=0;
    void getwalletpoints(){

        // One-time read; the balance is not refreshed while the screen stays open. A missing
        // wallet node counts as zero points.
        wallet.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Walletob walletob = dataSnapshot.getValue(Walletob.class);
                if(walletob==null){
                    wallettext.setText("Referral points (0 available)");
                    walletpoints = 0;
                }else {
                    wallettext.setText("Referral points ("+walletob.getPoints() + " available)");
                    walletpoints = walletob.getPoints();
                    initialWalletPoints = walletpoints;
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the balance stays at its current value and only the error
                // message is shown.
                Toast.makeText(Checkout2.this,databaseError.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }

    DatabaseReference wallet;
    void getDiscount(){
        // Discount settings live under the stylist or merchant tree, chosen by the cart entry's
        // stylist flag, and are keyed by shop id.
        String tree = listLiveCart.get(0).getStylist()==1?"STYLIST":"MERCHANT";
        FirebaseDatabase.getInstance().getReference().child(tree)
                .child(listLiveCart.get(0).getShopId()).child("DISCOUNT").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Discountob dis = dataSnapshot.getValue(Discountob.class);
                if(dis!=null){
                    zalonindiscount = dis.getZalonindiscount();
                }else
                    zalonindiscount = 0;
                // Only the value 1 enables the platform discount; a missing node counts as 0.
                if(zalonindiscount==1){
                    subtractzalonindiscount();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the platform-wide discount record and applies it once if its limit is positive and
     * serviceprice meets its minimum.
     */
    void subtractzalonindiscount(){
        FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("DISCOUNT").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Promo promo = dataSnapshot.getValue(Promo.class);
                if(promo != null) {
                    if(promo.getLimit()>0 && serviceprice >= promo.getAbove() ) {
                        // ispercent 0 means a flat amount; otherwise a percentage with integer
                        // truncation. Example: 10% of 450 is 45, so serviceprice becomes 405.
                        if(promo.getIspercent()==0)
                            zaloninmoney =  promo.getValue();
                        else
                            zaloninmoney = (serviceprice*promo.getValue())/100;
                        serviceprice = serviceprice - zaloninmoney;
                        // The baseline moves with the discount, so removing a promo later keeps
                        // the platform discount in place.
                        servicePriceWithoutPromo = serviceprice;
                        price.setText("₹ " + df2.format((serviceprice+originalPrice*0.18)));
                        originalprice.setVisibility(View.VISIBLE);
                        elteria.setVisibility(View.VISIBLE);
                        equalsign.setVisibility(View.VISIBLE);
                        Toast.makeText(Checkout2.this, "₹ "+zaloninmoney + " ELTERIA discount applied", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    // A decimal point in any locale, as Next reads the formatted price back with Double.valueOf
    private static DecimalFormat df2 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    /**
     * True while wallet points are deducted from serviceprice; it blocks promo application and
     * removal.
     */
    boolean redeemed = false;


    /**
     * Undoes a promo: the price returns to the pre-promo baseline, and promotext is cleared so
     * Next sends no code.
     */
    void removePromo() {
        promo_price.setVisibility(View.INVISIBLE);
        elteriaDiscountRow.setVisibility(View.GONE);
        // Clears only the strike-through bit and keeps the other paint flags.
        price.setPaintFlags(price.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        serviceprice = servicePriceWithoutPromo;
        promotext = null;
        price.setText("₹ " + df2.format((serviceprice + originalPrice*0.18)));
        Toast.makeText(Checkout2.this, "Promo removed", Toast.LENGTH_SHORT).show();
        applypromo.setText("APPLY");
        promocode.setText("");
        // Restores the Redeem button colour that applying the promo greyed out.
        redeem.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    void findpromo(String promo){
        // Rejects codes that BookingUtils reports as unusable as a database child key before any
        // lookup is made.
        if (BookingUtils.cannotBeAKey(promo)) {
            applypromo.setEnabled(true);
            Toast.makeText(Checkout2.this, "Incorrect promo code", Toast.LENGTH_LONG).show();
            return;
        }
        // Codes are matched case-insensitively by upper-casing them, and the stored promotext is
        // upper-cased the same way.
        FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("PROMO").child(promo.toUpperCase()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Promo mPromo = dataSnapshot.getValue(Promo.class);
                if (mPromo != null) {
                    // A promo applies only if its limit is positive and serviceprice, already
                    // reduced by any platform discount, meets its minimum.
                    if(mPromo.getLimit()>0) {
                        if(serviceprice >= mPromo.getAbove()) {
                            limit = mPromo.getLimit();
                            promotext = promo.toUpperCase();
                            // This code takes its percentage from the cart entry rather than from
                            // the promo record. Any exception here leaves promoApplied false and
                            // only shows a message.
                            if(promo.toUpperCase().equals("ZLNOFF")){
                                try{
                                    // Integer percentage: with a 20% cart discount and
                                    // serviceprice 405, the discount is 81 and the price becomes
                                    // 324.
                                    int discount = (serviceprice*listLiveCart.get(0).getElteriaDiscount())/100;
                                    serviceprice = serviceprice - discount;
                                    price.setText("₹ " + df2.format((serviceprice + originalPrice * 0.18)));
                                    elteriaDiscountRow.setVisibility(View.VISIBLE);
                                    price4.setText("₹ " +  discount);

                                    Toast.makeText(Checkout2.this,listLiveCart.get(0).getElteriaDiscount()+"% discount applied", Toast.LENGTH_LONG).show();
                                    promoApplied = true;
                                    // Focus is dropped from the button and the window's decor view
                                    // after applying.
                                    applypromo.clearFocus();
                                    Checkout2.this.getWindow().getDecorView().clearFocus();
                                }catch (Exception e){
                                    Toast.makeText(Checkout2.this,"Some problem occured please try again", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                            }else if (mPromo.getIspercent() == 1) {
                                int discount = (serviceprice*mPromo.getValue())/100;
                                serviceprice = serviceprice - (serviceprice*mPromo.getValue())/100;
                                price.setText("₹ " + df2.format((serviceprice + originalPrice*0.18)));
                                elteriaDiscountRow.setVisibility(View.VISIBLE);
                                price4.setText("₹ " +  discount);
                                Toast.makeText(Checkout2.this, mPromo.getValue() + "% discount applied", Toast.LENGTH_LONG).show();
                                promoApplied = true;
                                applypromo.clearFocus();
                                Checkout2.this.getWindow().getDecorView().clearFocus();

                            } else {
                                // Flat promo, clamped at zero: 500 off a price of 324 gives 0.
                                // price4 still shows the promo's full value, not the amount
                                // actually subtracted.
                                serviceprice = serviceprice - mPromo.getValue();
                                if(serviceprice<0) serviceprice = 0;
                                price.setText("₹ " + df2.format((serviceprice + originalPrice*0.18)));
                                elteriaDiscountRow.setVisibility(View.VISIBLE);
                                price4.setText("₹ " + mPromo.getValue());
                                Toast.makeText(Checkout2.this, "₹ " + mPromo.getValue() + " discount applied", Toast.LENGTH_LONG).show();
                                promoApplied = true;
                                applypromo.clearFocus();
                                Checkout2.this.getWindow().getDecorView().clearFocus();
                            }
                        }else  {
                            Toast.makeText(Checkout2.this, "Promo code will applied only for amount greater than or equal to " + mPromo.getAbove(), Toast.LENGTH_LONG).show();
                            // Each rejection path re-enables the button and leaves promoApplied
                            // false, so serviceprice is unchanged.
                            applypromo.setEnabled(true);
                        }
                    }else{
                        Toast.makeText(Checkout2.this, "Invalid promo code", Toast.LENGTH_LONG).show();
                        applypromo.setEnabled(true);
                    }
                } else {
                    applypromo.setEnabled(true);
                    Toast.makeText(Checkout2.this, "Incorrect promo code", Toast.LENGTH_LONG).show();
                }
            }

            // On a failed lookup nothing changes, and no message is shown.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


}
