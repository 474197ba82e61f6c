package com.elteria.salonuser;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

/**
 * The app as the phone starts it (Robolectric takes this class in Elteria's place): Android installs the manifest's
 * content providers, Picasso's among them, before the application's onCreate; Robolectric leaves that out.
 */
public class TestElteria extends Elteria {
    @Override
    public void onCreate() {
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
