/*
 * Checks two list screens fed from the realtime database. The offer screen reads a list of storage
 * paths and loads each picture into a RecyclerView row. The feeds screen lists messages and keeps
 * following later changes to the same node. Each test writes its data through App.db() before
 * starting the activity with App.start, then reads the views directly. Glide's shared instance is
 * torn down after each test.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elteria.salonuser.App;
import com.elteria.salonuser.R;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OffersAndFeedsTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void showsTheOfferPictures() throws InterruptedException {
        // Only the first path gets a real file: a 40 by 20 PNG. Its 2:1 shape is what isOffer
        // looks for, to tell it apart from the layout's square placeholder.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference().child("OFFERS/monsoon.png").putBytes(png.toByteArray());
        // The list holds two paths, so the adapter count is 2 even though the second path has no
        // file in storage.
        App.db().child("ELTERIA/ZALO_OFFERS").setValue(List.of("OFFERS/monsoon.png", "OFFERS/festive.png"));

        ElteriaOfferActivity screen = App.start(ElteriaOfferActivity.class, new Intent());
        RecyclerView offers = screen.findViewById(R.id.rvImagesAll);
        assertEquals(2, offers.getAdapter().getItemCount());
        // Child 0 is the row for the uploaded picture, the only one that can ever show the 2:1
        // image.
        ImageView first = offers.getChildAt(0).findViewById(R.id.imageZaloOffer);
        // Glide decodes on its own threads and sets the picture through the main looper
        // (the layout's square placeholder until then)
        for (int i = 0; i < 500 && !isOffer(first.getDrawable()); i++) {
            // The wait is bounded at 500 tries of 10 ms, about five seconds, so a picture that
            // never arrives fails the assertion instead of hanging the test.
            App.idle();
            Thread.sleep(10);
        }
        assertTrue(isOffer(first.getDrawable()));
    }

    /**
     * Returns true only for a drawable twice as wide as it is tall, like the 40 by 20 upload.
     * Null, meaning nothing has been set yet, and the square placeholder both give false.
     */
    private static boolean isOffer(Drawable shown) {
        return shown != null && shown.getIntrinsicWidth() == 2 * shown.getIntrinsicHeight();
    }

    @Test
    public void showsTheFeedsAndFollowsTheirChanges() {
        // The two messages are expected to appear as rows in list order, so child 1 holds the
        // second string.
        App.db().child("ELTERIA/FEEDS").setValue(List.of("New salon in Indiranagar", "20% off on facials"));
        FeedsActivity screen = App.start(FeedsActivity.class, new Intent());
        RecyclerView feeds = screen.findViewById(R.id.rvFeedsList);
        assertEquals(2, feeds.getChildCount());
        assertEquals("20% off on facials", ((TextView) feeds.getChildAt(1).findViewById(R.id.tvFeedMessage)).getText().toString());

        // Setting the node to null deletes it. After idle, the screen's listener must have emptied
        // the list, so the child count drops from 2 to 0.
        App.db().child("ELTERIA/FEEDS").setValue(null);
        App.idle();

        assertEquals(0, feeds.getChildCount());
    }
}
