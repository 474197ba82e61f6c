/*
 * Assigns each view field of RequestDetails2 from the layout by id when constructed, and clears
 * them again on unbind. Utils.findRequiredView and findRequiredViewAsType throw when a view is
 * missing or of the wrong type, so every id listed here must exist in the inflated layout.
 */
package com.elteria.salonuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteria.salonuser.R;

public class RequestDetails2_ViewBinding implements Unbinder {
  private RequestDetails2 target;

  public RequestDetails2_ViewBinding(RequestDetails2 target) {
    // With no explicit root the activity's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public RequestDetails2_ViewBinding(RequestDetails2 target, View source) {
    this.target = target;

    // close is kept as a plain View, so no type check is made for it; the other fields are checked
    // against TextView or ImageView.
    target.close = Utils.findRequiredView(source, R.id.header, "field 'close'");
    // The quoted string only names the field in the exception message when the lookup fails.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopName'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.expand = Utils.findRequiredViewAsType(source, R.id.expand, "field 'expand'", TextView.class);
    target.bookNow = Utils.findRequiredViewAsType(source, R.id.booknow, "field 'bookNow'", TextView.class);
    target.ratingNumber = Utils.findRequiredViewAsType(source, R.id.ratingnum, "field 'ratingNumber'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.servicename, "field 'serviceName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.seatNumber = Utils.findRequiredViewAsType(source, R.id.seatno, "field 'seatNumber'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.reBook = Utils.findRequiredViewAsType(source, R.id.rebook, "field 'reBook'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.orderid, "field 'orderId'", TextView.class);
    target.innerShopTag = Utils.findRequiredViewAsType(source, R.id.inner_shop_tag, "field 'innerShopTag'", TextView.class);
    target.innerShopName = Utils.findRequiredViewAsType(source, R.id.inner_shop_name, "field 'innerShopName'", TextView.class);
  }

  @Override
  public void unbind() {
    RequestDetails2 target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity finds null.
    target.close = null;
    target.shopName = null;
    target.distance = null;
    target.address = null;
    target.expand = null;
    target.bookNow = null;
    target.ratingNumber = null;
    target.image = null;
    target.serviceName = null;
    target.price = null;
    target.seatNumber = null;
    target.cancel = null;
    target.date = null;
    target.reBook = null;
    target.orderId = null;
    target.innerShopTag = null;
    target.innerShopName = null;
  }
}
