package com.midatro.module_me.view;

import com.library.base.bean.MyMoneyRresentRecordBean;
import com.library.base.bean.MyMoneyTopBean;
import com.library.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * Same paging contract as the community detail view: first page replaces, later pages append,
 * loadMoreEnd stops paging.
 */
public interface MyMoneyBagView extends IBaseMvpView {
    /**
     * description : setTabData
     */
    void setTabData(MyMoneyTopBean dataBean);

    /**
     * description : setMoreNoData
     */
    void setMoreNoData();

    /**
     * description : setResentRecordList
     */
    void setResentRecordList(List<MyMoneyRresentRecordBean> dataBean);

    /**
     * description : load more data
     */
    void setMoreRecordList(List<MyMoneyRresentRecordBean> dataBean);

    /**
     * description : load more enable
     */
    void enableLoadMore(boolean enable);

    /**
     * description :加载更多完成
     */
    void loadMoreComplete();

    /**
     * description :加载更多结束
     */
    void loadMoreEnd();
}
