/*
 * Robolectric tests for the 我的 tab and the screens reached from it: profile, personal pages,
 * profile editing, follow list, collection, feedback, my questions and answers, the create centre
 * and the wallet. Most tests log in and create their data on the test thread through UserNet or
 * QANet with blockingFirst, then open the screen and wait until its list shows that data. myPage
 * selects the tab and returns its fragment's view. tap clicks a view and returns the Intent the
 * app started. rows and cell read the children of the list with id rcl, which tests use both to
 * check text and to find views to click.
 */
package com.design.decorate

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.design.decorate.activity.article.CommentListActivity
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.common.FeedbackActivity
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.activity.common.VideoPlayActivity
import com.design.decorate.activity.company.DesignerManageActivity
import com.design.decorate.activity.detail.UserDetailActivity
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.activity.main.MainActivity
import com.design.decorate.activity.message.MyAttentionActivity
import com.design.decorate.activity.message.MyCollectActivity
import com.design.decorate.activity.mine.CreateCenterActivity
import com.design.decorate.activity.mine.MyWalletAndCardActivity
import com.design.decorate.activity.mine.PersonMainPagerActivity
import com.design.decorate.activity.qa.detail.IssueDetailActivity
import com.design.decorate.activity.qa.mine.MineQAActivity
import com.design.decorate.activity.setting.SettingActivity
import com.design.decorate.fragment.main.MyFragment
import com.design.decorate.fragment.mine.ArticleFragment
import com.design.decorate.fragment.mine.MineIssueFragment
import com.design.decorate.fragment.mine.MineReplyListFragment
import com.design.decorate.fragment.mine.VideoFragment
import com.design.decorate.net.client.QANet
import com.design.decorate.net.client.UserNet
import com.design.decorate.utils.SPUtils
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

class MineTest : AppTest() {

    @Test
    fun myPageShowsTheProfileAndOpensEachEntry() {
        // This account is seeded as a designer, so the join entry shows the designer-management
        // text and opens DesignerManageActivity.
        val my = myPage(login("13800000002"))
        waitFor("the profile") { my.text(R.id.tv_name) == "设计师阿杰" }
        assertEquals(app.getString(R.string.designer_manage), my.text(R.id.tv_join_auth))
        assertEquals(View.GONE, my.findViewById<View>(R.id.no_login_cl).visibility)
        // The avatar counts as loaded only when its bitmap has the view's width, which the default
        // image does not have.
        waitFor("the avatar") { my.findViewById<ImageView>(R.id.imv_head).downloaded() }
        // Each entry id must open its screen; tap returns the Intent of the screen the app started
        // for that entry.
        mapOf(R.id.tv_join_auth to DesignerManageActivity::class, R.id.tv_my_attention to MyAttentionActivity::class,
            R.id.tv_my_collect to MyCollectActivity::class, R.id.tv_my_setting to SettingActivity::class,
            R.id.tv_suggest_back_food to FeedbackActivity::class, R.id.mine_qa_tv to MineQAActivity::class).forEach { (id, screen) ->
            assertEquals(screen.java.name, my.tap(id).component!!.className)
        }
        val person = my.tap(R.id.mine_homepage_tv)
        assertEquals(PersonMainPagerActivity::class.java.name, person.component!!.className)
        // Opening one's own homepage passes param1 0 and param2 2.
        assertEquals(0, person.getIntExtra("param1", -1))
        assertEquals(2, person.getIntExtra("param2", -1))
        // The order and online supervision entries both open CommonWebActivity, told apart by the
        // title in param2.
        for ((id, title) in mapOf(R.id.tv_my_order to "我的订单", R.id.tv_online_supervisor to "在线监工")) {
            val web = my.tap(id)
            assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
            assertEquals(title, web.getStringExtra("param2"))
        }
    }

