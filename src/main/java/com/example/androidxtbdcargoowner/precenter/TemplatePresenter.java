/*
 * Connects four screens to create, delete, update and paged-list requests made through
 * ProfileNetManager, with a separate listener field for each request. onCreate builds the manager
 * and a CompositeSubscription and must run before any request or onStop. Every request runs on the
 * IO scheduler, reports on the Android main thread and is added to the composite, so onStop can
 * cancel whatever is still pending. While a listener is null, its request's result, success or
 * failure, is ignored.
 */
package com.example.androidxtbdcargoowner.precenter;

import android.content.Context;

import com.example.androidxtbdcargoowner.base.ProfileNetManager;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.AddFhmbInfoListener;
import com.example.androidxtbdcargoowner.listener.DelFhmbInfoView;
import com.example.androidxtbdcargoowner.listener.Presenter;
import com.example.androidxtbdcargoowner.listener.SelectFhmbInfoPageListView;
import com.example.androidxtbdcargoowner.listener.UpdateFhmbInfoListener;
import com.example.androidxtbdcargoowner.network.BaseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TemplatePresenter implements Presenter {
    private Context mContext;
    /**
     * Null until onCreate; the request methods and onStop dereference this and the composite
     * without checks.
     */
    private ProfileNetManager mProfileNetManager;
    private CompositeSubscription mCompositeSubscription;
    /**
     * One listener per request, so add, delete, update and page-list results never cross over.
     * Each listener is read when the response arrives, so swapping it mid-request redirects that
     * result.
     */
    private AddFhmbInfoListener mAddFhmbInfoListener;
    private DelFhmbInfoView mDelFhmbInfoView;
    private UpdateFhmbInfoListener mUpdateFhmbInfoListener;
    private SelectFhmbInfoPageListView mSelectFhmbInfoPageListView;

    public TemplatePresenter(Context mContext) {

        this.mContext = mContext;

    }

    @Override
    public void onCreate() {
        mProfileNetManager = new ProfileNetManager(mContext);
        // A fresh composite on each onCreate, needed after onStop because an unsubscribed RxJava 1
        // composite cancels anything added later at once.
        mCompositeSubscription = new CompositeSubscription();
    }



    @Override
    public void onStop() {
        // Leaves an empty composite open; otherwise cancels all pending template requests.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void setUpdateFhmbInfoListener(UpdateFhmbInfoListener mUpdateFhmbInfoListener) {
        this.mUpdateFhmbInfoListener = mUpdateFhmbInfoListener;
    }

    public void setmDelFhmbInfoView(DelFhmbInfoView mDelFhmbInfoView) {
        this.mDelFhmbInfoView = mDelFhmbInfoView;
    }

    public void setmSelectFhmbInfoPageListView(SelectFhmbInfoPageListView mSelectFhmbInfoPageListView) {
        this.mSelectFhmbInfoPageListView = mSelectFhmbInfoPageListView;
    }

    public void setAddFhmbInfoListener(AddFhmbInfoListener addFhmbInfoListener){
        this.mAddFhmbInfoListener = addFhmbInfoListener;
    }
    /**
     * Creates an entry through addFhmbInfo and passes the JsonDataBean or the error message to the
     * add listener.
     */
    public void addFhmbInfo(Map<String, String> params){
        // The call runs on the IO scheduler and the callbacks on the main thread; storing the
        // subscription in the composite ties it to onStop.
        mCompositeSubscription.add(mProfileNetManager.addFhmbInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (mAddFhmbInfoListener != null) {
                            mAddFhmbInfoListener.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mAddFhmbInfoListener != null) {
                            // Only the message string is forwarded; the Throwable stops here.
                            mAddFhmbInfoListener.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Deletes an entry via delFhmbInfo; the result goes to the view set by setmDelFhmbInfoView.
     */
    public void delFhmbInfo(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.delFhmbInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (mDelFhmbInfoView != null) {
                            mDelFhmbInfoView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mDelFhmbInfoView != null) {
                            mDelFhmbInfoView.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Updates an entry via updateFhmbInfo; the result goes to the listener set by
     * setUpdateFhmbInfoListener.
     */
    public void updateFhmbInfo(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.updateFhmbInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (mUpdateFhmbInfoListener != null) {
                            mUpdateFhmbInfoListener.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mUpdateFhmbInfoListener != null) {
                            mUpdateFhmbInfoListener.onError(errorMsg);
                        }
                    }
                }));
    }
    /**
     * Loads one page of entries via selectFhmbInfoPageList. The presenter adds nothing to the
     * parameter map, so paging values come entirely from the caller.
     */
    public void selectFhmbInfoPageList(Map<String, String> params){
        mCompositeSubscription.add(mProfileNetManager.selectFhmbInfoPageList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean response) {
                        if (mSelectFhmbInfoPageListView != null) {
                            mSelectFhmbInfoPageListView.onSuccess(response);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectFhmbInfoPageListView != null) {
                            mSelectFhmbInfoPageListView.onError(errorMsg);
                        }
                    }
                }));
    }
}
