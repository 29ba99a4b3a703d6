/*
 * Supplies the two fence pages of a ViewPager: an area fence page at position 0 and a line fence
 * page at position 1, with tab titles taken from the array passed in. Each created fragment is
 * kept in a map by position, so getItem returns the same instance on every call. That map also
 * lets getAreaFragment and getLineFragment reach a page once the pager has asked for it.
 */
package com.dralatro.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralatro.smartwatch.guard.FenceAreaFragment;
import com.dralatro.smartwatch.guard.FenceLineFragment;

import java.util.HashMap;
import java.util.Map;

public class FencePageAdapter extends FragmentStatePagerAdapter {
    private String[] TITLES;
    /**
     * Entries survive destroyItem, so a page the pager rebuilds reuses its earlier fragment.
     */
    private Map<Integer,Fragment> mCacheFragments = new HashMap<>();

    public FencePageAdapter(FragmentManager fm) {
        super(fm);
    }

    public FencePageAdapter(FragmentManager fm,String[] secTitle) {
        super(fm);
        TITLES = secTitle;
    }

    @Override
    public Fragment getItem(int arg0) {
        Fragment fragment;
        if (mCacheFragments.containsKey(arg0)) {
            return mCacheFragments.get(arg0);
        }
        switch (arg0) {
            case 0:
                fragment = FenceAreaFragment.newInstance();
                break;
            case 1:
                fragment = FenceLineFragment.newInstance();
                break;
            // Positions past 1 yield null, and that null is cached as well.
            default:
                fragment = null;
                break;
        }
        mCacheFragments.put(arg0, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, which only the two-argument constructor sets.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array: with 3 titles, position 4 reads title 1.
        return TITLES[position % TITLES.length];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null until the pager has requested position 0; getLineFragment likewise needs
     * position 1.
     */
    public FenceAreaFragment getAreaFragment(){
        return (FenceAreaFragment) mCacheFragments.get(0);
    }
    public FenceLineFragment getLineFragment(){
        return  (FenceLineFragment) mCacheFragments.get(1);
    }
}
