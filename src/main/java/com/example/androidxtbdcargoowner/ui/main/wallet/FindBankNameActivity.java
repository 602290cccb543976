/*
 * Fetches a list of banks through WalletPresenter, shows it in an XRecyclerView, filters it as the
 * user types, and hands the tapped bank back as a sticky EventBus MessagePank before closing.
 * onCreate finds the views first. initData then registers the callback and sends the request. The
 * reply arrives in mSelectPfbankCwdzView.onSuccess, which decrypts the payload, reads code,
 * message and data, shows the full list and only then attaches the text watcher. The watcher swaps
 * adapters: a FindBankNameAdapter2 over the matches on each change, and a fresh
 * FindBankNameAdapter over everything once the text is empty.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.FindBankNameAdapter;
import com.example.androidxtbdcargoowner.adapter.FindBankNameAdapter2;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.JsonToPfbankBean;
import com.example.androidxtbdcargoowner.event.MessagePank;
import com.example.androidxtbdcargoowner.listener.SelectPfbankCwdzView;
import com.example.androidxtbdcargoowner.precenter.WalletPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindBankNameActivity extends BaseActivity {

    private static final String TAG = "FindBankNameActivity";
    private TextView tv_back;
    private WalletPresenter mWalletPresenter;
    private EditText edittext_bank_name;
    private XRecyclerView xRecyclerView;
    private FindBankNameAdapter mFindBankNameAdapter;

    /**
     * Receives the presenter's result for the bank request, so initData must set it on the
     * presenter before calling selectPfbankCwdz.
     */
    private SelectPfbankCwdzView mSelectPfbankCwdzView = new SelectPfbankCwdzView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean == null) {
                return;
            }
            // The reply body is an AES string that is decrypted with a fixed key string. Any
            // exception from here to the list setup lands in the catch block, where it is only
            // printed and the screen stays empty.
            String json = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject);
                    // The code is read through toString and parseInt, so a reply without a code
                    // key throws and ends in the catch block.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(jsonObject.get("message") + "");
                    // Zero means success and the data is shown. Any other code shows the server
                    // message in a long toast.
                    if (jsonDataBean.getCode() == 0) {
                        //  请求成功
                        String data = JsonUtil.strCheckNull(jsonObject.get("data"));
                        // With no data, no list is shown and no text watcher is attached, so
                        // typing does nothing.
                        if (data != null) {
                            // This parsed list is never changed. Every later filter pass and the
                            // empty-text reset read from it as the unfiltered source.
                            List<JsonToPfbankBean> jsonToPfbankBeans = JsonUtil.jsonToList(data, JsonToPfbankBean.class);

                            // 设置XRecyclerView
                            xRecyclerView.setLayoutManager(new LinearLayoutManager(FindBankNameActivity.this));
                            mFindBankNameAdapter = new FindBankNameAdapter(FindBankNameActivity.this, jsonToPfbankBeans);
                            xRecyclerView.setAdapter(mFindBankNameAdapter);
                            mFindBankNameAdapter.setOnItemClickListener(new FindBankNameAdapter.OnItemClickListener() {
                                @Override
                                public void OnItemClick(JsonToPfbankBean jsonToPfbankBean) {
                                    Log.d(TAG, "OnItemClick: mFindBankNameAdapter 11111111 ### jsonToPfbankBean = " + jsonToPfbankBean.toString());
                                    MessagePank messagePank = new MessagePank(jsonToPfbankBean);
                                    // Posting sticky keeps the event in EventBus, so a subscriber
                                    // that registers after this screen finishes still receives the
                                    // chosen bank.
                                    EventBus.getDefault().postSticky(messagePank);
                                    finish();
                                }
                            });

                            // Shared by the watcher callbacks. beforeTextChanged empties it, so
                            // each onTextChanged pass collects matches from scratch rather than
                            // appending to the last result.
                            List<JsonToPfbankBean> listStr = new ArrayList<>();

                            // 设置EditText监听器
                            edittext_bank_name.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    listStr.clear();
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    //  筛选包含输入内容的银行
                                    for (int i = 0; i < jsonToPfbankBeans.size(); i++) {
                                        // Matching is a case-sensitive substring test on
                                        // getCyjgbm. For input "AB", a value "XABY" matches at
                                        // index 1 but "xaby" does not. An empty input matches
                                        // every item because indexOf of an empty string returns 0.
                                        if (jsonToPfbankBeans.get(i).getCyjgbm().indexOf(s.toString()) != -1) {
                                            listStr.add(jsonToPfbankBeans.get(i));
                                        }
                                    }

                                    // A new adapter is built on every keystroke, so its click
                                    // listener has to be attached again to each new instance.
                                    FindBankNameAdapter2 findBankNameAdapter2 = new FindBankNameAdapter2(FindBankNameActivity.this, listStr);
                                    xRecyclerView.setAdapter(findBankNameAdapter2);
                                    findBankNameAdapter2.notifyDataSetChanged();

                                    findBankNameAdapter2.setOnItemClickListener(new FindBankNameAdapter2.OnItemClickListener() {
                                        @Override
                                        public void OnItemClick(JsonToPfbankBean jsonToPfbankBean) {
                                            Log.d(TAG, "OnItemClick: mFindBankNameAdapter2 ######## jsonToPfbankBean="+jsonToPfbankBean.toString());

                                            MessagePank messagePank = new MessagePank(jsonToPfbankBean);
                                            EventBus.getDefault().postSticky(messagePank);
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                    Log.d(TAG, "afterTextChanged: 33333333333333 s=" + s);

                                    // afterTextChanged runs after onTextChanged. When the field is
                                    // cleared, it replaces the FindBankNameAdapter2 just built
                                    // over all items with a FindBankNameAdapter over the original
                                    // list.
                                    if (s.length() == 0) {
                                        mFindBankNameAdapter = new FindBankNameAdapter(FindBankNameActivity.this, jsonToPfbankBeans);
                                        xRecyclerView.setAdapter(mFindBankNameAdapter);
                                        mFindBankNameAdapter.notifyDataSetChanged();

                                        mFindBankNameAdapter.setOnItemClickListener(new FindBankNameAdapter.OnItemClickListener() {
                                            @Override
                                            public void OnItemClick(JsonToPfbankBean jsonToPfbankBean) {
                                                Log.d(TAG, "OnItemClick: mFindBankNameAdapter 3333333333 ### jsonToPfbankBean = " + jsonToPfbankBean.toString());
                                                MessagePank messagePank = new MessagePank(jsonToPfbankBean);
                                                EventBus.getDefault().postSticky(messagePank);
                                                finish();
                                            }
                                        });
                                    }

                                }
                            });
                        }
                    } else {
                        // 请求失败
                        new CustomToast(getApplicationContext(), jsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // 请求失败
            Log.d(TAG, "onError: result=" + result);
            // Appending "" makes a null result show as the text "null" instead of failing.
            new CustomToast(getApplicationContext(), result + "", Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, and pans the window instead of resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_findbankname_layout);
        // The views must be looked up before initData starts the request, because the response
        // callback writes to xRecyclerView and edittext_bank_name.
        initView();
        initData();
    }

    private void initData() {
        mWalletPresenter = new WalletPresenter(this);
        // The presenter's onCreate runs before the callback is set and the request is sent.
        mWalletPresenter.onCreate();
        mWalletPresenter.setSelectPfbankCwdzView(mSelectPfbankCwdzView);
        HashMap<String, String> map = new HashMap<>();
        // The request carries an empty parameter map, so this screen sends no filter to the
        // server.
        mWalletPresenter.selectPfbankCwdz(map);
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        edittext_bank_name = findViewById(R.id.edittext_bank_name);
        xRecyclerView = findViewById(R.id.x_rec);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back closes the screen without posting an event, so the caller receives no
                // selection.
                finish();
            }
        });
    }
}
