/*
 * Edits three store-size counts. The screen opens with int extras `param1` to `param3`, which
 * pre-fill the fields. The toolbar's right-hand text acts as the save button and sends the trimmed
 * texts to `CompanySizePresenter` as a map. `submit` shows a loading indicator, and every
 * presenter callback dismisses it. Only success shows a toast and closes the screen.
 */
package com.design.decorate.activity.company

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.OnClick

import com.blankj.utilcode.util.ToastUtils
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.utils.ResUtils

class CompanySizeActivity : AbsBaseActivity<ICompanySizeView, CompanySizePresenter>(), ICompanySizeView {
    @JvmField
    @BindView(R.id.edt_person_num)
    var edtPersonNum: EditText? = null

    @JvmField
    @BindView(R.id.edt_shop_num)
    var edtShopNum: EditText? = null

    @JvmField
    @BindView(R.id.edt_group_num)
    var edtGroupNum: EditText? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_company_size
    }

    override fun initView() {
        // A missing extra falls back to 0, so the field shows "0" rather than staying blank.
        edtPersonNum!!.setText(intent.getIntExtra("param1", 0).toString())
        edtShopNum!!.setText(intent.getIntExtra("param2", 0).toString())
        edtGroupNum!!.setText(intent.getIntExtra("param3", 0).toString())
    }

    @OnClick(R.id.tv_right)
    fun onClick(view: View) {
        when (view.id) {
            R.id.tv_right -> {
                submit()
            }
        }
    }

    /**
     * 保存门店规模信息
     * */
    private fun submit() {
        // The predicate trims leading and trailing characters with codes up to and including
        // space, which removes control characters as well as blanks. An empty field is sent as "".
        val stylistCount = edtPersonNum!!.text.toString().trim { it <= ' ' }
        val shopCount = edtShopNum!!.text.toString().trim { it <= ' ' }
        val groupCount = edtGroupNum!!.text.toString().trim { it <= ' ' }
        // The indicator stays up until one of the three view callbacks below dismisses it.
        showLoading()
        // A `HashMap<String, String>` is accepted where `Map<String, Any>` is expected, because
        // Kotlin's read-only Map is covariant in its value type.
        val map = HashMap<String, String>()
        map["stylistCount"] = stylistCount
        map["shopCount"] = shopCount
        map["bulid"] = groupCount
        presenter!!.changeCompanyMes(map)
    }

    override fun initTitle(
        ivBack: ImageView?,
        tvBack: TextView?,
        titleName: TextView?,
        tvRightTitle: TextView?,
        ivRight: ImageView?,
        toolbar: Toolbar?
    ) {
        titleName!!.setText(R.string.company_size)
        // This right-hand title is the `tv_right` view that `onClick` routes to `submit`.
        tvRightTitle!!.visibility = View.VISIBLE
        tvRightTitle.setText(R.string.save)
        tvRightTitle.setTextColor(ResUtils.getColor(R.color.color_fd4d))
    }

    override fun createPresenter(): CompanySizePresenter {
        return CompanySizePresenter()
    }

    override fun onLoadData(obj: Any?) {
        dismissLoading()
        // The returned data is not used; success only confirms the save and closes the screen.
        ToastUtils.showShort("修改成功")
        finish()
    }

    /**
     * Errors only hide the indicator. The message is not shown, and the screen stays open with the
     * entered values so the user can save again.
     */
    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }
}
