/*
 * Shows a read-only list of the cargo owner's saved loading addresses. Each resume creates a new
 * presenter, list and adapter, then queries the owner's templates by the mobile number held in
 * preferences. The success callback decrypts and parses the reply and keeps only entries whose
 * extend7 is "1". No row actions or delete callback are attached.
 */
package com.example.androidxtbdcargoowner.ui.main.address.fragment;

import android.widget.Toast;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.LoadAddressBookAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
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

public class LoadAddressFragment extends BaseFragment {
    private static final String TAG = "LoadAddressFragment";
    private LoadAddressBookAdapter bookAdapter;
    /**
     * Shared with bookAdapter and recreated on each initData call, so reloads never duplicate
     * rows.
     */
    private ArrayList<JSONObject> listData;
    private LoginPresenter loginPresenter;
    private XRecyclerView mXRecyclerView;
    /**
     * Parses the decrypted reply and appends matching entries to listData. Rows are only
     * displayed; no click listener is set.
     */
    private SelectTyTemplateView mSelectTyTemplateView = new SelectTyTemplateView() {
        public void onSuccess(JsonDataBean jsonDataBean) {
            LoadAddressFragment.this.dismissLoadingDialog();
            if (jsonDataBean != null) {
                String decrypted = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
                try {
                    JSONObject jsonObject = JSONObject.parseObject(decrypted);
                    if (jsonObject != null) {
                        // A missing or non-numeric "code" throws and is caught below, which leaves
                        // the list empty.
                        jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                        jsonDataBean.setMessage("" + jsonObject.get("message"));
                        if (jsonDataBean.getCode().intValue() == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // For example, extend7 values "1", "1" and "2" yield two rows. A null
                            // array adds none.
                            if (data != null) {
                                // extend7 "1" marks loading addresses
                                for (int i = 0; i < data.size(); i++) {
                                    JSONObject jsonObject2 = (JSONObject) data.get(i);
                                    if (jsonObject2 != null && "1".equals(JsonUtil.strCheckNull(jsonObject2.get("extend7")))) {
                                        LoadAddressFragment.this.listData.add(jsonObject2);
                                    }
                                }
                                // Notifies once after filtering so all rows are drawn together.
                                LoadAddressFragment.this.bookAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any decrypt or parse failure ends here with the loading dialog already
                    // dismissed.
                    e.printStackTrace();
                }
            }
        }

        public void onError(String str) {
            LoadAddressFragment.this.dismissLoadingDialog();
            Log.d(LoadAddressFragment.TAG, "onError: result=" + str);
            new CustomToast(LoadAddressFragment.this.getContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Returns a fragment with an empty argument bundle. No arguments are read.
     */
    public static LoadAddressFragment newInstance() {
        Bundle bundle = new Bundle();
        LoadAddressFragment loadAddressFragment = new LoadAddressFragment();
        loadAddressFragment.setArguments(bundle);
        return loadAddressFragment;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_load_address, viewGroup, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View view) {
        this.mXRecyclerView = (XRecyclerView) view.findViewById(R.id.mXRecyclerView);
    }

    /**
     * Reloads on every resume, so the list reflects the server each time the screen is shown.
     */
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 上货地址列表");
        initData();
    }

    /**
     * Only the query callback is registered, since this screen has no delete path. The list and
     * adapter are installed after the request is sent, and the reply fills them.
     */
    private void initData() {
        this.loginPresenter = new LoginPresenter(getActivity());
        this.loginPresenter.onCreate();
        this.loginPresenter.setSelectTyTemplateView(this.mSelectTyTemplateView);
        String string = SpUtils.getString(getActivity(), "userMobile");
        Log.d(TAG, "initData: userMobile=" + string);
        showLoadingDialog();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("tyMobile", string);
        this.loginPresenter.selectTyTemplate(hashMap);
        this.listData = new ArrayList<>();
        this.bookAdapter = new LoadAddressBookAdapter(getActivity(), this.listData);
        this.mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mXRecyclerView.setAdapter(this.bookAdapter);
        // Both gestures just end their indicators without reloading. Fresh data comes only from
        // onResume.
        this.mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                LoadAddressFragment.this.mXRecyclerView.refreshComplete();
            }

            public void onLoadMore() {
                LoadAddressFragment.this.mXRecyclerView.loadMoreComplete();
            }
        });
    }
}
