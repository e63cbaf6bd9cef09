/*
 * Builds one equal-width TextView tab per title and links the tabs to a ViewPager in both
 * directions: a tab click sets the pager's page, and a page change restyles every tab. The colours
 * arrive as strings for Color.parseColor, so each one must be in a form it accepts, such as
 * #RRGGBB, or restyling throws.
 */
package com.obrivex.module_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 上方的一排标题：点标题翻到那一页，当前页的标题用选中颜色加粗
 */
public class TyHomeIndicator extends LinearLayout {

    public TyHomeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager, String[] titles, String normalColor, String selectedColor, float textSize) {
        // Old tabs are cleared first, so a repeat call does not add a second row of tabs.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Copied into an effectively final local variable so that each click lambda keeps its
            // own page index.
            int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < getChildCount(); i++) {
                    // The cast relies on every child of this layout being one of the tabs added
                    // above.
                    TextView tab = (TextView) getChildAt(i);
                    tab.setSelected(i == position);
                    tab.setTextColor(Color.parseColor(i == position ? selectedColor : normalColor));
                    tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
                }
            }
        };
        viewPager.addOnPageChangeListener(listener);
        // Called once directly because registering the listener does not report the current page,
        // so without this call the starting tab would stay unstyled until the first swipe.
        listener.onPageSelected(viewPager.getCurrentItem());
    }
}
