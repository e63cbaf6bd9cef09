/*
 * Wires an ExchangeAdapter.ViewHolder to its layout by finding the content container and the
 * amount text by id. It fails if either view is missing or has the wrong type.
 */
package com.obrivex.module_home.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.module_home.R;

public class ExchangeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExchangeAdapter.ViewHolder target;

  public ExchangeAdapter$ViewHolder_ViewBinding(ExchangeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvMoney = null;
  }
}
