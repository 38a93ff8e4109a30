/*
 * Robolectric tests for the home tab: the recommend, video, article, Q&A and community pages and
 * the publish menu. Each test logs in, uses page to tap a tab title and get that page's view, then
 * reads rows through the adapter's data (items) and the laid-out row views (row). Some tests first
 * create content through UserNet or QANet, tagged with a nanoTime stamp. They then pull to refresh
 * and wait until the stamped rows are on top, so a list loaded earlier cannot pass for the new
 * one. The failure tests stop the server or drop the network, and they reseed in finally blocks so
 * the shared server state is restored for later tests.
 */
package com.design.decorate

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.design.decorate.activity.article.CommentListActivity
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.activity.common.VideoPlayActivity
import com.design.decorate.activity.community.SendTrendsActivity
import com.design.decorate.activity.community.SendVideoActivity
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.activity.main.MainActivity
import com.design.decorate.activity.mine.PersonMainPagerActivity
import com.design.decorate.activity.qa.add.AddIssueActivity
import com.design.decorate.activity.qa.detail.IssueDetailActivity
import com.design.decorate.activity.qa.reply.QAReplyActivity
import com.design.decorate.adapter.MyFragmentPagerAdapter
import com.design.decorate.bean.MainListBean
import com.design.decorate.bean.community.CommunityListBean
import com.design.decorate.bean.qa.QAListItem
import com.design.decorate.fragment.main.homev2.HomeV2Fragment
import com.design.decorate.net.client.QANet
import com.design.decorate.net.client.UserNet
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    /**
     * Takes the first fragment that is a HomeV2Fragment; first throws NoSuchElementException if
     * none is attached, and requireView throws if the fragment has no view yet.
     */
    private fun home(main: Activity) =
        (main as FragmentActivity).supportFragmentManager.fragments.first { it is HomeV2Fragment }.requireView()

    /** Taps the home tab's page title and returns that page's view. */
    private fun page(main: Activity, title: String): View {
        // Child 0 of the tab layout is read as the strip that holds one TextView per tab title;
        // the title is matched exactly, so a tab that is not a TextView or a missing title makes
        // the cast or first throw.
        val strip = home(main).findViewById<ViewGroup>(R.id.x_tab_layout).getChildAt(0) as ViewGroup
        (0 until strip.childCount).map { strip.getChildAt(it) }.first { (it as TextView).text == title }.performClick()
        // idle lets the click's page switch settle before the pager's currentItem is read.
        idle()
        val pager = home(main).findViewById<ViewPager>(R.id.home_v2_pager)
        return (pager.adapter as MyFragmentPagerAdapter).getItem(pager.currentItem).requireView()
    }

    /**
     * Reads the adapter's backing data rather than the views, so it also counts rows that are
     * scrolled off screen. The cast to T is unchecked and only fails when an element is used as T.
     */
    private fun <T> items(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data.map {
        @Suppress("UNCHECKED_CAST")
        it as T
    }

    /**
     * Adapter positions count header views, so item i is at headerLayoutCount + i; with one
     * header, item 0 is position 1. The !! throws if that row has no view holder, for example when
     * it is not laid out.
     */
    private fun row(rv: RecyclerView, i: Int): View =
        rv.findViewHolderForAdapterPosition((rv.adapter as BaseQuickAdapter<*, *>).headerLayoutCount + i)!!.itemView

    /**
     * False both when the id is not found and when the view or one of its ancestors is not
     * visible, because isShown checks the whole parent chain.
     */
    private fun View.shown(id: Int) = findViewById<View>(id)?.isShown == true

    /**
     * RecyclerView clamps scrollBy to the end of its content, so a huge offset lands on the last
     * row and lets the adapter's load-more footer come into view.
     */
    private fun scrollToEnd(rv: RecyclerView) {
        rv.scrollBy(0, 1_000_000)
        idle()
    }

    /**
     * Takes the next started Intent and checks its explicit component class; component!! throws on
     * an implicit Intent.
     */
    private fun opened(cls: Class<out Activity>): Intent =
        nextIntent().also { assertEquals(cls.name, it.component!!.className) }

    @Test
    fun recommendShowsBannerMenuAndPagedListAndOpensRowsByType() {
        val main = login("13900000101")
        val view = page(main, "推荐")
        val rv = view.findViewById<RecyclerView>(R.id.home_content_rv)
        // The list loads asynchronously after the page is selected, so its content is read only
        // after the data is non-empty.
        waitFor("the recommend list") { items<MainListBean>(rv).isNotEmpty() }
        val banner = view.findViewById<View>(R.id.banner_vp)
        assertTrue(banner.isShown)
        (banner.findViewById<View>(R.id.banner_iv).parent as View).performClick()
        assertEquals("五一装修节", opened(CommonWebActivity::class.java).getStringExtra("param2"))
        val menu = view.findViewById<RecyclerView>(R.id.recycler_item)
        assertEquals("装修报价", menu.getChildAt(0).text(R.id.tv_title))
        menu.getChildAt(0).performClick()
        assertEquals("装修报价", opened(CommonWebActivity::class.java).getStringExtra("param2"))

        // The stamp makes the 30 new titles unique to this run, so the refresh wait below can only
        // succeed once the server's newest items reach the list.
        val stamp = System.nanoTime()
        for (i in 1..30) UserNet.sendVideo("新视频$i-$stamp", "", "${server.baseUrl()}v$i.mp4", 720, 1280).blockingFirst()
        pull(view.findViewById(R.id.home_content_srl))
        // Both conditions are needed: a size of 30 alone could match the list loaded before the
        // pull, while the stamp on row 0 proves the refreshed page is shown.
        waitFor("the refreshed first page") { items<MainListBean>(rv).size == 30 && row(rv, 0).text(R.id.title_tv).endsWith("-$stamp") }
        scrollToEnd(rv)
        // Scrolling to the end triggers load-more; any size above 30 shows a second page was
        // appended.
        waitFor("the next page") { items<MainListBean>(rv).size > 30 }
        val rows = items<MainListBean>(rv)
        // Each (type, pid) pair must appear once, so the second page repeats no row of the first.
        assertEquals(rows.size, rows.map { it.type to it.pid }.distinct().size)

        // Rows open different screens by type. Type 1 opens the article web page with articleId in
        // param1, the type 2 video on row 0 opens the player with its pid, and type 3 opens
        // CommonWebActivity with the row's headUrl.
        row(rv, rows.indexOfFirst { it.type == 1 }).performClick()
        val article = rows.first { it.type == 1 }
        assertTrue(opened(TransparentTitleWebViewActivity::class.java).getStringExtra("param1")!!.endsWith("articleId=${article.pid}"))
        // Row 0 is the newest of the videos sent above, so it opens the player.
        row(rv, 0).performClick()
        assertEquals(rows[0].pid, opened(VideoPlayActivity::class.java).getIntExtra("param1", 0))
        row(rv, rows.indexOfFirst { it.type == 3 }).performClick()
        assertEquals(rows.first { it.type == 3 }.headUrl, opened(CommonWebActivity::class.java).getStringExtra("param1"))
    }

    @Test
    fun videoPageListsVideosAndOpensThePlayer() {
        val main = login("13900000102")
        val rv = page(main, "视频").findViewById<RecyclerView>(R.id.home_content_rv)
        waitFor("the video list") { items<MainListBean>(rv).isNotEmpty() }
        val rows = items<MainListBean>(rv)
        // The video page may hold only type 2 rows, and each shows the play icon.
        assertTrue(rows.all { it.type == 2 })
        assertTrue(row(rv, 0).shown(R.id.imv_play))
        assertEquals(rows[0].title, row(rv, 0).text(R.id.title_tv))
        row(rv, 0).performClick()
        val intent = opened(VideoPlayActivity::class.java)
        assertEquals(rows[0].pid, intent.getIntExtra("param1", 0))
        assertEquals(rows[0].coverurl, intent.getStringExtra("param2"))
    }

    @Test
    fun articlePageListsArticlesAndOpensTheArticle() {
        val main = login("13900000102")
        val rv = page(main, "文章").findViewById<RecyclerView>(R.id.home_content_rv)
        waitFor("the article list") { items<MainListBean>(rv).isNotEmpty() }
        val rows = items<MainListBean>(rv)
        assertTrue(rows.all { it.type == 1 })
        assertFalse(row(rv, 0).shown(R.id.imv_play))
        // Row 1 is used here, so the title and the click are checked against a row other than the
        // first.
        assertEquals(rows[1].title, row(rv, 1).text(R.id.title_tv))
        row(rv, 1).performClick()
        val url = opened(TransparentTitleWebViewActivity::class.java).getStringExtra("param1")!!
        assertTrue(url.endsWith("/#/articleDetails?articleId=${rows[1].pid}"))
    }

    @Test
    fun qaListPagesOpensQuestionAndAnswerAndRefreshesAfterAnAnswer() {
        val main = login("13900000103")
        val stamp = System.nanoTime()
        // The 30 stamped questions fill a whole first page, so paging can be exercised past them.
        for (i in 1..30) QANet.addIssue("问题$i-$stamp？", "问题$i-$stamp？").blockingFirst()
        val view = page(main, "问答")
        val rv = view.findViewById<RecyclerView>(R.id.content_rv)
        pull(view.findViewById(R.id.content_srl))
        // The size plus the stamp on row 0 rule out the list that was on screen before the pull.
        waitFor("the first page") { items<QAListItem>(rv).size == 30 && row(rv, 0).text(R.id.question_title_tv).endsWith("-$stamp？") }
        // A freshly added question has no answers, so its row shows the no-answer prompt.
        assertEquals("暂无回答，快来回答这个问题吧", row(rv, 0).text(R.id.partake_num_str_tv))
        scrollToEnd(rv)
        waitFor("the next page") { items<QAListItem>(rv).size > 30 }
        // Question ids must be distinct across the first and second page.
        assertEquals(items<QAListItem>(rv).size, items<QAListItem>(rv).map { it.id }.distinct().size)
        // The lambda scrolls on each check, so further pages keep being requested until the
        // load-end footer appears.
        waitFor("the end of the list") { scrollToEnd(rv); view.shown(R.id.load_more_load_end_view) }
        // The list returns to the top so the pull gesture can start a refresh.
        rv.scrollBy(0, -1_000_000)
        idle()
        pull(view.findViewById(R.id.content_srl))
        // A refresh must drop the appended pages and go back to one page of 30.
        waitFor("the refreshed first page") { items<QAListItem>(rv).size == 30 }
        scrollToEnd(rv)
        // Paging must work again after the refresh, so the earlier end-of-list state cannot stay
        // in effect.
        waitFor("paging again after the refresh") { items<QAListItem>(rv).size > 30 }

        val question = items<QAListItem>(rv)[0]
        row(rv, 0).performClick()
        assertEquals(question.id, opened(IssueDetailActivity::class.java).getLongExtra("ID", 0))
        row(rv, 0).findViewById<View>(R.id.write_answer_tv).performClick()
        // The reply screen is started by hand from the Intent the tap produced, because the test
        // only records started activities.
        val reply = launch(QAReplyActivity::class.java, opened(QAReplyActivity::class.java))
        assertEquals(question.question, reply.text(R.id.issue_title_tv))
        reply.view<EditText>(R.id.content_et).setText("选岩板-$stamp")
        reply.click(R.id.tv_right)
        // After a submitted answer, the next activity offers a back-home button; tapping it
        // returns to the list.
        next().click(R.id.back_home_tv)
        // The row is found again by question id on every call, because the list can reload and
        // move the question to another position.
        val answered = { row(rv, items<QAListItem>(rv).indexOfFirst { it.id == question.id }) }
        waitFor("the answered question") { answered().text(R.id.answer_tv) == "选岩板-$stamp" }
        assertEquals("等1人参与回答", answered().text(R.id.partake_num_str_tv))
        // One person has answered, so the avatar list has exactly one child.
        assertEquals(1, answered().findViewById<RecyclerView>(R.id.partake_avatar_list_rv).childCount)
    }

    @Test
    fun publishMenuOpensSendVideoArticlePageAndAskQuestion() {
        val main = login("13900000104")
        val add = home(main).findViewById<View>(R.id.add_iv)
        // Each pair is a menu entry id and the screen it must open; the article entry also needs a
        // URL ending in the publish page path.
        for ((id, cls) in listOf(R.id.tv_send_video to SendVideoActivity::class.java,
                R.id.tv_send_article to TransparentTitleWebViewActivity::class.java, R.id.tv_send_issue to AddIssueActivity::class.java)) {
            // The menu is opened again on each pass, because choosing an entry closes it, as the
            // last check in the loop requires.
            add.performClick()
            val menu = shadowOf(app).latestPopupWindow
            assertTrue(menu.isShowing)
            menu.contentView.findViewById<View>(id).performClick()
            val intent = opened(cls)
            if (id == R.id.tv_send_article) assertTrue(intent.getStringExtra("param1")!!.endsWith("/#/publishActive01"))
            assertFalse(menu.isShowing)
        }
    }

    @Test
    fun publishMenuSendsALoggedOutUserToLogin() {
        val main = login("13900000104")
        // The login flag is cleared after login, so the home screen is already built when the
        // publish menu checks the flag.
        MyApplication.isLogin = false
        home(main).findViewById<View>(R.id.add_iv).performClick()
        val menu = shadowOf(app).latestPopupWindow
        for (id in listOf(R.id.tv_send_video, R.id.tv_send_article, R.id.tv_send_issue)) {
            menu.contentView.findViewById<View>(id).performClick()
            opened(LoginActivity::class.java)
            // A logged-out tap leaves the menu showing, which is why the same popup is reused on
            // every pass without reopening it.
            assertTrue(menu.isShowing)
        }
    }

    @Test
    fun communityFeedShowsPostsAndOpensNewPostCommentsAndAuthor() {
        val main = login("13900000105")
        val view = page(main, "社区")
        val rv = view.findViewById<RecyclerView>(R.id.recycler_main)
        waitFor("the feed") { items<CommunityListBean>(rv).isNotEmpty() }
        assertEquals(items<CommunityListBean>(rv)[0].depict, row(rv, 0).text(R.id.tv_content))
        view.findViewById<View>(R.id.imv_add).performClick()
        opened(SendTrendsActivity::class.java)

        // The nanoTime suffix keeps this post's text unique, so row 0 can be matched against it
        // after the refresh.
        val text = "刚搬进新家-${System.nanoTime()}"
        UserNet.sendTrends(text, "").blockingFirst()
        pull(view.findViewById(R.id.refreshLayout))
        waitFor("the new post") { row(rv, 0).text(R.id.tv_content) == text }
        // The author title is the fixed prefix followed by the last four digits of the login
        // number.
        assertEquals("用户0105", row(rv, 0).text(R.id.tv_title))
        val post = items<CommunityListBean>(rv)[0]
        row(rv, 0).findViewById<View>(R.id.tv_comment).performClick()
        val comments = opened(CommentListActivity::class.java)
        // The comment screen gets the post's did in param1.
        assertEquals(post.did, comments.getIntExtra("param1", 0))
        assertEquals(2, comments.getIntExtra("param2", 0))
        row(rv, 0).findViewById<View>(R.id.rl_content).performClick()
        // Tapping the post body opens the author's personal page with the author's uid in param2.
        assertEquals(post.uid, opened(PersonMainPagerActivity::class.java).getIntExtra("param2", 0))
    }

    @Test
    fun likeAndFollowToggleOnTheFeedAndTheServerKeepsThem() {
        val main = login("13900000106")
        val text = "我的新动态-${System.nanoTime()}"
        UserNet.sendTrends(text, "").blockingFirst()
        val view = page(main, "社区")
        val rv = view.findViewById<RecyclerView>(R.id.recycler_main)
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The wait needs the own new post on top and at least one other post, so there is a post
        // by someone else to like and follow.
        waitFor("the feed") { items<CommunityListBean>(rv).let { it.size > 1 && it[0].depict == text } }
        // Row 0 is the user's own post, so its uid identifies the logged-in user.
        val me = items<CommunityListBean>(rv)[0].uid
        // Liking and following target a post by another user, because following oneself is
        // refused, as the end of this test checks.
        val did = items<CommunityListBean>(rv).first { it.uid != me }.did
        // The row is looked up again by did each time, because refreshes can change the post's
        // position.
        val post = { row(rv, items<CommunityListBean>(rv).indexOfFirst { it.did == did }) }
        val likes = post().text(R.id.tv_thumbs_up).toInt()
        post().findViewById<View>(R.id.tv_thumbs_up).performClick()
        waitFor("the like") { post().text(R.id.tv_thumbs_up) == "${likes + 1}" }
        post().findViewById<View>(R.id.tv_attestation).performClick()
        waitFor("the follow") { post().text(R.id.tv_attestation) == "已关注" }
        assertEquals("关注成功", lastToast())
        pull(refresh)
        // After the pull the data comes from the server again, so the higher likeCount shows the
        // like was stored, not only drawn.
        waitFor("the reloaded feed") { items<CommunityListBean>(rv).first { it.did == did }.likeCount == likes + 1 }
        assertTrue(post().findViewById<View>(R.id.tv_thumbs_up).isSelected)
        assertEquals("已关注", post().text(R.id.tv_attestation))

        // The second tap on the like takes it back; the count returns to its starting value and
        // the selected state clears.
        post().findViewById<View>(R.id.tv_thumbs_up).performClick()
        waitFor("the like taken back") { post().text(R.id.tv_thumbs_up) == "$likes" }
        assertFalse(post().findViewById<View>(R.id.tv_thumbs_up).isSelected)
        post().findViewById<View>(R.id.tv_attestation).performClick()
        waitFor("the unfollow") { post().text(R.id.tv_attestation) == "关注" }
        assertEquals("取消关注成功", lastToast())
        pull(refresh)
        // The reloaded data must show both undos on the server: the count back to its start and
        // isAttention false.
        waitFor("the reloaded feed") { items<CommunityListBean>(rv).first { it.did == did }.let { it.likeCount == likes && !it.isAttention } }

        // Row 0 is the user's own post, so following it brings the refusal toast and leaves the
        // label unchanged.
        row(rv, 0).findViewById<View>(R.id.tv_attestation).performClick()
        waitFor("the refusal") { lastToast() == "不能关注自己" }
        assertEquals("关注", row(rv, 0).text(R.id.tv_attestation))
    }

    @Test
    fun failedLoadShowsRetryAndAShortPageEndsLoadMore() {
        login("13900000107")
        // The network fails: the stand-in server stops, and is back (same port, from its seed) before the retry.
        server.stop()
        // The activity is launched only after the server is stopped, so the first loads of both
        // pages fail and show their retry buttons.
        val main = try {
            launch(MainActivity::class.java).also { main ->
                waitFor("the failed recommend page") { page(main, "推荐").shown(R.id.retry_btn) }
                waitFor("the failed Q&A page") { page(main, "问答").shown(R.id.retry_btn) }
            }
        } finally {
            // reseed runs in finally so the server is back even when one of the waits above
            // throws.
            reseed()
        }
        for ((title, list) in listOf("推荐" to R.id.home_content_rv, "问答" to R.id.content_rv)) {
            val view = page(main, title)
            // Retry must load the page again; the end footer then has to appear after scrolling,
            // because the seeded data is shorter than one more page.
            view.findViewById<View>(R.id.retry_btn).performClick()
            idle()
            val rv = view.findViewById<RecyclerView>(list)
            waitFor("the $title page loaded again") { items<Any>(rv).isNotEmpty() }
            scrollToEnd(rv)
            waitFor("the end of the $title list") { view.shown(R.id.load_more_load_end_view) }
            // A successful retry hides the retry button.
            assertFalse(view.shown(R.id.retry_btn))
        }
    }

    @Test
    fun aFailedNextPageIsAskedForAgainWhenTheFooterIsTapped() {
        // Adds 30 posts and 30 videos (ids 10 to 39) to a seed. The day field runs from 01 for id
        // 10 to 30 for id 39, so a higher id has a later time.
        val more = { seed: JsonObject ->
            for (i in 10..39) {
                val time = "2024-06-%02dT00:00:00Z".format(i - 9)
                seed.getAsJsonArray("posts").add(JsonParser.parseString("""{"did":$i,"uid":1,"depict":"动态$i","createtime":"$time"}"""))
                seed.getAsJsonArray("videos").add(JsonParser.parseString("""{"vid":$i,"uid":2,"title":"视频$i","coverurl":"{base}img/video1.png","browses":1,
                    "coverurlHeight":1280,"coverurlWidth":720,"createtime":"$time"}"""))
            }
        }
        // The extended seed gives the recommend list 30 rows and the community feed 10 on their
        // first pages, with more left to load.
        reseed(more)
        try {
            val main = login("13900000108")
            val lists = listOf("推荐" to R.id.home_content_rv, "社区" to R.id.recycler_main)
            for ((title, list) in lists) {
                val rv = page(main, title).findViewById<RecyclerView>(list)
                // The first-page sizes differ per list: 30 rows for recommend and 10 for the
                // community feed.
                waitFor("the first $title page") { items<Any>(rv).size == if (title == "推荐") 30 else 10 }
            }
            // the network goes away: the next pages fail
            val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
            // The current network info is saved, so it can be put back after the outage.
            val connected = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
            server.stop()
            // Clearing the active network on top of stopping the server makes the next-page
            // requests fail.
            network.setActiveNetworkInfo(null)
            for ((title, list) in lists) {
                val view = page(main, title)
                scrollToEnd(view.findViewById(list))
                waitFor("the failed next $title page") { view.shown(R.id.load_more_load_fail_view) }
            }
            // The server is reseeded with the same extra data, so the retried pages find the rows
            // that were expected before the outage.
            reseed(more)
            network.setActiveNetworkInfo(connected)
            for ((title, list) in lists) {
                val view = page(main, title)
                (view.findViewById<View>(R.id.load_more_load_fail_view).parent as View).performClick()
                idle()
                val rv = view.findViewById<RecyclerView>(list)
                // After the retry the recommend list holds 38 rows and the feed 20, so each list
                // gained exactly one more page.
                waitFor("the next $title page") { items<Any>(rv).size == if (title == "推荐") 38 else 20 }
            }
            // The feed is newest first. Posts 39 to 30 make the first page and 29 to 20 the
            // retried second page, so a duplicated or skipped page would change this list.
            assertEquals((39 downTo 20).map { "动态$it" }, items<CommunityListBean>(page(main, "社区").findViewById(R.id.recycler_main)).map { it.depict })
        } finally {
            // Restores the default seed, so the extra posts and videos do not reach later tests.
            reseed()
        }
    }
}
