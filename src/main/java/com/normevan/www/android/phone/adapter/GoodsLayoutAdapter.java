/*
 * Supplies a ViewPager with fragments from a list given at construction. Page n is the list's
 * fragment n, and the page count follows the list size.
 */
package com.normevan.www.android.phone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GoodsLayoutAdapter extends FragmentPagerAdapter{

    private List<Fragment> goodsLayout;

    public GoodsLayoutAdapter(FragmentManager fm, List<Fragment> goodsLayout) {
        super(fm);
        this.goodsLayout = goodsLayout;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when its FragmentManager does not yet hold a
        // fragment for this position.
        return goodsLayout.get(position);
    }

    @Override
    public int getCount() {
        return goodsLayout.size();
    }
}
