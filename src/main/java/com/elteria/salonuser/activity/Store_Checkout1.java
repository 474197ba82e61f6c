/*
 * Shows the checkout screen for the cart held in Cart's static products and cart lists, which must
 * stay index-aligned because each cart entry is priced from the product at the same position.
 * onCreate wires the views, starts a live listener on the user's ADDRESS node through getlocations
 * and prints totals through getTotal. Confirm runs checkqty, which checks stock for one cart item
 * at a time and moves to the next only from inside the database callback. After the last item
 * passes, it builds one OrderRequest for the address at addressselected, writes it under the shop
 * and under the user, and empties the user's server-side cart.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.Helper;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterCheckoutcart;
import com.elteria.salonuser.adapter.CustomAdapterLocation;
import com.elteria.salonuser.objects.Fav;
import com.elteria.salonuser.objects.Locationob;
import com.elteria.salonuser.objects.OrderRequest;
import com.elteria.salonuser.objects.Product;
import com.elteria.salonuser.objects.Size;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Store_Checkout1 extends Activity {

    TextView orderhead,referhead,wallettext,redeem,applypromo,totalqty,totalprice,confirm,addresshead,addressbutton;
    EditText promocode;
    ListView listview;
    LinearLayout addnewaddress;
    /**
     * Assigned from Cart's static lists in onCreate, so these refer to the same list objects
     * rather than copies, and entry i of cart is always priced with entry i of products.
     */
    static ArrayList<Product> products;
    static ArrayList<Fav> cart;
    CustomAdapterLocation adapterLocation;
    /**
     * Rebuilt by the getlocations listener on every change to the user's ADDRESS node; confirm
     * refuses to start while it is empty.
     */
    ArrayList<Locationob> address=new ArrayList<>();
    ListView listViewloc;
    /**
     * Index shared by address and adapterLocation; the order reads its coordinates from the
     * adapter and its address text from the list at this same position.
     */
    int addressselected;
    /**
     * Comma-joined order fields filled by getFinalTotal immediately before the OrderRequest is
     * built.
     */
    String finalsizes,finalcat,finalqty,finalpid;
    /**
     * failed becomes 1 at the first item without enough stock, which stops the checkqty chain.
     */
    int finalprice,failed=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_store__checkout1);

        LinearLayout header=(LinearLayout)findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        totalprice=(TextView)findViewById(R.id.totalprice);
        totalqty=(TextView)findViewById(R.id.totalqty);

        listview=(ListView)findViewById(R.id.listview);

        referhead=(TextView)findViewById(R.id.referhead);
        orderhead=(TextView)findViewById(R.id.orderhead);
        wallettext=(TextView)findViewById(R.id.wallettext);
        redeem=(TextView)findViewById(R.id.redeem);

        applypromo=(TextView)findViewById(R.id.applypromo);
        promocode=(EditText)findViewById(R.id.promocode);
        addresshead=(TextView)findViewById(R.id.addresshead);
        addressbutton=(TextView)findViewById(R.id.addressbutton);
        addnewaddress=(LinearLayout) findViewById(R.id.addnewaddress);
        listViewloc=(ListView)findViewById(R.id.listviewloc);
        confirm=(TextView)findViewById(R.id.confirm);
        Typeface font = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        referhead.setTypeface(font);
        orderhead.setTypeface(font);
        wallettext.setTypeface(font);
        redeem.setTypeface(font);
        applypromo.setTypeface(font);
        promocode.setTypeface(font);
        totalprice.setTypeface(font);
        totalqty.setTypeface(font);
        addresshead.setTypeface(font);
        addressbutton.setTypeface(font);
        getlocations();
        products=Cart.products;
        cart=Cart.cart;
        // Must run after products and cart are assigned, since it iterates both.
        getTotal();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(address.size()>0){
                    // Cleared so a flag left by an earlier attempt on this screen cannot stop the
                    // new chain at its first item.
                    failed=0;
                    checkqty(0);}
                else {
                    Toast.makeText(Store_Checkout1.this,"No address selected",Toast.LENGTH_SHORT).show();
                }
            }
        });
        addnewaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Store_Checkout1.this,MapLocationActivity.class);
                i.putExtra("saveaddress",1);
                startActivity(i);
            }
        });
        // If building the cart list throws, the screen still opens with totals and addresses but
        // without the item list.
        try {
            CustomAdapterCheckoutcart customAdapterCheckoutcart = new CustomAdapterCheckoutcart(this, products, cart);
            listview.setAdapter(customAdapterCheckoutcart);
            Helper.getListViewSize(listview);
        }
        catch (Exception e){

        }
        listViewloc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // The adapter is rebuilt with the tapped position, and addressselected moves
                    // with it, because order creation reads the item at addressselected from this
                    // adapter.
                    addressselected = i;
                    adapterLocation = new CustomAdapterLocation(Store_Checkout1.this, address, i);
                    listViewloc.setAdapter(adapterLocation);
                    Helper.getListViewSize(listViewloc);
                }
                catch (Exception e){
                    Toast.makeText(Store_Checkout1.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Checks stock of each cart item in turn; once all pass, the order is sent.
    void checkqty(final int index){
       // End of the chain; with an empty cart this is reached at once, so an order with empty id
       // strings and a price of 0 is sent.
       if(index==cart.size()) {
            final DatabaseReference elteria = FirebaseDatabase.getInstance().getReference().child("ELTERIA");
            final DatabaseReference user = FirebaseDatabase.getInstance().getReference().child("USER").child(createid(FirebaseAuth.getInstance().getCurrentUser().getEmail()));
            // The stamp is year to second in two-digit fields, so its first six characters give
            // the year-month-day key that groups the order.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
            String date = dateFormat.format(Calendar.getInstance().getTime());
            getFinalTotal();

            // Latitude and longitude come from the adapter item, the address text from the address
            // list, both at addressselected.
            final OrderRequest orderRequest = new OrderRequest(date, finalpid, finalcat, finalsizes, finalqty, finalprice, 0, adapterLocation.getItem(addressselected).getLat(), adapterLocation.getItem(addressselected).getLng(), address.get(addressselected).getAddress());
            // The same OrderRequest is written twice, under ELTERIA/STORE_REQUEST and the user's
            // STORE_REQUEST, each nested by day key then full stamp.
            elteria.child("STORE_REQUEST").child(date.substring(0, 6)).child(date).setValue(orderRequest);
            user.child("STORE_REQUEST").child(date.substring(0, 6)).child(date).setValue(orderRequest);
            // Only the server copy of the cart is cleared here; the static lists shared with Cart
            // are left as they are.
            user.child("CART").setValue(null);
            Toast.makeText(this, "ORDER SENT", Toast.LENGTH_SHORT).show();
            Intent i=new Intent(getApplicationContext(),Store_products.class);
            // CLEAR_TOP removes the screens above an existing Store_products instance, so back
            // does not return to checkout.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            return;
        }
        // Stock lives at ELTERIA/STORE/<category>/<id>/SIZE and is read once per item.
        FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("STORE").child(cart.get(index).getCategory()).child(cart.get(index).getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Size size = dataSnapshot.child("SIZE").getValue(Size.class);
                // A product gone from the store, or without sizes, has no stock
                if (size == null || check(cart.get(index).getSize(), cart.get(index).getQty(), size)) {
                    failed=1;
                    Toast.makeText(Store_Checkout1.this,"SOME PRODUCTS WITH THE SIZE SELECTED ARE UNAVAILABLE",Toast.LENGTH_SHORT).show();
                    Intent i=new Intent(getApplicationContext(),Cart.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    Toast.makeText(Store_Checkout1.this, "FAILED", Toast.LENGTH_SHORT).show();
                }
                if(failed==1) {
                    return;
                }

                    // The recursive call sits inside the callback, so lookups run strictly in cart
                    // order and each waits for the previous answer.
                    checkqty(index + 1);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    // Returns true when the stock for the given size is below the requested quantity.
    boolean check(String size,int qty,Size s){
        // Example: size "m", qty 3 and getM() 2 skips the early return and reaches true, meaning
        // not enough stock.
        if(size.equals("s")){
            if(s.getS()>=qty)
                return false;
        }
        else if(size.equals("m")){
            if(s.getM()>=qty)
                return false;
        }
        else if(size.equals("l")){
            if(s.getL()>=qty)
                return false;
        }
        else if(size.equals("xl")){
            if(s.getXl()>=qty)
                return false;
        }
        else{
            if(s.getXxl()>=qty)
                return false;
        }
        return true;
    }
    /**
     * Every value is followed by a comma, so two items give category text like "C1,C2," with a
     * trailing comma; the strings line up position by position with the cart.
     */
    void getFinalTotal(){
        finalcat="";
        finalpid="";
        finalprice=0;
        finalqty="";
        finalsizes="";
        for(int i=0;i<cart.size();i++){
            finalcat+=cart.get(i).getCategory()+",";
            finalqty+=cart.get(i).getQty()+",";
            finalpid+=cart.get(i).getId()+",";
            finalsizes+=cart.get(i).getSize()+",";
            // The discounted unit price is truncated by integer division before multiplying: price
            // 999 at discount 15 gives 999*85/100 = 849, and qty 2 adds 1698.
            finalprice+=cart.get(i).getQty()*(products.get(i).getPrice()*(100-products.get(i).getDiscount())/100);
        }
    }
    /**
     * Uses the same formula as getFinalTotal, so the shown total equals the price sent as long as
     * the cart lists stay unchanged.
     */
    void getTotal(){
        int price=0,qty=0;
        for(int i=0;i<cart.size();i++){
            price+=cart.get(i).getQty()*(products.get(i).getPrice()*(100-products.get(i).getDiscount())/100);
            qty+=cart.get(i).getQty();
        }
        totalqty.setText(qty+"");
        totalprice.setText(price+" ₹");
    }

    void getlocations(){
        // A persistent listener rather than a single read, so an address saved through
        // MapLocationActivity shows up here when the user comes back.
        FirebaseDatabase.getInstance().getReference().child("USER").child(createid(FirebaseAuth.getInstance().getCurrentUser().getEmail())).child("ADDRESS").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared before refilling so the list mirrors the server children instead of
                // accumulating duplicates on each update.
                address.clear();
                for(DataSnapshot dataSnapshot1:dataSnapshot.getChildren()){
                    address.add(dataSnapshot1.getValue(Locationob.class));
                }
                try {
                    // The rebuilt list highlights the first address, so the order goes there too.
                    addressselected = 0;
                    adapterLocation = new CustomAdapterLocation(Store_Checkout1.this, address,0);
                    listViewloc.setAdapter(adapterLocation);
                    Helper.getListViewSize(listViewloc);
                }
                catch (Exception e){
                    Toast.makeText(Store_Checkout1.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
    // Builds the user key from the uppercased letters and digits before '@'.
    public static String createid(String email) {
        String id = "";
        // Example: "x.y_7@z" gives "XY7"; the dot and underscore are skipped, and without an '@'
        // the whole string is filtered this way.
        for (int i = 0; i < email.length(); i++) {
            if (Character.isLetterOrDigit(email.charAt(i))) {
                id += Character.toString(email.charAt(i)).toUpperCase();
            }
            // Tested after the letter-or-digit check, and '@' is neither, so it never enters the
            // key.
            if (email.charAt(i) == '@') {
                return id;
            }
        }
        return id;
    }
}
