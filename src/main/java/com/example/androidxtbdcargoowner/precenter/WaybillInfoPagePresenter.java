/*
 * Drives waybill screens: paged order lookup, driver-and-vehicle lookup, order status update and
 * order cancellation, all through ProfileNetManager. onCreate builds the manager and a
 * CompositeSubscription and must be called before any request or onStop. Each request runs on the
 * IO scheduler, calls back on the Android main thread, and is stored in the composite so onStop
 * cancels pending calls together. Each result goes to the view field bound by the matching setter
 * and is dropped while that field is null.
 */
package com.example.androidxtbdcargoowner.precenter;

import android.content.Context;

import com.example.androidxtbdcargoowner.base.ProfileNetManager;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.BaseView;
import com.example.androidxtbdcargoowner.listener.OrderView;
import com.example.androidxtbdcargoowner.listener.Presenter;
import com.example.androidxtbdcargoowner.listener.SelectOrderForDriandVehView;
import com.example.androidxtbdcargoowner.listener.UpdateOrderDriverView;
import com.example.androidxtbdcargoowner.listener.UpdateOrderForCancelView;
import com.example.androidxtbdcargoowner.listener.WaybillInfoPageView;
import com.example.androidxtbdcargoowner.network.BaseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WaybillInfoPagePresenter implements Presenter {
    private Context mContext;
    /**
     * Null until onCreate; every request method and onStop use this and the composite without null
     * checks.
     */
    private ProfileNetManager mProfileNetManager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * View fields are read inside the callbacks, so a view set after a request starts still
     * receives its result.
     */
    private UpdateOrderDriverView updateOrderDriverView;
    private WaybillInfoPageView waybillInfoPageView;
    private BaseView baseView;
    private OrderView orderView;
    private SelectOrderForDriandVehView mSelectOrderForDriandVehView;
    private UpdateOrderForCancelView mUpdateOrderForCancelView;
    /**
     * Receives updateOrderStaus results; it is filled by setBaseJsonView, not by setOrderView or
     * setBaseView.
     */
    private BaseJsonView baseJsonView;

    public WaybillInfoPagePresenter(Context mContext) {

        this.mContext = mContext;

    }

    @Override
    public void onCreate() {
        mProfileNetManager = new ProfileNetManager(mContext);
        // A new composite on each onCreate, so a presenter restarted after onStop can queue
        // requests again.
        mCompositeSubscription = new CompositeSubscription();
    }



    @Override
    public void onStop() {
        // Skips an empty composite; otherwise cancels all pending waybill requests.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void setUpdateOrderForCancelView(UpdateOrderForCancelView mUpdateOrderForCancelView) {
        this.mUpdateOrderForCancelView = mUpdateOrderForCancelView;
    }

    public void setSelectOrderForDriandVehView(SelectOrderForDriandVehView mSelectOrderForDriandVehView) {
        this.mSelectOrderForDriandVehView = mSelectOrderForDriandVehView;
    }

    public void setBaseView(BaseView baseView){
        this.baseView = baseView;
    }

    /**
     * 进入运单管理view
     * @param waybillInfoPageView
     */
    public void setWaybillInfoPageView(WaybillInfoPageView waybillInfoPageView) {
        this.waybillInfoPageView = waybillInfoPageView;
    }

    /**
     * 进入指派司机view
     * @param updateOrderDriverView
     */
    public void setUpdateOrderDriver(UpdateOrderDriverView updateOrderDriverView){
        this.updateOrderDriverView = updateOrderDriverView;

    }
    /**
     * Fetches one page of orders; success carries a JsonDataBean and failure only the message
     * text, both to waybillInfoPageView.
     */
    public void selectOrderInfoPageList(Map<String, String> params){
        // Subscribed on IO and observed on the main thread, so the callbacks can update views
        // directly.
        mCompositeSubscription.add(mProfileNetManager.selectOrderInfoPageList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (waybillInfoPageView != null) {
                            waybillInfoPageView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (waybillInfoPageView != null) {
                            waybillInfoPageView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Looks up orders for drivers and vehicles and reports to the view set by
     * setSelectOrderForDriandVehView.
     */
    public void selectOrderForDriandVeh(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.selectOrderForDriandVeh(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (mSelectOrderForDriandVehView != null) {
                            mSelectOrderForDriandVehView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectOrderForDriandVehView != null) {
                            mSelectOrderForDriandVehView.onError(errorMsg);
                        }
                    }
                }));
    }
    public void setOrderView(OrderView oderView){
        this.orderView = oderView;
    }
    /**
     * Changes an order's status via updateOrderStaus and reports to baseJsonView, so
     * setBaseJsonView must be called for the caller to see the outcome.
     */
    public void updateOrderStaus(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.updateOrderStaus(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (baseJsonView != null) {
                            // As in the other requests, the Throwable is not forwarded, only its
                            // message.
                            baseJsonView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Cancels an order via updateOrderForCancel; the result goes to the view set by
     * setUpdateOrderForCancelView.
     */
    public void updateOrderForCancel(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.updateOrderForCancel(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (mUpdateOrderForCancelView != null) {
                            mUpdateOrderForCancelView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mUpdateOrderForCancelView != null) {
                            mUpdateOrderForCancelView.onError(errorMsg);
                        }
                    }
                }));
    }
    public void setBaseJsonView(BaseJsonView baseJsonView) {
        this.baseJsonView = baseJsonView;
    }
}
