package com.elteria.salonuser.activity;

import android.app.Activity;
import android.os.Bundle;

import com.elteria.salonuser.R;

/**
 * Shown instead of the cart when the salon, stylist and product carts are all empty.
 */
public class CartNoItemInListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_no_item_in_list);
    }
}
