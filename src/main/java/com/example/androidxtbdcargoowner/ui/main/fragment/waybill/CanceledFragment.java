/*
 * Shows a paged, pull-to-refresh list of orders requested with type "5" and opens a details screen
 * for some tapped rows. Every onResume runs initData, which builds a fresh LoginPresenter, list
 * and adapter and asks for the first page. Pull-to-refresh reruns initData, and load-more asks for
 * the next page. Replies reach mSelectOrderListForDdztListener, which decrypts the AES payload,
 * parses it with fastjson, appends rows to listData and switches between the list and the
 * empty-state image. The request side and the reply side share mPageNumber: it is raised before a
 * load-more request and lowered again on error.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.CanceledStatueAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectOrderListForDdztListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.details.CanceledOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CanceledFragment extends BaseFragment {
    private static final String TAG = "CompletedFragment";
    private XRecyclerView mXRecyclerView;
    private ImageView notMessageLayout;
    private ArrayList<JSONObject> listData;
    private LoginPresenter mLoginPresenter;
    /**
     * Static, so every instance sees the OrderFragment passed to the most recent newInstance call.
     */
    private static OrderFragment mOrderFragment;
    private CanceledStatueAdapter mCanceledStatueAdapter;
    /**
     * The page the latest request asked for; onSuccess compares it with the server's lastPage, so
     * it must be updated before a request is sent.
     */
    private int mPageNumber = 1;
    /**
     * Stores the given OrderFragment in the shared static field and attaches an empty argument
     * Bundle.
     */
    public static CanceledFragment newInstance(OrderFragment mFragment) {

        mOrderFragment = mFragment;
        Bundle args = new Bundle();
        CanceledFragment fragment = new CanceledFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: CompletedFragment 初始化");
        // Both views looked up here are used by initData, which onResume calls only after this
        // view exists.
        View mView = inflater.inflate(R.layout.fragment_completed, container,false);
        initView(mView);
        return mView;
    }

    private void initView(View mView) {
        mXRecyclerView =  (XRecyclerView) mView.findViewById(R.id.mXRecyclerView);
        notMessageLayout = (ImageView) mView.findViewById(R.id.not_message_layout);
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: CompletedFragment 出现了");
        // Reloads on every resume, so coming back from the details screen drops the loaded pages
        // and starts again from the first.
        initData();
    }
    public void initData() {
        // A new presenter is built and the same listener registered on every resume and refresh;
        // earlier presenters are not reused.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectOrderListForDdztListener(mSelectOrderListForDdztListener);
        showLoadingDialog();
        // Reset so the reply's lastPage check uses page 1, although the request itself sends
        // Constants.PAGE_NUMBER rather than this counter.
        mPageNumber =1;
        // Captured by onLoadMore below, so later pages use the id read at this call.
        String userId = (String) SpUtils.getString(getActivity(), "userId");
        final Map<String, String> map = new HashMap();
        map.put("tyQualificationId", userId);
        map.put("type", "5");
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectOrderListForDdzt(map);
        // Replacing the list and adapter on each call clears rows loaded before a refresh or
        // resume.
        listData = new ArrayList();
        mCanceledStatueAdapter = new CanceledStatueAdapter(getActivity(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mCanceledStatueAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                initData();
                // Runs right after the request is issued, without waiting for onSuccess or
                // onError.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Raised before the request so onSuccess checks the requested page; from 1 the
                // request asks pageNum "2", and a failed call lowers it back to 1.
                mPageNumber=mPageNumber+1;
                Log.d(TAG, "onLoadMore: mPageNumber="+mPageNumber);
                Map<String, String> map = new HashMap();
                map.put("tyQualificationId", userId);
                map.put("type", "5");
                map.put("pageNum", mPageNumber + "");
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectOrderListForDdzt(map);
                // Like refreshComplete, this ends the footer state without waiting for the reply.
                mXRecyclerView.loadMoreComplete();
            }
        });
    }
    private SelectOrderListForDdztListener mSelectOrderListForDdztListener = new SelectOrderListForDdztListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Dismissed first so the dialog closes even when the bean is null or parsing fails
            // later.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String AESString = jsonDataBean.getRetAESJsonStr();
            // If the decrypted text does not parse to an object, the null check or the catch block
            // ends the handler without touching the list.
            String decrypt = AESEncrypt.decrypt(AESString, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, " mSelectOrderListForDdztListener ### onSuccess: jsonObject=" + jsonObject.toJSONString());
                    // A missing code throws NullPointerException and a non-numeric one
                    // NumberFormatException; both are caught below.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // lastPage must arrive as an Integer for this cast; another type or a
                            // missing key throws and is caught, leaving the list unchanged.
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // Rows are appended only while the requested page is in range: with
                            // lastPage 3, pages 1 to 3 append, page 4 shows the finished toast and
                            // leaves mPageNumber at 4, so later load-more requests land here too.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                //封装一个集合
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject o = (JSONObject) list.get(i);
                                    if (o != null) {
                                        listData.add(o);
                                    }
                                }
                                mCanceledStatueAdapter.notifyDataSetChanged();
                                // Set again after every appended page; only rows whose ddzt is 50
                                // open CanceledOrderDetailsActivity, others do nothing.
                                mCanceledStatueAdapter.setOnItemClickListener(new CanceledStatueAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            int ddzt = (int) jsonObject.get("ddzt");
                                            Log.d(TAG, "OnItemClick: ddzt=" + ddzt);
                                            if (ddzt == 50) {
                                                Intent intent = new Intent(getActivity(), CanceledOrderDetailsActivity.class);
                                                // The whole row travels as a JSON string under the
                                                // "json" extra.
                                                intent.putExtra("json", jsonObject.toJSONString());
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both branches, so an empty first page shows the
                            // empty-state image instead of the list.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (jsonDataBean.getCode() == 17) {
                        String errMsg = (String) jsonObject.get("errMsg");
                        Log.d(TAG, "onSuccess: errMsg=" + errMsg);
                        CustomToast toast = new CustomToast(getContext(), errMsg + "", Toast.LENGTH_LONG);
                        toast.showToast();
                    }
                }
            } catch (Exception e) {
                // Only logged: rows appended before the exception stay in the list and the dialog
                // is already closed.
                e.printStackTrace();
                Log.d(TAG, "onSuccess: e=" + e.getMessage());

            }
        }
        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            CustomToast toast = new CustomToast(getContext(), result + "", Toast.LENGTH_SHORT);
            toast.showToast();
            // Undoes the load-more increment so the next attempt asks for the same page again;
            // page 1 is never lowered.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };
}
