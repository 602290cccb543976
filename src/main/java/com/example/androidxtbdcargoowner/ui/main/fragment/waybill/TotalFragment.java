/*
 * Shows a paged list of orders requested with type "6", and opens a details screen chosen by each
 * order's ddzt value. onResume calls initData, which builds a new presenter, registers the
 * listener, sends the first-page request and attaches a fresh empty list and adapter.
 * Pull-to-refresh reruns initData, and load-more requests mPageNumber after raising it. Replies
 * reach mSelectOrderListForDdztListener, which decrypts and parses them, appends rows while the
 * page is within lastPage, and toggles the empty-state image. The request side and the reply side
 * share mPageNumber and listData, and a failed request lowers the page counter again.
 */
package com.example.androidxtbdcargoowner.ui.main.fragment.waybill;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.TotalOrderStatueAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectOrderListForDdztListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.details.CanceledOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.ConfirmedOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.EvaluateOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.PendOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.TransportOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.UndeterminedOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TotalFragment extends BaseFragment {
    private static final String TAG = "TotalFragment";
    private XRecyclerView mXRecyclerView;
    private ArrayList<JSONObject> listData;
    private TotalOrderStatueAdapter mTotalOrderStatueAdapter;
    /**
     * Static, so all instances share the OrderFragment passed to the most recent newInstance call.
     */
    private static OrderFragment mOrderFragment;
    private LoginPresenter mLoginPresenter;
    /**
     * Holds the page last requested; each reply is checked against this counter when it is
     * handled.
     */
    private int mPageNumber = 1;

    private ImageView notMessageLayout;

    /**
     * No arguments are put in the bundle; the OrderFragment is kept only in the static field.
     */
    public static TotalFragment newInstance(OrderFragment orderFragment) {
        mOrderFragment = orderFragment;
        Bundle bundle = new Bundle();
        TotalFragment fragment = new TotalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: TotalFragment 初始化");
        // Uses the same layout as the pending list, so it must contain mXRecyclerView and
        // not_message_layout.
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: TotalFragment 出现了");

        // Reloading on every resume resets the list to page one whenever the user comes back to
        // this tab.
        initData();
    }

    private void initView(View view) {
        mXRecyclerView = view.findViewById(R.id.mXRecyclerView);
        notMessageLayout = view.findViewById(R.id.not_message_layout);
    }

    public void initData() {
        // Each call replaces the presenter and registers the same listener on the new one.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        //创建监听
        mLoginPresenter.setSelectOrderListForDdztListener(mSelectOrderListForDdztListener);

        showLoadingDialog();
        mPageNumber = 1;
        // Read once per initData; the load-more callback below captures this value.
        String userId = SpUtils.getString(getActivity(), "userId");

        Map<String, String> params = new HashMap<>();
        params.put("tyQualificationId", userId);
        params.put("type", "6");
        // Only the first request uses Constants.PAGE_NUMBER; later pages send mPageNumber.
        params.put("pageNum", Constants.PAGE_NUMBER);
        params.put("pageSize", Constants.PAGE_SIZE);

        mLoginPresenter.selectOrderListForDdzt(params);
        // Created after the request is sent, so the reply appends to whatever list the field holds
        // when it arrives.
        listData = new ArrayList<>();

        mTotalOrderStatueAdapter = new TotalOrderStatueAdapter(getActivity(), listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(mTotalOrderStatueAdapter);
        // Set again on every initData, so the active callbacks always use the newest presenter and
        // userId.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh: 刷新");
                mPageNumber = 1;
                initData();
                // Called right after initData returns, not when the reply arrives.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Log.d(TAG, "onLoadMore: 加载更多");
                // Goes up before the request and back down only on error, so after the last page
                // each load-more asks for a higher page and gets the "all loaded" toast.
                mPageNumber += 1;
                Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);

                Map<String, String> paramsLoad = new HashMap<>();
                paramsLoad.put("tyQualificationId", userId);
                paramsLoad.put("type", "6");
                paramsLoad.put("pageNum", mPageNumber + "");
                paramsLoad.put("pageSize", Constants.PAGE_SIZE);
                // Uses the same presenter and listener as the first page, so the reply takes the
                // same append path in onSuccess.
                mLoginPresenter.selectOrderListForDdzt(paramsLoad);

                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Processes both first-page and load-more replies: decrypt, parse, check code, append within
     * lastPage, then update visibility.
     */
    private SelectOrderListForDdztListener mSelectOrderListForDdztListener = new SelectOrderListForDdztListener() {
        @Override
        public void onSuccess(JsonDataBean result) {
            dismissLoadingDialog();
            if (result == null) {
                return;
            }

            // The reply body is encrypted; exceptions from parsing, casts or missing keys below
            // are caught by the catch at the end.
            String retAESJsonStr = AESEncrypt.decrypt(result.getRetAESJsonStr(), "CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(retAESJsonStr);

                if (jsonObject != null) {
                    Log.d(TAG, " mSelectOrderListForDdztListener  ###  onSuccess: jsonObject=" + jsonObject.toJSONString());
                    // A missing "code" key throws here, and the catch only logs it, so the list
                    // and loading state stay as they were.
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    result.setMessage(jsonObject.get("message") + "");

                    if (result.getCode() == 0) {
                        JSONObject dataObject = (JSONObject) jsonObject.get("data");

                        if (dataObject != null) {
                            // Assumes lastPage is parsed as an Integer; any other type throws into
                            // the catch.
                            int lastPage = (int) dataObject.get("lastPage");
                            JSONArray list = dataObject.getJSONArray("list");

                            // Example: lastPage 2 with mPageNumber 2 appends rows; mPageNumber 3
                            // appends nothing and shows the all-loaded toast.
                            if (mPageNumber <= lastPage) {
                                Log.d(TAG, "onSuccess: list=" + list.size());
                                for (int i = 0; i < list.size(); i++) {
                                    JSONObject o = (JSONObject) list.get(i);

                                    if (o != null) {
                                        listData.add(o);
                                    }
                                }
                                mTotalOrderStatueAdapter.notifyDataSetChanged();
                                // Set again after each page; the handler decides the target screen
                                // from each clicked row's own data.
                                mTotalOrderStatueAdapter.setOnItemClickListener(new TotalOrderStatueAdapter.OnItemClickListener() {
                                    @Override
                                    public void OnItemClick(JSONObject object) {
                                        if (object == null) {
                                            return;
                                        }

                                        Log.d(TAG, "OnItemClick: 去详情页面");
                                        // The cast assumes ddzt is a number parsed as an Integer;
                                        // a missing value throws inside the click handler, which
                                        // runs outside the try below.
                                        int ddzt = (int) object.get("ddzt");
                                        Log.d(TAG, "OnItemClick: ddzt=" + ddzt);
                                        JsonUtil.strCheckNull(object.get("tyzfStatus"));
                                        // orderNumber is only logged; the whole row goes to the
                                        // details screen as the "json" extra.
                                        String orderNumber = JsonUtil.strCheckNull(object.get("orderNumber"));
                                        Log.d(TAG, "OnItemClick: orderNumber="+orderNumber);

                                        // ddzt 1 or 2 goes to pending details, 8 to evaluate, other 3 to 9
                                        // to transport, 10 to confirmed, 50 to cancelled; every other
                                        // value, such as 0 or 11, goes to the undetermined screen.
                                        if (ddzt == 1 || ddzt == 2) {
                                            //未确认
                                            Intent intent = new Intent(getActivity(), PendOrderDetailsActivity.class);
                                            // Every branch passes the same "json" extra; only the
                                            // target activity differs.
                                            intent.putExtra("json", object.toJSONString());
                                            startActivity(intent);
                                        } else if (ddzt == 8) {
                                            //待评价
                                            Intent intent = new Intent(getActivity(), EvaluateOrderDetailsActivity.class);
                                            intent.putExtra("json", object.toJSONString());
                                            startActivity(intent);
                                        } else if (ddzt >= 3 && ddzt <= 9) {
                                            Intent intent = new Intent(getActivity(), TransportOrderDetailsActivity.class);
                                            intent.putExtra("json", object.toJSONString());
                                            startActivity(intent);
                                        } else if (ddzt == 10) {
                                            //已确认
                                            Intent intent = new Intent(getActivity(), ConfirmedOrderDetailsActivity.class);
                                            intent.putExtra("json", object.toJSONString());
                                            startActivity(intent);
                                        } else if (ddzt == 50) {
                                            //已取消
                                            Intent intent = new Intent(getActivity(), CanceledOrderDetailsActivity.class);
                                            intent.putExtra("json", object.toJSONString());
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), UndeterminedOrderDetailsActivity.class);
                                            intent.putExtra("json", object.toJSONString());
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                Log.d(TAG, "onSuccess: 已经加载完成");
                                Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_LONG).show();
                            }

                            //是否有数据
                            if (listData.size() == 0) {
                                // Runs after every code 0 reply with a data object, including the
                                // all-loaded branch, so an empty first page shows the image.
                                notMessageLayout.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            } else {
                                notMessageLayout.setVisibility(View.GONE);
                                mXRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (result.getCode() == 17) {
                        // Code 17 shows the server's errMsg; any other non-zero code ends with no
                        // message and no change to the list.
                        String errMsg = (String) jsonObject.get("errMsg");
                        Log.d(TAG, "onSuccess: errMsg=" + errMsg);

                        new CustomToast(getContext(), "" + errMsg, Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onSuccess: e=" + e.getMessage());
            }
        }

        @Override
        public void onError(String result) {
            Log.d(TAG, "onError: result=" + result);
            dismissLoadingDialog();

            new CustomToast(getContext(), "" + result, Toast.LENGTH_SHORT).showToast();
            // Undoes the load-more increment so a retry asks for the same page. Example: a failed
            // request for page 4 sets the counter back to 3; at page 1 it stays 1.
            if (mPageNumber > 1) {
                mPageNumber = mPageNumber - 1;
            }
        }
    };
}
