/*
 * Sends the app's server requests and passes each result back to the screen callback registered
 * for it. Every request method takes a string map of parameters and gets an Observable from the
 * ProfileNetManager built in onCreate. It runs that Observable on the RxJava io scheduler, moves
 * delivery to the Android main thread, and passes the success data or the failure description to
 * the listener in the matching field. Listeners are plain fields that setters fill in. They are
 * read only when a response arrives and are skipped when null. Every subscription joins one
 * CompositeSubscription, so onCreate must run before any request, and onStop cancels whatever is
 * still tracked.
 */
package com.example.androidxtbdcargoowner.precenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.base.ProfileNetManager;
import com.example.androidxtbdcargoowner.bean.BannerUrlBean;
import com.example.androidxtbdcargoowner.bean.BaseBannerBean;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.AddAppealListener;
import com.example.androidxtbdcargoowner.listener.AddFkwtInfoListener;
import com.example.androidxtbdcargoowner.listener.AddTemplateForTypeView;
import com.example.androidxtbdcargoowner.listener.AddWaybillForEvaluateListener;
import com.example.androidxtbdcargoowner.listener.AppTradePayListener;
import com.example.androidxtbdcargoowner.listener.ApplyForInvoicingByTyQalListener;
import com.example.androidxtbdcargoowner.listener.ApptradeQueryListener;
import com.example.androidxtbdcargoowner.listener.BannerUrlView;
import com.example.androidxtbdcargoowner.listener.BannerUrlView2;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.BindBankCardListener;
import com.example.androidxtbdcargoowner.listener.CallbackListener;
import com.example.androidxtbdcargoowner.listener.CashWithdrawalListener;
import com.example.androidxtbdcargoowner.listener.CashWithdrawalWhetherListener;
import com.example.androidxtbdcargoowner.listener.ChangePwdView;
import com.example.androidxtbdcargoowner.listener.CheckBalanceListener;
import com.example.androidxtbdcargoowner.listener.ConfirmReceiptListener;
import com.example.androidxtbdcargoowner.listener.DelOrderInfoListener;
import com.example.androidxtbdcargoowner.listener.DeleTemplateInfoView;
import com.example.androidxtbdcargoowner.listener.IdCardBackView;
import com.example.androidxtbdcargoowner.listener.IdCardView;
import com.example.androidxtbdcargoowner.listener.LogOutView;
import com.example.androidxtbdcargoowner.listener.NominalAccountListener;
import com.example.androidxtbdcargoowner.listener.OcrBusinessView;
import com.example.androidxtbdcargoowner.listener.OrderInfoPfAppView;
import com.example.androidxtbdcargoowner.listener.OrderInfoTyCountView;
import com.example.androidxtbdcargoowner.listener.OrderShipmentNewListener;
import com.example.androidxtbdcargoowner.listener.OrderShipmentView;
import com.example.androidxtbdcargoowner.listener.OtherInfoListener;
import com.example.androidxtbdcargoowner.listener.PaymentOrderListener;
import com.example.androidxtbdcargoowner.listener.PaymentOrderUpToDateListener;
import com.example.androidxtbdcargoowner.listener.Presenter;
import com.example.androidxtbdcargoowner.listener.PreviewContractListener;
import com.example.androidxtbdcargoowner.listener.RechargeMoneyListener;
import com.example.androidxtbdcargoowner.listener.SelectAccountListener;
import com.example.androidxtbdcargoowner.listener.SelectAuthenticationStatusView;
import com.example.androidxtbdcargoowner.listener.SelectBankCardListener;
import com.example.androidxtbdcargoowner.listener.SelectContractListListener;
import com.example.androidxtbdcargoowner.listener.SelectCyTemplateAddressView;
import com.example.androidxtbdcargoowner.listener.SelectDistanceBetweenTwoPlacesListener;
import com.example.androidxtbdcargoowner.listener.SelectFavorableRateListener;
import com.example.androidxtbdcargoowner.listener.SelectFkwtInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectIndexMapsListener;
import com.example.androidxtbdcargoowner.listener.SelectMessageForIndexListener;
import com.example.androidxtbdcargoowner.listener.SelectMessageInfoView;
import com.example.androidxtbdcargoowner.listener.SelectOrderInfoForDdztAndNumView;
import com.example.androidxtbdcargoowner.listener.SelectOrderListForDdztListener;
import com.example.androidxtbdcargoowner.listener.SelectPaymentRecordsListener;
import com.example.androidxtbdcargoowner.listener.SelectPersonAuthenticationStatusView;
import com.example.androidxtbdcargoowner.listener.SelectPfAccountInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectQalInfoDetailView;
import com.example.androidxtbdcargoowner.listener.SelectQualificationAuditStatusView;
import com.example.androidxtbdcargoowner.listener.SelectQualificationforAuthenticationView;
import com.example.androidxtbdcargoowner.listener.SelectRechargeWithDrawListener;
import com.example.androidxtbdcargoowner.listener.SelectSendGoodsTemplateView;
import com.example.androidxtbdcargoowner.listener.SelectTransportationInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectTyInvoicingByOrderInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectTyInvoicingListener;
import com.example.androidxtbdcargoowner.listener.SelectTyRzInfoView;
import com.example.androidxtbdcargoowner.listener.SelectTyTemplateAddressView;
import com.example.androidxtbdcargoowner.listener.SelectTyTemplateView;
import com.example.androidxtbdcargoowner.listener.SelectWaybillForConfirmReceiptListener;
import com.example.androidxtbdcargoowner.listener.SelectWaybillForEvaluateListener;
import com.example.androidxtbdcargoowner.listener.SelectWaybillForOrderNumberListener;
import com.example.androidxtbdcargoowner.listener.ShipperChangeWpdView;
import com.example.androidxtbdcargoowner.listener.ShipperLoginView;
import com.example.androidxtbdcargoowner.listener.ShipperRegistView;
import com.example.androidxtbdcargoowner.listener.UnBindBankCardListener;
import com.example.androidxtbdcargoowner.listener.UpdateBusinessLicenseView;
import com.example.androidxtbdcargoowner.listener.UpdateChildAcctPwdListener;
import com.example.androidxtbdcargoowner.listener.UpdateContactsInfoView;
import com.example.androidxtbdcargoowner.listener.UpdateDdztForOrderListener;
import com.example.androidxtbdcargoowner.listener.UpdateInvoiceInfoView;
import com.example.androidxtbdcargoowner.listener.UpdateMessageInfoView;
import com.example.androidxtbdcargoowner.listener.UpdateNicknameListener;
import com.example.androidxtbdcargoowner.listener.UpdateOtherInfoView;
import com.example.androidxtbdcargoowner.listener.UpdatePersonInfoView;
import com.example.androidxtbdcargoowner.listener.UpdatePersonInvoiceInfoView;
import com.example.androidxtbdcargoowner.listener.UpdatePersonOtherInfoView;
import com.example.androidxtbdcargoowner.listener.UpdatePwdListener;
import com.example.androidxtbdcargoowner.listener.UpdateQalInfoListener;
import com.example.androidxtbdcargoowner.listener.UpdateTemplateForTypeView;
import com.example.androidxtbdcargoowner.listener.UpdateZdfkForPfListener;
import com.example.androidxtbdcargoowner.listener.UpdateddztForCxView;
import com.example.androidxtbdcargoowner.network.BaseObserver;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the Presenter lifecycle pair onCreate/onStop. One instance can serve several screens
 * at once because almost every request has its own listener slot. The exceptions are baseJsonView,
 * which getSMSCode, registTyInfo and appEdition share, and shipperLoginView, which shipperLogin
 * and carrierLogin share, plus cancellationOrder, which takes its callback per call.
 */
public class LoginPresenter implements Presenter {

    private static final String TAG = "LoginPresenter";

