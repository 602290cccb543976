/*
 * Connects wallet, bank-card, withdrawal and waybill screens to the network layer. A request
 * method passes its parameter map to ProfileNetManager, which returns an Observable. The
 * Observable runs on the RxJava IO scheduler, and the resulting bean or an error string comes back
 * on the Android main thread to one listener field. Listeners are plain fields filled by the
 * setters at the bottom; a request whose listener was never set still runs, but its result is
 * discarded. onCreate must run before any request because it builds the manager and the
 * CompositeSubscription, and onStop cancels requests still in flight. Some listener fields serve
 * several requests, so the setter that ran last receives all of their results.
 */
package com.example.androidxtbdcargoowner.precenter;

import android.content.Context;

import com.example.androidxtbdcargoowner.base.ProfileNetManager;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.MyWayBillTyBean;
import com.example.androidxtbdcargoowner.listener.AttachedCardsView;
import com.example.androidxtbdcargoowner.listener.BankCardBaseView;
import com.example.androidxtbdcargoowner.listener.BankCardListView;
import com.example.androidxtbdcargoowner.listener.BaseJsonBankListBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.BaseSelectCjwyhView;
import com.example.androidxtbdcargoowner.listener.BaseSelectExamineCode;
import com.example.androidxtbdcargoowner.listener.FindBankNameForPFbankView;
import com.example.androidxtbdcargoowner.listener.GetPfbankChargeConfigInfoView;
import com.example.androidxtbdcargoowner.listener.HandleTXSubmitView;
import com.example.androidxtbdcargoowner.listener.InsertPfBankView;
import com.example.androidxtbdcargoowner.listener.LoadBankOfDepositDataView;
import com.example.androidxtbdcargoowner.listener.MemberShipWithdRawCaseAndExamPwdView;
import com.example.androidxtbdcargoowner.listener.OpenWalletJsonView;
import com.example.androidxtbdcargoowner.listener.OrderInfoPfAppView;
import com.example.androidxtbdcargoowner.listener.Presenter;
import com.example.androidxtbdcargoowner.listener.SelectBankCardInfoView;
import com.example.androidxtbdcargoowner.listener.SelectFleetInfoformobileView;
import com.example.androidxtbdcargoowner.listener.SelectPayInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectPfAccountInfoView;
import com.example.androidxtbdcargoowner.listener.SelectPfBankCardInfoView;
import com.example.androidxtbdcargoowner.listener.SelectPfBankYeMoneyView;
import com.example.androidxtbdcargoowner.listener.SelectPfCardInfoView;
import com.example.androidxtbdcargoowner.listener.SelectPfTakecashInfoView;
import com.example.androidxtbdcargoowner.listener.SelectPfTransactionInfoView;
import com.example.androidxtbdcargoowner.listener.SelectPfbankCwdzView;
import com.example.androidxtbdcargoowner.listener.SelectRecordAccountView;
import com.example.androidxtbdcargoowner.listener.SelectTyInfoBankCardView;
import com.example.androidxtbdcargoowner.listener.SelectTyInfoRecordView;
import com.example.androidxtbdcargoowner.listener.SelectTyInfoView;
import com.example.androidxtbdcargoowner.listener.SelectTyInfoWalletView;
import com.example.androidxtbdcargoowner.listener.SelectWYHView;
import com.example.androidxtbdcargoowner.listener.SelectWalletAccountView;
import com.example.androidxtbdcargoowner.listener.SelectWalletView;
import com.example.androidxtbdcargoowner.listener.UpdateTyPasswordForXtView;
import com.example.androidxtbdcargoowner.listener.WallteOpenView;
import com.example.androidxtbdcargoowner.listener.WallteSelectPankAccountView;
import com.example.androidxtbdcargoowner.listener.WallteSelectPankJsonAccountView;
import com.example.androidxtbdcargoowner.listener.WayBillTyTyCountView;
import com.example.androidxtbdcargoowner.listener.WaybillInfoPageView;
import com.example.androidxtbdcargoowner.listener.WithdrawalJsonRecordView;
import com.example.androidxtbdcargoowner.listener.WithdrawalRecordView;
import com.example.androidxtbdcargoowner.network.BaseObserver;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lifecycle comes from Presenter: the constructor only stores the Context, onCreate builds the
 * collaborators that every network-issuing method needs, and onStop tears down the subscriptions.
 * Requests are sent only after onCreate.
 */
