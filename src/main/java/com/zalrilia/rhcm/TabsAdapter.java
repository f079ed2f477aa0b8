package com.zalrilia.rhcm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalrilia.rhcm.fragment.MasterRecordFragment;

/** The Dashboard's pages: the master record first; the other tabs have no page yet. */
public class TabsAdapter extends FragmentStatePagerAdapter {

    private final int count;

    public TabsAdapter(FragmentManager fm, int count) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new MasterRecordFragment() : new Fragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
