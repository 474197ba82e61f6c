// Stand-in for Google Maps (GoogleMap): draws nothing, keeps its camera. After each camera change
// the move and idle listeners set are called on the main looper, as the map does when a move ends.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    public static final int MAP_TYPE_TERRAIN = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private OnCameraIdleListener idleListener;
    private OnCameraMoveListener moveListener;

    GoogleMap() {
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Nothing is drawn, so the move ends at once. */
    public void animateCamera(CameraUpdate update) {
        CameraPosition next = update.change.apply(camera);
        if (next.equals(camera)) return;
        camera = next;
        handler.post(() -> {
            if (moveListener != null) moveListener.onCameraMove();
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    /** Nothing is drawn, so the type changes nothing. */
    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Nothing is drawn, so no location dot either. */
    public void setMyLocationEnabled(boolean enabled) {
    }
}
