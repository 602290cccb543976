/*
 * Fetches a paged list for the signed-in user through LoginPresenter.selectTransportationInfo with
 * type "1" and evaluationDegree "1" and shows it through PostAdapter in an XRecyclerView. Each
 * onResume and each pull-to-refresh runs initData, which creates a new presenter, list and adapter
 * and asks for the first page; reaching the list's end asks for the next page.
 * mSelectTransportationInfoListener decrypts and parses each reply, appends its items to listData
 * and shows either the list or the empty-state image. mPageNumber links both sides: load-more
 * increments it, refresh resets it to 1, onError decrements it. Tapping an item opens
 * PostEvaluateActivity with the item as JSON text.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.post;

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
import com.example.androidxtbdcargoowner.adapter.PostAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectTransportationInfoListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.evaluate.PostEvaluateActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HaoPingPostFragment extends BaseFragment {

    private final static String TAG = "HaoPingPostFragment";

    private LoginPresenter mLoginPresenter;
    /**
     * Page last requested; onSuccess appends a reply only while this does not exceed the server's
     * lastPage.
     */
    private int mPageNumber = 1;

    /**
     * Backing list shared with the adapter; initData creates both together, and onSuccess appends
     * to the current instance.
     */
    private List<JSONObject> listData;
    private PostAdapter mPostAdapter;

    private ImageView notMessageLayout;
    private XRecyclerView mXRecyclerView;

    /**
     * Sets an empty Bundle as the fragment's arguments.
     */
    public static HaoPingPostFragment newInstance() {
        Bundle bundle = new Bundle();
        HaoPingPostFragment fragment = new HaoPingPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are found here, before onResume, because initData sets up mXRecyclerView and
        // the listener toggles both views.
        View view = inflater.inflate(R.layout.fragment_message_order, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        notMessageLayout = view.findViewById(R.id.not_message_layout);
        mXRecyclerView = view.findViewById(R.id.mXRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume:  刷新");
        // Runs each time the fragment resumes, so coming back from PostEvaluateActivity reloads
        // from page 1 into an empty list.
        initData();
    }

    private void initData() {
        // Each call builds and starts its own presenter and attaches the listener before sending,
        // so the reply is received.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectTransportationInfoListener(mSelectTransportationInfoListener);
        showLoadingDialog();
        mPageNumber = 1;
        // The value SpUtils keeps under "userId" goes out as "id" and is captured for load-more
        // requests below.
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("type", "1");
        map.put("evaluationDegree", "1");
        // The first request uses Constants.PAGE_NUMBER; load-more requests send mPageNumber as a
        // string.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectTransportationInfo(map);

        // Created after the request is sent; onSuccess appends into the listData current at the
        // moment it runs.
        listData = new ArrayList<>();
        mPostAdapter = new PostAdapter(getContext(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setAdapter(mPostAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                // mPageNumber is also reset inside initData; refreshComplete follows as soon as
                // initData returns, before any reply.
                mPageNumber = 1;
                initData();
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Example: with page 1 shown, this makes mPageNumber 2 and requests pageNum "2".
                mPageNumber = mPageNumber + 1;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map map = new HashMap<>();
                map.put("id", userId);
                map.put("type", "1");
                map.put("evaluationDegree", "1");
                map.put("pageNum", "" + mPageNumber);
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectTransportationInfo(map);
                // Closes the load-more indicator right after sending; new rows show up once
                // onSuccess appends them.
                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * 运输信息查询结果监听
     */
    private SelectTransportationInfoListener mSelectTransportationInfoListener = new SelectTransportationInfoListener() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            // The dialog is dismissed before any check, so it closes for a null bean and for
            // replies that fail to parse.
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }
            String aesKey = "CargoOwnerKey16b";
            String str = bean.getRetAESJsonStr();
            // The payload is encrypted and is decrypted with the fixed key in aesKey before being
            // parsed.
            String result = AESEncrypt.decrypt(str, aesKey);
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONObject.parseObject(result);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectTransportationInfoListener ###### jsonObject=" + jsonObject);
                    // A missing "code" raises NullPointerException, a non-numeric one
                    // NumberFormatException, both caught below; a missing "message" becomes the
                    // text "null".
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message") + "");
                    if (bean.getCode() == 0) {
                        JSONObject dataObject = (JSONObject) jsonObject.get("data");
                        // The cast below succeeds only for an Integer lastPage; null or any other
                        // type throws, is swallowed by the catch, and the list is left unchanged.
                        if (dataObject != null) {
                            //判定是否最后一页
                            int lastPage = (int) dataObject.get("lastPage");
                            JSONArray jsonArray = dataObject.getJSONArray("list");
                            // Example: with lastPage 1, only page 1 is appended; a load-more for
                            // page 2 adds nothing and shows a short toast.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + jsonArray.size());
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                    if (jsonObject1 != null) {
                                        listData.add(jsonObject1);
                                    }
                                }
                                mPostAdapter.notifyDataSetChanged();
                                // Re-set for each appended page; a tap hands the tapped item to
                                // PostEvaluateActivity under the extra "json".
                                mPostAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            Intent intent = new Intent(getActivity(), PostEvaluateActivity.class);
                                            intent.putExtra("json", jsonObject.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
                            }

                            // Uses the full accumulated list, so an empty later page does not hide
                            // rows already shown.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        // For a non-zero code the server's message is shown in a long CustomToast
                        // and the list is not touched.
                        new CustomToast(getContext(), bean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                // Failures in parsing or casting are printed and dropped; the dialog was closed
                // already.
                e.printStackTrace();

            }
        }

        @Override
        public void onError(String result) {
            // On error the dialog closes, the list stays and a raised page number is lowered.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
            // Example: load-more for page 2 fails, mPageNumber returns to 1, and the next scroll
            // asks for page 2 again.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };

}
