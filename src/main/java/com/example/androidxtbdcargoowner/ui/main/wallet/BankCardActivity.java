/*
 * Shows the user's bound bank cards and lets the user unbind one or, when opened with type
 * "BankTiXianActivity", pick one for the withdrawal page. Every onResume calls initData, which
 * makes a new presenter, attaches both listeners and runs selectBankCard; that method sends the
 * query and sets up a fresh list and adapter. mSelectBankCardListener decrypts the reply, appends
 * each card in "data", attaches the item handlers and switches between the list and the empty
 * placeholder. A successful unbind calls initData again to query the list anew. Picking a card
 * posts a sticky map with its details and closes the page.
 */
package com.example.androidxtbdcargoowner.ui.main.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.BankCardAdapter2;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectBankCardListener;
import com.example.androidxtbdcargoowner.listener.UnBindBankCardListener;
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

/**
 * @title: 银行卡管理
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "BankCardActivity";
    private XRecyclerView mXRecyclerView;
    private FrameLayout fl_not_message_layout;
    private TextView tv_next;
    private TextView tv_back;

    private ArrayList<com.alibaba.fastjson.JSONObject> listData;
    private BankCardAdapter2 bankCardAdapter2;

    private LoginPresenter mLoginPresenter;
    /**上个页面来源*/
    private String type="";


    /**查询银行卡列表返回数据*/
    private SelectBankCardListener mSelectBankCardListener=new SelectBankCardListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            dismissLoadingDialog();
            if (jsonDataBean==null){
                return;
            }
            String retAESJson=jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(retAESJson, "CargoOwnerKey16b");
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject!=null){
                    Log.d(TAG, "onSuccess: " +" mSelectBankCardListener ###"+
                            "jsonObject="+jsonObject);
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(""+jsonObject.get("message"));
                    // A nonzero code leaves the list, the handlers and the visibility of the views
                    // unchanged, and no message is shown.
                    if (jsonDataBean.getCode()==0){ //成功
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Log.d(TAG, "onSuccess: jsonArray="+jsonArray);
                        if (jsonArray!=null){
                            for (int i=0;i<jsonArray.size();i++){
                                // Each element is cast to a JSON object; any other element type
                                // throws, the exception is caught below, and the items already
                                // added stay in listData.
                                com.alibaba.fastjson.JSONObject jsonObject1 = (com.alibaba.fastjson.JSONObject) jsonArray.get(i);
                                listData.add(jsonObject1);
                            }
                            // listData is the list the adapter was built with in selectBankCard,
                            // so appending to it and then notifying is how the adapter redraws.
                            bankCardAdapter2.notifyDataSetChanged();
                            // The handlers are attached only on a successful reply with a non-null
                            // "data" array.
                            bankCardAdapter2.setOnItemClickListener(new BankCardAdapter2.OnItemClickListener() {
                                @Override
                                public void OnItemClick(com.alibaba.fastjson.JSONObject jsonObject) {  //点击
                                    //由提现页面进来
                                    if ("BankTiXianActivity".equals(type)){
                                        if (jsonObject!=null){
                                            Log.d(TAG, "OnItemClick: jsonObject="+jsonObject.toJSONString());
                                            String bankUsername = JsonUtil.strCheckNull(jsonObject.get("bankUsername"));
                                            String bankAccount=JsonUtil.strCheckNull(jsonObject.get("bankAccount"));
                                            String bank=JsonUtil.strCheckNull(jsonObject.get("bank"));
                                            String bankBranch=JsonUtil.strCheckNull(jsonObject.get("bankBranch"));
                                            // The card fields are posted as a sticky map tagged
                                            // with key "BankTiXianActivity", so a subscriber that
                                            // registers after the post still receives it; finish
                                            // then returns to that page.
                                            Map<String,String> map=new HashMap<>();
                                            map.put("key","BankTiXianActivity");
                                            map.put("bankUsername",bankUsername);
                                            map.put("bankAccount",bankAccount);
                                            map.put("bank",bank);
                                            map.put("bankBranch",bankBranch);
                                            EventBus.getDefault().postSticky(map);
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void unBind(com.alibaba.fastjson.JSONObject jsonObject) {
                                    if (jsonObject!=null) {
                                        Log.d(TAG, "unBind: jsonObject="+jsonObject.toJSONString());
                                        String id = JsonUtil.strCheckNull(jsonObject.get("id"));
                                        String userId=SpUtils.getString(getApplicationContext(),"userId");
                                        Map<String,String> map=new HashMap<>();
                                        // Here "id" holds the user's id, while the card's own "id"
                                        // field is sent as "cardId".
                                        map.put("id",userId);
                                        map.put("cardId",id);
                                        Log.d(TAG, "unBind: map="+map.toString());
                                        mLoginPresenter.unBindBankCard(map);    //解绑银行卡
                                    }
                                }
                            });
                        }
                        // For example, a "data" array that is null or empty leaves listData at
                        // size 0, so the placeholder shows and the list is hidden.
                        if (listData.size()==0){    //没有数据

                            fl_not_message_layout.setVisibility(View.VISIBLE);
                            mXRecyclerView.setVisibility(View.GONE);
                        }else { //有数据

                            fl_not_message_layout.setVisibility(View.GONE);
                            mXRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String str) {
            Log.d(TAG, "onError: result="+str);
            // On a failed query only the dialog is closed; no toast is shown and the list stays as
            // set up by the last selectBankCard.
            dismissLoadingDialog();
        }
    };


    /**解绑返回数据*/
    private UnBindBankCardListener mUnBindBankCardListener=new UnBindBankCardListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            if (jsonDataBean==null){
                return;
            }
            String retAESJson=jsonDataBean.getRetAESJsonStr();
            String decrypt = AESEncrypt.decrypt(retAESJson, "CargoOwnerKey16b");
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(decrypt);
                if (jsonObject!=null){
                    Log.d(TAG, "onSuccess: "+ " mUnBindBankCardListener ###"+
                            "jsonObject="+jsonObject);
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(""+jsonObject.get("message"));
                    // Calling initData again rebuilds the presenter and queries the list, so the
                    // unbound card disappears from the screen.
                    if (jsonDataBean.getCode()==0){ //解绑成功，查询银行卡数据
                        initData();
                    }else {
                        // The server's message for a failed unbind is shown as a long toast; the
                        // list is left as it is.
                        new CustomToast(getApplicationContext(),""+jsonDataBean.getMessage(),Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String str) {
            Log.d(TAG, "onError: result="+str);
            // A failed unbind is only logged, with no toast shown.
            dismissLoadingDialog();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_bank_card);
        // No data is loaded here; onResume follows onCreate on first start and also runs on every
        // return, for example from AddBankCardActivity, so the loading lives there.
        initView();
    }

    /**初始化控件*/
    @Override
    protected void initView() {
        super.initView();
        type=getIntent().getStringExtra("type");
        Log.d(TAG, "initView: type="+type);
        fl_not_message_layout=findViewById(R.id.fl_not_message_layout);
        mXRecyclerView=findViewById(R.id.mXRecyclerView);
        tv_next=findViewById(R.id.tv_next);
        tv_back=findViewById(R.id.tv_back);
        tv_next.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 刷新列表数据");
        initData();
    }

    /**初始化数据*/
    private void initData() {
        // A new presenter is made on each call, and both listeners are set on it before
        // selectBankCard sends the query, so the reply reaches them.
        mLoginPresenter=new LoginPresenter(this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectBankCardListener(mSelectBankCardListener);
        mLoginPresenter.setUnBindBankCardListener(mUnBindBankCardListener);
        selectBankCard();
    }

    /**查询银行卡列表*/
    private void selectBankCard() {
        // Each call makes a new listData and a new adapter, so the list shows only the cards from
        // the latest reply instead of adding them to earlier ones.
        showLoadingDialog();
        String userId=SpUtils.getString(this,"userId");
        Map<String,String> map=new HashMap<>();
        map.put("id",userId);
        Log.d(TAG, "selectBankCard: map="+map.toString());
        mLoginPresenter.selectBankCard(map);
        listData=new ArrayList<>();
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(BankCardActivity.this));
        bankCardAdapter2=new BankCardAdapter2(BankCardActivity.this,listData);
        mXRecyclerView.setAdapter(bankCardAdapter2);
        //下拉刷新以及上拉加载
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {   //下拉刷新
                Log.d(TAG, "onRefresh: 11111111111");
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {  //上拉加载
                Log.d(TAG, "onLoadMore: 22222222222");
                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                // Opens the add-card form; the new card appears after returning, when onResume
                // queries the list again.
                Intent intent=new Intent(BankCardActivity.this, AddBankCardActivity.class);
                startActivity(intent);
                break;
        }
    }
}