    @Test
    fun loggedOutMyPageAsksForLogin() {
        // fresh() gives a new account, so this test starts with no data of its own.
        val main = login(fresh())
        myPage(main)
        // the session ends while the main screen stays open, as a logout does
        SPUtils.remove("token")
        MyApplication.isLogin = false
        // The tab is switched away and myPage switches back, so the page is shown again after the
        // session was cleared.
        main.view<TabLayout>(R.id.tl_tab_layout).getTabAt(0)!!.select()
        val my = myPage(main)
        waitFor("the login prompt") { my.findViewById<View>(R.id.no_login_cl).visibility == View.VISIBLE }
        assertEquals("登陆/注册", my.text(R.id.tv_name))
        assertEquals(app.getString(R.string.join_auth), my.text(R.id.tv_join_auth))
        // Every listed entry sends a logged-out user to LoginActivity instead of its own screen.
        for (id in listOf(R.id.tv_my_attention, R.id.tv_my_collect, R.id.mine_homepage_tv, R.id.tv_join_auth, R.id.login_or_register_tv)) {
            assertEquals(LoginActivity::class.java.name, my.tap(id).component!!.className)
        }
        // Feedback opens without login, but submitting sends the user to LoginActivity.
        val feedback = launch(FeedbackActivity::class.java, my.tap(R.id.tv_suggest_back_food))
        feedback.view<EditText>(R.id.edt_input).setText("好用")
        feedback.click(R.id.tv_submit)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun personPageShowsOwnPostsLikesDeletesAndOpensTheirParts() {
        val phone = fresh()
        val my = myPage(login(phone))
        // The first post carries two image URLs joined by a comma, which the image-preview check
        // below relies on.
        UserNet.sendTrends("先发的", server.baseUrl() + "img/p1.png," + server.baseUrl() + "img/p2.png").blockingFirst()
        UserNet.sendTrends("后发的", "").blockingFirst()
        val person = launch(PersonMainPagerActivity::class.java, my.tap(R.id.mine_homepage_tv))
        waitFor("the posts") { person.rows(R.id.tv_content).toSet() == setOf("后发的", "先发的") }
        // The row order is not assumed. With two rows, earlier is the other index: later 0 gives
        // earlier 1.
        val later = person.rows(R.id.tv_content).indexOf("后发的")
        val earlier = 1 - later
        // The shown name is the prefix plus the last four characters of the 11-digit number,
        // substring(7).
        assertEquals("用户" + phone.substring(7), person.text(R.id.tv_name))
        // The follow button is hidden on one's own page.
        assertEquals(View.GONE, person.view<View>(R.id.tv_attestation).visibility)

        person.cell(earlier, R.id.tv_thumbs_up).performClick()
        // The like is shown as the selected state together with a count of 1.
        waitFor("the like") { (person.cell(earlier, R.id.tv_thumbs_up) as TextView).let { it.isSelected && it.text == "1" } }
        person.cell(later, R.id.tv_comment).performClick()
        val comments = shadowOf(app).nextStartedActivity
        assertEquals(CommentListActivity::class.java.name, comments.component!!.className)
        assertEquals(2, comments.getIntExtra("param2", 0))
        (person.cell(earlier, R.id.recycler_image) as RecyclerView).getChildAt(1).findViewById<View>(R.id.imageView).performClick()
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shows("2/2"))

        person.cell(later, R.id.tv_delete).performClick()
        waitFor("the row removed") { person.rows(R.id.tv_content) == listOf("先发的") }
        // Reopening with the same Intent reloads from the server, so the deleted post stays gone
        // and the like stays set.
        val again = launch(PersonMainPagerActivity::class.java, person.intent)
        waitFor("the posts kept") { again.rows(R.id.tv_content) == listOf("先发的") }
        assertTrue((again.cell(0, R.id.tv_thumbs_up) as TextView).let { it.isSelected && it.text == "1" })
        person.click(R.id.tv_right)
        // tv_right on one's own page opens the profile editor.
        assertTrue(next() is UserDetailActivity)
    }

