/*
 * Forwards each remote endpoint of the shipper app to the service object fetched once in the
 * constructor and returns that service's Observable unchanged. Most methods first pass the
 * caller's map through getMapData, which adds appName and osName, turns the map into JSON with
 * fastjson and AES-encrypts it, so the service method receives one string. A smaller group, among
 * them selectWaybillInfoPageList, savePosition, banner, idcard and appTradePay, hands the map over
 * as is, with no added keys. No method here subscribes, retries or picks a thread; callers
 * subscribe to what they get back.
 */
package com.example.androidxtbdcargoowner.base;

import android.content.Context;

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
import com.example.androidxtbdcargoowner.bean.WaybillInfoPageBean;
import com.example.androidxtbdcargoowner.network.RetrofitHelper;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;

import java.util.Map;

import rx.Observable;

/**
 * 网络请求工具类
 */
public class ProfileNetManager {

    /**
     * Every method uses this one service instance. It is assigned only in the constructor, so all
     * requests from one manager go through the same object.
     */
    private RetrofitService mRetrofitService;

    /**
     * The Context is used only to reach RetrofitHelper and is not stored in any field of this
     * class.
     */
    public ProfileNetManager(Context context) {
        // getServer is read once here, and later calls reuse the stored result instead of going
        // back to the helper.
        mRetrofitService = RetrofitHelper.getInstance(context).getServer();
    }

    /**
     * 货主注册
     */
    public Observable<JsonDataBean> shipperRegist(Map<String, String> param){
        // getMapData runs when this method is called, before anything subscribes. The caller's map
        // therefore gains appName and osName and is encrypted even if the returned Observable is
        // never used.
        return mRetrofitService.shipperRegist(getMapData(param));
    }

    /**
     * 个人用户信息完善
     */
    public Observable<JsonDataBean> updatePersonOtherInfo(Map<String, String> param) {
        // The description matches updatePersonInfo further down, but the two call different
        // service methods, so choose by the service method, not by the comment.
        return mRetrofitService.updatePersonOtherInfo(getMapData(param));
    }

    /**
     * 待调度(已通知)
     */
    public Observable<JsonDataBean> selectOrderInfoForDdztAndNum(Map<String, String> param) {
        return mRetrofitService.selectOrderInfoForDdztAndNum(getMapData(param));
    }

    /**
     * 待配载
     */
    public Observable<JsonDataBean> selectOrderListForDdzt(Map<String, String> param) {
        // Pairs with selectOrderInfoForDdztAndNum above. Both take the encrypted string and return
        // JsonDataBean; only the service method they reach differs.
        return mRetrofitService.selectOrderListForDdzt(getMapData(param));
    }

    /**
     * 待接单
     */
    public Observable<JsonDataBean> selectWaybillForOrderNumber(Map<String, String> param) {
        // A map can be reused across these calls. getMapData only writes appName and osName each
        // time, so every other key left from an earlier request stays in the map and is sent
        // again.
        return mRetrofitService.selectWaybillForOrderNumber(getMapData(param));
    }


    /**
     * 企业用户发票信息维护
     */
    public Observable<JsonDataBean> updateOtherInfo(Map<String, String> param) {
        // updateOtherInfo and updateInvoiceInfo have the same description but call separate
        // service methods.
        return mRetrofitService.updateOtherInfo(getMapData(param));
    }


    /**
     * 个人用户发票信息维护
     */
    public Observable<JsonDataBean> updatePersonInvoiceInfo(Map<String, String> param) {
        return mRetrofitService.updatePersonInvoiceInfo(getMapData(param));
    }

    /**
     * 企业用户发票信息维护
     */
    public Observable<JsonDataBean> updateInvoiceInfo(Map<String, String> param) {
        return mRetrofitService.updateInvoiceInfo(getMapData(param));
    }

    /**
     * 企业用户联系信息维护
     */
    public Observable<JsonDataBean> updateContactsInfo(Map<String, String> param) {
        return mRetrofitService.updateContactsInfo(getMapData(param));
    }

    /**
     * 个人用户信息完善
     */
    public Observable<JsonDataBean> updatePersonInfo(Map<String, String> param) {
        // Same description as updatePersonOtherInfo, different service method.
        return mRetrofitService.updatePersonInfo(getMapData(param));
    }


    /**
     * 身份认证状态查询接口合并必传方式
     */
    public Observable<JsonDataBean> selectQualificationforAuthentication(Map<String, String> param) {
        // selectQualificationforAuthentication, selectQualificationAuditStatus,
        // selectPersonAuthenticationStatus and selectAuthenticationStatus all query some form of
        // status. Each goes to its own service method with the same encrypted parameter form.
        return mRetrofitService.selectQualificationforAuthentication(getMapData(param));
    }
    /**
     * 货主其他资质查询
     */
    public Observable<JsonDataBean> otherInfo(Map<String, String> param) {
        return mRetrofitService.otherInfo(getMapData(param));
    }

