/*
 * Shows the cargo owner's in-transit orders (request type "3") as a paged list in an
 * XRecyclerView. Each onResume calls initData, which builds a fresh presenter, list and adapter
 * and requests the first page. Pull-to-refresh repeats initData, and load-more requests the next
 * page for the same user id. Both routes report to one listener, which decrypts the AES reply,
 * appends the page's orders to the shared listData while mPageNumber is within lastPage, and
 * switches between the list and the empty-state image. mPageNumber is shared by the request, reply
 * and error paths, and the error path steps it back so the next load-more asks for the same page
 * again.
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
import com.example.androidxtbdcargoowner.adapter.TransportStatueAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectOrderListForDdztListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.details.TransportOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单界面 在途中
 */

public class TransportFragment extends BaseFragment {
    private static final String TAG = "TransportFragment";

    /**
     * Backing list handed to the adapter; the reply listener appends to whichever instance is
     * current, and initData replaces it only together with the adapter.
     */
    private ArrayList<JSONObject> listData;

    /**
     * The parent is kept in a static field, not in the argument bundle, so the latest call sets it
     * for every instance of this class; the bundle stays empty.
     */
    public static TransportFragment newInstance(OrderFragment orderFragment) {
        mOrderFragment = orderFragment;
        Bundle args = new Bundle();
        TransportFragment fragment = new TransportFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private LoginPresenter mLoginPresenter;
    private XRecyclerView mXRecyclerView;
    private TransportStatueAdapter mTransportStatueAdapter;
    private static OrderFragment mOrderFragment;
    private ImageView notMessageLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: TransportFragment 初始化");
        // The layout must contain mXRecyclerView and not_message_layout, which initView looks up.
        View view = inflater.inflate(R.layout.fragment_completed, container,false);
        initView(view);
        return view;
    }

                @Override
    public void onResume() {
        super.onResume();
                    Log.d(TAG, "onResume: TransportFragment 出现了");
        // Reloads from page 1 each time the fragment resumes, so the list and adapter are rebuilt
        // on every return to the screen.
        initData();
    }

    private void initView(View view) {
        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.mXRecyclerView);
        notMessageLayout = view.findViewById(R.id.not_message_layout);
    }

    /**
     * Page last requested: initData and onRefresh set it to 1, onLoadMore raises it, onError
     * lowers it, and onSuccess compares it with the server's lastPage.
     */
    private int mPageNumber = 1;
    public void initData(){
        // A new presenter is made on each call and given the listener, so replies to both
        // first-page and load-more requests arrive in mSelectOrderListForDdztListener.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate(); // 界面控制给予P层
        mLoginPresenter.setSelectOrderListForDdztListener(mSelectOrderListForDdztListener);
        // Dismissed in both onSuccess and onError.
        showLoadingDialog();
        mPageNumber = 1;
        final String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("tyQualificationId", userId);
        // 订单类型
        map.put("type", "3");
        // The first request takes its page number from Constants.PAGE_NUMBER rather than from
        // mPageNumber.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectOrderListForDdzt(map);


        // A fresh list and adapter drop any rows loaded before, so a refresh starts from an empty
        // list.
        listData = new ArrayList<>();
        mTransportStatueAdapter = new TransportStatueAdapter(getActivity(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mTransportStatueAdapter);

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                initData();
                // Called as soon as initData returns rather than from the reply listener.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // The page is advanced before the request; if it fails, onError moves it back,
                // e.g. a failed page 3 returns to 2.
                mPageNumber+=1;
                Map<String, String> map = new HashMap<>();
                map.put("tyQualificationId", userId);
                // 订单类型
                map.put("type", "3");
                map.put("pageNum", ""+mPageNumber);
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectOrderListForDdzt(map);
                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    /** 订单列表 监听*/
    private SelectOrderListForDdztListener mSelectOrderListForDdztListener = new SelectOrderListForDdztListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
                    // A null bean returns after the dialog is already dismissed, leaving the list
                    // as it was.
                    if (jsonDataBean == null)return;
            String jsonData = jsonDataBean.getRetAESJsonStr();
            String key = "CargoOwnerKey16b";
            String decrypt = AESEncrypt.decrypt(jsonData, key);
            try{
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toJSONString());
                    // A missing code makes toString throw, which lands in the catch block and is
                    // only logged.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));
                    if (jsonDataBean.getCode() == 0){
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null){
                            // 判断是否最后一页
                            int lastPage = (Integer) data.get("lastPage");
                            JSONArray jsonArray = data.getJSONArray("list");
                            // With lastPage 3, pages 1 to 3 are appended; a load-more reaching
                            // page 4 appends nothing and shows the finished toast, while
                            // mPageNumber stays at 4.
                            if (mPageNumber<=lastPage){
                                Log.d(TAG, "onSuccess: list=" + jsonArray.size());
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject o = (JSONObject) jsonArray.get(i);
                                    // Null entries in the page are skipped.
                                    if (o != null){
                                        listData.add(o);
                                    }
                                }
                                mTransportStatueAdapter.notifyDataSetChanged();
                                // The click listener is set again after each appended page; a
                                // click opens the details screen with the row's JSON as the "json"
                                // extra.
                                mTransportStatueAdapter.setOnItemClickListener(new TransportStatueAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        if (jsonObject != null){
                                            Intent intent = new Intent(getActivity(), TransportOrderDetailsActivity.class);
                                            intent.putExtra("json", jsonObject.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }

                            // The check uses the whole accumulated list, so an empty later page
                            // keeps earlier rows visible.
                            if (listData.size() == 0){
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            }else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        new CustomToast(getContext(), "" + jsonDataBean.getMessage(),  Toast.LENGTH_LONG).showToast();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.d(TAG, "onSuccess: e=" + e.getMessage());
            }
        }
        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            // Only pages after the first are rolled back, so a failed first request leaves
            // mPageNumber at 1.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };
}
