/*
 * Supplies a two-tab pager where position 0 is the pedometer fragment and position 1 is the run
 * fragment. The page count and titles come from the titles array. Each fragment created by getItem
 * is cached by position, so getPedometerFragment and getRunFragment return the same instances the
 * pager shows, or null before that page has been created. Only the constructor that takes titles
 * sets TITLES, and getCount reads its length.
 */
package com.dralatro.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dralatro.smartwatch.watchfunction.BabySportPedometerFragment;
import com.dralatro.smartwatch.watchfunction.BabySportRunFragment;

import java.util.HashMap;
import java.util.Map;

public class BabySportPageAdapter extends FragmentStatePagerAdapter {
    private String[] TITLES;

    /**
     * Fragments keyed by pager position. They persist across destroyItem, so later getItem calls
     * return the same instance.
     */
    private Map<Integer, Fragment> mCacheFragments = new HashMap<>();

    public BabySportPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public BabySportPageAdapter(FragmentManager fm,String[] titles) {
        super(fm);
        this.TITLES = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment item;
        // A cached fragment is returned as is, even one the state pager has destroyed and asks for
        // again.
        if (mCacheFragments.containsKey(position)) {
            item = mCacheFragments.get(position);
        } else {
            switch (position) {
                case 0:
                    item = BabySportPedometerFragment.newInstance();
                    break;
                case 1:
                    item = BabySportRunFragment.newInstance();
                    break;
                // Any position other than 0 or 1 yields null, and that null is cached too.
                default:
                    item = null;
                    break;
            }
            mCacheFragments.put(position, item);
        }

        return item;
    }

    @Override
    public int getCount() {
        // The number of pages equals the number of titles, so a titles array longer than two
        // reaches the null default in getItem.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside the array; for example, position 3 with two titles
        // reads TITLES[1].
        return TITLES[position % TITLES.length];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the superclass removes the fragment here; the cache entry is kept.
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null until the pager has requested position 0.
     */
    public BabySportPedometerFragment getPedometerFragment(){
        return (BabySportPedometerFragment) mCacheFragments.get(0);
    }

    public BabySportRunFragment getRunFragment(){
        return (BabySportRunFragment) mCacheFragments.get(1);
    }

}
