/*
 * Shows a paged list of received evaluations for the stored user, requesting rows with type "2"
 * and evaluationDegree "2". onResume and pull-to-refresh both run initData, which creates a new
 * presenter, a new empty list and adapter, and requests the first page; load-more requests the
 * following page with the same filters. mSelectTransportationInfoListener receives each response,
 * decrypts and parses it, appends that page's items to the shared list, and switches between the
 * list and the empty-state image. mPageNumber links the request side to the response side.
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
 * @description ：收到中评
 */
public class ZhongPingReceivedFragment extends BaseFragment {

    private static final String TAG = "ZhongPingReceivedFragment";
    private XRecyclerView mXRecyclerView;
    private ImageView notMessageLayout;
    private LoginPresenter mLoginPresenter;
    private ReceivedAdapter mReceivedAdapter;
    /**
     * Page of the most recent request: onLoadMore increments it before sending, onSuccess compares
     * it to lastPage, and onError decrements it after a failed load-more.
     */
    private int mPageNumber = 1;
    /**
     * Shared with the adapter, so items appended in onSuccess show after notifyDataSetChanged;
     * initData swaps in a new list, discarding earlier pages.
     */
    private List<JSONObject> listData;

    /**
     * Builds the fragment with an empty argument bundle; this class never reads its arguments.
     */
    public static ZhongPingReceivedFragment newInstance() {
        Bundle args = new Bundle();
        ZhongPingReceivedFragment fragment = new ZhongPingReceivedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message_order, container, false);
        // initData, called from onResume after onCreateView, needs both views, so they are found
        // here.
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
        // Every resume restarts from page one, so coming back from the detail screen rebuilds the
        // list instead of keeping loaded pages.
        initData();
    }

    private void initData() {
        // Each call builds a new presenter and attaches the listener, so every reload and refresh
        // uses a fresh instance.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectTransportationInfoListener(mSelectTransportationInfoListener);
        showLoadingDialog();
        mPageNumber = 1;
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("type", "2");
        map.put("evaluationDegree", "2");
        // This first request sends Constants.PAGE_NUMBER, while mPageNumber was set to 1 above;
        // onSuccess compares mPageNumber, not this value, with lastPage.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectTransportationInfo(map);

        // The request goes out before this list is created; onSuccess appends to whatever list the
        // field refers to when the response comes back.
        listData = new ArrayList<>();
        mReceivedAdapter = new ReceivedAdapter(getContext(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setAdapter(mReceivedAdapter);

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                // Refresh goes through initData, replacing the list, adapter and loading listener
                // and requesting page one again.
                initData();
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Example: with page 1 loaded, the first load-more sends pageNum "2" with the same
                // filters and the userId captured in initData.
                mPageNumber += 1;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> map = new HashMap<>();
                map.put("id", userId);
                map.put("type", "2");
                map.put("evaluationDegree", "2");
                map.put("pageNum", mPageNumber + "");
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectTransportationInfo(map);
                // Runs as soon as the request is sent, so the footer stops before the response
                // arrives; onSuccess adds the new rows afterwards.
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
            // Dismissing first means the dialog closes even when bean is null.
            dismissLoadingDialog();
            if (bean == null) {
                return;
            }

            // The bean holds an encrypted payload that is decrypted with a fixed key and then
            // parsed; an exception anywhere below is caught at the end and stops further handling.
            String retAESModel = bean.getRetAESJsonStr();
            String retJsonStr = AESEncrypt.decrypt(retAESModel, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(retJsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectTransportationInfoListener ###### jsonObject=" + jsonObject);
                    Object code = jsonObject.get("code");
                    // An absent message becomes the text "null" through concatenation with "".
                    String message = jsonObject.get("message") + "";
                    // code.toString() throws on a missing code and parseInt throws on a
                    // non-numeric one; the catch handles both. The data branch is taken only for
                    // code 0.
                    int i = Integer.parseInt(code.toString());
                    bean.setCode(i);
                    bean.setMessage(message);
                    if (bean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // The cast unboxes, so lastPage has to parse as an Integer or the
                            // catch block is reached.
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // Items are added only while the requested page does not exceed
                            // lastPage; with lastPage 2, a load-more for page 3 adds nothing,
                            // shows the finished toast, and leaves mPageNumber at 3.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                for (int j = 0; j < list.size(); j++) {
                                    JSONObject object = (JSONObject) list.get(j);
                                    // Null entries are dropped, so fewer rows than list.size() may
                                    // be added.
                                    if (object != null) {
                                        listData.add(object);
                                    }
                                }
                                mReceivedAdapter.notifyDataSetChanged();
                                // A new click listener is set after each appended page; tapping an
                                // item sends its JSON string as the "json" extra to
                                // ReceivedEvaluateActivity.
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
                            // Checked both after appending and when past the last page, so an
                            // empty first page shows the empty-state image in place of the list.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // For a non-zero code the server message is shown in a long toast, and the
                        // list and visibility stay unchanged.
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
            // Reverses the load-more increment so the same page is requested next time: page 3
            // failing goes back to 2, and the next load-more asks for 3. The page never drops
            // below 1.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };
}
