/*
 * Gives subclass fragments their host activity cast to BaseActivity; any other host type fails
 * with ClassCastException.
 */
package app.activities;

import androidx.fragment.app.Fragment;

import activity.BaseActivity;

public abstract class BaseFragment extends Fragment {
    protected final BaseActivity getBaseActivity(){
        return (BaseActivity) getActivity();
    }
}
