/*
 * Collects filter choices for the salon list: one of four options, a sort key, a price level and a
 * distance in kilometres. Each group's taps first reset all four items of that group and then
 * highlight one, so one choice per group is held in radio, sort and price. Save applies the sort
 * and filter to Salons only when the caller passed calledby 0. It always stores the distance in
 * shared preferences and then closes the screen.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elteria.salonuser.R;

public class Filter extends Activity {
    /**
     * Four option buttons made mutually exclusive by hand in setonclickradio, not by a RadioGroup.
     */
    RadioButton radioButton[]=new RadioButton[4];
    LinearLayout[] sortBy=new LinearLayout[4];
    LinearLayout[] cost=new LinearLayout[4];
    ImageView[] sortimage=new ImageView[4];
    TextView[] sorttext=new TextView[4];
    ImageView[] costimage=new ImageView[4];
    TextView[] costtext=new TextView[4];
    /**
     * -1 until a price tile is tapped; then 0 to 3, the index of that tile.
     */
    int price=-1;
    public static final String MyPREFERENCES = "Myprefs" ;
    /**
     * Both start at 0, so saving without a tap uses option 0 and the distance sort.
     */
    int radio,sort;
    /**
     * Unselected icons in the order distance, rating, cost, popularity, matching sortBy;
     * clearprice reuses index 2 for all four cost icons.
     */
    int sortimages[]={R.drawable.unhighlited_location,R.drawable.unhighlited_star2,R.drawable.unhighlited_cost,R.drawable.unhighlited_popularity};
    TextView[] head=new TextView[4];
    TextView save;
    SeekBar seek;
    TextView distanceinkm;
    /**
     * i is a shared loop counter used by several methods; calledby comes from the intent and
     * defaults to 0.
     */
    int dis=1,i,calledby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filter);
        LinearLayout header=(LinearLayout)findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        radioButton[0]=(RadioButton)findViewById(R.id.bookachair);
        radioButton[1]=(RadioButton)findViewById(R.id.rated4);
        radioButton[2]=(RadioButton)findViewById(R.id.opennow);
        radioButton[3]=(RadioButton)findViewById(R.id.bookmarked);
        sortBy[0]=(LinearLayout)findViewById(R.id.distance);
        sortBy[1]=(LinearLayout)findViewById(R.id.rating);
        sortBy[2]=(LinearLayout)findViewById(R.id.cost);
        sortBy[3]=(LinearLayout)findViewById(R.id.popularity);
        cost[0]=(LinearLayout)findViewById(R.id.price0);
        cost[1]=(LinearLayout)findViewById(R.id.price1);
        cost[2]=(LinearLayout)findViewById(R.id.price2);
        cost[3]=(LinearLayout)findViewById(R.id.price3);
        head[0]=(TextView)findViewById(R.id.head1);
        head[1]=(TextView)findViewById(R.id.head2);
        head[2]=(TextView)findViewById(R.id.head3);
        head[3]=(TextView)findViewById(R.id.head4);
        seek=(SeekBar)findViewById(R.id.seek);
        distanceinkm=(TextView)findViewById(R.id.distanceinkm);
        // The intent's "distance" extra, default 5, seeds the bar, the label and dis alike.
        seek.setProgress(getIntent().getIntExtra("distance",5));
        distanceinkm.setText(""+getIntent().getIntExtra("distance",5));
        dis=getIntent().getIntExtra("distance",5);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Updated by onProgressChanged; it starts at the shown distance, so tracking that stops
            // without a change keeps dis.
            int progres=dis-1;
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progres=i;
                // The label shows progress plus one, so progress 0 shows "1" and progress 9 shows
                // "10".
                distanceinkm.setText(String.valueOf(progres+1));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position is stored, as progress plus one, which keeps dis at
                // least 1.
                dis=progres+1;
                distanceinkm.setText(""+(progres+1));
            }
        });
        save=(TextView)findViewById(R.id.save);
        calledby=getIntent().getIntExtra("calledby",0);
        // Must run before any click handler fires, because the handlers and the clear methods use
        // the arrays it fills.
        initialize_image_text();
        setonclickradio();
        setonclicksortby();
        setonclickcost();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Other callers skip the Salons updates and only save the distance.
                if(calledby==0){
                    // Any sort value other than 0, 1 or 2 falls through to the popularity sort.
                    if(sort==0)
                        Salons.sortbydistance();
                    else if(sort==1)
                        Salons.sortbyratings();
                    else if(sort==2)
                        Salons.sortbyavgprice();
                    else
                        Salons.sortbypopularity();
                    // Runs after the sort, passing the chosen option, the price index (-1 if none)
                    // and the distance.
                    Salons.modifylist(radio,price,dis);

                }
                SharedPreferences sharedPreferences=getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // Stored as text, for example "7"; apply writes in the background, so finish need
                // not wait.
                editor.putString("DISTANCE",""+dis);
                editor.apply();
                finish();
            }
        });


    }
    /**
     * Each handler unchecks all four buttons and then checks its own, so only one stays checked
     * and radio matches it.
     */
    void setonclickradio(){
        radioButton[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio();
                radioButton[0].setChecked(true);
                radio=0;

            }
        });
        radioButton[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio();
                radioButton[1].setChecked(true);
                radio=1;

            }
        });
        radioButton[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio();
                radioButton[2].setChecked(true);
                radio=2;

            }
        });
        radioButton[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearradio();
                radioButton[3].setChecked(true);
                radio=3;

            }
        });
    }

    /**
     * Loads the views for the sort and cost groups and sets fonts; the loop covers index 0 to 3 of
     * each four-item array.
     */
    void initialize_image_text(){
        sortimage[0]=(ImageView)findViewById(R.id.distanceimage);
        sortimage[1]=(ImageView)findViewById(R.id.ratingimage);
        sortimage[2]=(ImageView)findViewById(R.id.costimage);
        sortimage[3]=(ImageView)findViewById(R.id.popularityimage);
        sorttext[0]=(TextView)findViewById(R.id.distancetext);
        sorttext[1]=(TextView)findViewById(R.id.ratingtext);
        sorttext[2]=(TextView)findViewById(R.id.costtext);
        sorttext[3]=(TextView)findViewById(R.id.popularitytext);
        costimage[0]=(ImageView)findViewById(R.id.costimage1);
        costimage[1]=(ImageView)findViewById(R.id.costimage2);
        costimage[2]=(ImageView)findViewById(R.id.costimage3);
        costimage[3]=(ImageView)findViewById(R.id.costimage4);
        costtext[0]=(TextView)findViewById(R.id.costtext1);
        costtext[1]=(TextView)findViewById(R.id.costtext2);
        costtext[2]=(TextView)findViewById(R.id.costtext3);
        costtext[3]=(TextView)findViewById(R.id.costtext4);
        Typeface light=Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.LIGHT.TTF");
        Typeface regular=Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");
        for(i=0;i<4;i++) {
            sorttext[i].setTypeface(light);
            costtext[i].setTypeface(light);
            radioButton[i].setTypeface(light);
            head[i].setTypeface(regular);

        }
        distanceinkm.setTypeface(regular);
    }

    /**
     * Restores every sort icon to its unselected image and every label to the default colour
     * before a handler highlights one.
     */
    void clearsort(){
        for(i=0;i<4;i++)
            sortimage[i].setImageResource(sortimages[i]);
        for(i=0;i<4;i++)
            sorttext[i].setTextColor(Color.parseColor("#585b67"));
    }

    /**
     * Resets all four cost icons to the same unselected image and their labels to the default
     * colour.
     */
    void clearprice(){
        for(i=0;i<4;i++)
            costimage[i].setImageResource(sortimages[2]);
        for(i=0;i<4;i++)
            costtext[i].setTextColor(Color.parseColor("#585b67"));
    }

    /**
     * Sort 0 to 3 maps to distance, rating, cost and popularity, which save turns into the
     * matching Salons sort.
     */
    void setonclicksortby(){
        sortBy[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearsort();
                sortimage[0].setImageResource(R.drawable.location);
                sorttext[0].setTextColor(Color.parseColor("#ffffff"));
                sort=0;

            }
        });
        sortBy[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearsort();
                sortimage[1].setImageResource(R.drawable.star);
                sorttext[1].setTextColor(Color.parseColor("#ffffff"));
                sort=1;
            }
        });
        sortBy[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearsort();
                sortimage[2].setImageResource(R.drawable.rupee);
                sorttext[2].setTextColor(Color.parseColor("#ffffff"));
                sort=2;

            }
        });
        sortBy[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearsort();
                sortimage[3].setImageResource(R.drawable.popularity);
                sorttext[3].setTextColor(Color.parseColor("#ffffff"));
                sort=3;

            }
        });
    }

    /**
     * Each tile highlights with the rupee image and sets price to its own index, 0 to 3.
     */
    void setonclickcost(){
        cost[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearprice();
                costimage[0].setImageResource(R.drawable.rupee);
                costtext[0].setTextColor(Color.parseColor("#ffffff"));
                price=0;
            }
        });
        cost[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearprice();
                costimage[1].setImageResource(R.drawable.rupee);
                costtext[1].setTextColor(Color.parseColor("#ffffff"));
                price=1;

            }
        });
        cost[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearprice();
                costimage[2].setImageResource(R.drawable.rupee);
                costtext[2].setTextColor(Color.parseColor("#ffffff"));
                price=2;

            }
        });
        cost[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearprice();
                costimage[3].setImageResource(R.drawable.rupee);
                costtext[3].setTextColor(Color.parseColor("#ffffff"));
                price=3;
            }
        });
    }

    /**
     * Unchecks all four option buttons; the caller then checks the one that was tapped.
     */
    void clearradio(){
        for(i=0;i<4;i++)
            radioButton[i].setChecked(false);
    }
}
