/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps one POST route, relative
 * to the Retrofit base URL, to an rx.Observable that sends the request when subscribed and emits
 * the decoded response body. Callers pass either a Map or a prebuilt JSON String, which the
 * Retrofit instance's converter turns into the body, and one method sends a multipart file part.
 * Many methods carry fixed JSON Content-Type and Accept headers plus the @Encrypt marker, and
 * attachedCards also sends an extra urlname header. Retrofit ignores @Encrypt itself, so the
 * marker matters only to code that reads it from the request. Responses decode into the app's
 * beans, mostly JsonDataBean, or into fastjson JSONObject for the bank and OCR calls, and the
 * methods share no state.
 */
package com.example.androidxtbdcargoowner.base;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.bean.BannerUrlBean;
import com.example.androidxtbdcargoowner.bean.BaseBannerBean;
import com.example.androidxtbdcargoowner.bean.BaseDataBean;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.MyWayBillTyBean;
import com.example.androidxtbdcargoowner.bean.OderBean;
import com.example.androidxtbdcargoowner.bean.SDKOrderPauseBean;
import com.example.androidxtbdcargoowner.bean.SavePositionBean;
import com.example.androidxtbdcargoowner.bean.UpdateOrderDriverBean;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.bean.UserLoginBean;
import com.example.androidxtbdcargoowner.bean.WaybillInfoPageBean;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit.create builds a proxy for this interface. Retrofit accepts only an interface that
 * extends no other interface, so new endpoints belong here and not in a parent. Each method's
 * annotations are parsed on its first call unless eager validation is enabled, so a bad annotation
 * fails at runtime on first use, not at build time. The rx.Observable return type needs an RxJava
 * 1 call adapter factory on the Retrofit instance.
 */
public interface RetrofitService {

    /**
     *  登录接口
     */
    @POST("appCarrier/login")
    Observable<UserLoginBean> login(@Body Map<String, String> body);
    /**
     * 验证码接口
     */
    @POST("SMSCode/getSMSCode/")
    Observable<BaseDataBean> verificationCode(@Body Map<String, String> body);
    /**
     * 注册接口
     */
    @POST("systemRegist/regist")
    Observable<BaseDataBean> regist(@Body Map<String, String> body);

    /**
     * 提交身份注册信息
     */
    @POST("systemRegist/registDriverIdentity")
    Observable<BaseDataBean> registDriverIdentity(@Body Map<String, String> body);
    /**
     * Like the other Map-based registration calls, this sends the map with no fixed headers, so
     * the body's media type is whatever the configured converter reports for a Map.
     */
    @POST("systemRegist/addVehicleLicense")
    Observable<BaseDataBean> addVehicleLicense(@Body Map<String, String> body);
    /**
     * 提交驾驶证和工作证信息
     */
    @POST("systemRegist/registDriverLicenseAndJob")
    Observable<BaseDataBean> registDriverLicenseAndJob(@Body String json);
    /**
     * 查询运单列表
     */
    @POST("waybillInfo/selectWaybillInfoPageList")
    Observable<WaybillInfoPageBean> selectWaybillInfoPageList(@Body Map<String, Object> body);

    /**
     * 司机接单
     */
    @POST("waybillInfo/jiedan")
    Observable<WaybillInfoPageBean> jiedan(@Body Map<String, String> body);

    /**
     * 司机竞走单
     */
    @POST("appCarrier/updateOrderDriver")
    Observable<UpdateOrderDriverBean> updateOrderDriver(@Body Map<String, String> body);

    /**
     * 司机端运输流程
     */
    @POST("appCarrier/showLatestWayBill")
    Observable<OderBean> showLatestWayBill(@Body Map<String, String> map);
    /**
     * 司机确认接货
     */
    @POST("appCarrier/newWayBillStatus")
    Observable<SDKOrderPauseBean> newWayBillStatus(@Body Map<String, String> map);
    /**
     *定时上传经纬度
     */
    @POST("appCarrier/savePosition")
    Observable<SavePositionBean> savePosition(@Body Map<String, String> map);

    /**
     * 修改图片
     */
    @Multipart
    @POST("uploadFile/doUpload")
    Observable<UploadResponse> upload(@Part MultipartBody.Part file);