    @Test
    fun otherPersonPageFollowsAndOpensTheDesignerHome() {
        login(fresh())
        // Each call opens a new personal page for the same user and waits for the name, so the
        // follow state is read fresh from the server.
        val page = {
            launch(PersonMainPagerActivity::class.java, Intent(app, PersonMainPagerActivity::class.java).putExtra("param1", 1)
                .putExtra("param2", 4)).also { p -> waitFor("the person") { p.text(R.id.tv_name) == "设计师小林" } }
        }
        val person = page()
        val fans = person.text(R.id.tv_fan_num).toInt()
        assertEquals(app.getString(R.string.attention), person.text(R.id.tv_attestation))
        person.click(R.id.tv_attestation)
        waitFor("the follow") { lastToast() == "关注成功" }
        assertEquals(app.getString(R.string.attention_done), person.text(R.id.tv_attestation))
        val followed = page()
        assertEquals(app.getString(R.string.attention_done), followed.text(R.id.tv_attestation))
        // Following adds one to the fan count that a new page reads.
        assertEquals(fans + 1, followed.text(R.id.tv_fan_num).toInt())
        // The unfollow is done on the first page, whose label must switch back without reopening.
        person.click(R.id.tv_attestation)
        waitFor("the unfollow") { lastToast() == "取消关注成功" }
        assertEquals(app.getString(R.string.attention), person.text(R.id.tv_attestation))
        assertEquals(app.getString(R.string.attention), page().text(R.id.tv_attestation))

        person.click(R.id.tv_designer_main_pager)
        val home = shadowOf(app).nextStartedActivity
        assertEquals(TransparentTitleWebViewActivity::class.java.name, home.component!!.className)
        // The designer home URL carries the same user id 4 that was passed in param2.
        assertTrue(home.getStringExtra("param1")!!.endsWith("designersHome?stylistId=4&stylistRole=2"))
    }

    @Test
    fun personPageEndsPagingAfterAShortPage() {
        login(fresh())
        // Eleven posts fill one page of 10 and leave one for a second, short page.
        for (i in 1..11) UserNet.sendTrends("动态$i", "").blockingFirst()
        val uid = UserNet.loadUserInfo().blockingFirst().data!!.uid
        val person = launch(PersonMainPagerActivity::class.java, Intent(app, PersonMainPagerActivity::class.java)
            .putExtra("param1", 0).putExtra("param2", uid))
        waitFor("the first page") { person.rows(R.id.tv_content).size == 10 }
        person.view<RecyclerView>(R.id.rcl).scrollBy(0, 100000)
        waitFor("the end of the posts") { person.findViewById<View>(R.id.load_more_load_end_view)?.visibility == View.VISIBLE }
        // After the end footer, all 11 posts are on screen and none repeats.
        assertEquals((1..11).map { "动态$it" }.toSet(), person.rows(R.id.tv_content).toSet())
    }

    @Test
    fun editProfileChangesNicknameAndAvatar() {
        val my = myPage(login(fresh()))
        // Ten posts fill exactly one page; the scroll then waits for the end footer before editing
        // starts.
        for (i in 1..10) UserNet.sendTrends("动态$i", "").blockingFirst()
        val person = launch(PersonMainPagerActivity::class.java, my.tap(R.id.mine_homepage_tv))
        waitFor("the first page") { person.rows(R.id.tv_content).size == 10 }
        person.view<RecyclerView>(R.id.rcl).scrollBy(0, 100000)
        waitFor("the end of the posts") { person.findViewById<View>(R.id.load_more_load_end_view)?.visibility == View.VISIBLE }
        person.click(R.id.tv_right)
        val edit = next()
        val name = edit.view<EditText>(R.id.nick_name_et)
        waitFor("the profile") { name.text.isNotEmpty() }
        val nickname = "新名字${System.nanoTime() % 10000}"
        name.setText(nickname)
        edit.click(R.id.change_nike_name_tv)
        waitFor("the nickname saved") { lastToast() == "修改成功" }
        // The editor sets RESULT_OK after saving, and the result is handed to the personal page by
        // hand so it reloads and shows the new name.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        shadowOf(person).receiveResult(edit.intent, Activity.RESULT_OK, null)
        waitFor("the person page's new name") { person.text(R.id.tv_name) == nickname }

        // A new screen shows the saved name, so the avatar is saved with it.
        val again = launch(UserDetailActivity::class.java, edit.intent)
        waitFor("the saved name") { again.view<EditText>(R.id.nick_name_et).text.toString() == nickname }
        val picked = picture()
        // The avatar save is detected by the toast count rising, because the last toast may
        // already read 修改成功 from the nickname save.
        val toasts = ShadowToast.shownToastCount()
        again.click(R.id.change_head_tv)
        waitFor("the avatar saved") { ShadowToast.shownToastCount() > toasts }
        assertEquals("修改成功", lastToast())
        val my2 = myPage(launch(MainActivity::class.java))
        waitFor("the new profile") { my2.text(R.id.tv_name) == nickname }
        val avatar = UserNet.loadUserInfo().blockingFirst().data!!.headUrl!!
        // The cropped image is the cache file named after the picked picture; the server's avatar
        // URL must end with that name.
        val cut = app.cacheDir.listFiles()!!.first { it.name == "CROP_$picked.jpg" }
        assertTrue(avatar.endsWith(cut.name))
        // The bytes at the avatar URL must match the cropped file, so what was uploaded is exactly
        // the crop.
        assertTrue(URL(avatar).readBytes().contentEquals(cut.readBytes()))
    }

