/*
 * Shows a paged list of orders requested with type "2", and rebuilds it from page one each time
 * the fragment resumes. onResume calls initData, which builds a new presenter, registers the
 * listener, sends the first-page request and attaches a fresh empty list and adapter.
 * Pull-to-refresh reruns initData, and load-more asks for the next page. Replies reach
 * mSelectOrderListForDdztListener, which decrypts and parses them, appends rows while the page is
 * within lastPage, and switches between the list and the empty-state image. mPageNumber is shared
 * by both sides, so each reply is checked against whatever page the counter holds when it is
 * handled.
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
import com.example.androidxtbdcargoowner.adapter.PendOrdersStatueAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectOrderListForDdztListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.details.PendOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PendOrdersFragment extends BaseFragment {
    private static final String TAG = "PendOrdersFragment";
    private XRecyclerView mXRecyclerView;
    private ArrayList<JSONObject> listData;
    private PendOrdersStatueAdapter mPendOrdersStatueAdapter;
    /**
     * Static, so every instance shares one reference, and each newInstance call replaces it for
     * all of them.
     */
    private static OrderFragment mOrderFragment;
    private LoginPresenter mLoginPresenter;
    /**
     * Page counter: initData and refresh set it to 1, load-more raises it before sending, and
     * onError lowers it when it is above 1.
     */
    private int mPageNumber = 1;

    private ImageView notMessageLayout;

    /**
     * The argument bundle is empty; the only input is the OrderFragment, which goes into the
     * static field.
     */
    public static PendOrdersFragment newInstance(OrderFragment orderFragment) {
        mOrderFragment = orderFragment;
        Bundle bundle = new Bundle();
        PendOrdersFragment fragment = new PendOrdersFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: PendOrdersFragment 初始化");
        // The layout must provide the mXRecyclerView and not_message_layout ids that initView
        // looks up.
        View view = inflater.inflate(R.layout.fragment_completed,container,false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: PendFragment 出现了");
        // Because initData runs on every resume, coming back to this screen drops the loaded pages
        // and starts again from page one.
        initData();
    }

    private void initView(View view) {
        mXRecyclerView = view.findViewById(R.id.mXRecyclerView);
        notMessageLayout = view.findViewById(R.id.not_message_layout);
    }

    public void initData() {
        // A new presenter is built on every call, so each resume and each refresh gets its own
        // instance.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        //创建监听
        mLoginPresenter.setSelectOrderListForDdztListener(mSelectOrderListForDdztListener);

        showLoadingDialog();
        mPageNumber = 1;
        String userId = SpUtils.getString(getActivity(),"userId");

        Map<String, String> params = new HashMap<>();
        params.put("tyQualificationId", userId);
        params.put("type", "2");
        // The first page sends Constants.PAGE_NUMBER, while load-more sends mPageNumber as a
        // string.
        params.put("pageNum", Constants.PAGE_NUMBER);
        params.put("pageSize", Constants.PAGE_SIZE);

        mLoginPresenter.selectOrderListForDdzt(params);

        // The request is sent before this list is created, so the listener appends to whatever
        // list the field holds when the reply is handled.
        listData = new ArrayList<>();

        mPendOrdersStatueAdapter = new PendOrdersStatueAdapter(getActivity(),listData);

        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mPendOrdersStatueAdapter);
        // The listener captures the userId read in this call, and load-more requests reuse it.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                initData();
                // Called as soon as initData returns, not from the response listener.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Example: after page 1 loads with lastPage 1, load-more sets the counter to 2,
                // and the reply fails the mPageNumber <= lastPage check, so the toast appears.
                mPageNumber += 1;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);

                Map<String, String> paramsLoad = new HashMap<>();
                paramsLoad.put("tyQualificationId", userId);
                paramsLoad.put("type", "2");
                paramsLoad.put("pageNum", mPageNumber + "");
                paramsLoad.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectOrderListForDdzt(paramsLoad);

                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Handles every reply from selectOrderListForDdzt for this fragment, both the first page and
     * later pages.
     */
    private SelectOrderListForDdztListener mSelectOrderListForDdztListener = new SelectOrderListForDdztListener() {
        @Override
        public void onSuccess(JsonDataBean result) {
            dismissLoadingDialog();
            if (result == null) {
                return;
            }

            // The payload arrives encrypted in retAESJsonStr and is decrypted before parsing.
            // Exceptions from parsing or casting below end in the catch at the bottom.
            String retAESJsonStr = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(retAESJsonStr);

                if (jsonObject != null) {
                    // The code in the decrypted JSON overwrites the bean's code. A missing "code"
                    // key throws, which the catch handles.
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage(jsonObject.get("message") + "");

                    if (result.getCode() == 0) {
                        JSONObject dataObject = (JSONObject) jsonObject.get("data");

                        if (dataObject != null) {
                            // The cast works only if lastPage parsed as an Integer; any other type
                            // throws into the catch.
                            int lastPage = (int) dataObject.get("lastPage");
                            JSONArray list = dataObject.getJSONArray("list");

                            // Example: with mPageNumber 3 and lastPage 2, nothing is appended and
                            // only the all-loaded toast is shown.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject o = (JSONObject) list.get(i);

                                    if (o != null) {
                                        listData.add(o);
                                    }
                                }
                                mPendOrdersStatueAdapter.notifyDataSetChanged();

                                // The click listener is set again after each appended page. Every
                                // row opens PendOrderDetailsActivity and passes its JSON as the
                                // "json" extra.
                                mPendOrdersStatueAdapter.setOnItemClickListener(new PendOrdersStatueAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject object) {
                                        if (object == null) {
                                            return;
                                        }

                                        // ddzt is only logged here; the screen opened does not
                                        // depend on its value.
                                        int ddzt = (int) object.get("ddzt");
                                        Log.d(TAG, "OnItemClick: ddzt="+ddzt);

                                            Intent intent = new Intent(getActivity(),PendOrderDetailsActivity.class);
                                            intent.putExtra("json",object.toJSONString());
                                            startActivity(intent);
                                    }
                                });
                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }

                            //是否有数据
                            if (listData.size() == 0) {
                                // Runs after every code 0 reply that has a data object, including
                                // the all-loaded branch, so an empty first page shows the image
                                // instead of the list.
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (result.getCode() == 17) {
                        // Only code 17 shows a message; other non-zero codes are dropped silently.
                        String errMsg = (String) jsonObject.get("errMsg");
                        Log.d(TAG, "onSuccess: errMsg="+errMsg);

                        new CustomToast(getContext(), "" + errMsg, Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onSuccess: e=" + e.getMessage());
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();

            new CustomToast(getContext(), "" + result, Toast.LENGTH_SHORT).showToast();
            // Undoes the increment from onLoadMore so the next load-more asks for the same page.
            // Example: a failed request for page 3 leaves the counter at 2; page 1 is never
            // lowered.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };
}
