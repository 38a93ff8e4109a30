/*
 * Bridge of methods exposed to JavaScript in an AgentWeb page. The page calls them to open the
 * photo picker, save or read the login token, close itself, get the user id, start a WeChat
 * payment, open a one-to-one chat or change the title. Each call acts on the activity passed to
 * the constructor. The payment result goes back to the page through its payResultCallback
 * function, and the token and user id live in SPUtils storage shared with the rest of the app.
 */
package com.design.decorate.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.design.decorate.activity.common.CommonWebActivity;
import com.design.decorate.activity.common.TransparentTitleWebPresenter;
import com.design.decorate.activity.im.IMChatActivity;
import com.design.decorate.activity.login.LoginActivity;
import com.design.decorate.base.AbsBaseActivity;
import com.design.decorate.utils.SPUtils;
import com.design.decorate.utils.WeChatUtils;
import com.just.agentweb.AgentWeb;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

public class AndroidInterface {

    private AgentWeb agent;
    private Activity activity;

    public AndroidInterface(AgentWeb agent, Activity activity) {
        this.agent = agent;
        this.activity = activity;
    }

    /**
     * 调起手机相册选择
     */
    @JavascriptInterface
    public void selecetPic() {
        // Only a TransparentTitleWebPresenter can request the picker permission; with any other
        // activity or presenter the call does nothing.
        if (activity instanceof AbsBaseActivity &&
                ((AbsBaseActivity) activity).getPresenter() instanceof TransparentTitleWebPresenter) {
            if (((AbsBaseActivity) activity).getPresenter() != null) {
                ((TransparentTitleWebPresenter) ((AbsBaseActivity) activity).getPresenter()).requestSelectPicPermissions();
            }
        }
    }

    /**
     * 登录成功
     *
     * @param token 登录token
     */
    @JavascriptInterface
    public void loginSucess(String token) {
        // A null or empty token is ignored, so a previously saved token stays in place.
        if (!TextUtils.isEmpty(token)) {
            SPUtils.putString("token", token);
        }
    }

    @JavascriptInterface
    public String getToken() {
        return SPUtils.getString("token");
    }

    /**
     * 销毁当前页面
     */
    @JavascriptInterface
    public void finishWeb() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns the stored UID, or, when none is stored, opens the login screen and returns null to
     * the page.
     */
    @JavascriptInterface
    public String getUserId() {
        Log.e("AndroidInterface", "getUserId()");
        String uid = SPUtils.getString("UID", "");
        if (TextUtils.isEmpty(uid)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            return uid;
        }
        return null;
    }

    @JavascriptInterface
    public void goPay(String json) {
        Log.e("AndroidInterface", "goPay(" + json + ")");
        try {
            // The page sends WeChat's pay request fields; WeChat's result code goes back to it.
            JSONObject order = new JSONObject(json);
            // appId falls back to the app's own WeChat id when the page leaves it out; other
            // missing fields become empty strings, as optString returns "" by default.
            WeChatUtils.INSTANCE.pay(activity, order.optString("appId", WeChatUtils.WX_APP_ID),
                    order.optString("partnerId"), order.optString("prepayId"), order.optString("nonceStr"),
                    order.optString("sign"), order.optString("timeStamp"), (code, msg, transaction) -> {
                        // Only the result code reaches the page, as a string; msg and transaction
                        // are dropped.
                        agent.getJsAccessEntrace().quickCallJs("payResultCallback", String.valueOf(code));
                        return Unit.INSTANCE;
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到单聊页面
     *
     * @param id   im系统id
     * @param name 名字
     */
    @JavascriptInterface
    public void jumpChatPage(String id, final String name) {
        ChatInfo info = new ChatInfo();
        // C2C with an empty group type marks a one-to-one conversation rather than a group.
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setGroupType("");
        info.setId(id);
        info.setChatName(name);
        Intent chatIntent = new Intent(activity, IMChatActivity.class);
        chatIntent.putExtra("chatInfo", info);
        activity.startActivity(chatIntent);
    }

    @JavascriptInterface
    public void changeTitleName(final String name) {
        Log.e("AndroidInterface", "changeTitleName(" + name + ")");
        try {
            // JavaScript bridge calls run off the main thread, so the view update is posted to the
            // UI thread; on any activity other than CommonWebActivity the title stays unchanged.
            activity.runOnUiThread(() -> {
                if (activity instanceof CommonWebActivity) {
                    ((CommonWebActivity) activity).tvTitle.setText(name);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while posting reach this toast; errors inside the runnable
            // happen later on the UI thread.
            ToastUtils.showShort("修改失败");
        }

    }
}
