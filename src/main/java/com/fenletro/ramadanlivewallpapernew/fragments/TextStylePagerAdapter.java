package com.fenletro.ramadanlivewallpapernew.fragments;

import androidx.fragment.app.c;
import androidx.fragment.app.i;
import androidx.fragment.app.n;

/**
 * Two-tab pager. Position 0 is fonts and position 1 is color.
 */
public class TextStylePagerAdapter extends n {

    private String[] tabTitles = new String[]{"Fonts", "Color"};

    /**
     * behavior is accepted but not passed to the superclass.
     */
    public TextStylePagerAdapter(i fm, int behavior) {
        super(fm);
    }

    @Override
    public c a(int position) {
        switch (position) {
            case 0:
                return new FontFragment();
            case 1:
                return new TextStyleFragment();
        }
        // Returned only for positions outside the tab count.
        return null;
    }

    @Override
    public int b() {
        return tabTitles.length;
    }

    @Override
    public CharSequence b(int position) {
        return tabTitles[position];
    }
}
