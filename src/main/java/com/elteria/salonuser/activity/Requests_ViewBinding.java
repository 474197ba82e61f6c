/*
 * Assigns the ButterKnife-annotated fields of Requests from a view tree and clears them again on
 * unbind. The single-argument constructor searches the activity's whole window.
 */
package com.elteria.salonuser.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteria.salonuser.R;

public class Requests_ViewBinding implements Unbinder {
  private Requests target;

  public Requests_ViewBinding(Requests target) {
    this(target, target.getWindow().getDecorView());
  }

  public Requests_ViewBinding(Requests target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.message = Utils.findRequiredViewAsType(source, R.id.msg, "field 'message'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.selectdate, "field 'selectDate'", TextView.class);
    target.close = Utils.findRequiredView(source, R.id.header, "field 'close'");
  }

  @Override
  public void unbind() {
    Requests target = this.target;
    // A second unbind throws. Target is cleared before the fields, so the binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.listView = null;
    target.progress = null;
    target.selectDate = null;
    target.close = null;
  }
}