    /**
     * Used only to build ProfileNetManager in onCreate; nothing else in this class reads it.
     */
    private Context mContext;
    /**
     * Null until onCreate runs. Every request method calls it straight away, so calling a request
     * before onCreate throws NullPointerException before anything is sent.
     */
    private ProfileNetManager mProfileNetManager;
    /**
     * Holds the Subscription of every request started through this presenter so onStop can cancel
     * them in one call. It is replaced with a fresh instance each time onCreate runs.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Receives the results of both shipperLogin and carrierLogin, so the callback alone does not
     * say which of the two requests answered.
     */
    private ShipperLoginView shipperLoginView;
    /**
     * Shared by getSMSCode, registTyInfo and appEdition. If two of them are pending at once, both
     * responses go to whatever view is set here when each one arrives.
     */
    private BaseJsonView baseJsonView;

    /**
     * Each slot from here on holds the callback for a request method below. Its setter writes it,
     * and only that request's observer reads it. onStop does not clear any slot, so each one keeps
     * its listener until a setter overwrites it.
     */
    private ShipperChangeWpdView mShipperChangeWpdView;
    private ShipperRegistView mShipperRegistView;
    private SelectAuthenticationStatusView mSelectAuthenticationStatusView;
    private UpdatePersonOtherInfoView mUpdatePersonOtherInfoView;
    private UpdatePersonInvoiceInfoView mUpdatePersonInvoiceInfoView;
    private OtherInfoListener mOtherInfoListener;
    private UpdatePersonInfoView mUpdatePersonInfoView;
    private SelectQualificationforAuthenticationView mSelectQualificationforAuthenticationView;
    private SelectPersonAuthenticationStatusView mSelectPersonAuthenticationStatusView;
    private UpdateBusinessLicenseView mUpdateBusinessLicenseView;
    private OcrBusinessView mOcrBusinessView;
    private UpdateQalInfoListener mUpdateQalInfoListener;
    private SelectQualificationAuditStatusView mSelectQualificationAuditStatusView;
    private SelectIndexMapsListener mSelectIndexMapsListener;
    private SelectMessageForIndexListener mSelectMessageForIndexListener;
    private UpdatePwdListener mUpdatePwdListener;
    private AddFkwtInfoListener mAddFkwtInfoListener;
    private SelectFkwtInfoListener mSelectFkwtInfoListener;
    private UpdateInvoiceInfoView mUpdateInvoiceInfoView;
    private UpdateZdfkForPfListener mUpdateZdfkForPfListener;
    private SelectPfAccountInfoListener mSelectPfAccountInfoListener;
    private SelectSendGoodsTemplateView mSelectSendGoodsTemplateView;
    private SelectCyTemplateAddressView mSelectCyTemplateAddressView;
    private SelectTyTemplateAddressView mSelectTyTemplateAddressView;
    private SelectTyTemplateView mSelectTyTemplateView;
    private UpdateOtherInfoView mUpdateOtherInfoView;
    private SelectTransportationInfoListener mSelectTransportationInfoListener;
    private UpdateContactsInfoView mUpdateContactsInfoView;
    private PreviewContractListener mPreviewContractListener;
    private SelectContractListListener mSelectContractListListener;
    private SelectTyRzInfoView mSelectTyRzInfoView;
    private SelectQalInfoDetailView mSelectQalInfoDetailView;
    private BannerUrlView bannerUrlView;
    private BannerUrlView2 bannerUrlView2;
    private UpdateMessageInfoView mUpdateMessageInfoView;
    private SelectMessageInfoView mSelectMessageInfoView;
    private ChangePwdView mChangePwdView;
    private LogOutView mLogOutView;
    private SelectAccountListener mSelectAccountListener;
    private UnBindBankCardListener mUnBindBankCardListener;
    private SelectBankCardListener mSelectBankCardListener;


    private UpdateNicknameListener mUpdateNicknameListener;
    /**
     * A second BaseJsonView slot, separate from baseJsonView and read only by xtbdAppOnline.
     * Results of that request therefore never reach the view registered for getSMSCode,
     * registTyInfo or appEdition.
     */
    private BaseJsonView myBaseJsonView;
    private UpdateDdztForOrderListener mUpdateDdztForOrderListener;
    private SelectOrderListForDdztListener mSelectOrderListForDdztListener;
    private OrderInfoTyCountView mOrderInfoTyCountView;
    private PaymentOrderListener mPaymentOrderListener;
    private ConfirmReceiptListener mConfirmReceiptListener;
    private SelectOrderInfoForDdztAndNumView mSelectOrderInfoForDdztAndNumView;
    private OrderInfoPfAppView mOrderInfoPfAppView;
    private PaymentOrderUpToDateListener mPaymentOrderUpToDateListener;
    private IdCardBackView mIdCardBackView;
    private IdCardView mIdCardView;
    private SelectDistanceBetweenTwoPlacesListener mSelectDistanceBetweenTwoPlacesListener;
    private ApplyForInvoicingByTyQalListener mApplyForInvoicingByTyQalListener;
    private SelectTyInvoicingByOrderInfoListener mSelectTyInvoicingByOrderInfoListener;
    private SelectTyInvoicingListener mSelectTyInvoicingListener;
    private DeleTemplateInfoView mDeleTemplateInfoView;
    private UpdateTemplateForTypeView mUpdateTemplateForTypeView;
    private AddTemplateForTypeView mAddTemplateForTypeView;
    private OrderShipmentView mOrderShipmentView;
    private OrderShipmentNewListener mOrderShipmentNewListener;
    private UpdateddztForCxView mUpdateddztForCxView;
    private AppTradePayListener mAppTradePayListener;
    private SelectPaymentRecordsListener mSelectPaymentRecordsListener;
    private CheckBalanceListener mCheckBalanceListener;
    private ApptradeQueryListener mApptradeQueryListener;
    private SelectRechargeWithDrawListener mSelectRechargeWithDrawListener;
    private RechargeMoneyListener mRechargeMoneyListener;
    private CashWithdrawalListener mCashWithdrawalListener;
    private CashWithdrawalWhetherListener mCashWithdrawalWhetherListener;
    private NominalAccountListener mNominalAccountListener;
    private BindBankCardListener mBindBankCardListener;
    private DelOrderInfoListener mDelOrderInfoListener;
    private SelectWaybillForOrderNumberListener mSelectWaybillForOrderNumberListener;
    private AddWaybillForEvaluateListener mAddWaybillForEvaluateListener;
    private SelectWaybillForConfirmReceiptListener mSelectWaybillForConfirmReceiptListener;
    private AddAppealListener mAddAppealListener;

    /**
     * Public, unlike the other slots, so callers can assign it directly or through
     * setSelectWaybillForEvaluateListener. selectWaybillForEvaluate reads the field either way.
     */
    public SelectWaybillForEvaluateListener mSelectWaybillForEvaluateListener;
    private SelectFavorableRateListener mSelectFavorableRateListener;

