/*
 * Shows the cargo owner's waybills awaiting evaluation as a paged list with pull-to-refresh and
 * load-more. Each onResume runs initData, which builds a new presenter, registers
 * mSelectWaybillForEvaluateListener, requests the first page, and installs a new empty listData
 * and adapter. Load-more reuses the current presenter and asks for the next page number. The
 * listener decrypts and parses each response, appends rows to listData, and switches between the
 * list and the empty-state image. mPageNumber is the state shared by the request, success and
 * error paths, and tapping a row opens TobeEvaluatedActivity with that row's JSON.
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
import com.example.androidxtbdcargoowner.adapter.ToBeEvaluateAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectWaybillForEvaluateListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.evaluate.TobeEvaluatedActivity;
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
 *  待评价界面
 */
public class EvaluateFragment extends BaseFragment {

    private static final String TAG = "EvaluateFragment";

    /**
     * Rows handed to ToBeEvaluateAdapter. The list is replaced on every initData and only grows in
     * onSuccess, so rows show once notifyDataSetChanged runs.
     */
    private ArrayList<JSONObject> listData;
    /**
     * Static, so the OrderFragment from the latest newInstance call is held for every instance of
     * this class.
     */
    private static OrderFragment mOrderFragment;
    private XRecyclerView mXRecyclerView;
    private ImageView notMessageLayout;//没有消息
    /**
     * One-based page of the latest request. initData resets it to 1, load-more raises it, and
     * onError lowers it while it is above 1.
     */
    private int mPageNumber = 1;
    private ToBeEvaluateAdapter mToBeEvaluateAdapter;
    private LoginPresenter mLoginPresenter;

    public EvaluateFragment() {
    }

    /**
     * Stores orderFragment in the static field and returns a fragment whose arguments Bundle is
     * empty.
     */
    public static EvaluateFragment newInstance(OrderFragment orderFragment) {
        EvaluateFragment.mOrderFragment = orderFragment;

        Bundle args = new Bundle();

        EvaluateFragment fragment = new EvaluateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: EvaluateFragment 初始化");
        // Inflates the fragment_completed layout. Data loads later in onResume, so the views are
        // bound before initData uses them.
        View inflate = inflater.inflate(R.layout.fragment_completed
                , container, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View view) {
        mXRecyclerView = view.findViewById(R.id.mXRecyclerView);
        notMessageLayout = view.findViewById(R.id.not_message_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: EvaluateFragment 出现了");
        // Reloads on every resume, so returning from TobeEvaluatedActivity starts again at page 1
        // with a fresh list.
        initData();
    }

    public void initData() {
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        // The listener is registered before the request is sent, so the response for this
        // presenter reaches onSuccess or onError.
        mLoginPresenter.setSelectWaybillForEvaluateListener(mSelectWaybillForEvaluateListener);
        showLoadingDialog();
        mPageNumber = 1;
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("tyQualificationId", userId);
        // The load-more map below repeats these filter keys so that every page matches the first
        // one.
        map.put("appraiseStatus", "1");
        // The first request takes its page from Constants.PAGE_NUMBER, not from mPageNumber.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectWaybillForEvaluate(map);

        // The request is already out by this point, and onSuccess appends into whichever listData
        // and adapter exist when the response arrives.
        listData = new ArrayList<>();
        mToBeEvaluateAdapter = new ToBeEvaluateAdapter(getContext(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setAdapter(mToBeEvaluateAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;

                // Refresh reruns the whole setup, with a new presenter, list, adapter and loading
                // listener.
                initData();

                // This stops the refresh spinner as soon as the request is issued. The loading
                // dialog shown by initData stays until a callback dismisses it.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // The page counter advances before the request and onError lowers it again, so a
                // failed load-more asks for that page again on the next attempt.
                mPageNumber++;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> map = new HashMap<>();
                map.put("tyQualificationId", userId);
                map.put("appraiseStatus", "1");
                // Sent as a string; starting from 1, two load-mores send "3".
                map.put("pageNum", "" + mPageNumber);
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectWaybillForEvaluate(map);
                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    public SelectWaybillForEvaluateListener mSelectWaybillForEvaluateListener = new SelectWaybillForEvaluateListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            // A null bean leaves the list unchanged; only the dialog is dismissed.
            if (jsonDataBean == null) return;

            String s = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectWaybillForEvaluateListener ###### jsonObject=" + jsonObject);
                    // A missing "code" throws NullPointerException and a non-numeric one throws
                    // NumberFormatException. Both fall to the catch below, so the screen does not
                    // change.
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    String message = jsonObject.get("message") + "";
                    jsonDataBean.setCode(code);
                    jsonDataBean.setMessage(message);
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // The cast needs an Integer value; any other type throws
                            // ClassCastException, which the catch handles.
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // With lastPage 3, pages 1 to 3 append rows. A load-more to 4 shows
                            // the done toast and adds nothing, and mPageNumber stays at 4, so the
                            // next load-more asks for 5.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject orderJson = (JSONObject) list.get(i);
                                    if (orderJson != null) {
                                        listData.add(orderJson);
                                    }
                                }

                                mToBeEvaluateAdapter.notifyDataSetChanged();

                                // The click handler is set again on every appended page.
                                mToBeEvaluateAdapter.setOnItemClickListener(new ToBeEvaluateAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        Log.d(TAG, "onClick: 我的评价");
                                        if (jsonObject != null) {
                                            Intent intent = new Intent(getActivity(), TobeEvaluatedActivity.class);
                                            intent.putExtra("json", jsonObject.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });

                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
                            }
                            // This runs in both branches, so an empty first page shows the
                            // placeholder even when it came with the done toast.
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
                        CustomToast customToast = new CustomToast(getContext(), "" + errMsg, Toast.LENGTH_LONG);
                        customToast.showToast();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
            CustomToast customToast = new CustomToast(getContext(), "" + result, Toast.LENGTH_SHORT);
            customToast.showToast();
            if (mPageNumber > 1) {
                mPageNumber--;
            }
        }
    };
}
