package com.design.decorate

import com.design.decorate.activity.main.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTest() {
    @Test
    fun launcherShowsPrivacyDialog() {
        val splash = launch(SplashActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        println("Started ${splash.javaClass.simpleName}; privacy dialog showing: ${dialog?.isShowing}")
        assertTrue(dialog!!.isShowing)
    }
}
