package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.LocalDatabase.CartDatabase;
import com.elteria.salonuser.LocalDatabase.ProductCart;
import com.elteria.salonuser.activity.HomePageActivity;
import com.elteria.salonuser.activity.SingleProductActivity;
import com.elteria.salonuser.fragment.FragmentThirdSlide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the products tab (the shop API stand-in's products.json) with the local cart's counts. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTabTest {

    /**
     * Opened by the name "cart"; the tab shows this handle's Clay Face Mask count, so both reach
     * the same rows.
     */
    private CartDatabase cart;
    private RecyclerView products;

    @Before
    public void setUp() {
        StandIns.start();
        App.signIn("asha@example.com", "Asha");
        // allowMainThreadQueries lets the test call the DAO synchronously on the test thread.
        cart = Room.databaseBuilder(RuntimeEnvironment.getApplication(), CartDatabase.class, "cart").allowMainThreadQueries().build();
        // Count 2 for Clay Face Mask, which its row must show instead of the Add button.
        cart.productDao().insertProduct(new ProductCart("Clay Face Mask", 300, "p-mask-02", "75 g", "Elteria Care", 300, "", 2, 1));

        HomePageActivity home = App.start(HomePageActivity.class, new Intent());
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
        App.idle();
        // The RecyclerView is found through the tab's fragment, since it is not in the activity's
        // own layout.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof FragmentThirdSlide) products = f.getView().findViewById(R.id.rvProductList);
        App.until(() -> products.getAdapter().getItemCount() == 3);
        App.idle(1);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** The product's name, price and either its count in the cart or the add button's text. */
    private String row(int position) {
        View row = products.findViewHolderForAdapterPosition(position).itemView;
        View stepper = row.findViewById(R.id.frame_product_added), add = row.findViewById(R.id.btnAddToCart);
        // Exactly one of the stepper and the Add button may be visible.
        assertEquals(stepper.getVisibility() == View.VISIBLE, add.getVisibility() != View.VISIBLE);
        return ((TextView) row.findViewById(R.id.tvProductName)).getText() + " | " + ((TextView) row.findViewById(R.id.tvOriginalPrice)).getText()
                + " | " + ((TextView) (stepper.getVisibility() == View.VISIBLE ? row.findViewById(R.id.btnCOuntvalue) : add)).getText();
    }

    @Test
    public void listsTheProductsWithTheirCartCountsAndOpensOne() {
        // Hair Serum is not in the cart, so it shows Add.
        assertEquals("Hair Serum | ₹399 | Add", row(0));
        assertEquals("Clay Face Mask | ₹300 | 2", row(1));

        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        SingleProductActivity product = App.start(SingleProductActivity.class, App.next());
        assertEquals("Hair Serum", ((TextView) product.findViewById(R.id.tvProductName)).getText());
        assertEquals("₹ 399", ((TextView) product.findViewById(R.id.tvProductPrice)).getText());
        assertEquals("₹ 450", ((TextView) product.findViewById(R.id.tvOriginalProductPrice)).getText());
        // 11% is (450 - 399) / 450 = 11.3 percent, cut to a whole number.
        assertEquals("11% off", ((TextView) product.findViewById(R.id.tvPercentOff)).getText());

        product.findViewById(R.id.btnAddToCart).performClick();
        assertEquals("1", ((TextView) product.findViewById(R.id.btnCOuntvalue)).getText());
        // isELementPresent reads back the stored count, 1 after the first add.
        App.until(() -> Integer.valueOf(1).equals(cart.productDao().isELementPresent("p-serum-01")));
        // A product added again keeps its row and count
        cart.productDao().insertProduct(new ProductCart("Clay Face Mask", 300, "p-mask-02", "75 g", "Elteria Care", 300, "", 1, 1));
        // The count stays 2, not the 1 just inserted, so a duplicate insert leaves the existing
        // row.
        assertEquals(Integer.valueOf(2), cart.productDao().isELementPresent("p-mask-02"));
    }

    @Test
    public void aSearchedRowShowsAndChangesItsOwnCount() {
        ((SearchView) ((View) products.getParent()).findViewById(R.id.etSearch)).setQuery("mask", false);
        // Only Clay Face Mask matches "mask".
        App.until(() -> products.getAdapter().getItemCount() == 1);
        App.idle(1);
        assertEquals("Clay Face Mask | ₹300 | 2", row(0));

        View mask = products.findViewHolderForAdapterPosition(0).itemView;
        mask.findViewById(R.id.btnSubtractOne).performClick();
        // Two subtractions take the count from 2 to 0, so the Add button comes back.
        mask.findViewById(R.id.btnSubtractOne).performClick();
        assertEquals("Clay Face Mask | ₹300 | Add", row(0));
        mask.findViewById(R.id.btnAddToCart).performClick();
        assertEquals("Clay Face Mask | ₹300 | 1", row(0));
        // The count lands at index 1, the mask's place in the full list, not at its row 0 in the
        // search result.
        assertEquals("[0, 1, 0]", FragmentThirdSlide.countArrayList.toString());
    }

    @Test
    public void loadingMoreAtTheEndAddsNoProductTwice() {
        View loading = ((View) products.getParent()).findViewById(R.id.progressLoadMore);
        // The user drags the grid up to its end
        long t = SystemClock.uptimeMillis();
        // A drag from y 400 up to y 10 scrolls the grid to its end and triggers loading more.
        products.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        products.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10, 0));
        products.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(View.VISIBLE, loading.getVisibility());
        App.until(() -> loading.getVisibility() == View.GONE);
        // After loading ends the count is still 3, so no product already listed is added again.
        assertEquals(3, products.getAdapter().getItemCount());
    }
}
