/*
 * Lists the user's shipping templates, fetched from the server by mobile number through a
 * presenter, and lets the user add, edit, delete or pick one. onResume calls initData each time,
 * and initData builds a fresh presenter, an empty list and a new adapter before requesting the
 * templates. The list callback decrypts the reply, fills the list and attaches the row handlers. A
 * confirmed delete sends the template id through the presenter, and its success callback runs
 * initData again. Picking a row posts it as a sticky EventBus map and closes the screen, but only
 * when the launching intent had no type extra.
 */
package com.example.androidxtbdcargoowner.ui.main.shipping;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.SendTemplateAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.DeleTemplateInfoView;
import com.example.androidxtbdcargoowner.listener.SelectSendGoodsTemplateView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于模板的管理
 */

public class SendTemplateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SendTemplateActivity";
    private TextView tv_back;
    private TextView tv_next;
    private XRecyclerView mXRecyclerView;
    private ArrayList<JSONObject> listData;
    private SendTemplateAdapter templateAdapter;
    /**
     * Read from the launching intent's type extra in initData; while it is null, tapping a row
     * returns that template to the caller.
     */
    private String type=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_send_template);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //每次回到页面时重新加载数据
        Log.d(TAG, "onResume: 刷新数据");
        // Runs on first display and again on every return, for example from EditTemplateActivity,
        // so an added or edited template appears without a manual refresh.
        initData();

    }

    @Override
    protected void initView() {
        super.initView();
        tv_back=findViewById(R.id.tv_back);
        tv_next=findViewById(R.id.tv_next);
        mXRecyclerView=findViewById(R.id.mXRecyclerView);
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }
    /**
     * Replaced by a new instance on every initData call; the confirm button in deletePopWindow
     * uses whichever instance is current when it is tapped.
     */
    private LoginPresenter loginPresenter;
    private void initData() {
        type = getIntent().getStringExtra("type");
        Log.d(TAG, "initData: type="+type);

        // Both result listeners are attached before any request goes out: the list request follows
        // a few lines below, and the delete request comes later from the popup.
        loginPresenter = new LoginPresenter(SendTemplateActivity.this);
        loginPresenter.onCreate();
        loginPresenter.setSelectSendGoodsTemplateView(mSelectSendGoodsTemplateView);
        loginPresenter.setDeleTemplateInfoView(mDeleTemplateInfoView);

        // Closed in both onSuccess and onError of the list listener.
        showLoadingDialog();
        // The stored mobile number is the only query parameter and is sent under the key tyMobile.
        String userMobile = SpUtils.getString(SendTemplateActivity.this, "userMobile");
        Log.d(TAG, "initData: userMobile="+userMobile);
        Map<String, String> map = new HashMap<>();
        map.put("tyMobile",userMobile);
        loginPresenter.selectSendGoodsTemplate(map);

        // A new empty list and adapter on each call mean a reload replaces the earlier rows
        // instead of adding duplicates; the list is filled only in the fetch callback.
        listData = new ArrayList<>();
        templateAdapter = new SendTemplateAdapter(SendTemplateActivity.this, listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(templateAdapter);

        // Pull-to-refresh and load-more only end their indicators at once; data is reloaded only
        // through onResume and after a successful delete.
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
    public void onClick(View v) {
        // tv_next opens EditTemplateActivity with no extras, which is the add path; editing goes
        // through updateItem, which passes the template as JSON.
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 新增发货模板");
                startActivity(new Intent(SendTemplateActivity.this, EditTemplateActivity.class));
                break;
        }

    }


    /**
     * Handles the template list reply: the payload arrives AES-encrypted in retAESJsonStr and is
     * decrypted with a fixed key before being parsed as JSON.
     */
    private SelectSendGoodsTemplateView mSelectSendGoodsTemplateView=new SelectSendGoodsTemplateView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if (bean == null)
                return;

            String retAESJsonStr = bean.getRetAESJsonStr();
            String retJsonStr= AESEncrypt.decrypt(retAESJsonStr, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(retJsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject="+jsonObject.toJSONString());

                    // A reply without a code field throws NullPointerException here, and a
                    // non-numeric code throws NumberFormatException; both are caught below and
                    // only printed, so the list stays empty.
                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message")+"");
                    // Code 0 means success; any other code shows the server's message in a long
                    // toast.
                    if (bean.getCode() == 0) {
                        JSONArray dataArr = jsonObject.getJSONArray("data");

                        if (dataArr != null){
                            for (int i= 0; i<dataArr.size(); i++){
                                // Each element is cast to JSONObject, and null entries are skipped
                                // so the adapter only receives real template rows.
                                JSONObject object = (JSONObject) dataArr.get(i);
                                if (object != null){
                                    listData.add(object);
                                }
                            }

                            templateAdapter.notifyDataSetChanged();
                            // The row listener is set only after a successful reply that contains
                            // a data array, so rows cannot be acted on before that.
                            templateAdapter.setOnItemClickListener(new SendTemplateAdapter.OnItemClickListener() {
                                @Override
                                public void updateItem(JSONObject item) {
                                    if (item != null) {
                                        Log.d(TAG, "updateItem: 修改,传递数据用于回显示");
                                        Intent intent = new Intent(SendTemplateActivity.this, EditTemplateActivity.class);
                                        // The whole template is passed as a JSON string under the
                                        // json extra so the editor can fill in its fields.
                                        intent.putExtra("json",item.toJSONString());
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void deleteItem(JSONObject item) {
                                    Log.d(TAG, "deleteItem: 删除");
                                    if (item == null) {
                                        return;
                                    }
                                    deletePopWindow(item);
                                }

                                @Override
                                public void onItemClick(JSONObject item) {
                                    Log.d(TAG, "onItemClick: 选择-数据回调用-事件回传");
                                    // When the caller passed any type extra, row taps are ignored;
                                    // otherwise the tapped row is posted and this screen closes.
                                    if (type == null) {
                                        if (item != null) {
                                            Map<String,Object> map = new HashMap<>();
                                            // The sticky map carries the marker SendTemplateType
                                            // under template and the row itself under tempObject;
                                            // because it is sticky, a subscriber that registers
                                            // after this screen finishes still receives it.
                                            map.put("template","SendTemplateType");
                                            map.put("tempObject",item);
                                            EventBus.getDefault().postSticky(map);
                                            finish();
                                        }
                                    }
                                }
                            });


                        }


                    }else {
                        new CustomToast(SendTemplateActivity.this.getApplicationContext(), bean.getMessage() + "", Toast.LENGTH_LONG).showToast();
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
        }
    };

    /**
     * Handles the delete reply the same way as the list reply: decrypt, parse and check code, and
     * any parse or field failure is caught and printed.
     */
    private DeleTemplateInfoView mDeleTemplateInfoView=new DeleTemplateInfoView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            dismissLoadingDialog();
            if (bean == null)
                return;

            String retAESJsonStr = bean.getRetAESJsonStr();
            String retJsonStr= AESEncrypt.decrypt(retAESJsonStr, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(retJsonStr);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: mDeleTemplateInfoView ### jsonObject="+jsonObject.toJSONString());

                    bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    bean.setMessage(jsonObject.get("message")+"");
                    // On code 0, initData rebuilds the screen state, re-registers both listeners
                    // on a new presenter and fetches the list again.
                    if (bean.getCode() == 0) {
                        //删除成功-重新获取数据，更新页面
                        initData();
                    }else {
                        new CustomToast(SendTemplateActivity.this.getApplicationContext(), bean.getMessage() + "", Toast.LENGTH_LONG).showToast();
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
        }
    };



    /**
     * Shows a full-screen confirmation popup for one template; only the confirm button sends a
     * request, and the template's id is its only parameter.
     */
    private void deletePopWindow(JSONObject mJSONObject) {
        SoftKeyboardUtil.hideSoftKeyboard(this);//关闭软键盘
        View inflate = getLayoutInflater().inflate(R.layout.delete_popup_layout, null, false);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        // A width and height of -1 equal MATCH_PARENT, and true makes the popup focusable, so it
        // receives touches until it is dismissed.
        PopupWindow popWindow = new PopupWindow(inflate, -1, -1, true);
        popWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popWindow.showAtLocation(inflate, Gravity.BOTTOM, 80, Gravity.CENTER);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: 消失");
                popWindow.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                // The id is read from the row's JSON when confirm is tapped, and the reply arrives
                // through mDeleTemplateInfoView.
                String id = JsonUtil.strCheckNull(mJSONObject.get("id"));
                Map<String, String> map = new HashMap<>();
                map.put("id",id);//模板id
                loginPresenter.deleTemplateInfo(map);
            }
        });


    }


}
