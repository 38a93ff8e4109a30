/*
 * Shows the user's profile card and sends taps on its entries to other screens. When the fragment
 * first becomes visible, and each time it becomes visible again, loadData either asks MyPresenter
 * for the user record or, while MyApplication.isLogin is false, clears the cached profile and
 * draws the logged-out state. The presenter answers through onLoadData, which stores the record in
 * userBean, saves the uid and phone through SPUtils and calls showView. onClick reads the same
 * userBean to choose between role screens, so its choices follow the last successful load or the
 * logged-out reset.
 */
package com.design.decorate.fragment.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.design.decorate.MyApplication;
import com.design.decorate.R;
import com.design.decorate.activity.auth.JoinAuthActivity;
import com.design.decorate.activity.common.CommonWebActivity;
import com.design.decorate.activity.common.FeedbackActivity;
import com.design.decorate.activity.company.CompanyManagerActivity;
import com.design.decorate.activity.company.DesignerManageActivity;
import com.design.decorate.activity.message.MyAttentionActivity;
import com.design.decorate.activity.message.MyCollectActivity;
import com.design.decorate.activity.mine.PersonMainPagerActivity;
import com.design.decorate.activity.qa.mine.MineQAActivity;
import com.design.decorate.activity.setting.SettingActivity;
import com.design.decorate.base.TBaseFragment;
import com.design.decorate.bean.user.UserBean;
import com.design.decorate.utils.SPUtils;

