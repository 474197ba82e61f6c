/*
 * Reuses the size layout to change the size of one existing cart entry, the Fav at the given
 * position in the caller's list. Unavailable sizes are disabled as in the plain size picker. A tap
 * first checks the in-memory list, and if this product already holds that size it only shows a
 * toast. Otherwise it writes the new Firebase key, removes the entry's old key, updates the list
 * item, and refreshes the caller's size, quantity and problem views before dismissing. The list
 * and the three views belong to the caller, and the dialog changes them in place.
 */
package com.elteria.salonuser;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elteria.salonuser.objects.Fav;
import com.elteria.salonuser.objects.Product;
import com.elteria.salonuser.objects.Size;

import java.util.ArrayList;

public class CustomDialogSize2 extends Dialog {

    public Context c;
    Product p ;
    Size size;
    String category;
    TextView s , m ,l , xl,xxl ,sizetext , problem ,qty;
    public Dialog d;
    ArrayList<Fav> cart;
    int position;
    /**
     * position must be a valid index into list. sizetext, qty and problem are the views of the row
     * that opened the dialog, so they can be updated without reloading the cart.
     */
    public CustomDialogSize2(final Context a, Product p, Size s, String category, ArrayList<Fav> list, int position, TextView sizetext, TextView problem , TextView qty) {
        super(a);

        this.c = a;
        this.p = p;
        size = s;
        this.category = category;
        cart = list;
        this.position = position;
        this.sizetext = sizetext;
        this.problem = problem;
        this.qty = qty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseReference databaseReference;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_size);
        s = (TextView) findViewById(R.id.s);
        m = (TextView) findViewById(R.id.m);
        l = (TextView) findViewById(R.id.l);
        xl = (TextView) findViewById(R.id.xl);
        xxl = (TextView) findViewById(R.id.xxl);

        setsizeavailable();



        // The cart node is USER/<createid(email)>/CART, the same path the plain size picker writes
        // to.
        databaseReference= FirebaseDatabase.getInstance().getReference().child("USER").child(createid(FirebaseAuth.getInstance().getCurrentUser().getEmail())).child("CART");
        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                // This check uses only the local list, not Firebase. It stops a second entry for a
                // size this product already has, for example choosing S when "P1" with size "s" is
                // already listed.
                if(!present("s",p.getId())) {
                    // The new key is written before the old one is removed. The two keys differ
                    // whenever the check above passes, as long as the entry at position is this
                    // product, because its current size would otherwise already match.
                    databaseReference.child(p.getId() + "S").setValue(new Fav(p.getId(), category, "s", 1));
                    // The old key is rebuilt from the entry's id and its size in upper case. For
                    // id "P1" with size "m" it is "P1M", and setting it to null deletes that node.
                    databaseReference.child(cart.get(position).getId() + cart.get(position).getSize().toUpperCase()).setValue(null);
                    // The list entry is changed in place to the new lowercase size with quantity
                    // 1, which matches the value just written. Later present checks then see the
                    // new size.
                    cart.get(position).setSize("s");
                    cart.get(position).setQty(1);
                    qty.setText("1");
                    sizetext.setText("S");
                    // Once the entry has a size that was selectable here, its problem view is
                    // hidden.
                    problem.setVisibility(View.INVISIBLE);
                    dismiss();
                }
                else{
                       Toast.makeText(c, "S size already in cart", Toast.LENGTH_SHORT).show();
                    }
            }
        });

        m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                if(!present("m",p.getId())) {
                    databaseReference.child(p.getId() + "M").setValue(new Fav(p.getId(), category, "m", 1));
                    databaseReference.child(cart.get(position).getId() + cart.get(position).getSize().toUpperCase()).setValue(null);
                    cart.get(position).setSize("m");
                    cart.get(position).setQty(1);
                    qty.setText("1");
                    sizetext.setText("M");
                    problem.setVisibility(View.INVISIBLE);
                    dismiss();
                }
                else{
                      Toast.makeText(c, "M size already in cart", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                if(!present("l",p.getId())) {
                    databaseReference.child(p.getId() + "L").setValue(new Fav(p.getId(), category, "l", 1));
                    databaseReference.child(cart.get(position).getId() + cart.get(position).getSize().toUpperCase()).setValue(null);
                    cart.get(position).setSize("l");
                    cart.get(position).setQty(1);
                    qty.setText("1");
                    sizetext.setText("L");
                    problem.setVisibility(View.INVISIBLE);
                    dismiss();
                }

                else{
                     Toast.makeText(c, "L size already in cart", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        xl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                if(!present("xl",p.getId())) {
                    databaseReference.child(p.getId() + "XL").setValue(new Fav(p.getId(), category, "xl", 1));
                    databaseReference.child(cart.get(position).getId() + cart.get(position).getSize().toUpperCase()).setValue(null);
                    cart.get(position).setSize("xl");
                    cart.get(position).setQty(1);
                    qty.setText("1");
                    sizetext.setText("XL");
                    problem.setVisibility(View.INVISIBLE);
                    dismiss();
                }
                else{
                           Toast.makeText(c, "XL size already in cart", Toast.LENGTH_SHORT).show();
                    }
            }
        });
        xxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                if(!present("xxl",p.getId())) {
                    databaseReference.child(p.getId() + "XXL").setValue(new Fav(p.getId(), category, "xxl", 1));
                    databaseReference.child(cart.get(position).getId() + cart.get(position).getSize().toUpperCase()).setValue(null);
                    cart.get(position).setSize("xxl");
                    cart.get(position).setQty(1);
                    qty.setText("1");
                    sizetext.setText("XXL");
                    problem.setVisibility(View.INVISIBLE);
                    dismiss();
                }
                else{
                   Toast.makeText(c, "XXL size already in cart", Toast.LENGTH_SHORT).show();
                    }
            }
        });

    }

    void vibrate(){
        Vibrator  v = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(50);
    }

    void setsizeavailable(){
        if(size.getS()==0){
            s.setBackgroundResource(R.drawable.button_back_gray_circle_white_border);
            s.setEnabled(false);
        }
        if(size.getM()==0){
            m.setBackgroundResource(R.drawable.button_back_gray_circle_white_border);
            m.setEnabled(false);
        }
        if(size.getL()==0){
            l.setBackgroundResource(R.drawable.button_back_gray_circle_white_border);
            l.setEnabled(false);
        }
        if(size.getXl()==0){
            xl.setBackgroundResource(R.drawable.button_back_gray_circle_white_border);
            xl.setEnabled(false);
        }
        if(size.getXxl()==0){
            xxl.setBackgroundResource(R.drawable.button_back_gray_circle_white_border);
            xxl.setEnabled(false);
        }
    }

    public String createid(String email){
        String s = "";
        for(int i=0;i<email.length();i++){
            if(Character.isLetterOrDigit(email.charAt(i))){
                s = s + Character.toString(email.charAt(i)).toUpperCase();

            }
            if(email.charAt(i)=='@'){
                break;
            }
        }
        return s;
    }


    /**
     * Returns true only if some entry matches both the size and the id. The size comparison is
     * exact, so codes must be lowercase as they are stored. An empty list returns false.
     */
    boolean present(String size , String id){
        for(int i=0;i<cart.size();i++) {
            if (cart.get(i).getSize().equals(size)) {
                if(cart.get(i).getId().equals(id))
                return true;
            }
        }
        return false;

    }
}
