/*
 * Shows a paged list of records fetched through LoginPresenter with type "2" and an empty
 * evaluationDegree, and opens ReceivedEvaluateActivity for a tapped row. Every onResume and every
 * pull-to-refresh calls initData, which makes a new presenter, requests page one and sets up a
 * fresh listData and ReceivedAdapter. Pulling up raises mPageNumber and asks for the next page
 * with the same parameters. All replies come to mSelectTransportationInfoListener, which decrypts
 * them, appends rows and chooses between the list and the empty image, while onError rolls
 * mPageNumber back.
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

public class AllReceivedFragment extends BaseFragment {
    private static final String TAG = "AllReceivedFragment";

    /**
     * Factory that attaches an empty argument Bundle; nothing is put into it.
     */
    public static AllReceivedFragment newInstance() {
        Bundle bundle = new Bundle();
        AllReceivedFragment mAllReceivedFragment = new AllReceivedFragment();
        mAllReceivedFragment.setArguments(bundle);
        return mAllReceivedFragment;
    }

    private ImageView notMessageLayout;
    private XRecyclerView mXRecyclerView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // not_message_layout and mXRecyclerView must exist in this layout; initView looks them up
        // and later code uses them without null checks.
        View v = inflater.inflate(R.layout.fragment_message_order, container, false);
        initView(v);

        return v;
    }

    /**
     * Keeps the two views for initData and the response listener, which run after onCreateView
     * returns.
     */
    private void initView(View v) {
        notMessageLayout = v.findViewById(R.id.not_message_layout);
        mXRecyclerView = v.findViewById(R.id.mXRecyclerView);
    }

    @Override
    public void onResume() {
        // Rebuilds the list from page one on every resume, for example after coming back from
        // ReceivedEvaluateActivity.
        super.onResume();
        Log.d(TAG, "onResume: ");
        initData();
    }

    /**
     * 异步访问网络获取数据
     */
    private LoginPresenter mLoginPresenter;

    /**
     * The listener is set on the new presenter before the request goes out, so the reply has a
     * receiver; rows are then added to the listData that exists when the reply arrives.
     */
    private void initData() {
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectTransportationInfoListener(mSelectTransportationInfoListener);
        showLoadingDialog();
        // Sets paging back to one for the lastPage check and for later load-more counting.
        mPageNumber = 1;
        // Captured by the load-more callback, so every later page asks for the same user id.
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        // An empty evaluationDegree is sent with type "2"; onLoadMore sends the same pair, so both
        // places must be changed together.
        map.put("type", "2");
        map.put("evaluationDegree", "");
        // Page one comes from Constants.PAGE_NUMBER; later pages send mPageNumber as a string.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectTransportationInfo(map);

        // A new list and adapter on each run keep a refresh from showing rows twice; the adapter
        // is built on this list, so rows added by the listener show after notifyDataSetChanged.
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
                // A refresh starts again at page one and repeats the whole setup, including a new
                // presenter and an empty list.
                mPageNumber = 1;
                initData();
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Raised before sending; onError lowers it if the request fails. Example: a failed
                // page-3 request leaves mPageNumber at 2, so the next pull asks for page 3 again.
                mPageNumber++;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> mapOnLoadMore = new HashMap<>();
                mapOnLoadMore.put("id", userId);
                mapOnLoadMore.put("type", "2");
                mapOnLoadMore.put("evaluationDegree", "");
                mapOnLoadMore.put("pageNum", mPageNumber + "");
                mapOnLoadMore.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectTransportationInfo(mapOnLoadMore);
                // Stops the footer spinner as soon as the request is sent; later pages do not show
                // the loading dialog.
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
     * Handles replies for the first page and for later pages, and assumes mPageNumber still holds
     * the page that was requested.
     */
    private SelectTransportationInfoListener mSelectTransportationInfoListener = new SelectTransportationInfoListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Dismissed before any checks, so the dialog also closes on a null bean or a parse
            // failure.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            //密码解密
            String retAESJsonStr = jsonDataBean.getRetAESJsonStr();
            String key = "CargoOwnerKey16b";
            // The encrypted reply string is decrypted into JSON with code, message and data
            // fields.
            String decrypt = AESEncrypt.decrypt(retAESJsonStr, key);
            // A failure in parsing, casting or number conversion below is printed and swallowed;
            // listData and the views stay as they were.
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectTransportationInfoListener ###### jsonObject=" + jsonObject);
                    // A missing code throws NullPointerException and a non-numeric one
                    // NumberFormatException; both are caught below.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    // Code 0 is success; any other code shows the server's message in a
                    // CustomToast and adds no rows.
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            //获取分页的总页数
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // Example: with lastPage 2, pages 1 and 2 are added; a pull for page 3
                            // only shows the finished toast, and mPageNumber stays at 3.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                // Null entries are skipped; an entry that is not a JSON object
                                // throws and ends the loop.
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) list.get(i);
                                    if (jsonObject1 != null) {
                                        listData.add(jsonObject1);
                                    }
                                }
                                mReceivedAdapter.notifyDataSetChanged();
                                // Set again on each successful page; the tapped row goes to
                                // ReceivedEvaluateActivity as a JSON string under "json".
                                mReceivedAdapter.setOnItemClickListener(new ReceivedAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            Intent intent = new Intent(AllReceivedFragment.this.getActivity(), ReceivedEvaluateActivity.class);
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
                            // Tests the whole list rather than this page, so the empty image shows
                            // only when no row has been loaded at all.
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
                        new CustomToast(AllReceivedFragment.this.getContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String s) {
            // Rolls the page back so the next pull retries the page that failed, but never below
            // 1.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + s);
            if (mPageNumber > 1) {
                mPageNumber--;
            }
        }
    };
}
