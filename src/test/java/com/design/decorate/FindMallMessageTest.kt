/*
 * Robolectric tests for the find, mall and messages tabs of the main screen and for the screens
 * those tabs open. They cover the company and hot-item lists, the address picker fed by a fake
 * location from the amap.location system property, paged goods that survive a failed load, IM
 * conversations with chat forwarding, and the read state of interaction and centre messages. Views
 * are found by their exact visible text through small View and Activity extensions, and tab()
 * reaches a page by tapping its tab as a user would. The location property is cleared after every
 * test, and tests that rename the company or reseed the server restore them in finally blocks.
 */
package com.design.decorate

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.activity.address.SelectAddressActivity
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.common.VideoPlayActivity
import com.design.decorate.activity.detail.ShopDetailActivity
import com.design.decorate.activity.im.IMChatActivity
import com.design.decorate.activity.im.forward.ForwardChatActivity
import com.design.decorate.activity.message.InteractiveMessageListActivity
import com.design.decorate.activity.message.MessageCenterActivity
import com.design.decorate.net.client.LoginNet
import com.design.decorate.net.client.MainNet
import com.design.decorate.net.client.UserNet
import com.design.decorate.utils.SPUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

class FindMallMessageTest : AppTest() {

    @After
    fun forgetLocation() = System.clearProperty("amap.location").let { }

    @Test
    fun findShowsBannersHotItemsAndCompaniesThatOpen() {
        val find = tab(login(), 1)
        waitFor("companies") { find.has("美家装饰·天河店") }
        assertEquals("/2", find.findViewById<TextView>(R.id.banner_count_tv).text.toString())
        val hot = find.findViewById<View>(R.id.hot_module_rv)
        assertTrue(hot.has("热门文章") && hot.has("热门视频") && hot.has("软装搭配小技巧"))
        // row() climbs to the list row, so the rating is checked in the same row as the company
        // name.
        assertTrue(find.textOf("美家装饰·天河店").row().has("4.5分"))

        find.textOf("美家装饰·天河店").row().performClick()
        val shop = nextIntent()
        assertEquals(ShopDetailActivity::class.java.name, shop.component!!.className)
        // SHOP_ID is read back as a Long.
        assertEquals(3L, shop.getLongExtra("SHOP_ID", 0))

        // clickable() climbs to the nearest ancestor with a click listener, because the title
        // TextView itself may not have one.
        hot.textOf("软装搭配小技巧").clickable().performClick()
        val video = nextIntent()
        assertEquals(VideoPlayActivity::class.java.name, video.component!!.className)
        assertEquals(3, video.getIntExtra("param1", 0))
    }

    @Test
    fun locationFillsFindTitleAndPickedDistrictReloadsFind() {
        System.setProperty("amap.location", "广东省,深圳市,福田区,440304,22.52,114.05")
        allowLocation()
        val find = tab(login("13800000006"), 1)
        waitFor("the located city") { find.findViewById<TextView>(R.id.title).text.toString() == "深圳市福田区" }
        // The company row must show the current name before the rename below, so that the rename
        // can only appear after a reload.
        waitFor("companies") { find.textOf("美家装饰·天河店").row().has("美家装饰") }
        // meanwhile the company renames itself: only a reload from page 1 shows it
        MainNet.changeCompanyMes(mapOf<String, Any>("easyname" to "美家装饰新名")).blockingFirst()
        try {
            find.findViewById<View>(R.id.choice_location_v).performClick()
            val picker = next()
            waitFor("provinces") { picker.has("广东省") && picker.has("北京市") && picker.has("深圳市福田区") }
            picker.textOf("广东省").performClick()
            waitFor("cities") { picker.shown(R.id.city_rv).has("广州市") }
            // Back from the city level returns to the provinces instead of closing the picker.
            picker.onBackPressed()
            assertTrue(picker.view<View>(R.id.province_rv).isShown && !picker.view<View>(R.id.city_rv).isShown)
            picker.textOf("广东省").performClick()
            waitFor("cities") { picker.shown(R.id.city_rv).has("深圳市") }
            picker.shown(R.id.city_rv).textOf("深圳市").performClick()
            waitFor("districts") { picker.shown(R.id.district_rv).has("南山区") }
            picker.onBackPressed()
            assertTrue(picker.view<View>(R.id.city_rv).isShown && !picker.view<View>(R.id.district_rv).isShown)
            picker.shown(R.id.city_rv).textOf("深圳市").performClick()
            waitFor("districts") { picker.shown(R.id.district_rv).has("南山区") }
            picker.shown(R.id.district_rv).textOf("南山区").performClick()
            // Picking a district closes the picker straight away.
            assertTrue(picker.isFinishing)
            waitFor("the picked district") { find.findViewById<TextView>(R.id.title).text.toString() == "深圳市南山区" }
            waitFor("the reloaded list") { find.textOf("美家装饰·天河店").row().has("美家装饰新名") }
        } finally {
            // Puts the company name back even when an assertion has failed.
            MainNet.changeCompanyMes(mapOf<String, Any>("easyname" to "美家装饰")).blockingFirst()
        }
    }

