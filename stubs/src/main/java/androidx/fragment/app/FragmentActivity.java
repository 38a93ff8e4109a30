/** Stand-in for AndroidX Fragment (androidx.fragment.app.FragmentActivity): an activity that drives its fragments' lifecycle and routes permission results to them. */
package androidx.fragment.app;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private final FragmentManager mFragments = new FragmentManager(this, null);
    private final SparseArray<Fragment> mFragmentRequests = new SparseArray<>();

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    /**
     * Keyed by the bare request code, so a second fragment asking with the same code takes over
     * the first one's result; AndroidX keeps each fragment's pending request apart.
     */
    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        mFragmentRequests.put(requestCode, fragment);
        requestPermissions(permissions, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatchState(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatchState(Fragment.INITIALIZING);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = mFragmentRequests.get(requestCode);
        if (fragment != null) {
            mFragmentRequests.remove(requestCode);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
