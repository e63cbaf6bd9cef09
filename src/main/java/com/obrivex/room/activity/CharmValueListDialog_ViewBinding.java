/*
 * Assigns CharmValueListDialog's recyclerView field from the view with id recyclerView under a
 * given root, and clears the field again on unbind.
 */
package com.obrivex.room.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.room.R;

public class CharmValueListDialog_ViewBinding implements Unbinder {
  private CharmValueListDialog target;

  public CharmValueListDialog_ViewBinding(CharmValueListDialog target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a RecyclerView; the description string names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CharmValueListDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