    /**
     * 企业子账号重置密码
     */
    public Observable<JsonDataBean> updateChildAcctPwd(Map<String, String> param) {
        return mRetrofitService.updateChildAcctPwd(getMapData(param));
    }

    /**
     * 个人修改密码
     */
    public Observable<JsonDataBean> updatePwd(Map<String, String> param) {
        // updatePwd, updateTyPasswordForXt, changePwd and shipperChangeWpd are all described as
        // password changes, yet each forwards to a different service method.
        return mRetrofitService.updatePwd(getMapData(param));
    }

    public Observable<JsonDataBean> updateZdfkForPf(Map<String, String> param) {
        return mRetrofitService.updateZdfkForPf(getMapData(param));
    }


    /**
     * 货主资质添加营业执照（只有营业执照信息的），自动新增状态为初始的货主资质
     */
    public Observable<JsonDataBean> updateBusinessLicense(Map<String, String> param) {
        return mRetrofitService.updateBusinessLicense(getMapData(param));
    }

    /**
     * 查询货主审核信息
     */
    public Observable<JsonDataBean> selectQualificationAuditStatus(Map<String, String> param) {
        return mRetrofitService.selectQualificationAuditStatus(getMapData(param));
    }


    /**
     * 货主订单模块 最新在途，待接单 动态
     */
    public Observable<JsonDataBean> selectMessageForIndex(Map<String, String> param) {
        return mRetrofitService.selectMessageForIndex(getMapData(param));
    }


    /**
     * 货主首页地图数据加载
     */
    public Observable<JsonDataBean> selectIndexMaps(Map<String, String> param) {
        return mRetrofitService.selectIndexMaps(getMapData(param));
    }


    /**
     * 根据会员代码查询个人身份认证情况，与企业信息
     */
    public Observable<JsonDataBean> selectPersonAuthenticationStatus(Map<String, String> param) {
        // This and selectAuthenticationStatus below are both described as lookups by member code.
        // They differ in the extra data their descriptions mention and in the service method
        // called.
        return mRetrofitService.selectPersonAuthenticationStatus(getMapData(param));
    }


    /**
     * 根据会员代码查询个人身份认证情况，订单统计数，回款更新统计数
     */
    public Observable<JsonDataBean> selectAuthenticationStatus(Map<String, String> param) {
        return mRetrofitService.selectAuthenticationStatus(getMapData(param));
    }


    /**
     * 货主模板管理的集合
     */
    public Observable<JsonDataBean> selectTyTemplate(Map<String, String> param) {
        return mRetrofitService.selectTyTemplate(getMapData(param));
    }

    /**
     * 货主模板管理的编辑
     */
    public Observable<JsonDataBean> updateTemplateForType(Map<String, String> param) {
        return mRetrofitService.updateTemplateForType(getMapData(param));
    }

    /**
     * 货主模板管理的添加
     */
    public Observable<JsonDataBean> addTemplateForType(Map<String, String> param) {
        // Adding and editing templates use separate service methods (addTemplateForType,
        // updateTemplateForType). deleTemplateInfo further down is described as a delete.
        return mRetrofitService.addTemplateForType(getMapData(param));
    }

    /*
     *运费支付
     *
     * */
    public Observable<JsonDataBean> paymentOrder(Map<String, String> param) {
        return mRetrofitService.paymentOrder(getMapData(param));
    }


    /**
     * 常用地址查询接口
     */
    public Observable<JsonDataBean> selectTyTemplateAddress(Map<String, String> param) {
        // selectTyTemplateAddress is the query. selectCyTemplateAddress, whose name differs by one
        // letter, is described as add, edit and delete, so check the letter before wiring a call.
        return mRetrofitService.selectTyTemplateAddress(getMapData(param));
    }

    /**
     * 常用地址添加/编辑/删除接口
     */
    public Observable<JsonDataBean> selectCyTemplateAddress(Map<String, String> param) {
        return mRetrofitService.selectCyTemplateAddress(getMapData(param));
    }

    /**
     * 获取发货的模板信息集合
     */
    public Observable<JsonDataBean> selectSendGoodsTemplate(Map<String, String> param) {
        return mRetrofitService.selectSendGoodsTemplate(getMapData(param));
    }


