/*
 * Checks Splash routing. With no network it opens NoInternetConnection. A signed-out user reaches
 * Signin after a delay. A signed-in user goes home only when ELTERIA/APP/version equals the
 * installed versionCode. A higher stored version shows an update prompt, and -1 shows an
 * unavailable message.
 */
package com.elteria.salonuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.elteria.salonuser.App;
import com.elteria.salonuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withoutNetworkOpensNoInternetConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi are reported disconnected, so no connection is available of either
        // kind.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        App.start(Splash.class, new Intent());

        assertEquals(NoInternetConnection.class.getName(), App.next().getComponent().getClassName());
    }

    @Test
    public void signedOutOpensSigninAfterTwoSeconds() {
        App.start(Splash.class, new Intent());
        App.idle(1);
        // One idle(1) is not enough: nothing has been started yet. The second one brings Signin,
        // so the delay ends between them.
        assertNull(App.next());

        App.idle(1);
        assertEquals(Signin.class.getName(), App.next().getComponent().getClassName());
    }

    @Test
    public void aWifiOnlyTabletStartsToo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry stands for a device with no mobile network at all; Splash must still
        // go on using the connected wifi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        App.start(Splash.class, new Intent());
        // idle(2) covers the whole signed-out delay in one call.
        App.idle(2);
        assertEquals(Signin.class.getName(), App.next().getComponent().getClassName());
    }

    @Test
    public void signedInPassesTheVersionGate() {
        String uid = App.signIn("asha@example.com", "Asha");
        // The signed-in user's node holds an email under USERDETAILS before Splash checks the
        // version.
        App.db().child("ALLUSERS").child(uid).child("USERDETAILS").child("email").setValue("asha@example.com");

        // The installed versionCode is 1
        App.db().child("ELTERIA").child("APP").child("version").setValue(1);
        App.start(Splash.class, new Intent());
        assertEquals(HomePageActivity.class.getName(), App.next().getComponent().getClassName());

        // A stored version above the installed 1 starts nothing and shows both the update button
        // and the message.
        App.db().child("ELTERIA").child("APP").child("version").setValue(2);
        Splash splash = App.start(Splash.class, new Intent());
        assertNull(App.next());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.update).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.msg).getVisibility());

        // -1 hides the update button and replaces the message text instead.
        App.db().child("ELTERIA").child("APP").child("version").setValue(-1);
        splash = App.start(Splash.class, new Intent());
        assertNull(App.next());
        assertEquals(View.GONE, splash.findViewById(R.id.update).getVisibility());
        assertEquals("Elteria app is temporarily unavailable.Sorry for the inconvenience caused.",
                ((TextView) splash.findViewById(R.id.msg)).getText().toString());
    }
}
