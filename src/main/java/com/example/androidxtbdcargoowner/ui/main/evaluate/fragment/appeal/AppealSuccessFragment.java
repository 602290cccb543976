/*
 * Lists the signed-in user's appeals that succeeded (appealResult 2), one page at a time, in an
 * XRecyclerView. onResume calls initData, which makes a new presenter, sets mPageNumber back to 1,
 * sends the first page request, and gives the recycler a new empty list and adapter. Refresh runs
 * initData again, and load-more raises the page number before asking. The listener decrypts each
 * reply, appends items while the page is within lastPage, and shows either the list or the empty
 * image. Requests and replies share listData and mPageNumber.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.appeal;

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
import com.example.androidxtbdcargoowner.adapter.AppealAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectTransportationInfoListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.evaluate.AppealEvaluateActivity;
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
 * Description:申诉成功
 */
public class AppealSuccessFragment extends BaseFragment {
    private static final String TAG = "AppealSuccessFragment";
    /**
     * Assigned in initView; before onCreateView it is null, and both initData and the listener use
     * it.
     */
    private XRecyclerView mXRecyclerView;
    private ImageView notMessageLayout;
    private AppealAdapter mAppealAdapter;
    /**
     * The list the adapter displays. Replies add items to it in place, and initData replaces it
     * with an empty one.
     */
    private List<JSONObject> listData;
    /**
     * 分页显示的页数
     */
    private int mPageNumber = 1;
    /**
     * The field's name matches its type. In LoginPresenter.onCreate() and similar calls the bare
     * name is this field, so the declaration writes the type with its package.
     */
    private com.example.androidxtbdcargoowner.precenter.LoginPresenter LoginPresenter;

    /**
     * The fragment reads no arguments, so the Bundle it sets is empty.
     */
    public static AppealSuccessFragment newInstance() {
        Bundle args = new Bundle();
        AppealSuccessFragment fragment = new AppealSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView finds not_message_layout and mXRecyclerView inside the fragment_message_order
        // layout.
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
        Log.d(TAG, "onResume: ");
        // Runs on every resume, so the screen reloads from page 1 each time it comes back into
        // view.
        initData();
    }

    private void initData() {
        // A fresh presenter is made on each call, wired to mSelectTransportationInfoListener.
        LoginPresenter = new LoginPresenter(getContext());
        LoginPresenter.onCreate();
        LoginPresenter.setSelectTransportationInfoListener(mSelectTransportationInfoListener);
        // Closed by dismissLoadingDialog in either callback.
        showLoadingDialog();
        // The reply to this request is checked as page 1.
        mPageNumber = 1;
        String userId = SpUtils.getString(getActivity(), "userId");
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("type", "3");
        //appealResult 2：成功
        map.put("appealResult", "2");
        // The first page number comes from Constants.PAGE_NUMBER instead of mPageNumber.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        LoginPresenter.selectTransportationInfo(map);

        // The list is swapped after the request goes out; the reply writes into whichever list is
        // current when it arrives.
        listData = new ArrayList<>();
        mAppealAdapter = new AppealAdapter(getContext(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mXRecyclerView.setAdapter(mAppealAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                // Resets to page 1 and rebuilds the list and adapter through initData.
                initData();
                // The indicator stops as soon as the request is sent, not when the reply arrives.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Example: page 1 is shown, so this asks for 2. If lastPage is 2, those items are
                // added. The next request asks for 3, and the reply check refuses it.
                mPageNumber = mPageNumber + 1;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
                Map<String, String> map = new HashMap<>();
                map.put("id", userId);
                map.put("type", "3");
                //appealResult 2：成功
                map.put("appealResult", "2");
                map.put("pageNum", mPageNumber + "");
                map.put("pageSize", Constants.PAGE_SIZE);
                LoginPresenter.selectTransportationInfo(map);
                // Clears the load-more indicator before any reply comes back.
                mXRecyclerView.loadMoreComplete();

            }
        });
    }


    /**
     * One listener serves the first load, refresh and load-more, and compares every reply against
     * the current mPageNumber.
     */
    private SelectTransportationInfoListener mSelectTransportationInfoListener = new SelectTransportationInfoListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (jsonDataBean == null) {
                return;
            }
            String retAESJsonStr = jsonDataBean.getRetAESJsonStr();
            //解密密钥
            String Key = "CargoOwnerKey16b";
            // Turns the encrypted reply text into JSON text with the fixed key before parsing.
            String decrypt = AESEncrypt.decrypt(retAESJsonStr, Key);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mSelectTransportationInfoListener ###### jsonObject=" + jsonObject);
                    // Throws when code is absent, so control goes to the catch and nothing
                    // updates.
                    int code = Integer.parseInt(jsonObject.get("code").toString());
                    // Copies the decrypted code and message onto the bean, and the checks below
                    // read them back from it.
                    jsonDataBean.setCode(code);
                    String message = jsonObject.get("message") + "";
                    jsonDataBean.setMessage(message);
                    // A non-zero code skips the list and shows the server's message in a long
                    // toast.
                    if (jsonDataBean.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // Expects an integer lastPage; any other type throws into the catch.
                            int lastPage = (int) data.get("lastPage");
                            //订单list json数组
                            JSONArray listMsg = data.getJSONArray("list");
                            // Example: mPageNumber 2 with lastPage 2 appends the items, while
                            // mPageNumber 3 with lastPage 2 appends nothing and shows "已经加载完成".
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + listMsg.size());
                                for (int i = 0; i < listMsg.size(); i++) {
                                    JSONObject msgList = (JSONObject) listMsg.get(i);
                                    if (msgList != null) {
                                        listData.add(msgList);
                                    }
                                }
                                mAppealAdapter.notifyDataSetChanged();
                                // Set again on every accepted page; a tap sends the item's JSON
                                // text as the "json" extra to AppealEvaluateActivity.
                                mAppealAdapter.setOnItemClickListener(new AppealAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            Intent intent = new Intent(getActivity(), AppealEvaluateActivity.class);
                                            intent.putExtra("json", jsonObject.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });


                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
                            }

                            // Checked after either branch, so an empty list shows
                            // not_message_layout and hides the recycler.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        new CustomToast(getContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                // Parse and cast errors are only printed; the list and visibility are left as they
                // were.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result=" + result);
            // Takes back the increment from a failed load-more so the same page is requested next
            // time. Page 1 is never lowered.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };

}
