/*
 * Wallet and card screen that supplies its layout, sets the toolbar title from a string resource
 * and creates its presenter. The load, error and view setup hooks have empty bodies. The title
 * view argument may be null, so the title is set only through a safe call.
 */
package com.design.decorate.activity.mine

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity

class MyWalletAndCardActivity : AbsBaseActivity<IMyWalletAndCardView, MyWalletAndCardPresenter>(), IMyWalletAndCardView{

    override fun onLoadError(msg: String?) {
    }

    override fun onNetError(msg: String?) {
    }

    override fun onLoadData(o: Any?) {
    }

    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName?.setText(R.string.wallet_and_card)
    }

    override fun initView() {
    }

    override fun createPresenter(): MyWalletAndCardPresenter {
        return MyWalletAndCardPresenter()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_wallet_and_card
    }
}
