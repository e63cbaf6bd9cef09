/*
 * Wires a RecommandRoomListAdapter.ViewHolder to its layout. The constructor finds the lock icon,
 * cover, label, in-room image and host name by id and stores them in the holder's fields, failing
 * if any view is missing or has the wrong type. unbind clears those fields and drops the holder
 * reference.
 */
package com.obrivex.module_home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrivex.module_home.R;

public class RecommandRoomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommandRoomListAdapter.ViewHolder target;

  public RecommandRoomListAdapter$ViewHolder_ViewBinding(RecommandRoomListAdapter.ViewHolder target, 
      View source) {
    this.target = target;

    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
    target.ivRoomCover = Utils.findRequiredViewAsType(source, R.id.ivRoomCover, "field 'ivRoomCover'", ImageView.class);
    target.ivLable = Utils.findRequiredViewAsType(source, R.id.ivLable, "field 'ivLable'", ImageView.class);
    target.ivGifInRoom = Utils.findRequiredViewAsType(source, R.id.ivGifInRoom, "field 'ivGifInRoom'", ImageView.class);
    target.tvRoomHostName = Utils.findRequiredViewAsType(source, R.id.tvRoomHostName, "field 'tvRoomHostName'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommandRoomListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLock = null;
    target.ivRoomCover = null;
    target.ivLable = null;
    target.ivGifInRoom = null;
    target.tvRoomHostName = null;
  }
}
