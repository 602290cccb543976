/*
 * Shows a paged list of records fetched through LoginPresenter with type "2" and evaluationDegree
 * "3", and opens ReceivedEvaluateActivity with a tapped row's JSON. Each onResume and each
 * pull-to-refresh runs initData, which creates a new presenter, sends the page-one request and
 * builds a new listData and ReceivedAdapter. Pull-up loading raises mPageNumber and requests the
 * next page with the same filters. mSelectTransportationInfoListener takes every reply, decrypts
 * it, appends its rows and switches between the list and the empty image, while onError undoes a
 * page step that failed.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.received;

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
import com.example.androidxtbdcargoowner.adapter.ReceivedAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectTransportationInfoListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.evaluate.ReceivedEvaluateActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaPingReceivedFragment extends BaseFragment {
    private static final String TAG = "ChaPingReceivedFragment";

    /**
     * Factory that attaches an empty argument Bundle; nothing is put into it.
     */
    public static ChaPingReceivedFragment newInstance() {
        Bundle bundle = new Bundle();
        ChaPingReceivedFragment mChaPingReceivedFragment = new ChaPingReceivedFragment();
        mChaPingReceivedFragment.setArguments(bundle);
        return mChaPingReceivedFragment;
    }

    private ImageView notMessageLayout;
    private XRecyclerView mXRecyclerView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout has to provide not_message_layout and mXRecyclerView, since initView finds
        // them and later code uses them without null checks.
        View v = inflater.inflate(R.layout.fragment_message_order, container, false);
        initView(v);

        return v;
    }

    /**
     * Holds the two views for initData and the response listener, both of which run after
     * onCreateView.
     */
    private void initView(View v) {
        notMessageLayout = v.findViewById(R.id.not_message_layout);
        mXRecyclerView = v.findViewById(R.id.mXRecyclerView);
    }

    @Override
    public void onResume() {
        // Reloads from page one every time the fragment resumes, so the list after returning from
        // ReceivedEvaluateActivity is rebuilt.
        super.onResume();
        Log.d(TAG, "onResume:  刷新");
        initData();
    }

    /**
     * 异步访问网络获取数据
     */
    private LoginPresenter mLoginPresenter;

    /**
     * Hooks the listener onto the new presenter before sending, so the reply has a receiver; rows
     * are added to the listData that exists when the reply arrives.
     */
    private void initData() {
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectTransportationInfoListener(mSelectTransportationInfoListener);
        showLoadingDialog();
        // Paging restarts at one for the listener's lastPage check and for load-more counting.
        mPageNumber = 1;
        // Captured by the load-more callback below, so every later page asks for the same user id.
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        // Type "2" with evaluationDegree "3" selects this list's records; onLoadMore repeats the
        // pair, so both must be changed together.
        map.put("type", "2");
        map.put("evaluationDegree", "3");
        // The first page comes from Constants.PAGE_NUMBER, while later pages send mPageNumber as a
        // string.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectTransportationInfo(map);

        // A new list and adapter on each run keep a refresh from showing rows twice; the adapter
        // is built on this list, so appended rows show after notifyDataSetChanged.
        listData = new ArrayList<>();
        mReceivedAdapter = new ReceivedAdapter(this.getContext(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        mXRecyclerView.setAdapter(mReceivedAdapter);

        //设置下拉刷新 加载更多的使用
        //设置上拉加载更多的监听 同时进行回调
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                Log.d(TAG, "onRefresh: 刷新");
                // Pull-to-refresh goes back to page one and repeats the full setup, including a
                // new presenter and an empty list.
                mPageNumber = 1;
                initData();
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Raised before the request and lowered by onError on failure. Example: a failed
                // page-2 request sets mPageNumber back to 1, and the next pull retries page 2.
                mPageNumber++;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> mapOnLoadMore = new HashMap<>();
                mapOnLoadMore.put("id", userId);
                mapOnLoadMore.put("type", "2");
                mapOnLoadMore.put("evaluationDegree", "3");
                mapOnLoadMore.put("pageNum", mPageNumber + "");
                mapOnLoadMore.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectTransportationInfo(mapOnLoadMore);
                // Stops the footer spinner right after sending; no loading dialog is shown for
                // later pages.
                mXRecyclerView.loadMoreComplete();
            }
        });

    }

    /**
     * 回调监听 获取运单信息
     */
    private List<JSONObject> listData;
    private ReceivedAdapter mReceivedAdapter;
    //初始化页数为 1
    private int mPageNumber = 1;
    /**
     * Receives replies for both the first page and later pages, and assumes mPageNumber still
     * holds the page that was requested.
     */
    private SelectTransportationInfoListener mSelectTransportationInfoListener = new SelectTransportationInfoListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Dismissed first, so the dialog also closes when the bean is null or parsing fails.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            //密码解密
            String retAESJsonStr = jsonDataBean.getRetAESJsonStr();
            String key = "CargoOwnerKey16b";
            // Decrypts the reply string into JSON with code, message and data fields.
            String decrypt = AESEncrypt.decrypt(retAESJsonStr, key);
            // Any exception below is printed and swallowed, so a bad reply leaves the list and the
            // views unchanged.
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectTransportationInfoListener ###### jsonObject=" + jsonObject);
                    // A missing code throws NullPointerException and a non-numeric one
                    // NumberFormatException; both end in the catch.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    // Only code 0 adds rows; any other code shows the server's message in a
                    // CustomToast.
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            //获取分页的总页数
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // Example: with lastPage 1, only page 1 is added; the first pull-up
                            // asks for page 2, gets the finished toast, and mPageNumber stays at
                            // 2.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                // Skips null entries; an entry that is not a JSON object throws
                                // and stops the loop partway.
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) list.get(i);
                                    if (jsonObject1 != null) {
                                        listData.add(jsonObject1);
                                    }
                                }
                                mReceivedAdapter.notifyDataSetChanged();
                                // Set again on each page; the tapped row is sent as a JSON string
                                // under the extra "json".
                                mReceivedAdapter.setOnItemClickListener(new ReceivedAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            Intent intent = new Intent(ChaPingReceivedFragment.this.getActivity(), ReceivedEvaluateActivity.class);
                                            intent.putExtra("json", jsonObject.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });

                            } else {
                                //上拉加载超过页面数就提示
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
                            }
                            // Checks the whole list, so an empty later page keeps the existing
                            // rows visible and only a list with no rows shows the image.
                            if (listData.size() == 0) {
                                //没有数据就显示empty
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        new CustomToast(ChaPingReceivedFragment.this.getContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String s) {
            // Moves the page back one so the failed page is asked for again on the next pull, but
            // never below 1.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + s);
            if (mPageNumber > 1) {
                mPageNumber--;
            }
        }
    };
}
