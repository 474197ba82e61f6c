package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogImageTest {

    @After
    public void tearDown() {
        // Glide is a process-wide singleton; the next test's app gets a fresh one.
        Glide.tearDown();
    }

    @Test
    public void showsThePictureStoredAtThePath() throws InterruptedException {
        // A 40x20 picture, so the shown bitmap keeps its 2:1 shape whatever size the view gives it
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference().child("CHAT/photo.png").putBytes(png.toByteArray());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialogImage dialog = new CustomDialogImage(activity, "CHAT/photo.png");
        dialog.show();
        ImageView image = dialog.findViewById(R.id.image);
        // Glide decodes on its own threads and sets the drawable through the main looper
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNotNull(image.getDrawable());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(2 * shown.getHeight(), shown.getWidth());
    }
}