    @Test
    fun locationFailureOffersARetryInThePickerHeader() {
        // No location property is set here, so the first fix fails.
        allowLocation()
        val picker = launch(SelectAddressActivity::class.java)
        val header = picker.view<TextView>(R.id.address_tv)
        waitFor("the failed fix") { header.text.toString() == "定位失败 点我重新定位" }
        assertEquals("定位失败", lastToast())
        // The property is set only now, so the retry tap gets a fix.
        System.setProperty("amap.location", "广东省,深圳市,福田区,440304,22.52,114.05")
        header.performClick()
        waitFor("the located district") { header.text.toString() == "深圳市福田区" }
    }

    @Test
    fun mallShowsBrandsAndPricedGoodsThatOpen() {
        val mall = tab(login(), 2)
        waitFor("goods") { mall.has("实木复合地板 每平米") && mall.has("北欧家居") }
        val goods = mall.textOf("实木复合地板 每平米").row()
        assertEquals("￥168", goods.findViewById<TextView>(R.id.commodity_price_tv).text.toString())
        val old = goods.findViewById<TextView>(R.id.commodity_old_price_tv)
        assertEquals("￥238", old.text.toString())
        // The old price must be drawn struck through, which is checked through the STRIKE_THRU
        // flag on its paint.
        assertTrue(old.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // Goods seeded as taken off sale must not be listed.
        assertFalse(mall.has("下架样品 衣柜门"))
        assertTrue(mall.findViewById<View>(R.id.goods_list_rv).textOf("没有更多了").isShown)

        mall.textOf("北欧家居").row().performClick()
        val brand = nextIntent()
        assertEquals(CommonWebActivity::class.java.name, brand.component!!.className)
        assertEquals("北欧家居", brand.getStringExtra("param2"))
        // A brand row opens the common web screen, with the brand name as its title and a
        // goodsList URL carrying the brand's id.
        assertTrue(brand.getStringExtra("param1")!!.endsWith("goodsList?id=b1"))
        goods.performClick()
        // A goods row opens a goodsDetail URL carrying that item's id.
        assertTrue(nextIntent().getStringExtra("param1")!!.endsWith("goodsDetail?id=g1"))
    }

    @Test
    fun mallAsksForAFailedPageAgainAndEndsAFailedRefresh() {
        val more = { seed: JsonObject ->
            for (i in 10..40) seed.getAsJsonArray("goods").add(JsonParser.parseString("""{"id":"g$i","cover":"{base}img/goods1.png",
                "name":"商品$i","price":1.0,"marketPrice":2.0,"status":"1","createTime":"2024-06-%02dT00:00:00Z"}""".format(i - 9)))
        }
        reseed(more)
        try {
            val mall = tab(login(), 2)
            val goods = mall.findViewById<RecyclerView>(R.id.goods_list_rv)
            val count = { (goods.adapter as BaseQuickAdapter<*, *>).data.size }
            // The first page is complete once the adapter holds 30 items.
            waitFor("the first page") { count() == 30 }
            server.stop()
            // A large scroll triggers load-more while the server is stopped, so that request
            // fails.
            goods.scrollBy(0, 1_000_000)
            waitFor("the failed page") { mall.findViewById<View>(R.id.load_more_load_fail_view)?.isShown == true }
            reseed(more)
            (mall.findViewById<View>(R.id.load_more_load_fail_view).parent as View).performClick()
            // The retry has worked once the adapter grows from 30 to 35 items.
            waitFor("the next page") { count() == 35 }
            server.stop()
            // A pull refresh with the server stopped has to end as a failed refresh, which is what
            // the test name requires.
            pull(mall.findViewById(R.id.mall_home_srl))
        } finally {
            reseed()
        }
    }

    @Test
    fun messagesTabShowsImStateUnreadCountAndConversations() {
        // the shop owner (IM user 3) writes to 小明 (1) from another device, and 业主老王 follows him
        val im = V2TIMManager.getInstance()
        // Signs in to IM as user 3 with a fixed signature, sends user 1 a text message and signs
        // out again before the app logs in.
        im.login("3", "sig-3", null)
        waitFor("IM user 3") { im.loginUser == "3" }
        im.messageManager.sendMessage(im.messageManager.createTextMessage("您好，欢迎咨询"), "1", null, null)
        im.logout(null)
        follow1As5()

        val messages = tab(login(), 3)
        waitFor("IM login") { messages.findViewById<TextView>(R.id.im_state_tv).text.toString() == "消息服务已连接" }
        waitFor("the conversation") { messages.has("您好，欢迎咨询") }
        val count = messages.findViewById<TextView>(R.id.interactive_count_tv)
        // The unread badge appears once the follow made by follow1As5() has been counted.
        waitFor("the unread count") { count.isShown }

        messages.findViewById<View>(R.id.interactive_message_ll).performClick()
        val interactions = next()
        waitFor("interactions") { interactions.has("业主老王") }
        // The badge must equal the number of interaction rows, counted as the views that carry the
        // nickname id.
        assertEquals(count.text.toString(), rows(interactions, R.id.nick_name_tv).toString())
        messages.findViewById<View>(R.id.message_center_tv).performClick()
        assertEquals(MessageCenterActivity::class.java.name, nextIntent().component!!.className)

        messages.textOf("您好，欢迎咨询").clickable().performClick()
        val chat = next()
        assertTrue(chat is IMChatActivity)
        waitFor("the chat") { chat.has("您好，欢迎咨询") }
    }

    @Test
    fun chatFromAShopSendsComplainsForwardsAndOpensAMergedForward() {
        login()
        // Waits until the IM login started by login() has finished before a chat is opened.
        waitFor("IM login") { V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED }
        val shop = launch(ShopDetailActivity::class.java, Intent(app, ShopDetailActivity::class.java).putExtra("SHOP_ID", 1L))
        waitFor("the shop") { shop.has("匠心装饰·南山旗舰店") }
        shop.click(R.id.contact_customer_service_tv)
        val chat = next()
        val layout = chat.view<ChatLayout>(R.id.chat_layout)
        assertEquals("匠心装饰·南山旗舰店", layout.titleBar.middleTitle.text.toString())
        layout.all().filterIsInstance<EditText>().first().setText("我想预约量房")
        layout.textOf("发送").performClick()
        waitFor("the sent message") { layout.messageLayout.has("我想预约量房") }

        // The right side of the title bar opens the complaint web page, with chatName in its URL.
        layout.titleBar.rightGroup.performClick()
        val complaint = nextIntent()
        assertEquals("投诉", complaint.getStringExtra("param2"))
        assertTrue(complaint.getStringExtra("param1")!!.contains("chatName="))

        // Menu item 0 sends a copy of the message to this same chat, so its text then appears
        // twice.
        forward(chat, layout, "我想预约量房", 0)
        waitFor("the forwarded copy") { layout.messageLayout.all().count { it is TextView && it.text == "我想预约量房" } == 2 }
        // Menu item 1 sends a merged record instead, shown as a row that starts with the
        // chat-record tag.
        forward(chat, layout, "我想预约量房", 1)
        waitFor("the merged forward") { layout.messageLayout.has("[聊天记录]", whole = false) }
        layout.messageLayout.textOf("[聊天记录]", whole = false).row().let { row ->
            row.all().first { it.hasOnClickListeners() }.performClick()
        }
        val merged = next()
        assertTrue(merged is ForwardChatActivity)
        waitFor("the merged messages") { merged.has("我想预约量房") }
    }

    @Test
    fun interactionMessagesListAndLeavingMarksAllRead() {
        follow1As5()
        val messages = tab(login(), 3)
        messages.findViewById<View>(R.id.interactive_message_ll).performClick()
        val list = next()
        waitFor("interactions") { list.has("业主老王") && list.has("关注了你") }
        assertTrue(list.textOf("没有更多了").isShown)
        list.onBackPressed()
        assertTrue(list.isFinishing)

        val again = launch(InteractiveMessageListActivity::class.java)
        waitFor("all read") {
            // While the row is still shown, a refresh is started, so the next check sees the
            // server state; the check passes once neither the row nor the loading text is left.
            if (again.has("业主老王")) again.view<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.srl).autoRefresh()
            !again.has("业主老王") && !again.has("正在加载中…")
        }
    }

