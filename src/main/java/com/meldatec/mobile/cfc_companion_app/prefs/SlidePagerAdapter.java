/*
 * Pager adapter backed by a list that the caller fills through addFragment. getCount and getItem
 * read that list directly, so positions follow the order fragments were added.
 */
package com.meldatec.mobile.cfc_companion_app.prefs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SlidePagerAdapter extends FragmentPagerAdapter
{
    private final List<Fragment> fragments;

    public SlidePagerAdapter(FragmentManager fm)
    {
        super(fm);
        fragments = new ArrayList<>();
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        Timber.v("Switched fragment to position : %s", position);
        // Throws IndexOutOfBoundsException for a position at or past the number of fragments
        // added.
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment)
    {
        Timber.v("Added fragment to adapter : %s", fragment);
        fragments.add(fragment);
    }
}
