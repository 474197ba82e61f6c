/*
 * Collects a referral code from a new user whose own id arrives in the "ID" extra, records the
 * outcome and then moves on to MainActivity. The user picks whether the code is looked up under
 * the USER or the MERCHANT tree. On submit, a single read of that node checks for USERDETAILS,
 * raises the referrer's REFER count and writes the code into this user's REFER node;
 * addwalletmoney then adds the "wallet" extra to the referrer's WALLET before leaving. Skip and
 * back write "NONE" instead of a code, and the header leaves without writing anything.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.CustomDialogLoading;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Referob;
import com.elteria.salonuser.objects.User;
import com.elteria.salonuser.objects.Walletob;

public class Referralcode extends Activity{
    EditText code;
    TextView skip,refer,text,heading,user,merchant;
    /**
     * searchin names the top-level tree the entered code is looked up in; it starts as "USER" and
     * only the two toggle views change it.
     */
    String id,searchin="USER";
    User userob;
    Walletob ob1;
    DatabaseReference ref2;
    int wallet_points,flag;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_referralcode);
        LinearLayout l=(LinearLayout) findViewById(R.id.header);
        l.setOnClickListener(view -> {
            Intent intent=new Intent(this,MainActivity.class);
            intent.putExtra("ID",id);
            startActivity(intent);
            finish();
        });
        code=(EditText)findViewById(R.id.code);
        skip=(TextView)findViewById(R.id.cancel);
        refer=(TextView)findViewById(R.id.done);
        text=(TextView)findViewById(R.id.text);
        heading=(TextView)findViewById(R.id.heading);
        user=(TextView)findViewById(R.id.user);
        merchant=(TextView)findViewById(R.id.merchant);

        id=getIntent().getStringExtra("ID");
        // Points credited to the referrer on success; when the extra is absent this is 0, so a
        // successful referral adds nothing.
        wallet_points=getIntent().getIntExtra("wallet",0);


        Typeface text11= Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");
        text.setTypeface(text11);
        heading.setTypeface(text11);

        // This user's own REFER node, written by skip, by back and by a successful referral.
        ref2= FirebaseDatabase.getInstance().getReference().child("USER").child(id).child("REFER");
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two toggles restyle each other: the selected one turns black with white text
                // and the other gets the bordered background.
                searchin="USER";
                user.setBackgroundColor(0xff000000);
                user.setTextColor(0xffffffff);

                merchant.setBackgroundResource(R.drawable.back_black_border);
                merchant.setTextColor(0xff000000);
            }
        });
        merchant.setOnClickListener(view -> {
            searchin="MERCHANT";
            merchant.setBackgroundColor(0xff000000);
            merchant.setTextColor(0xffffffff);

            user.setBackgroundResource(R.drawable.back_black_border);
            user.setTextColor(0xff000000);
        });
        skip.setOnClickListener(view -> {

            Intent intent=new Intent(this,MainActivity.class);
            intent.putExtra("ID",id);
            // Records "NONE" in place of a code before leaving.
            ref2.setValue(new Referob(1,0,"NONE"));
            startActivity(intent);
            finish();

        });
        refer.setOnClickListener(view -> {

            // Rejects an empty code and the user's own id; the comparison is made after
            // upper-casing, so with id "ABC9", typing "abc9" is refused.
            if(code.getText().length()>0&&!code.getText().toString().toUpperCase().equals(id))
            {
                // Disabling the button and showing a loading dialog that an outside touch cannot
                // close keeps repeated taps from starting a second lookup.
                refer.setEnabled(false);
                CustomDialogLoading loading=new CustomDialogLoading(Referralcode.this);
                loading.show();
                loading.setCanceledOnTouchOutside(false);
                // The code is upper-cased before lookup, matching the all-uppercase ids that
                // createid produces.
                DatabaseReference reference=FirebaseDatabase.getInstance().getReference().child(searchin).child(code.getText().toString().toUpperCase());
                ValueEventListener valueEventListener=new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A USERDETAILS child is what makes a code valid; the REFER child may be
                        // absent for a referrer who has never been used.
                        userob=dataSnapshot.child("USERDETAILS").getValue(User.class);
                        Referob obnew=dataSnapshot.child("REFER").getValue(Referob.class);

                        if(userob!=null)
                        {
                            // Increment the referrer's reference count
                            if(obnew!=null)
                            {
                                int n=obnew.getReferences();
                                // Reads the current count and writes it back plus one, so a
                                // referrer with 4 references goes to 5.
                                reference.child("REFER").child("references").setValue(n+1);
                            }else
                            {
                                // The referrer's first referral creates its REFER node instead of
                                // updating a count.
                                reference.child("REFER").setValue(new Referob(0,1," "));
                            }
                            ref2.setValue(new Referob(1,0,code.getText().toString().toUpperCase()));
                            addwalletmoney();

                        }else
                        {
                            Toast.makeText(Referralcode.this, "Incorrect referral code", Toast.LENGTH_LONG).show();
                            loading.cancel();
                            refer.setEnabled(true);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(Referralcode.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                };
                // Reads only once, so the listener needs no removal later.
                reference.addListenerForSingleValueEvent(valueEventListener);
            }else
            {
                Toast.makeText(this, "ENTER CORRECT REFERRAL CODE", Toast.LENGTH_LONG).show();
                refer.setEnabled(true);
            }

        });
    }

    // Credits wallet_points to the wallet of the user or salon behind the entered code
    void addwalletmoney()
    {
        DatabaseReference wallet=FirebaseDatabase.getInstance().getReference().child(searchin).child(code.getText().toString().toUpperCase()).child("WALLET");
        wallet.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Walletob ob2=dataSnapshot.getValue(Walletob.class);
                // With no WALLET node yet, the credit becomes the whole balance; otherwise it is
                // added, so 50 existing points plus 20 gives 70.
                if(ob2==null)
                {
                    ob1=new Walletob(wallet_points);
                }else
                {
                    ob1=new Walletob(ob2.getPoints()+wallet_points);
                }
                wallet.setValue(ob1);
                Toast.makeText(Referralcode.this, "REFERRED", Toast.LENGTH_LONG).show();

                // The screen moves on only after the wallet write has been issued, passing the
                // user's id forward as the skip path does.
                Intent intent1=new Intent(Referralcode.this,MainActivity.class);
                intent1.putExtra("ID",id);
                startActivity(intent1);
                finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Referralcode.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the "NONE" record is still written afterwards, the same
        // as tapping skip.
        super.onBackPressed();
        ref2.setValue(new Referob(1,0,"NONE"));
    }
}
