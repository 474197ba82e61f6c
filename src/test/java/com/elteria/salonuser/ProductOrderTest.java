package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elteria.salonuser.LocalDatabase.CartRepository;
import com.elteria.salonuser.LocalDatabase.ProductCart;
import com.elteria.salonuser.activity.CartActivity;
import com.elteria.salonuser.activity.Checkout3;
import com.elteria.salonuser.activity.GetLocationActivity;
import com.elteria.salonuser.activity.ThankYouActivity;
import com.elteria.salonuser.fragment.FragmentThirdSlide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** Job 22: the local product cart, its +/- counts, the phone and address, and the order the shop API receives. */
@RunWith(RobolectricTestRunner.class)
public class ProductOrderTest {

    @Before
    public void setUp() {
        Carts.fresh();
        StandIns.start();
    }

    @Test
    public void productCartOrdersThroughTheShopApi() {
        String uid = App.signIn("asha@example.com", "Asha");
        // As the products tab leaves them: two products added once each
        FragmentThirdSlide.countArrayList = new ArrayList<>(Arrays.asList(1, 1));
        // From the order below, 600 and 100 are the original prices, and 450 and 80 the prices
        // paid.
        CartRepository.insertProduct(new ProductCart("Argan oil", 600, "p1", "100 ml", "Orla", 450, "https://img/p1.jpg", 1, 0));
        CartRepository.insertProduct(new ProductCart("Comb", 100, "p2", "1", "Orla", 80, "https://img/p2.jpg", 1, 1));
        App.until(() -> CartRepository.newInstance(RuntimeEnvironment.getApplication()).getProductCount() == 2);

        // The bottom bar's cart, with neither a salon nor a stylist booking in it
        CartActivity cart = App.start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        RecyclerView lines = cart.findViewById(R.id.rvProductCart);
        // Both rows must be bound before the first holder's views can be read.
        App.until(() -> lines.getAdapter().getItemCount() == 2 && lines.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Argan oil", text(lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvProductName)));
        assertEquals("₹ 450", text(lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvproduct_price)));
        // Argan oil goes from 1 to 2.
        lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAddOne).performClick();
        App.until(() -> text(cart.findViewById(R.id.tvFinalPriceToPay)).equals("1030")); // 2 x 450 + 80 + 50 delivery

        cart.findViewById(R.id.tvPayNow).performClick();
        // With no phone yet, the first Pay now starts an activity for result, answered here with a
        // phone number.
        Intent verify = shadowOf(cart).getNextStartedActivityForResult().intent;
        shadowOf(cart).receiveResult(verify, Activity.RESULT_OK, new Intent().putExtra("phoneNo", "9876543210"));
        cart.findViewById(R.id.tvConfirmLocation).performClick();
        App.idle();
        // The sheet is the last DialogFragment the manager holds; with none, sheet stays null and
        // getDialog throws.
        DialogFragment sheet = null;
        for (Fragment shown : cart.getSupportFragmentManager().getFragments())
            if (shown instanceof DialogFragment) sheet = (DialogFragment) shown;
        sheet.getDialog().findViewById(R.id.btnGetBookingLocation).performClick();
        App.idle();
        Intent where = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(GetLocationActivity.class.getName(), where.getComponent().getClassName());
        shadowOf(cart).receiveResult(where, Activity.RESULT_OK, new Intent().putExtra("address1", "12 MG Road")
                .putExtra("address2", "Flat 4").putExtra("pincode", "560001").putExtra("landMark", "Near the park"));
        // With phone and address both set, this second Pay now starts the next screen.
        cart.findViewById(R.id.tvPayNow).performClick();

        Intent checkout = App.next();
        // The intent's class is set to Checkout3 here, so its extras are started on Checkout3
        // whatever screen they were addressed to.
        Checkout3 place = App.start(Checkout3.class, checkout.setClass(cart, Checkout3.class));
        place.findViewById(R.id.confirm).performClick();
        App.until(() -> !StandIns.kept("orders").isEmpty());
        Map<String, String> order = StandIns.kept("orders").get(0);
        assertEquals(uid, order.get("uid"));
        // 1300 is 2 x 600 + 100 at original prices; 980 is 2 x 450 + 80, with no delivery charge
        // in it.
        assertEquals("1300", order.get("original_price"));
        assertEquals("980", order.get("discounted_price"));
        assertEquals("CASH", order.get("payment_mode"));
        assertTrue(order.get("products").contains("\"id\":\"p1\"") && order.get("products").contains("\"count\":2"));
        assertTrue(order.get("delivery_info").contains("12 MG Road") && order.get("delivery_info").contains("560001"));

        // The shop API answers on OkHttp's thread; Checkout3 goes on on the main looper
        App.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent()
                .getClassName().equals(ThankYouActivity.class.getName()));
        Intent thanks = App.next();
        // 1030 is the 980 paid for products plus the 50 delivery.
        assertEquals(1030.0, thanks.getDoubleExtra("price", 0), 0);
        // After the order the local product cart is emptied.
        App.until(() -> CartRepository.newInstance(place).getProductCount() == 0);
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
