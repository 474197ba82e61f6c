/*
 * Shows the signed-in user's shopping cart and leads to Store_Checkout1. One read of
 * USER/<ID>/CART, with ID from createid, fills cart with Fav entries. getCartProducts then reads
 * each entry's store item under ELTERIA/STORE/<category>/<id> one at a time, appending to the
 * static parallel lists products, size, ratings and category. When the chain reaches the end of
 * cart, those lists feed CustomAdapterCart and proceed is enabled.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.CustomAdapterCart;
import com.elteria.salonuser.objects.Fav;
import com.elteria.salonuser.objects.Product;
import com.elteria.salonuser.objects.Ratingob;
import com.elteria.salonuser.objects.Size;

import java.util.ArrayList;

public class Cart extends Activity {
    ProgressBar progress;
    ListView listView;
    TextView proceed;
    LinearLayout msg;
    /**
     * Static, so the contents outlive this activity. Index i of products, size, ratings and
     * category describes cart.get(i).
     */
    static ArrayList <Product> products=new ArrayList<>();
    static ArrayList <Size> size=new ArrayList<>();
    static ArrayList <Ratingob> ratings=new ArrayList<>();
    /**
     * Set to the current activity in onCreate and kept statically.
     */
    static Context context;
    static ArrayList <Fav> cart=new ArrayList<>();
    static ArrayList<String> category=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cart);
        LinearLayout b1=(LinearLayout)findViewById(R.id.header);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }});
        listView=(ListView)findViewById(R.id.listview);
        progress=(ProgressBar)findViewById(R.id.progress);
        proceed=(TextView)findViewById(R.id.proceed);
        msg=(LinearLayout)findViewById(R.id.msg);
        // Stays disabled until getCartProducts has loaded every item.
        proceed.setEnabled(false);
        context=this;

        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "ROBOTO-CONDENSED.REGULAR.TTF");

        // The cart node is keyed by the letters and digits of the signed-in user's e-mail before
        // the '@'.
        String ID=createid(FirebaseAuth.getInstance().getCurrentUser().getEmail());
        FirebaseDatabase.getInstance().getReference().child("USER").child(ID).child("CART").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The static lists still hold entries from an earlier visit, so they are cleared
                // before refilling. Without this, items would be listed twice.
                products.clear();
                size.clear();
                ratings.clear();
                category.clear();
                cart.clear();
                for(DataSnapshot ds:dataSnapshot.getChildren())
                {
                    Fav item=ds.getValue(Fav.class);
                    cart.add(item);
                }
                // With an empty cart no store reads run; the message replaces the list and proceed
                // is hidden.
                if(cart.size()==0)
                {
                    msg.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.INVISIBLE);
                    proceed.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // Starts the sequential chain at the first cart entry.
                    getCartProducts(0);
                }

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cart.size()>0) {
                    startActivity(new Intent(Cart.this, Store_Checkout1.class));
                }
                else
                {
                    Toast.makeText(Cart.this,"No item in the cart",Toast.LENGTH_SHORT).show();
                }
            }});
    }

    // Loads the cart items one after another, then shows the list
    void getCartProducts(int i){
        // Base case of the chain. A cart of 3 runs reads for 0, 1 and 2, and the call with 3
        // builds the list. A cancelled read ends the chain, so the list never appears and proceed
        // stays disabled.
        if(i==cart.size()) {
            try {
                progress.setVisibility(View.INVISIBLE);
                CustomAdapterCart customAdapterCart=new CustomAdapterCart(Cart.this,products,size,ratings,category,cart);
                listView.setAdapter(customAdapterCart);
                proceed.setEnabled(true);
            }catch (Exception e){}
            return;
        }
            FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("STORE").child(cart.get(i).getCategory()).child(cart.get(i).getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // getValue returns null for a missing child, so products and size can hold
                    // null entries at that position.
                    Size s = dataSnapshot.child("SIZE").getValue(Size.class);
                    Ratingob r = dataSnapshot.child("RATINGS").getValue(Ratingob.class);
                    Product p = dataSnapshot.child("DETAILS").getValue(Product.class);
                    products.add(p);
                    size.add(s);
                    // A missing RATINGS node is replaced with Ratingob(1, 5) so the ratings list
                    // gets an entry at every position.
                    if (r == null) {
                        r = new Ratingob(1, 5);
                    }
                    ratings.add(r);
                    // Taken from the cart entry and appended in the same callback as the others,
                    // which keeps all four lists aligned.
                    category.add(cart.get(i).getCategory());
                    // The next read starts only from this callback, so the appends happen in cart
                    // order.
                    getCartProducts(i + 1);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
    }
    // Upper-cased letters and digits of the e-mail up to the '@'
    public String createid(String email){
        String ID="";
        for(int i=0;i<email.length();i++)
        {
            if(Character.isLetterOrDigit(email.charAt(i)))
            {
                ID+=Character.toString(email.charAt(i)).toUpperCase();
            }
            // '@' is not a letter or digit, so it is never copied; the loop ends there and the
            // domain is ignored.
            if(email.charAt(i)=='@')
            {
                break;
            }
        }
        return ID;
    }

}