    /**
     * 图片路径
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/getImgPath")
    Observable<BannerUrlBean> getImgPath(@Body String json);
    /**
     * banner图
     */
    @POST("appCarrier/banner")
    Observable<BaseBannerBean> banner(@Body Map<String, String> map);
    // 货主端接口

    /**
     * 银行交易支付
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("xtbdBank/app/appTradePay")
    Observable<JSONObject> appTradePay(@Body Map<String, String> map);

    /**
     * 银行交易查询
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("xtbdBank/app/apptradeQuery")
    Observable<JSONObject> apptradeQuery(@Body Map<String, String> map);
    /**
     * 身份证正面识别
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("aliOcr/idcard")
    Observable<JSONObject> idcard(@Body Map<String, String> map);
    /**
     * 身份证背面识别
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("aliOcr/idcardBack")
    Observable<JSONObject> idcardBack(@Body Map<String, String> map);

    /**
     * 营业执照识别
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("uploadFile/ocrBusiness")
    Observable<JSONObject> ocrBusiness(@Body Map<String, String> body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path the
     * base URL carries. Every other path here is appended to the base URL's path. With a base URL
     * ending in /api/, this call goes to /V6/PanBank/examineCode, while the next one goes to
     * /api/V6/PanBank/MembershipWithdrawCashAndExamPwd.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/V6/PanBank/examineCode")
    Observable<JsonDataBean> examineCode(@Body String json);
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/MembershipWithdrawCashAndExamPwd")
    Observable<JsonDataBean> MembershipWithdrawCashAndExamPwd(@Body String json);
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/selectPabankCardInfoListByPage")
    Observable<JsonDataBean> selectPabankCardInfoListByPage(@Body String json);
    /**
     * A route named findBankName also exists under V6/AppShipper, reached through
     * findBankNameForPFbank. The two Java names keep them apart, and each posts to its own path.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/findBankName")
    Observable<JsonDataBean> findBankName(@Body String json);
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/findBankBranchCode")
    Observable<JsonDataBean> findBankBranchCode(@Body String json);
    /**
     * The method takes only an opaque JSON string, so the field names this route expects are set
     * by whichever caller builds that string.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/selectWyh")
    Observable<JsonDataBean> selectWyh(@Body String json);
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/selectPabankCardInfoPageListApp")
    Observable<JsonDataBean> selectPabankCardInfoPageListApp(@Body String json);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/selectMemberInfoByMemberCode")
    Observable<JsonDataBean> selectMemberInfoByMemberCode(@Body String json);

    //    PanBank
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/orderInfoPayApp")
    Observable<JsonDataBean> orderInfoPayApp(@Body String json);

    /**
     * Like most bank lookups, this returns the generic JsonDataBean, so the subscriber reads the
     * result fields out of that bean rather than from a type specific to this route.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/selectPankAccount")
    Observable<JsonDataBean> selectPankAccount(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/selectPaBankYe")
    Observable<JsonDataBean> selectPaBankYe(@Body String json);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/setSubAccPayPwd")
    Observable<JsonDataBean> setSubAccPayPwd(@Body String json);
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/selectTakeCashList")
    Observable<JsonDataBean> selectTakeCashList(@Body String json);

    /**
     * The request is sent when the Observable is subscribed, not when this method is called. A
     * caller that never subscribes sends nothing, and one that subscribes twice inserts twice.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/PanBank/insertPaBank")
    Observable<JsonDataBean> insertPaBank(@Body String json);

    /**
     * The Java name differs from the route, which ends in appVersion, so match this call to the
     * server by its path.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/appVersion")
    Observable<JsonDataBean> appEdition(@Body String json);

    /**
     * Unlike the V6 and V8 routes, this path has no version segment and sits directly under the
     * base URL.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("AppOnlineUpgrade/xtbdAppOnline")
    Observable<JsonDataBean> xtbdAppOnline(@Body String json);

    /**
     * This group uses the lower-case segment V6/pfbank, which is separate from V6/PanBank above.
     * Retrofit copies the segment exactly as written, so its case must match the server route.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V6/pfbank/getPfbankChargeConfigInfo")
    Observable<JsonDataBean> getPfbankChargeConfigInfo(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V6/pfbank/insertPfBank")
    Observable<JsonDataBean> insertPfBank(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V6/pfbank/selectPfBankYeMoney")
    Observable<JsonDataBean> selectPfBankYeMoney(@Body String json);

    /**
     * This is a submitting call. RxJava retry or repeat operators resubscribe, and each
     * resubscription posts the submission again.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V6/pfbank/handleTXSubmit")
    Observable<JsonDataBean> handleTXSubmit(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V6/pfbank/selectPfbankCwdz")
    Observable<JsonDataBean> selectPfbankCwdz(@Body String json);

    //绑定银行卡 Headers添加 urlname
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json","urlname:test2"})
    @POST("V6/pfbank/attachedCards")
    Observable<JsonDataBean> attachedCards(@Body String json);

    //    货主
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/selectPfTransactionInfo")
    Observable<JsonDataBean> selectPfTransactionInfo(@Body String json);

    /**
     * The shipper group starts here under V6/AppShipper. It shares the prefix with later V6 calls,
     * while most shipper calls below use V8.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/selectPfBankCardInfo")
    Observable<JsonDataBean> selectPfBankCardInfo(@Body String json);

    /**
     * This posts to V6/AppShipper/findBankName. The suffix keeps it from clashing with
     * findBankName above, since an interface cannot hold two methods with the same signature.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/findBankName")
    Observable<JsonDataBean> findBankNameForPFbank(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/selectAndroidWallet")
    Observable<JsonDataBean> selectAndroidWallet(@Body String json);
    //资金账户信息查询
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("XtpayController/selectAcccount")
    Observable<JsonDataBean> selectAcccount(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/selectOrderForDriandVeh")
    Observable<JsonDataBean> selectOrderForDriandVeh(@Body String json);

    /**
     * This uses the V8 prefix, while the PanBank counterpart orderInfoPayApp uses V6. The version
     * segment is part of the route, so it must match the server.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/orderInfoPfApp")
    Observable<JsonDataBean> orderInfoPfApp(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/selectPabankaccountZdfk")
    Observable<JsonDataBean> selectPabankaccountZdfk(@Body String json);

    /**
     * This is a write call. Like every method here, it posts once per subscription, so reusing one
     * Observable for several subscribers sends several updates.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/updateZdfkForPf")
    Observable<JsonDataBean> updateZdfkForPf(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectSendGoodsTemplate")
    Observable<JsonDataBean> selectSendGoodsTemplate(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/deliverGoods")
    Observable<JsonDataBean> deliverGoods(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/updateNickname")
    Observable<JsonDataBean> updateNickname(@Body String json);

    /**
     * Login, registration and password change return only a JsonDataBean. Keeping a token or user
     * record after login is left to the subscriber.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/shipperLogin")
    Observable<JsonDataBean> shipperLogin(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/shipperRegist")
    Observable<JsonDataBean> shipperRegist(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/shipperChangeWpd")
    Observable<JsonDataBean> shipperChangeWpd(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/getSMSCode")
    Observable<JsonDataBean> getSMSCode(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/updateQalInfo")
    Observable<JsonDataBean> updateQalInfo(@Body String json);

    /**
     * This detail query stays on V6, while its update counterpart updateQalInfo just above posts
     * to V8.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/selectQalInfoDetail")
    Observable<JsonDataBean> selectQalInfoDetail(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V8/AppShipper/selectMessageForIndex")
    Observable<JsonDataBean> selectMessageForIndex(@Body String json);

    /**
     * The three status queries from here share one shape, a JSON string in and a JsonDataBean out,
     * and differ only in path.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectQualificationAuditStatus")
    Observable<JsonDataBean> selectQualificationAuditStatus(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectAuthenticationStatus")
    Observable<JsonDataBean> selectAuthenticationStatus(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectPersonAuthenticationStatus")
    Observable<JsonDataBean> selectPersonAuthenticationStatus(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectFhmbInfoPageList")
    Observable<JsonDataBean> selectFhmbInfoPageList(@Body String json);

    /**
     * addFhmbInfo, updateFhmbInfo and delFhmbInfo further down post to separate routes for the
     * same record kind, so each caller builds the body its route needs.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/addFhmbInfo")
    Observable<JsonDataBean> addFhmbInfo(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/updateFhmbInfo")
    Observable<JsonDataBean> updateFhmbInfo(@Body String json);

    /**
     * Two shipment routes exist, orderShipmentNew here and orderShipment below. Switching a caller
     * between them changes which server route handles the order.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/orderShipmentNew")
    Observable<JsonDataBean> orderShipmentNew(@Body String json);

    /**
     * This returns MyWayBillTyBean rather than JsonDataBean, so the converter must map the
     * response into that bean. Changing the return type changes how the body is decoded.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V6/AppShipper/WayBillTyCount")
    Observable<MyWayBillTyBean> WayBillTyCount(@Body String json);


    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/orderShipment")
    Observable<JsonDataBean> orderShipment(@Body String json);


    /**
     * The template routes addTemplateForType, updateTemplateForType and deleTemplateInfo are
     * independent calls. Nothing here orders them, so any sequencing is up to the caller.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/addTemplateForType")
    Observable<JsonDataBean> addTemplateForType(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/updateContactsInfo")
    Observable<JsonDataBean> updateContactsInfo(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/updateTemplateForType")
    Observable<JsonDataBean> updateTemplateForType(@Body String json);


    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/delFhmbInfo")
    Observable<JsonDataBean> delFhmbInfo(@Body String json);

    /**
     * selectFkwtInfo and addFkwtInfo below form a read and write pair on the same record kind,
     * each on its own V8 route.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectFkwtInfo")
    Observable<JsonDataBean> selectFkwtInfo(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/addFkwtInfo")
    Observable<JsonDataBean> addFkwtInfo(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectFavorableRate")
    Observable<JsonDataBean> selectFavorableRate(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectIndexMaps")
    Observable<JsonDataBean> selectIndexMaps(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectTransportationInfo")
    Observable<JsonDataBean> selectTransportationInfo(@Body String json);

    /**
     * Message routes are spread across the interface: selectMessageForIndex, selectMessageInfo,
     * updateMessageInfo, and appMessages on V6.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectMessageInfo")
    Observable<JsonDataBean> selectMessageInfo(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/updateMessageInfo")
    Observable<JsonDataBean> updateMessageInfo(@Body String json);

    /**
     * Order-state updates also appear as updateddztForCx and updateOrderStaus. Each is its own
     * route with the same String-to-JsonDataBean shape.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/updateDdztForOrder")
    Observable<JsonDataBean> updateDdztForOrder(@Body String json);

    /**
     * Several password routes exist: changePwd on V6, shipperChangeWpd, updatePwd and
     * updateChildAcctPwd on V8, and updateTyPasswordForXt on V6. Each posts to its own path.
     */
    @Encrypt
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("V6/AppShipper/changePwd")
    Observable<JsonDataBean> changePwd(@Body String json);

