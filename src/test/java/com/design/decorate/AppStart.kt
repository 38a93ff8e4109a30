package com.design.decorate

import android.app.Activity
import com.design.decorate.activity.main.SplashActivity
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command (`mvn -q test -Dtest=AppStart`): starts the stand-in server with its seed file, then
 * the manifest's launcher activity under Robolectric, as the phone would, and prints the screen it reached.
 * Not a job test: surefire's default run leaves it out (its name does not end in Test).
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = launch(Class.forName(launcher.component!!.className) as Class<Activity>, launcher)
        val dialog = ShadowDialog.getLatestDialog()
        println("Stand-in server at ${server.baseUrl()}")
        println("Screen reached: ${screen.javaClass.simpleName}" +
                if (screen is SplashActivity && dialog?.isShowing == true) ", with its privacy dialog" else "")
    }
}
