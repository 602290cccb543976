/*
 * Shows the cargo owner's invoicing profile (bank, phone, addresses) and a paged list of orders
 * not yet invoiced, and submits an invoice application for the orders the user selects. On each
 * resume, initData builds a fresh presenter, registers the three listener fields and sends the
 * profile query and the first-page order query. Each listener decrypts the response payload,
 * parses it as JSON and treats code 0 as success. The profile listener fills the text views and
 * sets auditStatus and the recipient fields, which onClick and applyForInvoicingByTyQal later
 * read. The order listener appends to listData, the list the adapter displays, and a successful
 * application calls initData again to reload both queries.
 */
package com.example.androidxtbdcargoowner.ui.main.invoce.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.UnInvoicedAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.OrderBean;
import com.example.androidxtbdcargoowner.listener.ApplyForInvoicingByTyQalListener;
import com.example.androidxtbdcargoowner.listener.SelectTyInvoicingByOrderInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectTyInvoicingListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货主信息 未开票
 */
public class UnInvoicedFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "UnInvoicedFragment";

    private TextView tv_next, tv_key;
    private TextView tv_bank, tv_bankBranch, tv_bankUsername, tv_bankAccount;
    private TextView tv_invoicePhone, tv_billAddress, tv_sendAdress;
    private LinearLayout ll_head_container;
    private XRecyclerView mRecyclerView;
    private UnInvoicedAdapter mUnInvoicedAdapter;
    private LoginPresenter mLoginPresenter;
    /**
     * Page of the order list last requested. It is reset to 1 on first load and on refresh, and
     * raised by onLoadMore. The order listener's onError lowers it again when it is above 1, so
     * the next load-more asks for the same page.
     */
    private int mPageNumber = 1;
    private ImageView notMessageLayout;
    /**
     * Starts as "0", so both buttons show the not-approved toast until the profile response sets
     * it. Only the value "1" lets an application go ahead.
     */
    private String auditStatus = "0";

    /**
     * The same list instance is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged updates the rows. A new list replaces it each time
     * selectTyInvoicingByOrderInfo runs.
     */
    private List<OrderBean> listData;
    private String recipientName="";//收件人姓名
    private String recipientMobile="";//收件人手机号

    /**
     * The argument bundle is empty; the fragment reads its user id from SpUtils instead.
     */
    public static UnInvoicedFragment newInstance() {
        Bundle args = new Bundle();
        UnInvoicedFragment fragment = new UnInvoicedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_uninvoiced, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ll_head_container = view.findViewById(R.id.ll_head_container);
        tv_next = view.findViewById(R.id.tv_next);
        tv_key = view.findViewById(R.id.tv_key);

        tv_bank = view.findViewById(R.id.tv_bank);
        tv_bankBranch = view.findViewById(R.id.tv_bankBranch);
        tv_bankUsername = view.findViewById(R.id.tv_bankUsername);
        tv_bankAccount = view.findViewById(R.id.tv_bankAccount);
        tv_invoicePhone = view.findViewById(R.id.tv_invoicePhone);
        tv_billAddress = view.findViewById(R.id.tv_billAddress);
        tv_sendAdress = view.findViewById(R.id.tv_sendAdress);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        notMessageLayout = view.findViewById(R.id.not_message_layout);

        tv_next.setOnClickListener(this);
        tv_key.setOnClickListener(this);
    }


    /**
     * Reloading here means every return to this fragment re-queries the profile and page 1 of the
     * orders.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        initData();
    }

    /**
     * Creates a new LoginPresenter on every call. Because the listeners are fields, the same
     * listener instances are registered each time. The profile query is sent before the order
     * query.
     */
    private void initData() {
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectTyInvoicingListener(mSelectTyInvoicingListener);
        mLoginPresenter.setSelectTyInvoicingByOrderInfoListener(mSelectTyInvoicingByOrderInfoListener);
        mLoginPresenter.setApplyForInvoicingByTyQalListener(mApplyForInvoicingByTyQalListener);
        selectTyInvoicing();
        selectTyInvoicingByOrderInfo();
    }


    /**
     * The first page is requested with Constants.PAGE_NUMBER rather than mPageNumber. The loading
     * dialog shown here is dismissed by the order listener on both success and error.
     */
    private void selectTyInvoicingByOrderInfo() {
        showLoadingDialog();
        mPageNumber = 1;
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("tyQualificationId", userId);
        map.put("tykpStatus", "1");//开票状态（1未开票2已开票）
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectTyInvoicingByOrderInfo(map);
        // The order request is sent before listData and the adapter are replaced. The success
        // listener appends to whatever listData holds when it runs, so a reload starts from an
        // empty list instead of adding to the earlier pages.
        listData = new ArrayList<>();
        mUnInvoicedAdapter = new UnInvoicedAdapter(getActivity(), listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mUnInvoicedAdapter);

        // Registered again on every load, replacing the previous listener, which captured the
        // userId of that earlier load.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                // initData re-runs both queries and rebuilds the list. refreshComplete is called
                // straight away rather than when the response arrives.
                initData();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // After the first page, this makes mPageNumber 2 and sends pageNum "2". No loading
                // dialog is shown, and loadMoreComplete is called right after the request is sent.
                mPageNumber += 1;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> map = new HashMap<>();
                map.put("tyQualificationId", userId);
                map.put("tykpStatus", "1");//开票状态（1未开票2已开票）
                map.put("pageNum", mPageNumber + "");
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectTyInvoicingByOrderInfo(map);
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Fetches the invoicing profile keyed by the stored userId. No loading dialog is shown for
     * this query.
     */
    private void selectTyInvoicing() {
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        mLoginPresenter.selectTyInvoicing(map);
    }

    @Override
    public void onClick(View v) {
        // Both buttons return silently when listData exists but is empty; a null listData passes
        // this check. Both require auditStatus "1". tv_next needs exactly one selected order,
        // while tv_key accepts one or more.
        switch (v.getId()) {
            case R.id.tv_next: {
                if (listData != null) {
                    if (listData.size() == 0) {
                        return;
                    }
                }
                if ("1".equals(auditStatus)) {
                    if (mUnInvoicedAdapter != null) {
                        // For example, with 0 or 2 orders selected the "select 1 item" toast
                        // shows; with exactly 1 selected the application is sent.
                        if (mUnInvoicedAdapter.getSelectedItem().size() == 0 || mUnInvoicedAdapter.getSelectedItem().size() > 1) {
                            new CustomToast(mContext, "请选择1项", Toast.LENGTH_LONG).showToast();
                        } else {
                            applyForInvoicingByTyQal();
                        }
                    }
                } else {
                    new CustomToast(mContext, "审核未通过，请耐心等待", Toast.LENGTH_LONG).showToast();
                }

            }

            break;
            case R.id.tv_key: {
                if (listData != null) {
                    if (listData.size() == 0) {
                        return;
                    }
                }
                if ("1".equals(auditStatus)) {
                    if (mUnInvoicedAdapter != null) {
                        if (mUnInvoicedAdapter.getSelectedItem().size() == 0) {
                            new CustomToast(mContext, "请选择", Toast.LENGTH_LONG).showToast();
                        } else {
                            applyForInvoicingByTyQal();
                        }
                    }
                } else {
                    new CustomToast(mContext, "审核未通过，请耐心等待", Toast.LENGTH_LONG).showToast();
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Builds one {orderNumber} object for each selected order whose item object is non-null.
     * Orders with a null object are skipped, so the array can be shorter than the selection. The
     * bank, phone and address values are read back from the text views, which show what the last
     * profile response filled in.
     */
    private void applyForInvoicingByTyQal() {
        showLoadingDialog();
        JSONArray invoicingArr = new JSONArray();
        for (int i = 0; i < mUnInvoicedAdapter.getSelectedItem().size(); i++) {
            JSONObject itemObject = ((OrderBean) mUnInvoicedAdapter.getSelectedItem().get(i)).getItemObject();
            if (itemObject != null) {
                JSONObject object = new JSONObject();
                object.put("orderNumber", itemObject.get("orderNumber"));
                invoicingArr.add(object);
            }
        }
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);//主键
        map.put("bank", tv_bank.getText().toString());//开户银行
        map.put("bankBranch", tv_bankBranch.getText().toString());//支行
        map.put("bankUsername", tv_bankUsername.getText().toString());//开户户名
        map.put("bankAccount", tv_bankAccount.getText().toString());//银行卡号

        map.put("invoicePhone", tv_invoicePhone.getText().toString());//电话

        map.put("billAddress", tv_billAddress.getText().toString());//地址
        map.put("sendAdress", tv_sendAdress.getText().toString());//寄送地址
        map.put("recipientName", recipientName);//收件人姓名
        map.put("recipientMobile", recipientMobile);//收件人手机号

        // The map holds only strings, so the array is serialised into one JSON string. For
        // example, two selected orders give a two-element array of orderNumber objects.
        map.put("invoicingArr", JSONObject.toJSONString(invoicingArr));//json数组，开票信息

        Log.d(TAG, "applyForInvoicingByTyQal: map=" + map.toString());

        mLoginPresenter.applyForInvoicingByTyQal(map);
    }

    /**
     * Handles the profile response. It does not dismiss the loading dialog; the dialog shown for
     * the order query is closed by that query's listener.
     */
    private SelectTyInvoicingListener mSelectTyInvoicingListener = new SelectTyInvoicingListener() {
        @Override
        public void onSuccess(JsonDataBean item) {
            if (item == null) {
                return;
            }
            // A payload that fails to decrypt or parse, or lacks a code field, ends in the catch
            // below. There the exception is only printed and the views keep their earlier values.
            String retAESJsonStr = AESEncrypt.decrypt(item.getRetAESJsonStr(), "CargoOwnerKey16b");
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONObject.parseObject(retAESJsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, " mSelectTyInvoicingListener ### onSuccess: jsonObject=" + jsonObject.toJSONString());
                    item.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    item.setMessage(jsonObject.get("message") + "");
                    if (item.getCode() == 0) {//请求成功
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            String bank = JsonUtil.strCheckNull(data.get("bank"));
                            // The bank header container is shown only when the bank value is a
                            // non-empty string.
                            if (!"".equals(bank)) {
                                ll_head_container.setVisibility(View.VISIBLE);
                            } else {
                                ll_head_container.setVisibility(View.GONE);

                            }
                            String bankBranch = JsonUtil.strCheckNull(data.get("bankBranch"));
                            String bankUsername = JsonUtil.strCheckNull(data.get("bankUsername"));
                            String bankAccount = JsonUtil.strCheckNull(data.get("bankAccount"));
                            String invoicePhone = JsonUtil.strCheckNull(data.get("invoicePhone"));
                            String billAddress = JsonUtil.strCheckNull(data.get("billAddress"));
                            String sendAdress = JsonUtil.strCheckNull(data.get("sendAdress"));
                            // Overwritten on every successful profile response. onClick compares
                            // this value against "1".
                            auditStatus = JsonUtil.strCheckNull(data.get("auditStatus"));
                             recipientName = JsonUtil.strCheckNull(data.get("extend38"));//收件人姓名
                             recipientMobile = JsonUtil.strCheckNull(data.get("extend39"));//收件人手机号
                            Log.d(TAG, "onSuccess: auditStatus=" + auditStatus);
                            Log.d(TAG, "onSuccess: recipientName=" + recipientName);
                            Log.d(TAG, "onSuccess: recipientMobile=" + recipientMobile);

                            tv_bank.setText("" + bank);
                            tv_bankBranch.setText("" + bankBranch);
                            tv_bankUsername.setText("" + bankUsername);
                            tv_bankAccount.setText("" + bankAccount);
                            tv_invoicePhone.setText("" + invoicePhone);
                            tv_billAddress.setText("" + billAddress);
                            tv_sendAdress.setText("" + sendAdress);

                        }

                    } else {//请求失败
                        // A non-zero code leaves the text views, auditStatus and the recipient
                        // fields unchanged.
                        new CustomToast(getContext(), "" + item.getMessage(), Toast.LENGTH_LONG).showToast();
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
     * Handles both the first page and load-more pages of unopened orders. It dismisses the dialog
     * first, so the dialog closes even when the item is null or parsing throws.
     */
    private SelectTyInvoicingByOrderInfoListener mSelectTyInvoicingByOrderInfoListener = new SelectTyInvoicingByOrderInfoListener() {
        @Override
        public void onSuccess(JsonDataBean item) {
            dismissLoadingDialog();
            if (item == null) {
                return;
            }
            String retAESJsonStr = AESEncrypt.decrypt(item.getRetAESJsonStr(), "CargoOwnerKey16b");
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONObject.parseObject(retAESJsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, " mSelectTyInvoicingByOrderInfoListener ### onSuccess: jsonObject=" + jsonObject.toJSONString());
                    item.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    item.setMessage(jsonObject.get("message") + "");
                    if (item.getCode() == 0) {//请求成功
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // Rows are appended only while mPageNumber is at most lastPage. For
                            // example, with lastPage 3 a request for page 4 adds nothing and shows
                            // the "finished loading" toast. Each new bean starts unselected and
                            // wraps the raw JSON row.
                            int lastPage = (Integer) data.get("lastPage");
                            JSONArray jsonArray = data.getJSONArray("list");
                            if (mPageNumber <= lastPage) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    if (obj != null) {
                                        OrderBean bean = new OrderBean();
                                        bean.setSelect(false);
                                        bean.setItemObject(obj);
                                        listData.add(bean);
                                    }
                                }
                                mUnInvoicedAdapter.notifyDataSetChanged();
                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }
                            // The placeholder replaces the list whenever listData is still empty
                            // after this response, for example when the user has no uninvoiced
                            // orders.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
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
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            // Undoes the increment from onLoadMore, so a failed page 3 request leaves mPageNumber
            // at 2 and the next load-more retries page 3.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };
    /**
     * On code 0 it calls initData, which reloads the profile and rebuilds the order list from page
     * 1. Any other code shows the server message.
     */
    private ApplyForInvoicingByTyQalListener mApplyForInvoicingByTyQalListener = new ApplyForInvoicingByTyQalListener() {
        @Override
        public void onSuccess(JsonDataBean item) {
            dismissLoadingDialog();
            if (item == null) {
                return;
            }
            String retAESJsonStr = AESEncrypt.decrypt(item.getRetAESJsonStr(), "CargoOwnerKey16b");
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONObject.parseObject(retAESJsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, " mApplyForInvoicingByTyQalListener ### onSuccess: jsonObject=" + jsonObject.toJSONString());
                    item.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    item.setMessage(jsonObject.get("message") + "");
                    if (item.getCode() == 0) {//请求成功
                        initData();

                    } else {//请求失败
                        new CustomToast(mContext, "" + item.getMessage(), Toast.LENGTH_LONG).showToast();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only logs the error and closes the dialog; the selection and the list stay as they were.
        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
        }
    };
}
