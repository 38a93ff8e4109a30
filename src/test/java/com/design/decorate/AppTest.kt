package com.design.decorate

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.junit.Assert.fail
import android.widget.CheckBox
import android.widget.EditText
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.net.client.ShopNet
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.tencent.qcloud.tim.uikit.TUIKit
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

/** Starts the stand-in server once, points the app's setting at it, and drives screens as a user does. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (!::server.isInitialized) {
                server = StubServer.start(0, "stubs/seed.json")
                System.setProperty("decorate.server", server.baseUrl())
            }
        }
    }

    val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds, letting background replies arrive. */
    fun waitFor(what: String = "condition", seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private val started = ArrayList<ActivityController<out Activity>>()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { started.add(it) }.setup().get()

    /** Closes what the test opened, so that no screen, subscription or IM login outlives it. */
    @After
    fun closeScreens() {
        started.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        TUIKit.unInit()
        MyApplication.imInit = false
    }

    /** Logs in through LoginActivity with the code that the server's SMS outbox holds; returns MainActivity. */
    fun login(phone: String = "13800000001"): Activity {
        val login = launch(LoginActivity::class.java)
        login.view<EditText>(R.id.edt_phone).setText(phone)
        login.click(R.id.tv_get_code)
        waitFor("the code to be sent") { login.text(R.id.tv_get_code).endsWith("s后重试") }
        login.view<EditText>(R.id.edt_code).setText(smsCode(phone))
        login.view<CheckBox>(R.id.btn_agree).isChecked = true
        login.click(R.id.bt_login)
        return next()
    }

    /** A phone number that no earlier test has used. */
    fun fresh() = "1391" + (System.nanoTime() % 10000000).toString().padStart(7, '0')

    fun smsCode(phone: String) = server.smsOutbox().last { it.startsWith("$phone:") }.substringAfter(':')

    /** The Intent of the next activity that the app asks for. */
    fun nextIntent(): Intent {
        var intent: Intent? = null
        waitFor("an activity to start") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Starts, as the system would, the next activity that the app asked for. */
    fun next(): Activity {
        val intent = nextIntent()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(cls, intent)
    }

    /** Puts a single new picture in the folder the picker offers, and grants what the picker needs; returns its name. */
    fun picture(width: Int = 8, height: Int = 8): String {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        dir.listFiles()?.forEach { it.delete() }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val name = "pick${System.nanoTime()}"
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return name
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** A finger drags the list down from its top and lets go; returns once the refresh spinner is gone. */
    fun pull(refresh: SmartRefreshLayout) {
        waitFor("an earlier refresh to end") { refresh.state == RefreshState.None }
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        waitFor("the refresh to end") { refresh.state == RefreshState.None }
    }

    /**
     * Starts the stand-in server again on its port, from stubs/seed.json as [edit] changes it; its logins are gone.
     * Waits until the app's requests reach it.
     */
    fun reseed(edit: (JsonObject) -> Unit = {}) {
        val seed = JsonParser.parseString(File("stubs/seed.json").readText()).asJsonObject.also(edit)
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        val port = server.port()
        server.stop()
        server = StubServer.start(port, file.path)
        waitFor("the server to answer") { runCatching { ShopNet.shopDetail(1L).blockingFirst() }.isSuccess }
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)
    fun Activity.text(id: Int): String = view<TextView>(id).text.toString()
    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun Activity.click(id: Int) { view<View>(id).performClick(); idle() }
}
