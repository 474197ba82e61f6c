/*
 * Lets the user pick one of five sizes for a product and writes that choice into the signed-in
 * user's Firebase cart. Sizes with zero in the given Size are greyed out and disabled before the
 * click handlers are attached. Each handler vibrates, writes a Fav under a key made from the
 * product id and the size letters, shows a toast and dismisses. The cart path comes from the
 * account email, built by createid.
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

public class CustomDialogSize extends Dialog {

   public Context c;
    Product p ;
   Size size;
   String category;
   TextView s , m ,l , xl,xxl;
   public Dialog d;

   public CustomDialogSize(final Context a, Product p, Size ss, String category) {
        super(a);

        this.c = a;
        this.p = p;
       size = ss;
       this.category = category;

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

        // This runs before any listener is attached. A disabled view does not deliver clicks even
        // with a listener set, so sizes with a zero count cannot be added.
        setsizeavailable();

        databaseReference= FirebaseDatabase.getInstance().getReference().child("USER").child(createid(FirebaseAuth.getInstance().getCurrentUser().getEmail())).child("CART");
        s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                // For product "P1" the key is "P1S". setValue replaces whatever is at that key, so
                // picking S again overwrites the entry with quantity 1 instead of adding to it.
                databaseReference.child(p.getId() + "S").setValue(new Fav(p.getId(),category,"s",1));
               Toast.makeText(c, "S SIZE ADDED", Toast.LENGTH_SHORT).show();
               dismiss();
            }
        });

        m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               vibrate();
                databaseReference.child(p.getId() + "M").setValue(new Fav(p.getId(),category,"m",1));

                Toast.makeText(c, "M SIZE ADDED", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               vibrate();
                databaseReference.child(p.getId() + "L").setValue(new Fav(p.getId(),category,"l",1));
                Toast.makeText(c, "L SIZE ADDED", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
       xl.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              vibrate();
               databaseReference.child(p.getId() + "XL").setValue(new Fav(p.getId(),category,"xl",1));
               Toast.makeText(c, "XL SIZE ADDED", Toast.LENGTH_SHORT).show();
               dismiss();
           }
       });
       xxl.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               vibrate();
                databaseReference.child(p.getId() + "XXL").setValue(new Fav(p.getId(),category,"xxl",1));
               Toast.makeText(c, "XXL SIZE ADDED", Toast.LENGTH_SHORT).show();
               dismiss();
           }
       });

    }

    void vibrate(){
        Vibrator  v = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibration lasts 50 milliseconds and gives each size tap a short buzz.
        v.vibrate(50);
    }

    /**
     * Each size is checked on its own. A zero count greys and disables only that button, and any
     * other value leaves it as the layout set it.
     */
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
}
