/*
 * Binds order, position, driver-change, waybill-status and delivery-address screens to network
 * calls made through ProfileNetManager. onCreate must run first, because it builds the manager and
 * a CompositeSubscription. Each request method then runs its call on the IO scheduler and delivers
 * the result on the Android main thread. Each request's subscription is added to the composite, so
 * onStop can cancel all pending requests together. Results go to whichever view was last set
 * through the matching setter and are ignored while that view is null. The address list, add and
 * update requests share one JSON view, while the address delete reports to a separate base view.
 */
package com.example.androidxtbdcargoowner.precenter;

import android.content.Context;

import com.example.androidxtbdcargoowner.base.ProfileNetManager;
import com.example.androidxtbdcargoowner.bean.BaseDataBean;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.OderBean;
import com.example.androidxtbdcargoowner.bean.SDKOrderPauseBean;
import com.example.androidxtbdcargoowner.bean.SavePositionBean;
import com.example.androidxtbdcargoowner.bean.UpdateOrderDriverBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.BaseView;
import com.example.androidxtbdcargoowner.listener.MyLocationView;
import com.example.androidxtbdcargoowner.listener.OrderView;
import com.example.androidxtbdcargoowner.listener.Presenter;
import com.example.androidxtbdcargoowner.listener.SDKOrderPauseView;
import com.example.androidxtbdcargoowner.listener.SavePositionView;
import com.example.androidxtbdcargoowner.listener.UpdateOrderDriverNewView;
import com.example.androidxtbdcargoowner.network.BaseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * decribe 订单管理
 */

public class OderPresenter implements Presenter {
    /**
     * Kept only so onCreate can pass it to the network manager; nothing else in the class reads
     * it.
     */
    private Context mContext;
    /**
     * Both this and the composite below stay null until onCreate, so calling any request method or
     * onStop before it throws a NullPointerException.
     */
    private ProfileNetManager mProfileNetManager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Each view field is a callback target filled by its setter. The callbacks read the field when
     * the response arrives, not when the request starts, so swapping a view redirects results of
     * requests still in flight.
     */
    private OrderView orderView;
    private SavePositionView savePositionView;
    private SDKOrderPauseView sdkOrderPauseView;
    private UpdateOrderDriverNewView updateOrderDriverView;
    private BaseView baseView;
    /**
     * Shared by selectDeliveryAddressPageList, addDeliveryAddress and updateDeliveryAddress, so
     * one view receives all three kinds of JsonDataBean result, with nothing in the callback
     * saying which request produced it.
     */
    private BaseJsonView baseJsonView;
    private MyLocationView myLocationView;

    /**
     * Only stores the context; onCreate must be called before any request.
     */
    public OderPresenter(Context mContext) {

        this.mContext = mContext;

    }

    @Override
    public void onCreate() {
        mProfileNetManager = new ProfileNetManager(mContext);
        // A new composite each time, so calling onCreate again after onStop gives requests an open
        // container; RxJava 1 immediately unsubscribes anything added to a composite that was
        // already unsubscribed.
        mCompositeSubscription = new CompositeSubscription();
    }