    /**
     * Stores only the context. No network objects exist until onCreate runs, so a new presenter
     * cannot send requests yet.
     */
    public LoginPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the network manager and a new CompositeSubscription. Running it again after onStop
     * matters: in RxJava 1, an unsubscribed CompositeSubscription cancels anything added to it
     * later. The new composite lets requests get through again, and the old manager is dropped
     * along with the old composite.
     */
    @Override
    public void onCreate() {
        mProfileNetManager = new ProfileNetManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * Cancels every tracked request, so responses that arrive later call no listener. If nothing
     * was ever added, the guard skips unsubscribe and the composite stays usable. Once it has been
     * unsubscribed, later requests are cancelled as soon as add runs, and their listeners never
     * fire until onCreate runs again. Throws NullPointerException if onCreate never ran.
     */
    @Override
    public void onStop() {
        if (mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Paired with paymentOrderUpToDate. The listener can be set before or after the request
     * starts, because the observer reads this field only when the response is delivered on the
     * main thread.
     */
    public void setPaymentOrderUpToDateListener(PaymentOrderUpToDateListener listener) {
        this.mPaymentOrderUpToDateListener = listener;
    }


    /**
     * Used by delOrderInfo. Passing null makes any later result or error of that request a no-op,
     * but the request itself is still sent.
     */
    public void setDelOrderInfoListener(DelOrderInfoListener listener) {
        this.mDelOrderInfoListener = listener;
    }

    /**
     * Receives a fastjson JSONObject rather than a JsonDataBean on success, because apptradeQuery
     * subscribes with BaseObserver<JSONObject>.
     */
    public void setApptradeQueryListener(ApptradeQueryListener listener) {
        this.mApptradeQueryListener = listener;
    }

    /**
     * Like the apptradeQuery listener, this one gets a raw JSONObject, because appTradePay is
     * typed that way.
     */
    public void setAppTradePayListener(AppTradePayListener listener) {
        this.mAppTradePayListener = listener;
    }


    public void setCashWithdrawalListener(CashWithdrawalListener listener) {
        this.mCashWithdrawalListener = listener;
    }

    /**
     * Answers cashWithdrawalWhether only. cashWithdrawal reports to its own slot, so a screen that
     * calls both sets both listeners.
     */
    public void setCashWithdrawalWhetherListener(CashWithdrawalWhetherListener listener) {
        this.mCashWithdrawalWhetherListener = listener;
    }

    public void setRechargeMoneyListener(RechargeMoneyListener listener) {
        this.mRechargeMoneyListener = listener;
    }

    public void setSelectRechargeWithDrawListener(SelectRechargeWithDrawListener listener) {
        this.mSelectRechargeWithDrawListener = listener;
    }

    public void setSelectPaymentRecordsListener(SelectPaymentRecordsListener listener) {
        this.mSelectPaymentRecordsListener = listener;
    }

    public void setUnBindBankCardListener(UnBindBankCardListener listener) {
        this.mUnBindBankCardListener = listener;
    }


    public void setSelectBankCardListener(SelectBankCardListener listener) {
        this.mSelectBankCardListener = listener;
    }

    public void setBindBankCardListener(BindBankCardListener listener) {
        this.mBindBankCardListener = listener;
    }

    public void setCheckBalanceListener(CheckBalanceListener listener) {
        this.mCheckBalanceListener = listener;
    }


    public void setNominalAccountListener(NominalAccountListener listener) {
        this.mNominalAccountListener = listener;
    }


    public void setSelectAccountListener(SelectAccountListener listener) {
        this.mSelectAccountListener = listener;
    }

    public void setOtherInfoListener(OtherInfoListener listener) {
        this.mOtherInfoListener = listener;
    }

    /**
     * Gets results of idcardBack, which like idcard is delivered as a JSONObject. Front and back
     * requests use separate slots, so both can be pending at once without mixing results.
     */
    public void setIdCardBackView(IdCardBackView listener) {
        this.mIdCardBackView = listener;
    }

    public void setIdCardView(IdCardView listener) {
        this.mIdCardView = listener;
    }


    public void setSelectDistanceBetweenTwoPlacesListener(SelectDistanceBetweenTwoPlacesListener listener) {
        this.mSelectDistanceBetweenTwoPlacesListener = listener;
    }

    public void setApplyForInvoicingByTyQalListener(ApplyForInvoicingByTyQalListener listener) {
        this.mApplyForInvoicingByTyQalListener = listener;
    }

    public void setSelectTyInvoicingByOrderInfoListener(SelectTyInvoicingByOrderInfoListener listener) {
        this.mSelectTyInvoicingByOrderInfoListener = listener;
    }


    public void setSelectTyInvoicingListener(SelectTyInvoicingListener listener) {
        this.mSelectTyInvoicingListener = listener;
    }


    public void setSelectContractListListener(SelectContractListListener listener) {
        this.mSelectContractListListener = listener;
    }

    public void setSelectFkwtInfoListener(SelectFkwtInfoListener listener) {
        this.mSelectFkwtInfoListener = listener;
    }

    public void setSelectTransportationInfoListener(SelectTransportationInfoListener listener) {
        this.mSelectTransportationInfoListener = listener;
    }


    /**
     * Writes the public field that selectWaybillForEvaluate reads; a direct assignment to that
     * field has the same effect.
     */
    public void setSelectWaybillForEvaluateListener(SelectWaybillForEvaluateListener listener) {
        this.mSelectWaybillForEvaluateListener = listener;
    }

    public void setSelectFavorableRateListener(SelectFavorableRateListener listener) {
        this.mSelectFavorableRateListener = listener;
    }


    public void setPreviewContractListener(PreviewContractListener listener) {
        this.mPreviewContractListener = listener;
    }

    public void setAddAppealListener(AddAppealListener listener) {
        this.mAddAppealListener = listener;
    }

    public void setAddWaybillForEvaluateListener(AddWaybillForEvaluateListener listener) {
        this.mAddWaybillForEvaluateListener = listener;
    }


    /**
     * Used by updateNickname. Like every setter here, it replaces any listener registered earlier;
     * only one listener per request is kept.
     */
    public void setUpdateNicknameListener(UpdateNicknameListener listener) {
        this.mUpdateNicknameListener = listener;
    }


    public void setSelectWaybillForOrderNumberListener(SelectWaybillForOrderNumberListener listener) {
        this.mSelectWaybillForOrderNumberListener = listener;
    }


    public void setUpdateDdztForOrderListener(UpdateDdztForOrderListener listener) {
        this.mUpdateDdztForOrderListener = listener;
    }

    public void setSelectOrderListForDdztListener(SelectOrderListForDdztListener listener) {
        this.mSelectOrderListForDdztListener = listener;
    }

    public void setOrderShipmentNewListener(OrderShipmentNewListener listener) {
        this.mOrderShipmentNewListener = listener;
    }

    public void setSelectWaybillForConfirmReceiptListener(SelectWaybillForConfirmReceiptListener listener) {
        this.mSelectWaybillForConfirmReceiptListener = listener;
    }

    public void setConfirmReceiptListener(ConfirmReceiptListener listener) {
        this.mConfirmReceiptListener = listener;
    }


    public void setPaymentOrderListener(PaymentOrderListener listener) {
        this.mPaymentOrderListener = listener;
    }


    /**
     * Paired with OrderInfoTyCount, the one request method whose name starts with a capital
     * letter.
     */
    public void setOrderInfoTyCountView(OrderInfoTyCountView listener) {
        this.mOrderInfoTyCountView = listener;
    }

    public void setUpdateQalInfoListener(UpdateQalInfoListener listener) {
        this.mUpdateQalInfoListener = listener;
    }

    public void setSelectIndexMapsListener(SelectIndexMapsListener listener) {
        this.mSelectIndexMapsListener = listener;
    }

    public void setSelectMessageForIndexListener(SelectMessageForIndexListener listener) {
        this.mSelectMessageForIndexListener = listener;
    }


    public void setUpdatePwdListener(UpdatePwdListener listener) {
        this.mUpdatePwdListener = listener;
    }

    public void setAddFkwtInfoListener(AddFkwtInfoListener listener) {
        this.mAddFkwtInfoListener = listener;
    }

    /**
     * 修改子账号密码
     */
    private UpdateChildAcctPwdListener mUpdateChildAcctPwdListener;

    /**
     * Used only by updateChildAcctPwd. It is separate from the updatePwd, changePwd and
     * shipperChangeWpd slots, so each of those four requests reports to its own view.
     */
    public void setUpdateChildAcctPwdListener(UpdateChildAcctPwdListener listener) {
        this.mUpdateChildAcctPwdListener = listener;
    }

    public void setUpdateZdfkForPfListener(UpdateZdfkForPfListener listener) {
        this.mUpdateZdfkForPfListener = listener;
    }

    public void setSelectPfAccountInfoListener(SelectPfAccountInfoListener listener) {
        this.mSelectPfAccountInfoListener = listener;
    }

    public void setSelectQualificationAuditStatusView(SelectQualificationAuditStatusView listener) {
        this.mSelectQualificationAuditStatusView = listener;
    }


    public void setUpdateddztForCxView(UpdateddztForCxView listener) {
        this.mUpdateddztForCxView = listener;
    }

    public void setOrderInfoPfAppView(OrderInfoPfAppView listener) {
        this.mOrderInfoPfAppView = listener;
    }


    public void setSelectOrderInfoForDdztAndNumView(SelectOrderInfoForDdztAndNumView listener) {
        this.mSelectOrderInfoForDdztAndNumView = listener;
    }


    public void setOrderShipmentView(OrderShipmentView listener) {
        this.mOrderShipmentView = listener;
    }


    public void setDeleTemplateInfoView(DeleTemplateInfoView listener) {
        this.mDeleTemplateInfoView = listener;
    }


    public void setUpdateTemplateForTypeView(UpdateTemplateForTypeView listener) {
        this.mUpdateTemplateForTypeView = listener;
    }

    public void setAddTemplateForTypeView(AddTemplateForTypeView listener) {
        this.mAddTemplateForTypeView = listener;
    }


    public void setSelectSendGoodsTemplateView(SelectSendGoodsTemplateView listener) {
        this.mSelectSendGoodsTemplateView = listener;
    }


    public void setSelectCyTemplateAddressView(SelectCyTemplateAddressView listener) {
        this.mSelectCyTemplateAddressView = listener;
    }


    public void setSelectTyTemplateAddressView(SelectTyTemplateAddressView listener) {
        this.mSelectTyTemplateAddressView = listener;
    }

    public void setSelectTyTemplateView(SelectTyTemplateView listener) {
        this.mSelectTyTemplateView = listener;
    }


    public void setUpdateOtherInfoView(UpdateOtherInfoView listener) {
        this.mUpdateOtherInfoView = listener;
    }

    public void setUpdateInvoiceInfoView(UpdateInvoiceInfoView listener) {
        this.mUpdateInvoiceInfoView = listener;
    }

    public void setUpdateContactsInfoView(UpdateContactsInfoView listener) {
        this.mUpdateContactsInfoView = listener;
    }


    public void setUpdateBusinessLicenseView(UpdateBusinessLicenseView listener) {
        this.mUpdateBusinessLicenseView = listener;
    }

    /**
     * Receives the raw JSONObject from ocrBusiness. On failure this view gets the description with
     * the exception message appended, not the bare description.
     */
    public void setOcrBusinessView(OcrBusinessView listener) {
        this.mOcrBusinessView = listener;
    }


    public void setSelectAuthenticationStatusView(SelectAuthenticationStatusView listener) {
        this.mSelectAuthenticationStatusView = listener;
    }


    public void setUpdatePersonOtherInfoView(UpdatePersonOtherInfoView listener) {
        this.mUpdatePersonOtherInfoView = listener;
    }

    public void setUpdatePersonInvoiceInfoView(UpdatePersonInvoiceInfoView listener) {
        this.mUpdatePersonInvoiceInfoView = listener;
    }

    public void setUpdatePersonInfoView(UpdatePersonInfoView listener) {
        this.mUpdatePersonInfoView = listener;
    }


    public void setSelectQualificationforAuthenticationView(SelectQualificationforAuthenticationView listener) {
        this.mSelectQualificationforAuthenticationView = listener;
    }


    public void setSelectPersonAuthenticationStatusView(SelectPersonAuthenticationStatusView listener) {
        this.mSelectPersonAuthenticationStatusView = listener;
    }


    public void setShipperChangeWpdView(ShipperChangeWpdView listener) {
        this.mShipperChangeWpdView = listener;
    }

    public void setShipperRegistView(ShipperRegistView listener) {
        this.mShipperRegistView = listener;
    }


    public void setChangePwdView(ChangePwdView listener) {
        this.mChangePwdView = listener;
    }

    public void setUpdateMessageInfoView(UpdateMessageInfoView listener) {
        this.mUpdateMessageInfoView = listener;
    }

    public void setSelectMessageInfoView(SelectMessageInfoView listener) {
        this.mSelectMessageInfoView = listener;
    }

    /**
     * Despite the type name, this slot is filled only for appCancelAccount; no other request
     * method reads it.
     */
    public void setLogOutView(LogOutView listener) {
        this.mLogOutView = listener;
    }


    /**
     * Fills myBaseJsonView, which only xtbdAppOnline reads. It is easy to confuse with
     * setBaseJsonView, which feeds getSMSCode, registTyInfo and appEdition.
     */
    public void setMyBaseJsonView(BaseJsonView baseJsonView) {
        this.myBaseJsonView = baseJsonView;
    }


    public void setSelectQalInfoDetailView(SelectQalInfoDetailView selectQalInfoDetailView) {
        this.mSelectQalInfoDetailView = selectQalInfoDetailView;
    }

    public void setSelectTyRzInfoView(SelectTyRzInfoView listener) {
        this.mSelectTyRzInfoView = listener;
    }

    /**
     * bannerUrlView receives BannerUrlBean results from getImgPath. The similar setBannerUrlView2
     * feeds banner, which delivers BaseBannerBean.
     */
    public void setBannerUrlView(BannerUrlView view) {
        this.bannerUrlView = view;
    }

    public void setBannerUrlView2(BannerUrlView2 view) {
        this.bannerUrlView2 = view;
    }

    /**
     * One view for three requests: getSMSCode, registTyInfo and appEdition. Their results cannot
     * be told apart by the slot alone.
     */
    public void setBaseJsonView(BaseJsonView baseJsonView) {
        this.baseJsonView = baseJsonView;
    }

    /**
     * Serves both shipperLogin and carrierLogin, and gets error text in the form description,
     * colon, exception message.
     */
    public void setShipperLoginView(ShipperLoginView shipperLoginView) {
        this.shipperLoginView = shipperLoginView;
    }


    /**
     * Sets the pattern every request method below repeats. The map goes to ProfileNetManager as
     * is; this class neither checks nor copies it. Calling twice sends two requests; both
     * subscriptions stay in the composite, and both responses go to the same listener in whatever
     * order they complete.
     */
    public void selectContractList(Map<String, String> map) {
        // subscribeOn makes the Observable's subscription work, and so the request, run on the io
        // pool. observeOn then moves onSuccess and onFailure to the main thread, where Android
        // views may be touched.
        Subscription subscription = mProfileNetManager.selectContractList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    // The field is read at delivery time. A listener swapped in while the request
                    // was pending gets the result, and a null field drops it without error.
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectContractListListener != null) {
                            mSelectContractListListener.onSuccess(data);
                        }
                    }

                    // Only the description string is passed on and the Throwable is discarded
                    // here. ocrBusiness, appEdition, updateQalInfo, shipperLogin and carrierLogin
                    // instead append e.getMessage().
                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectContractListListener != null) {
                            mSelectContractListListener.onError(desc);
                        }
                    }
                });
        // Added only after subscribe returns. Delivery is queued to the main thread, which is busy
        // running this method, so no callback can fire before the add. If the composite is already
        // unsubscribed, add cancels this request on the spot.
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends the previewContract request and reports to mPreviewContractListener. That slot is
     * separate from the one selectContractList uses, so listing and previewing can be pending
     * together.
     */
    public void previewContract(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.previewContract(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mPreviewContractListener != null) {
                            mPreviewContractListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mPreviewContractListener != null) {
                            mPreviewContractListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends addAppeal through the standard pipeline. Success hands the JsonDataBean to
     * mAddAppealListener, and failure hands over only the description.
     */
    public void addAppeal(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.addAppeal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mAddAppealListener != null) {
                            mAddAppealListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mAddAppealListener != null) {
                            mAddAppealListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Posts addWaybillForEvaluate and reports to mAddWaybillForEvaluateListener. Its read
     * counterpart, selectWaybillForEvaluate, uses the public mSelectWaybillForEvaluateListener
     * slot instead.
     */
    public void addWaybillForEvaluate(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.addWaybillForEvaluate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mAddWaybillForEvaluateListener != null) {
                            mAddWaybillForEvaluateListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mAddWaybillForEvaluateListener != null) {
                            mAddWaybillForEvaluateListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateDdztForOrder and reports to mUpdateDdztForOrderListener. updateddztForCx,
     * selectOrderInfoForDdztAndNum and selectOrderListForDdzt each have their own slot, so no
     * callback receives another's result.
     */
    public void updateDdztForOrder(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateDdztForOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateDdztForOrderListener != null) {
                            mUpdateDdztForOrderListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateDdztForOrderListener != null) {
                            mUpdateDdztForOrderListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectWaybillForConfirmReceipt and reports to its own listener, while confirmReceipt
     * below reports elsewhere. A screen that lists and then confirms needs both listeners set.
     */
    public void selectWaybillForConfirmReceipt(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectWaybillForConfirmReceipt(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectWaybillForConfirmReceiptListener != null) {
                            mSelectWaybillForConfirmReceiptListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectWaybillForConfirmReceiptListener != null) {
                            mSelectWaybillForConfirmReceiptListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends confirmReceipt. Nothing here stops a second call while the first is pending; both
     * requests go out and mConfirmReceiptListener hears from each.
     */
    public void confirmReceipt(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.confirmReceipt(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mConfirmReceiptListener != null) {
                            mConfirmReceiptListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mConfirmReceiptListener != null) {
                            mConfirmReceiptListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends addFkwtInfo and reports to mAddFkwtInfoListener; selectFkwtInfo, just below, reads
     * through a different slot.
     */
    public void addFkwtInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.addFkwtInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mAddFkwtInfoListener != null) {
                            mAddFkwtInfoListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mAddFkwtInfoListener != null) {
                            mAddFkwtInfoListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Queries selectFkwtInfo. Results reach mSelectFkwtInfoListener on the main thread. The error
     * path passes only the description, so a null description reaches the listener as null.
     */
    public void selectFkwtInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectFkwtInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectFkwtInfoListener != null) {
                            mSelectFkwtInfoListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectFkwtInfoListener != null) {
                            mSelectFkwtInfoListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectPfAccountInfo through the standard pipeline, with mSelectPfAccountInfoListener
     * as the only receiver.
     */
    public void selectPfAccountInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectPfAccountInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectPfAccountInfoListener != null) {
                            mSelectPfAccountInfoListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectPfAccountInfoListener != null) {
                            mSelectPfAccountInfoListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Calls ProfileNetManager.selectAcccount, spelled with three c's like the manager method, and
     * reports to mSelectAccountListener.
     */
    public void selectAcccount(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectAcccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectAccountListener != null) {
                            mSelectAccountListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectAccountListener != null) {
                            mSelectAccountListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Calls ProfileNetManager.nominalAcccount, also spelled with three c's, and reports to
     * mNominalAccountListener. Apart from the endpoint and slot, it is identical to
     * selectAcccount.
     */
    public void nominalAcccount(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.nominalAcccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mNominalAccountListener != null) {
                            mNominalAccountListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mNominalAccountListener != null) {
                            mNominalAccountListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends bindBankCard. The result goes to mBindBankCardListener, separate from the unbind and
     * query slots below, so all three operations can be pending at once.
     */
    public void bindBankCard(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.bindBankCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mBindBankCardListener != null) {
                            mBindBankCardListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mBindBankCardListener != null) {
                            mBindBankCardListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Sends unBindBankCard and reports to mUnBindBankCardListener. If onStop runs before the
     * response arrives, the listener is not called, whatever the server did with the request.
     */
    public void unBindBankCard(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.unBindBankCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUnBindBankCardListener != null) {
                            mUnBindBankCardListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUnBindBankCardListener != null) {
                            mUnBindBankCardListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Queries selectBankCard and reports to mSelectBankCardListener on the main thread.
     */
    public void selectBankCard(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectBankCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectBankCardListener != null) {
                            mSelectBankCardListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectBankCardListener != null) {
                            mSelectBankCardListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Queries checkBalance and reports to mCheckBalanceListener. Each call sends a new request;
     * this class keeps no earlier balance.
     */
    public void checkBalance(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.checkBalance(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mCheckBalanceListener != null) {
                            mCheckBalanceListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mCheckBalanceListener != null) {
                            mCheckBalanceListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends cashWithdrawalWhether and reports to mCashWithdrawalWhetherListener. This method does
     * not start cashWithdrawal; the caller decides what to do with the answer.
     */
    public void cashWithdrawalWhether(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.cashWithdrawalWhether(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mCashWithdrawalWhetherListener != null) {
                            mCashWithdrawalWhetherListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mCashWithdrawalWhetherListener != null) {
                            mCashWithdrawalWhetherListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends cashWithdrawal with the caller's map and reports to mCashWithdrawalListener. No check
     * or ordering against cashWithdrawalWhether happens in this class.
     */
    public void cashWithdrawal(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.cashWithdrawal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mCashWithdrawalListener != null) {
                            mCashWithdrawalListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mCashWithdrawalListener != null) {
                            mCashWithdrawalListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Queries selectPaymentRecords. Repeated calls with different maps deliver every response to
     * the same mSelectPaymentRecordsListener, in the order they complete rather than the order
     * they were sent.
     */
    public void selectPaymentRecords(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectPaymentRecords(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectPaymentRecordsListener != null) {
                            mSelectPaymentRecordsListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectPaymentRecordsListener != null) {
                            mSelectPaymentRecordsListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Queries selectRechargeWithDrawal and reports to mSelectRechargeWithDrawListener; note the
     * slot's name drops the "al" that the method name has.
     */
    public void selectRechargeWithDrawal(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectRechargeWithDrawal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectRechargeWithDrawListener != null) {
                            mSelectRechargeWithDrawListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectRechargeWithDrawListener != null) {
                            mSelectRechargeWithDrawListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Sends rechargeMoney through the standard pipeline. Success goes to mRechargeMoneyListener
     * with the JsonDataBean, and failure with the description only.
     */
    public void rechargeMoney(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.rechargeMoney(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mRechargeMoneyListener != null) {
                            mRechargeMoneyListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mRechargeMoneyListener != null) {
                            mRechargeMoneyListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * One of the requests typed BaseObserver<JSONObject>. mAppTradePayListener therefore receives
     * the fastjson object exactly as ProfileNetManager's Observable emits it, with no JsonDataBean
     * wrapper.
     */
    public void appTradePay(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.appTradePay(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JSONObject>() {
                    // The generic type here must match what ProfileNetManager.appTradePay emits;
                    // the listener's onSuccess takes a JSONObject for the same reason.
                    @Override
                    protected void onSuccess(JSONObject data) {
                        if (mAppTradePayListener != null) {
                            mAppTradePayListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mAppTradePayListener != null) {
                            mAppTradePayListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Like appTradePay, subscribes with a JSONObject observer. mApptradeQueryListener gets the raw
     * object on success and only the description on failure.
     */
    public void apptradeQuery(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.apptradeQuery(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    protected void onSuccess(JSONObject data) {
                        if (mApptradeQueryListener != null) {
                            mApptradeQueryListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mApptradeQueryListener != null) {
                            mApptradeQueryListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateddztForCx and reports to mUpdateddztForCxView, not to the listener of
     * updateDdztForOrder.
     */
    public void updateddztForCx(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateddztForCx(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateddztForCxView != null) {
                            mUpdateddztForCxView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateddztForCxView != null) {
                            mUpdateddztForCxView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends orderInfoPfApp and reports to mOrderInfoPfAppView through the standard io-to-main
     * pipeline.
     */
    public void orderInfoPfApp(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.orderInfoPfApp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mOrderInfoPfAppView != null) {
                            mOrderInfoPfAppView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mOrderInfoPfAppView != null) {
                            mOrderInfoPfAppView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends delOrderInfo and reports to mDelOrderInfoListener. Sending the same map twice sends
     * two requests, and the listener hears back from each.
     */
    public void delOrderInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.delOrderInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mDelOrderInfoListener != null) {
                            mDelOrderInfoListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mDelOrderInfoListener != null) {
                            mDelOrderInfoListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends paymentOrderUpToDate and reports to mPaymentOrderUpToDateListener, a slot separate
     * from paymentOrder's mPaymentOrderListener.
     */
    public void paymentOrderUpToDate(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.paymentOrderUpToDate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mPaymentOrderUpToDateListener != null) {
                            mPaymentOrderUpToDateListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mPaymentOrderUpToDateListener != null) {
                            mPaymentOrderUpToDateListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectOrderInfoForDdztAndNum and reports to mSelectOrderInfoForDdztAndNumView,
     * independent of selectOrderListForDdzt just below.
     */
    public void selectOrderInfoForDdztAndNum(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectOrderInfoForDdztAndNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectOrderInfoForDdztAndNumView != null) {
                            mSelectOrderInfoForDdztAndNumView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectOrderInfoForDdztAndNumView != null) {
                            mSelectOrderInfoForDdztAndNumView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectOrderListForDdzt. If a screen sends several of these with different maps, for
     * example successive pages, nothing here cancels the older ones. Each response reaches
     * mSelectOrderListForDdztListener in completion order.
     */
    public void selectOrderListForDdzt(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectOrderListForDdzt(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectOrderListForDdztListener != null) {
                            mSelectOrderListForDdztListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectOrderListForDdztListener != null) {
                            mSelectOrderListForDdztListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectWaybillForOrderNumber and reports to mSelectWaybillForOrderNumberListener on
     * the main thread.
     */
    public void selectWaybillForOrderNumber(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectWaybillForOrderNumber(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectWaybillForOrderNumberListener != null) {
                            mSelectWaybillForOrderNumberListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectWaybillForOrderNumberListener != null) {
                            mSelectWaybillForOrderNumberListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateOtherInfo and reports to mUpdateOtherInfoView. updatePersonOtherInfo, next, is a
     * separate request with a separate slot.
     */
    public void updateOtherInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateOtherInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateOtherInfoView != null) {
                            mUpdateOtherInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateOtherInfoView != null) {
                            mUpdateOtherInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updatePersonOtherInfo; results go only to mUpdatePersonOtherInfoView.
     */
    public void updatePersonOtherInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updatePersonOtherInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdatePersonOtherInfoView != null) {
                            mUpdatePersonOtherInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdatePersonOtherInfoView != null) {
                            mUpdatePersonOtherInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateInvoiceInfo and reports to mUpdateInvoiceInfoView. The person variant below has
     * its own slot.
     */
    public void updateInvoiceInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateInvoiceInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateInvoiceInfoView != null) {
                            mUpdateInvoiceInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateInvoiceInfoView != null) {
                            mUpdateInvoiceInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updatePersonInvoiceInfo and reports to mUpdatePersonInvoiceInfoView.
     */
    public void updatePersonInvoiceInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updatePersonInvoiceInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdatePersonInvoiceInfoView != null) {
                            mUpdatePersonInvoiceInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdatePersonInvoiceInfoView != null) {
                            mUpdatePersonInvoiceInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Sends updateContactsInfo and reports to mUpdateContactsInfoView through the standard
     * pipeline.
     */
    public void updateContactsInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateContactsInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateContactsInfoView != null) {
                            mUpdateContactsInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateContactsInfoView != null) {
                            mUpdateContactsInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updatePersonInfo and reports to mUpdatePersonInfoView; its error path passes only the
     * description.
     */
    public void updatePersonInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updatePersonInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdatePersonInfoView != null) {
                            mUpdatePersonInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdatePersonInfoView != null) {
                            mUpdatePersonInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Typed BaseObserver<JSONObject>, so mOcrBusinessView gets the raw fastjson object. Its error
     * text is built differently from most requests; see the failure handler.
     */
    public void ocrBusiness(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.ocrBusiness(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    protected void onSuccess(JSONObject data) {
                        if (mOcrBusinessView != null) {
                            mOcrBusinessView.onSuccess(data);
                        }
                    }

                    // Joins the description and the exception message with a colon. For example,
                    // description "request failed" and message "HTTP 500" give "request
                    // failed:HTTP 500". If getMessage returns null, Java string concatenation
                    // yields "request failed:null".
                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mOcrBusinessView != null) {
                            mOcrBusinessView.onError(desc + ":" + e.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateBusinessLicense and reports to mUpdateBusinessLicenseView. It does not wait for
     * or call ocrBusiness; the caller orders the two.
     */
    public void updateBusinessLicense(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateBusinessLicense(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateBusinessLicenseView != null) {
                            mUpdateBusinessLicenseView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateBusinessLicenseView != null) {
                            mUpdateBusinessLicenseView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateChildAcctPwd and reports to mUpdateChildAcctPwdListener, which is declared apart
     * from the other slots together with its setter.
     */
    public void updateChildAcctPwd(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateChildAcctPwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateChildAcctPwdListener != null) {
                            mUpdateChildAcctPwdListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateChildAcctPwdListener != null) {
                            mUpdateChildAcctPwdListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updatePwd and reports to mUpdatePwdListener. changePwd, shipperChangeWpd and
     * updateChildAcctPwd are separate requests with their own slots.
     */
    public void updatePwd(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updatePwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdatePwdListener != null) {
                            mUpdatePwdListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdatePwdListener != null) {
                            mUpdatePwdListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateZdfkForPf and reports to mUpdateZdfkForPfListener through the standard pipeline.
     */
    public void updateZdfkForPf(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateZdfkForPf(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateZdfkForPfListener != null) {
                            mUpdateZdfkForPfListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateZdfkForPfListener != null) {
                            mUpdateZdfkForPfListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectQualificationforAuthentication (lower-case "for", matching the manager method)
     * and reports to mSelectQualificationforAuthenticationView.
     */
    public void selectQualificationforAuthentication(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectQualificationforAuthentication(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectQualificationforAuthenticationView != null) {
                            mSelectQualificationforAuthenticationView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectQualificationforAuthenticationView != null) {
                            mSelectQualificationforAuthenticationView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries otherInfo and reports to mOtherInfoListener. It is a read through its own slot,
     * separate from updateOtherInfo and updatePersonOtherInfo.
     */
    public void otherInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.otherInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mOtherInfoListener != null) {
                            mOtherInfoListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mOtherInfoListener != null) {
                            mOtherInfoListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectPersonAuthenticationStatus and reports to
     * mSelectPersonAuthenticationStatusView, separate from selectAuthenticationStatus further
     * down.
     */
    public void selectPersonAuthenticationStatus(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectPersonAuthenticationStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectPersonAuthenticationStatusView != null) {
                            mSelectPersonAuthenticationStatusView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectPersonAuthenticationStatusView != null) {
                            mSelectPersonAuthenticationStatusView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectQualificationAuditStatus and reports to mSelectQualificationAuditStatusView.
     */
    public void selectQualificationAuditStatus(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectQualificationAuditStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectQualificationAuditStatusView != null) {
                            mSelectQualificationAuditStatusView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectQualificationAuditStatusView != null) {
                            mSelectQualificationAuditStatusView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectIndexMaps and reports to mSelectIndexMapsListener. It can run alongside
     * selectMessageForIndex because each has its own slot.
     */
    public void selectIndexMaps(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectIndexMaps(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectIndexMapsListener != null) {
                            mSelectIndexMapsListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectIndexMapsListener != null) {
                            mSelectIndexMapsListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectMessageForIndex and reports to mSelectMessageForIndexListener, not to
     * mSelectMessageInfoView, which selectMessageInfo uses.
     */
    public void selectMessageForIndex(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectMessageForIndex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectMessageForIndexListener != null) {
                            mSelectMessageForIndexListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectMessageForIndexListener != null) {
                            mSelectMessageForIndexListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends deleTemplateInfo and reports to mDeleTemplateInfoView. The add and update template
     * requests each report to their own view.
     */
    public void deleTemplateInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.deleTemplateInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mDeleTemplateInfoView != null) {
                            mDeleTemplateInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mDeleTemplateInfoView != null) {
                            mDeleTemplateInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectSendGoodsTemplate and reports to mSelectSendGoodsTemplateView through the
     * standard pipeline.
     */
    public void selectSendGoodsTemplate(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectSendGoodsTemplate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectSendGoodsTemplateView != null) {
                            mSelectSendGoodsTemplateView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectSendGoodsTemplateView != null) {
                            mSelectSendGoodsTemplateView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectCyTemplateAddress and reports to mSelectCyTemplateAddressView; the Ty variant
     * below uses a different slot.
     */
    public void selectCyTemplateAddress(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectCyTemplateAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectCyTemplateAddressView != null) {
                            mSelectCyTemplateAddressView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectCyTemplateAddressView != null) {
                            mSelectCyTemplateAddressView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateTemplateForType and reports to mUpdateTemplateForTypeView. A failure passes only
     * the description, with no exception detail.
     */
    public void updateTemplateForType(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateTemplateForType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateTemplateForTypeView != null) {
                            mUpdateTemplateForTypeView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateTemplateForTypeView != null) {
                            mUpdateTemplateForTypeView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Sends paymentOrder and reports to mPaymentOrderListener. It is independent of
     * paymentOrderUpToDate, so both can be pending without their results crossing.
     */
    public void paymentOrder(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.paymentOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mPaymentOrderListener != null) {
                            mPaymentOrderListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mPaymentOrderListener != null) {
                            mPaymentOrderListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends orderShipment and reports to mOrderShipmentView. orderShipmentNew is a separate
     * endpoint with a separate listener, so a screen gets results only from the variant whose
     * listener it registered.
     */
    public void orderShipment(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.orderShipment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mOrderShipmentView != null) {
                            mOrderShipmentView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mOrderShipmentView != null) {
                            mOrderShipmentView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends orderShipmentNew and reports to mOrderShipmentNewListener; it does not touch
     * mOrderShipmentView.
     */
    public void orderShipmentNew(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.orderShipmentNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mOrderShipmentNewListener != null) {
                            mOrderShipmentNewListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mOrderShipmentNewListener != null) {
                            mOrderShipmentNewListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectDistanceBetweenTwoPlaces. The places travel in the caller's map, unread here;
     * the response goes to mSelectDistanceBetweenTwoPlacesListener.
     */
    public void selectDistanceBetweenTwoPlaces(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectDistanceBetweenTwoPlaces(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectDistanceBetweenTwoPlacesListener != null) {
                            mSelectDistanceBetweenTwoPlacesListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectDistanceBetweenTwoPlacesListener != null) {
                            mSelectDistanceBetweenTwoPlacesListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends addTemplateForType and reports to mAddTemplateForTypeView. Calling twice with the same
     * map sends two requests.
     */
    public void addTemplateForType(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.addTemplateForType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mAddTemplateForTypeView != null) {
                            mAddTemplateForTypeView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mAddTemplateForTypeView != null) {
                            mAddTemplateForTypeView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectTyTemplateAddress and reports to mSelectTyTemplateAddressView, separate from
     * the Cy address slot.
     */
    public void selectTyTemplateAddress(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectTyTemplateAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectTyTemplateAddressView != null) {
                            mSelectTyTemplateAddressView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectTyTemplateAddressView != null) {
                            mSelectTyTemplateAddressView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectTyTemplate and reports to mSelectTyTemplateView through the standard pipeline.
     */
    public void selectTyTemplate(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectTyTemplate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectTyTemplateView != null) {
                            mSelectTyTemplateView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectTyTemplateView != null) {
                            mSelectTyTemplateView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Queries selectAuthenticationStatus and reports to mSelectAuthenticationStatusView; the
     * person variant earlier has its own view.
     */
    public void selectAuthenticationStatus(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectAuthenticationStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectAuthenticationStatusView != null) {
                            mSelectAuthenticationStatusView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectAuthenticationStatusView != null) {
                            mSelectAuthenticationStatusView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 货主注册
     */
    public void shipperRegist(Map<String, String> map) {
        // Runs the shipperRegist request on the io pool and delivers to mShipperRegistView on the
        // main thread. Its failure passes only the description, unlike the login requests, which
        // append the exception message.
        Subscription subscription = mProfileNetManager.shipperRegist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mShipperRegistView != null) {
                            mShipperRegistView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mShipperRegistView != null) {
                            mShipperRegistView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends xtbdAppOnline and reports to myBaseJsonView. The extra BaseJsonView slot keeps this
     * result away from the view shared by getSMSCode, registTyInfo and appEdition.
     */
    public void xtbdAppOnline(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.xtbdAppOnline(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (myBaseJsonView != null) {
                            myBaseJsonView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (myBaseJsonView != null) {
                            myBaseJsonView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取验证码
     */
    public void getSMSCode(Map<String, String> map) {
        // Sends the getSMSCode request and reports to the shared baseJsonView. If registTyInfo or
        // appEdition is also pending, that view receives their results too and must tell them
        // apart from the data.
        Subscription subscription = mProfileNetManager.getSMSCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends registTyInfo and reports to the shared baseJsonView, like getSMSCode, so the two
     * callbacks arrive on the same view.
     */
    public void registTyInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.registTyInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectTyRzInfo and reports to mSelectTyRzInfoView through the standard pipeline.
     */
    public void selectTyRzInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectTyRzInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectTyRzInfoView != null) {
                            mSelectTyRzInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectTyRzInfoView != null) {
                            mSelectTyRzInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectQalInfoDetail and reports to mSelectQalInfoDetailView. updateQalInfo, which
     * writes, uses a different slot and a different error format.
     */
    public void selectQalInfoDetail(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectQalInfoDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectQalInfoDetailView != null) {
                            mSelectQalInfoDetailView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectQalInfoDetailView != null) {
                            mSelectQalInfoDetailView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Typed BaseObserver<BannerUrlBean>, so bannerUrlView receives that bean instead of a
     * JsonDataBean. banner uses another bean type and another view.
     */
    public void getImgPath(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.getImgPath(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BannerUrlBean>() {
                    @Override
                    protected void onSuccess(BannerUrlBean data) {
                        if (bannerUrlView != null) {
                            bannerUrlView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (bannerUrlView != null) {
                            bannerUrlView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 获取 banner
     */
    public void banner(Map<String, String> map) {
        // Typed BaseObserver<BaseBannerBean> and delivered to bannerUrlView2, not bannerUrlView. A
        // screen showing banners therefore registers through setBannerUrlView2.
        Subscription subscription = mProfileNetManager.banner(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBannerBean>() {
                    @Override
                    protected void onSuccess(BaseBannerBean data) {
                        if (bannerUrlView2 != null) {
                            bannerUrlView2.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (bannerUrlView2 != null) {
                            bannerUrlView2.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends changePwd and reports to mChangePwdView, separate from updatePwd's listener.
     */
    public void changePwd(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.changePwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mChangePwdView != null) {
                            mChangePwdView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mChangePwdView != null) {
                            mChangePwdView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Sends shipperChangeWpd and reports to mShipperChangeWpdView through the standard pipeline.
     */
    public void shipperChangeWpd(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.shipperChangeWpd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mShipperChangeWpdView != null) {
                            mShipperChangeWpdView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mShipperChangeWpdView != null) {
                            mShipperChangeWpdView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends appEdition and reports to the shared baseJsonView. Unlike getSMSCode and registTyInfo
     * on that same view, its error text includes the exception message.
     */
    public void appEdition(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.appEdition(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (baseJsonView != null) {
                            baseJsonView.onSuccess(data);
                        }
                    }

                    // Error text is description plus ":" plus e.getMessage(). With description
                    // "timeout" and a null message, the view receives "timeout:null".
                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (baseJsonView != null) {
                            baseJsonView.onError(desc + ":" + e.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Sends updateQalInfo and reports to mUpdateQalInfoListener. It is one of the few requests
     * whose error text carries the exception message.
     */
    public void updateQalInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateQalInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateQalInfoListener != null) {
                            mUpdateQalInfoListener.onSuccess(data);
                        }
                    }

                    // Uses the same colon-joined format as ocrBusiness: description "failed" and
                    // message "400" give "failed:400".
                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateQalInfoListener != null) {
                            mUpdateQalInfoListener.onError(desc + ":" + e.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries OrderInfoTyCount, named with a capital O like the ProfileNetManager method it calls,
     * and reports to mOrderInfoTyCountView.
     */
    public void OrderInfoTyCount(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.OrderInfoTyCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mOrderInfoTyCountView != null) {
                            mOrderInfoTyCountView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mOrderInfoTyCountView != null) {
                            mOrderInfoTyCountView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Sends updateNickname and reports to mUpdateNicknameListener through the standard pipeline.
     */
    public void updateNickname(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateNickname(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateNicknameListener != null) {
                            mUpdateNicknameListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateNicknameListener != null) {
                            mUpdateNicknameListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 货主登录
     */
    public void shipperLogin(Map<String, String> map) {
        // Runs the shipperLogin request and reports to shipperLoginView, the slot carrierLogin
        // also uses. Whichever of the two completes last is the last result the view sees.
        Subscription subscription = mProfileNetManager.shipperLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (shipperLoginView != null) {
                            shipperLoginView.onSuccess(data);
                        }
                    }

                    // Failure text is description, colon, exception message. For example, "login
                    // failed" with message "Unable to resolve host" becomes "login failed:Unable
                    // to resolve host".
                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (shipperLoginView != null) {
                            shipperLoginView.onError(desc + ":" + e.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 车主登录
     */
    public void carrierLogin(Map<String, String> map) {
        // Calls the carrierLogin endpoint but reports to the same shipperLoginView as
        // shipperLogin, with identical success and failure handling. Only the ProfileNetManager
        // method differs.
        Subscription subscription = mProfileNetManager.carrierLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (shipperLoginView != null) {
                            shipperLoginView.onSuccess(data);
                        }
                    }

                    // Same colon-joined error format as shipperLogin, so the shared view receives
                    // errors from both logins in one shape.
                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (shipperLoginView != null) {
                            shipperLoginView.onError(desc + ":" + e.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends appCancelAccount and reports to mLogOutView, the only request that reads that slot.
     */
    public void appCancelAccount(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.appCancelAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mLogOutView != null) {
                            mLogOutView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mLogOutView != null) {
                            mLogOutView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Queries selectMessageInfo and reports to mSelectMessageInfoView. updateMessageInfo below
     * reports to a different view.
     */
    public void selectMessageInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectMessageInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectMessageInfoView != null) {
                            mSelectMessageInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectMessageInfoView != null) {
                            mSelectMessageInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Sends updateMessageInfo and reports to mUpdateMessageInfoView through the standard pipeline.
     */
    public void updateMessageInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.updateMessageInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mUpdateMessageInfoView != null) {
                            mUpdateMessageInfoView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mUpdateMessageInfoView != null) {
                            mUpdateMessageInfoView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectFavorableRate and reports to mSelectFavorableRateListener on the main thread.
     */
    public void selectFavorableRate(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectFavorableRate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectFavorableRateListener != null) {
                            mSelectFavorableRateListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectFavorableRateListener != null) {
                            mSelectFavorableRateListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectWaybillForEvaluate and reports to the public
     * mSelectWaybillForEvaluateListener. A listener assigned directly to that field is honoured
     * just as one set through the setter.
     */
    public void selectWaybillForEvaluate(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectWaybillForEvaluate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectWaybillForEvaluateListener != null) {
                            mSelectWaybillForEvaluateListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectWaybillForEvaluateListener != null) {
                            mSelectWaybillForEvaluateListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectTransportationInfo and reports to mSelectTransportationInfoListener through
     * the standard pipeline.
     */
    public void selectTransportationInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectTransportationInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectTransportationInfoListener != null) {
                            mSelectTransportationInfoListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectTransportationInfoListener != null) {
                            mSelectTransportationInfoListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Queries selectTyInvoicing and reports to mSelectTyInvoicingListener, separate from the
     * ByOrderInfo variant.
     */
    public void selectTyInvoicing(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectTyInvoicing(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectTyInvoicingListener != null) {
                            mSelectTyInvoicingListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectTyInvoicingListener != null) {
                            mSelectTyInvoicingListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Queries selectTyInvoicingByOrderInfo and reports to mSelectTyInvoicingByOrderInfoListener.
     */
    public void selectTyInvoicingByOrderInfo(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.selectTyInvoicingByOrderInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mSelectTyInvoicingByOrderInfoListener != null) {
                            mSelectTyInvoicingByOrderInfoListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mSelectTyInvoicingByOrderInfoListener != null) {
                            mSelectTyInvoicingByOrderInfoListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Sends applyForInvoicingByTyQal and reports to mApplyForInvoicingByTyQalListener. The two
     * invoicing queries above are separate and are not refreshed by this call.
     */
    public void applyForInvoicingByTyQal(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.applyForInvoicingByTyQal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mApplyForInvoicingByTyQalListener != null) {
                            mApplyForInvoicingByTyQalListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mApplyForInvoicingByTyQalListener != null) {
                            mApplyForInvoicingByTyQalListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Typed BaseObserver<JSONObject>, so mIdCardView gets the raw object. Unlike ocrBusiness, its
     * failure passes only the description.
     */
    public void idcard(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.idcard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    protected void onSuccess(JSONObject data) {
                        if (mIdCardView != null) {
                            mIdCardView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mIdCardView != null) {
                            mIdCardView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Same as idcard but calls idcardBack and reports to mIdCardBackView. Front and back can be
     * requested together without their results crossing.
     */
    public void idcardBack(Map<String, String> map) {
        Subscription subscription = mProfileNetManager.idcardBack(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    protected void onSuccess(JSONObject data) {
                        if (mIdCardBackView != null) {
                            mIdCardBackView.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mIdCardBackView != null) {
                            mIdCardBackView.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


    /**
     * Unlike every other request, the callback comes per call. The final parameter is captured by
     * the anonymous observer, so concurrent cancellations each answer their own callback. A null
     * callback makes the request fire-and-forget, yet it is still tracked and cancelled by onStop.
     */
    public void cancellationOrder(Map<String, String> map, final CallbackListener<JsonDataBean> mCallbackListener) {
        Subscription subscription = mProfileNetManager.cancellationOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonDataBean>() {
                    @Override
                    protected void onSuccess(JsonDataBean data) {
                        if (mCallbackListener != null) {
                            mCallbackListener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String desc) {
                        if (mCallbackListener != null) {
                            mCallbackListener.onError(desc);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }


}