    @Test
    fun emptyNicknameIsRefused() {
        login(fresh())
        val uid = UserNet.loadUserInfo().blockingFirst().data!!.uid
        val edit = launch(UserDetailActivity::class.java, Intent(app, UserDetailActivity::class.java).putExtra("USER_ID", uid.toLong()))
        waitFor("the profile") { edit.text(R.id.nick_name_et).isNotEmpty() }
        edit.view<EditText>(R.id.nick_name_et).setText("")
        edit.click(R.id.change_nike_name_tv)
        // The empty nickname is refused with a toast right after the click, without waiting.
        assertEquals("请输入昵称", lastToast())
    }

    @Test
    fun myAttentionUnfollowRemovesTheRow() {
        val my = myPage(login(fresh()))
        // The follow is made through the API, so the list opens with that designer as its only
        // row.
        UserNet.attentionDesigner(2).blockingFirst()
        val list = launch(MyAttentionActivity::class.java, my.tap(R.id.tv_my_attention))
        waitFor("the followed designer") { list.rows(R.id.tv_name) == listOf("设计师阿杰") }
        list.cell(0, R.id.tv_attestation).performClick()
        waitFor("the unfollow") { lastToast() == "已取消关注" }
        // The unfollowed row is removed from the list at once.
        assertEquals(emptyList<String>(), list.rows(R.id.tv_name))
        val again = launch(MyAttentionActivity::class.java)
        // A new screen shows the empty-list message, so the unfollow was stored on the server.
        waitFor("the empty list") { again.window.decorView.shows("抱歉，没有关注任何人～") }
    }

    @Test
    fun myCollectionShowsTheCollectedItems() {
        val my = myPage(login("13800000001"))
        val list = launch(MyCollectActivity::class.java, my.tap(R.id.tv_my_collect))
        // The seeded collection has two items in a fixed order; the list shows their titles and
        // author names.
        waitFor("the collection") { list.rows(R.id.tv_title) == listOf("工地直击：瓷砖铺贴工艺", "90平北欧风三居室，预算15万搞定") }
        assertEquals(listOf("匠心装饰", "设计师阿杰"), list.rows(R.id.tv_name))
        waitFor("the end of the collection") { list.findViewById<View>(R.id.load_more_load_end_view)?.visibility == View.VISIBLE }
    }