    /**
     * 物流管理的删除接口
     */
    public Observable<JsonDataBean> deleTemplateInfo(Map<String, String> param) {
        return mRetrofitService.deleTemplateInfo(getMapData(param));
    }


    /**
     * APP接口
     */
    public Observable<JsonDataBean> xtbdAppOnline(Map<String, String> param) {
        return mRetrofitService.xtbdAppOnline(getMapData(param));
    }

    /*
     *获取验证码
     *
     * */
    public Observable<JsonDataBean> getSMSCode(Map<String, String> param) {
        // Any phone number put in the map is already inside the encrypted string by the time the
        // service method receives it, not a separate argument.
        return mRetrofitService.getSMSCode(getMapData(param));
    }


    /*
     *校验 app历史版本
     *
     * */
    public Observable<JsonDataBean> appEdition(Map<String, String> param) {
        return mRetrofitService.appEdition(getMapData(param));
    }


    /**
     * 货主注册提交车辆相关信息
     */
    public Observable<JsonDataBean> registTyInfo(Map<String, String> param) {
        return mRetrofitService.registTyInfo(getMapData(param));
    }


    /**
     * 货主查询认证信息或者变更信息
     */
    public Observable<JsonDataBean> selectTyRzInfo(Map<String, String> param) {
        return mRetrofitService.selectTyRzInfo(getMapData(param));
    }


    public Observable<JsonDataBean> selectPaBankYe(Map<String, String> param) {
        return mRetrofitService.selectPaBankYe(getMapData(param));
    }


    /**
     * 货主 账户流水
     */
    public Observable<JsonDataBean> selectPfAccountInfo(Map<String, String> param) {
        // This and selectPfTransactionInfo further down are both described as account statements
        // but reach different service methods.
        return mRetrofitService.selectPfAccountInfo(getMapData(param));
    }
    /**
     * 货主 子账户开户
     */
    public Observable<JsonDataBean> selectAcccount(Map<String, String> param) {
        return mRetrofitService.selectAcccount(getMapData(param));
    }
    /**
     * 货主 绑定银行卡
     */
    public Observable<JsonDataBean> bindBankCard(Map<String, String> param) {
        return mRetrofitService.bindBankCard(getMapData(param));
    }
    /**
     * 货主 解绑银行卡
     */
    public Observable<JsonDataBean> unBindBankCard(Map<String, String> param) {
        return mRetrofitService.unBindBankCard(getMapData(param));
    }

    /**
     * 货主 查询名下银行卡
     */
    public Observable<JsonDataBean> selectBankCard(Map<String, String> param) {
        return mRetrofitService.selectBankCard(getMapData(param));
    }
    /**
     * 货主 可继续添加的子账户数
     */
    public Observable<JsonDataBean> nominalAcccount(Map<String, String> param) {
        return mRetrofitService.nominalAcccount(getMapData(param));
    }
    /**
     * 货主 查看余额
     */
    public Observable<JsonDataBean> checkBalance(Map<String, String> param) {
        return mRetrofitService.checkBalance(getMapData(param));
    }
    /**
     * 货主 提现界面是否开放
     */
    public Observable<JsonDataBean> cashWithdrawalWhether(Map<String, String> param) {
        return mRetrofitService.cashWithdrawalWhether(getMapData(param));
    }
    /**
     * 货主 提现
     */
    public Observable<JsonDataBean> cashWithdrawal(Map<String, String> param) {
        return mRetrofitService.cashWithdrawal(getMapData(param));
    }
    /**
     * 货主 查询付款记录
     */
    public Observable<JsonDataBean> selectPaymentRecords(Map<String, String> param) {
        return mRetrofitService.selectPaymentRecords(getMapData(param));
    }
    /**
     * 货主 查询提现、充值记录
     */
    public Observable<JsonDataBean> selectRechargeWithDrawal(Map<String, String> param) {
        return mRetrofitService.selectRechargeWithDrawal(getMapData(param));
    }
    /**
     * 货主 转账充值
     */
    public Observable<JsonDataBean> rechargeMoney(Map<String, String> param) {
        return mRetrofitService.rechargeMoney(getMapData(param));
    }


    /**
     * 确认收货查询
     */
    public Observable<JsonDataBean> selectWaybillForConfirmReceipt(Map<String, String> param) {
        return mRetrofitService.selectWaybillForConfirmReceipt(getMapData(param));
    }


    /**
     * 订单业务中各状态的操作
     */
    public Observable<JsonDataBean> updateDdztForOrder(Map<String, String> param){
        return mRetrofitService.updateDdztForOrder(getMapData(param));
    }


