package com.dralatro.rbmanager.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dralatro.rbmanager.base.BaseFragment;

import java.util.List;

/**
 * Pages of a tabbed screen, one fragment a page in list order.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> mFragments;

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
