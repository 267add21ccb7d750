/*
 * Supplies TabbedActivity's ViewPager with fragments stored by position. addFragment appends at
 * index size(), so positions run from 0 to n-1 in the order tabs were added. instantiateItem
 * replaces the stored entry with the fragment the FragmentManager actually returns, so getItem
 * yields the attached instance.
 */
package app.activities;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import activity.BaseActivity;

final class TabsPagerAdapter extends FragmentPagerAdapter {
        private final SparseArray fragments;
        private final SparseArray titles;

        public TabsPagerAdapter(BaseActivity activity) {
            super(activity.getSupportFragmentManager());
            fragments = new SparseArray<>();
            titles = new SparseArray<>();
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager may return an existing fragment rather than the one
            // that was added.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, f);
            return f;
        }

        protected final void addFragment(Fragment fragment, String title) {
            // The title is stored first so that both use the same index; with two tabs present,
            // both the new title and the new fragment go to index 2.
            titles.put(fragments.size(), title);
            fragments.put(fragments.size(), fragment);
            notifyDataSetChanged();
        }
    }
