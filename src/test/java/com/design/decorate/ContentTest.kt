/*
 * Robolectric tests that drive the comment, article, post, video, question-and-answer and web
 * screens through their views, then check toasts, list rows or data read back through the network
 * clients. The helpers at the top find views by their visible text, fill in and submit the latest
 * dialog, and start screens with extras typed as those screens read them. Tests that send content
 * add System.nanoTime() to its text, so a check for that text can only match what the current run
 * sent. Tests that reshape the server data call reseed() again in a finally block, so later tests
 * start from the default seed.
 */
package com.design.decorate

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.design.decorate.activity.article.ArticleDetailsActivity
import com.design.decorate.activity.article.CommentListActivity
import com.design.decorate.activity.article.CommentListChildActivity
import com.design.decorate.activity.common.CommonWebActivity
import com.design.decorate.activity.common.TransparentTitleWebViewActivity
import com.design.decorate.activity.common.VideoPlayActivity
import com.design.decorate.activity.community.AllCommentActivity
import com.design.decorate.activity.community.SendTrendsActivity
import com.design.decorate.activity.community.SendVideoActivity
import com.design.decorate.activity.im.IMChatActivity
import com.design.decorate.activity.login.LoginActivity
import com.design.decorate.activity.qa.add.AddIssueActivity
import com.design.decorate.activity.qa.detail.IssueDetailActivity
import com.design.decorate.activity.qa.reply.QAReplyActivity
import com.design.decorate.activity.qa.success.QASuccessActivity
import com.design.decorate.bean.BaseResponse
import com.design.decorate.bean.community.CommentBean
import com.design.decorate.net.client.MainNet
import com.design.decorate.net.client.QANet
import com.design.decorate.net.client.UserNet
import com.design.decorate.service.AndroidInterface
import com.design.decorate.utils.SPUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Base64

