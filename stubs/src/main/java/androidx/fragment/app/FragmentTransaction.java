/** Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentTransaction): a batch of fragment operations that a commit carries out at once. */
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class FragmentTransaction {
    private static final int ADD = 1, ATTACH = 2, DETACH = 3, MAX = 4;

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        return op(ADD, fragment, container, tag, 0);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment, null, null, 0);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment, null, null, 0);
    }

    public FragmentTransaction setMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        // Any state other than RESUMED or STARTED becomes CREATED without a check, whereas the
        // library throws for DESTROYED.
        int max = state == Lifecycle.State.RESUMED ? Fragment.RESUMED
                : state == Lifecycle.State.STARTED ? Fragment.STARTED : Fragment.CREATED;
        return op(MAX, fragment, null, null, max);
    }

    public void commitNowAllowingStateLoss() {
        execute();
    }

    private FragmentTransaction op(int cmd, Fragment fragment, ViewGroup container, String tag, int max) {
        Op op = new Op();
        op.cmd = cmd;
        op.fragment = fragment;
        op.container = container;
        op.tag = tag;
        op.max = max;
        mOps.add(op);
        return this;
    }

    /** First every operation's bookkeeping, then each touched fragment moves once to its final state. */
    private void execute() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        Set<Fragment> touched = new LinkedHashSet<>();
        for (Op op : mOps) {
            Fragment f = op.fragment;
            touched.add(f);
            switch (op.cmd) {
                case ADD:
                    f.mFragmentManager = mManager;
                    f.mContainer = op.container;
                    f.mTag = op.tag;
                    // Adding a fragment that is already added is silently accepted here; the
                    // library throws IllegalStateException.
                    if (!mManager.mAdded.contains(f)) mManager.mAdded.add(f);
                    break;
                case ATTACH:
                    f.mDetached = false;
                    break;
                case DETACH:
                    f.mDetached = true;
                    break;
                default:
                    f.mMaxState = op.max;
                    break;
            }
        }
        for (Fragment f : touched) {
            if (f.mFragmentManager == mManager) mManager.moveToState(f);
        }
    }

    private static final class Op {
        int cmd;
        Fragment fragment;
        ViewGroup container;
        String tag;
        int max;
    }
}
