/*
 * Shows a paged community feed for logged-in users and a login prompt otherwise, with
 * pull-to-refresh, adapter-driven load-more, and per-item like, follow, comment and profile
 * actions. Requests go through CommunityPresenter, which answers on onLoadData, thumbsUpSuccess,
 * attention, onLoadError or onNetError. Refresh resets page to 1, load-more advances it, and
 * onLoadData replaces the list on page 1 and appends otherwise. currentPosition records the last
 * tapped item so the like and follow responses know which row to update.
 */
package com.design.decorate.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.design.decorate.MyApplication;
import com.design.decorate.R;
import com.design.decorate.activity.article.CommentListActivity;
import com.design.decorate.activity.community.SendTrendsActivity;
import com.design.decorate.activity.mine.PersonMainPagerActivity;
import com.design.decorate.adapter.main.CommunityMainAdapter;
import com.design.decorate.base.TBaseFragment;
import com.design.decorate.bean.community.CommunityListBean;
import com.design.decorate.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class CommunityFragment extends TBaseFragment<ICommunityView, CommunityPresenter>
        implements ICommunityView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_main)
    RecyclerView recyclerMain;
    @BindView(R.id.no_login_cl)
    ConstraintLayout noLoginCl;

    /**
     * page starts at 1 and size is the page length; a response shorter than size ends load-more.
     */
    private int page = 1;
    private int size = 10;
    private CommunityMainAdapter mainAdapter;
    private final CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
    private int currentPosition; //点击事件需要用的position

    @Override
    public int getLayoutID() {
        return R.layout.fragment_community;
    }

    @Override
    public void initTitle(ImageView backImage, TextView titleText, TextView textRight, TextView rightText,
                          ImageView rightImage, Toolbar toolbar) {
    }

    @Override
    public void initView() {
        noLoginCl.setVisibility(MyApplication.isLogin ? View.GONE : View.VISIBLE);
        // The list, listeners and first load are set up only when logged in, so mainAdapter stays
        // null while logged out; onFragmentVisibleChange relies on that null to build the list
        // once the user logs in.
        if (MyApplication.isLogin) {
            initRecycler();
            initListener();
            loadData();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            noLoginCl.setVisibility(MyApplication.isLogin ? View.GONE : View.VISIBLE);
            // A null adapter marks a list never built, so initView runs here only until the list
            // exists.
            if (MyApplication.isLogin && mainAdapter == null) {
                initView();
            }
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (MyApplication.isLogin) {
            loadData();
        }
    }

    private void loadData() {
        mPresenter.loadCommunityList(page, size);
    }

    private void initRecycler() {
        // Load-more belongs to the adapter's own footer, so the refresh layout handles only
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        mainAdapter = new CommunityMainAdapter(R.layout.item_community_main_list, null);
        recyclerMain.setLayoutManager(new LinearLayoutManager(mActivityContext));
        mainAdapter.setLoadMoreView(loadMoreView);
        recyclerMain.setAdapter(mainAdapter);
        // The loading layout shows until the first response replaces it with the empty or failure
        // layout.
        mainAdapter.setEmptyView(R.layout.empty_status_loading,recyclerMain);
    }

    //点击事件
    @OnClick({R.id.imv_add, R.id.login_or_register_tv})
    public void onClick(View view) {
        // Adding a post needs isLogin() to return true; the login prompt's tap calls isLogin() and
        // does not use its result.
        if (view.getId() == R.id.imv_add) {
            if (isLogin()){
                start2Activity(SendTrendsActivity.class);
                ((Activity) mActivityContext).overridePendingTransition(R.anim.vertical_text_view_in, R.anim.vertical_text_view_out);
            }
        } else if (view.getId() == R.id.login_or_register_tv) {
            isLogin();
        }
    }

    private void initListener() {
        //刷新
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadData();
        });
        //加载更多
        mainAdapter.setOnLoadMoreListener(() -> {
            // page is advanced before the request; a failed load-more steps it back, so a retry
            // asks for that same page.
            page++;
            loadData();
        }, recyclerMain);

        mainAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Every child tap records its position first, so startComment, tvThumbsUp and
            // loadAttestation read the tapped item.
            currentPosition = position;
            if (view.getId() == R.id.tv_comment) {
                startComment();
            } else if (view.getId() == R.id.tv_thumbs_up) {
                tvThumbsUp();
            } else if (view.getId() == R.id.tv_attestation) {
                loadAttestation();
            } else if (view.getId()==R.id.rl_content){
                Intent intent = new Intent(mActivityContext,PersonMainPagerActivity.class);
                intent.putExtra("param1", 1);
                intent.putExtra("param2", mainAdapter.getItem(position).getUid());
                start2Activity(intent);
            }
        });
    }

    /**
     * 点击评论
     * */
    private void startComment() {
        // Opening comments is not gated by isLogin(), unlike liking and following; it passes the
        // item's did and 2.
        CommunityListBean communityListBean = mainAdapter.getItem(currentPosition);
        Intent intent = new Intent(mActivityContext, CommentListActivity.class);
        intent.putExtra("param1", communityListBean.getDid());
        intent.putExtra("param2", 2);
        start2Activity(intent);
        ((Activity) mActivityContext).overridePendingTransition(R.anim.vertical_text_view_in, R.anim.vertical_text_view_out);
    }

    /**
     * 点击关注
     * */
    private void loadAttestation() {
        if (isLogin()){
            CommunityListBean communityListBean = mainAdapter.getItem(currentPosition);
            // This loading indicator is closed by attention on success or by the shared error
            // handlers.
            showLoading();
            mPresenter.attentionDesigner(communityListBean.getUid());
        }
    }

    /**
     * 点赞点击
     * */
    private void tvThumbsUp() {
        if (isLogin()){
            CommunityListBean communityListBean = mainAdapter.getItem(currentPosition);
            showLoading();
            mPresenter.loadThumbsUp(communityListBean.getDid(), 2);
        }
    }

    @Override
    protected CommunityPresenter createPresenter() {
        return new CommunityPresenter();
    }

    @Override
    public void onLoadData(Object data) {
        //设置empty样式
        mainAdapter.setEmptyView(R.layout.empty_status_empty, recyclerMain);
        // The cast matches the List<CommunityListBean> the presenter passes.
        List<CommunityListBean> list = (List<CommunityListBean>) data;
        // With size 10, a page of 10 items leaves load-more open, while 7 items or a null list
        // marks the end.
        if (list != null && list.size() >= size) {//加载成功，显示数据成功
            closeRefresh(false, false);
        } else {
            closeRefresh(false, true);
        }
        // Page 1 comes from the first load or a refresh, so it replaces the list; later pages
        // append.
        if (page == 1) {
            mainAdapter.setNewData(list);
        } else {
            mainAdapter.addData(list);
        }
    }

    @Override
    public void onLoadError(String errMsg) {
        // Like and follow failures also arrive here. dismissLoading closes the loading those
        // actions showed. Only a failed load-more steps page back.
        if (page > 1 && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) page--;
        dismissLoading();
        // Marking load-more as failed lets the adapter offer a retry tap; the failure layout shows
        // only when the list is empty, and its retry button reloads the current page.
        closeRefresh(true, true);
        mainAdapter.setEmptyView(R.layout.empty_status_fail,recyclerMain);
        mainAdapter.getEmptyView().findViewById(R.id.retry_btn).setOnClickListener(v -> loadData());
    }

    /**
     * Network failures take the same steps as onLoadError.
     */
    @Override
    public void onNetError(String errMsg) {
        if (page > 1 && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) page--;
        dismissLoading();
        closeRefresh(true, true);
        mainAdapter.setEmptyView(R.layout.empty_status_fail,recyclerMain);
        mainAdapter.getEmptyView().findViewById(R.id.retry_btn).setOnClickListener(v -> loadData());
    }

    /**
     * finishRefresh always runs, then one load-more state is set: an error wins over isLoadEnd,
     * and isLoadEnd over completion.
     */
    private void closeRefresh(boolean isError, boolean isLoadEnd) {
        refreshLayout.finishRefresh();
        if (isError) {
            mainAdapter.loadMoreFail();
        } else if (isLoadEnd) {
            mainAdapter.loadMoreEnd();
        } else {
            mainAdapter.loadMoreComplete();
        }
    }

    @Override
    public void thumbsUpSuccess(Object data) {
        dismissLoading();
        // The row is toggled in place instead of reloading: liked with 5 likes becomes unliked
        // with 4, and unliked with 5 becomes liked with 6. currentPosition must still point at the
        // tapped item when the response arrives.
        boolean likeStatus = mainAdapter.getItem(currentPosition).isLike();
        int likeCount = mainAdapter.getItem(currentPosition).getLikeCount();
        CommunityListBean communityListBean = mainAdapter.getItem(currentPosition);
        communityListBean.setLikeCount(likeStatus ? likeCount - 1 : likeCount + 1);
        mainAdapter.getItem(currentPosition).setLike(!likeStatus);
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void attention(Object data) {
        dismissLoading();
        boolean attentionStatus = mainAdapter.getItem(currentPosition).isAttention();
        // The toast text is chosen from the state before the toggle, then the follow flag is
        // flipped.
        ToastUtils.showShort(attentionStatus ? "取消关注成功" : "关注成功");
        mainAdapter.getItem(currentPosition).setAttention(!attentionStatus);
        mainAdapter.notifyDataSetChanged();
    }
}
