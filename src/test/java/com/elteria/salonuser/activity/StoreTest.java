/*
 * Exercises the store end to end. Store_products lists products from ELTERIA/STORE/OTHERS, and
 * FilterProducts re-sorts and filters that list. Size and quantity dialogs write CART and FAV
 * under the user's USER node. Cart and Store_Checkout1 check stock and addresses, then write the
 * order both to ELTERIA/STORE_REQUEST and to the user's own STORE_REQUEST. setUp signs a user in
 * and writes three products; the helpers write products and cart lines and read list rows. Screens
 * are reached with follow, which starts each with the intent the previous screen sent.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.App;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.Product;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/** Job 21: the store kept in the database, from the product list to the STORE_REQUEST. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Every cart, favourite, address and order path below is built on this node. It is keyed by
     * the signed-in display name in capitals without spaces.
     */
    static final String USER = "USER/ANNLEE/";

    @Before
    public void setUp() {
        App.signIn("ann.lee@example.com", "Ann Lee");
        // P1 100 rated 4, P2 300 rated 2, P3 1000 less 20% = 800 with no ratings (shown as 5)
        product("P1", "Wide Comb", 100, 0, new int[]{2, 0, 5, 1, 0}, 2, 9);
        product("P2", "Hair Oil", 300, 0, new int[]{3, 3, 3, 3, 3}, 1, 2);
        product("P3", "Silk Scarf", 1000, 20, new int[]{4, 4, 0, 4, 4}, 0, 0);
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * The product node gets DETAILS and SIZE, plus a RATINGS child only when users is above zero.
     * Zero users therefore leaves the product with no RATINGS node, which the list shows as 5.
     */
    static void product(String id, String name, int price, int discount, int[] stock, int users, int stars) {
        Map<String, Object> details = new HashMap<>();
        details.put("id", id);
        details.put("name", name);
        details.put("decription", name + " for every day");
        details.put("price", price);
        details.put("discount", discount);
        Map<String, Object> size = new HashMap<>();
        String[] sizes = {"s", "m", "l", "xl", "xxl"};
        // stock[i] is stored under the i-th size name, so the array order decides which size gets
        // which count.
        for (int i = 0; i < 5; i++) size.put(sizes[i], stock[i]);
        Map<String, Object> node = new HashMap<>();
        node.put("DETAILS", details);
        node.put("SIZE", size);
        if (users > 0) {
            Map<String, Object> rating = new HashMap<>();
            rating.put("users", users);
            rating.put("stars", stars);
            node.put("RATINGS", rating);
        }
        App.db().child("ELTERIA/STORE/OTHERS/" + id).setValue(node);
    }

    /**
     * The line's key is the product id plus the size in capitals: P2 with "m" becomes P2M, the
     * same form the app writes.
     */
    static void cartLine(String id, String size, int qty) {
        Map<String, Object> line = new HashMap<>();
        line.put("id", id);
        line.put("category", "OTHERS");
        line.put("size", size);
        line.put("qty", qty);
        App.db().child(USER + "CART/" + id + size.toUpperCase()).setValue(line);
    }

    /**
     * Joins product ids in adapter order with spaces, trimmed at the end. An empty adapter gives
     * "".
     */
    static String ids(ListView list) {
        String ids = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids += ((Product) list.getAdapter().getItem(i)).getId() + " ";
        return ids.trim();
    }

    /**
     * Passing a null convertView builds a fresh row from the adapter's current data, whether or
     * not that row is on screen.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // The idle lets the database write and any listener triggered by the click run before the
        // caller checks.
        App.idle();
    }

    /**
     * App.next() must hold an intent for this class; starting with that same intent keeps its
     * extras.
     */
    static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = App.next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return App.start(screen, intent);
    }

    @Test
    public void listsSortsAndFiltersTheProducts() {
        Store_products store = App.start(Store_products.class, new Intent());
        ListView list = store.findViewById(R.id.listview);
        // Default order for this data is P3, P2, P1, with the 800 scarf first.
        assertEquals("P3 P2 P1", ids(list));
        // 1000 less 20 percent gives the 800 discount price.
        assertEquals("800 ₹", text(row(list, 0), R.id.discountprice));
        assertEquals("20% OFF", text(row(list, 0), R.id.discount));
        // P1 sits at row 2; its 9 stars over 2 users show as "4.0".
        assertEquals("4.0", text(row(list, 2), R.id.rating));

        store.findViewById(R.id.filter).performClick();
        FilterProducts filter = follow(FilterProducts.class);
        // Rated 4 and up keeps P1 (4) and P3 (shown as 5) and drops P2 (2). Sorting by cost then
        // puts P1 at 100 ahead of P3 at 800.
        filter.findViewById(R.id.rated4).performClick();
        filter.findViewById(R.id.cost).performClick();
        filter.findViewById(R.id.save).performClick();
        App.idle();

        assertTrue(filter.isFinishing());
        // The list already open in Store_products changes in place once the filter screen
        // finishes.
        assertEquals("P1 P3", ids(list));
    }

    @Test
    public void sizesQuantityAndFavouritesGoIntoTheCartAndShow() {
        Store_products store = App.start(Store_products.class, new Intent());
        View scarf = row((ListView) store.findViewById(R.id.listview), 0);
        scarf.findViewById(R.id.fav).performClick();
        scarf.findViewById(R.id.addcart).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        // L is disabled because P3 has none of it in stock.
        assertFalse(sizes.findViewById(R.id.l).isEnabled()); // no L in stock
        tap(sizes, R.id.m);
        assertEquals("M SIZE ADDED", ShadowToast.getTextOfLatestToast());
        assertEquals("OTHERS", App.value(USER + "FAV/P3/category").getValue());
        assertEquals("m", App.value(USER + "CART/P3M/size").getValue());

        // The store's own fav button, not the row's, opens the favourites screen.
        store.findViewById(R.id.fav).performClick();
        ListView favourites = follow(FavouriteProducts.class).findViewById(R.id.listview);
        assertEquals("P3", ids(favourites));
        // The toast is still the size message, so opening favourites showed no toast of its own.
        assertEquals("M SIZE ADDED", ShadowToast.getTextOfLatestToast()); // no count toast over it

        store.findViewById(R.id.cart).performClick();
        ListView cart = follow(Cart.class).findViewById(R.id.listview);
        View line = row(cart, 0);
        assertEquals("Silk Scarf", text(line, R.id.name));
        assertEquals("M", text(line, R.id.size));
        line.findViewById(R.id.qty).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.l); // a quantity of 3
        assertEquals("3", text(line, R.id.qty));
        // Picking a quantity updates both the row's text and the line's qty in the database.
        assertEquals(3L, App.value(USER + "CART/P3M/qty").getValue());
    }

    @Test
    public void productDetailShowsOneAndAddsItsSizeAndFavourite() {
        Store_products store = App.start(Store_products.class, new Intent());
        ListView list = store.findViewById(R.id.listview);
        // Position 0 is the scarf, P3, as in the default order.
        list.performItemClick(null, 0, 0);
        ProductDetail detail = follow(ProductDetail.class);
        assertEquals("Silk Scarf", text(detail, R.id.name));
        assertEquals("Silk Scarf for every day", text(detail, R.id.description));
        assertEquals("800 ₹", text(detail, R.id.discountprice));
        assertEquals("1000 ₹", text(detail, R.id.originalprice));
        // P3 has no RATINGS node, so detail shows 5.0.
        assertEquals("5.0", text(detail, R.id.rating));

        detail.findViewById(R.id.fav).performClick();
        detail.findViewById(R.id.addcart).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.xxl);
        App.idle();
        assertEquals("P3", App.value(USER + "FAV/P3/id").getValue());
        assertEquals(1L, App.value(USER + "CART/P3XXL/qty").getValue());
        // getFav is static state in Store_products; adding a favourite on the detail screen shows
        // up there.
        assertTrue(Store_products.getFav().containsKey("P3"));
    }

    @Test
    public void aCartLineMovesOnlyToASizeNotYetInTheCart() {
        // Row 0 is the M line; the final keys show it was the one that moved.
        cartLine("P2", "m", 2);
        cartLine("P2", "s", 1);
        Cart cart = App.start(Cart.class, new Intent());
        View line = row((ListView) cart.findViewById(R.id.listview), 0);
        line.findViewById(R.id.size).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        tap(sizes, R.id.s);
        // Moving to S is refused because P2S is already in the cart.
        assertEquals("S size already in cart", ShadowToast.getTextOfLatestToast());
        tap(sizes, R.id.l);

        assertEquals("L", text(line, R.id.size));
        // Moving the M line to L replaces key P2M with P2L, and the quantity of 2 comes back as 1.
        assertEquals("1", text(line, R.id.qty));
        Map<?, ?> lines = (Map<?, ?>) App.value(USER + "CART").getValue();
        // The keys go through a TreeSet so their order in the string does not depend on the map.
        assertEquals("[P2L, P2S]", new TreeSet<>(lines.keySet()).toString());
    }

    @Test
    public void aProductNobodyRatedYetIsListedAndCheckedOutWithNoAddressSavedYet() {
        // Unlike a missing RATINGS node, which shows 5, an explicit zero users shows 0.0 on the
        // list, on detail and in the cart.
        App.db().child("ELTERIA/STORE/OTHERS/P2/RATINGS").setValue(Map.of("users", 0, "stars", 0));
        Store_products store = App.start(Store_products.class, new Intent());
        ListView list = store.findViewById(R.id.listview);
        assertEquals("0.0", text(row(list, 1), R.id.rating));
        list.performItemClick(null, 1, 1);
        assertEquals("0.0", text(follow(ProductDetail.class), R.id.rating));
        store.findViewById(R.id.filter).performClick();
        FilterProducts filter = follow(FilterProducts.class);
        filter.findViewById(R.id.rated4).performClick();
        filter.findViewById(R.id.save).performClick();
        App.idle();
        // The zero-rated P2 is dropped by the rated-4 filter.
        assertEquals("P1 P3", ids(list));
        cartLine("P2", "xl", 1);
        Cart cart = App.start(Cart.class, new Intent());
        assertEquals("0.0", text(row((ListView) cart.findViewById(R.id.listview), 0), R.id.rating));
        cart.findViewById(R.id.proceed).performClick();

        follow(Store_Checkout1.class).findViewById(R.id.confirm).performClick();
        assertEquals("No address selected", ShadowToast.getTextOfLatestToast());
        // Exactly one toast appeared during the test, the missing-address one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Opens the checkout from the cart, as the user does, with the two saved lines and one address. */
    static Store_Checkout1 checkout() {
        App.db().child(USER + "ADDRESS/1").setValue(new Locationob("4 Lake Road, Pune", 18.5, 73.8));
        Cart cart = App.start(Cart.class, new Intent());
        cart.findViewById(R.id.proceed).performClick();
        return follow(Store_Checkout1.class);
    }

    @Test
    public void checkoutChecksStockTakesAnAddressAndPlacesTheOrder() {
        cartLine("P1", "s", 2);
        cartLine("P3", "m", 1);
        Store_Checkout1 checkout = checkout();
        // Quantity is 2 plus 1 = 3. Price is 2 × 100 plus 1 × 800 = 1000.
        assertEquals("3", text(checkout, R.id.totalqty));
        assertEquals("1000 ₹", text(checkout, R.id.totalprice));

        checkout.findViewById(R.id.addnewaddress).performClick();
        Intent map = App.next();
        assertEquals(MapLocationActivity.class.getName(), map.getComponent().getClassName());
        // saveaddress=1 is the extra MapLocationActivity is opened with from the checkout.
        assertEquals(1, map.getIntExtra("saveaddress", 0));
        // What MapLocationActivity does with saveaddress=1: it saves the place under ADDRESS and closes
        App.db().child(USER + "ADDRESS/2").setValue(new Locationob("9 Hill Street, Pune", 18.6, 73.9));
        // After idle, the checkout's address list has picked up the second address from the
        // database.
        App.idle();
        ListView addresses = checkout.findViewById(R.id.listviewloc);
        assertEquals(2, addresses.getAdapter().getCount());
        // Position 1 is the newly added Hill Street address, which the order must carry.
        addresses.performItemClick(null, 1, 1);

        checkout.findViewById(R.id.confirm).performClick();
        App.idle();
        assertEquals("ORDER SENT", ShadowToast.getTextOfLatestToast());
        assertEquals(Store_products.class.getName(), App.next().getComponent().getClassName());
        // Placing the order removes the whole CART node.
        assertNull(App.value(USER + "CART").getValue());
        // STORE_REQUEST nests two levels, an outer key and then the order's key. The test takes
        // the only entry at each level.
        Map<?, ?> days = (Map<?, ?>) App.value("ELTERIA/STORE_REQUEST").getValue();
        Map<?, ?> orders = (Map<?, ?>) days.values().iterator().next();
        Map<?, ?> order = (Map<?, ?>) orders.values().iterator().next();
        // Each field joins one value per cart line in order, with a trailing comma: "P1,P3,",
        // "s,m,", "2,1,".
        assertEquals("P1,P3,", order.get("pid"));
        assertEquals("s,m,", order.get("sizes"));
        assertEquals("2,1,", order.get("qty"));
        assertEquals(1000L, order.get("price"));
        assertEquals("9 Hill Street, Pune", order.get("address"));
        assertEquals(18.6, ((Number) order.get("lat")).doubleValue(), 1e-9);
        // The same map is written under the user's own STORE_REQUEST.
        assertEquals(days, ((Map<?, ?>) App.value(USER).getValue()).get("STORE_REQUEST"));
    }

    @Test
    public void aShortStockSendsTheUserBackToTheCartAndOrdersNothing() {
        // Asking for 3 of S against a stock of 2 marks the cart row with the problem view.
        cartLine("P1", "s", 3); // two in stock
        App.db().child(USER + "ADDRESS/1").setValue(new Locationob("4 Lake Road, Pune", 18.5, 73.8));
        Cart cart = App.start(Cart.class, new Intent());
        assertEquals(View.VISIBLE, row((ListView) cart.findViewById(R.id.listview), 0).findViewById(R.id.problem).getVisibility());
        cart.findViewById(R.id.proceed).performClick();
        Store_Checkout1 checkout = follow(Store_Checkout1.class);

        checkout.findViewById(R.id.confirm).performClick();
        App.idle();
        // Confirming sends the user back to Cart, writes no order and leaves the cart line at 3.
        assertEquals(Cart.class.getName(), App.next().getComponent().getClassName());
        assertNull(App.value("ELTERIA/STORE_REQUEST").getValue());
        assertEquals(3L, App.value(USER + "CART/P1S/qty").getValue());
    }

    @Test
    public void aProductGoneFromTheStoreSendsTheUserBackToTheCart() {
        cartLine("P2", "m", 1);
        Store_Checkout1 checkout = checkout();
        // The product is deleted after the checkout has opened. Confirm checks again and returns
        // to Cart without writing an order.
        App.db().child("ELTERIA/STORE/OTHERS/P2").setValue(null);

        checkout.findViewById(R.id.confirm).performClick();
        App.idle();
        assertEquals(Cart.class.getName(), App.next().getComponent().getClassName());
        assertNull(App.value("ELTERIA/STORE_REQUEST").getValue());
    }

    @Test
    public void anAddressArrivingLaterMovesTheChoiceToTheHighlightedFirstAddress() {
        cartLine("P2", "xl", 1);
        // Written before checkout() adds ADDRESS/1, so the list holds ADDRESS/0 first and
        // ADDRESS/1 second.
        App.db().child(USER + "ADDRESS/0").setValue(new Locationob("1 Park Lane, Pune", 18.4, 73.7));
        Store_Checkout1 checkout = checkout();
        ListView addresses = checkout.findViewById(R.id.listviewloc);
        // The user picks the second address.
        addresses.performItemClick(null, 1, 1);
        App.db().child(USER + "ADDRESS/3").setValue(new Locationob("7 Mill Road, Pune", 18.7, 73.6));
        App.idle();
        // When ADDRESS/3 arrives, the choice moves back to row 0, which is shown checked.
        assertEquals(View.VISIBLE, row(addresses, 0).findViewById(R.id.check).getVisibility());

        checkout.findViewById(R.id.confirm).performClick();
        App.idle();
        Map<?, ?> days = (Map<?, ?>) App.value("ELTERIA/STORE_REQUEST").getValue();
        Map<?, ?> order = (Map<?, ?>) ((Map<?, ?>) days.values().iterator().next()).values().iterator().next();
        // The order carries the first address, not the one the user had picked, because the choice
        // moved when the new address arrived.
        assertEquals("1 Park Lane, Pune", order.get("address"));
    }
}
