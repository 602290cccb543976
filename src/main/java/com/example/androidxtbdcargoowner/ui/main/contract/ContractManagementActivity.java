/*
 * Shows the user's contracts as a paged list and opens a chosen contract for preview. Each resume
 * builds a presenter, registers two listeners, requests the first page for the user id saved in
 * shared preferences and binds a fresh empty list. Load-more raises mPageNumber and requests the
 * next page, while pull-to-refresh reruns the whole setup. Both listener fields decrypt the AES
 * reply and check its code. The list listener appends rows and toggles the empty-state image, and
 * the preview listener opens WebViewActivity with the returned address. mPageNumber is shared by
 * the scroll handler, the list reply and the error path.
 */
package com.example.androidxtbdcargoowner.ui.main.contract;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.ContractManagementAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.PreviewContractListener;
import com.example.androidxtbdcargoowner.listener.SelectContractListListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.login.WebViewActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractManagementActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ContractManagementActivity";

    private TextView tv_back;
    private ImageView notMessageLayout;
    private XRecyclerView mXRecyclerView;
    private List<JSONObject> listData;
    private ContractManagementAdapter mContractManagementAdapter;

    /**
     * This holds the page last requested, starting at 1, and the list reply compares it with
     * lastPage to decide whether to append.
     */
    private int mPageNumber = 1;//页数

    private LoginPresenter mLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window pans instead of resizing when the keyboard opens, and the keyboard stays
        // hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_contract_management);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_back = findViewById(R.id.tv_back);
        notMessageLayout = findViewById(R.id.not_message_layout);
        mXRecyclerView = findViewById(R.id.mXRecyclerView);

        tv_back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: ");

        // initData runs on every resume, so returning from the contract preview rebuilds the list
        // from page one.
        initData();
    }

    private void initData() {
        // A new presenter is made on each call, and both listeners are registered before any
        // request is sent.
        mLoginPresenter = new LoginPresenter(ContractManagementActivity.this);
        mLoginPresenter.onCreate();
        mLoginPresenter.setSelectContractListListener(mSelectContractListListener);
        mLoginPresenter.setPreviewContractListener(mPreviewContractListener);

        showLoadingDialog();
        // The counter is reset here so that the reply to the first request below is judged as page
        // 1.
        mPageNumber = 1;
        // userId is captured by the scroll listener below and reused for every later page request.
        String userId = SpUtils.getString(ContractManagementActivity.this,"userId");
        Map<String,String> map = new HashMap<>();
        map.put("tyQualificationId",userId);
        // The first request takes its page number from Constants.PAGE_NUMBER, while later pages
        // use the counter.
        map.put("pageNum",Constants.PAGE_NUMBER);
        map.put("pageSize",Constants.PAGE_SIZE);

        mLoginPresenter.selectContractList(map);

        // A new list replaces the old one on each call, so rows from earlier pages are dropped,
        // and the list reply appends to this instance.
        listData = new ArrayList<>();
        mContractManagementAdapter = new ContractManagementAdapter(ContractManagementActivity.this,(ArrayList<JSONObject>) listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(ContractManagementActivity.this));
        mXRecyclerView.setAdapter(mContractManagementAdapter);

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                Log.d(TAG, "onRefresh: 刷新");

                // Refresh restarts through initData, which resets the counter, rebuilds the
                // adapter and requests page one. The spinner ends right after the request is sent,
                // not when the reply arrives.
                mPageNumber = 1;
                initData();

                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                //加载更多

                Log.d(TAG, "onLoadMore: 加载更多");

                // The page number is raised before the request and lowered again on failure. After
                // an error the next scroll asks for the page that failed.
                mPageNumber = mPageNumber + 1;

                Log.d(TAG, "onLoadMore: mPageNumber="+mPageNumber);

                Map<String,String> map = new HashMap<>();
                map.put("tyQualificationId",userId);
                map.put("pageNum",""+mPageNumber);
                map.put("pageSize",Constants.PAGE_SIZE);

                mLoginPresenter.selectContractList(map);

                // The load-more spinner ends at once, and rows appear later through the list
                // listener.
                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    private SelectContractListListener mSelectContractListListener = new SelectContractListListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            dismissLoadingDialog();

            if (jsonDataBean == null) {
                return;
            }

            String jsonStrEncrypt = jsonDataBean.getRetAESJsonStr();
            String jsonStr = AESEncrypt.decrypt(jsonStrEncrypt, "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);

                if (jsonObject != null) {

                    Log.d(TAG, " mSelectContractListListener ### onSuccess: jsonObject="+jsonObject.toJSONString());

                    // A reply without code makes get return null and toString throw, which lands
                    // in the catch below with nothing changed.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));

                    if (jsonDataBean.getCode() == 0) {

                        //合同管理 获取合同列表成功

                        JSONObject dataJsonObject = (JSONObject) jsonObject.get("data");

                        // data is expected to be an object holding lastPage and list. When it is
                        // absent, nothing changes, not even the empty-state view.
                        if (dataJsonObject != null) {

                            //共页数
                            int lastPage = (int)dataJsonObject.get("lastPage");

                            //全部数据
                            JSONArray jsonArray = dataJsonObject.getJSONArray("list");

                            // Example: with lastPage 3, pages 1 to 3 add rows, and a fourth scroll
                            // asks for page 4, which exceeds 3, so only the toast shows. The
                            // counter is not lowered on this path, so each further scroll asks one
                            // page higher and shows the toast again.
                            if (mPageNumber <= lastPage) {
                                for (int i = 0; i < jsonArray.size(); i++) {

                                    JSONObject json = (JSONObject) jsonArray.get(i);
                                    if (json != null) {
                                        // Rows are appended, so the list grows across pages until
                                        // a refresh or resume replaces it.
                                        listData.add(json);
                                    }
                                }

                                mContractManagementAdapter.notifyDataSetChanged();

                                // The click listener is set again after each appended page. A
                                // click sends the row's tyQualificationId and orderNumber as a
                                // preview request, and the reply goes to mPreviewContractListener.
                                mContractManagementAdapter.setOnItemClickListener(new ContractManagementAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject jsonObject) {

                                        if (jsonObject != null) {

                                            // The dialog opened here is closed by either preview
                                            // callback.
                                            showLoadingDialog();

                                            String tyQualificationId = JsonUtil.strCheckNull(jsonObject.get("tyQualificationId"));

                                            String orderNumber = JsonUtil.strCheckNull(jsonObject.get("orderNumber"));

                                            Map<String, String> map = new HashMap<>();
                                            map.put("tyQualificationId", tyQualificationId);
                                            map.put("orderNumber", orderNumber);

                                            mLoginPresenter.previewContract(map);
                                        }
                                    }
                                });


                            } else {
                                //已经加载完成
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getApplicationContext(),"已经加载完成",Toast.LENGTH_SHORT).show();
                            }

                            // The empty-state check runs after both branches, so an empty first
                            // page shows the image and hides the list.
                            if (listData.size() == 0) {
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {

                        // A nonzero code shows the server message and leaves both the list and the
                        // page counter as they are.
                        CustomToast mCustomToast = new CustomToast(getApplicationContext(),""+jsonDataBean.getMessage(),Toast.LENGTH_LONG);
                        mCustomToast.showToast();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Errors close the dialog, log and roll back the page number. Unlike the address fragment,
        // no message is shown to the user.
        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result="+result);

            // The counter never drops below 1, so a failed first page leaves it at 1.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }

            dismissLoadingDialog();
        }
    };

    /**
     * Handles the preview reply. A code of 0 means "data" holds the contract address string, which
     * opens WebViewActivity as a contract-detail view.
     */
    private PreviewContractListener mPreviewContractListener = new PreviewContractListener() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            dismissLoadingDialog();

            if (jsonDataBean == null) {

                return;
            }

            String jsonStrEncrypt = jsonDataBean.getRetAESJsonStr();
            String jsonStr = AESEncrypt.decrypt(jsonStrEncrypt, "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);

                if (jsonObject != null) {

                    Log.d(TAG, "onSuccess: mPreviewContractListener #### jsonObject="+jsonObject.toJSONString());

                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage("" + jsonObject.get("message"));

                    if (jsonDataBean.getCode() == 0) {

                        //预览合同成功
                        String string = (String) jsonObject.get("data");

                        // data is cast to String, so a non-string value throws ClassCastException,
                        // which the catch below absorbs, and no screen opens.
                        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                        intent.putExtra("type", "htxq");//合同详情
                        intent.putExtra("url", string);
                        startActivity(intent);

                    } else {
                        // A nonzero code shows the server message, and the user stays on the list.
                        CustomToast mCustomToast = new CustomToast(getApplicationContext(),""+jsonDataBean.getMessage(),Toast.LENGTH_LONG);
                        mCustomToast.showToast();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {

            // The callback only logs and closes the dialog, with no message to the user and no
            // change to the list.
            Log.d(TAG, "onError: result="+result);
            dismissLoadingDialog();
        }
    };


    @Override
    public void onClick(View v) {

        // Only the back text view is registered with this listener, so any click ends the screen.
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }
}
