// Stand-in for Google Maps (UiSettings): the gesture setting of a GoogleMap.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    /** The stand-in's map takes no gestures, so there is nothing to turn on or off. */
    public void setAllGesturesEnabled(boolean enabled) {
    }
}
