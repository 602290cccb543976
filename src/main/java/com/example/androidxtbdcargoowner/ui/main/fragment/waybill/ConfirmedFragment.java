/*
 * Shows a paged, pull-to-refresh list of orders requested with type "4" and opens
 * ConfirmedOrderDetailsActivity for any tapped row. onResume runs initData each time, which
 * creates a new LoginPresenter, list and adapter and requests the first page. Refresh calls
 * initData again, while load-more requests the following page. mSelectOrderListForDdztListener
 * decrypts and parses each reply, appends the rows and toggles the empty-state image. mPageNumber
 * links both sides: load-more raises it before sending, onSuccess checks it against lastPage, and
 * onError lowers it.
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
import com.example.androidxtbdcargoowner.adapter.ConfirmedStatueAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectOrderListForDdztListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.details.ConfirmedOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfirmedFragment extends BaseFragment {
    private static final String TAG = "ConfirmedFragment";
    private XRecyclerView mXRecyclerView;
    private ImageView notMessageLayout;
    private ArrayList<JSONObject> listData;
    private LoginPresenter mLoginPresenter;
    /**
     * Static, so the OrderFragment passed to the latest newInstance call is shared by all
     * instances.
     */
    private static OrderFragment mOrderFragment;
    private ConfirmedStatueAdapter mConfirmedStatueAdapter;
    /**
     * Page of the most recent request; the reply handler reads it to decide whether to append.
     */
    private int mPageNumber = 1;
    /**
     * Saves the given OrderFragment in the static field and returns a fragment with an empty
     * argument Bundle.
     */
    public static ConfirmedFragment newInstance(OrderFragment mFragment) {

        mOrderFragment = mFragment;
        Bundle args = new Bundle();
        ConfirmedFragment fragment = new ConfirmedFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ToBeConfirmedFragment 初始化");
        View mView = inflater.inflate(R.layout.fragment_completed, container,false);
        initView(mView);
        return mView;
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ToBeConfirmedFragment 出现了");
        // Every resume reloads from the first page, discarding rows already shown.
        initData();
    }
    private void initView(View mView) {
        mXRecyclerView =  (XRecyclerView) mView.findViewById(R.id.mXRecyclerView);
        // initData uses both views, so this must run before it; onCreateView does so ahead of
        // onResume.
        notMessageLayout = (ImageView) mView.findViewById(R.id.not_message_layout);
    }
    public void initData() {
        // Each call creates and registers a new presenter, since initData runs on every resume and
        // refresh.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectOrderListForDdztListener(mSelectOrderListForDdztListener);
        showLoadingDialog();
        // Reset for the first page, though the request below sends Constants.PAGE_NUMBER, not this
        // counter.
        mPageNumber =1;
        // Kept for onLoadMore, which reuses this id for every later page.
        String userId = (String) SpUtils.getString(getActivity(), "userId");
        final Map<String, String> map = new HashMap();
        map.put("tyQualificationId", userId);
        map.put("type", "4");
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectOrderListForDdzt(map);
        // New list and adapter each time, which empties the screen on refresh and resume.
        listData = new ArrayList();
        mConfirmedStatueAdapter = new ConfirmedStatueAdapter(getActivity(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mConfirmedStatueAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                initData();
                // Called as soon as the request is issued, not when a reply arrives.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Raised before sending, so a reply is checked against the page it answers; from 2
                // it sends pageNum "3", and onError brings it back to 2 on failure.
                mPageNumber=mPageNumber+1;
                Log.d(TAG, "onLoadMore: mPageNumber="+mPageNumber);
                Map<String, String> map = new HashMap();
                map.put("tyQualificationId", userId);
                map.put("type", "4");
                map.put("pageNum", mPageNumber + "");
                map.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectOrderListForDdzt(map);
                // Ends the load-more state straight away, before the reply is handled.
                mXRecyclerView.loadMoreComplete();
            }
        });
    }
    private SelectOrderListForDdztListener mSelectOrderListForDdztListener = new SelectOrderListForDdztListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // Closed before any checks so a null bean or a parse failure still removes the dialog.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String AESString = jsonDataBean.getRetAESJsonStr();
            // A decrypted text that does not parse to an object stops at the null check or in the
            // catch block, leaving the list as it was.
            String decrypt = AESEncrypt.decrypt(AESString, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject="+jsonObject.toJSONString());
                    // A missing code throws NullPointerException and a non-number
                    // NumberFormatException, both handled by the catch below.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // The cast needs an Integer; any other type or a missing key throws
                            // and is caught before rows are added.
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // Appends only for requested pages up to lastPage: with lastPage 2, a
                            // request for page 3 shows the finished toast, adds nothing and keeps
                            // mPageNumber at 3.
                            if (mPageNumber <=lastPage) {
                                Log.d(TAG, "onSuccess: list="+list.size());
                                //封装一个集合
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject o = (JSONObject) list.get(i);
                                    if (o != null) {
                                        listData.add(o);
                                    }
                                }
                                mConfirmedStatueAdapter.notifyDataSetChanged();
                                // Reattached after each appended page; every non-null tapped row
                                // opens the details screen with the row as a JSON string under
                                // "json".
                                mConfirmedStatueAdapter.setOnItemClickListener(new ConfirmedStatueAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        if(jsonObject!=null){
                                            Log.d(TAG, "OnItemClick: 待确认详情页面");
                                            Intent intent = new Intent(getActivity(), ConfirmedOrderDetailsActivity.class);
                                            intent.putExtra("json",jsonObject.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }else{
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }
                            // Checked after either branch, so an empty first reply shows the
                            // empty-state image instead of the list.
                            if (listData.size()==0){
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            }else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (jsonDataBean.getCode() == 17) {
                        String errMsg = (String) jsonObject.get("errMsg");
                        Log.d(TAG, "onSuccess: errMsg=" +errMsg);
                        CustomToast toast = new CustomToast(getContext(), errMsg + "", Toast.LENGTH_LONG);
                        toast.showToast();
                    }
                }
            }catch (Exception e){
                // Logged only; rows added before the exception remain and the dialog is already
                // dismissed.
                e.printStackTrace();
                Log.d(TAG, "onSuccess: e="+e.getMessage());

            }
        }
        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            // Rolls back the load-more increment before the toast, so retrying asks for the same
            // page; page 1 stays as is.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
            dismissLoadingDialog();
            CustomToast toast = new CustomToast(getContext(), result + "", Toast.LENGTH_SHORT);
            toast.showToast();
        }
    };
}
