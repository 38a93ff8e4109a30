/** Stand-in for AndroidX Fragment (androidx.fragment.app.Fragment): a piece of UI whose state follows its host and manager. */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    int mMaxState = RESUMED;
    FragmentActivity mActivity;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    ViewGroup mContainer;
    String mTag;
    boolean mDetached;
    View mView;
    private Bundle mArguments;
    private LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public Context getContext() {
        return mActivity;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public final FragmentActivity requireActivity() {
        if (mActivity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mActivity;
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        return mView;
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireActivity());
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(null, this);
            mChildFragmentManager.mState = mState;
        }
        return mChildFragmentManager;
    }

    public final boolean isResumed() {
        return mState >= RESUMED;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Returns null in every case; AndroidX's default inflates the layout id given to its
     * Fragment(int) constructor, which this stub lacks.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** Steps this fragment up or down, one state at a time, to the target state. */
    void moveTo(int target) {
        while (mState < target) {
            int from = mState;
            if (from == INITIALIZING) performCreate();
            else if (from == CREATED) performCreateView();
            else if (from == VIEW_CREATED) performStep(STARTED, Lifecycle.Event.ON_START);
            else performStep(RESUMED, Lifecycle.Event.ON_RESUME);
            if (mState == from) return;
        }
        while (mState > target) {
            if (mState == RESUMED) performStepDown(STARTED, Lifecycle.Event.ON_PAUSE);
            else if (mState == STARTED) performStepDown(VIEW_CREATED, Lifecycle.Event.ON_STOP);
            else if (mState == VIEW_CREATED) performDestroyView();
            else performDestroy();
        }
    }

    private void performCreate() {
        if (mLifecycle.getCurrentState() == Lifecycle.State.DESTROYED) mLifecycle = new LifecycleRegistry(this);
        mActivity = mFragmentManager.getActivity();
        // Saved state is never passed: onCreate, onCreateView and onViewCreated always get null,
        // whereas AndroidX hands over the saved Bundle when a fragment is restored.
        onCreate(null);
        mState = CREATED;
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchState(CREATED);
    }

    private void performCreateView() {
        View view = onCreateView(getLayoutInflater(), mContainer, null);
        mView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            mContainer.addView(view);
            onViewCreated(view, null);
        }
        mState = VIEW_CREATED;
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchState(VIEW_CREATED);
    }

    private void performStep(int state, Lifecycle.Event event) {
        if (state == RESUMED) onResume();
        mState = state;
        mLifecycle.handleLifecycleEvent(event);
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchState(state);
    }

    private void performStepDown(int state, Lifecycle.Event event) {
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchState(state);
        mLifecycle.handleLifecycleEvent(event);
        if (state == STARTED) onPause();
        mState = state;
    }

    private void performDestroyView() {
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchState(CREATED);
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
        mState = CREATED;
    }

    private void performDestroy() {
        if (mChildFragmentManager != null) mChildFragmentManager.dispatchState(INITIALIZING);
        mChildFragmentManager = null;
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        mState = INITIALIZING;
        mActivity = null;
    }
}
