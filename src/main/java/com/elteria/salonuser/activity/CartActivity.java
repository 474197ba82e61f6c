package com.elteria.salonuser.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.R;
import com.elteria.salonuser.fragment_cart_views.FragmentProductCart;
import com.elteria.salonuser.fragment_cart_views.FragmentSalonCart;
import com.elteria.salonuser.fragment_cart_views.FragmentStylistCart;
import com.elteria.salonuser.objects.LocationTosend;

/**
 * The cart. "where" (MERCHANT, STYLIST or PRODUCT) chooses the cart it shows; without it (the bottom bar) the first
 * cart that holds something is shown. The address picked through GetLocationActivity (request 2898) reaches the cart
 * fragments through mutableLiveLocation.
 */
public class CartActivity extends FragmentActivity {
    public static final int REQUEST_CODE_LOCATION = 2898;
    public static MutableLiveData<LocationTosend> mutableLiveLocation = new MutableLiveData<>();
    public static boolean phoneNumberPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A new one, so the carts of an earlier visit no longer hear the address
        mutableLiveLocation = new MutableLiveData<>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_fragments);
        if (savedInstanceState != null) return;
        String where = getIntent().getStringExtra("where");
        if (where == null) {
            CartRepository repository = CartRepository.newInstance(this);
            where = repository.getDataCount() > 0 ? "MERCHANT" : repository.getStylistCount() > 0 ? "STYLIST" : "PRODUCT";
        }
        Fragment cart = where.equals("MERCHANT") ? FragmentSalonCart.newInstance(0)
                : where.equals("STYLIST") ? FragmentStylistCart.newInstance(1) : FragmentProductCart.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameCart, cart).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK && data != null) {
            mutableLiveLocation.setValue(new LocationTosend(data.getStringExtra("address1"),
                    data.getStringExtra("address2"), data.getStringExtra("landMark"), data.getStringExtra("pincode")));
        }
    }
}
