package com.obrivex.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrivex.AppTest;
import com.obrivex.module_home.activity.ExchangeAc;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExchangeAcTest extends AppTest {

    /**
     * Set by openExchange; every helper below reads it, so that must run first.
     */
    private ExchangeAc ac;

    private ExchangeAc openExchange() {
        ExchangeAc.start(host());
        ac = open(ExchangeAc.class);
        await(() -> recycler().getChildCount() == 4);
        return ac;
    }

    private RecyclerView recycler() {
        return ac.findViewById(R.id.rvGoods);
    }

    private String balance() {
        return ((TextView) ac.findViewById(R.id.tvCashMoney)).getText().toString();
    }

    private View item(int position) {
        // Waiting until no layout is pending lets the lookup see rows rebound after a click; a
        // position without a holder gives a NullPointerException.
        await(() -> !recycler().isLayoutRequested());
        return recycler().findViewHolderForAdapterPosition(position).itemView;
    }

    private Dialog confirm() {
        // The newest dialog is the confirm dialog only when the screen accepted the chosen amount.
        ac.findViewById(R.id.tvExchange).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void selectedItemIsExchangedAndBalanceReloaded() {
        openExchange();
        // Cash is kept in hundredths: 1299 shows as 12.99, and exchanging item 1's 5 leaves 799,
        // shown as 7.99.
        assertEquals("12.99", balance());
        assertEquals("5", ((TextView) item(1).findViewById(R.id.tvMoney)).getText().toString());

        item(0).performClick();
        item(1).performClick();
        await(() -> item(1).findViewById(R.id.llContent).isSelected());
        assertFalse(item(0).findViewById(R.id.llContent).isSelected());

        Dialog dialog = confirm();
        assertEquals("确认将【5积分】兑换成金币？", text(dialog, com.obrivex.module_base.R.id.tvMessage));
        assertEquals("确定兑换", text(dialog, com.obrivex.module_base.R.id.tvPositive));
        dialog.findViewById(com.obrivex.module_base.R.id.tvPositive).performClick();

        await(() -> balance().equals("7.99"));
        assertEquals(799, backend().me().get("cash").getAsInt());
        assertEquals(55, backend().me().get("coin").getAsInt());
    }

    @Test
    public void typedAmountClearsSelectionAndExchangeAllFillsWholeUnits() {
        openExchange();
        item(2).performClick();
        EditText input = ac.findViewById(R.id.etExchage);
        // Typing 11 clears item 2's selection. Exchange all then fills 12, the whole units of
        // 12.99, leaving 99, shown as 0.99.
        input.setText("11");
        await(() -> !item(2).findViewById(R.id.llContent).isSelected());

        ac.findViewById(R.id.tvExchangeAll).performClick();
        assertEquals("12", input.getText().toString());
        confirm().findViewById(com.obrivex.module_base.R.id.tvPositive).performClick();

        await(() -> balance().equals("0.99"));
        assertEquals(62, backend().me().get("coin").getAsInt());
    }

    @Test
    public void exchangeAllNeedsMoreThanTenUnitsAndTypedTenKeepsSelection() {
        // With 1099 the whole units are exactly 10, and exchange all leaves the input empty; a
        // typed 10 keeps the selection that 11 cleared above.
        backend().me().addProperty("cash", 1099);
        openExchange();
        ac.findViewById(R.id.tvExchangeAll).performClick();
        EditText input = ac.findViewById(R.id.etExchage);
        assertEquals("", input.getText().toString());

        item(3).performClick();
        input.setText("10");
        assertTrue(item(3).findViewById(R.id.llContent).isSelected());
    }

    @Test
    public void nothingChosenIsToastedAndNothingSent() {
        openExchange();
        ac.findViewById(R.id.tvExchange).performClick();
        assertEquals("请选择需要兑换的金币", ShadowToast.getTextOfLatestToast());
        // No dialog was built in this test, so the latest is null.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusalFromServerIsToastedAndBalanceKept() {
        openExchange();
        ((EditText) ac.findViewById(R.id.etExchage)).setText("13");
        confirm().findViewById(com.obrivex.module_base.R.id.tvPositive).performClick();

        await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12.99", balance());
        assertEquals(1299, backend().me().get("cash").getAsInt());
    }
}
