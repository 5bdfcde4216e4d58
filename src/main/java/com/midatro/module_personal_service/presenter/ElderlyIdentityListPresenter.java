/*
 * Fetches a page of elderly identity records for a seller, filtered by name and card number, and
 * passes the result to the attached ElderlyIdentityListView: the list on success, the error text
 * on failure.
 */
package com.midatro.module_personal_service.presenter;

import com.allen.library.observer.DataObserver;
import com.midatro.module_personal_service.view.ElderlyIdentityListView;
import com.library.base.api.ApiModel;
import com.library.base.bean.ServicePersonalQOBean;
import com.library.base.mvp.BaseMvpPresenter;

import java.util.List;

public class ElderlyIdentityListPresenter extends BaseMvpPresenter<ElderlyIdentityListView> {
    ApiModel apiModel =new ApiModel();

    /**
     * Paging values go into the request as strings, unparsed; each callback does nothing while
     * mView is null.
     */
    public void getElderluIdentityList(String sellerId, String name,String cardNo,String pageNo,String pageSize
                                ){
        apiModel.getSPLoderName(sellerId,name,cardNo,pageNo,pageSize,new DataObserver<List<ServicePersonalQOBean>>() {
            @Override
            protected void onError(String errorMsg) {
                if (mView != null) {
                    mView.emptyData(errorMsg);
                }
            }

            @Override
            protected void onSuccess(List<ServicePersonalQOBean> data) {
                if (mView != null) {
                    mView.setData(data);
                }
            }
        });
    }
}