    /**
     * 货主评价 运单评价信息
     */
    public Observable<JsonDataBean> addWaybillForEvaluate(Map<String, String> param) {
        return mRetrofitService.addWaybillForEvaluate(getMapData(param));
    }


    /**
     * 货主申请提示
     */
    public Observable<JsonDataBean> addAppeal(Map<String, String> param) {
        return mRetrofitService.addAppeal(getMapData(param));
    }

    /**
     * 货主合同预览
     */
    public Observable<JsonDataBean> previewContract(Map<String, String> param) {
        return mRetrofitService.previewContract(getMapData(param));
    }

    /**
     * 货主合同查询
     */
    public Observable<JsonDataBean> selectContractList(Map<String, String> param) {
        return mRetrofitService.selectContractList(getMapData(param));
    }

    /**
     *  货主 确认收货
     */
    public Observable<JsonDataBean> confirmReceipt(Map<String, String> param) {
        return mRetrofitService.confirmReceipt(getMapData(param));
    }


    /**
     * 货主 新增风控委托信息
     */
    public Observable<JsonDataBean> addFkwtInfo(Map<String, String> param) {
        return mRetrofitService.addFkwtInfo(getMapData(param));
    }

    /**
     * 货主 查询风控委托信息
     */
    public Observable<JsonDataBean> selectFkwtInfo(Map<String, String> param) {
        return mRetrofitService.selectFkwtInfo(getMapData(param));
    }

    /**
     * 货主二维码提现信息
     */
    public Observable<JsonDataBean> selectPfTakecashInfo(Map<String, String> param) {
        return mRetrofitService.selectPfTakecashInfo(getMapData(param));
    }

    /**
     * 查询极光消息表（运单状态）
     */
    public Observable<JsonDataBean> selectMessageInfo(Map<String, String> param) {
        return mRetrofitService.selectMessageInfo(getMapData(param));
    }

    /**
     * 修改极光消息表阅读标识
     */
    public Observable<JsonDataBean> updateMessageInfo(Map<String, String> param) {
        return mRetrofitService.updateMessageInfo(getMapData(param));
    }

    /**
     * 货主好评率查询
     */
    public Observable<JsonDataBean> selectFavorableRate(Map<String, String> param) {
        return mRetrofitService.selectFavorableRate(getMapData(param));
    }

    /**
     * 运单评价信息
     */
    public Observable<JsonDataBean> selectWaybillForEvaluate(Map<String, String> param) {
        return mRetrofitService.selectWaybillForEvaluate(getMapData(param));
    }

    /**
     * 运输信息
     */
    public Observable<JsonDataBean> selectTransportationInfo(Map<String, String> param) {
        return mRetrofitService.selectTransportationInfo(getMapData(param));
    }

    /**
     * 货主申请开票(通过发票模板编号)
     */
    public Observable<JsonDataBean> selectTyInvoicing(Map<String, String> param) {
        return mRetrofitService.selectTyInvoicing(getMapData(param));
    }

    /**
     * 货主申请开票(通过运单编号)
     */
    public Observable<JsonDataBean> selectTyInvoicingByOrderInfo(Map<String, String> param) {
        // Two invoicing variants: selectTyInvoicing is described as keyed by an invoice template
        // number, this one by waybill number. Both send the encrypted string.
        return mRetrofitService.selectTyInvoicingByOrderInfo(getMapData(param));
    }

    /**
     * 货主开票资质查询
     */
    public Observable<JsonDataBean> applyForInvoicingByTyQal(Map<String, String> param) {
        return mRetrofitService.applyForInvoicingByTyQal(getMapData(param));
    }

    /**
     * 货主账户流水查询
     */
    public Observable<JsonDataBean> selectPfTransactionInfo(Map<String, String> param) {
        return mRetrofitService.selectPfTransactionInfo(getMapData(param));
    }

    /**
     * 货主自有支付账户信息查询
     */
    public Observable<JsonDataBean> selectPayInfo(Map<String, String> param) {
        return mRetrofitService.selectPayInfo(getMapData(param));
    }

    /**
     * 货主资质详情查询
     */
    public Observable<JsonDataBean> selectQalInfoDetail(Map<String, String> param) {
        return mRetrofitService.selectQalInfoDetail(getMapData(param));
    }


    /**
     * 货主银行卡提现
     */
    public Observable<JsonDataBean> insertPfBank(Map<String, String> param) {
        return mRetrofitService.insertPfBank(getMapData(param));
    }

    /**
     * 查询银行卡余额信息
     */
    public Observable<JsonDataBean> selectPfBankYeMoney(Map<String, String> param) {
        return mRetrofitService.selectPfBankYeMoney(getMapData(param));
    }

