/*
 * Lists the user's shipment templates in a paged, pull-to-refresh list. Each onResume calls
 * initData, which builds a fresh presenter, list and adapter and requests page 1. Scrolling to the
 * end bumps mPageNumber and requests the next page with the same shared parameter map. Responses
 * reach selectFhmbInfoPageListView as AES-encrypted JSON, and items are appended to listData while
 * mPageNumber is within the server's lastPage. Tapping an item can open AddTemplateActivity to
 * edit it, or confirm a delete whose success reloads the list. With no "type" extra, a tap instead
 * posts the chosen template as a sticky EventBus event and closes the screen.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.ShipmentTemplateAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.DelFhmbInfoView;
import com.example.androidxtbdcargoowner.listener.SelectFhmbInfoPageListView;
import com.example.androidxtbdcargoowner.precenter.TemplatePresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShipmentTemplateActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back,tv_next;
    private XRecyclerView mXRecyclerView;  //RecyclerView

    private static final String TAG = "ShipmentTemplateActivity";

    private ShipmentTemplateAdapter mShipmentTemplateAdapter;  //适配器
    /**
     * Backing list shared with the adapter. initData replaces it with a new empty list, so a
     * refresh drops all previously loaded pages.
     */
    private ArrayList<JSONObject> listData;

    /**
     * Page most recently requested. It is compared with the server's lastPage, and onError steps
     * it back when a later page fails.
     */
    private int mPageNumber = 1;  //页数

    private TemplatePresenter mTemplatePresenter;
    /**
     * One map reused for every list request; each call overwrites the same three keys before
     * sending.
     */
    private Map<String, String> map = new HashMap<>();

    /**
     * A null value means picker mode, where tapping a template returns it to the caller.
     */
    private String type = null;

    private PopupWindow popupWindow;  //弹出框

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing popup before the activity goes away keeps its window from
        // outliving the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the window pans rather than resizes when it does
        // appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_shipment_template);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 刷新数据");
        // Reloading on every resume makes templates added or edited in AddTemplateActivity appear
        // on return.
        initData();  //初始化数据
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        mXRecyclerView = findViewById(R.id.mXRecyclerView);  //RecyclerView
        //返回
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        Log.d(TAG, "initData: ");
        type = getIntent().getStringExtra("type");//判断是否需要回调

        // A new presenter is created on every call, and both listeners are attached before the
        // first request so its response reaches them.
        mTemplatePresenter = new TemplatePresenter(this);
        mTemplatePresenter.onCreate();
        mTemplatePresenter.setmSelectFhmbInfoPageListView(selectFhmbInfoPageListView);
        mTemplatePresenter.setmDelFhmbInfoView(mDelFhmbInfoView);

        mPageNumber = 1;
        showLoadingDialog();
        String userId = SpUtils.getString(this,"userId");
        map.put("tyQualificationId",userId);
        // The first page uses Constants.PAGE_NUMBER rather than mPageNumber, so mPageNumber must
        // equal that page for the lastPage check to match.
        map.put("pageNum", Constants.PAGE_NUMBER);
        map.put("pageSize", Constants.PAGE_SIZE);
        mTemplatePresenter.selectFhmbInfoPageList(map);

        // The list and adapter are replaced after the request is sent; the callback reads these
        // fields when it runs, so results fill the new pair.
        listData = new ArrayList<>();

        mShipmentTemplateAdapter = new ShipmentTemplateAdapter(this,listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(mShipmentTemplateAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh:刷新... ");
                mPageNumber = 1;
                initData();
                // initData resets the page and rebuilds the adapter; refreshComplete is called at
                // once, without waiting for the response.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多...");
                // For example, after the first page mPageNumber becomes 2 and pageNum "2" is sent;
                // if that request fails, onError sets it back to 1.
                mPageNumber = mPageNumber +1;
                Log.d(TAG, "onLoadMore:66666666666666666 mPageNumber="+mPageNumber);
                map.put("tyQualificationId",userId);
                map.put("pageNum", ""+mPageNumber);
                map.put("pageSize", Constants.PAGE_SIZE);
                mTemplatePresenter.selectFhmbInfoPageList(map);
                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * ：根据用户id分页查询发货模版信息-请求返回数据
     */
    private SelectFhmbInfoPageListView selectFhmbInfoPageListView = new SelectFhmbInfoPageListView() {
        @Override
        public void onSuccess(JsonDataBean result) {
            dismissLoadingDialog();
            if (result == null) {
                return;
            }
            String retAESJsonStr = result.getRetAESJsonStr();
            // The server body is decrypted with the same fixed key the delete callback uses; a
            // failed parse or missing field ends in the catch below, which only logs.
            String jsonData = AESEncrypt.decrypt(retAESJsonStr, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonData);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toString());
                    // A missing "code" field makes toString() throw, which skips all handling and
                    // shows no message.
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    String message = "" + jsonObject.get("message");
                    result.setMessage(message);
                    if (result.getCode() == 0) {
                        JSONObject jsonData1 = (JSONObject) jsonObject.get("data");
                        if (jsonData1 != null) {

                            // lastPage must parse as an integer; any other type throws a
                            // ClassCastException that lands in the catch.
                            int lastPage = (int) jsonData1.get("lastPage");  //最后一页
                            Log.d(TAG, "onSuccess: lastPage=" + lastPage);
                            JSONArray jsonArray = jsonData1.getJSONArray("list"); //list
                            Log.d(TAG, "onSuccess: list.size=" + jsonArray.size());

                            //判断页数-有数据
                            if (mPageNumber <= lastPage) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject templateJo = (JSONObject)jsonArray.get(i);
                                    if (templateJo != null) {
                                        listData.add(templateJo);
                                    }
                                }
                                mShipmentTemplateAdapter.notifyDataSetChanged();   //刷新

                                /**
                                 * 修改模版 / 删除模版
                                 */
                                mShipmentTemplateAdapter.setOnItemClickListener(new ShipmentTemplateAdapter.OnItemClickListener() {
                                    @Override
                                    public void updateItem(JSONObject jsonObject) {
                                        Log.d(TAG, "updateItem: jsonObject=" + jsonObject);
                                        if (jsonObject != null) {
                                            Intent sendTemplateIntent = new Intent(ShipmentTemplateActivity.this, AddTemplateActivity.class);
                                            sendTemplateIntent.putExtra("json",jsonObject.toJSONString());
                                            startActivity(sendTemplateIntent);
                                        }
                                    }

                                    @Override
                                    public void deleteItem(JSONObject jsonObject) {
                                        Log.d(TAG, "deleteItem: jsonObject=" + jsonObject);
                                        if (jsonObject != null) {
                                            deletePopWindow(jsonObject);
                                        }
                                    }

                                    @Override
                                    public void onItemClick(JSONObject jsonObject) {
                                        Log.d(TAG, "onItemClick: 选择-数据回调用-事件回传");
                                        // Only in picker mode does a tap return the template; when
                                        // a "type" extra was given, taps here do nothing.
                                        if (type == null && jsonObject != null) {  //type为null-选择/默认
                                            Log.d(TAG, "onItemClick: jsonObject=" + jsonObject.toJSONString());
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("template", "SendTemplate");
                                            params.put("tempObject", jsonObject);
                                            //事件回调-抛送
                                            EventBus.getDefault().postSticky(params);
                                            finish();
                                        }
                                    }
                                });
                            }
                            //没有数据
                            else {
                                Log.d(TAG, "run: 没有数据了......");
                                new CustomToast(getApplicationContext(), "没有数据了", Toast.LENGTH_LONG).showToast();
                            }
                        }
                    }
                    //错误信息
                    else if (result.getCode() == 17) {
                        String errMsg = (String) jsonObject.get("errMsg");
                        Log.d(TAG, "onSuccess: errMsg=" + errMsg);
                        new CustomToast(getApplicationContext(), "" + errMsg, Toast.LENGTH_LONG).showToast();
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
            new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).showToast();
            // Stepping back lets the next load-more retry the same page; page 1 is never lowered.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };

    /**
     * 删除弹出框
     */
    private void deletePopWindow(JSONObject jsonObject) {
        // The keyboard is hidden first so it does not cover the full-screen confirmation popup.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View popupView = getLayoutInflater().inflate(R.layout.delete_popup_layout, null);
        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);  //取消
        TextView tv_confirm = popupView.findViewById(R.id.tv_confirm); //确认
        // 后面两个参数：宽、高
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 显示在底部
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //确定
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The template's "id" must be a String, or the cast throws; it is the only
                // parameter the delete call sends.
                String id = (String) jsonObject.get("id");
                Log.d(TAG, "deleteItem: 调用删除接口... id=" + id);
                Map<String, String> map = new HashMap<>();
                map.put("id", id);
                mTemplatePresenter.delFhmbInfo(map);
            }
        });
    }

    /**
     * ：删除发货模版信息-删除返回数据
     */
    private DelFhmbInfoView mDelFhmbInfoView = new DelFhmbInfoView() {
        @Override
        public void onSuccess(JsonDataBean result) {
            if (result == null) {
                return;
            }
            String retAESJsonStr = result.getRetAESJsonStr();
            String jsonData = AESEncrypt.decrypt(retAESJsonStr, "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonData);
                if (jsonObject != null) {
                    Log.d(TAG, "onSuccess: jsonObject=" + jsonObject.toString());
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    if (result.getCode() == 0) {
                        String message = "" + jsonObject.get("message");
                        result.setMessage(message);
                        Log.d(TAG, "onSuccess: message=" + result.getMessage());
                        // A successful delete reloads from page 1 with a fresh list, so the
                        // removed template disappears.
                        initData();
                    } else {
                        // String.valueOf shows the text "null" when the server omits "message".
                        String message = String.valueOf(jsonObject.get("message"));
                        Log.d(TAG, "onSuccess: message=" + message);
                        new CustomToast(getApplicationContext(), "" + message, Toast.LENGTH_LONG).showToast();

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(String result) {
            new CustomToast(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //添加模版
            case R.id.tv_next:
                Log.d(TAG, "onClick:添加模板");
                Intent intent = new Intent(this, AddTemplateActivity.class);
                startActivity(intent);
                break;
            //返回
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
