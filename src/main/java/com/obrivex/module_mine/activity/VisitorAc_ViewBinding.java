/*
 * Butter Knife binding for VisitorAc. Either constructor looks up viewPager and tabLayout by id in
 * the source view and assigns them to the activity's fields. unbind clears both fields.
 */
package com.obrivex.module_mine.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.module_base.widget.TyHomeIndicator;
import com.obrivex.module_mine.R;

public class VisitorAc_ViewBinding implements Unbinder {
  private VisitorAc target;

  public VisitorAc_ViewBinding(VisitorAc target) {
    // Binding against the window's decor view lets the lookup find views anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorAc_ViewBinding(VisitorAc target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TyHomeIndicator.class);
  }

  @Override
  public void unbind() {
    VisitorAc target = this.target;
    // target is set to null on the first unbind, so a second call fails fast here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
