/*
 * Shows a dialog of five buttons for choosing a quantity from 1 to 5 for one entry in a shared
 * cart list. Before the buttons are wired, it disables those that the Size count for the entry's
 * size does not allow. A click vibrates and writes the chosen number to the signed-in user's CART
 * node in Firebase Realtime Database. It then sets the number on the list entry, shows it in the
 * caller's TextView, hides the caller's problem view and closes the dialog.
 */
package com.elteria.salonuser.objects;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.elteria.salonuser.R;

import java.util.ArrayList;

public class CustomDialogQty extends Dialog {

    public Context c;
    public Dialog d;
    /**
     * The caller's own list, not a copy, so setQty on an entry here changes what the caller sees.
     */
    ArrayList<Fav> cart;
    int position;
    Fav ob;
    /**
     * Index i is the button for quantity i + 1; the view ids s to xxl are only the layout's names
     * for these five buttons.
     */
    TextView[] qtytext=new TextView[5];
    TextView qty, problem;
    Size size;
    public CustomDialogQty(Context c, ArrayList<Fav> cart, int pos,TextView qt, Size sizet, TextView pro) {
        super(c);
        this.c= c;
        this.cart=cart;
        this.position=pos;
        this.qty=qt;
        this.size=sizet;
        this.problem=pro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_qty);
        FirebaseAuth auth=FirebaseAuth.getInstance();
        qtytext[0]=(TextView) findViewById(R.id.s);
        qtytext[1]=(TextView) findViewById(R.id.m);
        qtytext[2]=(TextView) findViewById(R.id.l);
        qtytext[3]=(TextView) findViewById(R.id.xl);
        qtytext[4]=(TextView) findViewById(R.id.xxl);
        // Needs a signed-in user, since getCurrentUser() is dereferenced at once. The path is
        // USER, then the email's key from createid, then CART.
        final DatabaseReference mData=FirebaseDatabase.getInstance().getReference().child("USER").child(createid(auth.getCurrentUser().getEmail())).child("CART");
        // Runs after all five buttons are found, since setbuttonenable changes them by index.
        setSize();
        ob =cart.get(position);
        qtytext[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                // The child key is the item id plus its size in upper case, e.g. id P1 with size m
                // gives P1M.
                mData.child(ob.getId()+ob.getSize().toUpperCase()).child("qty").setValue(1);

                cart.get(position).setQty(1);
                 qty.setText("1");
                problem.setVisibility(View.INVISIBLE);
                dismiss();
            }
        });
        qtytext[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                mData.child(ob.getId()+ob.getSize().toUpperCase()).child("qty").setValue(2);

                cart.get(position).setQty(2);
                qty.setText("2");
                problem.setVisibility(View.INVISIBLE);
                dismiss();
            }
        });
        qtytext[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                mData.child(ob.getId()+ob.getSize().toUpperCase()).child("qty").setValue(3);

                cart.get(position).setQty(3);
                qty.setText("3");
                problem.setVisibility(View.INVISIBLE);
                dismiss();
            }
        });
        qtytext[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                mData.child(ob.getId()+ob.getSize().toUpperCase()).child("qty").setValue(4);

                cart.get(position).setQty(4);
                problem.setVisibility(View.INVISIBLE);
                qty.setText("4");
                dismiss();
            }
        });
        qtytext[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrate();
                mData.child(ob.getId()+ob.getSize().toUpperCase()).child("qty").setValue(5);

                cart.get(position).setQty(5);
                problem.setVisibility(View.INVISIBLE);
                qty.setText("5");
                dismiss();
            }
        });

    }
    void  setSize(){
        // Only the exact lower-case strings s, m, l, xl and xxl match; any other size leaves every
        // button enabled.
        if(cart.get(position).getSize().equals("s")){
            setbuttonenable(size.getS());
        }else if(cart.get(position).getSize().equals("m")){
            setbuttonenable(size.getM());
        }else if(cart.get(position).getSize().equals("l")){
            setbuttonenable(size.getL());
        }else if(cart.get(position).getSize().equals("xl")){
            setbuttonenable(size.getXl());
        }else if(cart.get(position).getSize().equals("xxl")){
            setbuttonenable(size.getXxl());
        }

    }
    void setbuttonenable(int j) {
        // Disables indices j to 4, that is quantities j + 1 to 5: with j = 3, buttons 4 and 5 go
        // gray and 1 to 3 stay usable. A j of 5 or more disables none and a j of 0 disables all; j
        // must not be negative, since index -1 would then be reached.
        for(int i=4;i>=j;i--){
            qtytext[i].setEnabled(false);
            qtytext[i].setBackgroundResource(R.drawable.button_back_gray_circle_white_border);
        }
    }
    void vibrate() {
        // [Vibrate] to make people know they clicked on this thing
        Vibrator v = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 50 milliseconds
        v.vibrate(50);
    }
    public String createid(String em){
        String newem="";int i=0;
        for(i=0;i<em.length();i++)
        {
            if(Character.isLetterOrDigit(em.charAt(i)))
            {
                newem+=Character.toString(em.charAt(i)).toUpperCase();
            }
            if(em.charAt(i)=='@')
            {
                break;
            }
        }
        return newem;

    }

}
