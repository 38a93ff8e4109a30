/*
 * Shows paged videos from UserNet.loadUserAllVideo in a two-column grid, with pull-to-refresh,
 * load-more paging, delete and play actions on each item. loadData sends page and size to the
 * presenter, whose callbacks return to onLoadData, onLoadError, onNetError or deleteSuccess. Each
 * response is a VideoListBean, and its list of items comes from getVideoEasyInfoVos. page is the
 * shared state here: refresh sets it to 1, load-more raises it, and onLoadData uses it to replace
 * or append the list.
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
import com.design.decorate.activity.common.VideoPlayActivity;
import com.design.decorate.adapter.mine.VideoFragmentAdapter;
import com.design.decorate.base.TBaseFragment;
import com.design.decorate.bean.article.VideoListBean;
import com.design.decorate.widget.CustomLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoFragment extends TBaseFragment<IVideoFragmentView, VideoFragmentPresenter> implements IVideoFragmentView {
    @BindView(R.id.rcl)
    RecyclerView rcl;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private VideoFragmentAdapter videoFragmentAdapter;
    /**
     * Pages are 1-based, and page 1 means a fresh list that replaces the adapter's data.
     */
    private int page = 1;
    /**
     * Acts as the request page size and as the end threshold: any page with fewer than 10 videos
     * ends loading.
     */
    private int size = 10;
    /**
     * Holds the adapter position of the last clicked child view; deleteSuccess removes that row.
     */
    private int currentPosition;
    /**
     * A field so the error handlers can check whether a load-more request was in flight.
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
        // Listeners attach to videoFragmentAdapter, so initRecycler has to run first.
        initListener();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first load of page 1 waits until the fragment first becomes visible.
        loadData();
    }

    private void loadData(){
        mPresenter.loadUserAllVideo(page,size);
    }

    private void initRecycler(){
        // Starts empty; the first onLoadData fills it.
        videoFragmentAdapter=new VideoFragmentAdapter(R.layout.item_video_fragment,null);
        rcl.setLayoutManager(new GridLayoutManager(mActivityContext,2));
        videoFragmentAdapter.setLoadMoreView(loadMoreView);
        rcl.setAdapter(videoFragmentAdapter);
    }
    private void initListener() {
        srl.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadData();
        });


        videoFragmentAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, because onLoadData reads page to choose
            // between replacing and appending. A failed load-more steps it back.
            page++;
            loadData();
        },rcl);

        videoFragmentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoListBean.VideoEasyInfoVosBean dataBean = videoFragmentAdapter.getItem(position);
            if (dataBean == null)
                return;
            currentPosition = position;
            if (view.getId() == R.id.tv_delete) {
                // Deletes by the video's vid, the same id that the play intent passes.
                delete(dataBean.getVid());
            } else if (view.getId() == R.id.rl_content) {
                Intent intent=new Intent(mActivityContext, VideoPlayActivity.class);
                // VideoPlayActivity receives the vid as param1 and the cover URL as param2.
                intent.putExtra("param1",dataBean.getVid());
                intent.putExtra("param2",dataBean.getCoverUrl());
                start2Activity(intent);
            }
        });
    }


    private void delete(int id) {
        showLoading();
        mPresenter.deleteVideo(id);
    }

    @Override
    protected VideoFragmentPresenter createPresenter() {
        return  new VideoFragmentPresenter();
    }

    @Override
    public void onLoadData(Object bean) {
        VideoListBean videoListBean= (VideoListBean) bean;
        // All three checks must pass to keep load-more open. Example: 10 videos with size 10 calls
        // loadMoreComplete, while 4 videos, a null bean or a null list calls loadMoreEnd.
        if (videoListBean != null &&videoListBean.getVideoEasyInfoVos() !=null && videoListBean.getVideoEasyInfoVos().size()>=size){
            closeRefresh(false,false);
        }else {
            closeRefresh(false,true);
        }


        if (page==1){
            // On page 1 a null bean or null list is still passed to setNewData; on later pages a
            // null result adds nothing.
            videoFragmentAdapter.setNewData(videoListBean==null?null:videoListBean.getVideoEasyInfoVos());
        }else if (videoListBean != null && videoListBean.getVideoEasyInfoVos() != null) {
            videoFragmentAdapter.addData(videoListBean.getVideoEasyInfoVos());
        }
    }

    @Override
    public void deleteSuccess(Object t) {
        dismissLoading();
        ToastUtils.showShort("删除成功");
        if (videoFragmentAdapter!=null)
        videoFragmentAdapter.remove(currentPosition);
    }

    @Override
    public void onLoadError(String error) {
        // Delete failures also arrive here; only a failed load-more steps page back.
        if (page > 1 && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) page--;
        // failure=true shows the load-more failure footer, which lets the user retry.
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
        // Finishes any pull refresh first. A failure returns straight after setting the failure
        // footer; otherwise end selects between loadMoreEnd and loadMoreComplete.
        srl.finishRefresh();
        if (failure){
            videoFragmentAdapter.loadMoreFail();
            return;
        }
        if (end){
            videoFragmentAdapter.loadMoreEnd();
        }else {
            videoFragmentAdapter.loadMoreComplete();
        }


    }
}