    /**
     * 查询银行卡配置标签
     */
    public Observable<JsonDataBean> selectPfBankCardInfo(Map<String, String> param) {
        return mRetrofitService.selectPfBankCardInfo(getMapData(param));
    }

    /**
     * 查询货主车队数量
     */
    public Observable<JsonDataBean> selectFleetInfoformobile(Map<String, String> param) {
        return mRetrofitService.selectFleetInfoformobile(getMapData(param));
    }

    /**
     * 订单详情查看
     */
    public Observable<JsonDataBean> orderInfoPfApp(Map<String, String> param) {
        return mRetrofitService.orderInfoPfApp(getMapData(param));
    }

    /**
     * 删除订单
     */
    public Observable<JsonDataBean> delOrderInfo(Map<String, String> param) {
        return mRetrofitService.delOrderInfo(getMapData(param));
    }

    /**
     * 取消订单
     */
    public Observable<JsonDataBean> cancellationOrder(Map<String, String> param) {
        // Cancelling and deleting an order are separate service methods here (cancellationOrder
        // and delOrderInfo).
        return mRetrofitService.cancellationOrder(getMapData(param));
    }

    /**
     * 货主支付编排
     */
    public Observable<JsonDataBean> paymentOrderUpToDate(Map<String, String> param) {
        return mRetrofitService.paymentOrderUpToDate(getMapData(param));
    }

    /**
     * 货主按时效退单
     */
    public Observable<JsonDataBean> updateddztForCx(Map<String, String> param) {
        return mRetrofitService.updateddztForCx(getMapData(param));
    }

    /**
     * 自有提现
     */
    public Observable<JsonDataBean> getPfbankChargeConfigInfo(Map<String, String> param) {
        return mRetrofitService.getPfbankChargeConfigInfo(getMapData(param));
    }

    public Observable<JsonDataBean> selectPfCardInfo(Map<String, String> param) {
        return mRetrofitService.selectPfCardInfo(getMapData(param));
    }
    /**
     * 企业用户提现申请
     */
    public Observable<JsonDataBean> handleTXSubmit(Map<String, String> param) {
        return mRetrofitService.handleTXSubmit(getMapData(param));
    }

    /**
     * 查询该货主版本账号绑定的卡的最新绑卡时间，以及货主银行卡信息
     */
    public Observable<JsonDataBean> attachedCards(Map<String, String> param) {
        return mRetrofitService.attachedCards(getMapData(param));
    }
    /**
     * 货主修改密码
     */
    public Observable<JsonDataBean> updateTyPasswordForXt(Map<String, String> param) {
        return mRetrofitService.updateTyPasswordForXt(getMapData(param));
    }

    public Observable<JsonDataBean> selectPabankaccountZdfk(Map<String, String> param) {
        return mRetrofitService.selectPabankaccountZdfk(getMapData(param));
    }
    /**
     * 货主修改密码
     */
    public Observable<JsonDataBean> changePwd(Map<String, String> param) {
        return mRetrofitService.changePwd(getMapData(param));
    }
    /**
     * 货主修改密码(货主App)
     */
    public Observable<JsonDataBean> shipperChangeWpd(Map<String, String> param) {
        return mRetrofitService.shipperChangeWpd(getMapData(param));
    }

    /**
     * 运单分页列表（参数不加密）
     */
    public Observable<WaybillInfoPageBean> selectWaybillInfoPageList(Map<String,Object> param) {
        // Takes Map<String,Object> instead of Map<String,String>, so non-string values reach the
        // service unconverted. getMapData is skipped: no appName or osName is added and the
        // caller's map is not modified.
        return mRetrofitService.selectWaybillInfoPageList(param);
    }

    public Observable<WaybillInfoPageBean> jiedan(Map<String, String> param) {
        // Returns the same WaybillInfoPageBean type as the paging list and also skips encryption,
        // passing the caller's String map straight through.
        return mRetrofitService.jiedan(param);
    }
    /**
     * 查询版本账号的银行卡，将显示余额大于0的银行卡放在列表前面(货主App)
     */
    public Observable<JsonDataBean> selectPabankCardInfoListByPage(Map<String, String> param) {
        return mRetrofitService.selectPabankCardInfoListByPage(getMapData(param));
    }
    /**
     * 货主钱包密码修改检查(货主App)
     */
    public Observable<JsonDataBean> examineCode(Map<String, String> param) {
        return mRetrofitService.examineCode(getMapData(param));
    }
    /**
     * 货主钱包密码修改(货主App)
     */
    public Observable<JsonDataBean> setSubAccPayPwd(Map<String, String> param) {
        // examineCode is described as the check for a wallet password change and this method as
        // the change itself. Nothing in this class enforces calling one before the other.
        return mRetrofitService.setSubAccPayPwd(getMapData(param));
    }
    /**
     * 查询提现列表（个人/货主）
     */
    public Observable<JsonDataBean> selectTakeCashList(Map<String, String> param) {
        return mRetrofitService.selectTakeCashList(getMapData(param));
    }


