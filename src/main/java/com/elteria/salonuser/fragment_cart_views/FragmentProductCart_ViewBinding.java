/*
 * Binds FragmentProductCart's six annotated view fields for ButterKnife and clears them again. The
 * constructor, run by ButterKnife.bind, looks each id up in the given root view, and unbind sets
 * the fields back to null.
 */
package com.elteria.salonuser.fragment_cart_views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteria.salonuser.R;

public class FragmentProductCart_ViewBinding implements Unbinder {
  private FragmentProductCart target;

  @UiThread
  public FragmentProductCart_ViewBinding(FragmentProductCart target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given type; the quoted field name goes into that error message.
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tvPayNow, "field 'tvPayNow'", TextView.class);
    target.tvFinalPriceToPay = Utils.findRequiredViewAsType(source, R.id.tvFinalPriceToPay, "field 'tvFinalPriceToPay'", TextView.class);
    target.tvConfirmLocation = Utils.findRequiredViewAsType(source, R.id.tvConfirmLocation, "field 'tvConfirmLocation'", TextView.class);
    target.tvTotalProductPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalProductPrice, "field 'tvTotalProductPrice'", TextView.class);
    target.linearNoItemCart = Utils.findRequiredViewAsType(source, R.id.linearNoItemInCart, "field 'linearNoItemCart'", FrameLayout.class);
    target.recyclerViewProductList = Utils.findRequiredViewAsType(source, R.id.rvProductCart, "field 'recyclerViewProductList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentProductCart target = this.target;
    // A second unbind, or one after target was cleared, throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, which marks this binding as used up.
    this.target = null;

    target.tvPayNow = null;
    target.tvFinalPriceToPay = null;
    target.tvConfirmLocation = null;
    target.tvTotalProductPrice = null;
    target.linearNoItemCart = null;
    target.recyclerViewProductList = null;
  }
}
