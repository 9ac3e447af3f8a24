/*
 * Pages through fragments registered with addFragment and titles each tab from a parallel list, so
 * addFragment must run before the pager reads the count. It also keeps the fragment currently
 * instantiated at each position in a SparseArray, so callers can reach it through
 * getInstantiatedFragment.
 */
package com.caldano.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<androidx.fragment.app.Fragment> fragments = new ArrayList<androidx.fragment.app.Fragment>();
    private List<String> titles = new ArrayList<String>();
    private SparseArray<androidx.fragment.app.Fragment> instantiatedFragments = new SparseArray<>();

    public TabFragmentAdapter(androidx.fragment.app.FragmentManager fragManager, ViewPager pager, String parentTag){
        super(fragManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Stores whatever instance the superclass returns, which may be one it already holds
        // rather than a fresh getItem result.
        instantiatedFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        instantiatedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public void addFragment(androidx.fragment.app.Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public Fragment getInstantiatedFragment(int position) {
        // Returns null when no fragment is instantiated at that position.
        return instantiatedFragments.get(position);
    }


}
