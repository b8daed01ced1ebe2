/*
 * Shows the fragments from initFragments as swipeable pages, titled by initTitles, in a body
 * layout that the subclass supplies and that must contain vp_fragment.
 */
package com.evratix.baseproject.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evratix.thinksnsplus.R;

import java.util.List;

public abstract class TSViewPagerFragment<P> extends TSFragment<P> {
    public ViewPager mVpFragment;
    public List<Fragment> mFragmentList;

    public abstract List<Fragment> initFragments();

    public abstract List<String> initTitles();

    @Override
    protected void initView(View rootView) {
        initViewPager(rootView);
    }

    public void initViewPager(View bodyView) {
        mVpFragment = bodyView.findViewById(R.id.vp_fragment);
        mFragmentList = initFragments();
        List<String> titles = initTitles();
        // Keeps every page alive: with 3 fragments the limit is 3, so no page is torn down while
        // swiping.
        mVpFragment.setOffscreenPageLimit(mFragmentList.size());
        // Uses the child fragment manager so the pages belong to this fragment; titles needs an
        // entry for every position in mFragmentList.
        mVpFragment.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
    }
}
