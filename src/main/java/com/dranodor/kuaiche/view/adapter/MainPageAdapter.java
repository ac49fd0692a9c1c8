package com.dranodor.kuaiche.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Pages over a fixed list of fragments. */
public class MainPageAdapter extends ViewPagerAdapter {
    public MainPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
