/*
 * Shows a notice screen with a fixed title and the message passed to start, hides the left
 * title-bar icon and sets a white, light-mode status bar. The back-home view is the only way out:
 * it posts QANotice(true) on RxBus, then finishes.
 */
package com.design.decorate.activity.qa.success

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.design.decorate.R
import com.design.decorate.base.BaseActivity
import com.design.decorate.bean.rxbus.QANotice
import com.design.decorate.net.RxBus

class QASuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qa_success)
        findViewById<View>(R.id.back_home_tv).setOnClickListener {
            // The notice is posted before finish, so QANotice subscribers see it while this
            // activity still exists.
            RxBus.get().post(QANotice(true), QANotice::class.java)
            finish()
        }

        // A missing "MSG" extra shows empty text instead of null.
        findViewById<TextView>(R.id.text1).text = intent.getStringExtra("MSG") ?: ""

        findViewById<View>(R.id.imv_Left).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = "提示"

        BarUtils.setStatusBarLightMode(this, true)
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(applicationContext, R.color.white))
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    companion object{
        /**
         * The message travels under the "MSG" key that onCreate reads.
         */
        fun start(activity: Activity,msg:String) {
            activity.startActivity(Intent(activity,QASuccessActivity::class.java).putExtra("MSG",msg))
        }
    }
}
