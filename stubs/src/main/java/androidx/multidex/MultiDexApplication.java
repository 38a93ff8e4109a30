/** Stand-in for AndroidX MultiDex (androidx.multidex.MultiDexApplication): an Application; on this JVM every class is already loadable. */
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
