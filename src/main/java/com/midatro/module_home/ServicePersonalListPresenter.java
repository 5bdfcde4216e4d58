/*
 * Fetches the staff list for a seller and order and submits a dispatch to the chosen person,
 * reporting each outcome to the attached view. Both requests go through one ApiModel; the list
 * request closes the loading indicators on either outcome, while the dispatch request hands the
 * view's loading dialog to ApiModel.
 */
package com.midatro.module_home;

import com.allen.library.observer.DataObserver;
import com.library.base.api.ApiModel;
import com.library.base.bean.ServicePersonalBean;
import com.library.base.mvp.BaseMvpPresenter;

import java.util.List;

public class ServicePersonalListPresenter extends BaseMvpPresenter<ServicePersonalView> {

   ApiModel apiModel = new ApiModel();

   public void getServicePerList(String sellerId,String orderId){
       apiModel.getServicePersonalList(sellerId, orderId, new DataObserver<List<ServicePersonalBean>>() {
           @Override
           protected void onError(String errorMsg) {
               // Checking mView avoids calling into a detached view; an error still closes both
               // loading indicators but leaves the shown list unchanged.
               if(mView!=null){
                   mView.hideLoading();
                   mView.getLoadingDialog().dismiss();
               }
           }

           @Override
           protected void onSuccess(List<ServicePersonalBean> data) {
               if(mView!=null){
                   mView.hideLoading();
                   mView.getLoadingDialog().dismiss();
                   mView.setTabData(data);

               }
           }
       });
   }


    public void dispatchOrder(String sellerId, String orderId, String employeeId) {
       // The view's loading dialog is passed to ApiModel, so this method neither shows nor closes
       // it itself; errors reach the user as a toast with the server message.
       apiModel.dispatchOrder(sellerId, orderId,employeeId,mView.getLoadingDialog(), new DataObserver<String>() {
           @Override
           protected void onError(String errorMsg) {
               if(mView!=null){
                   mView.showToast(errorMsg);
               }
           }

           @Override
           protected void onSuccess(String data) {
               if(mView!=null){
                   mView.commitSuccess();
               }
           }
       });
    }
}
