/*
 * Shows a paged list of received evaluations for the stored user, requesting rows with type "2"
 * and evaluationDegree "1". Each onResume and each pull-to-refresh goes through initData, which
 * builds a new presenter, a new empty list and adapter, and asks for the first page; load-more
 * asks for the next page with the same filters. Responses arrive at
 * mSelectTransportationInfoListener, which decrypts and parses them, appends the page's items to
 * the shared list, and switches between the list and the empty-state image. mPageNumber is the
 * state shared by the request and response paths.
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

/**
 * @description ：收到好评
 */
public class HaoPingReceivedFragment extends BaseFragment {

    private static final String TAG = "HaoPingReceivedFragment";
    private XRecyclerView mXRecyclerView;
    private ImageView notMessageLayout;
    private LoginPresenter mLoginPresenter;
    private ReceivedAdapter mReceivedAdapter;
    /**
     * Page number of the latest request: onLoadMore raises it before asking, onSuccess compares it
     * to lastPage, and onError lowers it again after a failed load-more.
     */
    private int mPageNumber = 1;
    /**
     * Same list instance the adapter shows, so items appended in onSuccess appear after
     * notifyDataSetChanged; initData replaces it, which drops all earlier pages.
     */
    private List<JSONObject> listData;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static HaoPingReceivedFragment newInstance() {
        Bundle args = new Bundle();
        HaoPingReceivedFragment fragment = new HaoPingReceivedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_order, container, false);
        // Both views are looked up here because initData, reached from onResume after
        // onCreateView, uses them.
        initView(root);
        return root;
    }

    private void initView(View view) {
        notMessageLayout = view.findViewById(R.id.not_message_layout);
        mXRecyclerView = view.findViewById(R.id.mXRecyclerView);
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume:  刷新");
        // Reloads from page one on every resume, so returning from the detail screen rebuilds the
        // list instead of keeping the pages already loaded.
        initData();
    }

    private void initData() {
        // A new presenter is created and given the listener on every call, so each reload and
        // refresh goes through a fresh instance.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectTransportationInfoListener(mSelectTransportationInfoListener);
        showLoadingDialog();
        mPageNumber = 1;
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("type", "2");
        map.put("evaluationDegree", "1");
        // The first request sends Constants.PAGE_NUMBER, while mPageNumber is set to 1 just above;
        // onSuccess checks mPageNumber against lastPage for this response too.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectTransportationInfo(map);

        // The request is sent before this list exists; onSuccess appends to whichever list the
        // field holds when the response arrives.
        listData = new ArrayList<>();
        mReceivedAdapter = new ReceivedAdapter(getContext(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setAdapter(mReceivedAdapter);

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                // Refresh reuses initData, which discards the current list and adapter and
                // installs a new loading listener before asking for page one again.
                initData();
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Example: after page 1 is shown, the first load-more sends pageNum "2" with the
                // same filters and the userId read when initData ran.
                mPageNumber += 1;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> map = new HashMap<>();
                map.put("id", userId);
                map.put("type", "2");
                map.put("evaluationDegree", "1");
                map.put("pageNum", mPageNumber + "");
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectTransportationInfo(map);
                // Called right after the request is sent, so the footer stops loading before the
                // response arrives; new rows appear later when onSuccess notifies the adapter.
                mXRecyclerView.loadMoreComplete();
            }
        });

    }


    /**
     * @description ：解密返回结果，并把当前页的评价追加到列表
     */
    private SelectTransportationInfoListener mSelectTransportationInfoListener = new SelectTransportationInfoListener() {

        @Override
        public void onSuccess(JsonDataBean bean) {
            // The loading dialog is closed before the null check, so it also closes when bean is
            // null.
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }

            // The payload comes encrypted in the bean and is decrypted with a fixed key before
            // parsing; any exception in parsing or in the field reads below is caught at the end
            // and skips the rest of the handling.
            String retAESModel = bean.getRetAESJsonStr();
            String retJsonStr = AESEncrypt.decrypt(retAESModel, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(retJsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectTransportationInfoListener ###### jsonObject=" + jsonObject);
                    Object code = jsonObject.get("code");
                    // Concatenating with "" turns an absent message into the text "null".
                    String message = jsonObject.get("message") + "";
                    // A missing code makes code.toString() throw and a non-numeric one makes
                    // parseInt throw; both are caught below. Only code 0 leads to the data branch.
                    int i = Integer.parseInt(code.toString());
                    bean.setCode(i);
                    bean.setMessage(message);
                    if (bean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // The cast unboxes, so lastPage must parse as an Integer or the catch
                            // block is reached.
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // Items are appended only while the requested page is within lastPage;
                            // for example, with lastPage 2, a load-more for page 3 appends
                            // nothing, shows the finished toast, and mPageNumber stays at 3.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                for (int j = 0; j < list.size(); j++) {
                                    JSONObject object = (JSONObject) list.get(j);
                                    // Null entries are skipped, so fewer rows than list.size() can
                                    // be added.
                                    if (object != null) {
                                        listData.add(object);
                                    }
                                }
                                mReceivedAdapter.notifyDataSetChanged();
                                // The click listener is set again after every appended page; a
                                // click serializes the tapped item to a JSON string and passes it
                                // as the "json" extra to ReceivedEvaluateActivity.
                                mReceivedAdapter.setOnItemClickListener(new ReceivedAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject object) {
                                        if (object != null) {
                                            Intent intent = new Intent(getActivity(), ReceivedEvaluateActivity.class);
                                            intent.putExtra("json", object.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
                            }
                            // Runs both after appending and in the past-last-page case, so an
                            // empty first page shows the empty-state image and hides the list.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-zero code shows the server message in a long toast and leaves the
                        // list and visibility as they were.
                        new CustomToast(getContext(), bean.getMessage() + "", Toast.LENGTH_LONG).showToast();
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
            // Undoes the increment from onLoadMore so the next load-more asks for the same page: a
            // failed page 3 resets to 2, and the next load-more requests 3 again. Page 1 is never
            // lowered.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };

}
