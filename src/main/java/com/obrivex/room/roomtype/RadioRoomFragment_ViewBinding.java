/*
 * Binds micRv to RadioRoomFragment.tyMicView as a RadioMicView after the base binding has run, and
 * clears it on unbind.
 */
package com.obrivex.room.roomtype;

import android.view.View;

import butterknife.internal.Utils;

import com.obrivex.room.R;
import com.obrivex.room.widget.RadioMicView;

public class RadioRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
    private RadioRoomFragment target;

    public RadioRoomFragment_ViewBinding(RadioRoomFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws, naming field 'tyMicView', if micRv is missing or not a RadioMicView.
        target.tyMicView = Utils.findRequiredViewAsType(source, R.id.micRv, "field 'tyMicView'", RadioMicView.class);
    }

    @Override
    public void unbind() {
        RadioRoomFragment target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tyMicView = null;

        super.unbind();
    }
}
