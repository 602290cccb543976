/*
 * Shows the signed-in user's recharge and withdrawal records in a list. onCreate binds the views,
 * then initData wires a LoginPresenter to mSelectRechargeWithDrawListener, attaches an adapter
 * built over listData and requests the records for the saved userId while a loading dialog shows.
 * The listener decrypts the reply, appends each record to listData, refreshes the adapter and
 * switches between the list and the empty-state image depending on whether listData holds
 * anything. Tapping a record opens WithdrawalDetailsActivity with that record as JSON text.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.RechargeRecordAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectRechargeWithDrawListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeRecordActivity extends BaseActivity {

    private static final String TAG = "RechargeRecordActivity";
    private LoginPresenter mLoginPresenter;
    private TextView tv_back;
    private ImageView notMessageLayout;
    private XRecyclerView mXRecyclerView;
    /**
     * Filled by the success listener, which appends rows and then calls notifyDataSetChanged on
     * the adapter built over this list; its size also decides whether the empty-state image or the
     * list is shown.
     */
    private List<JSONObject> listData;
    private RechargeRecordAdapter mRechargeRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        // initView must run before initData, because initData configures mXRecyclerView, which is
        // only found in initView.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        notMessageLayout = findViewById(R.id.not_message_layout);
        mXRecyclerView = findViewById(R.id.mXRecyclerView);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Log.d(TAG, "initData: ");
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        // The listener is registered here, before selectRechargeWithDrawal is called at the end of
        // this method, so the reply has a handler when it arrives.
        mLoginPresenter.setSelectRechargeWithDrawListener(mSelectRechargeWithDrawListener);

        listData = new ArrayList<>();
        mRechargeRecordAdapter = new RechargeRecordAdapter(RechargeRecordActivity.this, listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(RechargeRecordActivity.this));
        mXRecyclerView.setAdapter(mRechargeRecordAdapter);

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 11111111111");
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 22222222222");
                mXRecyclerView.loadMoreComplete();
            }
        });

        // The dialog is dismissed in both onSuccess and onError of the listener.
        showLoadingDialog();
        // Reads the id saved under userId; it is the only request parameter, sent under the key
        // id.
        String id = SpUtils.getString(RechargeRecordActivity.this, "userId");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        Log.d(TAG, "initData: map=" + params.toString());
        mLoginPresenter.selectRechargeWithDrawal(params);
    }

    private SelectRechargeWithDrawListener mSelectRechargeWithDrawListener = new SelectRechargeWithDrawListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            // A null bean ends here after the dialog is already dismissed, leaving the list and
            // the empty-state views as they were.
            if (jsonDataBean == null) {
                return;
            }
            String p = "CargoOwnerKey16b";
            String res = jsonDataBean.getRetAESJsonStr();
            // The reply carries its JSON as an AES-encrypted string in retAESJsonStr, which is
            // decrypted with the key in p before it is parsed.
            String decryptRes = AESEncrypt.decrypt(res, p);
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptRes);
                if (jsonObject != null) {
                    Log.e(TAG, "onSuccess: mSelectRechargeWithDrawListener ###jsonObject=" + jsonObject.toJSONString());
                    // Copies the server's code and message into the bean; a missing code makes
                    // toString throw, the catch below only prints the trace, and nothing is shown
                    // to the user.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    // Code 0 means the records came back; any other code shows the server message
                    // as a long toast.
                    if (jsonDataBean.getCode() == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            // Each element is cast to JSONObject and null entries are skipped;
                            // rows are appended to listData, not put in place of earlier ones.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject object = (JSONObject) jsonArray.get(i);
                                if (object != null) {
                                    listData.add(object);
                                }
                            }
                            mRechargeRecordAdapter.notifyDataSetChanged();

                            // The click handler is set only when a data array came back; it passes
                            // the tapped record to the details screen as JSON text under the json
                            // extra.
                            mRechargeRecordAdapter.setOnItemClickListener(new RechargeRecordAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(JSONObject jsonObject) {
                                    if (jsonObject != null) {
                                        Log.d(TAG, "onItemClick: jsonObject=" + jsonObject);
                                        Intent intent = new Intent(getApplicationContext(), WithdrawalDetailsActivity.class);
                                        intent.putExtra("json", jsonObject.toJSONString());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }

                        // Runs for every code-0 reply, including one with no data array: with zero
                        // rows the empty-state image replaces the list, otherwise the list is
                        // shown.
                        if (listData.size() == 0) {
                            notMessageLayout.setVisibility(View.VISIBLE);
                            mXRecyclerView.setVisibility(View.GONE);
                        } else {
                            notMessageLayout.setVisibility(View.GONE);
                            mXRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        new CustomToast(getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            // The error text is shown as a short toast; appending "" turns a null result into the
            // text null.
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };

}
