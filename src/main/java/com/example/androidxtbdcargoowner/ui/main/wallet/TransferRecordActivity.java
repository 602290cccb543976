/*
 * Loads the current user's payment records once and lists them in an XRecyclerView. initData
 * creates a LoginPresenter, registers the reply listener, builds the adapter over listData, then
 * shows a loading dialog and sends the request with the stored userId. The reply is decrypted and
 * its code copied into the bean. On code 0 the records are appended and the empty placeholder
 * toggled; otherwise the message is toasted. Tapping a record passes it as a JSON string in the
 * "json" extra to TransferDetailsActivity.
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
import com.example.androidxtbdcargoowner.adapter.TransferRecordAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectPaymentRecordsListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付/转账记录: the current user's payment and transfer records; tapping one opens
 * TransferDetailsActivity with that record as JSON.
 */
public class TransferRecordActivity extends BaseActivity {

    private static final String TAG = "TransferRecordActivity";
    private LoginPresenter mLoginPresenter;
    private TextView tv_back;
    private ImageView notMessageLayout;
    private XRecyclerView mXRecyclerView;
    /**
     * Shared by the adapter and the reply listener. It is only appended to, and the single request
     * fills it.
     */
    private List<JSONObject> listData;
    private TransferRecordAdapter mTransferRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        // initView must run before initData, which configures mXRecyclerView and shows data in the
        // views.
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
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        // The listener is registered before the request below is sent.
        mLoginPresenter.setSelectPaymentRecordsListener(mSelectPaymentRecordsListener);

        listData = new ArrayList<>();
        mTransferRecordAdapter = new TransferRecordAdapter(TransferRecordActivity.this, listData);
        mTransferRecordAdapter.setOnItemClickListener(new TransferRecordAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(JSONObject jsonObject) {
                Intent intent = new Intent(getApplicationContext(), TransferDetailsActivity.class);
                // The record is serialised back to a JSON string, because extras carry the record
                // as text.
                intent.putExtra("json", jsonObject.toJSONString());
                startActivity(intent);
            }
        });
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(TransferRecordActivity.this));
        mXRecyclerView.setAdapter(mTransferRecordAdapter);
        // Refresh and load-more only end their indicators and never send a new request.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mXRecyclerView.loadMoreComplete();
            }
        });

        // The dialog is closed at the start of both onSuccess and onError.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", SpUtils.getString(TransferRecordActivity.this, "userId"));
        mLoginPresenter.selectPaymentRecords(params);
    }

    private SelectPaymentRecordsListener mSelectPaymentRecordsListener = new SelectPaymentRecordsListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            // A null bean returns right after the dialog is dismissed.
            if (jsonDataBean == null) {
                return;
            }
            // The reply body is decrypted before parsing. Any parse error or non-numeric code is
            // caught below and only printed.
            String decryptRes = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(decryptRes);
                if (jsonObject != null) {
                    // The code and message are copied into the bean, and the branch below reads
                    // them from there. A missing message becomes the text null.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    if (jsonDataBean.getCode() == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                listData.add(jsonArray.getJSONObject(i));
                            }
                            mTransferRecordAdapter.notifyDataSetChanged();
                        }
                        // The placeholder and the list are shown opposite to each other: with zero
                        // rows only the placeholder is visible.
                        notMessageLayout.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
                        mXRecyclerView.setVisibility(listData.size() == 0 ? View.GONE : View.VISIBLE);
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
            // A failed request is logged and its text is shown as a short toast.
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };
}
