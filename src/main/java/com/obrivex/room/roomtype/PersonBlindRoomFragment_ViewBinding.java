/*
 * Binds micRv to PersonBlindRoomFragment.tyMicView as a PersonBlindMicView after the base binding
 * has run, and clears it on unbind.
 */
package com.obrivex.room.roomtype;

import android.view.View;

import butterknife.internal.Utils;

import com.obrivex.room.R;
import com.obrivex.room.widget.PersonBlindMicView;

public class PersonBlindRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
    private PersonBlindRoomFragment target;

    public PersonBlindRoomFragment_ViewBinding(PersonBlindRoomFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming field 'tyMicView', if micRv is absent or not a PersonBlindMicView.
        target.tyMicView = Utils.findRequiredViewAsType(source, R.id.micRv, "field 'tyMicView'", PersonBlindMicView.class);
    }

    @Override
    public void unbind() {
        PersonBlindRoomFragment target = this.target;
        // The first unbind nulls target, so any later unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tyMicView = null;

        super.unbind();
    }
}
