/*
 * Checks that a place chosen through MapLocationActivity's search, when the activity is opened
 * with saveaddress set to 1, is written as a single Locationob under the user's ADDRESS node, and
 * that the activity then finishes. The picker is built from the intent the activity starts for a
 * result, and its result is handed back before next is pressed.
 */
package com.elteria.salonuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elteria.salonuser.activity.MapLocationActivity;
import com.elteria.salonuser.objects.Locationob;
import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.firebase.database.DataSnapshot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Job 21's new address: a place searched in MapLocationActivity is kept where Store_Checkout1 lists addresses. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("standin.place.name");
    }

    @Test
    public void aPlaceSearchedIsSavedAsANewAddress() {
        App.signIn("buyer.one@mail.com", "Buyer");
        // Set before the picker is built, these give the place that the picker's result carries.
        System.setProperty("standin.place.name", "Park Street");
        System.setProperty("standin.place.address", "5 Park Street, Kolkata");
        System.setProperty("standin.place.latitude", "22.55");
        System.setProperty("standin.place.longitude", "88.35");
        // Store_Checkout1's "add new address"
        MapLocationActivity map = App.start(MapLocationActivity.class, new Intent().putExtra("saveaddress", 1));
        map.findViewById(R.id.searchplace).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(map).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PlacePickerActivity.class, asked.intent).setup().get();
        shadowOf(map).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        map.findViewById(R.id.next).performClick();
        // Lets the database write finish before the ADDRESS node is read.
        App.idle();

        List<Locationob> saved = new ArrayList<>();
        for (DataSnapshot address : App.value("USER/BUYERONE/ADDRESS").getChildren()) saved.add(address.getValue(Locationob.class));
        // Exactly one address is kept, and its address and latitude match the picked place.
        assertEquals(1, saved.size());
        assertEquals("5 Park Street, Kolkata", saved.get(0).getAddress());
        assertEquals(22.55, saved.get(0).getLat(), 1e-9);
        assertTrue(map.isFinishing());
    }
}
