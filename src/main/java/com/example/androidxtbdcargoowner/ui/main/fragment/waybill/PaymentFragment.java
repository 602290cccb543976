/*
 * Shows the cargo owner's orders awaiting payment as a paged list with pull-to-refresh and
 * load-more. Every onResume calls initData, which makes a new presenter, registers
 * mSelectOrderListForDdztListener, sends the first page request, and installs a new empty listData
 * and PaymentStatueAdapter. Load-more sends the next page through the same presenter. The listener
 * decrypts and parses the reply, appends the rows, and toggles the empty-state image. mPageNumber
 * ties the request, success and error paths together.
 */
package com.example.androidxtbdcargoowner.ui.main.fragment.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.PaymentStatueAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectOrderListForDdztListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.details.PaymentDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 待支付界面
 */
public class PaymentFragment extends BaseFragment {

    private static final String TAG = "PaymentFragment";

    /**
     * Backing list of PaymentStatueAdapter. A new empty list replaces it on each initData, and
     * only onSuccess adds to it.
     */
    private ArrayList<JSONObject> listData;
    /**
     * Static field that holds the OrderFragment from the latest newInstance call, shared by all
     * instances.
     */
    private static OrderFragment mOrderFragment;
    private PaymentStatueAdapter mPaymentStatueAdapter;
    private XRecyclerView mXRecyclerView;
    private ImageView notMessageLayout;
    /**
     * Page of the latest request, counted from 1. initData sets it to 1, load-more increments it,
     * and onError decrements it while it is above 1.
     */
    private int mPageNumber = 1;
    private LoginPresenter mLoginPresenter;

    public PaymentFragment() {
    }

    /**
     * Keeps orderFragment in the static field and returns a fragment with an empty arguments
     * Bundle.
     */
    public static PaymentFragment newInstance(OrderFragment orderFragment) {
        PaymentFragment.mOrderFragment = orderFragment;

        Bundle args = new Bundle();

        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: PaymentFragment 初始化");
        // Uses the same fragment_completed layout as the other waybill tabs. Views are bound here,
        // before onResume calls initData.
        View inflate = inflater.inflate(R.layout.fragment_completed, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: PaymentFragment 出现了");
        // Each resume reloads from page 1, so the list reflects changes made in
        // PaymentDetailsActivity.
        initData();

    }

    private void initView(View view) {
        mXRecyclerView = view.findViewById(R.id.mXRecyclerView);
        notMessageLayout = view.findViewById(R.id.not_message_layout);

    }

    public void initData() {
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        // The listener is set before selectOrderListForDdzt, so this presenter's reply is
        // delivered to the handlers below.
        mLoginPresenter.setSelectOrderListForDdztListener(mSelectOrderListForDdztListener);
        showLoadingDialog();
        mPageNumber = 1;
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("tyQualificationId", userId);
        // The load-more map below repeats "type" and "tyQualificationId" so that later pages use
        // the same filter.
        map.put("type", "1");
        // The first page number comes from Constants.PAGE_NUMBER, not from mPageNumber.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectOrderListForDdzt(map);

        // listData and the adapter are rebuilt after the request is sent. onSuccess writes into
        // whichever instances exist when the reply arrives.
        listData = new ArrayList<>();
        mPaymentStatueAdapter = new PaymentStatueAdapter(getActivity(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mPaymentStatueAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;

                // Refresh reruns initData, which replaces the presenter, list, adapter and this
                // loading listener.
                initData();

                // This ends the spinner as soon as the request is sent, while the loading dialog
                // stays until onSuccess or onError.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // mPageNumber is incremented before the request and lowered again in onError, so a
                // page that failed is requested again on the next load-more.
                mPageNumber++;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> map = new HashMap<>();
                map.put("tyQualificationId", userId);
                map.put("type", "1");
                // Sent as text; if the list started at 1, the third load-more sends "4".
                map.put("pageNum", "" + mPageNumber);
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectOrderListForDdzt(map);

                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    private SelectOrderListForDdztListener mSelectOrderListForDdztListener = new SelectOrderListForDdztListener() {

        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            // A null bean only dismisses the dialog and leaves the list as it was.
            if (jsonDataBean == null) return;

            String s = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject != null) {
                    Log.d(TAG, "mSelectOrderListForDdztListener ### onSuccess: jsonObject=" + jsonObject.toJSONString());
                    // A missing or non-numeric "code" throws, and the catch below swallows it, so
                    // no rows or message appear.
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    String errMsg = jsonObject.get("message") + "";
                    jsonDataBean.setCode(code);
                    jsonDataBean.setMessage(errMsg);
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");

                        if (data != null) {
                            // The cast works only when "lastPage" parses as an Integer; otherwise
                            // ClassCastException ends in the catch.
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // With lastPage 2, pages 1 and 2 append rows. Load-more to 3 shows the
                            // done toast instead, and mPageNumber is not lowered, so the following
                            // load-more requests 4.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject orderJson = (JSONObject) list.get(i);
                                    if (orderJson != null) {
                                        listData.add(orderJson);
                                    }
                                }

                                mPaymentStatueAdapter.notifyDataSetChanged();

                                // The item click handler is reassigned on each successful page;
                                // each opens PaymentDetailsActivity with the row JSON under
                                // "json".
                                mPaymentStatueAdapter.setOnItemClickListener(new PaymentStatueAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            Intent intent = new Intent(getActivity(), PaymentDetailsActivity.class);
                                            intent.putExtra("json", jsonObject.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });

                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }
                            // This check runs after either branch, so an empty result shows the
                            // placeholder image and hides the list.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (jsonDataBean.getCode() == 17) {
                        String jsonRespMsg = (String) jsonObject.get("errMsg");
                        Log.d(TAG, "onSuccess: errMsg=" + jsonRespMsg);
                        CustomToast customToast = new CustomToast(getContext(), "" + jsonRespMsg, Toast.LENGTH_LONG);
                        customToast.showToast();
                    }
                }
            } catch (Exception e) {
                // Parse and cast failures are only printed, and the loading dialog has already
                // been dismissed above.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            // Shows the presenter's error text. Concatenating with "" turns a null result into the
            // text "null" instead of throwing.
            CustomToast customToast = new CustomToast(getContext(), "" + result, Toast.LENGTH_SHORT);
            customToast.showToast();
            if (mPageNumber > 1) {
                mPageNumber--;
            }
        }
    };
}
