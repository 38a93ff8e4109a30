package com.design.decorate.wxapi

import com.design.decorate.utils.WeChatUtils

//微信支付返回Activity
class WXPayEntryActivity : WeChatUtils.WXPayActivityImpl()