class ContentTest : AppTest() {
    /**
     * Decoded once for each test instance; media() writes these bytes when a caller passes no
     * content of its own.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEUlEQVR4nGP4z8AARAxg8j8AG/ID/fPnS7EAAAAASUVORK5CYII=")

    /** Puts a file in the folder that the picker offers, and lets the app use the camera and storage. */
    private fun media(dir: String, name: String, bytes: ByteArray = png) {
        // The file name comes from the caller, so two calls with the same name overwrite the
        // earlier content, which the two-video test relies on. Callers place the file before the
        // launch or tap that opens the picker.
        File(app.getExternalFilesDir(dir), name).writeBytes(bytes)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Collects the text of every visible TextView under this view, depth first. A view that is not
     * VISIBLE drops its whole subtree, and EditText and Button count as TextViews, so their text
     * is collected too.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Only rows that are currently attached are searched. first() throws NoSuchElementException
     * when no row contains the text, so callers wait for the text before they call this.
     */
    private fun RecyclerView.row(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { row -> row.texts().any { it.contains(text) } }

    /**
     * Matches substrings, so any longer text that contains the wanted text also passes.
     */
    private fun Activity.shows(id: Int, text: String) = view<View>(id).texts().any { it.contains(text) }

    /** Types into the latest dialog and taps its button. */
    private fun dialog(text: String?, input: Int, button: Int) {
        // Takes whichever dialog was shown last, so the caller must have just opened the dialog it
        // means to fill.
        val dialog = ShadowDialog.getLatestDialog()
        // A null text leaves the input untouched, so for a dialog with no input field the id
        // passed in is never read.
        if (text != null) dialog.findViewById<EditText>(input).setText(text)
        dialog.findViewById<View>(button).performClick()
        // Lets the click's effects run, so a check made straight after, such as lastToast(), can
        // see them.
        idle()
    }

    /**
     * Blocks for the first response and unwraps its data. Tests use it to seed or read server
     * state without going through the UI.
     */
    private fun <T> Flowable<BaseResponse<T>>.get(): T = blockingFirst().data

    /** Starts the screen with the extras that its callers put. */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>) = launch(cls, Intent(app, cls).apply {
        // Int and Long keep their types so that getIntExtra and getLongExtra on the screen find
        // them, and any other value goes in as its string. For example, ISSUE_ID 3L stays a Long,
        // while a URL or a title is put as a String.
        extras.forEach { (k, v) -> if (v is Int) putExtra(k, v) else if (v is Long) putExtra(k, v) else putExtra(k, v.toString()) }
    })

    private fun web(activity: Activity): WebView {
        // Depth-first search that returns the first WebView in the tree, or null when there is
        // none, in which case the !! below fails the test.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    @Test
    fun commentOnPostThenReplyToIt() {
        login("13800000005")
        val comment = "评论${System.nanoTime()}"
        val list = open(CommentListActivity::class.java, "param1" to 3, "param2" to 2)
        list.click(R.id.tv_comment)
        // Blank input made only of spaces is expected to be refused with the empty-content toast,
        // without sending anything.
        dialog("   ", R.id.edt_input, R.id.tv_send)
        assertEquals("发布内容不能为空", lastToast())
        dialog(comment, R.id.edt_input, R.id.tv_send)
        val rows = list.view<RecyclerView>(R.id.rcl)
        waitFor("the new comment") { list.shows(R.id.rcl, comment) }
        // Tapping the comment's row should open that comment's reply list, which the next check
        // confirms by the screen's type.
        rows.row(comment).performClick()
        val replies = next()
        assertTrue(replies is CommentListChildActivity)
        // Before any reply exists, the reply list is expected to show its empty-list placeholder.
        waitFor("no replies yet") { replies.shows(R.id.rcl, "抱歉，暂时没有评论～") }
        replies.click(R.id.tv_comment)
        dialog("回复$comment", R.id.edt_input, R.id.tv_send)
        // The reply text contains the comment text, so the second check is met as soon as the
        // reply row appears.
        waitFor("the reply under the comment") { replies.shows(R.id.rcl, "回复$comment") && replies.shows(R.id.rcl, comment) }
    }

    @Test
    fun allCommentsLoadPageByPageToTheEnd() {
        login("13800000005")
        val tag = System.nanoTime()
        // Eleven comments, sent through the API, are one more than the first page shows, so the
        // screen has to request a second page.
        for (i in 1..11) MainNet.loadComment(hashMapOf<String, Any>("sourceid" to 4, "content" to "分页$tag-$i", "type" to 1)).get()
        val all = open(AllCommentActivity::class.java, "param1" to 4, "param2" to 1)
        val rows = all.view<RecyclerView>(R.id.recycler_view)
        // Only rows carrying this run's tag are counted, so older comments on the same source do
        // not change the count.
        waitFor("page 1") { rows.texts().count { it.startsWith("分页$tag-") } == 10 }
        waitFor("the last page and its end") {
            // The large scroll drives the list to its bottom to trigger load-more, and it runs
            // again each time the condition is checked, so rows that arrive later are reached too.
            rows.scrollBy(0, 100000)
            rows.texts().count { it.startsWith("分页$tag-") } == 11 && rows.texts().contains("没有更多了")
        }
    }

    @Test
    fun commentListsAskAgainForTheFailedPageOnRetry() {
        // 11 comments on post 9 and 11 replies under the first, in a seed that the server restarts from.
        val more = { seed: JsonObject ->
            for (i in 1..11) {
                seed.getAsJsonArray("comments").add(JsonParser.parseString(
                    """{"rid":${900 + i},"type":2,"sourceid":9,"uid":1,"content":"重试评论-$i","createtime":"2024-06-01T00:00:${10 + i}Z"}"""))
                seed.getAsJsonArray("replies").add(JsonParser.parseString(
                    """{"id":${900 + i},"rid":901,"uid":1,"content":"重试回复-$i","createTime":"2024-06-01T00:00:${10 + i}Z"}"""))
            }
        }
        reseed(more)
        try {
            // The reply list gets its parent comment as a CommentBean extra whose rid, 901, is the
            // rid that every seeded reply points at.
            val child = Intent(app, CommentListChildActivity::class.java).putExtra("param1", CommentBean().apply { rid = 901 })
            val lists = listOf(
                open(AllCommentActivity::class.java, "param1" to 9, "param2" to 2).view<RecyclerView>(R.id.recycler_view) to "重试评论-",
                open(CommentListActivity::class.java, "param1" to 9, "param2" to 2).view<RecyclerView>(R.id.rcl) to "重试评论-",
                launch(CommentListChildActivity::class.java, child).view<RecyclerView>(R.id.rcl) to "重试回复-")
            // Each list must first show exactly ten of its eleven tagged rows, which leaves
            // exactly one row for the page that is meant to fail.
            lists.forEach { (rows, tag) -> waitFor("page 1") { rows.texts().count { it.startsWith(tag) } == 10 } }
            // With the server stopped, the next load-more request of each list fails.
            server.stop()
            // Every list is expected to end in the load-failed footer, which offers a retry on
            // tap.
            lists.forEach { (rows, _) -> waitFor("the failed page") { rows.scrollBy(0, 100000); rows.texts().contains("加载失败，点击重试") } }
            // Bringing the data back with the same extra rows lets the retry find the eleventh
            // row.
            reseed(more)
            for ((rows, tag) in lists) {
                // The last child is the failed footer, and tapping it asks for the same page
                // again, so each list must reach eleven tagged rows and then the no-more footer.
                rows.getChildAt(rows.childCount - 1).performClick()
                waitFor("the failed page, then the end") {
                    rows.scrollBy(0, 100000)
                    rows.texts().count { it.startsWith(tag) } == 11 && rows.texts().any { it.startsWith("没有更多") }
                }
            }
        } finally {
            // Restores the default seed even when an assertion above has failed.
            reseed()
        }
    }

    @Test
    fun articleLoadsThenCommentAndShare() {
        login("13800000005")
        val article = open(ArticleDetailsActivity::class.java, "param1" to 2)
        waitFor("the article") { article.shows(R.id.recycler_view, "小户型收纳的8个妙招") }
        // After loading, this passage is expected not to be among the visible rows.
        assertFalse(article.shows(R.id.recycler_view, "随着人们对家居美感的高要求"))
        val comment = "文章评论${System.nanoTime()}"
        article.click(R.id.tv_comment)
        dialog(comment, R.id.edt_input, R.id.tv_send)
        // Success of the comment is judged by the toast alone; the next step checks that the
        // comment is listed.
        waitFor("the comment sent") { lastToast() == "发布成功" }
        article.click(R.id.imv_comment)
        val list = next()
        waitFor("the comment listed") { list.shows(R.id.rcl, comment) }
        article.click(R.id.imv_share_bottom)
        // The share dialog has no input; the input id 0 is never read because the text is null.
        dialog(null, 0, R.id.tv_wechat)
        // The activity started by the share is taken off before the share result toast is awaited.
        next()
        waitFor("the share result") { lastToast() == "分享成功" }
    }

    @Test
    fun sendPostUploadsPicturesAndPosts() {
        login("13800000005")
        media(Environment.DIRECTORY_PICTURES, "post.png")
        val text = "新动态${System.nanoTime()}"
        val send = launch(SendTrendsActivity::class.java)
        send.click(R.id.tv_send)
        waitFor("the text check") { lastToast() == "请输入您的状态吧" }
        send.view<EditText>(R.id.edt_input).setText(text)
        send.click(R.id.tv_send)
        waitFor("the picture check") { lastToast() == "您也发张图片 秀秀吧" }
        val grid = send.view<RecyclerView>(R.id.recycler_view)
        // Tapping the image in the first cell picks the file that media() placed, and the grid
        // then grows from one cell to two.
        grid.getChildAt(0).findViewById<View>(R.id.imv_image).performClick()
        waitFor("the picture picked") { grid.childCount == 2 }
        send.click(R.id.tv_send)
        waitFor("the post sent") { send.isFinishing }
        assertEquals("发布成功", lastToast())
        // Reads the community feed back and finds the post by its unique text. Its single picture
        // URL must sit under the server's cos/ path, which shows that the picture went through the
        // upload rather than being sent as a local path.
        val post = MainNet.loadCommunityList(1, 10).get().first { it.depict == text }
        assertTrue(post.contentUrls!!.single().startsWith(server.baseUrl() + "cos/"))
    }

    @Test
    fun sendVideoUploadsCoverAndVideo() {
        login("13800000005")
        // Two videos sent from files of the same names each keep their own uploads.
        val sent = (1..2).map { n ->
            media(Environment.DIRECTORY_MOVIES, "clip.mp4", byteArrayOf(0, 0, 0, 24, n.toByte()))
            media(Environment.DIRECTORY_PICTURES, "cover.png")
            val title = "新视频${System.nanoTime()}"
            // A controller from buildActivity is kept so the screen can be paused, stopped and
            // destroyed at the end of its round.
            val screen = Robolectric.buildActivity(SendVideoActivity::class.java).setup()
            val send = screen.get()
            // No tap on the video area is made here; the screen is expected to offer the picker on
            // its own and to show the play icon once the video is picked.
            waitFor("the video picked") { send.view<View>(R.id.imv_play).visibility == View.VISIBLE }
            send.view<EditText>(R.id.edt_title).setText(title)
            val placeholder = send.view<ImageView>(R.id.imv_home).drawable
            send.click(R.id.tv_edit)
            // The cover counts as picked once the ImageView holds a different drawable object from
            // the one it started with.
            waitFor("the cover picked") { send.view<ImageView>(R.id.imv_home).drawable !== placeholder }
            send.click(R.id.tv_send)
            waitFor("the video sent") { send.isFinishing }
            // Ends the first screen's lifecycle, so the second round works with a fresh screen.
            screen.pause().stop().destroy()
            assertEquals("发布成功", lastToast())
            // The value of the map is the detail of the uploaded video, found by its unique title
            // in the user's own video list and loaded by its vid.
            MainNet.loadVideoDetails(UserNet.loadUserAllVideo(1, 10).get().videoEasyInfoVos!!.first { it.title == title }.vid).get()
        }
        // Different paths show that the second upload, made from files with the same names, did
        // not reuse the first upload.
        assertNotEquals(sent[0].path, sent[1].path)
    }

    @Test
    fun sendVideoNeedsVideoTitleAndCover() {
        login("13800000005")
        val send = launch(SendVideoActivity::class.java)
        send.click(R.id.tv_send)
        // No wait here: each input check is expected to show its toast during the click itself.
        assertEquals("请先选择视频", lastToast())
        // The video is placed after launch but before the tap that opens the picker.
        media(Environment.DIRECTORY_MOVIES, "clip.mp4", byteArrayOf(0, 0, 0, 24))
        send.click(R.id.imv_video)
        waitFor("the video picked") { send.view<View>(R.id.imv_play).visibility == View.VISIBLE }
        send.click(R.id.tv_send)
        assertEquals("请输入标题", lastToast())
        send.view<EditText>(R.id.edt_title).setText("标题")
        send.click(R.id.tv_send)
        assertEquals("请设置视频封面", lastToast())
    }

    @Test
    fun videoPlaysAndTakesLikeAndConsult() {
        login("13800000005")
        // The cover is passed as a full URL built from the test server's base URL.
        val play = open(VideoPlayActivity::class.java, "param1" to 2, "param2" to server.baseUrl() + "img/video2.png")
        waitFor("the details") { play.text(R.id.tv_title) == "工地直击：瓷砖铺贴工艺" }
        // Playback is expected to have started on its own once the details have loaded.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, play.view<StandardGSYVideoPlayer>(R.id.video_play).currentState)
        val likes = play.text(R.id.tv_thumbs_up).toInt()
        // The like toggles from whatever state the user is already in, so the expected count is
        // derived: 7 liked becomes 6, and 7 not liked becomes 8.
        val liked = play.view<View>(R.id.tv_thumbs_up).isSelected
        play.click(R.id.tv_thumbs_up)
        waitFor("the like") { play.text(R.id.tv_thumbs_up) != "$likes" }
        assertEquals(if (liked) likes - 1 else likes + 1, play.text(R.id.tv_thumbs_up).toInt())
        assertEquals(!liked, play.view<View>(R.id.tv_thumbs_up).isSelected)
        play.click(R.id.tv_look)
        // A number one digit short must be refused by the phone check; the full-length number
        // below passes it.
        dialog("1391234567", R.id.edt_phone, R.id.tv_submit)
        assertEquals("请输入正确的手机号", lastToast())
        dialog("13912345678", R.id.edt_phone, R.id.tv_submit)
        waitFor("the consult") { lastToast() == "预约 咨询成功" }
    }

    @Test
    fun askQuestionShowsSuccessPage() {
        login("13800000005")
        val ask = launch(AddIssueActivity::class.java)
        val question = "地板怎么选${System.nanoTime()}？"
        ask.view<EditText>(R.id.content_et).setText(question)
        // The counter shows String.length over the limit of 60, so for a 20-character question it
        // reads "20/60".
        assertEquals("${question.length}/60", ask.text(R.id.word_count_tv))
        ask.click(R.id.tv_right)
        val done = next()
        assertTrue(done is QASuccessActivity)
        assertEquals("耐心等待TA人的回答吧", done.text(R.id.text1))
        // Checks the server side by finding the unique question on the first 30 rows of the user's
        // own questions.
        assertTrue(QANet.loadMineQAList(1, 30).get().any { it.question == question })
    }

    @Test
    fun questionAndAnswerInputChecks() {
        login("13800000005")
        val ask = launch(AddIssueActivity::class.java)
        ask.click(R.id.tv_right)
        assertEquals("请输入问题描述", lastToast())
        ask.view<EditText>(R.id.content_et).setText("地板怎么选")
        ask.click(R.id.tv_right)
        // A question without a trailing question mark is refused; the passing question in the
        // other test ends with a full-width mark.
        assertEquals("必须以“?”结尾哦", lastToast())
        // ISSUE_ID goes in as a Long, so the screen reads it with getLongExtra.
        val answer = open(QAReplyActivity::class.java, "ISSUE_ID" to 3L, "TITLE" to "卫生间防水要做多高？")
        answer.click(R.id.tv_right)
        assertEquals("说几句吧", lastToast())
        // A refused empty answer must leave the screen open.
        assertFalse(answer.isFinishing)
    }

    @Test
    fun questionDetailLikeAndAnswer() {
        login("13800000001")
        val detail = open(IssueDetailActivity::class.java, "ID" to 1L)
        val answers = detail.view<RecyclerView>(R.id.content_rv)
        waitFor("the question and its answers") {
            detail.shows(R.id.content_rv, "厨房台面选石英石还是岩板？") && detail.shows(R.id.content_rv, "注意边角做倒角处理")
        }
        // All the answers fit on the first page, so the end-of-list footer is already there after
        // the first load.
        assertTrue(answers.texts().contains("没有更多了"))
        // Finds the row again on every call instead of holding on to a view that the list may
        // rebind.
        fun likes() = answers.row("注意边角做倒角处理").findViewById<TextView>(R.id.like_num_tv)
        // Empty like text is read as zero.
        val before = likes().text.toString().ifEmpty { "0" }.toInt()
        // Two taps, one expecting a count one higher and the next the starting count again, for
        // example 0, then 1, then 0, so the server's like state ends as it began.
        for (expected in listOf(before + 1, before)) {
            likes().performClick()
            waitFor("the like toggled") { likes().text.toString().ifEmpty { "0" }.toInt() == expected }
        }
        detail.click(R.id.add_reply_tv)
        val reply = next()
        assertEquals("厨房台面选石英石还是岩板？", reply.text(R.id.issue_title_tv))
        val text = "回答${System.nanoTime()}"
        reply.view<EditText>(R.id.content_et).setText(text)
        reply.click(R.id.tv_right)
        val done = next()
        assertEquals("感谢你为社区做出的贡献", done.text(R.id.text1))
        // Going back from the success page is expected to refresh the detail list, which then
        // shows the new answer.
        done.click(R.id.back_home_tv)
        waitFor("the answers refreshed") { detail.shows(R.id.content_rv, text) }
    }

    @Test
    fun webPagesLoadWithTokenAndUploadPicture() {
        login("13800000005")
        val token = SPUtils.getString("token")
        val url = "https://app.example/#/publishActive01"
        media(Environment.DIRECTORY_PICTURES, "web.png")
        val page = open(TransparentTitleWebViewActivity::class.java, "param1" to url)
        val view = web(page)
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // The page's host must carry the login token in a cookie named decorate_token before the
        // page loads.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("decorate_token=$token"))
        (shadowOf(view).getJavascriptInterface("android") as AndroidInterface).selecetPic()
        // After the bridge's picture call, the page must be handed an uploaded URL under cos/
        // through a getImgSrc call evaluated in the page.
        waitFor("the picture handed to the page") {
            shadowOf(view).lastEvaluatedJavascript?.startsWith("getImgSrc('${server.baseUrl()}cos/") == true
        }
        val orders = "https://decor.example/#/orderList"
        val titled = open(CommonWebActivity::class.java, "param1" to orders, "param2" to "我的订单")
        assertEquals("我的订单", titled.text(R.id.tv_title))
        assertEquals(orders, shadowOf(web(titled)).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie(orders).contains("decorate_token=$token"))
    }

    @Test
    fun webBridgeServesThePage() {
        login("13800000005")
        val page = open(CommonWebActivity::class.java, "param1" to "https://decor.example/#/orderList", "param2" to "我的订单")
        val view = web(page)
        val bridge = shadowOf(view).getJavascriptInterface("android") as AndroidInterface
        bridge.changeTitleName("订单详情")
        idle()
        assertEquals("订单详情", page.text(R.id.tv_title))
        assertEquals(SPUtils.getString("token"), bridge.token)
        assertEquals(SPUtils.getString("UID"), bridge.userId)
        // Calls the bridge the way the page's script would, with payment parameters as JSON;
        // next() takes the payment screen that this starts.
        bridge.goPay("""{"partnerId":"p1","prepayId":"wx_prepay_1","nonceStr":"n","sign":"s","timeStamp":"1"}""")
        next()
        // In this environment the test expects the payment to come back as the code -2, passed to
        // the page's payResultCallback.
        waitFor("the pay result") { shadowOf(view).lastEvaluatedJavascript == "payResultCallback('-2')" }
        bridge.jumpChatPage("2", "设计师")
        // nextStartedActivity takes the earliest started intent not yet taken, so the checks on
        // started screens must follow the order in which the bridge calls start them.
        assertEquals(IMChatActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        bridge.loginSucess("web-token")
        assertEquals("web-token", SPUtils.getString("token"))
        SPUtils.putString("UID", "")
        // With UID cleared, reading userId gives null and also starts the login screen, which the
        // next assertion checks.
        assertEquals(null, bridge.userId)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        bridge.finishWeb()
        assertTrue(page.isFinishing)
    }
}
