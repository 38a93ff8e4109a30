/*
 * Shows paged articles from UserNet.loadUserAllArticle in a two-column grid, with pull-to-refresh,
 * load-more paging, delete and open actions on each item. loadData sends the fragment's page and
 * size to the presenter, and the presenter answers through onLoadData, onLoadError, onNetError or
 * deleteSuccess. The page field is shared by all of these: refresh resets it to 1, load-more
 * raises it, and onLoadData reads it to decide whether to replace or append. initRecycler must run
 * before initListener because the listeners are attached to the adapter that initRecycler creates.
 */
package com.design.decorate.fragment.mine;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.design.decorate.R;
import com.design.decorate.activity.common.TransparentTitleWebViewActivity;
import com.design.decorate.adapter.mine.ArticleFragmentAdapter;
import com.design.decorate.base.TBaseFragment;
import com.design.decorate.bean.article.ArticleListBean;
import com.design.decorate.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ArticleFragment extends TBaseFragment<IArticleFragmentView, ArticleFragmentPresenter> implements IArticleFragmentView {
    @BindView(R.id.rcl)
    RecyclerView rcl;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private ArticleFragmentAdapter articleFragmentAdapter;
    /**
     * Pages start at 1, and page 1 is the only value that replaces the adapter's data instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * Used both as the request page size and as the end-of-list threshold in onLoadData.
     */
    private int size = 10;
    /**
     * Set on every child click, and read by deleteSuccess to choose which row to remove after the
     * server confirms.
     */
    private int currentPosition;
    /**
     * Kept in a field so the error handlers can read its status and tell a failed load-more apart
     * from a failed refresh or delete.
     */
    private final CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
    @Override
    public int getLayoutID() {
        return R.layout.base_refresh;
    }

    @Override
    public void initTitle(ImageView imgBack, TextView tvTitle, TextView tvTitleRight, TextView tvRight1, ImageView imgRight, Toolbar tl) {

    }

    @Override
    public void initView() {
        initRecycler();
        initListener();
    }

    private void loadData(){
        mPresenter.loadUserAllArticle(page,size);
    }
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first request waits until the fragment is first visible, with page still at 1.
        loadData();
    }

    private void initListener() {
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadData();
        });


        articleFragmentAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, because onLoadData reads page to choose
            // between replacing and appending. A failed load-more steps it back.
            page++;
            loadData();
        },rcl);

        articleFragmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ArticleListBean dataBean = articleFragmentAdapter.getItem(position);
            if (dataBean == null)
                return;
            currentPosition = position;
            // Only the delete button and the content area act; other child views are ignored.
            if (view.getId() == R.id.tv_delete) {
                delete(dataBean.getId());
            } else if (view.getId() == R.id.rl_content) {
                Intent intent = new Intent(mActivityContext, TransparentTitleWebViewActivity.class);
                intent.putExtra("param1", "https://app.example/#/articleDetails?articleId="+dataBean.getId());
                start2Activity(intent);
            }
        });
    }

    private void delete(int id) {
        showLoading();
        mPresenter.deleteArticle(id);
    }

    private void initRecycler() {
        // The adapter starts with no data; the first onLoadData fills it.
        articleFragmentAdapter=new ArticleFragmentAdapter(R.layout.item_article_fragment,null);
        rcl.setLayoutManager(new GridLayoutManager(mActivityContext,2));
        articleFragmentAdapter.setLoadMoreView(loadMoreView);
        rcl.setAdapter(articleFragmentAdapter);
    }

    @Override
    protected ArticleFragmentPresenter createPresenter() {
        return  new ArticleFragmentPresenter();
    }

    @Override
    public void onLoadData(Object bean) {
        List<ArticleListBean> list= (List<ArticleListBean>) bean;
        // With size 10, a page of 10 or more items leaves load-more open (loadMoreComplete). A
        // page of 7, or a null list, calls loadMoreEnd so no further page is requested.
        if (list != null &&list.size()>=size){
            closeRefresh(false,false);
        }else {
            closeRefresh(false,true);
        }

        if (page==1){
            // A page-1 result replaces the current list, and this includes a null result; a null
            // later page adds nothing.
            articleFragmentAdapter.setNewData(list);
        }else if (list != null) {
            articleFragmentAdapter.addData(list);
        }
    }

    @Override
    public void onLoadError(String error) {
        // Delete failures also arrive here; only a failed load-more steps page back.
        if (page > 1 && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) page--;
        // Passing failure=true shows the load-more failure state, so the end flag has no effect
        // here.
        closeRefresh(true,true);
        dismissLoading();
    }

    @Override
    public void onNetError(String error) {
        if (page > 1 && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) page--;
        dismissLoading();
        closeRefresh(true,true);
    }

    /**
     * 关闭刷新
     */
    private void  closeRefresh(boolean failure,boolean end){
        // The pull-refresh indicator is always finished first. A failure then takes precedence
        // over the end flag, and only successful loads choose between end and complete.
        srl.finishRefresh();
        if (failure){
            articleFragmentAdapter.loadMoreFail();
            return;
        }
        if (end){
            articleFragmentAdapter.loadMoreEnd();
        }else {
            articleFragmentAdapter.loadMoreComplete();
        }


    }

    @Override
    public void deleteSuccess(Object bean) {
        dismissLoading();
        ToastUtils.showShort("删除成功");
        if (articleFragmentAdapter!=null)
        articleFragmentAdapter.remove(currentPosition);
    }
}