    /*
     *货主会员信息
     * */
    public Observable<JsonDataBean> selectMemberInfoByMemberCode(Map<String, String> param) {
        return mRetrofitService.selectMemberInfoByMemberCode(getMapData(param));
    }
    /*
     *查看货主银行卡
     * */
    public Observable<JsonDataBean> selectPabankCardInfoPageListApp(Map<String, String> param) {
        return mRetrofitService.selectPabankCardInfoPageListApp(getMapData(param));
    }

    /*
     *会员提现更新提现收款账号及记录
     * */
    public Observable<JsonDataBean> MembershipWithdrawCashAndExamPwd(Map<String, String> param) {
        return mRetrofitService.MembershipWithdrawCashAndExamPwd(getMapData(param));
    }

// 以下均为货主接口


    /* 获取最新运单
     *
     * */
    public Observable<OderBean> showLatestWayBill(Map<String, String> param) {
        // Raw map, not passed through getMapData, and the result is typed as OderBean instead of
        // JsonDataBean. The next three methods follow the same pattern with their own result
        // types.
        return mRetrofitService.showLatestWayBill( param);
    }


    /* 保存司机位置
     *
     * */
    public Observable<SavePositionBean> savePosition(Map<String, String> param) {
        // Raw map again, with a SavePositionBean result. The caller's map stays unchanged.
        return mRetrofitService.savePosition( param);
    }
    /* 更新订单司机
     *
     * */
    public  Observable<UpdateOrderDriverBean> updateOrderDriver(Map<String, String> param) {
        // Raw map, with an UpdateOrderDriverBean result.
        return mRetrofitService.updateOrderDriver( param);
    }


    /* 订单状态提示
     *
     * */
    public Observable<SDKOrderPauseBean> newWayBillStatus(Map<String, String> param) {
        // Raw map, with an SDKOrderPauseBean result. After this method the encrypted form returns.
        return mRetrofitService.newWayBillStatus( param);
    }


    /*
    * 获取首页图片
    * */
    public Observable<BannerUrlBean> getImgPath(Map<String, String> param) {
        // Unlike banner further down, this image call encrypts its map, and its result is typed as
        // BannerUrlBean.
        return mRetrofitService.getImgPath( getMapData(param));
    }

    /*
    * 发货
    * */
    public Observable<JsonDataBean> deliverGoods(Map<String, String> param) {
        return mRetrofitService.deliverGoods( getMapData(param));
    }

    /*
    * 发货价格
    * */
    public Observable<JsonDataBean> orderShipment(Map<String, String> param) {
        return mRetrofitService.orderShipment( getMapData(param));
    }

    /*
     * 合乘单发货价格
     * */
    public Observable<JsonDataBean> orderShipmentNew(Map<String, String> param) {
        // Counterpart of orderShipment above, described as pricing for a combined order. Both send
        // the encrypted string and return JsonDataBean.
        return mRetrofitService.orderShipmentNew( getMapData(param));
    }

    /*
     * 货主地址距离
     * */
    public Observable<JsonDataBean> selectDistanceBetweenTwoPlaces(Map<String, String> param) {
        return mRetrofitService.selectDistanceBetweenTwoPlaces( getMapData(param));
    }

    /*
     * 货主模糊查询 地区地址
     * */
    public Observable<JsonDataBean> selectAreaDistrictData(Map<String, String> param) {
        return mRetrofitService.selectAreaDistrictData( getMapData(param));
    }
    /*
     *货主模糊查询地区编号
     * */
    public Observable<JsonDataBean> selectAreaDistrictCityDataByName(Map<String, String> param) {
        return mRetrofitService.selectAreaDistrictCityDataByName(getMapData(param));
    }
    /*
     *货主模糊查询地区编号
     * */
    public Observable<JsonDataBean> selectAreaDistrictCityDataBy(Map<String, String> param) {
        // Has the same description as selectAreaDistrictCityDataByName above, but the names differ
        // only by the trailing Name and the service methods are separate.
        return mRetrofitService.selectAreaDistrictCityDataBy(getMapData(param));
    }

    /*
    * 我的运单 数量集合 查
    * */
    public Observable<MyWayBillTyBean> WayBillTyCount(Map<String, String> param) {
        // Encrypted like most calls, but returns the typed MyWayBillTyBean, while OrderInfoTyCount
        // below returns the generic JsonDataBean.
        return mRetrofitService.WayBillTyCount(getMapData(param));
    }

