/*
 * Presenter that runs area and district lookups through ProfileNetManager and passes each JSON
 * result or error message to one shared BaseJsonView. onCreate builds the manager and a
 * CompositeSubscription. Each request runs on the io scheduler, delivers on the main thread and
 * joins that composite, which onStop cancels.
 */
package com.example.androidxtbdcargoowner.precenter;

import android.content.Context;

import com.example.androidxtbdcargoowner.base.ProfileNetManager;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.Presenter;
import com.example.androidxtbdcargoowner.network.BaseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeOderPresenter implements Presenter {

    /**
     * Held only to build the ProfileNetManager in onCreate.
     */
    private Context mContext;
    private ProfileNetManager mProfileNetManager;
    /**
     * Collects every request subscription so that onStop can cancel them together; it stays null
     * until onCreate runs.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Receives the results of all three requests; when it is null, results and errors are dropped.
     */
    private BaseJsonView baseJsonView;

    /**
     * Only stores the context; onCreate must run before any request method.
     */
    public HomeOderPresenter(final Context context) {
        this.mContext = context;
    }

    @Override
    public void onCreate() {
        mProfileNetManager = new ProfileNetManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStop() {
        // Once unsubscribed, the composite in RxJava 1 immediately cancels any request added
        // later, unless onCreate runs again.
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void setBaseJsonView(BaseJsonView baseJsonView) {
        this.baseJsonView = baseJsonView;
    }

    /**
     * This overload takes a view instead of parameters; it only registers the view, like
     * setBaseJsonView, and sends no request.
     */
    public void selectAreaDistrictData(BaseJsonView baseJsonView) {
        this.baseJsonView = baseJsonView;
    }

    /**
     * The callbacks read baseJsonView when a result arrives, so the result goes to whichever view
     * is set at that moment.
     */
    public void selectAreaDistrictData(Map<String, String> param) {
        mCompositeSubscription.add(mProfileNetManager.selectAreaDistrictData(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean bean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String msg) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(msg);
                        }
                    }
                }));
    }

    /**
     * Same flow with a different manager call; overlapping requests all report to the one shared
     * view.
     */
    public void selectAreaDistrictCityDataByName(Map<String, String> param) {
        mCompositeSubscription.add(mProfileNetManager.selectAreaDistrictCityDataByName(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean bean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String msg) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(msg);
                        }
                    }
                }));
    }

    /**
     * Third variant of the same pattern; only the manager method differs.
     */
    public void selectAreaDistrictCityDataBy(Map<String, String> param) {
        mCompositeSubscription.add(mProfileNetManager.selectAreaDistrictCityDataBy(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {

                    @Override
                    protected void onSuccess(JsonDataBean bean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String msg) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(msg);
                        }
                    }
                }));
    }
}
