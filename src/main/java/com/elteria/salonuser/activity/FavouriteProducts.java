/*
 * Shows the signed-in user's favourite products. onCreate reads the entries under USER/<key>/FAV
 * once into cart, then getProducts fetches each favourite's store record in turn. Each fetch
 * appends one item to the parallel lists products, size, ratings and category, so index k in each
 * refers to the same favourite. When the index reaches the cart size, the adapter is built from
 * those lists. An empty favourites list shows the message view instead. Both ways out, the header
 * and back, call Store_products.modifylist(0,-1) before finishing.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterProduct;
import com.elteria.salonuser.objects.Fav;
import com.elteria.salonuser.objects.Product;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavouriteProducts extends Activity {
    static ListView listView;
    static ProgressBar progress;
    /**
     * These lists are static, so they outlive the activity and are cleared at the start of each
     * favourites read.
     */
    static ArrayList<Product> products=new ArrayList<>();
    static ArrayList<Size> size=new ArrayList<>();
    static ArrayList<Ratingob> ratings=new ArrayList<>();
    static ArrayList<Fav> cart=new ArrayList<>();
    /**
     * Replaced in onCreate with Store_products.getFav() and handed to the adapter unchanged.
     */
    static Map<String ,Integer> fav=new HashMap<>();
    LinearLayout msg;
    /**
     * Per instance and never cleared; each fetched product adds its category here, in step with
     * products.
     */
    ArrayList<String> category=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favourite_products);
        LinearLayout header=(LinearLayout)findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Store_products.modifylist(0,-1);
                finish();
            }
        });
        listView=(ListView)findViewById(R.id.listview);
        progress=(ProgressBar)findViewById(R.id.progress);
        msg=(LinearLayout)findViewById(R.id.msg);
        // Must be set before getProducts builds the adapter, which receives this map.
        fav=Store_products.getFav();
        final FirebaseDatabase database=FirebaseDatabase.getInstance();
        final DatabaseReference main=database.getReference();
        // Reads the favourites once, without staying subscribed; the key comes from createid on
        // the signed-in email.
        main.child("USER").child(createid(FirebaseAuth.getInstance().getCurrentUser().getEmail())).child("FAV").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The static lists still hold items from an earlier visit, so without clearing
                // them products would appear twice.
                products.clear();
                size.clear();
                ratings.clear();
                cart.clear();
                for(DataSnapshot snapshot:dataSnapshot.getChildren()) {
                    // This local fav hides the map field of the same name; each child becomes one
                    // cart entry.
                    Fav fav=snapshot.getValue(Fav.class);
                    cart.add(fav);
                }
                if(cart.size()==0){
                    msg.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.INVISIBLE);
                }
                else
                    getProducts(0);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    // Loads the favourite products one after another, then shows the list
    void getProducts(final int i){
        // Base case of the chain: with three favourites, calls 0, 1 and 2 fetch records and call 3
        // builds the list.
        if(i==cart.size()){
            try {
                progress.setVisibility(View.INVISIBLE);
                CustomAdapterProduct adapterProduct=new CustomAdapterProduct(FavouriteProducts.this,products,size,ratings,fav,category);
                listView.setAdapter(adapterProduct);
            }
            catch (Exception e){}
        }
        else{
            final FirebaseDatabase database=FirebaseDatabase.getInstance();
            // Path is ELTERIA/STORE/<category>/<id> for the i-th favourite.
            DatabaseReference main=database.getReference().child("ELTERIA").child("STORE").child(cart.get(i).getCategory());
            main.child(cart.get(i).getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Each record has SIZE, RATINGS and DETAILS children, read into the three
                    // parallel lists.
                    Size sz=dataSnapshot.child("SIZE").getValue(Size.class);
                    Ratingob ratingob=dataSnapshot.child("RATINGS").getValue(Ratingob.class);
                    products.add(dataSnapshot.child("DETAILS").getValue(Product.class));
                    size.add(sz);
                    // A record without RATINGS yields null; Ratingob(1,5) takes its place so
                    // ratings keeps one entry per product.
                    if(ratingob==null)
                        ratingob=new Ratingob(1,5);
                    ratings.add(ratingob);
                    category.add(cart.get(i).getCategory());
                    // The next fetch starts only after this one has appended, so list order
                    // follows cart order.
                    getProducts(i+1);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    // Builds the user key from the upper-cased letters and digits before '@'
    public String createid(String email){
        String id="";
        for(int i=0;i<email.length();i++) {
            if(Character.isLetterOrDigit(email.charAt(i))){
                id+=Character.toString(email.charAt(i)).toUpperCase();
            }
            if(email.charAt(i)=='@')
                break;
        }
        return id;
    }
    @Override
    public void onBackPressed() {
        // Runs the same list update as the header click before closing.
        Store_products.modifylist(0,-1);
        finish();
    }
}
