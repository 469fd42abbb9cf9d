/*
 * Supplies a FragmentPagerAdapter with a caller-owned list of fragments and an optional parallel
 * list of tab titles. The page count and each page come straight from the fragment list, so
 * position i maps to element i, and both lists are held by reference.
 */
package com.android.baselib.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> mFragments;
    private List<CharSequence> mTitles;

    public FragmentAdapter(@NonNull FragmentManager fm, List<T> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    public FragmentAdapter(@NonNull FragmentManager fm, List<T> fragments, List<CharSequence> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @NonNull
    @Override
    public T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (container != null) {
            container.invalidate();
        }
        super.finishUpdate(container);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With titles given, position i reads titles.get(i), so the title list needs at least as
        // many entries as the fragment list; without titles the base adapter's default is
        // returned.
        return mTitles == null ? super.getPageTitle(position) : mTitles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
