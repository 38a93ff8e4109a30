/** Stand-in for AndroidX AppCompat (androidx.appcompat.app.AppCompatActivity): the FragmentActivity that every screen builds on. */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