    @Test
    fun feedbackIsSentAndTheScreenCloses() {
        val my = myPage(login(fresh()))
        val feedback = launch(FeedbackActivity::class.java, my.tap(R.id.tv_suggest_back_food))
        assertEquals(app.getString(R.string.suggest_back_food), feedback.text(R.id.tv_title))
        // Input that is only spaces counts as empty: it is refused with a toast and the screen
        // stays open.
        feedback.view<EditText>(R.id.edt_input).setText("  ")
        feedback.click(R.id.tv_submit)
        assertEquals("输入内容不能为空", lastToast())
        assertFalse(feedback.isFinishing)
        feedback.view<EditText>(R.id.edt_input).setText("希望多一些案例")
        feedback.click(R.id.tv_submit)
        waitFor("the screen to close") { feedback.isFinishing }
        assertEquals("谢谢您的宝贵意见~ 我们已收到", lastToast())
    }

    @Test
    fun myQuestionsAndAnswersOpenTheirQuestion() {
        val my = myPage(login(fresh()))
        val title = "我的问题${System.nanoTime() % 10000}"
        QANet.addIssue(title, title).blockingFirst()
        // The reply goes to question 1, which is why opening the answer passes ID 1.
        QANet.addIssueReply(1L, "我的回答").blockingFirst()
        val qa = launch(MineQAActivity::class.java, my.tap(R.id.mine_qa_tv))
        val issues = qa.page<MineIssueFragment>()
        waitFor("my questions") { issues.rows(R.id.question_title_tv) == listOf(title) }
        issues.cell(0, R.id.item_body).performClick()
        assertEquals(IssueDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val answers = qa.page<MineReplyListFragment>()
        waitFor("my answers") { answers.rows(R.id.answer_tv) == listOf("我的回答") }
        answers.cell(0, R.id.item_body).performClick()
        assertEquals(1L, shadowOf(app).nextStartedActivity.getLongExtra("ID", 0))
    }

    @Test
    fun deletingAQuestionOrAnswerAsksFirst() {
        login(fresh())
        QANet.addIssue("要删的问题", "要删的问题").blockingFirst()
        QANet.addIssueReply(1L, "要删的回答").blockingFirst()
        val qa = launch(MineQAActivity::class.java)
        // The same checks run on the questions list and the answers list: cancel first, then
        // confirm.
        for (list in listOf(qa.page<MineIssueFragment>(), qa.page<MineReplyListFragment>())) {
            waitFor("the row") { list.rows(R.id.delete_issue_tv).size == 1 }
            list.cell(0, R.id.delete_issue_tv).performClick()
            // Cancelling the dialog closes it and keeps the row.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_back).performClick()
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals(1, list.rows(R.id.delete_issue_tv).size)
            list.cell(0, R.id.delete_issue_tv).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
            waitFor("the row removed") { list.rows(R.id.delete_issue_tv).isEmpty() }
        }
        val again = launch(MineQAActivity::class.java)
        for (list in listOf(again.page<MineIssueFragment>(), again.page<MineReplyListFragment>())) {
            // A new screen shows the no-data text for both lists, so both deletions reached the
            // server.
            waitFor("the list loaded") { list.shows("暂无数据") }
            assertEquals(0, list.rows(R.id.delete_issue_tv).size)
        }
    }

    @Test
    fun createCentreListsOpensAndDeletesMyWork() {
        login("13800000004")
        val title = "我的视频${System.nanoTime() % 10000}"
        UserNet.sendVideo(title, server.baseUrl() + "img/cover.png", server.baseUrl() + "cos/v.mp4", 720, 1280).blockingFirst()
        val centre = launch(CreateCenterActivity::class.java)
        assertEquals(app.getString(R.string.create_center), centre.text(R.id.tv_title))
        val videos = centre.page<VideoFragment>()
        // The new video must be the first row, so the list is newest first.
        waitFor("my videos") { videos.rows(R.id.tv_title).firstOrNull() == title }
        videos.cell(0, R.id.rl_content).performClick()
        assertEquals(VideoPlayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        videos.cell(0, R.id.tv_delete).performClick()
        waitFor("the video deleted") { lastToast() == "删除成功" }
        assertFalse(videos.rows(R.id.tv_title).contains(title))

        // Switching the pager to page 1 brings up the article fragment before it is searched.
        centre.view<ViewPager>(R.id.vp_main_pager).currentItem = 1
        val articles = centre.page<ArticleFragment>()
        waitFor("my articles") { articles.rows(R.id.tv_title).contains("小户型收纳的8个妙招") }
        // The article is found by title, not by position, since the account may have other
        // articles.
        articles.cell(articles.rows(R.id.tv_title).indexOf("小户型收纳的8个妙招"), R.id.rl_content).performClick()
        val article = shadowOf(app).nextStartedActivity
        assertEquals(TransparentTitleWebViewActivity::class.java.name, article.component!!.className)
        assertTrue(article.getStringExtra("param1")!!.endsWith("articleId=2"))
    }

    @Test
    fun myVideosAskForAFailedPageAgain() {
        login(fresh())
        for (i in 1..11) UserNet.sendVideo("视频$i", server.baseUrl() + "img/cover.png", server.baseUrl() + "cos/v.mp4", 720, 1280).blockingFirst()
        val videos = launch(CreateCenterActivity::class.java).page<VideoFragment>()
        waitFor("the first page") { videos.rows(R.id.tv_title).size == 10 }
        val token = SPUtils.getString("token")
        // An invalid token makes the next-page request fail while the first page stays on screen.
        SPUtils.putString("token", "expired")
        videos.findViewById<RecyclerView>(R.id.rcl).scrollBy(0, 100000)
        waitFor("the failed page") { videos.findViewById<View>(R.id.load_more_load_fail_view)?.isShown == true }
        SPUtils.putString("token", token)
        (videos.findViewById<View>(R.id.load_more_load_fail_view).parent as View).performClick()
        waitFor("the eleventh video") { videos.rows(R.id.tv_title).size == 11 }
    }

    @Test
    fun walletOpensWithItsTitle() {
        assertEquals(app.getString(R.string.wallet_and_card), launch(MyWalletAndCardActivity::class.java).text(R.id.tv_title))
    }

    /** Selects the 我的 tab of [main] and returns its page once it shows the profile (or the login prompt). */
    private fun myPage(main: Activity): View {
        // The 我的 tab is at index 4.
        main.view<TabLayout>(R.id.tl_tab_layout).getTabAt(4)!!.select()
        val my = main.page<MyFragment>()
        // A logged-out page never hides the login prompt, so the wait ends at once when isLogin is
        // false.
        waitFor("the profile") { !MyApplication.isLogin || my.findViewById<View>(R.id.no_login_cl).visibility == View.GONE }
        return my
    }

    /**
     * Returns the view of the first attached fragment of type T; it throws if none is attached or
     * the fragment has no view.
     */
    private inline fun <reified T : Fragment> Activity.page(): View =
        (this as FragmentActivity).supportFragmentManager.fragments.first { it is T }.requireView()

    /** Taps view [id] and returns the Intent of the screen that the app asked for. */
    private fun View.tap(id: Int): Intent {
        findViewById<View>(id).performClick()
        idle()
        // nextStartedActivity takes the started Intent off the queue, so each tap is checked
        // against its own Intent.
        return shadowOf(app).nextStartedActivity
    }

    private fun Activity.rows(id: Int) = window.decorView.rows(id)
    private fun Activity.cell(row: Int, id: Int) = window.decorView.cell(row, id)

    /** The views [id] in the rows of this page's list, in order. */
    private fun View.cells(id: Int): List<View> = findViewById<RecyclerView>(R.id.rcl).let { rv ->
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<View>(id) }
    }

    private fun View.cell(row: Int, id: Int) = cells(id)[row]
    /**
     * Each found view is cast to TextView, so this only works for text cells.
     */
    private fun View.rows(id: Int) = cells(id).map { (it as TextView).text.toString() }

    /**
     * Searches this view and its children depth first for a TextView with exactly this text; &&
     * binds before ||, so a TextView is never searched further.
     */
    private fun View.shows(text: String): Boolean =
        this is TextView && this.text.toString() == text || this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

    /** Whether the image shown is a downloaded one, cut to the view's size (the default image is smaller). */
    private fun ImageView.downloaded() = (drawable as? BitmapDrawable)?.bitmap?.width == layoutParams.width
}
