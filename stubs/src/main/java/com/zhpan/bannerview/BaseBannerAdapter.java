/** Stand-in for zhpan BannerViewPager 3.x (com.zhpan.bannerview): builds a banner page from the layout and one data item. */
package com.zhpan.bannerview;

public abstract class BaseBannerAdapter<T> {
    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);
}