    @Test
    fun messageCentreMarksATappedUnreadMessageRead() {
        val messages = tab(login(), 3)
        messages.findViewById<View>(R.id.message_center_tv).performClick()
        val centre = next()
        waitFor("messages") { centre.has("系统通知") && centre.has("活动通知") }
        val unread = centre.textOf("系统通知").row()
        // The red marker is shown only on the unread message.
        assertTrue(unread.findViewById<View>(R.id.tv_red).isShown)
        assertFalse(centre.textOf("活动通知").row().findViewById<View>(R.id.tv_red).isShown)
        waitFor("the end of the list") { centre.has("没有更多了") }
        unread.performClick()
        waitFor("read") { !centre.textOf("系统通知").row().findViewById<View>(R.id.tv_red).isShown }

        val again = launch(MessageCenterActivity::class.java)
        waitFor("messages") { again.has("系统通知") }
        // The read state must survive into a fresh screen, which shows that it was saved on the
        // server and not only in the old list.
        assertFalse(again.textOf("系统通知").row().findViewById<View>(R.id.tv_red).isShown)
    }

    /** 业主老王 (user 5, signed in with his own token) follows 小明 (user 1), which gives 小明 an interaction. */
    private fun follow1As5() {
        val phone = "13800000005"
        // Requests a code to get the verify token, then logs in as user 5 with the code from
        // smsCode().
        val verifyToken = LoginNet.getSendCode(phone).blockingFirst().data
        // Storing the token makes the follow call below run as user 5.
        SPUtils.putString("token", LoginNet.login(phone, smsCode(phone), verifyToken).blockingFirst().data)
        // The call toggles the follow, so it repeats until the reply confirms a follow; if user 5
        // already followed, the first call unfollows and the second follows again.
        while (UserNet.attentionDesigner(1).blockingFirst().data != "关注成功") Unit
        // Removing the token leaves the next login() to sign in as its own user.
        SPUtils.remove("token")
    }

