/** Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentTransaction): a batch of fragment operations that a commit carries out at once. */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class FragmentTransaction {
    private static final int ADD = 1, REMOVE = 2, SHOW = 3, HIDE = 4, ATTACH = 5, DETACH = 6, MAX = 7;

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, fragment, 0, null, tag, 0);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, fragment, containerViewId, null, tag, 0);
    }

    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        return op(ADD, fragment, container.getId(), container, tag, 0);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        for (Fragment old : mManager.mAdded) {
            if (old.mContainerId == containerViewId && old != fragment) remove(old);
        }
        return add(containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment, 0, null, null, 0);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment, 0, null, null, 0);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment, 0, null, null, 0);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment, 0, null, null, 0);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment, 0, null, null, 0);
    }

    public FragmentTransaction setMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        int max = state == Lifecycle.State.RESUMED ? Fragment.RESUMED
                : state == Lifecycle.State.STARTED ? Fragment.STARTED : Fragment.CREATED;
        return op(MAX, fragment, 0, null, null, max);
    }

    public int commit() {
        execute();
        return 0;
    }

    public int commitAllowingStateLoss() {
        execute();
        return 0;
    }

    public void commitNow() {
        execute();
    }

    public void commitNowAllowingStateLoss() {
        execute();
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerId, ViewGroup container, String tag, int max) {
        Op op = new Op();
        op.cmd = cmd;
        op.fragment = fragment;
        op.containerId = containerId;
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
                    f.mContainerId = op.containerId;
                    f.mContainer = op.container;
                    if (op.tag != null) f.mTag = op.tag;
                    f.mRemoving = false;
                    f.mAdded = true;
                    if (!mManager.mAdded.contains(f)) mManager.mAdded.add(f);
                    break;
                case REMOVE:
                    f.mRemoving = true;
                    break;
                case SHOW:
                case HIDE:
                    boolean hidden = op.cmd == HIDE;
                    if (f.mHidden != hidden) {
                        f.mHidden = hidden;
                        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
                        f.onHiddenChanged(hidden);
                    }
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
            if (f.mFragmentManager != mManager) continue;
            mManager.moveToState(f);
            if (f.mRemoving) {
                mManager.mAdded.remove(f);
                f.mRemoving = false;
                f.mAdded = false;
                f.mFragmentManager = null;
            }
        }
    }

    private static final class Op {
        int cmd;
        Fragment fragment;
        int containerId;
        ViewGroup container;
        String tag;
        int max;
    }
}
