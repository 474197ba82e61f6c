/*
 * RecyclerView scroll listener with package-private fields for a SnapHelper and an AppBarLayout
 * behaviour. Only code in the same package can set them.
 */
package com.elteria.salonuser.models;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.material.appbar.AppBarLayout;

public class SnapOnScrollListener extends RecyclerView.OnScrollListener {
    SnapHelper snapHelper;
    AppBarLayout.Behavior behavior;

    void maybeNotifySnapPositionChange(RecyclerView recyclerView) {
    }
}