    /*
     * 我的订单 数量集合 查
     * */
    public Observable<JsonDataBean> OrderInfoTyCount(Map<String, String> param) {
        return mRetrofitService.OrderInfoTyCount(getMapData(param));
    }

    /*
     * 修改个人昵称
     * */
    public Observable<JsonDataBean> updateNickname(Map<String, String> param) {
        return mRetrofitService.updateNickname(getMapData(param));
    }

    /*
     * 查询钱包明细
     * */
    public Observable<JsonDataBean> selectAndroidWallet(Map<String, String> param) {
        return mRetrofitService.selectAndroidWallet(getMapData(param));
    }

    /*
     * 查询货主常发地址
     * */
    public Observable<JsonDataBean> selectDeliveryAddressPageList(Map<String, String> param) {
        return mRetrofitService.selectDeliveryAddressPageList(getMapData(param));
    }

    /*
     * 新增货主常发地址
     * */
    public Observable<JsonDataBean> addDeliveryAddress(Map<String, String> param) {
        return mRetrofitService.addDeliveryAddress(getMapData(param));
    }
    /*
     * 修改货主常发地址
     * */
    public Observable<JsonDataBean> updateDeliveryAddress(Map<String, String> param) {
        return mRetrofitService.updateDeliveryAddress(getMapData(param));
    }

    /*
     * 删除货主常发地址
     * */
    public Observable<BaseDataBean> deleteDeliveryAddress(Map<String, String> param) {
        // The only method returning BaseDataBean. Adding and updating delivery addresses above
        // return JsonDataBean, so result handling differs within this group.
        return mRetrofitService.deleteDeliveryAddress(getMapData(param));
    }

    /*
     * 订单列表 JsonPage 已合并
     * */
    public Observable<JsonDataBean> selectOrderInfoPageList(Map<String, String> param) {
        return mRetrofitService.selectOrderInfoPageList(getMapData(param));
    }

    /*
    * 货主 查询调度车辆
    * */
    public Observable<JsonDataBean> selectOrderForDriandVeh(Map<String, String> param) {
        return mRetrofitService.selectOrderForDriandVeh(getMapData(param));
    }

    /*
    * 货主 支付订单
    * */
    public Observable<JsonDataBean> orderInfoPayApp(Map<String, String> param) {
        return mRetrofitService.orderInfoPayApp(getMapData(param));
    }

    /*
    * 货主 立即配载/取消调度
    * */
    public Observable<JsonDataBean> updateOrderStaus(Map<String, String> param) {
        return mRetrofitService.updateOrderStaus(getMapData(param));
    }

    /*
    * 货主 货主取消调度
    * */
    public Observable<JsonDataBean> updateOrderForCancel(Map<String, String> param) {
        // updateOrderStaus above and this method both mention cancelling dispatch in their
        // descriptions but call different service methods.
        return mRetrofitService.updateOrderForCancel(getMapData(param));
    }

    /*
    * 货主 消息中心
    * */
    public Observable<JsonDataBean> appMessages(Map<String, String> param) {
        return mRetrofitService.appMessages(getMapData(param));
    }

    /*
    * 货主 查询支付宝余额
    * */
    public Observable<JsonDataBean> selectPankAccount(Map<String, String> param) {
        return mRetrofitService.selectPankAccount(getMapData(param));
    }

    public Observable<JsonDataBean> selectTyInfo(Map<String, String> param) {
        return mRetrofitService.selectTyInfo(getMapData(param));
    }

    public Observable<JsonDataBean> insertPaBank(Map<String, String> param) {
        return mRetrofitService.insertPaBank(getMapData(param));
    }

    /*
     * 首页轮播图（参数不加密）
     * */
    public Observable<BaseBannerBean> banner(Map<String, String> param) {
        // Sent raw with a BaseBannerBean result. No appName or osName is added, so those keys
        // reach the service only if the caller put them in the map.
        return mRetrofitService.banner(param);
    }

    public Observable<JsonDataBean> findBankName(Map<String, String> param) {
        return mRetrofitService.findBankName(getMapData(param));
    }

    /*
    * 查询可用银行卡开户行
    * */
    public Observable<JsonDataBean> findBankNameForPFbank(Map<String, String> param) {
        // A second bank-name lookup next to findBankName above; each uses its own service method.
        return mRetrofitService.findBankNameForPFbank(getMapData(param));
    }

