package com.meldatec.mobile.cfc_companion_app.prefs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.l;
import androidx.fragment.app.r;

import java.util.ArrayList;
import java.util.List;

public class SlidePagerAdapter extends r
{
    static List<Fragment> fragments;

    public SlidePagerAdapter(l fm)
    {
        super(fm);
        fragments = new ArrayList<>();
    }

    @Override
    public int c()
    {
        return fragments.size();
    }

    @Override
    public Fragment p(int position)
    {
        i.a.a.f("Switched fragment to position : %s", position);
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment)
    {
        i.a.a.f("Added fragment to adapter : %s", fragment);
        fragments.add(fragment);
    }
}