    /**
     * The path uses lower-case ddzt, unlike updateDdztForOrder above. Retrofit copies the string
     * verbatim into the URL, so the case must match the server route.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/updateddztForCx")
    Observable<JsonDataBean> updateddztForCx(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/confirmReceipt")
    Observable<JsonDataBean> confirmReceipt(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectWaybillForConfirmReceipt")
    Observable<JsonDataBean> selectWaybillForConfirmReceipt(@Body String json);

    /**
     * This is paired with addWaybillForEvaluate further down, which posts to a separate route.
     */
    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectWaybillForEvaluate")
    Observable<JsonDataBean> selectWaybillForEvaluate(@Body String json);

    @Encrypt
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("V8/AppShipper/selectWaybillForOrderNumber")
    Observable<JsonDataBean> selectWaybillForOrderNumber(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectPfTakecashInfo")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<JsonDataBean> selectPfTakecashInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectQualificationforAuthentication")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<JsonDataBean> selectQualificationforAuthentication(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectPfCardInfo")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<JsonDataBean> selectPfCardInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectPfAccountInfo")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<JsonDataBean> selectPfAccountInfo(@Body String json);

    /**
     * This is a password write with the same shape as the queries around it. The JSON string is
     * the only input, so all fields go inside it.
     */
    @Encrypt
    @POST("V8/AppShipper/updateChildAcctPwd")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<JsonDataBean> updateChildAcctPwd(@Body String json);