public class MyFragment extends TBaseFragment<IMyView, MyPresenter> implements IMyView {
    @BindView(R.id.imv_head)
    ImageView imvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_join_auth)
    TextView tvJoinAuth;
    /**
     * Visible only while showView receives a null profile, meaning logged out. It is hidden as
     * soon as a profile arrives.
     */
    @BindView(R.id.no_login_cl)
    ConstraintLayout noLoginCl;

    /**
     * Last profile delivered by the presenter. onLoadData sets it, a logged-out load clears it,
     * and the click handlers read it to pick a role screen or the profile uid.
     */
    private UserBean userBean;

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        loadData();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloading on every return to visibility means a change to MyApplication.isLogin made on
        // another screen shows up when this tab comes back.
        if (isVisible)
            loadData();
    }

    private void loadData() {
        // The flag is read on every call, so no request is sent while logged out. The else branch
        // resets userBean so that a previous session's role or uid cannot steer onClick.
        if (MyApplication.isLogin) {
            mPresenter.loadUserInfo();
        } else {
            userBean = null;
            showView(null);
        }
    }

    /**
     * One handler serves all thirteen views bound here. Each case that needs an account calls
     * isLogin() first and goes on only when it returns true.
     */
    @OnClick({R.id.tv_my_attention, R.id.tv_my_collect, R.id.tv_my_setting, R.id.tv_my_order, R.id.mine_homepage_tv,
            R.id.authenticate_iv, R.id.imv_head, R.id.tv_name, R.id.tv_join_auth, R.id.tv_suggest_back_food,
            R.id.login_or_register_tv, R.id.mine_qa_tv, R.id.tv_online_supervisor})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.login_or_register_tv:
                // The boolean is ignored here; the call is made only for its own effect.
                isLogin();
                break;
            case R.id.imv_head:
            case R.id.mine_homepage_tv:
            case R.id.tv_name:
                if (isLogin()) {//个人主页
                    startPerson();
                }
                break;
            // A role of 2 opens designer management and a role of 3 opens company management. Any
            // other role, or a null userBean while a load is still pending, opens the join flow.
            // For example, a role-3 user tapping here lands in CompanyManagerActivity.
            case R.id.tv_join_auth:
                if (isLogin()) {
                    //认证 装饰公司
                    if (userBean != null && userBean.getRole() == 2) {
                        //设计师管理
                        start2Activity(DesignerManageActivity.class);
                    } else if (userBean != null && userBean.getRole() == 3) {
                        //装饰公司
                        start2Activity(CompanyManagerActivity.class);
                    } else {
                        //加入认证
                        JoinAuthActivity.Companion.start(getContext());
                    }
                }
                break;
            // Uses the same branching as tv_join_auth. Keep both cases in step with the role
            // labels set in showView.
            case R.id.authenticate_iv:
                if (isLogin()) {
                    //认证 装饰公司
                    if (userBean != null && userBean.getRole() == 2) {
                        //设计师管理
                        start2Activity(DesignerManageActivity.class);
                    } else if (userBean != null && userBean.getRole() == 3) {
                        //装饰公司
                        start2Activity(CompanyManagerActivity.class);
                    } else {
                        //加入认证
                        JoinAuthActivity.Companion.start(getContext());
                    }
                }
                break;
            case R.id.tv_my_attention:
                if (isLogin()) {
                    start2Activity(MyAttentionActivity.class);
                }
                break;
            case R.id.tv_my_collect:
                if (isLogin()) {
                    start2Activity(MyCollectActivity.class);
                }
                break;
            // Settings, feedback and the QA screen open without the isLogin() gate.
            case R.id.tv_my_setting:
                start2Activity(SettingActivity.class);
                break;
            case R.id.tv_my_order:
                if (isLogin()) {
                    // Opens the order list as a web page in CommonWebActivity under a fixed title.
                    CommonWebActivity.start(requireActivity(), "我的订单", "https://decor.example/#/orderList");
                }
                break;
            case R.id.tv_suggest_back_food:
                start2Activity(FeedbackActivity.class);
                break;
            case R.id.tv_online_supervisor:
                if (isLogin()) {
                    CommonWebActivity.start(requireActivity(), "在线监工", "https://decor.example/#/rooms");
                }
                break;
            case R.id.mine_qa_tv:
                MineQAActivity.Companion.start(requireActivity());
                break;
        }
    }

    /**
     * Passes 0 as param1 and the cached uid as param2. If no profile has loaded yet, because the
     * request is still running or failed, it shows a toast instead of opening a page with no uid.
     */
    private void startPerson() {
        if (userBean != null) {
            Intent intent = new Intent(mActivityContext, PersonMainPagerActivity.class);
            intent.putExtra("param1", 0);
            intent.putExtra("param2", userBean.getUid());
            start2Activity(intent);
        } else {
            ToastUtils.showShort("服务异常 请稍后再试");
        }
    }

    /**
     * Sends the title and url to CommonWebActivity as the param1 and param2 extras.
     */
    private void startWeb(String title, String url) {
        Intent intent = new Intent(mActivityContext, CommonWebActivity.class);
        intent.putExtra("param1", title);
        intent.putExtra("param2", url);
        start2Activity(intent);
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    public void initTitle(ImageView imvBack, TextView tvTitle, TextView tvRight, TextView tvSubRight, ImageView imvRight, Toolbar toolbar) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onLoadData(Object data) {
        // The uid is saved as text through + "", so a numeric uid of 42 is stored as "42".
        userBean = (UserBean) data;
        SPUtils.putString("UID", userBean.getUid() + "");
        SPUtils.putString("PHONE", userBean.getPhone());
        showView(userBean);
    }

    /**
     * Draws both states from one argument, where null means logged out. It toggles the login
     * prompt and shows either the login/register label or the nickname.
     */
    private void showView(UserBean userBean) {
        noLoginCl.setVisibility(userBean == null ? View.VISIBLE : View.GONE);
        tvName.setText(userBean == null ? "登陆/注册" : userBean.getNickName());

        // Only a non-empty head URL is sent to Glide. The default head image doubles as
        // placeholder and error image, the picture is cropped to a circle, and the downloaded data
        // is kept in the disk cache.
        if (userBean != null && !TextUtils.isEmpty(userBean.getHeadUrl())) {
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .error(R.mipmap.img_my_default_head)
                    .placeholder(R.mipmap.img_my_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            Glide.with(mActivityContext).load(userBean.getHeadUrl()).apply(options).into(imvHead);
        } else {
            imvHead.setImageResource(R.mipmap.img_my_default_head);
        }
        //2：设计师 3：装饰公司
        if (userBean == null) {
            // This label choice mirrors the role branching in onClick, so the text matches the
            // screen a tap opens. Unknown roles fall back to the join label.
            tvJoinAuth.setText(R.string.join_auth);
        } else if (userBean.getRole() == 2) {
            tvJoinAuth.setText(R.string.designer_manage);
        } else if (userBean.getRole() == 3) {
            tvJoinAuth.setText(R.string.company_manage);
        } else {
            tvJoinAuth.setText(R.string.join_auth);
        }
    }

    /**
     * A failed response leaves the view as it is, so the earlier profile or the logged-out state
     * stays on screen.
     */
    @Override
    public void onLoadError(String msg) {

    }

    @Override
    public void onNetError(String msg) {

    }
}
