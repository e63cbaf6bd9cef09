package com.obrivex.module_mine.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obrivex.module_base.base_ac.BaseAc;
import com.obrivex.module_base.widget.BaseFragmentAdapter;
import com.obrivex.module_base.widget.TyHomeIndicator;
import com.obrivex.module_mine.R;
import com.obrivex.module_mine.R2;
import com.obrivex.module_mine.fragment.VisitorMeFg;
import com.obrivex.module_mine.fragment.VisitorRoomFg;
import com.obrivex.module_mine.fragment.VisitorWhoFg;

import java.util.ArrayList;

public class VisitorAc extends BaseAc {

    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.tabLayout)
    TyHomeIndicator tabLayout;
    /**
     * Tab to open, read from the "index" extra; it is 0 when the extra is absent.
     */
    private int selectedIndex;

    /**
     * 跳转
     *
     * @param context
     * @param selectIndex 对应的下标，0-2
     */
    public static void start(Context context, int selectIndex) {
        Intent intent = new Intent(context, VisitorAc.class);
        intent.putExtra("index", selectIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_visitor;
    }

    @Override
    public void initData() {
        super.initData();

        // Read before the pages are built, but applied only at the end, once the pager has an
        // adapter.
        selectedIndex = getIntent().getIntExtra("index", 0);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(VisitorMeFg.newInstance());
        fragments.add(VisitorWhoFg.newInstance());
        fragments.add(VisitorRoomFg.newInstance());

        // A limit equal to the page count keeps all three fragments alive while swiping, so none
        // is rebuilt when the user comes back to it.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
        // The title order must match the fragment order above: the titles label the pages by
        // position.
        tabLayout.setupWithViewPager(viewPager, new String[]{"谁看过我", "我看过谁", "房间足迹"}, "#999999", "#333333", 15.0F);
        // Selected last, after the adapter and indicator are attached, so the indicator follows
        // the jump. ViewPager clamps an index outside 0-2 to the nearest page.
        viewPager.setCurrentItem(selectedIndex);
    }
}
