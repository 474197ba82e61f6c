/*
 * Shows the signed-in account's profile by keeping three live Realtime Database listeners on its
 * USERDETAILS, WALLET and REFER nodes under ALLUSERS, keyed by the auth uid. onCreate binds the
 * views, registers each listener and keeps the returned listener object in a field, so onDestroy
 * can detach exactly those three. Each callback redraws only its own views whenever its node
 * changes. The referral code is not stored; it is derived from the stored email with
 * ReferFriend.createid.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elteria.salonuser.R;
import com.elteria.salonuser.objects.Referob;
import com.elteria.salonuser.objects.User;
import com.elteria.salonuser.objects.Walletob;

import java.util.Objects;

public class Profile extends Activity
{
    TextView name,phoneno,moneyspent,firstletter,walletpoints,requestssent,referralcode,refer,refernum;
    String CUS_ID;
    ImageView profileAvatar;
    DatabaseReference requestdata,databaseReference,wallet,reference;
    ValueEventListener detailsListener,walletListener,referListener;
    public static final String MyPREFERENCES="Myprefs";
    SharedPreferences sharedPreferences;
    /**
     * Starts at -1 and becomes 0 or the stored value on the first REFER callback, so -1 means no
     * REFER snapshot has arrived yet.
     */
    int refered=-1;
    int money,num,references;

    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile2);

        sharedPreferences=getSharedPreferences(MyPREFERENCES,0);
        name=(TextView)findViewById(R.id.name);
        phoneno=(TextView)findViewById(R.id.phoneno);
        moneyspent=(TextView)findViewById(R.id.moneyspent);
        requestssent=(TextView)findViewById(R.id.requestssent);
        firstletter=(TextView)findViewById(R.id.firstletter);
        walletpoints=(TextView)findViewById(R.id.wallet);
        profileAvatar=(ImageView)findViewById(R.id.profileAvatar);
        referralcode=(TextView)findViewById(R.id.referralcode);
        refer=(TextView)findViewById(R.id.refer);
        refernum=(TextView)findViewById(R.id.refernum);

        Typeface text= Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");
        phoneno.setTypeface(text);

        // Objects.requireNonNull throws NullPointerException here when no user is signed in, so
        // this screen must only be opened after sign-in.
        CUS_ID=Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getEmail();
        databaseReference= FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(FirebaseAuth.getInstance().getUid()).child("USERDETAILS");
        // addValueEventListener fires once with the current data and again on every later change,
        // until the listener is removed in onDestroy.
        detailsListener=databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                User obnew= dataSnapshot.getValue(User.class);
                // A user who has not stored any details yet has nothing to show here
                if(obnew==null)
                    return;
                String phone=obnew.getPhonenoe();
                String gender=obnew.getGender();
                String mail=obnew.getEmail();
                // Only the exact lowercase strings "female" and "male" pick an avatar; any other
                // value leaves the layout's default image in place.
                if(gender.equals("female"))
                {
                    profileAvatar.setImageResource(R.drawable.gender_female);
                }else if(gender.equals("male"))
                {
                    profileAvatar.setImageResource(R.drawable.gender_male);
                }
                phoneno.setText(phone);
                phoneno.setTextColor(Color.parseColor("#424242"));
                // Derived here rather than read from the database: an email whose part before '@'
                // is "ab.c9" shows the code "ABC9".
                referralcode.setText(ReferFriend.createid(mail));
                referralcode.setTextColor(0xFFFFFFFF);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Profile.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        wallet= FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(FirebaseAuth.getInstance().getUid()).child("WALLET");
        // Same live pattern for the points balance, which is printed as plain text.
        walletListener=wallet.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                Walletob obnew=dataSnapshot.getValue(Walletob.class);
                // A missing WALLET node means no points have been stored yet, so "0" is shown.
                if(obnew==null)
                {
                    walletpoints.setText("0");
                }else
                {
                    walletpoints.setText(obnew.getPoints()+"");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Profile.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        reference=FirebaseDatabase.getInstance().getReference().child("ALLUSERS").child(FirebaseAuth.getInstance().getUid()).child("REFER");
        referListener=reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                Referob obnew=dataSnapshot.getValue(Referob.class);
                // Without a REFER node both counters fall back to 0; only the references count is
                // displayed.
                if(obnew!=null)
                {
                    refered=obnew.getReferred();
                    references=obnew.getReferences();
                }else
                {
                    refered=0;
                    references=0;
                }
                refernum.setText(references+"");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Profile.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each removal must pass the same listener object that was added; without these calls the
        // callbacks would keep firing and touching views of a destroyed activity.
        databaseReference.removeEventListener(detailsListener);
        wallet.removeEventListener(walletListener);
        reference.removeEventListener(referListener);
    }
}
