/*
 * Stand-in for the Android support library v4 (not served by Maven Central): keeps the fragments
 * added to its activity, in the order they were added.
 */
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    public void popBackStack() {
        popBackStackImmediate();
    }

    /** Removes the fragment added last (each caller adds to the back stack); false when none is left. */
    boolean popBackStackImmediate() {
        if (fragments.isEmpty()) {
            return false;
        }
        Fragment fragment = fragments.remove(fragments.size() - 1);
        fragment.added = false;
        if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        return true;
    }

    void add(int containerViewId, Fragment fragment, String tag) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerViewId);
        fragment.activity = activity;
        fragment.tag = tag;
        fragment.added = true;
        fragments.add(fragment);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        fragment.onViewCreated(fragment.view, null);
    }
}
