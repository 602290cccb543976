/*
 * Shows a paged list of order messages (msgType "5") for the user whose id is saved under "userId"
 * in SpUtils, and lets the user mark a message from a popup. onResume calls initData, which
 * creates a new LoginPresenter, wires both result listeners, requests the first page and rebuilds
 * the list and adapter. Pull-to-refresh reruns initData, while load-more advances mPageNumber and
 * requests the next page. Every select response goes through mSelectMessageInfoView, which
 * decrypts it, appends rows to listData and switches between the empty image and the list. A
 * successful update response reruns initData, reloading from page one.
 */
package com.example.androidxtbdcargoowner.ui.main.fragment.message;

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
import com.example.androidxtbdcargoowner.adapter.OrderMsgAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectMessageInfoView;
import com.example.androidxtbdcargoowner.listener.UpdateMessageInfoView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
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
 * 订单消息
 */
public class OrderMsgFragment extends BaseFragment {
    private static final String TAG = "OrderMsgFragment";
    private ImageView notMessageLayout;
    private XRecyclerView mXRecyclerView;
    private OrderMsgAdapter mMessageAdapter;
    /**
     * Page number that load-more asks for next; initData resets it to 1 and onError steps it back
     * after a failed load-more so the same page is asked for again.
     */
    private int mPageNumber = 1;//当前页
    private LoginPresenter mLoginPresenter;
    /**
     * Holds only the popup opened most recently by showPopWindow, so onDestroy can close it.
     */
    private PopupWindow popupWindow;
    /**
     * Shared by the adapter and the select callback; initData replaces it with a new empty list,
     * so rows from earlier pages are dropped on every reload.
     */
    private List<JSONObject> listData;

    public static OrderMsgFragment newInstance() {
        Bundle args = new Bundle();
        OrderMsgFragment fragment = new OrderMsgFragment();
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
        View view = inflater.inflate(R.layout.fragment_message_order, container, false);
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
        Log.d(TAG, "onResume:  刷新");
        // Runs on every resume, so coming back to this screen refetches page one and discards any
        // extra pages loaded before.
        initData();
    }

