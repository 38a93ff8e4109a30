/*
 * Shows a certification entry screen with a back button, a fixed title and two options. Each
 * option opens an in-app web page. start launches the screen from any Context and does nothing
 * when the context is null. onCreate sets the layout first, since the findViewById lookups depend
 * on it, and then styles the system bars with ImmersionBar.
 */
package com.design.decorate.activity.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.design.decorate.R
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.base.BaseActivity
import com.design.decorate.utils.ResUtils
import com.gyf.barlibrary.ImmersionBar

class JoinAuthActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, JoinAuthActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application
                // context, start this Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_auth)

        // The back button calls onBackPressed, so it acts like the system back key.
        findViewById<View>(R.id.rl_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_title).setText(R.string.join_auth)

        // Dark status-bar icons keep them readable on the white bar. titleBarMarginTop pushes the
        // toolbar below the status bar.
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.color_f3f4f5)
            .titleBarMarginTop(R.id.toolbar)
            .init()

        // Each option passes a localized title from ResUtils and a fixed URL to CommonWebActivity.
        findViewById<View>(R.id.tv_company_auth).setOnClickListener {
            CommonWebActivity.start(
                this, ResUtils.getString(R.string.company_auth),
                "https://app.example/#/enterpriseCertification"
            )
        }

        findViewById<View>(R.id.tv_designer_auth).setOnClickListener {
            CommonWebActivity.start(
                this, ResUtils.getString(R.string.designer_auth),
                "https://app.example/#/designerCertification"
            )
        }
    }

}
