/** Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentManager): holds the fragments of an activity or parent fragment and moves them with its host's state. */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    final FragmentActivity mActivity;
    final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) return mAdded.get(i);
        }
        return null;
    }

    /**
     * Detached fragments stay listed and are returned here; the library drops a detached fragment
     * from its added list, so getFragments omits it.
     */
    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(mAdded));
    }

    FragmentActivity getActivity() {
        return mActivity != null ? mActivity : mParent.mActivity;
    }

    void dispatchState(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mAdded)) moveToState(f);
    }

    void moveToState(Fragment f) {
        int target = Math.min(mState, f.mMaxState);
        if (f.mDetached) target = Math.min(target, Fragment.CREATED);
        f.moveTo(target);
    }
}
