/*
 * Shows one product, passed as a serialized ProductListModel in the Intent, and lets the user
 * change how many of it are in the cart. Counts live in the static
 * FragmentThirdSlide.countArrayList, indexed by the "arrayPosition" extra, with
 * FragmentThirdSlide.productCount as a running total. Each button updates that list first and then
 * mirrors the change in CartRepository, keyed by the product id. The "addCount" extra picks the
 * starting view: 0 shows the add button, any other value shows the counter.
 */
package com.elteria.salonuser.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.ProductCart;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.AdapterStylistImageCollection;
import com.elteria.salonuser.fragment.FragmentThirdSlide;
import com.elteria.salonuser.models.ProductListModel;

import java.util.ArrayList;

public class SingleProductActivity extends AppCompatActivity {

    ViewPager viewPager_product;
    ProductListModel productListModel;
    RatingBar ratingProduct;
    TextView tvProductName, tvProductPrice, tvPercentOff, tvDescription, tvOriginalProductPrice;
    int arrayPosition;
    LinearLayout frame_product_added;
    TextView btnAddToCart, btnAddOne, btnSubtractOne, btnCountValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_product);

        btnAddOne = findViewById(R.id.btnAddOne);
        frame_product_added = findViewById(R.id.frame_product_added);
        btnAddToCart = findViewById(R.id.btnAddToCart);
        tvProductName = findViewById(R.id.tvProductName);
        tvProductPrice = findViewById(R.id.tvProductPrice);
        tvPercentOff = findViewById(R.id.tvPercentOff);
        tvDescription = findViewById(R.id.tvDescription);
        btnCountValue = findViewById(R.id.btnCOuntvalue);
        viewPager_product = findViewById(R.id.viewPager_product);
        ratingProduct = findViewById(R.id.ratingProduct);
        tvOriginalProductPrice = findViewById(R.id.tvOriginalProductPrice);

        // The counter starts from the caller's count, so opening an item already in the cart shows
        // its quantity instead of the add button.
        btnCountValue.setText(String.valueOf(getIntent().getIntExtra("addCount", 0)));
        if (getIntent().getIntExtra("addCount", 0) != 0) {
            btnAddToCart.setVisibility(View.GONE);
            frame_product_added.setVisibility(View.VISIBLE);
        }
        // Required: every later line reads productListModel, so a launch without "productModel"
        // fails at images.size().
        productListModel = (ProductListModel) getIntent().getSerializableExtra("productModel");

        viewPager_product.setOffscreenPageLimit(2);
        AdapterStylistImageCollection adapterViewPager = new AdapterStylistImageCollection(getSupportFragmentManager());
        // One pager page per image; the cast needs images to be an ArrayList at runtime.
        adapterViewPager.setPageCount(productListModel.images.size(), (ArrayList<String>) productListModel.images, 2);
        viewPager_product.setAdapter(adapterViewPager);

        tvDescription.setText(productListModel.descp);
        // The rating is kept as a string and parsed here, so it must be numeric text.
        ratingProduct.setRating(Float.valueOf(productListModel.ratings));
        tvProductName.setText(productListModel.name);
        // perOff must contain '%': for "10%" the number before it is 10 and "10% off" is shown,
        // while "0%" hides the label. Without '%' the index is -1 and substring throws.
        int percentIndex = productListModel.perOff.indexOf("%");
        String percentOff = productListModel.perOff.substring(0, percentIndex);
        if (new Integer(percentOff) > 0) {
            tvPercentOff.setText(productListModel.perOff + " off");
        } else {
            tvPercentOff.setVisibility(View.GONE);
        }
        tvProductPrice.setText("₹ " + productListModel.disPrice);
        // When the discounted and original prices differ, the original is shown struck through;
        // otherwise only the discounted price appears.
        if (productListModel.disPrice != productListModel.price) {
            tvOriginalProductPrice.setText("₹ " + productListModel.price);
            tvOriginalProductPrice.setPaintFlags(tvOriginalProductPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOriginalProductPrice.setVisibility(View.GONE);
        }
        btnSubtractOne = findViewById(R.id.btnSubtractOne);
        arrayPosition = getIntent().getIntExtra("arrayPosition", 0);
        btnAddToCart.setOnClickListener(v -> {
            // Adding takes the slot from 0 to 1, counts one more product in productCount and
            // inserts a cart row whose count is 1.
            FragmentThirdSlide.countArrayList.set(arrayPosition, FragmentThirdSlide.countArrayList.get(arrayPosition) + 1);
            FragmentThirdSlide.productCount = FragmentThirdSlide.productCount + 1;
            btnAddToCart.setVisibility(View.GONE);
            frame_product_added.setVisibility(View.VISIBLE);
            btnCountValue.setText(String.valueOf(FragmentThirdSlide.countArrayList.get(arrayPosition)));

            CartRepository.insertProduct(new ProductCart(productListModel.name, productListModel.price, productListModel.id, productListModel.quantity, productListModel.brand, productListModel.disPrice, productListModel.images.get(0), 1, arrayPosition));

        });

        btnSubtractOne.setOnClickListener(v -> {
            // Dropping the last unit removes the product entirely: slot 0, productCount minus one,
            // cart row deleted and the add button back. Above 1 only the count goes down.
            if (FragmentThirdSlide.countArrayList.get(arrayPosition) == 1) {
                FragmentThirdSlide.countArrayList.set(arrayPosition, 0);
                frame_product_added.setVisibility(View.GONE);
                btnAddToCart.setVisibility(View.VISIBLE);
                FragmentThirdSlide.productCount = FragmentThirdSlide.productCount - 1;
                CartRepository.deleteProduct(productListModel.id);
            } else {
                FragmentThirdSlide.countArrayList.set(arrayPosition, FragmentThirdSlide.countArrayList.get(arrayPosition) - 1);
                CartRepository.changeCountValue(productListModel.id, -1);
                btnCountValue.setText(String.valueOf(FragmentThirdSlide.countArrayList.get(arrayPosition)));
            }
        });
        // productCount is not touched here, so it tracks products present in the cart, not units;
        // three units of one product still count as 1.
        btnAddOne.setOnClickListener(v -> {
            FragmentThirdSlide.countArrayList.set(arrayPosition, FragmentThirdSlide.countArrayList.get(arrayPosition) + 1);
            CartRepository.changeCountValue(productListModel.id, 1);
            btnCountValue.setText(String.valueOf(FragmentThirdSlide.countArrayList.get(arrayPosition)));
        });


    }
}