    /*
    * 货主 可用银行卡绑定
    * */
    public Observable<JsonDataBean> selectPfbankCwdz(Map<String, String> param) {
        return mRetrofitService.selectPfbankCwdz(getMapData(param));
    }

    public Observable<JsonDataBean> findBankBranchCode(Map<String, String> param) {
        return mRetrofitService.findBankBranchCode(getMapData(param));
    }

    public Observable<JsonDataBean> selectWyh(Map<String, String> param) {
        return mRetrofitService.selectWyh(getMapData(param));
    }

        /*
        * 货主登录
        * */
    public Observable<JsonDataBean> shipperLogin(Map<String, String> param) {
        // Login parameters, including whatever credentials the caller places in the map, are
        // serialized and encrypted by getMapData before the service method sees them.
        return mRetrofitService.shipperLogin(getMapData(param));
    }

    /*
    * 承运方登录
    * */
    public Observable<JsonDataBean> carrierLogin(Map<String, String> param) {
        return mRetrofitService.carrierLogin(getMapData(param));
    }

    /*
    * 更新资质信息
    * */
    public Observable<JsonDataBean> updateQalInfo(Map<String, String> param) {
        return mRetrofitService.updateQalInfo(getMapData(param));
    }


    /*
    * 新增常用货物名称 及取件地址
    * */

    public Observable<JsonDataBean> addFhmbInfo(Map<String, String> param) {
        // The four Fhmb methods (add, page list, update, delete) form one group, each forwarding
        // the encrypted string to its own service method.
        return mRetrofitService.addFhmbInfo(getMapData(param));
    }
    /*
    * 查询常用货物名称 及取件地址
    * */

    public Observable<JsonDataBean> selectFhmbInfoPageList(Map<String, String> param) {
        return mRetrofitService.selectFhmbInfoPageList(getMapData(param));
    }
    /*
    * 更新常用货物名称 及取件地址
    * */

    public Observable<JsonDataBean> updateFhmbInfo(Map<String, String> param) {
        return mRetrofitService.updateFhmbInfo(getMapData(param));
    }
    /*
    * 删除常用货物名称 及取件地址
    * */

    public Observable<JsonDataBean> delFhmbInfo(Map<String, String> param) {
        return mRetrofitService.delFhmbInfo(getMapData(param));
    }

    /*
    * 货主 注销账号
    * */

    public Observable<JsonDataBean> appCancelAccount(Map<String, String> param) {
        return mRetrofitService.appCancelAccount(getMapData(param));
    }


    public Observable<JSONObject> idcard(Map<String, String> params) {
        // The identity-card and business calls take the map raw and return fastjson JSONObject,
        // leaving field access to the caller.
        return mRetrofitService.idcard(params);
    }

    public Observable<JSONObject> idcardBack(Map<String, String> params) {
        // Same raw form as idcard, for the back side per its name.
        return mRetrofitService.idcardBack(params);
    }

    public Observable<JSONObject> ocrBusiness(Map<String, String> param) {
        // Raw map, JSONObject result, the same as the two idcard calls.
        return mRetrofitService.ocrBusiness(param);
    }

    public Observable<JSONObject> appTradePay(Map<String, String> param) {
        // appTradePay and apptradeQuery differ only in the case of the t. Both pass the map raw
        // and return JSONObject, with no appName, osName or encryption applied.
        return mRetrofitService.appTradePay(param);
    }

    public Observable<JSONObject> apptradeQuery(Map<String, String> param) {
        return mRetrofitService.apptradeQuery(param);
    }


    /**
     * AES加密，加密失败时返回空串
     */
    public String getMapData(Map<String, String> map) {

        // These puts change the caller's own map, not a copy, so the map still holds both keys
        // after the call, and any appName or osName the caller set is replaced. A null map throws
        // NullPointerException here, and an unmodifiable map throws UnsupportedOperationException,
        // both outside the try block.
        map.put("appName", "shipperApp");
        map.put("osName", "ANDROID");
        // fastjson writes the whole map as one JSON object. For example, a map holding only phone
        // becomes an object with phone, appName and osName. Entries whose value is null are
        // dropped under fastjson's default settings.
        String params = JSONObject.toJSONString(map);
        String data = "";
        try {
            // The key is a string literal fixed in this method. Because AES is symmetric, any
            // change to the key or the cipher must be matched by whatever decrypts the payload.
            data = AESEncrypt.encrypt(params, "CargoOwnerKey16b");
        } catch (Exception e) {
            // The failure is only printed. Every caller in this class passes the returned value
            // straight to the service without inspecting it.
            e.printStackTrace();
        }
        // The result is a String, and each encrypting method above passes it as the single
        // argument of its service method.
        return data;

    }

}
