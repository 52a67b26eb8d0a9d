/*
 * Stand-in for the Android support library v4 (not served by Maven Central): the adds of a
 * transaction are carried out when it is committed.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Object[]> adds = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        adds.add(new Object[] {containerViewId, fragment, tag});
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        return this;
    }

    public int commit() {
        for (Object[] add : adds) {
            manager.add((Integer) add[0], (Fragment) add[1], (String) add[2]);
        }
        return adds.size();
    }
}
