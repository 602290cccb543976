/*
 * Shows a paged list of system messages (msgType "6") for the stored user and lets the user mark
 * them. Loading, pull-to-refresh, load-more, decryption and the empty-state switch work the same
 * way as in the order message list. A tapped row whose bjtz is "1" sends the update at once; any
 * other row opens a popup that shows msgInfo and the update button. The shared bjtz field carries
 * the tapped row's flag to mUpdateMessageInfoView. On success, that callback opens a qualification
 * screen chosen by the stored managementType when bjtz is "1", and otherwise reruns initData.
 */
package com.example.androidxtbdcargoowner.ui.main.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.SystemMsgAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectMessageInfoView;
import com.example.androidxtbdcargoowner.listener.UpdateMessageInfoView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.qualifications.SelectQualificationActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.business.LicenseActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.person.InformationActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息
 */
public class SystemMsgFragment extends BaseFragment {
    private static final String TAG = "SystemMsgFragment";
    private ImageView notMessageLayout;
    private XRecyclerView mXRecyclerView;
    private SystemMsgAdapter mMessageAdapter;
    /**
     * Page that load-more asks for next; reset to 1 by initData and stepped back by onError after
     * a failed load-more.
     */
    private int mPageNumber = 1;//当前页
    private LoginPresenter mLoginPresenter;
    /**
     * Holds only the popup shown most recently, so onDestroy can close it.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced by initData with a new empty list that the adapter and the select callback share;
     * earlier pages are dropped on every reload.
     */
    private List<JSONObject> listData;
    public static SystemMsgFragment newInstance() {
        Bundle args = new Bundle();
        SystemMsgFragment fragment = new SystemMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /* 判断当窗口不为空时, 当前窗口是显示的, 则让窗口消失 */
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_message_system, container, false);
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
        Log.d(TAG, "onResume: 刷新");
        // Runs on every resume, so returning from a qualification screen reloads page one.
        initData();
    }
    /**
     * Written on every row tap and read by the update callback; if a popup update follows, it
     * still holds that row's non-"1" value, so success leads to a reload rather than navigation.
     */
    private String bjtz="";//为"1"时, 标记已读后跳转到资质页面
    /**
     * 加载第一页的数据
     */
    public void initData() {
        // A new presenter is built on every call; both listeners are set before the request so the
        // response reaches this fragment's callbacks.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setUpdateMessageInfoView(mUpdateMessageInfoView);
        mLoginPresenter.setSelectMessageInfoView(mSelectMessageInfoView);
        showLoadingDialog();
        mPageNumber = 1;//默认第一页
        String userId=  SpUtils.getString(getActivity(), "userId");
        Log.d(TAG, "initData: userId="+userId);
        Map<String,String> map=new HashMap<>();
        map.put("sxrId",userId);
        // Load-more sends the same msgType, so all pages are system messages.
        map.put("msgType","6");
        // The first request takes its page from Constants.PAGE_NUMBER, whereas load-more sends
        // mPageNumber as text.
        map.put("pageNum", Constants.PAGE_NUMBER);//第几页
        map.put("pageSize",Constants.PAGE_SIZE);//一页显示多少条
        mLoginPresenter.selectMessageInfo(map);

        // The select callback appends into this new list, so the adapter must be built on the same
        // list object.
        listData = new ArrayList<>();
        mMessageAdapter = new SystemMsgAdapter(getActivity(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mMessageAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                initData();
                // refreshComplete runs as soon as the request is issued; it does not wait for the
                // response.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {//加载更多
                Log.d(TAG, "onLoadMore: 加载更多");
                // Advanced before the request; for example, if page 3 fails while mPageNumber is
                // 3, onError sets it back to 2 so the next scroll asks for page 3 again.
                mPageNumber++;
                String userId=  SpUtils.getString(getActivity(), "userId");
                Map<String,String> map=new HashMap<>();
                map.put("sxrId",userId);
                map.put("msgType","6");
                map.put("pageNum",mPageNumber+"");//第几页
                map.put("pageSize",Constants.PAGE_SIZE);//一页显示多少条
                mLoginPresenter.selectMessageInfo(map);
                // Called right after the request is sent, not when the response arrives.
                mXRecyclerView.loadMoreComplete();
            }
        });
    }


    /**
     * Handles the responses for the first page and for every load-more page alike.
     */
    private SelectMessageInfoView mSelectMessageInfoView = new SelectMessageInfoView() {
        @Override
        public void onSuccess(JsonDataBean jsonResult) {
            dismissLoadingDialog();
            if (jsonResult == null) {
                return;
            }
            // Decrypted with the same literal key the update callback uses; if parsing fails, the
            // exception is only printed.
            String AESJson = AESEncrypt.decrypt(jsonResult.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(AESJson);
                if (jsonObject != null) {
                    Log.e(TAG, "onSuccess: ###mSelectMessageInfoView #### " + jsonObject.toJSONString());
                    jsonResult.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonResult.setMessage(jsonObject.get("message") + "");
                    if (jsonResult.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // Rows are appended only while mPageNumber is not past lastPage; for
                            // example, with lastPage 2, a load-more to page 3 adds nothing and
                            // shows the "loaded all" toast.
                            int lastPage = (Integer) data.get("lastPage");
                            JSONArray array = data.getJSONArray("list");
                            if (mPageNumber <= lastPage) {
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    JSONObject j = (JSONObject) array.get(i1);
                                    if (j != null) {
                                        // Null entries are skipped.
                                        listData.add(j);
                                    }
                                }
                                mMessageAdapter.notifyDataSetChanged();

                                // Set again after each page that is appended; the tap handler
                                // decides between sending the update directly and opening the
                                // popup.
                                mMessageAdapter.setOnItemClickListener(new SystemMsgAdapter.OnItemClickListener() {
                                    @Override
                                    public void updateItem(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            Log.d(TAG, "onClick: jsonObject="+jsonObject);
                                            // Stored in the field rather than a local so
                                            // mUpdateMessageInfoView can see which kind of row
                                            // started the update.
                                            bjtz=JsonUtil.strCheckNull( jsonObject.get("bjtz"));
                                            Log.d(TAG, "updateItem: bjtz="+bjtz);
                                            // A bjtz of "1" skips the popup and sends the update
                                            // request for this row straight away, with type "2".
                                            if ("1".equals(bjtz)){
                                                String id=JsonUtil.strCheckNull( jsonObject.get("id"));
                                                Log.d(TAG, "onClick: id="+id);
                                                String userId=  SpUtils.getString(getActivity(), "userId");
                                                Map<String,String> map=new HashMap<>();
                                                map.put("sxrId",userId);
                                                map.put("messageId",id);
                                                map.put("type","2");
                                                mLoginPresenter.updateMessageInfo(map);
                                            }else{
                                                // Any other bjtz, missing included, opens the popup;
                                                // the update is sent only if the user presses its
                                                // button.
                                                showPopWindow(jsonObject);
                                            }

                                        }
                                    }
                                });


                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }

                            // Runs in both branches, so a reload with no rows shows the
                            // empty-state image and hides the list.
                            if (listData.size()==0){
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            }else{
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        // A non-zero code shows the message sent by the server.
                        new CustomToast(getActivity(), jsonResult.getMessage() + "", Toast.LENGTH_LONG).showToast();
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
            new CustomToast(getContext(), result + "", Toast.LENGTH_SHORT).showToast();
            // Only load-more pages are stepped back, so the page number stays at least 1.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
        }
    };

    /**
     * Hides the soft keyboard, then shows a full-screen focusable popup with the message text; the
     * update button is visible only when msgStatus is "1".
     */
    private void showPopWindow(JSONObject jsonObject) {
        SoftKeyboardUtil.hideSoftKeyboard(getActivity());
        View view = getLayoutInflater().inflate(R.layout.pop_update_system_msg_layout, null, false);// 获取自定义布局
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);// 创建PopupWindow对象，其中：
        // 第一个参数是布局的View，第二、三个参数是PopupWindow的宽高（也可以为固定大小）
        // 第四个参数指定PopupWindow是否能获得焦点
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);// 设置动画效果
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 80, 17);// 设置窗口显示的位置。
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView tvYue=view.findViewById(R.id.tv_yue);
        TextView tvContent=view.findViewById(R.id.tv_content);

        // Any msgStatus other than "1" hides the update button, so the popup only displays the
        // text.
        if ("1".equals(JsonUtil.strCheckNull(jsonObject.get("msgStatus")))){
            tvYue.setVisibility(View.VISIBLE);
        }else{
            tvYue.setVisibility(View.GONE);
        }
        // The text comes from msgInfo after passing through JsonUtil.strCheckNull.
        tvContent.setText(""+JsonUtil.strCheckNull( jsonObject.get("msgInfo")));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before the request is sent; bjtz still holds this row's value,
                // which is not "1", so a successful update reloads the list.
                popupWindow.dismiss();
                String id=JsonUtil.strCheckNull( jsonObject.get("id"));
                Log.d(TAG, "onClick: id="+id);
                String userId=  SpUtils.getString(getActivity(), "userId");
                Map<String,String> map=new HashMap<>();
                map.put("sxrId",userId);
                map.put("messageId",id);
                map.put("type","2");
                mLoginPresenter.updateMessageInfo(map);
            }
        });
    }


    /**
     * After a successful update, either navigates to a qualification screen (when the tapped row's
     * bjtz was "1") or reruns initData to reload from page one.
     */
    private UpdateMessageInfoView mUpdateMessageInfoView = new UpdateMessageInfoView() {
        @Override
        public void onSuccess(JsonDataBean jsonResult) {
            if (jsonResult == null) {
                return;
            }
            String AESJson = AESEncrypt.decrypt(jsonResult.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(AESJson);
                if (jsonObject != null) {
                    Log.e(TAG, " mUpdateMessageInfoView ### onSuccess: " + jsonObject.toJSONString());
                    jsonResult.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonResult.setMessage(jsonObject.get("message") + "");
                    if (jsonResult.getCode() == 0) {
                        if ("1".equals(bjtz)){
                            // Cleared before navigating so a later update from a popup reloads the
                            // list instead of navigating again.
                            bjtz="";
                            String managementType = SpUtils.getString(getContext(), "managementType");
                            Log.d(TAG, "onClick: managementType=" + managementType);
                            // managementType "0" opens SelectQualificationActivity, "1" opens
                            // InformationActivity and "2" opens LicenseActivity; any other value
                            // opens nothing and the list is not reloaded.
                            if ("0".equals(managementType)) {
                                startActivity(new Intent(getActivity(), SelectQualificationActivity.class));
                            } else if ("1".equals(managementType)) {
                                startActivity(new Intent(getActivity(), InformationActivity.class));
                            } else if ("2".equals(managementType)) {
                                startActivity(new Intent(getActivity(), LicenseActivity.class));
                            }
                        }else{
                            // Reloads from page one, rebuilding the presenter, the list and the
                            // adapter.
                            initData();
                        }

                    } else {
                        // A non-zero code shows the server message, and bjtz keeps its value until
                        // the next row tap.
                        new CustomToast(getActivity(), jsonResult.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String result) {
            // A failed update is only logged; bjtz and the list are left unchanged.
            Log.d(TAG, "onError: result=" + result);
        }
    };

}