public class WalletPresenter implements Presenter {
    /**
     * Read only in onCreate, where it is handed to ProfileNetManager; no request method touches it
     * directly.
     */
    private Context mContext;
    /**
     * Null until onCreate runs. The request methods dereference it with no check, so calling one
     * first throws NullPointerException on the caller's thread, before anything is scheduled.
     */
    private ProfileNetManager mProfileNetManager;
    /**
     * Holds the Subscription of each request so onStop can cancel them together. In RxJava 1 a
     * CompositeSubscription that has been unsubscribed immediately unsubscribes anything added
     * later, so requests made after onStop are cancelled as soon as they are added, until onCreate
     * installs a fresh one.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Written by setBaseView; it receives the orderInfoPayApp results.
     */
    private BaseJsonView baseView;
    /**
     * Sole listener of selectPabankCardInfoListByPage; written only by setBaseJsonBankListBean.
     */
    private BaseJsonBankListBean baseJsonBankListBean;
    /**
     * Shared listener read by six requests: selectPaBankYe, findBankName, selectOrderInfoPageList,
     * findBankBranchCode, setSubAccPayPwd and selectPabankaccountZdfk. setBaseJsonView and
     * setSelectPaBankYeView both overwrite it, so one listener receives all six kinds of result
     * and must tell them apart itself.
     */
    private BaseJsonView baseJsonView;
    private BaseSelectExamineCode baseJsonSelectExamineCodeView;
    /**
     * Receives examineCode results; its setter is setBaseSelectExamineCode, whose name lacks the
     * View suffix.
     */
    private BaseSelectExamineCode baseSelectExamineCodeView;

    /**
     * Receives selectAndroidWallet results, with failure text that is errorMsg alone.
     */
    private SelectWalletView mSelectWalletView;
    /**
     * Receives insertPaBank results. setOpenWalletJsonView and setWallteOpenJsonView both write
     * this field, so whichever of the two ran last is the listener.
     */
    private OpenWalletJsonView openWalletJsonView;

    private WallteOpenView wallteOpenView;


    private WallteSelectPankAccountView wallteSelectPankAccountView;

    //查账户（流水）银行流水
    private WallteSelectPankJsonAccountView wallteSelectPankJsonAccountView;

    /**
     * Receives selectWalletAccount results. That method issues the same manager query as
     * selectRecordAccount and selectPankAccount; only the listener differs.
     */
    private SelectWalletAccountView mSelectWalletAccountView;

    /**
     * Receives selectRecordAccount results, from the same selectPankAccount query that feeds
     * mSelectWalletAccountView.
     */
    private SelectRecordAccountView mSelectRecordAccountView;

    private BankCardListView bankCardListView;

    //我的运单数量接口
    private WayBillTyTyCountView wayBillTyTyCountView;

    //支付密码验证码
    private MemberShipWithdRawCaseAndExamPwdView memberShipWithdRawCaseAndExamPwdView;

    private BaseSelectCjwyhView baseSelectCjwyhView;

    private WithdrawalRecordView withdrawalRecordView;

    private WithdrawalJsonRecordView withdrawalJsonRecordView;

    /**
     * Receives selectWyh results, with failure text that is errorMsg alone.
     */
    private  SelectWYHView selectWYHView;

    private BankCardBaseView bankCardBaseView;

    /**
     * Receives selectMemberInfoByMemberCode results; no other request writes to it.
     */
    private LoadBankOfDepositDataView loadBankOfDepositDataView;
    /**
     * Receives selectPabankCardInfoPageListApp results. Its setter is
     * selectPabankCardInfoPageListAppView, which despite its name sends no request.
     */
    private SelectBankCardInfoView selectBankCardInfoView;


    /**
     * Receives selectPayInfo results; failures arrive as errorMsg joined to the exception message
     * by a colon.
     */
    private SelectPayInfoListener mSelectPayInfoListener;

    /**
     * Receives selectPfAccountInfo results, set through setSelectPfAccountInfoView.
     */
    private SelectPfAccountInfoView mSelectPfAccountInfoView;

    /**
     * Receives selectPfTakecashInfo results, set through setSelectPfTakecashInfoView.
     */
    private  SelectPfTakecashInfoView mSelectPfTakecashInfoView;

    /**
     * Receives selectPfTransactionInfo results, set through setSelectPfTransactionInfoView.
     */
    private SelectPfTransactionInfoView mSelectPfTransactionInfoView;

    /**
     * Receives selectPfBankCardInfo results, set through setSelectPfBankCardInfoView.
     */
    private SelectPfBankCardInfoView mSelectPfBankCardInfoView;

    /**
     * Receives orderInfoPfApp results; orderInfoPayApp, despite the similar name, reports to
     * baseView instead.
     */
    private  OrderInfoPfAppView mOrderInfoPfAppView;

    /**
     * Receives selectFleetInfoformobile results, set through setSelectFleetInfoformobileView.
     */
    private SelectFleetInfoformobileView mSelectFleetInfoformobileView;

    /**
     * Receives attachedCards results; failure text is errorMsg alone.
     */
    private AttachedCardsView mAttachedCardsView;

    private SelectTyInfoBankCardView mSelectTyInfoBankCardView;

    private SelectTyInfoRecordView mSelectTyInfoRecordView;

    /**
     * Receives selectTyInfo results. selectTyInfoWallet runs the same manager query but reports to
     * mSelectTyInfoWalletView instead.
     */
    private SelectTyInfoView mSelectTyInfoView;

