/*
 * Lists invoicing records for the user saved under "userId", fetched page by page through
 * LoginPresenter with tykpStatus "2", in an XRecyclerView with pull-to-refresh and load-more. Each
 * onResume resets the page to 1 and runs initData, which starts a new presenter, registers the
 * listener, sends the first request and installs a fresh empty list and adapter. The listener
 * decrypts each reply and appends the rows of data.list to listData while mPageNumber is within
 * lastPage. It then switches between the list and the not_message_layout image depending on
 * whether any rows are held. mPageNumber is shared by the load-more handler, which raises it, and
 * onError, which lowers it again.
 */
package com.example.androidxtbdcargoowner.ui.main.invoce.fragment;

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
import com.example.androidxtbdcargoowner.adapter.InvoicedAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectTyInvoicingByOrderInfoListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoicedFragment extends BaseFragment {

    private final static String TAG = "InvoicedFragment";



    private XRecyclerView mXRecyclerView;
    private ImageView notMessageLayout;
    private InvoicedAdapter mInvoicedAdapter;
    private List<JSONObject> listData;
    private LoginPresenter mLoginPresenter;
    /**
     * Page asked for by the latest load-more, and the value the listener compares with lastPage;
     * starts at 1.
     */
    private int mPageNumber = 1;//分页条件

    /**
     * Attaches an empty argument bundle; no values are passed in.
     */
    public static InvoicedFragment newInstance() {
        Bundle bundle = new Bundle();
        InvoicedFragment mInvoicedFragment = new InvoicedFragment();
        mInvoicedFragment.setArguments(bundle);
        return mInvoicedFragment;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_completed; initView only looks up views, and loading waits for
        // onResume.
        final View view = inflater.inflate(R.layout.fragment_completed, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        notMessageLayout = (ImageView) view.findViewById(R.id.not_message_layout);
        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.mXRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Resetting to 1 keeps the listener's lastPage check and later load-more requests counting
        // from the first page, matching the new empty list that initData creates.
        mPageNumber = 1;
        initData();
    }

    private void initData() {
        // Each call builds and starts a new presenter and registers the listener on it before the
        // request goes out, so the reply reaches mSelectTyInvoicingByOrderInfoListener.
        mLoginPresenter = new  LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectTyInvoicingByOrderInfoListener(mSelectTyInvoicingByOrderInfoListener);
        showLoadingDialog();
        String userId = SpUtils.getString(getActivity(), "userId");//userId 用户id = tyQualificationId
        Map<String, String> params = new HashMap<>();
        params.put("tyQualificationId",userId);
        params.put("tykpStatus","2");
        // The first request takes its page from Constants.PAGE_NUMBER, not from mPageNumber; later
        // pages use mPageNumber in onLoadMore.
        params.put("pageNum", Constants.PAGE_NUMBER);//分页参数
        params.put("pageSize", Constants.PAGE_SIZE);
        mLoginPresenter.selectTyInvoicingByOrderInfo(params);

        // listData and the adapter are replaced on every call, so rows shown earlier are dropped
        // and the listener appends into this new list.
        listData = new ArrayList<>();
        mInvoicedAdapter = new InvoicedAdapter(getActivity(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setAdapter(mInvoicedAdapter);


        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                // Refresh resets the page and rebuilds everything through initData;
                // refreshComplete is called as soon as initData returns, not when the listener
                // handles the reply.
                mPageNumber = 1;
                initData();
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Example: after the first page, mPageNumber goes from 1 to 2 and pageNum "2" is
                // sent; if that request fails, onError lowers it back to 1, so the next load-more
                // asks for page 2 again.
                mPageNumber++;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> params = new HashMap<>();
                params.put("tyQualificationId",userId);
                params.put("tykpStatus","2");
                params.put("pageNum", mPageNumber + "");//分页参数
                params.put("pageSize", Constants.PAGE_SIZE);
                mLoginPresenter.selectTyInvoicingByOrderInfo(params);
                // Called once the request call returns; rows are appended separately by the
                // listener.
                mXRecyclerView.loadMoreComplete();
            }
        });

    }


    /**
     * 多运单开票信息
     */
    private SelectTyInvoicingByOrderInfoListener mSelectTyInvoicingByOrderInfoListener = new SelectTyInvoicingByOrderInfoListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // The dialog is dismissed first, so it closes even when the bean is null or parsing
            // throws.
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            //解密
            String KEY = "CargoOwnerKey16b";
            // The payload arrives as an AES-encrypted string, is decrypted with the fixed key
            // above and is then parsed as JSON.
            String jsonStr = jsonDataBean.getRetAESJsonStr();
            String result = AESEncrypt.decrypt(jsonStr, KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject != null) {
                    Log.d(TAG, " mSelectTyInvoicingByOrderInfoListener ### onSuccess: jsonObject=" + jsonObject.toJSONString());
                    // code and message from the decrypted JSON are copied back into the bean; if
                    // the code field is missing, toString throws, the catch below swallows it, and
                    // the list stays unchanged.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    if (0 == jsonDataBean.getCode()) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if(data!=null){
                            // lastPage is cast straight to int, so it must arrive as an integer
                            // value; any other type throws into the catch.
                            int lastPage = (int) data.get("lastPage");
                            JSONArray list = data.getJSONArray("list");
                            // Rows are appended only while the page is within lastPage: with
                            // lastPage 3, pages 1 to 3 add rows and page 4 shows the toast
                            // instead. Null entries in list are skipped.
                            if (mPageNumber <= lastPage) {
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject object = (JSONObject) list.get(i);
                                    if (object != null) {
                                        listData.add(object);
                                    }
                                }
                                mInvoicedAdapter.notifyDataSetChanged();
                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }
                            // The empty-state image replaces the list only when no rows are held
                            // at all; an empty later page leaves earlier rows visible.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String throwable) {
            dismissLoadingDialog();
            Log.e(TAG, "mSelectTyInvoicingByOrderInfoListener ### onError: " + throwable);
            if (getContext() != null) {
                Toast.makeText(getContext(), throwable, Toast.LENGTH_SHORT).show();
            }
            if (mPageNumber > 1) {
                mPageNumber--;
            }
        }
    };


}
