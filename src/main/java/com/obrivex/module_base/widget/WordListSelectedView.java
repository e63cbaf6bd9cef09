/*
 * Lays out four fixed filter tabs and keeps one of them selected. Their colours come from a colour
 * state list that responds to the selected state. Ids are 1-based: a tab's id is its index plus
 * one, and select maps the id back with id - 1 before passing it to the listener, if one is set.
 */
package com.obrivex.module_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivex.module_base.R;

/**
 * 公屏消息的筛选标签：1 全部，2 聊天，3 礼物，4 系统；选中的标签高亮
 */
public class WordListSelectedView extends LinearLayout {

    private static final String[] TITLES = {"全部", "聊天", "礼物", "系统"};

    private WordSelectListener listener;

    public interface WordSelectListener {
        void onSelected(int id);
    }

    public WordListSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // These padding values are raw pixels.
            tab.setPadding(24, 8, 24, 8);
            tab.setTextColor(getResources().getColorStateList(R.color.word_tab_text));
            // The first tab starts out selected without calling the listener, so nothing is
            // reported until the user clicks a tab.
            tab.setSelected(i == 0);
            int id = i + 1;
            tab.setOnClickListener(v -> select(id));
            addView(tab);
        }
    }

    private void select(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            // Only setSelected is changed here; the colour state list handles the restyling.
            getChildAt(i).setSelected(i == id - 1);
        }
        if (listener != null) {
            listener.onSelected(id);
        }
    }

    public void setOnSeletedListener(WordSelectListener listener) {
        this.listener = listener;
    }
}
