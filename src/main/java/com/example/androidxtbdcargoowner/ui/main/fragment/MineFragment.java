/*
 * Shows the signed-in cargo owner's profile page: a masked nickname, phone number, avatar,
 * audit-status badge, order statistics and a three-column grid of feature entries. Each onResume
 * runs initData, which builds fresh presenters, attaches the listener fields below, paints values
 * cached in SharedPreferences through SpUtils, and then sends the audit-status and order-count
 * requests. Presenter replies arrive at those listener fields as AES-encrypted JSON, which each
 * one decrypts with AES_KEY and parses with fastjson before updating views or the cache. The
 * cached "auditStatus" decides which grid entries open. The nickname, wallet and customer-service
 * popups all share the single mPopupWindow field.
 */
package com.example.androidxtbdcargoowner.ui.main.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.liuzhuang.rcimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.RoleAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.listener.OrderInfoTyCountView;
import com.example.androidxtbdcargoowner.listener.SelectAccountListener;
import com.example.androidxtbdcargoowner.listener.SelectQualificationAuditStatusView;
import com.example.androidxtbdcargoowner.listener.UpdateNicknameListener;
import com.example.androidxtbdcargoowner.listener.UpdateQalInfoListener;
import com.example.androidxtbdcargoowner.listener.UploadView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.precenter.UploadPresenter;
import com.example.androidxtbdcargoowner.ui.main.activity.ShipmentTemplateActivity;
import com.example.androidxtbdcargoowner.ui.main.contract.ContractManagementActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.MyEvaluateActivity;
import com.example.androidxtbdcargoowner.ui.main.feedback.FeedbackListActivity;
import com.example.androidxtbdcargoowner.ui.main.invoce.InvoiceManagementActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.SelectQualificationActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.business.LicenseActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.person.InformationActivity;
import com.example.androidxtbdcargoowner.ui.main.setting.AppSettingActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.MyWalletActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.SetPayPwdActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomDialog;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The switch in onClick uses R.id values as case labels, which lint reports as non-constant
 * resource IDs; this annotation silences that report for the whole class.
 */
