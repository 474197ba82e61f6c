/*
 * Lets the user pick a sort key, a filter option and a price band for the product list, then
 * applies them through Store_products and closes. onCreate binds views into fixed four-slot
 * arrays, styles them and wires one click listener per option. Each listener resets its group's
 * look with clearsort, clearprice or clearradio, highlights the tapped view and stores its index
 * in sort, price or radio. Nothing is applied until save is tapped, so leaving through the header
 * discards every choice. Only some array slots are bound on this screen, and the helper loops skip
 * the unbound ones.
 */
package com.elteria.salonuser.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elteria.salonuser.R;

public class FilterProducts extends Activity {
    /**
     * Each array has four slots, but this screen binds only radio slots 0 and 1, sort slots 1 to 3
     * and head slots 0 to 2, so any loop over them must keep to those ranges or it meets a null
     * element.
     */
    RadioButton[] radioButton = new RadioButton[4];
    LinearLayout[] sortBy = new LinearLayout[4];
    LinearLayout[] cost = new LinearLayout[4];
    ImageView[] sortimage = new ImageView[4];
    TextView[] sorttext = new TextView[4];
    ImageView[] costimage=new ImageView[4];
    TextView[] costtext=new TextView[4];

    TextView save;

    /**
     * radio starts at 0, so the first filter option is sent even if none was tapped; price stays
     * -1 until a cost row is tapped and that -1 reaches Store_products.modifylist unchanged.
     */
    int radio=0,price = -1;

    int i;
    /**
     * Sort key set by the row handlers: 1 ratings, 2 average price, 3 popularity. It starts at 0,
     * which save treats like 3, so an untouched sort runs sortbypopularity.
     */
    int sort;

    /**
     * Unselected icons in the same index order as the sort rows; clearsort restores row i from
     * entry i, and clearprice reuses entry 2 for every price row.
     */
    int[] sortimages = {R.drawable.unhighlited_location,R.drawable.unhighlited_star2,
            R.drawable.unhighlited_cost,R.drawable.unhighlited_popularity};

    /**
     * Only slots 0 to 2 are bound here, which is why initialize_image_text styles head[i] only for
     * i below 3.
     */
    TextView[] head = new TextView[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filterproduct);

        LinearLayout header = (LinearLayout) this.findViewById(R.id.header);

        // The header works as a back control; it finishes without calling Store_products, so
        // pending selections are dropped.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        radioButton[0] = (RadioButton) findViewById(R.id.bookachair);
        radioButton[1] = (RadioButton) findViewById(R.id.rated4);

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

        save = (TextView) findViewById(R.id.save);

        // Must run after the radio button and head lookups above, because it sets typefaces on
        // those arrays and would hit null slots if called earlier.
        initialize_image_text();
        setonclickradio();
        setonclicksortby();
        setonclickcost();


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Exactly one sort runs; sort 0, the value when no sort row was tapped, falls to
                // the last branch along with 3.
                if(sort == 1)
                    Store_products.sortbyratings();
                else if(sort==2)
                    Store_products.sortbyavgprice();
                else
                    Store_products.sortbypopularity();

                // Filtering runs after sorting, with the raw indices; an untouched screen sends
                // modifylist(0, -1).
                Store_products.modifylist(radio,price);
                // No result Intent is set; the choice reaches the list only through the static
                // Store_products calls above.
                finish();
            }
        });
    }

     /**
      * The two radio buttons are kept exclusive by hand: each handler unchecks both through
      * clearradio, re-checks its own button and stores its index in radio.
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

    }

    /**
     * Binds the icon and label views of the bound sort rows and all four price rows, then applies
     * the light condensed font to labels and radio buttons and the regular font to headings.
     */
    void initialize_image_text(){

        sortimage[1] = (ImageView) findViewById(R.id.ratingimage);
        sortimage[2] = (ImageView) findViewById(R.id.costimage);
        sortimage[3] = (ImageView) findViewById(R.id.popularityimage);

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

        // Both fonts load from the app assets by exact file name, so a renamed font file must be
        // renamed here too.
        Typeface typeFacelight = Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.LIGHT.TTF");
        Typeface typeFaceregular=Typeface.createFromAsset(getAssets(),"ROBOTO-CONDENSED.REGULAR.TTF");

        // A single pass over four indices; the guards skip the unbound slots: sort label 0, radio
        // buttons 2 and 3, and heading 3.
        for(int i=0;i<4;i++){
            if(i!=0)
                sorttext[i].setTypeface(typeFacelight);
            costtext[i].setTypeface(typeFacelight);
            if(i<2)
                radioButton[i].setTypeface(typeFacelight);
            if(i<3)
                head[i].setTypeface(typeFaceregular);
        }
    }

    /**
     * Restores each bound sort row to its unselected icon and the shared unselected text colour;
     * starts at 1 because sort slot 0 has no view on this screen.
     */
    void clearsort(){
        for(int i=1;i<4;i++)
            sortimage[i].setImageResource(sortimages[i]);
        for(int i=1;i<4;i++)
            sorttext[i].setTextColor(Color.parseColor("#585b67"));
    }

    /**
     * Resets all four price rows to one icon, sortimages[2], and the unselected colour, so after
     * the next highlight only one row looks selected.
     */
    void clearprice(){
        for(int i=0;i<4;i++)
            costimage[i].setImageResource(sortimages[2]);
        for(int i=0;i<4;i++)
            costtext[i].setTextColor(Color.parseColor("#585b67"));
    }

    /**
     * Each handler clears all rows first, then sets the active icon and white text on its own row
     * and stores its index; tapping the cost row sets sort to 2, which save maps to
     * sortbyavgprice.
     */
    void setonclicksortby(){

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
     * chosen, so the icon swap and white text are what mark the selection.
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
     * Unchecks only the two radio buttons this screen binds; a wider loop would reach the null
     * slots 2 and 3.
     */
    void clearradio(){
        for(int i=0;i<2;i++)
            radioButton[i].setChecked(false);
    }

}
