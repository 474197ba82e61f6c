/*
 * Cart screen for products: it lists the rows held by CartRepository, sums their prices and sends
 * the order to Checkout3. After ButterKnife binds the views, onCreateView reads the signed-in
 * Firebase user and the preferences and sets the pay button text through AskForPhoneNumber. It
 * then observes CartActivity.mutableLiveLocation for the address and CartRepository for cart
 * changes. Paying first needs a verified phone number, tracked in the static
 * CartActivity.phoneNumberPresent, and then a chosen location. The phone check goes through
 * MobileVerificationActivity, and onActivityResult saves the returned number locally and in
 * Firebase.
 */
package com.elteria.salonuser.fragment_cart_views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.ProductCart;
import com.elteria.salonuser.R;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.Checkout3;
import com.elteria.salonuser.activity.MobileVerificationActivity;
import com.elteria.salonuser.adapter.AdapterProductCartList;
import com.elteria.salonuser.objects.LocationTosend;
import com.elteria.salonuser.objects.SingleProductToSend;

import java.util.ArrayList;
import java.util.Objects;

import timber.log.Timber;

public class FragmentProductCart extends Fragment {
    /**
     * Request code for MobileVerificationActivity; onActivityResult acts only on this value.
     */
    private static final int REQUEST_CODE_VERIFY_PHONE = 1832;
    @BindView(R.id.rvProductCart)
    RecyclerView recyclerViewProductList;
    @BindView(R.id.tvPayNow)
    TextView tvPayNow;

    @BindView(R.id.tvFinalPriceToPay)
    TextView tvFinalPriceToPay;

    @BindView(R.id.tvConfirmLocation)
    TextView tvConfirmLocation;

    @BindView(R.id.tvTotalProductPrice)
    TextView tvTotalProductPrice;

    @BindView(R.id.linearNoItemInCart)
    FrameLayout linearNoItemCart;
    private static final String CONFIRM_LOCATION = "Confirm Location";
    private static final String ALMOST_THERE = "Almost there";
    private AdapterProductCartList adapterProductCartList;
    private ArrayList<ProductCart> productCarts;
    /**
     * Sums of price times count and of discount price times count over all cart rows, computed
     * again on each cart change.
     */
    private int totalCost, discount_price;
    private Context ctx;
    private SharedPreferences sharedPreferences;
    private DatabaseReference userReference;
    private ArrayList<SingleProductToSend> singleProductToSends;
    /**
     * Null until mutableLiveLocation emits; while it is null, pay shows a toast instead of opening
     * checkout.
     */
    private LocationTosend locationTosend;