@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MineFragment";
    /**
     * Key handed to AESEncrypt.decrypt by every response listener in this class, so all five
     * listeners depend on it matching the key the server encrypts with.
     */
    private static final String AES_KEY = "CargoOwnerKey16b";

    /**
     * Request code for the camera plus storage permission request; it must differ from
     * MY_PERMISSIONS_REQUEST_CALL_PHONE (0) so onRequestPermissionsResult can tell the two
     * requests apart.
     */
    private static final int CAMERA_REQ_CODE = 50;
    /**
     * Bottom sheet with the camera and gallery buttons; showDialog builds it on first use only and
     * shows the same instance on later calls.
     */
    public Dialog mShareDialog;
    private TextView tv_user_name;
    private TextView tv_phone;
    /**
     * Rebound to the new EditText every time showNickNameDialog inflates a popup;
     * mUpdateNicknameListener reads it after the server accepts the change, so it must still point
     * at the field from the most recent popup.
     */
    private EditText et_nickname;
    private RecyclerView mRecyclerView;
    /**
     * Grid labels in display order; the click handler in initData compares against these exact
     * strings, so renaming a label here also means renaming its branch there.
     */
    private List<String> list;
    private RoleAdapter mRoleAdapter;
    private CircleImageView img_head;
    private ImageView img_setting;
    /**
     * authenticationTypeId is the audit-status badge, byDs shows the total order count and byJe
     * shows the formatted freight total.
     */
    private TextView authenticationTypeId, byDs, byJe;

    /**
     * Both presenters are replaced on every initData call, so the listeners are reattached to a
     * new instance each time the page resumes.
     */
    private UploadPresenter uploadPresenter;
    private LoginPresenter mLoginPresenter;
    /**
     * Shared by the nickname, wallet and customer-service popups; opening one overwrites the
     * reference to whichever was created before.
     */
    private PopupWindow mPopupWindow;
    /**
     * Request code for the CALL_PHONE plus READ_PHONE_STATE request, matched in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0;

    /**
     * Number placed in the tel: URI by callPhone.
     */
    private String phoneNumber = "0000-00000000";
    /**
     * Attaches an empty Bundle; nothing in this class reads arguments back from it.
     */
    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment mineFragment = new MineFragment();
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    /**
     * Dismisses a popup that is still on screen when the fragment is destroyed so it is not left
     * attached to the window; the reference is cleared only in that showing case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
                Log.d(TAG, "onDestroy: 释放");
            }
        }
    }

    /**
     * Inflates the layout and binds views once; all data painting waits for onResume so it is
     * repeated whenever the page comes back.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mind, container, false);
        initView(view);
        return view;
    }

    /**
     * Finds the views and registers this fragment as click handler for the avatar, settings icon
     * and name; the eight labels added below fill the three-column grid as rows of 3, 3 and 2.
     */
    private void initView(View view) {
        img_head = view.findViewById(R.id.img_head);
        img_setting = view.findViewById(R.id.img_setting);
        authenticationTypeId = view.findViewById(R.id.authentication_type_id);
        byDs = view.findViewById(R.id.byds);
        byJe = view.findViewById(R.id.byje);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        img_head.setOnClickListener(this);
        img_setting.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);

        list = new ArrayList<>();
        list.add("资质认证");
        list.add("钱包");
        list.add("合同管理");
        list.add("发票管理");
        list.add("发货模板");
        list.add("意见反馈");
        list.add("我的评价");
        list.add("联系客服");
    }

    /**
     * Calling initData here means coming back from any screen this page opened, such as the
     * qualification pages, refreshes the badge, name, avatar and statistics.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: MineFragment ...");
        initData();
    }

    /**
     * Order matters: presenters and their listeners are set up first, cached values are painted
     * next so the page is filled before the network answers, and only then are the two requests
     * sent.
     */
    private void initData() {
        Log.d(TAG, "initData: MineFragment 4444444444");
        mLoginPresenter = new LoginPresenter(getContext());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectQualificationAuditStatusView(mSelectQualificationAuditStatusView);
        mLoginPresenter.setUpdateQalInfoListener(mUpdateQalInfoListener);
        mLoginPresenter.setOrderInfoTyCountView(mOrderInfoTyCountView);
        mLoginPresenter.setUpdateNicknameListener(mUpdateNicknameListener);
        mLoginPresenter.setSelectAccountListener(mSelectAccountListener);
        uploadPresenter = new UploadPresenter(getActivity());
        uploadPresenter.onCreate();
        uploadPresenter.attachGetUpLoadFileView(uploadView);

        // Maps the cached audit status to badge text and colour: "0" not reviewed (orange), "1"
        // approved (blue), "2" rejected (red), "3" under review (orange); any other or missing
        // value leaves the badge as it already was.
        String auditStatus = (String) SpUtils.getString(getContext(), "auditStatus");
        if ("0".equals(auditStatus)) {
            authenticationTypeId.setText("未审核");
            authenticationTypeId.setBackgroundResource(R.drawable.app_orange_bg_r4);
        } else if ("1".equals(auditStatus)) {
            authenticationTypeId.setText("审核成功");
            authenticationTypeId.setBackgroundResource(R.drawable.app_blue_bg_r4);
        } else if ("2".equals(auditStatus)) {
            authenticationTypeId.setText("未通过");
            authenticationTypeId.setBackgroundResource(R.drawable.app_red_bg_r4);
        } else if ("3".equals(auditStatus)) {
            authenticationTypeId.setText("审核中");
            authenticationTypeId.setBackgroundResource(R.drawable.app_orange_bg_r4);
        }

        // Phone and nickname come from the values cached in SharedPreferences, not from a request.
        String phone = SpUtils.getString(getActivity(), "userMobile");
        String extend34 = (String) SpUtils.getString(getContext(), "extend34");
        if (extend34 != null && !"".equals(extend34)) {
            // Replaces the first character with an asterisk: "Zhang" becomes "*hang", and a
            // one-character name "A" becomes just "*"; an empty or missing value shows the
            // placeholder text instead.
            tv_user_name.setText("*" + extend34.substring(1));
        } else {
            tv_user_name.setText("用户名字");
        }
        // The phone label is only changed when a number is cached; otherwise it keeps its layout
        // text.
        if (phone != null && !"".equals(phone)) {
            tv_phone.setText("" + phone);
        }
        String extend25 = (String) SpUtils.getString(getActivity(), "extend25");
        Log.d(TAG, "initData: extend25=" + extend25);
        // extend25 holds a relative image path, so the URL is Constants.BASE_IMAGE_URL followed by
        // that path, the same form uploadView saves after an upload.
        if (extend25 != null && !"".equals(extend25)) {
            Glide.with(getActivity()).load(Constants.BASE_IMAGE_URL + extend25).into(img_head);
        }
        // The adapter and layout manager are rebuilt with the same list on every resume, and a new
        // item listener replaces the old one.
        mRoleAdapter = new RoleAdapter(getContext(), list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mRoleAdapter);
        mRoleAdapter.setOnItemClickListener(new RoleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String str) {
                Log.d(TAG, "onItemClick: str=" + str);
                // Audit status is read again at click time rather than taken from initData, so a
                // value written later by mSelectQualificationAuditStatusView is the one that
                // decides.
                String auditStatus = (String) SpUtils.getString(getContext(), "auditStatus");

                // The qualification entry is not gated by audit status; it routes by cached
                // managementType: "0" opens the type chooser, "1" the personal information page,
                // "2" the business license page, and any other value does nothing.
                if ("资质认证".equals(str)) {
                    String managementType = (String) SpUtils.getString(getContext(), "managementType");
                    Log.d(TAG, "onClick: managementType=" + managementType);
                    if ("0".equals(managementType)) {
                        startActivity(new Intent(getActivity(), SelectQualificationActivity.class));
                    } else if ("1".equals(managementType)) {
                        startActivity(new Intent(getActivity(), InformationActivity.class));
                    } else if ("2".equals(managementType)) {
                        startActivity(new Intent(getActivity(), LicenseActivity.class));
                    }
                } else if ("钱包".equals(str)) {
                    // Wallet and the entries below share one gate: only status "1" proceeds, "0",
                    // "2" and "3" each show their own toast, and any other value does nothing.
                    // Here proceeding means asking the server for the account before opening
                    // anything.
                    if ("1".equals(auditStatus)) {
                        selectAccount();
                    } else if ("0".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未审核", Toast.LENGTH_SHORT).showToast();
                    } else if ("2".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未通过", Toast.LENGTH_SHORT).showToast();
                    } else if ("3".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户审核中", Toast.LENGTH_SHORT).showToast();
                    }
                } else if ("合同管理".equals(str)) {
                    // Contract management opens directly once approved.
                    if ("1".equals(auditStatus)) {
                        startActivity(new Intent(getActivity(), ContractManagementActivity.class));
                    } else if ("0".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未审核", Toast.LENGTH_SHORT).showToast();
                    } else if ("2".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未通过", Toast.LENGTH_SHORT).showToast();
                    } else if ("3".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户审核中", Toast.LENGTH_SHORT).showToast();
                    }
                } else if ("发票管理".equals(str)) {
                    // Invoice management opens directly once approved.
                    if ("1".equals(auditStatus)) {
                        startActivity(new Intent(getActivity(), InvoiceManagementActivity.class));
                    } else if ("0".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未审核", Toast.LENGTH_SHORT).showToast();
                    } else if ("2".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未通过", Toast.LENGTH_SHORT).showToast();
                    } else if ("3".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户审核中", Toast.LENGTH_SHORT).showToast();
                    }
                } else if ("发货模板".equals(str)) {
                    if ("1".equals(auditStatus)) {
                        // Passes extra "type" with value "MineFragment" to the template screen.
                        Intent intent = new Intent(getActivity(), ShipmentTemplateActivity.class);
                        intent.putExtra("type", "MineFragment");
                        startActivity(intent);
                    } else if ("0".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未审核", Toast.LENGTH_SHORT).showToast();
                    } else if ("2".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未通过", Toast.LENGTH_SHORT).showToast();
                    } else if ("3".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户审核中", Toast.LENGTH_SHORT).showToast();
                    }
                }
                // Starts a second if-chain, but since every label is distinct only one branch
                // across both chains can match a given click.
                if ("意见反馈".equals(str)) {
                    if ("1".equals(auditStatus)) {
                        startActivity(new Intent(getActivity(), FeedbackListActivity.class));
                    } else if ("0".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未审核", Toast.LENGTH_SHORT).showToast();
                    } else if ("2".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未通过", Toast.LENGTH_SHORT).showToast();
                    } else if ("3".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户审核中", Toast.LENGTH_SHORT).showToast();
                    }
                } else if ("我的评价".equals(str)) {
                    // My evaluations opens directly once approved.
                    if ("1".equals(auditStatus)) {
                        startActivity(new Intent(getActivity(), MyEvaluateActivity.class));
                    } else if ("0".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未审核", Toast.LENGTH_SHORT).showToast();
                    } else if ("2".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户未通过", Toast.LENGTH_SHORT).showToast();
                    } else if ("3".equals(auditStatus)) {
                        new CustomToast(getActivity(), "该用户审核中", Toast.LENGTH_SHORT).showToast();
                    }
                } else if ("联系客服".equals(str)) {
                    // Contacting customer service is not gated by audit status.
                    openPhone();
                }
            }
        });

        // Both requests go out on every initData; only the audit-status one shows the loading
        // dialog, and its listener closes it.
        selectQualificationAuditStatus();
        OrderInfoTyCount();
    }

    /**
     * The loading dialog opened here is closed by mSelectAccountListener in both onSuccess and
     * onError; the cached userId is sent as "id".
     */
    private void selectAccount() {
        showLoadingDialog();
        String userId = (String) SpUtils.getString(getActivity(), "userId");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", userId);
        mLoginPresenter.selectAcccount(paramsMap);
    }

    /**
     * Statistics are looked up by the cached mobile number; the reply fills byJe and byDs in
     * mOrderInfoTyCountView.
     */
    private void OrderInfoTyCount() {
        String phone = SpUtils.getString(getActivity(), "userMobile");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phone);
        mLoginPresenter.OrderInfoTyCount(paramsMap);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initView reach this method.
        switch (v.getId()) {
            case R.id.img_setting:
                Log.d(TAG, "onClick: 设置页面");
                startActivity(new Intent(getActivity(), AppSettingActivity.class));
                break;
            case R.id.img_head:
                Log.d(TAG, "onClick: 上传头像");
                openGallery();
                break;
            case R.id.tv_user_name:
                Log.d(TAG, "onClick: 修改昵称");
                showNickNameDialog();
                break;
            default:
                break;
        }
    }

    //修改头像
    private void openGallery() {
        // First step of the avatar change: a confirmation dialog whose confirm leads to takePhoto
        // and whose cancel does nothing.
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.showHeadDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }

            @Override
            public void onConfirm() {
                takePhoto();
            }
        });
    }

    private void takePhoto() {
        // Runtime permissions exist from API 23; below that both are granted at install time and
        // the bottom sheet opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 33 image reads need READ_MEDIA_IMAGES, while older versions use
            // READ_EXTERNAL_STORAGE.
            String storagePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            int permissionCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            int permissionStorage = ContextCompat.checkSelfPermission(getActivity(), storagePermission);
            // One missing permission out of the two is enough to send a request. The request
            // itself lists only camera and storage, and the result handler checks exactly those
            // two entries.
            if (permissionCamera != PackageManager.PERMISSION_GRANTED || permissionStorage != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.CAMERA, storagePermission};
                requestPermissions(permissions, CAMERA_REQ_CODE);
                Log.d(TAG, "onCreate: 打开相机 申请权限 ");
            } else {
                // With both permissions already granted no request is made and the picker sheet
                // opens immediately.
                showDialog();
            }
        } else {
            showDialog();
        }
    }

    /**
     * Receives the result of uploadPresenter.upload called from the picker callbacks; only code 0
     * with a response present changes anything.
     */
    private UploadView uploadView = new UploadView() {
        @Override
        public void onSuccess(UploadResponse uploadResponse) {
            if (uploadResponse == null) {
                return;
            }
            if (uploadResponse.getCode() == 0) {
                String path = uploadResponse.getData().getPath();
                Log.d(TAG, "onSuccess: path=" + path);
                // The returned path is relative and is prefixed with the image base URL, matching
                // how initData loads extend25; it is kept as extend25 for the next resume.
                Glide.with(getActivity()).load(Constants.BASE_IMAGE_URL + path).into(img_head);
                // Caching the path lets the next initData reload the same avatar without asking
                // the server.
                SpUtils.putString(getActivity(), "extend25", path);
                // The upload only stores the file; this second call records the new path on the
                // user's profile.
                updateQalInfo(path);
            }
        }

        @Override
        public void onError(String result) {
            // Upload failures are only logged, so the avatar on screen stays unchanged.
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /***
     *  上传头像
     *
     * @param headImg
     */
    private void updateQalInfo(String headImg) {
        // Sends the new avatar path together with the cached mobile number; the reply reaches
        // mUpdateQalInfoListener.
        Log.d(TAG, "updateQalInfo: 当前登录人头像");
        String mobile = SpUtils.getString(getActivity(), "userMobile");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("headImg", headImg);
        paramsMap.put("mobile", mobile);
        mLoginPresenter.updateQalInfo(paramsMap);
    }

    /**
     * Decrypts and parses the profile-update reply and shows the server's message as a toast
     * whatever the code is; any parsing failure is caught and printed with no toast.
     */
    private UpdateQalInfoListener mUpdateQalInfoListener = new UpdateQalInfoListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            String jsonStr = jsonDataBean.getRetAESJsonStr();
            String jsonData = AESEncrypt.decrypt(jsonStr, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonData);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateQalInfoListener ###### jsonObject=" + jsonObject);
                    // If the reply has no "code", get returns null and toString throws, which the
                    // catch below absorbs, so nothing is shown.
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    String message = jsonObject.get("message") + "";
                    jsonDataBean.setCode(code);
                    jsonDataBean.setMessage(message);
                    new CustomToast(getContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /***
     *  订单信息统计
     */
    private OrderInfoTyCountView mOrderInfoTyCountView = new OrderInfoTyCountView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Same decrypt-and-parse steps as the other listeners; on code 0 it fills the two
            // statistic labels, on any other code it toasts the server message.
            if (jsonDataBean == null) {
                return;
            }
            String jsonStr = jsonDataBean.getRetAESJsonStr();
            String jsonData = AESEncrypt.decrypt(jsonStr, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonData);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mOrderInfoTyCountView #### jsonObject=" + jsonObject);
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    String message = jsonObject.get("message") + "";
                    jsonDataBean.setCode(code);
                    jsonDataBean.setMessage(message);
                    if (jsonDataBean.getCode() == 0) {
                        // Only the first element of the "data" array is used; an empty array makes
                        // get(0) throw, which is caught and leaves both labels unchanged.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            JSONObject resultObj = (JSONObject) jsonArray.get(0);
                            if (resultObj != null) {
                                // A missing tyContractMoney gives a null BigDecimal, so
                                // doubleValue throws and neither label is updated, including the
                                // order count.
                                double tyContractMoney = resultObj.getBigDecimal("tyContractMoney").doubleValue();
                                String totalOrderCount = JsonUtil.strCheckNull(resultObj.get("totalOrderCount"));//总共订单数
                                // The last group ",##0.00" sets grouping every three digits with
                                // exactly two decimals, so 1234567.5 becomes "1,234,567.50" and 0
                                // becomes "0.00".
                                DecimalFormat df = new DecimalFormat("###############,##0.00");
                                String tyContractMoneyStr = df.format(tyContractMoney);//运费总和
                                byJe.setText("" + tyContractMoneyStr);
                                byDs.setText("" + totalOrderCount);
                            }
                        }
                    } else {
                        new CustomToast(getContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /**
     * Handles the account lookup started by the wallet entry: code 0 opens the wallet with the
     * account name and number, code -1 offers to open a wallet, and any other code toasts the
     * server message.
     */
    private SelectAccountListener mSelectAccountListener = new SelectAccountListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Closed before the null check so the loading dialog disappears on every reply.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String jsonStr = jsonDataBean.getRetAESJsonStr();
            String jsonData = AESEncrypt.decrypt(jsonStr, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonData);
                if (jsonObject != null) {//拿到用户钱包信息
                    Log.d(TAG, "onSuccess: mSelectAccountListener  是否开户=>jsonObject=" + jsonObject.toJSONString());
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    String message = jsonObject.get("message") + "";
                    jsonDataBean.setCode(code);
                    jsonDataBean.setMessage(message);

                    if (jsonDataBean.getCode() == 0) {//去钱包
                        Log.d(TAG, "onSuccess: 进入钱包");
                        // If "data" is missing under code 0 nothing opens; if it is not a JSON
                        // object the cast throws and the catch absorbs it.
                        JSONObject jsonData2 = (JSONObject) jsonObject.get("data");
                        if (jsonData2 != null) {
                            String acctName = JsonUtil.strCheckNull(jsonData2.get("acctName"));//账户
                            String acctNum = JsonUtil.strCheckNull(jsonData2.get("acctNum"));//账号
                            Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                            intent.putExtra("acctName", acctName);
                            intent.putExtra("acctNum", acctNum);
                            startActivity(intent);
                        }

                    } else if (jsonDataBean.getCode() == -1) {//开通钱包
                        Log.d(TAG, "onSuccess: message=" + jsonDataBean.getMessage());
                        Log.d(TAG, "onSuccess: 提示钱包是否开通弹窗");
                        // Code -1 leads to the popup whose confirm opens the payment-password
                        // setup screen.
                        showWalletDialog();
                    } else {
                        Log.d(TAG, "onSuccess: message=" + jsonDataBean.getMessage());
                        new CustomToast(getActivity(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // On failure the dialog is closed and nothing else is shown.
            Log.d(TAG, "onError: #### result=" + result);
            dismissLoadingDialog();
        }
    };

    /***
     *  拨打客服电话，没有权限时先申请
     */
    protected void startCallPhone() {
        // From API 23 both CALL_PHONE and READ_PHONE_STATE must be granted; if either is missing
        // both are requested under code 0 and the dial happens later in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            int permissionCheck2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck1 != PackageManager.PERMISSION_GRANTED || permissionCheck2 != PackageManager.PERMISSION_GRANTED) {//如果没有权限，先申请权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);//设置requestCode用于回调判断
                Log.d(TAG, "startCallPhone: 申请权限...");
            } else {
                Log.d(TAG, "startCallPhone: 已经授权...");
                callPhone();
            }
        } else {//system before 6.0
            // Below API 23 callPhone runs at once, and the checks that follow then open the app
            // settings, request again or call callPhone a second time depending on the permission
            // state.
            callPhone();
            //如果没有获取授权
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //用户可能拒绝了我们的第一次请求授权，给他解释特别注意如果用户点击了不再询问，那么系统是不会继续弹出申请授权的对话框
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(intent);
                } else {//申请授权
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {//用户在设置页面手动获取了拨打电话的权限
                callPhone();
            }
        }
    }

    private void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /***
     *  查询资质审核状态
     */
    private void selectQualificationAuditStatus() {
        // Shows the loading dialog that mSelectQualificationAuditStatusView closes; the cached
        // mobile number identifies the user.
        Log.d(TAG, "selectQualificationAuditStatus: 查询资质是否认证");
        String mobile = SpUtils.getString(getActivity(), "userMobile");
        Log.d(TAG, "selectQualificationAuditStatus: userMobile=" + mobile);
        showLoadingDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        mLoginPresenter.selectQualificationAuditStatus(paramsMap);
    }

    private SelectQualificationAuditStatusView mSelectQualificationAuditStatusView = new SelectQualificationAuditStatusView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Dismissing before any parsing means the dialog closes even for a null or unreadable
            // reply.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String jsonStr = jsonDataBean.getRetAESJsonStr();
            String jsonData = AESEncrypt.decrypt(jsonStr, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonData);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectQualificationAuditStatusView ######### jsonObject=" + jsonObject.toJSONString());
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    String message = jsonObject.get("message") + "";
                    jsonDataBean.setCode(code);
                    jsonDataBean.setMessage(message);
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject jsonData2 = (JSONObject) jsonObject.get("data");
                        if (jsonData2 != null) {
                            // On code 0 the three fields are written to the cache first, so the
                            // grid click handler and the next initData see the new audit status
                            // and management type.
                            SpUtils.putJsonString(getContext(), "auditStatus", jsonData2.get("auditStatus"));//审核状态
                            SpUtils.putJsonString(getContext(), "managementType", jsonData2.get("managementType"));
                            SpUtils.putJsonString(getContext(), "userName", jsonData2.get("userName"));

                            String managementType = (String) SpUtils.getString(getActivity(), "managementType");
                            Log.d(TAG, "onSuccess: managementType=" + managementType);
                            String auditStatus = (String) SpUtils.getString(getActivity(), "auditStatus");
                            Log.d(TAG, "onSuccess: auditStatus=" + auditStatus);
                            // The badge is painted from the value just stored, with the same
                            // four-way mapping as initData; a value outside "0" to "3" leaves the
                            // badge as it was.
                            String auditStatus2 = (String) SpUtils.getString(getContext(), "auditStatus");
                            if ("0".equals(auditStatus2)) {
                                authenticationTypeId.setText("未审核");
                                authenticationTypeId.setBackgroundResource(R.drawable.app_orange_bg_r4);
                            } else if ("1".equals(auditStatus2)) {
                                authenticationTypeId.setText("审核成功");
                                authenticationTypeId.setBackgroundResource(R.drawable.app_blue_bg_r4);
                            } else if ("2".equals(auditStatus2)) {
                                authenticationTypeId.setText("未通过");
                                authenticationTypeId.setBackgroundResource(R.drawable.app_red_bg_r4);
                            } else if ("3".equals(auditStatus2)) {
                                authenticationTypeId.setText("审核中");
                                authenticationTypeId.setBackgroundResource(R.drawable.app_orange_bg_r4);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // On failure the badge keeps what initData painted from the cache.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /***
     *  修改昵称
     */
    private void showNickNameDialog() {
        // Builds a new full-screen focusable popup each time and stores it in the shared
        // mPopupWindow and its EditText in et_nickname; being focusable lets it take touches and
        // the back key.
        SoftKeyboardUtil.hideSoftKeyboard(getActivity());
        View pop = getLayoutInflater().inflate(R.layout.dialog_nickname_layout, null, false);
        et_nickname = pop.findViewById(R.id.et_nickname);
        TextView tv_cancel = pop.findViewById(R.id.tv_cancel);
        TextView tv_confirm = pop.findViewById(R.id.tv_confirm);
        mPopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopupWindow.showAtLocation(pop, Gravity.BOTTOM, 80, 17);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 点击了取消...");
                mPopupWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 点击了确认");
                // Only an empty field is refused, and the popup stays open; text made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(et_nickname.getText().toString())) {
                    new CustomToast(getActivity(), "昵称不可为空", Toast.LENGTH_LONG).showToast();
                } else {
                    // The popup closes before the request, but et_nickname keeps its text for
                    // mUpdateNicknameListener to read; the cached userId and the typed name are
                    // sent.
                    mPopupWindow.dismiss();
                    showLoadingDialog();
                    String userId = (String) SpUtils.getString(getActivity(), "userId");
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("id", userId);
                    paramsMap.put("nickName", et_nickname.getText().toString());
                    mLoginPresenter.updateNickname(paramsMap);
                }
            }
        });
    }

    /***
     * 修改昵称接口
     *
     */
    private UpdateNicknameListener mUpdateNicknameListener = new UpdateNicknameListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // On code 0 the typed name is cached as extend34 and initData repaints the page, which
            // also sends both startup requests again; any other code toasts the server message.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String jsonStr = jsonDataBean.getRetAESJsonStr();
            String jsonData = AESEncrypt.decrypt(jsonStr, AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonData);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mUpdateNicknameListener #### jsonObject=" + jsonObject.toJSONString());
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    String message = jsonObject.get("message") + "";
                    jsonDataBean.setCode(code);
                    jsonDataBean.setMessage(message);

                    if (jsonDataBean.getCode() == 0) {
                        Log.d(TAG, "onSuccess: ");
                        // Reads the field from the dismissed popup, which still holds what was
                        // submitted.
                        SpUtils.putJsonString(getContext(), "extend34", et_nickname.getText().toString());
                        initData();
                    } else {
                        new CustomToast(getActivity(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // A failed rename only closes the dialog and logs, so the old name stays on screen.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /***
     * 未开户时提示开通钱包，确认后跳转设置支付密码
     *
     */
    private void showWalletDialog() {
        // Shown when the account lookup returns -1; cancel only closes it, confirm closes it and
        // opens the payment-password setup screen.
        SoftKeyboardUtil.hideSoftKeyboard(getActivity());
        View pop = getLayoutInflater().inflate(R.layout.dialog_wallet_layout, null, false);
        TextView tv_cancel = pop.findViewById(R.id.tv_cancel);
        TextView tv_confirm = pop.findViewById(R.id.tv_confirm);
        mPopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopupWindow.showAtLocation(pop, Gravity.BOTTOM, 80, 17);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 点击了取消...");
                mPopupWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Log.d(TAG, "onClick: 点击了确认=====>设置支付密码");
                startActivity(new Intent(getActivity(), SetPayPwdActivity.class));
            }
        });
    }

    private void showContactCustomerService() {
        // Second step of contacting support: a full-screen popup where both close buttons dismiss
        // it and the contact row starts the permission check and dial.
        SoftKeyboardUtil.hideSoftKeyboard(getActivity());
        View pop = getLayoutInflater().inflate(R.layout.popup_contact_customer_service, null, false);
        TextView cancel_tv = pop.findViewById(R.id.cancel_tv);
        TextView cancel_tv_x = pop.findViewById(R.id.cancel_tv_x);
        LinearLayout kefu_item = pop.findViewById(R.id.kefu_item);
        mPopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        mPopupWindow.showAtLocation(pop, Gravity.BOTTOM, 80, 17);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        cancel_tv_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        kefu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is not dismissed here, so it is still on screen when the dialer or a
                // permission prompt appears.
                startCallPhone();
            }
        });
    }

    /***
     * 联系客服
     */
    private void openPhone() {
        // First step of contacting support: a confirmation dialog whose confirm opens the contact
        // popup and whose cancel does nothing.
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.showPhoneDialog();
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                Log.d(TAG, "onConfirm: 什么也不做...");
            }

            @Override
            public void onConfirm() {
                showContactCustomerService();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests are told apart by code: 0 for the phone pair sent by startCallPhone and 50 for
        // the camera and storage pair sent by takePhoto.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // Both phone permissions granted leads to the dialer; any other result, including
                // an empty one from an interrupted request, opens this app's system settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                    Log.d(TAG, "onRequestPermissionsResult: 7777777777777...");
                } else {//申请权限延伸处理：
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(intent);
                }
                break;
            }
            case CAMERA_REQ_CODE:
                // Both camera and storage granted opens the picker sheet; a denial does nothing
                // further.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showDialog();
                    Log.d(TAG, "onRequestPermissionsResult: 7777777777777");
                }
        }
    }

    /**
     * Called from the picker callbacks after they have checked mShareDialog is not null.
     */
    public void dialogDissmiss() {
        mShareDialog.dismiss();
    }

    private void showDialog() {
        // Built lazily on the first call and reused afterwards, so the listeners set in
        // initShareDialog are attached only once.
        if (mShareDialog == null)
            initShareDialog();
        mShareDialog.show();
    }

    /**
     * Builds the bottom sheet with a camera button and a system-gallery button; both pass the
     * first picked image's real path to uploadPresenter.upload, whose reply reaches uploadView.
     * Touching outside or pressing back closes it.
     */
    public void initShareDialog() {
        //底部显示的弹窗界面
        mShareDialog = new Dialog(getActivity(), R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(true);
        mShareDialog.setCancelable(true);
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View view = View.inflate(getActivity(), R.layout.popup_show_camera_layout, null);
        view.findViewById(R.id.camera_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera result closes the sheet before uploading; cancelling only logs and
                // leaves the sheet open.
                PictureSelector.create(MineFragment.this).openCamera(SelectMimeType.ofImage()).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Log.d(TAG, "onResult: result=" + result);
                        if (mShareDialog != null) {
                            dialogDissmiss();
                        }
                        Log.d(TAG, "onResult: getRealPath=" + result.get(0).getRealPath());
                        // Only the first item is used; the camera returns one image.
                        String cardUrl = result.get(0).getRealPath();
                        uploadPresenter.upload(cardUrl);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "onCancel: 取消了拍照");
                    }
                });
            }
        });

        view.findViewById(R.id.image_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single selection through the system gallery; as with the camera, a result closes
                // the sheet and uploads, while cancelling keeps the sheet.
                PictureSelector.create(MineFragment.this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                Log.d(TAG, "onResult: result=" + result);
                                if (mShareDialog != null) {
                                    dialogDissmiss();
                                }
                                Log.d(TAG, "onResult: getRealPath=" + result.get(0).getRealPath());
                                String cardUrl = result.get(0).getRealPath();
                                uploadPresenter.upload(cardUrl);
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });
            }
        });
        // Setting the content on the window, with full width, content height and the bottom
        // gravity set above, is what makes the dialog sit as a strip along the bottom edge.
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
