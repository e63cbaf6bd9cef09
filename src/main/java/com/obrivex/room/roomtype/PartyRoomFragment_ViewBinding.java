/*
 * Binds the micRv view to PartyRoomFragment.tyMicView as a TyMicView after the base binding, and
 * clears it on unbind.
 */
package com.obrivex.room.roomtype;

import android.view.View;

import butterknife.internal.Utils;

import com.obrivex.room.R;
import com.obrivex.room.widget.TyMicView;

public class PartyRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
    private PartyRoomFragment target;

    public PartyRoomFragment_ViewBinding(PartyRoomFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming field 'tyMicView', if micRv is missing or of another type.
        target.tyMicView = Utils.findRequiredViewAsType(source, R.id.micRv, "field 'tyMicView'", TyMicView.class);
    }

    @Override
    public void unbind() {
        PartyRoomFragment target = this.target;
        // A second unbind throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tyMicView = null;

        super.unbind();
    }
}
