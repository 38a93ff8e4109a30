/*
 * Drives the company-side and shop screens through Robolectric against the StubServer that AppTest
 * starts, checking both what a screen shows and what the server then holds. Most tests log in with
 * a seeded phone, open screens with launch or next, act with click and typed text, and poll with
 * waitFor, because replies arrive on background threads. held and served ask the server directly
 * through MainNet and URL, so an assertion sees the saved value and not only the screen. A test
 * that changes the seed must call reseed() in a finally block, so that later tests find the seed
 * file's data again.
 */
package com.design.decorate

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.company.AdvicePeopleListActivity
import com.design.decorate.activity.company.CompanyIntroduceActivity
import com.design.decorate.activity.company.CompanyManagerActivity
import com.design.decorate.activity.company.CompanyMesBaseActivity
import com.design.decorate.activity.company.DesignerManageActivity
import com.design.decorate.activity.company.ManageLimitSetActivity
import com.design.decorate.activity.detail.ShopCaseListActivity
import com.design.decorate.activity.detail.ShopDetailActivity
import com.design.decorate.activity.im.IMChatActivity
import com.design.decorate.activity.monitor.MonitorDeviceListActivity
import com.design.decorate.activity.supervisor.verification.VerificationActivity
import com.design.decorate.activity.supervisor.video.VideoActivity
import com.design.decorate.dialog.DialogAdvices
import com.design.decorate.net.client.MainNet
import com.design.decorate.net.client.ShopNet
import com.design.decorate.utils.SPUtils
import com.design.decorate.wxapi.WXEntryActivity
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

class CompanyTest : AppTest() {
    /**
     * The seeded phone that logs in with the company role. held and the company screens read the
     * enterprise of whichever account logged in last.
     */
    private val company = "13800000003"