    public static FragmentProductCart newInstance() {
        return new FragmentProductCart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productCarts = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_cart, container, false);
        ButterKnife.bind(this, view);
        ctx = getActivity();
        // This throws NullPointerException when no user is signed in, so the screen must open only
        // after sign-in.
        FirebaseUser user = Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());
        sharedPreferences = ctx.getSharedPreferences(getResources().getString(R.string.packageName), Context.MODE_PRIVATE);
        userReference = FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(user.getUid());

        singleProductToSends = new ArrayList<>();

        // The adapter keeps productCarts, which the cart observer clears and refills in place, so
        // notifyDataSetChanged is enough to show the new rows.
        adapterProductCartList = new AdapterProductCartList(productCarts, linearNoItemCart);
        recyclerViewProductList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run after sharedPreferences is set above and after binding, since it reads
        // preferences and writes tvPayNow and tvConfirmLocation.
        AskForPhoneNumber();
        CartActivity.mutableLiveLocation.observe(getViewLifecycleOwner(),
                tosend -> {
                    Timber.d("onChanged: ");
                    locationTosend = new LocationTosend(tosend.getAddress1(), tosend.getAddress2(), tosend.getLandmark(), tosend.getPincode());
                    tvConfirmLocation.setText(String.format("%s\n%s", tosend.getAddress2(), tosend.getAddress1()));
                    Toast.makeText(getActivity(), "Done now", Toast.LENGTH_SHORT).show();
                }
        );

        recyclerViewProductList.setAdapter(adapterProductCartList);
        Timber.d("onCreateView: ");
        // The observer fires with the full cart on each change while the view exists, so totals
        // and the send list are rebuilt from zero each time. Example: rows (price 200, discount
        // 150, count 2) and (price 100, discount 80, count 1) give totalCost 500, discount_price
        // 380 and a final price of 430.
        CartRepository.getAllProduct().observe(getViewLifecycleOwner(), productCartsLiveData -> {
            Timber.d("onCreateView:  %s", productCartsLiveData);
            totalCost = 0;
            discount_price = 0;
            productCarts.clear();
            productCarts.addAll(productCartsLiveData);
            singleProductToSends.clear();
            for (int i = 0; i < productCartsLiveData.size(); i++) {
                ProductCart productCart = productCartsLiveData.get(i);
                totalCost += productCartsLiveData.get(i).getProductPrice() * productCartsLiveData.get(i).getCount();
                discount_price += productCartsLiveData.get(i).getProduct_discount() * productCartsLiveData.get(i).getCount();
                singleProductToSends.add(new SingleProductToSend(productCart));
                Timber.d("onCreateView:  %s", totalCost);
            }
            // The listener is set again on each cart change and reads the fields when tapped, so
            // it uses the latest totals and location.
            tvPayNow.setOnClickListener(v -> {
                if (CartActivity.phoneNumberPresent) {
                    if (locationTosend == null) {
                        Toast.makeText(getActivity(), "Please select the Complete location First", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(getActivity(), Checkout3.class);
                        i.putExtra("from", 2);
                        i.putExtra("where", "PRODUCT");
                        i.putExtra("priceAfterAnyDiscount", discount_price);
                        i.putExtra("locationTosend", locationTosend);
                        i.putExtra("productList", new Gson().toJson(singleProductToSends));
                        i.putExtra("originalprice", totalCost);
                        // price is discount_price plus 50, the same figure shown in
                        // tvFinalPriceToPay, while originalprice is the total before discount.
                        i.putExtra("price", discount_price + 50);
                        ctx.startActivity(i);
                    }
                } else {
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(new Intent(getActivity(), MobileVerificationActivity.class), REQUEST_CODE_VERIFY_PHONE);
                }
            });
            adapterProductCartList.notifyDataSetChanged();
            tvTotalProductPrice.setText(String.valueOf(totalCost));
            tvFinalPriceToPay.setText(String.valueOf(discount_price + 50));
        });
        // Opens FragmentBottomSheetLocation on the activity's fragment manager; requireNonNull
        // throws if the fragment has no activity.
        tvConfirmLocation.setOnClickListener(v -> {
                    FragmentBottomSheetLocation fragmentBottomSheetLocation = new FragmentBottomSheetLocation();

                    fragmentBottomSheetLocation.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), fragmentBottomSheetLocation.getTag());
                }
        );

        recyclerViewProductList.setAdapter(adapterProductCartList);
        return view;
    }

    private void AskForPhoneNumber() {

        // A missing phoneNo preference means not verified: the button reads "Almost there" and the
        // flag is cleared. Otherwise the saved location text, or an empty one, fills
        // tvConfirmLocation.
        if (sharedPreferences.getString("phoneNo", null) == null) {
            tvPayNow.setText(ALMOST_THERE);
            CartActivity.phoneNumberPresent = false;
        } else {
            tvPayNow.setText(CONFIRM_LOCATION);
            tvConfirmLocation.setText(sharedPreferences.getString("location", ""));
            CartActivity.phoneNumberPresent = true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VERIFY_PHONE) {
            // The number from the result is stored under phoneNo, so the next AskForPhoneNumber
            // treats the user as verified. It is also written to USERDETAILS/phonenoe under the
            // user's Firebase node.
            if (resultCode == Activity.RESULT_OK) {
                CartActivity.phoneNumberPresent = true;
                tvPayNow.setText("Confirm Location");
                Timber.d("onActivityResult: %s", data.getStringExtra("phoneNo"));
                sharedPreferences.edit().putString("phoneNo", data.getStringExtra("phoneNo")).apply();
                userReference.child("USERDETAILS").child("phonenoe").setValue(data.getStringExtra("phoneNo"));
                Timber.d("onActivityResult:  %s", "The value is in on Activity");
            } else {
                Toast.makeText(getActivity(), "You didn't make it happen", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
