/*
 * Binds the PK layout's mic view, start and end buttons and operation bar onto PKRoomFragment's
 * fields after the base binding, and nulls all four on unbind.
 */
package com.obrivex.room.roomtype;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obrivex.room.R;
import com.obrivex.room.widget.PkMicView;

public class PKRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
    private PKRoomFragment target;

    public PKRoomFragment_ViewBinding(PKRoomFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming its field, if the id is missing or the view has another type.
        // The fragment's initViews relies on all four being set.
        target.tyMicView = Utils.findRequiredViewAsType(source, R.id.micRv, "field 'tyMicView'", PkMicView.class);
        target.tvStartPk = Utils.findRequiredViewAsType(source, R.id.tvStartPk, "field 'tvStartPk'", TextView.class);
        target.tvEndPk = Utils.findRequiredViewAsType(source, R.id.tvEndPk, "field 'tvEndPk'", TextView.class);
        target.llPKOp = Utils.findRequiredViewAsType(source, R.id.llPKOp, "field 'llPKOp'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PKRoomFragment target = this.target;
        // target is nulled on the first unbind, so a repeated unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tyMicView = null;
        target.tvStartPk = null;
        target.tvEndPk = null;
        target.llPKOp = null;

        // The subclass fields are cleared before the base class's own fields.
        super.unbind();
    }
}
