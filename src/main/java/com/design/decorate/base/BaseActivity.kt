/*
 * Common activity base that registers each instance with AppManager for its lifetime and sets a
 * window flag on creation. It hides the soft keyboard when the activity is destroyed or when a
 * touch lands outside the focused EditText.
 */
package com.design.decorate.base

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.design.decorate.utils.AppManager
import com.design.decorate.utils.KeyboardUtils

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag and the mask are the same constant, so only that bit is set and other window
        // flags are left alone.
        window.setFlags(FLAG_HOMEKEY_DISPATCHED, FLAG_HOMEKEY_DISPATCHED)
        AppManager.getAppManager().addActivity(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    fun hideKeyBoard() {
        KeyboardUtils.hideSoftInput(this)
    }

    fun showKeyBoard() {
        val view = currentFocus
        if (view != null) {
            val mInputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }


    override fun onDestroy() {
        hideKeyBoard()
        AppManager.getAppManager().removeActivity(this)
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and the event is still dispatched normally afterwards.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                im.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are strict, so a touch exactly on an edge counts as outside. With left at
            // 100 and width 200, x = 300 hides the keyboard.
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // A null focus or a view that is not an EditText never hides the keyboard.
        return false
    }

    companion object {
        /**
         * As written, the hex literal exceeds Int range, so it is a Long narrowed with toInt().
         */
        const val FLAG_HOMEKEY_DISPATCHED = 0x80000000.toInt()
    }
}
