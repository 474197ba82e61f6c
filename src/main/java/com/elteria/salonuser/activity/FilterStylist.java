/*
 * Collects a sort key, a filter option, a price band and a search distance for the stylist list,
 * applies them through StylistByServices and saves the distance when save is tapped. The distance
 * arrives as the Intent extra "distance", default 5, and seeds the seek bar, its label and dis;
 * the seek listener updates the label while dragging and commits to dis when the drag ends. Option
 * rows follow a clear-then-highlight pattern, with clearsort, clearprice and clearradio resetting
 * a group before the tapped item is marked and its index stored. Every slot of every view array is
 * bound, so the reset loops cover indices 0 to 3.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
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

public class FilterStylist extends Activity {
    /**
     * All four slots of each array are bound in onCreate or initialize_image_text, so loops may
     * run over indices 0 to 3.
     */
    RadioButton[] radioButton = new RadioButton[4];
    LinearLayout[] sortBy = new LinearLayout[4];
    LinearLayout[] cost = new LinearLayout[4];
    ImageView[] sortimage = new ImageView[4];
    TextView[] sorttext = new TextView[4];
    ImageView[] costimage = new ImageView[4];
    TextView[] costtext = new TextView[4];

    TextView distanceinkm;
    TextView save;
    SeekBar seek;
    int calledby;
    /**
     * sort starts at 0, the distance row's index, so save sorts by distance when no sort row was
     * tapped.
     */
    int i,sort;

    /**
     * Defaults to 0, so the first filter option is sent even when none was tapped.
     */
    int radio;
    /**
     * Stays -1 until a price row is tapped and is passed to modifylist unchanged.
     */
    int price = -1;
    /**
     * Unselected icons in the same order as the sort rows; clearsort restores row i from entry i,
     * and clearprice reuses entry 2 for every price row.
     */
    int[] sortimages = {R.drawable.unhighlited_location,R.drawable.unhighlited_star2,
    R.drawable.unhighlited_cost,R.drawable.unhighlited_popularity};
    /**
     * Distance sent to modifylist and saved; overwritten from the Intent in onCreate and by the
     * seek listener when a drag ends.
     */
    int dis = 1;

    TextView[] head = new TextView[4];

    /**
     * Private preferences file where save writes the distance under the key SDISTANCE.
     */
    public static final String MyPREFERENCES = "Myprefs" ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filterstylist);

        LinearLayout header = (LinearLayout) this.findViewById(R.id.header);

        // Closing through the header skips save, so neither the list nor the stored distance
        // changes.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterStylist.this.finish();
            }
        });

        radioButton[0] = (RadioButton) findViewById(R.id.bookachair);
        radioButton[1] = (RadioButton) findViewById(R.id.rated4);
        radioButton[2] = (RadioButton) findViewById(R.id.opennow);
        radioButton[3] = (RadioButton) findViewById(R.id.bookmarked);

        sortBy[0] = (LinearLayout) findViewById(R.id.distance);
        sortBy[1] = (LinearLayout) findViewById(R.id.rating);
        sortBy[2] = (LinearLayout) findViewById(R.id.cost);
        sortBy[3] = (LinearLayout) findViewById(R.id.popularity);

        cost[0] = (LinearLayout) findViewById(R.id.price0);
        cost[1] = (LinearLayout) findViewById(R.id.price1);
        cost[2] = (LinearLayout) findViewById(R.id.price2);
        cost[3] = (LinearLayout) findViewById(R.id.price3);


        head[0] = (TextView) findViewById(R.id.head1);
        head[1] = (TextView) findViewById(R.id.head2);
        head[2] = (TextView) findViewById(R.id.head3);
        head[3] = (TextView) findViewById(R.id.head4);

        seek = (SeekBar) findViewById(R.id.seek);
        distanceinkm = (TextView) findViewById(R.id.distanceinkm);

        // setProgress runs before the listener is attached, so this first value fires no callback;
        // the label and dis are therefore set directly from the same extra.
        seek.setProgress(getIntent().getIntExtra("distance",5));
        distanceinkm.setText(""+getIntent().getIntExtra("distance",5));
        dis = getIntent().getIntExtra("distance",5);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at the shown distance, so tracking that stops without a change keeps dis
            int progress = dis - 1;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // While dragging, the label shows progress plus one, so progress 4 reads 5.
                progress = progresValue;
                distanceinkm.setText(String.valueOf(progress + 1));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the end of a drag commits the value; releasing at progress 9 gives dis 10.
                dis = progress + 1;
                distanceinkm.setText(""+(progress+1));

            }
        });

        save= (TextView) findViewById(R.id.save);

        // Must run after the radio buttons, headings and distanceinkm are bound above, since it
        // sets typefaces on all of them.
        initialize_image_text();
        setonclickradio();
        setonclicksortby();
        setonclickcost();


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one sort runs; sort 3 and any other value fall to sortbypopularity.
                if(sort == 0)
                    StylistByServices.sortbydistance();
                else if(sort== 1)
                    StylistByServices.sortbyratings();
                else if(sort==2)
                    StylistByServices.sortbyavgprice();
                else
                    StylistByServices.sortbypopularity();

                    // Filtering follows sorting and gets the raw indices and the distance; an
                    // untouched screen opened with distance 5 sends modifylist(0, -1, 5).
                    StylistByServices.modifylist(radio, price, dis);


                // The distance is saved as a string, so readers must parse
                // it. apply() writes asynchronously, so finish() does not wait for the disk.
                SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE).edit();
                editor.putString("SDISTANCE", "" + dis);
                editor.apply();
                finish();
            }
        });
    }

    /**
     * Keeps the four radio buttons exclusive by hand: each handler unchecks all of them through
     * clearradio, re-checks its own button and sets radio to its index.
     */
    void setonclickradio(){
        radioButton[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio();
                radioButton[0].setChecked(true);
                radio=0;
            }
        });

        radioButton[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio();
                radioButton[1].setChecked(true);
                radio=1;
            }
        });
        radioButton[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio();
                radioButton[2].setChecked(true);
                radio=2;
            }
        });
        radioButton[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearradio();
                radioButton[3].setChecked(true);
                radio=3;
            }
        });
    }

    /**
     * Binds the icon and label of every sort and price row, then applies the light condensed font
     * to labels and radio buttons and the regular font to the four headings and the distance
     * label.
     */
    void initialize_image_text(){

        sortimage[0] = (ImageView) findViewById(R.id.distanceimage);
        sortimage[1] = (ImageView) findViewById(R.id.ratingimage);
        sortimage[2] = (ImageView) findViewById(R.id.costimage);
        sortimage[3] = (ImageView) findViewById(R.id.popularityimage);

        sorttext[0] = (TextView) findViewById(R.id.distancetext);
        sorttext[1] = (TextView) findViewById(R.id.ratingtext);
        sorttext[2] = (TextView) findViewById(R.id.costtext);
        sorttext[3] = (TextView) findViewById(R.id.popularitytext);

        costimage[0] = (ImageView) findViewById(R.id.costimage1);
        costimage[1] = (ImageView) findViewById(R.id.costimage2);
        costimage[2] = (ImageView) findViewById(R.id.costimage3);
        costimage[3] = (ImageView) findViewById(R.id.costimage4);

        costtext[0]= (TextView) findViewById(R.id.costtext1);
        costtext[1]= (TextView) findViewById(R.id.costtext2);
        costtext[2]= (TextView) findViewById(R.id.costtext3);
        costtext[3]= (TextView) findViewById(R.id.costtext4);

        Typeface typeFacelight = Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.LIGHT.TTF");
        Typeface typeFaceregular=Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");

        for(int i=0;i<4;i++) {
            sorttext[i].setTypeface(typeFacelight);
            costtext[i].setTypeface(typeFacelight);
            radioButton[i].setTypeface(typeFacelight);
            head[i].setTypeface(typeFaceregular);
        }
        // distanceinkm is bound in onCreate before this method is called, so it is safe to style
        // here without a lookup.
        distanceinkm.setTypeface(typeFaceregular);

    }

    /**
     * Restores each sort row i to sortimages[i] and every label to the shared unselected colour
     * before a new row is highlighted.
     */
    void clearsort(){
        for(int i=0;i<4;i++)
            sortimage[i].setImageResource(sortimages[i]);
        for(int i=0;i<4;i++)
            sorttext[i].setTextColor(Color.parseColor("#585b67"));
    }

    /**
     * Resets all four price rows to one icon, sortimages[2], and the unselected colour, so only
     * the next highlighted row stands out.
     */
    void clearprice(){
        for(int i=0;i<4;i++)
            costimage[i].setImageResource(sortimages[2]);
        for(int i=0;i<4;i++)
            costtext[i].setTextColor(Color.parseColor("#585b67"));
    }

    /**
     * Each handler clears all rows, then sets the active icon and white text on its own row and
     * stores its index; tapping distance sets sort to 0, which save maps to sortbydistance.
     */
    void setonclicksortby(){
        sortBy[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearsort();
                sortimage[0].setImageResource(R.drawable.location);
                sorttext[0].setTextColor(Color.parseColor("#ffffff"));
                sort=0;
            }
        });

        sortBy[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearsort();
                sortimage[1].setImageResource(R.drawable.star);
                sorttext[1].setTextColor(Color.parseColor("#ffffff"));
                sort=1;
            }
        });

        sortBy[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearsort();
                sortimage[2].setImageResource(R.drawable.rupee);
                sorttext[2].setTextColor(Color.parseColor("#ffffff"));
                sort = 2;

            }
        });

        sortBy[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearsort();
                sortimage[3].setImageResource(R.drawable.popularity);
                sorttext[3].setTextColor(Color.parseColor("#ffffff"));
                sort = 3;
            }
        });
    }


    /**
     * Price rows 0 to 3 set price to their own index; every row uses the same rupee icon when
     * chosen, so the icon swap and white text mark the selection.
     */
    void setonclickcost(){

        cost[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearprice();
                costimage[0].setImageResource(R.drawable.rupee);
                costtext[0].setTextColor(Color.parseColor("#ffffff"));
                price=0;
            }
        });

        cost[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearprice();
                costimage[1].setImageResource(R.drawable.rupee);
                costtext[1].setTextColor(Color.parseColor("#ffffff"));
                price=1;
            }
        });

        cost[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearprice();
                costimage[2].setImageResource(R.drawable.rupee);
                costtext[2].setTextColor(Color.parseColor("#ffffff"));
                price=2;
            }
        });

        cost[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearprice();
                costimage[3].setImageResource(R.drawable.rupee);
                costtext[3].setTextColor(Color.parseColor("#ffffff"));
                price=3;
            }
        });
    }

    /**
     * Unchecks all four radio buttons so the handler that calls it can check exactly one.
     */
    void clearradio(){
        for(int i=0;i<4;i++)
            radioButton[i].setChecked(false);
    }
}
