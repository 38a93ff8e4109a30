package com.design.decorate

import com.design.decorate.activity.main.MainActivity
import com.design.decorate.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {
    @Test
    fun phoneLoginStoresTokenAndOpensMain() {
        val main = login("13800000005")
        assertTrue(main is MainActivity)
        assertTrue(SPUtils.getString("token").isNotEmpty())
        assertEquals("13800000005", SPUtils.getString("PHONE"))
        assertTrue(MyApplication.isLogin)
    }
}
