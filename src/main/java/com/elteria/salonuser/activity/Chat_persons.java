/*
 * Shows a loading dialog, then reads the contact records once from the Realtime Database into
 * chat_persons while Glide fetches each contact's round profile picture and wide background
 * picture from Storage. When the read arrives, the first three records fill the name and
 * description labels and the contact list is made visible. Tapping a background picture opens
 * Chat. It passes the customer details the caller supplied, plus the tapped contact's PERSONn key
 * and its name taken from chat_persons. The click handlers read chat_persons at positions 0, 1 and
 * 2, the same positions getDetails fills.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.elteria.salonuser.CustomDialogLoading;
import com.elteria.salonuser.R;
import com.elteria.salonuser.adapter.GlideApp;
import com.elteria.salonuser.objects.Chatob;
import com.elteria.salonuser.objects.User;

import java.util.ArrayList;

/**
 * Lists three chat contacts whose names and descriptions come from ELTERIA/CHAT_PROFILE in the
 * Realtime Database, with their pictures loaded from Firebase Storage. Positions 0, 1 and 2 map to
 * PERSON1, PERSON2 and PERSON3.
 */
public class Chat_persons extends Activity {


    /**
     * Built in onCreate from the caller's intent extras; the click handlers read its email, name
     * and phone from it.
     */
    User user;
    LinearLayout linearLayout;
    /**
     * Round profile pictures, each resized in onCreate to 190 by 190 pixels with a border of width
     * 4.
     */
    CircularImageView cir_person1,cir_person2,cir_person3;

    /**
     * Wide background pictures; each one is also the tap target that opens the chat for its
     * contact.
     */
    ImageView person1,person2,person3;
    /**
     * Customer id from the caller's "ID" extra, passed on unchanged to Chat.
     */
    String CUS_ID;
    TextView person1name,person2name,person3name,person1des,person2des,person3des;