    /**
     * This is a delete call, sent once per subscription like the others. It is independent of
     * updateOrderForCancel and cancellationOrder further down.
     */
    @Encrypt
    @POST("V8/AppShipper/delOrderInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> delOrderInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/previewContract")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> previewContract(@Body String json);

    /**
     * The invoicing routes applyForInvoicingByTyQal, selectTyInvoicing and
     * selectTyInvoicingByOrderInfo are separate endpoints sharing the JSON-string shape.
     */
    @Encrypt
    @POST("V8/AppShipper/applyForInvoicingByTyQal")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> applyForInvoicingByTyQal(@Body String json);

    @Encrypt
    @POST("V6/AppShipper/selectTyRzInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectTyRzInfo(@Body String json);

    /**
     * This shares the XtpayController prefix, which has no version segment, with selectAcccount
     * above and with the card and withdrawal calls near the end.
     */
    @Encrypt
    @POST("XtpayController/checkBalance")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> checkBalance(@Body String json);

    @Encrypt
    @POST("V6/AppShipper/updateDeliveryAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updateDeliveryAddress(@Body String json);

    @Encrypt
    @POST("V6/AppShipper/selectDeliveryAddressPageList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectDeliveryAddressPageList(@Body String json);

    @Encrypt
    @POST("V6/AppShipper/addDeliveryAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> addDeliveryAddress(@Body String json);

    /**
     * deleteDeliveryAddress decodes into BaseDataBean, while its add, update and list siblings use
     * JsonDataBean, so its subscriber reads the result from a different bean type.
     */
    @Encrypt
    @POST("V6/AppShipper/deleteDeliveryAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseDataBean> deleteDeliveryAddress(@Body String json);

    /**
     * The Java name differs from the route, which ends in completeTyInfo, so match this call to
     * the server by its path.
     */
    @Encrypt
    @POST("V6/AppShipper/completeTyInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> registTyInfo(@Body String json);

    @Encrypt
    @POST("V6/AppShipper/updateTyPasswordForXt")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updateTyPasswordForXt(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/updatePwd")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updatePwd(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/updatePersonInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updatePersonInfo(@Body String json);

    /**
     * updatePersonInvoiceInfo and updateInvoiceInfo, and likewise updatePersonOtherInfo and
     * updateOtherInfo, have identical signatures but different paths, so the caller picks the
     * route.
     */
    @Encrypt
    @POST("V8/AppShipper/updatePersonInvoiceInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updatePersonInvoiceInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/updateInvoiceInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updateInvoiceInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/updatePersonOtherInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updatePersonOtherInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/updateOtherInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updateOtherInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/otherInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> otherInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectContractList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectContractList(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/updateBusinessLicense")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updateBusinessLicense(@Body String json);

    /**
     * This is one of the V6 routes among mostly V8 shipper calls, and its path ends in lower-case
     * formobile exactly as the server route is named.
     */
    @Encrypt
    @POST("V6/AppShipper/selectFleetInfoformobile")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectFleetInfoformobile(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectTyTemplate")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectTyTemplate(@Body String json);

    @Encrypt
    @POST("V6/AppShipper/appMessages")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> appMessages(@Body String json);

    /**
     * selectTyTemplateAddress and selectCyTemplateAddress below differ only in one letter of their
     * paths, so a typo in either string silently targets the other route.
     */
    @Encrypt
    @POST("V8/AppShipper/selectTyTemplateAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectTyTemplateAddress(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/addAppeal")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> addAppeal(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectCyTemplateAddress")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectCyTemplateAddress(@Body String json);

    /**
     * This count returns JsonDataBean, while WayBillTyCount returns MyWayBillTyBean, so the two
     * counts are read from different bean types.
     */
    @Encrypt
    @POST("V8/AppShipper/OrderInfoTyCount")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> OrderInfoTyCount(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/deleTemplateInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> deleTemplateInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectDistanceBetweenTwoPlaces")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectDistanceBetweenTwoPlaces(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/addWaybillForEvaluate")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> addWaybillForEvaluate(@Body String json);

    /**
     * This is an account-closing call, sent once per subscription. A retried or doubly subscribed
     * Observable posts the request again.
     */
    @Encrypt
    @POST("V8/AppShipper/appCancelAccount")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> appCancelAccount(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectTyInvoicing")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectTyInvoicing(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectTyInvoicingByOrderInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectTyInvoicingByOrderInfo(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectOrderListForDdzt")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectOrderListForDdzt(@Body String json);

    /**
     * This pairs with selectOrderListForDdzt above. Both take one JSON string, so any state filter
     * goes inside the body.
     */
    @Encrypt
    @POST("V8/AppShipper/selectOrderInfoForDdztAndNum")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectOrderInfoForDdztAndNum(@Body String json);

    @Encrypt
    @POST("V8/AppShipper/selectPayInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectPayInfo(@Body String json);

    /**
     * Two payment routes exist, paymentOrderUpToDate here and paymentOrder below. They are
     * separate endpoints, so a caller moving between them changes which route takes the payment.
     */
    @Encrypt
    @POST("V8/AppShipper/paymentOrderUpToDate")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> paymentOrderUpToDate(@Body String json);

    /**
     * The payment is posted on each subscription, so a retry operator or a second subscriber
     * submits it again.
     */
    @Encrypt
    @POST("V8/AppShipper/paymentOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> paymentOrder(@Body String json);

    @Encrypt
    @POST("V6/AppShipper/updateOrderStaus")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updateOrderStaus(@Body String json);

    /**
     * This is separate from cancellationOrder on XtpayController. Cancelling through one route
     * does not call the other.
     */
    @Encrypt
    @POST("V6/AppShipper/updateOrderForCancel")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> updateOrderForCancel(@Body String json);

    @Encrypt
    @POST("V6/AppShipper/selectOrderInfoPageList")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectOrderInfoPageList(@Body String json);

    /**
     * selectTyInfo and selectTyRzInfo above are distinct V6 routes with the same
     * String-to-JsonDataBean shape.
     */
    @Encrypt
    @POST("V6/AppShipper/selectTyInfo")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectTyInfo(@Body String json);

    /**
     * The bank-card calls on XtpayController from here on are separate from attachedCards on
     * V6/pfbank and from insertPaBank on V6/PanBank.
     */
    @Encrypt
    @POST("XtpayController/bindBankCard")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> bindBankCard (@Body String json);

    @Encrypt
    @POST("XtpayController/selectBankCard")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectBankCard (@Body String json);

    @Encrypt
    @POST("XtpayController/nominalAcccount")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> nominalAcccount (@Body String json);

    /**
     * A money-moving call. The request goes out on each subscription, so repeating the
     * subscription repeats the recharge request.
     */
    @Encrypt
    @POST("XtpayController/rechargeMoney")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> rechargeMoney (@Body String json);

    /**
     * The withdrawal is posted once per subscription. The separate cashWithdrawalWhether route
     * below is its own call and is not triggered by this one.
     */
    @Encrypt
    @POST("XtpayController/cashWithdrawal")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> cashWithdrawal (@Body String json);

    @Encrypt
    @POST("XtpayController/cashWithdrawalWhether")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> cashWithdrawalWhether (@Body String json);


    @Encrypt
    @POST("XtpayController/unBindBankCard")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> unBindBankCard (@Body String json);

    /**
     * Payment records, like recharge and withdrawal history below, take any paging or filter
     * values inside the JSON body, since no query parameters are declared.
     */
    @Encrypt
    @POST("XtpayController/selectPaymentRecords")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectPaymentRecords (@Body String json);


    @Encrypt
    @POST("XtpayController/selectRechargeWithDrawal")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> selectRechargeWithDrawal (@Body String json);


    /**
     * This cancels through XtpayController and is independent of updateOrderForCancel on
     * V6/AppShipper. Each subscription sends the cancel request again.
     */
    @Encrypt
    @POST("XtpayController/cancellationOrder")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> cancellationOrder (@Body String json);

    /////////////////司机端
    @Encrypt
    @POST("V8/AppDriver/carrierLogin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<JsonDataBean> carrierLogin (@Body String json);

    /**
     * 省市区
     * @param json
     * @return
     */
    @POST ("sysArea/selectAreaDistrictData")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<JsonDataBean> selectAreaDistrictData(@Body String json);

    /**
     * 县市区
     * @param json
     * @return
     */
    @POST ("sysArea/selectAreaDistrictCityDataByName")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<JsonDataBean> selectAreaDistrictCityDataByName(@Body String json);

    /**
     * 县市区
     * @param json
     * @return
     */
    @POST ("sysArea/selectAreaDistrictCityDataByName")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Observable<JsonDataBean> selectAreaDistrictCityDataBy(@Body String json);
}