    @Override
    public void onStop() {
        // When nothing was ever added, the composite is left open; otherwise unsubscribe cancels
        // every pending request, so they stop delivering to views.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 运单
     * @param orderView
     */
    public void setOrderView(OrderView orderView) {
        this.orderView = orderView;
    }
    /**
     * json 绑定view
     * @param baseJsonView
     */
    public void setBaseJsonView(BaseJsonView baseJsonView){
        this.baseJsonView = baseJsonView;
    }
    /**
     * 保存定位
     * @param savePositionView
     */
    public void setSavePositionView(SavePositionView savePositionView) {
        this.savePositionView = savePositionView;
    }
    /**
     * 司机改派
     * @param updateOrderDriverView
     */
    public void setUpdateOrderDriverView(UpdateOrderDriverNewView updateOrderDriverView) {
        this.updateOrderDriverView = updateOrderDriverView;
    }
 /**
     * 绑定订单状态
     * @param sdkOrderPauseView
     */
    public void setSdkOrderPauseView(SDKOrderPauseView sdkOrderPauseView) {
        this.sdkOrderPauseView = sdkOrderPauseView;
    }
    /**
     * Requests the latest waybill with the given parameters via showLatestWayBill and hands the
     * OderBean, or the error message, to orderView.
     */
    public void setOrderDatas(Map<String, String> params){
        // The call runs on the IO scheduler and its callbacks on the Android main thread, so views
        // may touch the UI; adding the subscription to the composite is what lets onStop cancel
        // it.
        mCompositeSubscription.add(mProfileNetManager.showLatestWayBill(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OderBean>() {

                    @Override
                    protected void onSuccess(OderBean response) {
                        // A null view means no screen is bound, and the response is then dropped
                        // without error.
                        if (orderView != null) {
                            orderView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (orderView != null) {
                            // Only the message text from BaseObserver is passed on; the Throwable
                            // itself goes no further.
                            orderView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Sends position data through savePosition; savePositionView gets the SavePositionBean or the
     * error message on the main thread.
     */
    public void savePosition(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.savePosition(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SavePositionBean>() {

                    @Override
                    protected void onSuccess(SavePositionBean response) {
                        if (savePositionView != null) {
                            savePositionView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (savePositionView != null) {
                            savePositionView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Reassigns a driver through updateOrderDriver and reports to the view set by
     * setUpdateOrderDriverView. That view is typed UpdateOrderDriverNewView, not the
     * UpdateOrderDriverView used by WaybillInfoPagePresenter.
     */
    public void updateOrderDriver(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.updateOrderDriver(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateOrderDriverBean>() {

                    @Override
                    protected void onSuccess(UpdateOrderDriverBean response) {
                        if (updateOrderDriverView != null) {
                            updateOrderDriverView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (updateOrderDriverView != null) {
                            updateOrderDriverView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Posts a waybill status change via newWayBillStatus; the SDKOrderPauseBean result goes to the
     * view bound by setSdkOrderPauseView.
     */
    public void newWayBillStatus(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.newWayBillStatus(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SDKOrderPauseBean>() {

                    @Override
                    protected void onSuccess(SDKOrderPauseBean response) {
                        if (sdkOrderPauseView != null) {
                            sdkOrderPauseView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (sdkOrderPauseView != null) {
                            sdkOrderPauseView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * 删除收货地址
     *
     * @param paBankYeView
     */
    public void setSelectPaBankYeView(BaseView paBankYeView) {
        // Fills baseView, which only deleteDeliveryAddress reports to.
        this.baseView = paBankYeView;
    }

    /**
     * 定位信息
     * @param myLocationView
     */
    public void setMyLocationView(MyLocationView myLocationView) {
        this.myLocationView = myLocationView;
    }
    /**
     * Fetches a page of delivery addresses; the JsonDataBean result goes to baseJsonView, the same
     * view the add and update calls use.
     */
    public void selectDeliveryAddressPageList(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.selectDeliveryAddressPageList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean> () {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Adds a delivery address; it shares baseJsonView with the list and update requests, so a
     * bound view sees each of their responses through one onSuccess.
     */
    public void addDeliveryAddress(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.addDeliveryAddress(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean> () {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Updates a delivery address and reports through the same baseJsonView.
     */
    public void updateDeliveryAddress(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.updateDeliveryAddress(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean> () {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Deletes a delivery address. Unlike the other address calls, the result is a BaseDataBean and
     * goes to baseView, so nothing arrives unless setSelectPaBankYeView was called.
     */
    public void deleteDeliveryAddress(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.deleteDeliveryAddress(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseDataBean>() {

                    @Override
                    protected void onSuccess(BaseDataBean response) {
                        if (baseView != null) {
                            baseView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (baseView != null) {
                            baseView.onError(errorMsg);
                        }
                    }
                }));
    }
}