    /**
     * Receives selectTyInfoWallet results; unlike mSelectTyInfoView, failures carry the exception
     * message after a colon.
     */
    private SelectTyInfoWalletView mSelectTyInfoWalletView;

    private WaybillInfoPageView waybillInfoPageView;

    //提现发送请求到平安银行
    private HandleTXSubmitView mHandleTXSubmitView;

    //提现信息
    private SelectPfCardInfoView mSelectPfCardInfoView;

    //根据运费信息ID获取进账配置信息
    private GetPfbankChargeConfigInfoView mGetPfbankChargeConfigInfoView;

    //查询银行卡中的金额
    private SelectPfBankYeMoneyView mSelectPfBankYeMoneyView;

    //修改汇付信息
    private  UpdateTyPasswordForXtView mUpdateTyPasswordForXtView;

    //绑定汇付银行卡
    private  InsertPfBankView mInsertPfBankView;

    //查询未处理的提现提交
    private  SelectPfbankCwdzView mSelectPfbankCwdzView;

    //銀行卡查绑定信息
    private FindBankNameForPFbankView mFindBankNameForPFbankView;

    /**
     * 查询平安账户信息
     * @param params
     */
    public void selectPfAccountInfo(Map<String, String> params) {
        // Building the Observable happens on the calling thread; only its subscription moves to
        // the IO scheduler. The map is passed on untouched: no key is added, checked or removed
        // here, so the keys the backend expects are the caller's responsibility, and an empty map
        // is passed on as is.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPfAccountInfo(params);

        // subscribeOn(Schedulers.io()) keeps the request off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) moves both callbacks back onto it, so
        // listeners may update views directly. The Subscription goes into mCompositeSubscription
        // so onStop can cancel it with the rest.
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    // BaseObserver decides what counts as success. The bean it passes to onSuccess
                    // is forwarded as the same object, so any status or code check inside the
                    // JsonDataBean is left to the listener.
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        // A null listener means none was set or it was cleared with null; the
                        // result is then dropped with no log, retry or buffering.
                        if (mSelectPfAccountInfoView != null) {
                            mSelectPfAccountInfoView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        // Failure text is errorMsg, a colon, then the exception message. For
                        // errorMsg "request failed" and message "timeout", the listener gets
                        // "request failed:timeout"; a null exception message yields "request
                        // failed:null" by string concatenation.
                        if (mSelectPfAccountInfoView != null) {
                            mSelectPfAccountInfoView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 查询提现处理中的金额
     * @param params
     */
    public void selectPfTakecashInfo(Map<String, String> params) {
        // Same shape as selectPfAccountInfo: same threading and colon-joined failure text,
        // differing only in the manager call and the listener. A change to this pattern has to be
        // repeated in each copy.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPfTakecashInfo(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        // Both callbacks run on the main thread, so this listener is never invoked
                        // at the same time as another listener of this presenter.
                        if (mSelectPfTakecashInfoView != null) {
                            mSelectPfTakecashInfoView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectPfTakecashInfoView != null) {
                            mSelectPfTakecashInfoView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 查询交易记录
     * @param params
     */
    public void selectPfTransactionInfo(Map<String, String> params) {
        // Transactions come back as one JsonDataBean. Any paging keys must already be in params,
        // since this class adds no page number and keeps no page state between calls.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPfTransactionInfo(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectPfTransactionInfoView != null) {
                            mSelectPfTransactionInfoView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectPfTransactionInfoView != null) {
                            mSelectPfTransactionInfoView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 查询支付信息
     * @param params
     */
    public void selectPayInfo(Map<String, String> params) {
        // Same threading and null-guard as the requests above; the result goes to
        // mSelectPayInfoListener, set through setSelectPayInfoListener.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPayInfo(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectPayInfoListener != null) {
                            mSelectPayInfoListener.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectPayInfoListener != null) {
                            mSelectPayInfoListener.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    public void selectPaBankYe(Map<String, String> params) {
        // The listener field is read when the response arrives, not when the request starts.
        // Replacing baseJsonView while this call is in flight therefore sends the result to the
        // new listener.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPaBankYe(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (baseJsonView != null) {
                            // Failure text here is errorMsg alone; the Throwable's message is not
                            // appended, unlike in selectPfBankYeMoney.
                            baseJsonView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 查询银行卡中的金额
     * @param params
     */
    public void selectPfBankYeMoney(Map<String, String> params) {
        // Reports to its own field, mSelectPfBankYeMoneyView, so its result cannot land on the
        // shared baseJsonView that selectPaBankYe uses.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPfBankYeMoney(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectPfBankYeMoneyView != null) {
                            mSelectPfBankYeMoneyView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectPfBankYeMoneyView != null) {
                            mSelectPfBankYeMoneyView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 根据汇付帐号查询汇付银行卡信息
     * @param params
     */
    public void selectPfBankCardInfo(Map<String, String> params) {
        // Card data also comes from attachedCards, selectPfCardInfo and
        // selectPabankCardInfoPageListApp, each with a different listener field. A screen must set
        // the listener that matches the call it makes, or the result is silently dropped.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPfBankCardInfo(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectPfBankCardInfoView != null) {
                            mSelectPfBankCardInfoView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectPfBankCardInfoView != null) {
                            mSelectPfBankCardInfoView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 根据手机号码查询车队信息
     * @param params
     */
    public void selectFleetInfoformobile(Map<String, String> params) {
        // Nothing here validates params before sending. A missing or wrong entry can only show up
        // later, through onFailure or inside the bean the listener receives.
        Observable<JsonDataBean> observable = mProfileNetManager.selectFleetInfoformobile(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectFleetInfoformobileView != null) {
                            mSelectFleetInfoformobileView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectFleetInfoformobileView != null) {
                            mSelectFleetInfoformobileView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 根据运费信息ID获取每个运费信息的进账与扣款
     * @param params
     */
    public void orderInfoPfApp(Map<String, String> params) {
        // Not to be confused with orderInfoPayApp: this calls a different manager method and
        // reports to mOrderInfoPfAppView, while that one reports to baseView.
        Observable<JsonDataBean> observable = mProfileNetManager.orderInfoPfApp(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mOrderInfoPfAppView != null) {
                            mOrderInfoPfAppView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mOrderInfoPfAppView != null) {
                            mOrderInfoPfAppView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 根据运费信息ID获取进账配置信息
     * @param params
     */
    public void getPfbankChargeConfigInfo(Map<String, String> params) {
        // Reports to mGetPfbankChargeConfigInfoView with colon-joined failure text, like the other
        // Pf requests above.
        Observable<JsonDataBean> observable = mProfileNetManager.getPfbankChargeConfigInfo(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mGetPfbankChargeConfigInfoView != null) {
                            mGetPfbankChargeConfigInfoView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mGetPfbankChargeConfigInfoView != null) {
                            mGetPfbankChargeConfigInfoView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 根据运费信息ID获取所有银行卡信息
     * @param params
     */
    public void selectPfCardInfo(Map<String, String> params) {
        // The bean reaches mSelectPfCardInfoView unchanged; choosing or filtering cards from it
        // happens in the listener.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPfCardInfo(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectPfCardInfoView != null) {
                            mSelectPfCardInfoView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectPfCardInfoView != null) {
                            mSelectPfCardInfoView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 提现发送请求到平安银行
     * @param params
     */
    public void handleTXSubmit(Map<String, String> params) {
        // No guard against repeats: two calls send two requests, and the listener receives two
        // results in whatever order they complete. Callers that must submit once need to block a
        // second tap themselves.
        Observable<JsonDataBean> observable = mProfileNetManager.handleTXSubmit(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mHandleTXSubmitView != null) {
                            mHandleTXSubmitView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mHandleTXSubmitView != null) {
                            mHandleTXSubmitView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 修改汇付信息
     * @param params
     */
    public void updateTyPasswordForXt(Map<String, String> params) {
        // Failures reach mUpdateTyPasswordForXtView as errorMsg, a colon and the exception
        // message.
        Observable<JsonDataBean> observable = mProfileNetManager.updateTyPasswordForXt(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mUpdateTyPasswordForXtView != null) {
                            mUpdateTyPasswordForXtView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mUpdateTyPasswordForXtView != null) {
                            mUpdateTyPasswordForXtView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 绑定汇付银行卡
     * @param params
     */
    public void insertPfBank(Map<String, String> params) {
        // Like handleTXSubmit, calling this twice sends two requests; nothing in this class
        // remembers an earlier call.
        Observable<JsonDataBean> observable = mProfileNetManager.insertPfBank(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mInsertPfBankView != null) {
                            mInsertPfBankView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mInsertPfBankView != null) {
                            mInsertPfBankView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 查询未处理的提现提交
     * @param params
     */
    public void selectPfbankCwdz(Map<String, String> params) {
        // Failure text is errorMsg alone, without the exception message that most of the Pf
        // requests above append.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPfbankCwdz(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectPfbankCwdzView != null) {
                            mSelectPfbankCwdzView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectPfbankCwdzView != null) {
                            mSelectPfbankCwdzView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 銀行卡查绑定信息
     * @param params
     */
    public void findBankNameForPFbank(Map<String, String> params) {
        // Reports to mFindBankNameForPFbankView, while findBankName below reports to the shared
        // baseJsonView; the two calls never share a listener.
        Observable<JsonDataBean> observable = mProfileNetManager.findBankNameForPFbank(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mFindBankNameForPFbankView != null) {
                            mFindBankNameForPFbankView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mFindBankNameForPFbankView != null) {
                            mFindBankNameForPFbankView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * Results go to baseJsonView, the same field used by five other requests, so a listener
     * serving more than one of them has to distinguish the replies from the bean's content.
     */
    public void findBankName(Map<String, String> params) {
        Observable<JsonDataBean> observable = mProfileNetManager.findBankName(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bankAccountListBean);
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
     * Results go to openWalletJsonView, which setOpenWalletJsonView and setWallteOpenJsonView can
     * both replace; failure text is errorMsg alone.
     */
    public void insertPaBank(Map<String, String> params) {
        Observable<JsonDataBean> observable = mProfileNetManager.insertPaBank(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (openWalletJsonView != null) {
                            openWalletJsonView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (openWalletJsonView != null) {
                            openWalletJsonView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 汇付账户
     * @param params
     */
    public void selectTyInfoWallet(Map<String, String> params) {
        // Calls mProfileNetManager.selectTyInfo, the same query as selectTyInfo below. Only the
        // listener and the failure text differ: here the exception message is appended after a
        // colon.
        Observable<JsonDataBean> observable = mProfileNetManager.selectTyInfo(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectTyInfoWalletView != null) {
                            mSelectTyInfoWalletView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectTyInfoWalletView != null) {
                            mSelectTyInfoWalletView.onError(errorMsg + ":" + e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 汇付账户
     * @param params
     */
    public void selectTyInfo(Map<String, String> params) {
        // Same manager call as selectTyInfoWallet, reporting to mSelectTyInfoView with errorMsg
        // alone on failure.
        Observable<JsonDataBean> observable = mProfileNetManager.selectTyInfo(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectTyInfoView != null) {
                            mSelectTyInfoView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectTyInfoView != null) {
                            mSelectTyInfoView.onError(errorMsg);
                        }
                    }
                }));
    }


    /**
     * 查钱包
     * @param params
     */
    public void selectAndroidWallet(Map<String, String> params) {
        // The result goes to mSelectWalletView; this request shares no listener with any other
        // method.
        Observable<JsonDataBean> observable = mProfileNetManager.selectAndroidWallet(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectWalletView != null) {
                            mSelectWalletView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectWalletView != null) {
                            mSelectWalletView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 查账户
     * @param params
     */
    public void selectRecordAccount(Map<String, String> params) {
        // Issues the selectPankAccount query, as do selectWalletAccount and selectPankAccount.
        // Three entry points let three screens receive the same data on separate listeners without
        // overwriting each other.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPankAccount(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectRecordAccountView != null) {
                            mSelectRecordAccountView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectRecordAccountView != null) {
                            mSelectRecordAccountView.onError(errorMsg);
                        }
                    }
                }));
    }


    /**
     * 查账户
     * @param params
     */
    public void selectWalletAccount(Map<String, String> params) {
        // The same query as selectRecordAccount, delivered to mSelectWalletAccountView instead.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPankAccount(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mSelectWalletAccountView != null) {
                            mSelectWalletAccountView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mSelectWalletAccountView != null) {
                            mSelectWalletAccountView.onError(errorMsg);
                        }
                    }
                }));
    }



    /**
     * 查账户（流水）
     * @param params
     */
    public void selectPankAccount(Map<String, String> params) {
        // The third caller of the selectPankAccount query; its listener is
        // wallteSelectPankJsonAccountView, set through setWallteSelectPankJsonAccountView.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPankAccount(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (wallteSelectPankJsonAccountView != null) {
                            wallteSelectPankJsonAccountView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (wallteSelectPankJsonAccountView != null) {
                            wallteSelectPankJsonAccountView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 我的运单数量
     * @param params
     */
    public void WayBillTyCount(Map<String, String> params) {
        // The only request here typed as MyWayBillTyBean rather than JsonDataBean, so its
        // BaseObserver and listener are parameterised on that bean.
        Observable<MyWayBillTyBean> observable = mProfileNetManager.WayBillTyCount(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyWayBillTyBean>() {
                    @Override
                    protected void onSuccess(MyWayBillTyBean bankAccountListBean) {
                        if (wayBillTyTyCountView != null) {
                            wayBillTyTyCountView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (wayBillTyTyCountView != null) {
                            wayBillTyTyCountView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 获取银行账户
     * @param params
     */
    public void selectPabankCardInfoListByPage(Map<String, String> params) {
        // Reports to baseJsonBankListBean; selectPabankCardInfoPageListApp fetches card pages too,
        // but into selectBankCardInfoView.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPabankCardInfoListByPage(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseJsonBankListBean != null) {
                            baseJsonBankListBean.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (baseJsonBankListBean != null) {
                            baseJsonBankListBean.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 运单设置
     * @param params
     */
    public void orderInfoPayApp(Map<String, String> params) {
        // Only setBaseView writes baseView, so this request's listener is independent of the
        // shared baseJsonView.
        Observable<JsonDataBean> observable = mProfileNetManager.orderInfoPayApp(params);
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseView != null) {
                            baseView.onSuccess(bankAccountListBean);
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

    /**
     * 运单设置分页
     * @param params
     */
    public void selectOrderInfoPageList(Map<String, String> params) {
        // Paging is driven entirely by params; the result joins the other replies arriving on
        // baseJsonView.
        Observable<JsonDataBean> observable = mProfileNetManager.selectOrderInfoPageList(params);
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bankAccountListBean);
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
     * Results go to selectWYHView; failures pass errorMsg alone.
     */
    public void selectWyh(Map<String, String> params) {
        Observable<JsonDataBean> observable = mProfileNetManager.selectWyh(params);
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (selectWYHView != null) {
                            selectWYHView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (selectWYHView != null) {
                            selectWYHView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 查询银行网点编号
     * @param params
     */
    public void findBankBranchCode(Map<String, String> params) {
        // Another baseJsonView request; if a screen also calls setSubAccPayPwd, both replies
        // arrive on the same listener in completion order.
        Observable<JsonDataBean> observable = mProfileNetManager.findBankBranchCode(params);
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bankAccountListBean);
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
     * 设置子账户支付密码
     * @param params
     */
    public void setSubAccPayPwd(Map<String, String> params) {
        // Parameters are forwarded unchanged to the manager; the outcome comes back only as a bean
        // or an error string on baseJsonView.
        Observable<JsonDataBean> observable = mProfileNetManager.setSubAccPayPwd(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bankAccountListBean);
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
     * 分页获取银行卡信息
     * @param params
     */
    public void selectPabankCardInfoPageListApp(Map<String, String> params) {
        // The listener is set by selectPabankCardInfoPageListAppView, a setter whose name looks
        // like a request.
        Observable<JsonDataBean> observable = mProfileNetManager.selectPabankCardInfoPageListApp(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (selectBankCardInfoView != null) {
                            selectBankCardInfoView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (selectBankCardInfoView != null) {
                            selectBankCardInfoView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * One of six requests that report to the shared baseJsonView.
     */
    public void selectPabankaccountZdfk(Map<String, String> params) {
        Observable<JsonDataBean> observable = mProfileNetManager.selectPabankaccountZdfk(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(bankAccountListBean);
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
     * 提现记录
     * @param params
     */
    public void selectTakeCashList(Map<String, String> params) {
        // Results go to withdrawalJsonRecordView, set through setWithdrawalJsonRecordView;
        // failures pass errorMsg alone.
        Observable<JsonDataBean> observable = mProfileNetManager.selectTakeCashList(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (withdrawalJsonRecordView != null) {
                            withdrawalJsonRecordView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (withdrawalJsonRecordView != null) {
                            withdrawalJsonRecordView.onError(errorMsg);
                        }
                    }
                }));
    }


    /**
     * 根据会员编号查询会员信息
     * @param params
     */
    public void selectMemberInfoByMemberCode(Map<String, String> params) {
        // The reply is delivered to loadBankOfDepositDataView, the field set by
        // setLoadBankOfDepositDataView.
        Observable<JsonDataBean> observable = mProfileNetManager.selectMemberInfoByMemberCode(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (loadBankOfDepositDataView != null) {
                            loadBankOfDepositDataView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (loadBankOfDepositDataView != null) {
                            loadBankOfDepositDataView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 获取验证码json
     * @param params
     */
    public void examineCode(Map<String, String> params) {
        // Reports to baseSelectExamineCodeView, which setBaseSelectExamineCode writes.
        Observable<JsonDataBean> observable = mProfileNetManager.examineCode(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (baseSelectExamineCodeView != null) {
                            baseSelectExamineCodeView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (baseSelectExamineCodeView != null) {
                            baseSelectExamineCodeView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 会员提现并校验支付密码
     * @param params
     */
    public void MembershipWithdrawCashAndExamPwd(Map<String, String> params) {
        // Like handleTXSubmit, repeated calls send repeated requests, and each reply reaches
        // memberShipWithdRawCaseAndExamPwdView separately.
        Observable<JsonDataBean> observable = mProfileNetManager.MembershipWithdrawCashAndExamPwd(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (memberShipWithdRawCaseAndExamPwdView != null) {
                            memberShipWithdRawCaseAndExamPwdView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (memberShipWithdRawCaseAndExamPwdView != null) {
                            memberShipWithdRawCaseAndExamPwdView.onError(errorMsg);
                        }
                    }
                }));
    }

    /**
     * 已绑定的银行卡
     * @param params
     */
    public void attachedCards(Map<String, String> params) {
        // Results go to mAttachedCardsView, set through setAttachedCardsView.
        Observable<JsonDataBean> observable = mProfileNetManager.attachedCards(params);

        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean bankAccountListBean) {
                        if (mAttachedCardsView != null) {
                            mAttachedCardsView.onSuccess(bankAccountListBean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        if (mAttachedCardsView != null) {
                            mAttachedCardsView.onError(errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        // hasSubscriptions is false when nothing has been added yet, and the composite is then
        // left live, so requests made after such an onStop still deliver. Once any request has
        // been added, the composite is unsubscribed for good.
        if (mCompositeSubscription.hasSubscriptions()) {
            // Stops delivery of requests still running, so no listener is called after this point.
            // Later additions to this composite are cancelled at once until onCreate replaces it.
            mCompositeSubscription.unsubscribe();
        }
    }

    // 空实现，不发起请求
    public void bindBankCard(Map<String, String> params){
    }

    @Override
    public void onCreate() {
        // Calling onCreate again replaces both the manager and the composite. The old composite is
        // not unsubscribed, so its pending requests can still reach the listeners.
        mProfileNetManager = new ProfileNetManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Only stores the Context; requests are possible only after onCreate.
     */
    public WalletPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Passing null here, as with the other setters, stops later results from reaching any
     * listener, since each callback checks its field for null.
     */
    public void setSelectWalletView(SelectWalletView selectWalletView) {
        this.mSelectWalletView = selectWalletView;
    }

    public void setSelectWYHView(SelectWYHView selectWYHView) {
        this.selectWYHView = selectWYHView;
    }

    public void setWithdrawalJsonRecordView(WithdrawalJsonRecordView withdrawalJsonRecordView){
        this.withdrawalJsonRecordView = withdrawalJsonRecordView;
    }

    /**
     * Writes the same field as setWallteOpenJsonView; either one decides who receives insertPaBank
     * results.
     */
    public void setOpenWalletJsonView(OpenWalletJsonView openJsonView){
        this.openWalletJsonView = openJsonView;
    }

    public void setWallteSelectPankAccountView(WallteSelectPankAccountView wallteSelectPankAccountView){
        this.wallteSelectPankAccountView = wallteSelectPankAccountView;
    }

    /**
     * Sets the listener for selectPankAccount, the third caller of that query.
     */
    public void setWallteSelectPankJsonAccountView(WallteSelectPankJsonAccountView wallteSelectPankJsonAccountView){
        this.wallteSelectPankJsonAccountView = wallteSelectPankJsonAccountView;
    }

    public void setBankCardListView(BankCardListView bankCardListView){
        this.bankCardListView = bankCardListView;
    }

    public void setWithdrawalRecordView(WithdrawalRecordView withdrawalRecordView){
        this.withdrawalRecordView = withdrawalRecordView;
    }

    /**
     * Writes the field shared by six requests, replacing any listener set earlier here or through
     * setSelectPaBankYeView.
     */
    public void setBaseJsonView(BaseJsonView baseJsonView) {
        this.baseJsonView = baseJsonView;
    }

    public void setBaseSelectCjwyhView(BaseSelectCjwyhView baseSelectCjwyhView){
        this.baseSelectCjwyhView = baseSelectCjwyhView;
    }

    public void setBaseSelectExamineCode(BaseSelectExamineCode baseSelectExamineCodeView){
        this.baseSelectExamineCodeView = baseSelectExamineCodeView;
    }

    public void setWayBillTyTyCountView(WayBillTyTyCountView wayBillTyTyCountView) {
        this.wayBillTyTyCountView = wayBillTyTyCountView;
    }

    public void setWallteOpenView(WallteOpenView wallteOpenView) {
        this.wallteOpenView = wallteOpenView;
    }


    /**
     * Same effect as setOpenWalletJsonView: both assign openWalletJsonView.
     */
    public void setWallteOpenJsonView(OpenWalletJsonView walletOpenJsonView) {
        this.openWalletJsonView = walletOpenJsonView;
    }

    public void setBankCardBaseView(BankCardBaseView bankCardBaseView) {
        this.bankCardBaseView = bankCardBaseView;
    }

    /**
     * Despite its name, this only stores the listener for selectPabankCardInfoPageListApp and
     * sends no request.
     */
    public void selectPabankCardInfoPageListAppView(SelectBankCardInfoView selectBankCardInfoView) {
        this.selectBankCardInfoView = selectBankCardInfoView;
    }

    public void setLoadBankOfDepositDataView(LoadBankOfDepositDataView loadBankOfDepositDataView){
        this.loadBankOfDepositDataView = loadBankOfDepositDataView;
    }

    /**
     * The only writer of the listener used by selectPabankCardInfoListByPage.
     */
    public void setBaseJsonBankListBean(BaseJsonBankListBean baseJsonBankListBean) {
        this.baseJsonBankListBean = baseJsonBankListBean;
    }

    public void setMemberShipWithdRawCaseAndExamPwdView(MemberShipWithdRawCaseAndExamPwdView memberShipWithdRawCaseAndExamPwdView) {
        this.memberShipWithdRawCaseAndExamPwdView = memberShipWithdRawCaseAndExamPwdView;
    }

    /**
     * Sets the listener for selectRecordAccount without affecting the two other selectPankAccount
     * callers.
     */
    public void setSelectRecordAccountView(SelectRecordAccountView mSelectRecordAccountView) {
        this.mSelectRecordAccountView = mSelectRecordAccountView;
    }

    public void setSelectWalletAccountView(SelectWalletAccountView mSelectWalletAccountView) {
        this.mSelectWalletAccountView = mSelectWalletAccountView;
    }

    public void setSelectTyInfoRecordView(SelectTyInfoRecordView mSelectTyInfoRecordView) {
        this.mSelectTyInfoRecordView = mSelectTyInfoRecordView;
    }

    public void setSelectTyInfoWalletView(SelectTyInfoWalletView mSelectTyInfoWalletView) {
        this.mSelectTyInfoWalletView = mSelectTyInfoWalletView;
    }

    public void setSelectTyInfoBankCardView(SelectTyInfoBankCardView mSelectTyInfoBankCardView) {
        this.mSelectTyInfoBankCardView = mSelectTyInfoBankCardView;
    }

    /**
     * Sets the listener for selectTyInfo only; selectTyInfoWallet uses setSelectTyInfoWalletView.
     */
    public void setSelectTyInfoView(SelectTyInfoView mSelectTyInfoView) {
        this.mSelectTyInfoView = mSelectTyInfoView;
    }

    /**
     * Stores into baseJsonView, the same field setBaseJsonView writes. Results of selectPaBankYe
     * go to baseJsonView.
     */
    public void setSelectPaBankYeView(BaseJsonView baseJsonView) {
        this.baseJsonView = baseJsonView;
    }

    public void setWaybillInfoPageView(WaybillInfoPageView waybillInfoPageView) {
        this.waybillInfoPageView = waybillInfoPageView;
    }

    public void setBaseView(BaseJsonView baseView) {
        this.baseView = baseView;
    }

    public void setAttachedCardsView(AttachedCardsView mAttachedCardsView) {
        this.mAttachedCardsView = mAttachedCardsView;
    }

    public void setSelectPfAccountInfoView(SelectPfAccountInfoView mSelectPfAccountInfoView) {
        this.mSelectPfAccountInfoView = mSelectPfAccountInfoView;
    }

    public void setSelectPfTakecashInfoView(SelectPfTakecashInfoView mSelectPfTakecashInfoView) {
        this.mSelectPfTakecashInfoView = mSelectPfTakecashInfoView;
    }

    public void setSelectPfTransactionInfoView(SelectPfTransactionInfoView mSelectPfTransactionInfoView) {
        this.mSelectPfTransactionInfoView = mSelectPfTransactionInfoView;
    }

    /**
     * Sets the listener for selectPayInfo.
     */
    public void setSelectPayInfoListener(SelectPayInfoListener selectPayInfoListener){
        this.mSelectPayInfoListener = selectPayInfoListener;
    }

    public void setSelectPfBankCardInfoView(SelectPfBankCardInfoView mSelectPfBankCardInfoView) {
        this.mSelectPfBankCardInfoView = mSelectPfBankCardInfoView;
    }

    public void setOrderInfoPfAppView(OrderInfoPfAppView mOrderInfoPfAppView) {
        this.mOrderInfoPfAppView = mOrderInfoPfAppView;
    }

    public void setSelectFleetInfoformobileView(SelectFleetInfoformobileView mSelectFleetInfoformobileView) {
        this.mSelectFleetInfoformobileView = mSelectFleetInfoformobileView;
    }

    /**
     * Sets the listener for handleTXSubmit; replacing it while a submit is in flight sends that
     * reply to the new listener.
     */
    public void setHandleTXSubmitView(HandleTXSubmitView mHandleTXSubmitView) {
        this.mHandleTXSubmitView = mHandleTXSubmitView;
    }

    public void setSelectPfCardInfoView(SelectPfCardInfoView mSelectPfCardInfoView) {
        this.mSelectPfCardInfoView = mSelectPfCardInfoView;
    }

    public void setGetPfbankChargeConfigInfoView(GetPfbankChargeConfigInfoView mGetPfbankChargeConfigInfoView) {
        this.mGetPfbankChargeConfigInfoView = mGetPfbankChargeConfigInfoView;
    }

    public void setSelectPfBankYeMoneyView(SelectPfBankYeMoneyView mSelectPfBankYeMoneyView) {
        this.mSelectPfBankYeMoneyView = mSelectPfBankYeMoneyView;
    }

    public void setUpdateTyPasswordForXtView(UpdateTyPasswordForXtView mUpdateTyPasswordForXtView) {
        this.mUpdateTyPasswordForXtView = mUpdateTyPasswordForXtView;
    }

    public void setInsertPfBankView(InsertPfBankView mInsertPfBankView) {
        this.mInsertPfBankView = mInsertPfBankView;
    }

    /**
     * Sets the listener for selectPfbankCwdz, which receives errorMsg alone on failure.
     */
    public void setSelectPfbankCwdzView(SelectPfbankCwdzView mSelectPfbankCwdzView) {
        this.mSelectPfbankCwdzView = mSelectPfbankCwdzView;
    }

    /**
     * Sets the listener for findBankNameForPFbank, separate from baseJsonView, which findBankName
     * uses.
     */
    public void setFindBankNameForPFbankView(FindBankNameForPFbankView mFindBankNameForPFbankView) {
        this.mFindBankNameForPFbankView = mFindBankNameForPFbankView;
    }

}
