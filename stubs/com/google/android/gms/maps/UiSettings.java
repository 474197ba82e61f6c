// Stand-in for Google Maps (UiSettings): the gesture setting of a GoogleMap.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean allGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
