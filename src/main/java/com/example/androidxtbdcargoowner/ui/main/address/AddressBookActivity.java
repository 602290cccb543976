/*
 * Lists the user's saved address entries and lets the user pick one to send back to an order or
 * template editing screen. onResume calls initData, which builds a LoginPresenter, asks it for
 * entries by the mobile number stored in SpUtils, and resets the list and adapter. The presenter
 * answers through mSelectTyTemplateView, which decrypts the response, appends each entry to
 * listData and installs the item click handler. A tapped entry is reduced to name, phone, region
 * and address, tagged with an addressBookType derived from flag, and posted as a sticky EventBus
 * event before the screen closes. The next button opens the load or unload address creation screen
 * that matches the same flag.
 */
package com.example.androidxtbdcargoowner.ui.main.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.MergeAddressBookAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectTyTemplateView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddressBookActivity";
    /**
     * Set from the "flag" Intent extra in initView. Four recognised values decide both the event's
     * addressBookType and which add-address screen tv_next opens. The field becomes null if the
     * extra is absent, which the literal-first equals checks tolerate.
     */
    private String flag = "";

    private TextView tv_back;
    private TextView tv_next;
    private XRecyclerView mXRecyclerView;

    private MergeAddressBookAdapter bookAdapter;
    /**
     * Backing list shared with bookAdapter. initData replaces both on every resume, so entries
     * from an earlier load are not carried over.
     */
    private ArrayList<JSONObject> listData;

    private LoginPresenter loginPresenter;

    /**
     * Presenter callback for the entry request. It runs after showLoadingDialog in initData and
     * closes that dialog on both outcomes.
     */
    private SelectTyTemplateView mSelectTyTemplateView=new SelectTyTemplateView() {
        @Override
        public void onSuccess(JsonDataBean mJsonDataBean) {
            // The dialog is dismissed first so that it also closes when the bean is null or
            // parsing fails.
            dismissLoadingDialog();
            if(mJsonDataBean==null){
                return;
            }

            // The payload arrives AES-encrypted in retAESJsonStr and is decrypted with a fixed key
            // before parsing. The decrypted text is read as a JSON object with code, message and
            // data.
            String decrypt = AESEncrypt.decrypt(mJsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject mJSONObject = JSONObject.parseObject(decrypt);
                if(mJSONObject!=null){
                    // The code is parsed from its string form. A missing code throws at toString
                    // and a non-numeric one throws NumberFormatException. Both end in the catch
                    // below, leaving the list empty with no message shown.
                    mJsonDataBean.setCode(Integer.parseInt(mJSONObject.get("code").toString()));
                    mJsonDataBean.setMessage("" + mJSONObject.get("message"));
                    // Only code 0 fills the list. Any other code is stored on the bean but not
                    // shown to the user here.
                    if (mJsonDataBean.getCode() == 0) {
                        JSONArray jsonArray = mJSONObject.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each element is cast to JSONObject. A null element is skipped. A
                                // non-object element throws ClassCastException, which jumps to the
                                // catch past notifyDataSetChanged.
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                if(jsonObject!=null){
                                    listData.add(jsonObject);
                                }
                            }
                            bookAdapter.notifyDataSetChanged();
                            // The click listener is set only on this path, that is, after code 0
                            // with a non-null data array.
                            bookAdapter.setOnItemClickListener(new MergeAddressBookAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(JSONObject item) {
                                    if (item != null) {
                                        String userName = "", userPhone = "", address = "", text = "";

                                        //mark字段  装货地址=1
                                        String mark = JsonUtil.strCheckNull(item.get("extend7"));

                                        // A mark of "1" selects the load-side fields: contact in
                                        // extend3 and extend4, plus loadAreaRegion and
                                        // loadAddress. Any other value, including an empty one,
                                        // selects the unload side: extend5, extend6,
                                        // unloadAreaRegion and unloadAddress.
                                        if ("1".equals(mark)) {
                                            userName = JsonUtil.strCheckNull(item.get("extend3"));
                                            userPhone = JsonUtil.strCheckNull(item.get("extend4"));
                                            address = JsonUtil.strCheckNull(item.get("loadAreaRegion"));
                                            text = JsonUtil.strCheckNull(item.get("loadAddress"));
                                        } else {
                                            userName = JsonUtil.strCheckNull(item.get("extend5"));
                                            userPhone = JsonUtil.strCheckNull(item.get("extend6"));
                                            address = JsonUtil.strCheckNull(item.get("unloadAreaRegion"));
                                            text = JsonUtil.strCheckNull(item.get("unloadAddress"));
                                        }

                                        // The whole map is posted as the event. For a flag outside
                                        // the four known values it carries no addressBookType key,
                                        // only the four address fields.
                                        Map<String, String> objectMap = new HashMap<>();

                                        // Each flag maps to itself plus the suffix AddressBook.
                                        // For example, loadEditOrder becomes
                                        // loadEditOrderAddressBook.
                                        if ("loadEditOrder".equals(flag)) {
                                            objectMap.put("addressBookType", "loadEditOrderAddressBook");
                                        } else if ("unLoadEditOrder".equals(flag)) {
                                            objectMap.put("addressBookType", "unLoadEditOrderAddressBook");
                                        } else if("loadEditTemplate".equals(flag)){
                                            objectMap.put("addressBookType", "loadEditTemplateAddressBook");
                                        } else if("unLoadEditTemplate".equals(flag)){
                                            objectMap.put("addressBookType", "unLoadEditTemplateAddressBook");
                                        }

                                        objectMap.put("userName", userName);
                                        objectMap.put("phone", userPhone);
                                        objectMap.put("location", address);
                                        objectMap.put("address", text);
                                        // Posting it sticky means a subscriber that registers
                                        // after this screen has finished still receives the most
                                        // recent map.
                                        EventBus.getDefault().postSticky(objectMap);
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+result);
            // Shows the presenter's raw error text in a short toast. The list is left as it was.
            new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden on entry, and pans the window rather than resizing it if
        // the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_address_book);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 刷新数据");
        // Loading in onResume rather than onCreate means that returning from the add-address
        // screens opened by tv_next shows any newly added entries.
        initData();
    }

    private void initData() {
        // A new presenter is created on every resume. Its onCreate is called before the view
        // callback is set and before the request is sent.
        loginPresenter=new LoginPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.setSelectTyTemplateView(mSelectTyTemplateView);

        String userMobile= SpUtils.getString(this,"userMobile");
        Log.d(TAG, "initData: userMobile="+userMobile);

        showLoadingDialog();
        Map<String,String> params=new HashMap<>();
        // The request is keyed only by the mobile number saved under userMobile.
        params.put("tyMobile",userMobile);
        loginPresenter.selectTyTemplate(params);

        // listData and bookAdapter are rebuilt each time, so every resume starts from an empty
        // list that the success callback then fills.
        listData = new ArrayList<>();
        bookAdapter = new MergeAddressBookAdapter(this, listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(bookAdapter);
        // Pull-to-refresh and load-more only end their indicators straight away; neither requests
        // any data.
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
    }

    @Override
    protected void initView() {
        super.initView();

        // flag is read here in onCreate, before the first onResume, so it is set before any click
        // or presenter callback reads it.
        flag = getIntent().getStringExtra("flag");
        Log.d(TAG, "initView: flag=" + flag);

        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        mXRecyclerView = findViewById(R.id.mXRecyclerView);

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int what = v.getId();
        if (what == R.id.tv_back) {
            finish();
        } else if (what == R.id.tv_next) {
            // Both load flags open LoadAddressActivity and both unload flags open
            // UnLoadAddressActivity. Any other flag makes the next button do nothing.
            Intent mIntent = null;
            Log.d(TAG, "onClick: 去我的页面-地址簿 - 用标记 flag=" + flag);

            if ("loadEditOrder".equals(flag)) {
                Log.d(TAG, "onClick: 添加上货地址簿");
                mIntent = new Intent(this, LoadAddressActivity.class);
                startActivity(mIntent);
            } else if ("unLoadEditOrder".equals(flag)) {
                Log.d(TAG, "onClick: 添加卸货地址簿");
                mIntent = new Intent(this, UnLoadAddressActivity.class);
                startActivity(mIntent);
            } else if ("loadEditTemplate".equals(flag)) {
                Log.d(TAG, "onClick: 添加上货地址簿");
                mIntent = new Intent(this, LoadAddressActivity.class);
                startActivity(mIntent);
            } else if ("unLoadEditTemplate".equals(flag)) {
                Log.d(TAG, "onClick: 添加卸货地址簿");
                mIntent = new Intent(this, UnLoadAddressActivity.class);
                startActivity(mIntent);
            }
        }
    }
}
