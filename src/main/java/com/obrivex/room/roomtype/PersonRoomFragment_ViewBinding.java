/*
 * Binds micRv to PersonRoomFragment.tyMicView as a PersonMicView after the base binding has run,
 * and nulls it on unbind.
 */
package com.obrivex.room.roomtype;

import android.view.View;

import butterknife.internal.Utils;

import com.obrivex.room.R;
import com.obrivex.room.widget.PersonMicView;

public class PersonRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
    private PersonRoomFragment target;

    public PersonRoomFragment_ViewBinding(PersonRoomFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming field 'tyMicView', if micRv is missing or has another type.
        target.tyMicView = Utils.findRequiredViewAsType(source, R.id.micRv, "field 'tyMicView'", PersonMicView.class);
    }

    @Override
    public void unbind() {
        PersonRoomFragment target = this.target;
        // target is nulled on the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tyMicView = null;

        super.unbind();
    }
}
