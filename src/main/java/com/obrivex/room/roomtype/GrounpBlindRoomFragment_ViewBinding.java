/*
 * Binds the micRv view of the fragment's layout to GrounpBlindRoomFragment.tyMicView as a
 * GounpBlindMicView, after the base binding has run, and clears it again on unbind.
 */
package com.obrivex.room.roomtype;

import android.view.View;

import butterknife.internal.Utils;

import com.obrivex.room.R;
import com.obrivex.room.widget.GounpBlindMicView;

public class GrounpBlindRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
    private GrounpBlindRoomFragment target;

    public GrounpBlindRoomFragment_ViewBinding(GrounpBlindRoomFragment target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife throws here, naming field 'tyMicView', if micRv is absent or is not a
        // GounpBlindMicView.
        target.tyMicView = Utils.findRequiredViewAsType(source, R.id.micRv, "field 'tyMicView'", GounpBlindMicView.class);
    }

    @Override
    public void unbind() {
        GrounpBlindRoomFragment target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tyMicView = null;

        super.unbind();
    }
}