    /**
     * Filled once by getDetails in snapshot child order, so index n holds the contact for
     * PERSON(n+1).
     */
    ArrayList<Chatob> chat_persons=new ArrayList<>();
    /**
     * Loading dialog shown from onCreate until the database read returns.
     */
    CustomDialogLoading cdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chat_persons);

        LinearLayout header=(LinearLayout)findViewById(R.id.header);
        // Tapping the header closes this screen and returns to the caller.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Container of the three contacts; getDetails makes it visible only after all three labels
        // are filled.
        linearLayout=(LinearLayout)findViewById(R.id.linearlayout);

        cdd=new CustomDialogLoading(this);
        cdd.show();
        // Touching outside does not dismiss the dialog, so it stays up until getDetails cancels
        // it.
        cdd.setCanceledOnTouchOutside(false);


        person1=(ImageView)findViewById(R.id.person1);
        person2=(ImageView)findViewById(R.id.person2);
        person3=(ImageView)findViewById(R.id.person3);

        person1name=(TextView)findViewById(R.id.person1name);
        person2name=(TextView)findViewById(R.id.person2name);
        person3name=(TextView)findViewById(R.id.person3name);

        person1des=(TextView)findViewById(R.id.person1des);
        person2des=(TextView)findViewById(R.id.person2des);
        person3des=(TextView)findViewById(R.id.person3des);


        cir_person1=(CircularImageView)findViewById(R.id.cir_person1);
        cir_person2=(CircularImageView)findViewById(R.id.cir_person2);
        cir_person3=(CircularImageView)findViewById(R.id.cir_person3);

        cir_person1.setBorderWidth(4f);
        cir_person2.setBorderWidth(4f);
        cir_person3.setBorderWidth(4f);

        // getLayoutParams returns the view's own params object, so each pair of lookups shares one
        // object. Setting height and then width sizes the view to 190 by 190 pixels, and
        // requestLayout applies the change.
        ViewGroup.LayoutParams params = cir_person1.getLayoutParams();
        params.height=190;

        ViewGroup.LayoutParams params2=cir_person1.getLayoutParams();
        params2.width=190;

        cir_person1.requestLayout();

        ViewGroup.LayoutParams params3 = cir_person2.getLayoutParams();
        params3.height=190;

        ViewGroup.LayoutParams params4=cir_person2.getLayoutParams();
        params4.width=190;

        cir_person2.requestLayout();

        ViewGroup.LayoutParams params5 = cir_person3.getLayoutParams();
        params5.height=190;

        ViewGroup.LayoutParams params6=cir_person3.getLayoutParams();
        params6.width=190;
        cir_person3.requestLayout();




        // Starts the asynchronous one-time read. The typefaces and image loads below run before
        // its callback, so the labels are filled later on the main thread.
        getDetails();


        // Fonts are loaded from the app's assets by file name; names use the regular face and
        // descriptions the light face.
        Typeface face=Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.LIGHT.TTF");
        Typeface face2=Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");

        person1name.setTypeface(face2);
        person2name.setTypeface(face2);
        person3name.setTypeface(face2);

        person1des.setTypeface(face);
        person2des.setTypeface(face);
        person3des.setTypeface(face);



        // Image loads run independently of the database read, so pictures can appear before or
        // after the names.
        loadimages();



        // Only name, phone and email come from the intent; the other User fields are empty
        // strings.
        user=new User(getIntent().getStringExtra("name"),"","",getIntent().getStringExtra("phone"),getIntent().getStringExtra("email"),"","");

        CUS_ID=getIntent().getStringExtra("ID");



        // Opens the chat with the contact at position 0, keyed PERSON1.
        person1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(user!=null) {
                    Intent mainintent = new Intent(Chat_persons.this, Chat.class);
                    mainintent.putExtra("ID", CUS_ID);
                    mainintent.putExtra("email", user.getEmail());
                    mainintent.putExtra("username", user.getName());
                    mainintent.putExtra("phone", user.getPhonenoe());
                    // The PERSONn key tells Chat which contact's conversation to open; it matches
                    // the Storage and database naming.
                    mainintent.putExtra("person", "PERSON1");
                    // The contact's display name comes from the database record, not from the
                    // label text, so it keeps its original case.
                    mainintent.putExtra("name", chat_persons.get(0).getName());
                    startActivity(mainintent);

                    // A 50 ms vibration confirms the tap after the chat screen is started.
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                }
                else
                {
                    Toast.makeText(Chat_persons.this,"PLEASE WAIT WHILE APP LOADS DATA",Toast.LENGTH_SHORT).show();

                }


            }
        });


        // Same as the first handler, for position 1 and key PERSON2.
        person2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(user!=null) {
                    Intent mainintent = new Intent(Chat_persons.this, Chat.class);
                    mainintent.putExtra("ID", CUS_ID);
                    mainintent.putExtra("email", user.getEmail());
                    mainintent.putExtra("username", user.getName());
                    mainintent.putExtra("phone", user.getPhonenoe());
                    mainintent.putExtra("person", "PERSON2");
                    mainintent.putExtra("name", chat_persons.get(1).getName());
                    startActivity(mainintent);

                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                }
                else
                {
                    Toast.makeText(Chat_persons.this,"PLEASE WAIT WHILE APP LOADS DATA",Toast.LENGTH_SHORT).show();

                }


            }
        });


        // Same as the first handler, for position 2 and key PERSON3.
        person3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(user!=null) {
                    Intent mainintent = new Intent(Chat_persons.this, Chat.class);
                    mainintent.putExtra("ID", CUS_ID);
                    mainintent.putExtra("email", user.getEmail());
                    mainintent.putExtra("username", user.getName());
                    mainintent.putExtra("phone", user.getPhonenoe());
                    mainintent.putExtra("person", "PERSON3");
                    mainintent.putExtra("name", chat_persons.get(2).getName());
                    startActivity(mainintent);

                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                }
                else
                {
                    Toast.makeText(Chat_persons.this,"PLEASE WAIT WHILE APP LOADS DATA",Toast.LENGTH_SHORT).show();
                }

                }

        });

    }

    /**
     * Builds a Storage reference under CHAT_PROFILE for each contact's profile and background
     * picture, named PERSONnprofile.jpg and PERSONnback.jpg, and hands each one to Glide with its
     * target view.
     */
    void loadimages()
    {
        final StorageReference pathReference1 = FirebaseStorage.getInstance().getReference().child("CHAT_PROFILE/PERSON1profile.jpg");
        final StorageReference pathReference2= FirebaseStorage.getInstance().getReference().child("CHAT_PROFILE/PERSON1back.jpg");

        final StorageReference pathReference3= FirebaseStorage.getInstance().getReference().child("CHAT_PROFILE/PERSON2profile.jpg");
        final StorageReference pathReference4= FirebaseStorage.getInstance().getReference().child("CHAT_PROFILE/PERSON2back.jpg");

        final StorageReference pathReference5= FirebaseStorage.getInstance().getReference().child("CHAT_PROFILE/PERSON3profile.jpg");
        final StorageReference pathReference6= FirebaseStorage.getInstance().getReference().child("CHAT_PROFILE/PERSON3back.jpg");

        // Memory and disk caching are both off, so every visit fetches the pictures again and a
        // replaced file in Storage shows at once; a failed load shows defaultimage3.
        GlideApp.with(Chat_persons.this).load(pathReference1).error(R.drawable.defaultimage3).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(cir_person1);

        GlideApp.with(Chat_persons.this).load(pathReference2).error(R.drawable.defaultimage3).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(person1);


        GlideApp.with(Chat_persons.this).load(pathReference3).error(R.drawable.defaultimage3).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(cir_person2);

        GlideApp.with(Chat_persons.this).load(pathReference4).error(R.drawable.defaultimage3).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(person2);


        GlideApp.with(Chat_persons.this).load(pathReference5).error(R.drawable.defaultimage3).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(cir_person3);

        GlideApp.with(Chat_persons.this).load(pathReference6).error(R.drawable.defaultimage3).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(person3);


    }




    /**
     * Reads ELTERIA/CHAT_PROFILE once. addListenerForSingleValueEvent delivers a single snapshot
     * and then detaches, so later edits in the database do not update this screen.
     */
    void getDetails()
    {
        FirebaseDatabase.getInstance().getReference().child("ELTERIA").child("CHAT_PROFILE").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                // Children come in key order when no ordering is set, so keys PERSON1, PERSON2 and
                // PERSON3 land at positions 0, 1 and 2.
                for(DataSnapshot ds:dataSnapshot.getChildren()) {
                    Chatob person=ds.getValue(Chatob.class);
                    // A child that does not map to Chatob still gets a placeholder entry, keeping
                    // the contacts after it at their positions.
                    if(person==null)
                    {
                        person=new Chatob("PERSON X","PERSON X");
                    }
                    chat_persons.add(person);
                }

                // With fewer than three children a get call throws. The catch shows the exception
                // message, and the layout is not made visible, although the dialog was already
                // closed by the first step.
                try {
                    cdd.cancel();
                    // Names are shown in upper case; descriptions are shown as stored.
                    person1name.setText(chat_persons.get(0).getName().toUpperCase());
                    person2name.setText(chat_persons.get(1).getName().toUpperCase());
                    person3name.setText(chat_persons.get(2).getName().toUpperCase());
                    person1des.setText(chat_persons.get(0).getDes());
                    person2des.setText(chat_persons.get(1).getDes());
                    person3des.setText(chat_persons.get(2).getDes());
                    linearLayout.setVisibility(View.VISIBLE);
                }
                catch (Exception r){
                    Toast.makeText(Chat_persons.this,r.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }

            // A failed or denied read runs no code here, so the loading dialog stays on screen.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }



}
