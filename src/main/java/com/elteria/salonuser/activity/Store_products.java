/*
 * Lists the store products of the static category, starting with a one-time read of the user's FAV
 * keys that then triggers getProducts. getProducts fills three index-aligned static lists
 * (products, size, ratings), and modifylist copies the entries that pass a price band and an
 * optional rating test into the matching *_search lists, which back the ListView, search results
 * and item taps. The search icon toggles between filtering by name or id and restoring the full
 * list. Static sort, filter and getter methods let other screens reorder the data and read the
 * last tapped product.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterProduct;
import com.elteria.salonuser.objects.Product;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Store_products extends Activity {

    /**
     * Static so the static modifylist can reach them; they point at the views of the most recently
     * created instance.
     */
    static ProgressBar progress;
    static ListView listView;

    private static Context context;
    /**
     * Last tapped entry, stored on item click and read by other screens through getsize,
     * getproduct and getRating.
     */
    private static Size sizeItem;
    static Product productItem;
    static Ratingob rating;
    /**
     * Parallel lists: position i of products, size and ratings always describes the same product,
     * so every reorder must move all three together.
     */
    static ArrayList<Product> products = new ArrayList<>();
    static ArrayList<Size> size = new ArrayList<>();
    static ArrayList<Ratingob> ratings = new ArrayList<>();
    static ArrayList<String> categorylist = new ArrayList<>();
    /**
     * Filtered copies of the lists above, in the same aligned order; they back the adapter, so
     * list positions index these lists.
     */
    static ArrayList<Product> products_search = new ArrayList<>();
    static ArrayList<Size> size_search = new ArrayList<>();
    static ArrayList<Ratingob> ratings_search = new ArrayList<>();
    /**
     * Keys of the user's CART node, each with value 1, filled only by getCartitems.
     */
    Map<String, Integer> cart = new HashMap<>();
    /**
     * Product ids from the user's FAV node; only key membership matters, the value is always 1.
     */
    static Map<String, Integer> fav = new HashMap<>();
    /**
     * Names the STORE child that getProducts reads and is passed to ProductDetail as the category
     * extra.
     */
    static String category="OTHERS";
    ImageView search,gotocart,gotofav;
    TextView filter;
    EditText product;
    /**
     * 1 means the next icon tap runs a search; 0 means it clears the search and restores the full
     * list.
     */
    int flag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_store_products);

        LinearLayout header=(LinearLayout)findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        context=this;
            listView = (ListView) findViewById(R.id.listview);
            progress = (ProgressBar) findViewById(R.id.progress);
            filter=(TextView)findViewById(R.id.filter);
            search=(ImageView) findViewById(R.id.search);
            product=(EditText)findViewById(R.id.product);
            gotocart=(ImageView)findViewById(R.id.cart);
            gotofav=(ImageView)findViewById(R.id.fav);
        // Disabled until getProducts finishes, so neither runs before the first load fills the
        // lists.
        filter.setEnabled(false);
        search.setEnabled(false);

        Typeface font = Typeface.createFromAsset(getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");
        product.setTypeface(font);
        filter.setTypeface(font);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Store_products.this, FilterProducts.class);
                startActivity(i);
            }
        });
        gotofav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Store_products.this,FavouriteProducts.class);
                startActivity(i);
            }
        });
        gotocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Store_products.this,Cart.class);
                startActivity(i);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag==1) {
                    // An empty query does nothing, so the icon and flag stay in search mode.
                    if (product.getText().length() > 0) {
                        search.setImageResource(R.drawable.cross2);
                        // Both sides are uppercased, so the match ignores case: "gel" finds a
                        // product named "Hair Gel".
                        String query = product.getText().toString().toUpperCase();
                        products_search.clear();
                        size_search.clear();
                        ratings_search.clear();
                        // Searches the full products list, not the current filtered view, so any
                        // price or rating filter is dropped.
                        for (int i = 0; i < products.size(); i++) {
                            if (products.get(i).getName().toUpperCase().contains(query) || products.get(i).getId().toUpperCase().contains(query)) {
                                products_search.add(products.get(i));
                                size_search.add(size.get(i));
                                ratings_search.add(ratings.get(i));
                            }
                        }
                        try {
                            Toast.makeText(Store_products.this, products_search.size() + " PRODUCT FOUND", Toast.LENGTH_LONG).show();
                            closekeyboard();
                            CustomAdapterProduct customAdapterProduct = new CustomAdapterProduct(context, products_search, size_search, ratings_search, fav, categorylist);
                            listView.setAdapter(customAdapterProduct);
                        } catch (Exception e) {
                        }
                        flag=0;
                    }
                }
                else {
                    product.setText("");
                    search.setImageResource(R.drawable.search2);
                    try{
                    // Shows every loaded product again; flag returns to 1 only if this call does
                    // not throw.
                    modifylist(0, -1);
                    flag=1;}catch (Exception e){}
                }
            }
        });
            // FAV is read once and getProducts is called from the callback, so fav is filled
            // before the first adapter is built with it.
            FirebaseDatabase.getInstance().getReference().child("USER").child(createid(FirebaseAuth.getInstance().getCurrentUser().getEmail())).child("FAV").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    fav.clear();
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        fav.put(dataSnapshot1.getKey(), 1);
                    }
                    getProducts();
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {}
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Positions refer to the *_search lists because they back the adapter.
                    productItem = products_search.get(i);
                    sizeItem = size_search.get(i);
                    rating = ratings_search.get(i);
                    Intent intent = new Intent(Store_products.this, ProductDetail.class);
                    intent.putExtra("name", productItem.getName());
                    intent.putExtra("description", productItem.getDecription());
                    intent.putExtra("discount", productItem.getDiscount());
                    intent.putExtra("price", productItem.getPrice());
                    intent.putExtra("productid", productItem.getId());
                    intent.putExtra("category", category);
                    if (fav.containsKey(productItem.getId())) {
                        // The fav extra is added only for favourites and is absent otherwise.
                        intent.putExtra("fav", 1);
                    }
                    startActivity(intent);
                }
            });
    }
    /**
     * Records the user's cart product ids and then reloads the products.
     */
    void getCartitems(){
        FirebaseDatabase.getInstance().getReference().child("USER").child(createid(FirebaseAuth.getInstance().getCurrentUser().getEmail())).child("CART").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot dataSnapshot1:dataSnapshot.getChildren()){
                    cart.put(dataSnapshot1.getKey(),1);
                }
                getProducts();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }
    void getProducts(){
        // Each child of the category is read as one product with SIZE, RATINGS and DETAILS
        // sub-nodes.
        FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("STORE").child(category).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                size.clear();

                products.clear();
                ratings.clear();
                for(DataSnapshot dataSnapshot1:dataSnapshot.getChildren()){
                    Size items=dataSnapshot1.child("SIZE").getValue(Size.class);
                    Ratingob ratingob=dataSnapshot1.child("RATINGS").getValue(Ratingob.class);
                    Product product=dataSnapshot1.child("DETAILS").getValue(Product.class);
                    products.add(product);
                    size.add(items);
                    if(ratingob==null)
                        ratingob=new Ratingob(1,5);
                    ratings.add(ratingob);
                    // One entry per loaded product, handed to the adapter together with the other
                    // lists.
                    categorylist.add(category);
                }
                try {
                    // All three lists are reversed together, which keeps them aligned and shows
                    // children in the reverse of database order.
                    Collections.reverse(products);
                    Collections.reverse(size);
                    Collections.reverse(ratings);
                    modifylist(0,-1);
                    progress.setVisibility(View.INVISIBLE);
                    filter.setEnabled(true);
                    search.setEnabled(true);
                }
                catch (Exception e){
                    Toast.makeText(Store_products.this,e.getMessage(),Toast.LENGTH_SHORT).show();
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
        for (int i = 0; i < email.length(); i++) {
            if (Character.isLetterOrDigit(email.charAt(i))) {
                id += Character.toString(email.charAt(i)).toUpperCase();
            }
            if (email.charAt(i) == '@') {
                return id;
            }
        }
        return id;
    }

    static Size getsize(){
        return sizeItem;
    }
    static Product getproduct(){return productItem;}

    static Ratingob getRating (){
        return rating;
    }

    /**
     * Exchange sort over every pair i<j that swaps when the later entry has a higher average,
     * giving descending averages; the display changes only once modifylist rebuilds the *_search
     * lists.
     */
    static void sortbyratings(){
        for(int i=0;i<ratings.size()-1;i++){
            for(int j=i+1;j<ratings.size();j++){
                if(ratings.get(i).average() < ratings.get(j).average()){
                    Collections.swap(products,i,j);
                    Collections.swap(size,i,j);
                    Collections.swap(ratings,i,j);
                }
            }
        }
    }
    /**
     * Same pairwise exchange, ordering by rating user count from highest to lowest.
     */
    static void sortbypopularity(){
        for(int i=0;i<ratings.size()-1;i++){
            for(int j=i+1;j<ratings.size();j++){
                if(ratings.get(i).getUsers() < ratings.get(j).getUsers()){
                    Collections.swap(products,i,j);
                    Collections.swap(ratings,i,j);
                    Collections.swap(size,i,j);
                }
            }
        }
    }
    /**
     * Ascending by price*(100-discount), which orders like the discounted price without
     * truncation: 1000 at 20 gives 80000, 900 at 5 gives 85500, so the first stays ahead.
     */
    static void sortbyavgprice(){
        for(int i=0;i<ratings.size()-1;i++){
            for(int j=i+1;j<ratings.size();j++){
                if(products.get(i).getPrice()*(100-products.get(i).getDiscount()) > products.get(j).getPrice()*(100-products.get(j).getDiscount())){
                    Collections.swap(products,i,j);
                    Collections.swap(ratings,i,j);
                    Collections.swap(size,i,j);
                }
            }
        }
    }
    // filter 0: price range only, filter 1: price range and an average rating of at least 3.
    // pricerange -1 covers all ranges.
    static void modifylist(int filter,int pricerange){
        // Band r covers price[r] to price[r+1] inclusive, so pricerange must be -1 or 0 to 3; a
        // price of exactly 500 falls in both band 0 and band 1.
        int[] price={0,500,1000,2000,99999999};
        int lowerlimit,upperlimit;
        if(pricerange==-1){
            lowerlimit=0;
            upperlimit=4;
        }else{
            lowerlimit=pricerange;
            upperlimit=pricerange+1;
        }
        products_search.clear();
        ratings_search.clear();
        size_search.clear();
        // Any filter value other than 0 or 1 leaves the shown list empty.
        switch (filter){
            case 0:for(int i=0;i<products.size();i++){
                // Example: price 1200 at discount 10 gives 1080, which falls in band 2, from 1000
                // to 2000.
                int p=products.get(i).getPrice()*(100-products.get(i).getDiscount())/100;
                if(p>=price[lowerlimit] && p<=price[upperlimit]){
                    products_search.add(products.get(i));
                    ratings_search.add(ratings.get(i));
                    size_search.add(size.get(i));
                }
            }break;
            case 1:for(int i=0;i<products.size();i++){
                int p=products.get(i).getPrice()*(100-products.get(i).getDiscount())/100;
                if(p>=price[lowerlimit] && p<=price[upperlimit]) {
                    // Filter 1 also requires an average rating of at least 3.
                    if(ratings.get(i).average()>=3) {
                        products_search.add(products.get(i));
                        ratings_search.add(ratings.get(i));
                        size_search.add(size.get(i));
                    }
                }
            }break;
        }
        progress.setVisibility(View.INVISIBLE);
        try{
       CustomAdapterProduct customAdapterProduct=new CustomAdapterProduct(context,products_search,size_search,ratings_search,fav,categorylist);
        listView.setAdapter(customAdapterProduct);}catch (Exception e){}
    }
    void closekeyboard(){
        InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token, so a view must have focus when this runs.
        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Returns the static map itself, so callers share the same favourites map that the adapters
     * use.
     */
    static Map<String,Integer> getFav(){
        return fav;
    }
}