    @Test
    fun companyManagerShowsTheCompanyAndOpensItsScreens() {
        val main = login(company)
        // Index 4 is the tab that holds tv_join_auth. Its label becomes company_manage only after
        // the role has loaded, so the click has to wait for it.
        main.view<TabLayout>(R.id.tl_tab_layout).getTabAt(4)!!.select()
        waitFor("the company role") { main.text(R.id.tv_join_auth) == app.getString(R.string.company_manage) }
        main.click(R.id.tv_join_auth)
        val manager = next()
        waitFor("the company") { manager.text(R.id.tv_name) == "深圳匠心装饰工程有限公司" }
        assertEquals("企业编号：91440300MA5DEMO001", manager.text(R.id.tv_num))
        assertTrue(manager.text(R.id.tv_red).toInt() > 0)
        waitFor("the logo") { manager.view<ImageView>(R.id.imv_head).drawable is BitmapDrawable }
        // Each click is checked only by the class name of the Intent the app asked for. None of
        // these screens is launched.
        mapOf(R.id.rl_base_mes to CompanyMesBaseActivity::class, R.id.rl_advice to AdvicePeopleListActivity::class,
            R.id.tv_manage_limit_set to ManageLimitSetActivity::class,
            R.id.tv_designer_manage to DesignerManageActivity::class).forEach { (id, screen) ->
            manager.click(id)
            // nextStartedActivity removes the Intent it returns, so the next click's Intent cannot
            // be mistaken for this one.
            assertEquals(screen.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }

        // fresh gives a number no earlier run used, so the final check can pass only if this save
        // reached the server.
        val phone = fresh()
        manager.click(R.id.tv_manage_phone)
        val contact = next()
        // The contact screen must start from the phone the server holds, which held reads without
        // going through any screen.
        assertEquals(held().phone, contact.view<EditText>(R.id.edt_phone).text.toString())
        contact.view<EditText>(R.id.edt_phone).setText(phone)
        contact.click(R.id.tv_right)
        // The screen finishes only after a successful save, so isFinishing also signals that the
        // reply arrived.
        waitFor("the number saved") { contact.isFinishing }
        assertEquals("修改成功", lastToast())
        // manager() launches a new CompanyManagerActivity, so the contact screen it opens loads
        // the number again.
        manager().click(R.id.tv_manage_phone)
        assertEquals(phone, next().view<EditText>(R.id.edt_phone).text.toString())
    }

    @Test
    fun baseInfoChangesLogoShortNameSizeAndDisplayPicture() {
        // Login stores the token that both CompanyMesBaseActivity and held send. The returned
        // MainActivity is not used.
        login(company)
        val base = launch(CompanyMesBaseActivity::class.java)
        waitFor("the details") { base.text(R.id.tv_company_num) == "91440300MA5DEMO001" }
        val logo = held().logurl
        // picture leaves exactly one 12x12 image for the picker to offer. served decodes the
        // uploaded file, so "12x12" shows that this picture became the logo.
        picture(12, 12)
        base.click(R.id.rl_base_mes)
        waitFor("the new logo") { held().logurl != logo }
        assertEquals("12x12", served(held().logurl))

        // nanoTime % 10000 gives a suffix from 0 to 9999, so the name almost surely differs from
        // the one an earlier run saved.
        val name = "匠心${System.nanoTime() % 10000}"
        base.click(R.id.fl_company_name)
        val edit = next()
        edit.view<EditText>(R.id.edt_input).setText(name)
        edit.click(R.id.tv_right)
        waitFor("the short name saved") { edit.isFinishing }
        assertEquals("修改成功", lastToast())

        base.click(R.id.fl_company_size)
        val size = next()
        // Adds one to whatever size is stored now, so the check holds however many earlier runs
        // raised it.
        val designers = size.text(R.id.edt_person_num).toInt() + 1
        size.view<EditText>(R.id.edt_person_num).setText("$designers")
        size.click(R.id.tv_right)
        waitFor("the size saved") { size.isFinishing }

        // A picture that is not square makes "16x12" distinguish width from height.
        picture(16, 12)
        base.click(R.id.fl_company_display_pic)
        val show = next()
        // Reads the ImageView again on each call. It gives null until a BitmapDrawable is shown.
        val shown = { (show.view<ImageView>(R.id.image_view).drawable as? BitmapDrawable)?.bitmap }
        waitFor("the current picture") { shown() != null }
        val current = shown()
        show.click(R.id.tv_change)
        // The check compares identity (!==), so the preview counts only once a different Bitmap
        // object replaces the one loaded first.
        waitFor("the preview") { shown().let { it != null && it !== current } }
        show.click(R.id.tv_right)
        waitFor("the display picture saved") { lastToast() == "更新成功" }
        assertEquals("16x12", served(held().showurl))

        // A second instance loads from the server again, so both checks read saved values and not
        // state left in the first screen.
        val again = launch(CompanyMesBaseActivity::class.java)
        waitFor("the new short name") { again.text(R.id.tv_company_name) == name }
        again.click(R.id.fl_company_size)
        assertEquals("$designers", next().text(R.id.edt_person_num))
    }

    @Test
    fun emptyCompanyFieldsAreRefused() {
        // Types 1 to 4 are passed as param1, and content made of a single space must count as
        // empty. No login is needed: the toast is checked right after the click, without waitFor.
        for (type in 1..4) {
            val edit = launch(CompanyIntroduceActivity::class.java, Intent(app, CompanyIntroduceActivity::class.java)
                .putExtra("param1", type).putExtra("param2", " "))
            edit.click(R.id.tv_right)
            assertEquals("输入内容不能为空", lastToast())
            assertFalse(edit.isFinishing)
        }
    }

    @Test
    fun serviceRangeIsSaved() {
        login(company)
        manager().click(R.id.tv_manage_limit_set)
        val range = next()
        // choose clicks only the tags whose state must change. Design tags 0 and 2 and work tag 1
        // therefore end up selected, whatever the screen loaded.
        range.view<TagFlowLayout>(R.id.tfl_design_service).choose(0, 2)
        range.view<TagFlowLayout>(R.id.tfl_work_service).choose(1)
        range.click(R.id.tv_right)
        waitFor("the range saved") { range.isFinishing }
        assertEquals("修改成功", lastToast())

        // The reopened screen loads the saved range. selectedList holds tag indexes, so it is
        // compared with a set.
        manager().click(R.id.tv_manage_limit_set)
        val shown = next()
        assertEquals(setOf(0, 2), shown.view<TagFlowLayout>(R.id.tfl_design_service).selectedList)
        assertEquals(setOf(1), shown.view<TagFlowLayout>(R.id.tfl_work_service).selectedList)
    }

    @Test
    fun serviceRangeNeedsADesignAndABuildService() {
        // No login: both refusals come straight after the click. A missing design service is
        // reported first, and a missing build service only once a design tag is chosen.
        val range = launch(ManageLimitSetActivity::class.java)
        range.click(R.id.tv_right)
        assertEquals("最少选择一个设计服务", lastToast())
        range.view<TagFlowLayout>(R.id.tfl_design_service).choose(0)
        range.click(R.id.tv_right)
        assertEquals("最少选择一个施工服务", lastToast())
        assertFalse(range.isFinishing)
    }

    @Test
    fun designerRoleChangeFollowsInTheList() {
        login(company)
        manager().click(R.id.tv_designer_manage)
        val list = next()
        // rows reads only laid-out children, so this index is also a child position as long as
        // every designer row is on screen.
        waitFor("the designers") { list.rows(R.id.rcl, R.id.tv_name).contains("小林") }
        val row = list.rows(R.id.rcl, R.id.tv_name).indexOf("小林")
        list.view<RecyclerView>(R.id.rcl).getChildAt(row).performClick()
        val child = next()
        // The param2 value 1 to 3 becomes the next value in a cycle, for example 3 % 3 + 1 = 1 and
        // 1 % 3 + 1 = 2. It is used as the child position in the role list, and minus one as the
        // index of the expected label.
        val role = child.intent.getIntExtra("param2", 0) % 3 + 1
        child.view<RecyclerView>(R.id.rcl).getChildAt(role).performClick()
        val label = listOf("设计师", "首席设计师", "总监设计师")[role - 1]
        // The list screen, still open behind the role screen, must update its row without being
        // reopened.
        waitFor("the row to follow") { list.rows(R.id.rcl, R.id.tv_work)[row] == label }
        assertEquals(View.VISIBLE, child.view<RecyclerView>(R.id.rcl).getChildAt(role).findViewById<View>(R.id.imv_select).visibility)
    }

    @Test
    fun consultingPeopleAreListed() {
        login(company)
        val manager = manager()
        // tv_red holds the number of consults. The first page holds at most 20, so 25 consults
        // would show 20 rows.
        val count = manager.text(R.id.tv_red).toInt()
        manager.click(R.id.rl_advice)
        val list = next()
        waitFor("the consults") { list.rows(R.id.rcl, R.id.tv_phone).size == minOf(count, 20) }
        // A leading 1 followed by ten digits, so only 11-digit numbers pass.
        assertTrue(list.rows(R.id.rcl, R.id.tv_phone).all { it.matches(Regex("1\\d{10}")) })
        assertTrue(list.rows(R.id.rcl, R.id.tv_time).all { it.startsWith("20") })
    }

    @Test
    fun aFailedConsultPageIsAskedForAgain() {
        login(company)
        // Booking for 21 fresh numbers makes the consults exceed one page of 20, however many the
        // seed has.
        repeat(21) { ShopNet.shopAppointment(1, fresh(), 1).blockingFirst() }
        // A page size of 100 fetches the whole list at once, and its size is the count the second
        // page must bring the adapter to.
        val total = MainNet.loadAdviceList(1, 100).blockingFirst().data!!.size
        val list = launch(AdvicePeopleListActivity::class.java)
        val rv = list.view<RecyclerView>(R.id.rcl)
        val consults = rv.adapter as BaseQuickAdapter<*, *>
        waitFor("the first page") { consults.data.size == 20 }
        // The server refuses the next page (unknown token); the footer asks for it again.
        val token = SPUtils.getString("token")
        // The token is put back only after the failure is shown and before the retry click. With
        // the wrong token still stored, the retry would fail as well.
        SPUtils.putString("token", "expired")
        // A large scroll reaches the end of the first page, and that triggers the request for the
        // next one.
        rv.scrollBy(0, 100000)
        waitFor("the failed page") { list.findViewById<View>(R.id.load_more_load_fail_view)?.isShown == true }
        SPUtils.putString("token", token)
        (list.findViewById<View>(R.id.load_more_load_fail_view).parent as View).performClick()
        waitFor("the second page") { consults.data.size == total }
    }

    @Test
    fun listsEndPagingAfterAShortPage() {
        login(company)
        val list = launch(DesignerManageActivity::class.java)
        // The end footer shows once a page comes back shorter than requested. The company has 2
        // designers, so the first page is already the last.
        waitFor("the end of the designers") { list.findViewById<View>(R.id.load_more_load_end_view)?.visibility == View.VISIBLE }
        assertEquals(2, list.rows(R.id.rcl, R.id.tv_name).size)
    }

    @Test
    fun shopDetailShowsTheShopAndBooksAService() {
        val shop = shop()
        assertEquals("匠心装饰·南山旗舰店", shop.text(R.id.tv_title))
        // The service titles are expected in this order.
        assertEquals(listOf("平面设计", "三维设计", "付费设计"), shop.rows(R.id.server_list_rv, R.id.title_tv))
        waitFor("the cases") { shop.rows(R.id.real_time_info_list_rv, R.id.title_tv).size == 3 }
        val phone = fresh()
        // Books through the button of the second service row (child 1), not through the shop-wide
        // button.
        shop.view<RecyclerView>(R.id.server_list_rv).getChildAt(1).findViewById<View>(R.id.make_an_appointment_tv).performClick()
        book(phone)
        waitFor("the booking") { lastToast() == "预约成功" }

        // Logging in as the company replaces the token. The new booking must then be the first
        // consult listed.
        login(company)
        val consults = launch(AdvicePeopleListActivity::class.java)
        waitFor("the new consult") { consults.rows(R.id.rcl, R.id.tv_phone).firstOrNull() == phone }
    }

    @Test
    fun shopDetailOpensCompanyPageCallChatShareAndCases() {
        val shop = shop()
        shop.click(R.id.enterprise_introduction)
        // Each started Intent is read right after its own click, before the next click queues
        // another.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, page.component!!.className)
        assertEquals("企业介绍", page.getStringExtra("param2"))
        assertTrue(page.getStringExtra("param1")!!.endsWith("eid=1"))
        shop.click(R.id.call_phone_tv)
        assertEquals("tel:13800000000", shadowOf(app).nextStartedActivity.dataString)
        shop.click(R.id.contact_customer_service_tv)
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(IMChatActivity::class.java.name, chat.component!!.className)
        assertEquals("3", (chat.getSerializableExtra("chatInfo") as ChatInfo).id)

        // The share dialog's WeChat entry must start WXEntryActivity, which shows the success
        // toast.
        shop.click(R.id.tv_right)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wechat).performClick()
        assertTrue(next() is WXEntryActivity)
        assertEquals("分享成功", lastToast())
        shop.click(R.id.tv_right)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy).performClick()
        assertEquals("复制成功", lastToast())
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.endsWith("shopDetail?shopId=1"))

        val cases = shop.view<RecyclerView>(R.id.real_time_info_list_rv).adapter as BaseQuickAdapter<*, *>
        // The cases list gets its footer only once cases have loaded. Clicking the footer opens
        // the full list.
        waitFor("the cases") { cases.footerLayout != null }
        cases.footerLayout.performClick()
        val list = next()
        assertTrue(list is ShopCaseListActivity)
        waitFor("all cases") { list.rows(R.id.rcl, R.id.title_tv).size == 3 }
    }

    @Test
    fun shopCasesPageAgainAfterARefresh() {
        // Shop 1 gets 33 cases: a full page of 30 and a short one.
        reseed { seed ->
            val articles = seed.getAsJsonArray("articles")
            // Each copy of the first article gets pid 101 to 130, so the 30 copies differ from
            // each other and from the seeded ones.
            for (i in 1..30) articles.add(articles[0].deepCopy().asJsonObject.apply { addProperty("pid", 100 + i) })
        }
        try {
            val list = launch(ShopCaseListActivity::class.java, Intent(app, ShopCaseListActivity::class.java).putExtra("SHOP_ID", 1L))
            val rv = list.view<RecyclerView>(R.id.rcl)
            val cases = rv.adapter as BaseQuickAdapter<*, *>
            // In round 2 the refresh must restart paging. Reaching 30 and then 33 again shows that
            // paging did not stay ended after round 1.
            for (round in 1..2) {
                if (round == 2) list.view<SmartRefreshLayout>(R.id.srl).autoRefresh()
                waitFor("the first page") { cases.data.size == 30 }
                // The scroll is repeated inside the wait, because each scroll may load only one
                // more page.
                waitFor("the end of the cases") { rv.scrollBy(0, 100000); list.findViewById<View>(R.id.load_more_load_end_view)?.isShown == true }
                assertEquals(33, cases.data.size)
            }
        } finally {
            // reseed() with no edit restores the seed file's data. Logins are dropped as well, so
            // other tests log in again.
            reseed()
        }
    }

    @Test
    fun bookingNeedsAFullPhoneNumber() {
        val shop = shop()
        shop.click(R.id.make_an_appointment_tv)
        // Seven digits, so the dialog must refuse the number and stay open.
        val dialog = book("1390000")
        assertEquals("请输入正确的手机号", lastToast())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun supervisionCodePlaysItsStream() {
        val check = launch(VerificationActivity::class.java)
        check.view<EditText>(R.id.identifier_et).setText("JL2024001")
        check.click(R.id.confirm_button)
        val video = next()
        assertTrue(video is VideoActivity)
        assertEquals("装修进度", video.text(R.id.tv_title))
        val player = video.view<StandardGSYVideoPlayer>(R.id.detail_player)
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)
        // The stream address is the server's base URL plus live/<code>.m3u8.
        assertEquals(server.baseUrl() + "live/JL2024001.m3u8", video.intent.getStringExtra("URL"))
        assertEquals("监控设备", launch(MonitorDeviceListActivity::class.java).text(R.id.tv_title))
    }

    @Test
    fun supervisionCodeIsCheckedByTheServer() {
        val check = launch(VerificationActivity::class.java)
        // An empty code is refused without a request. JL0000000 reaches the server, which answers
        // with an error, so no screen starts.
        check.click(R.id.confirm_button)
        assertEquals("请输入识别码", lastToast())
        check.view<EditText>(R.id.identifier_et).setText("JL0000000")
        check.click(R.id.confirm_button)
        waitFor("the server's answer") { lastToast() == "监督码不存在，请核对后重试" }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Waits until tv_name shows a loaded name, meaning it is neither empty nor the placeholder
     * that is shown first.
     */
    private fun manager(): Activity = launch(CompanyManagerActivity::class.java).also { m ->
        waitFor("the company") { m.text(R.id.tv_name) != "未认证" && m.text(R.id.tv_name).isNotEmpty() }
    }

    /** Opens shop 1 as the Find tab does, signed in (MainActivity registers the app with WeChat). */
    private fun shop(): Activity {
        // A different seeded phone from the company's. Its login also makes MainActivity register
        // the app with WeChat, which the share test needs.
        login("13800000005")
        val shop = launch(ShopDetailActivity::class.java, Intent(app, ShopDetailActivity::class.java).putExtra("SHOP_ID", 1L))
        // The shop name is shown together with its slogan.
        waitFor("the shop") { shop.text(R.id.shop_name_tv) == "匠心装饰·南山旗舰店・省心装新家" }
        return shop
    }

    /** Types the phone into the booking dialog that is showing and submits it. */
    private fun book(phone: String): DialogAdvices = (ShadowDialog.getLatestDialog() as DialogAdvices).apply {
        // The booking dialog must already be showing, because getLatestDialog returns the most
        // recent dialog.
        findViewById<EditText>(R.id.edt_phone).setText(phone)
        findViewById<View>(R.id.tv_submit).performClick()
    }

    /** The company details that the server now holds, as the company's screens load them. */
    private fun held() = MainNet.loadCompanyDetailsMes().blockingFirst().data!!.enterprise!!

    /** The size of the picture that the server serves at [url]. */
    private fun served(url: String?) = URL(url).openStream().use { BitmapFactory.decodeStream(it) }.let { "${it.width}x${it.height}" }

    private fun TagFlowLayout.choose(vararg tags: Int) {
        // A tag is clicked only when its wanted state differs from its current one. For tags (0,
        // 2) with {1} selected, tags 0, 1 and 2 are all clicked, and an unlisted unselected tag is
        // left alone.
        for (i in 0 until childCount) if ((i in tags) != (i in selectedList)) getChildAt(i).performClick()
    }

    /** The texts of view [id] in the rows of list [list], in order. */
    private fun Activity.rows(list: Int, id: Int): List<String> = view<RecyclerView>(list).let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }
}