    /**
     * 加载第一页的数据
     */
    public void initData() {
        Log.d(TAG, "initData: OrderMsgFragment ");
        // A new presenter is built on every call, including each pull-to-refresh and each
        // successful update; both listeners are set before the request so the response is
        // delivered to this fragment's callbacks.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setUpdateMessageInfoView(mUpdateMessageInfoView);
        mLoginPresenter.setSelectMessageInfoView(mSelectMessageInfoView);
        // Closed again by either select callback, on success or on error.
        showLoadingDialog();
        mPageNumber = 1;//默认第一页
        String userId=  SpUtils.getString(getActivity(), "userId");
        Log.d(TAG, "initData: userId="+userId);
        Map<String,String> map=new HashMap<>();
        map.put("sxrId",userId);
        // Load-more sends the same msgType, so every page belongs to the same message kind.
        map.put("msgType","5");
        // The first request takes its page from Constants.PAGE_NUMBER, whereas load-more sends
        // mPageNumber as text.
        map.put("pageNum", Constants.PAGE_NUMBER);//第几页
        map.put("pageSize",Constants.PAGE_SIZE);//一页显示多少条
        mLoginPresenter.selectMessageInfo(map);

        // The select callback appends into this new list, so the adapter must be created on the
        // same list object.
        listData = new ArrayList<>();
        mMessageAdapter = new OrderMsgAdapter(getActivity(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mMessageAdapter);
        // The listener is replaced on each initData, so only the newest one is active.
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
                // The page is advanced before the request; for example, if mPageNumber is 2 and
                // the request for page 3 fails, onError sets it back to 2 so the next scroll asks
                // for page 3 again.
                mPageNumber++;
                String userId=  SpUtils.getString(getActivity(), "userId");
                Map<String,String> map=new HashMap<>();
                map.put("sxrId",userId);
                map.put("msgType","5");
                map.put("pageNum",mPageNumber+"");//第几页
                map.put("pageSize",Constants.PAGE_SIZE);//一页显示多少条
                mLoginPresenter.selectMessageInfo(map);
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
            // The payload arrives as an AES-encrypted string and is decrypted with the same
            // literal key that the update callback uses.
            String AESJson = AESEncrypt.decrypt(jsonResult.getRetAESJsonStr(), "CargoOwnerKey16b");
            try {
                JSONObject jsonObject = JSONObject.parseObject(AESJson);
                if (jsonObject != null) {
                    Log.e(TAG, "onSuccess: ###mSelectMessageInfoView #### " + jsonObject.toJSONString());
                    // A missing "code" or a non-numeric one throws here; the exception is caught
                    // below and the list is left unchanged.
                    jsonResult.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonResult.setMessage(jsonObject.get("message") + "");
                    if (jsonResult.getCode() == 0) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        if (data != null) {
                            // Rows are appended only while mPageNumber is not past lastPage; for
                            // example, with lastPage 3 a load-more to page 4 adds nothing and
                            // shows the "loaded all" toast instead.
                            int lastPage = (Integer) data.get("lastPage");
                            JSONArray array = data.getJSONArray("list");
                            if (mPageNumber <= lastPage) {
                                for (int i1 = 0; i1 < array.size(); i1++) {
                                    JSONObject j = (JSONObject) array.get(i1);
                                    if (j != null) {
                                        // Null entries in the list array are skipped.
                                        listData.add(j);
                                    }
                                }
                                mMessageAdapter.notifyDataSetChanged();

                                // Set again after each page that is appended; a tap on a row opens
                                // the popup for that row's JSON.
                                mMessageAdapter.setOnItemClickListener(new OrderMsgAdapter.OnItemClickListener() {
                                    @Override
                                    public void updateItem(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            showPopWindow(jsonObject);
                                        }
                                    }
                                });


                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }

                            // Runs in both branches, so a reload that returns no rows shows the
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
                // Parse and cast failures are only printed; the loading dialog was already closed
                // above.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();
            new CustomToast(getContext(), result + "", Toast.LENGTH_SHORT).showToast();
            // Only load-more pages are stepped back, so the page number never drops below 1.
            if (mPageNumber > 1) {
                mPageNumber--;
            }
        }
    };

    /**
     * Hides the soft keyboard, then shows a full-screen focusable popup for one message; its
     * action button is visible only when the message's msgStatus is "1".
     */
    private void showPopWindow(JSONObject jsonObject) {
        SoftKeyboardUtil.hideSoftKeyboard(getActivity());
        View view = getLayoutInflater().inflate(R.layout.pop_update_order_msg_layout, null, false);// 获取自定义布局
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);// 创建PopupWindow对象，其中：
        // 第一个参数是布局的View，第二、三个参数是PopupWindow的宽高（也可以为固定大小）
        // 第四个参数指定PopupWindow是否能获得焦点
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);// 设置动画效果
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 80, 17);// 设置窗口显示的位置。
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView tvYue=view.findViewById(R.id.tv_yue);

        // Any msgStatus other than "1", missing included, hides the button that sends the update.
        if ("1".equals(JsonUtil.strCheckNull(jsonObject.get("msgStatus")))){
            tvYue.setVisibility(View.VISIBLE);
        }else{
            tvYue.setVisibility(View.GONE);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request is sent; the request sends the message id
                // with type "2", and its result arrives in mUpdateMessageInfoView.
                popupWindow.dismiss();
                Log.d(TAG, "onClick: jsonObject="+String.valueOf(jsonObject));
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
     * Decrypts and checks the response the same way the select callback does; on code 0 it reruns
     * initData, so the list is reloaded from page one.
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
                        initData();
                    } else {
                        new CustomToast(getContext(), jsonResult.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(String result) {
            // A failed update is only logged; no toast is shown and the list is left as it is.
            Log.d(TAG, "onError: result=" + result);
        }
    };
}