    private fun forward(chat: Activity, layout: ChatLayout, text: String, mode: Int) {
        var message = layout.messageLayout.textOf(text)
        // Climbs from the text view to its first long-clickable ancestor, the message view that
        // opens the menu.
        while (!message.isLongClickable) message = message.parent as View
        message.performLongClick()
        // Runs the popup menu item whose id equals mode.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(mode, 0)
        val select = next()
        val list = select.window.decorView.all().filterIsInstance<ListView>().first()
        waitFor("chats to forward to") { list.adapter.count > 0 }
        // Picks the chat whose list entry equals this chat's title, so the forward lands back in
        // the same chat.
        val target = (0 until list.adapter.count).first { list.adapter.getItem(it) == layout.titleBar.middleTitle.text.toString() }
        shadowOf(list).performItemClick(target)
        select.window.decorView.all().filterIsInstance<Button>().first { it.text == "发送" }.performClick()
        // Robolectric does not pass results between activities on its own, so the chooser's result
        // code and intent are handed to the chat here.
        shadowOf(chat).receiveResult(select.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
    }

    private fun allowLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Turns the GPS provider on, so the location request is made.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** Taps the main tab [index] as the user does and returns that tab's page. */
    private fun tab(main: Activity, index: Int): View {
        // Taps the tab's view instead of setting the page directly, so the tab's own listeners
        // run.
        main.view<TabLayout>(R.id.tl_tab_layout).getTabAt(index)!!.view.performClick()
        waitFor("the tab") { main.view<androidx.viewpager.widget.ViewPager>(R.id.vp_main_pager).currentItem == index }
        val fm = (main as FragmentActivity).supportFragmentManager
        // Returns the view of the first resumed fragment that has a view; if several fragments are
        // resumed, the first in the manager's list wins.
        return fm.fragments.first { it.isResumed && it.view != null }.requireView()
    }

    /**
     * Counts every view in the window that has this id, visible or not.
     */
    private fun rows(activity: Activity, id: Int) = activity.window.decorView.all().count { it.id == id }

    private fun Activity.has(text: String) = window.decorView.has(text)
    private fun Activity.textOf(text: String) = window.decorView.textOf(text)
    /**
     * Fails the test when the view is not shown.
     */
    private fun Activity.shown(id: Int): View = view<View>(id).also { assertTrue(it.isShown) }

    /**
     * Lists the view itself and then all of its descendants in pre-order.
     */
    private fun View.all(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    /**
     * Only shown TextViews count; whole = false matches by prefix instead of by equal text.
     */
    private fun View.has(text: String, whole: Boolean = true) =
        all().any { it is TextView && it.isShown && it.text.toString().let { t -> if (whole) t == text else t.startsWith(text) } }

    /**
     * first() throws when no shown TextView matches.
     */
    private fun View.textOf(text: String, whole: Boolean = true): View =
        all().first { it is TextView && it.isShown && it.text.toString().let { t -> if (whole) t == text else t.startsWith(text) } }

    /** The list row that holds this view. */
    private fun View.row(): View =
        if (parent is RecyclerView || parent is MessageLayout || (parent as View).id == R.id.conversation_list_ll) this else (parent as View).row()

    private fun View.clickable(): View = if (hasOnClickListeners()) this else (parent as View).clickable()
}
