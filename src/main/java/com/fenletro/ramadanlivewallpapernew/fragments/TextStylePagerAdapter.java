/*
 * Supplies the two pages of the text-style pager: a new FontFragment at position 0 and a new
 * TextStyleFragment at position 1. The page count and titles both come from tabTitles.
 */
package com.fenletro.ramadanlivewallpapernew.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TextStylePagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles = new String[]{"Fonts", "Color"};

    public TextStylePagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FontFragment();
            case 1:
                return new TextStyleFragment();
        }
        // Reached only for positions beyond the two cases, so adding a title also needs a new
        // case.
        return null;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
