/*
 * Lists address template entries for the signed-in user, keeping only those whose extend7 value is
 * "2". Each resume builds a new presenter, registers the listener field and asks for templates
 * using the mobile number saved in shared preferences. It then binds a fresh empty list to the
 * recycler view. The reply arrives in the listener field, which decrypts the AES payload, appends
 * the matching entries to that list and refreshes the adapter. The loading dialog opened before
 * the request is closed by either callback.
 */
package com.example.androidxtbdcargoowner.ui.main.address.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.UnLoadAddressBookAdapter;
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

public class UnLoadAddressFragment extends BaseFragment {

    private static final String TAG = "UnLoadAddressFragment";

    private XRecyclerView mXRecyclerView;
    private LoginPresenter loginPresenter;
    private ArrayList<JSONObject> listData;
    private UnLoadAddressBookAdapter bookAdapter;

    /**
     * The fragment reads none of its arguments, so the empty bundle carries no data.
     */
    public static UnLoadAddressFragment newInstance() {

        Bundle args = new Bundle();

        UnLoadAddressFragment fragment = new UnLoadAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the view lookup happens here; loading waits for onResume so that it runs again each
        // time the fragment returns to the foreground.
        View view = inflater.inflate(R.layout.fragment_unload_address,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        mXRecyclerView = view.findViewById(R.id.mXRecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: 卸货地址列表");

        // This runs on every resume, so each return to this screen discards the previous list and
        // fetches again.
        initData();
    }

    private void initData() {

        loginPresenter = new LoginPresenter(getActivity());
        loginPresenter.onCreate();
        // The listener must be registered before selectTyTemplate is called so that the reply
        // reaches onSuccess or onError below.
        loginPresenter.setSelectTyTemplateView(mSelectTyTemplateView);

        String userMobile = SpUtils.getString(getActivity(),"userMobile");
        Log.d(TAG, "initData: userMobile="+userMobile);

        showLoadingDialog();

        Map<String ,String> map = new HashMap<>();
        map.put("tyMobile",userMobile);

        loginPresenter.selectTyTemplate(map);

        // The reply appends to the listData field, so it fills whichever list the latest initData
        // call created.
        listData = new ArrayList<>();
        bookAdapter = new UnLoadAddressBookAdapter(getActivity(),listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXRecyclerView.setAdapter(bookAdapter);

        // Pull-to-refresh and load-more only end their spinners and send no request, so the list
        // changes only on resume.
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

    private SelectTyTemplateView mSelectTyTemplateView = new SelectTyTemplateView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {

            dismissLoadingDialog();

            // A null bean ends the callback after the dialog is already closed, leaving the list
            // empty.
            if (jsonDataBean == null) {
                return;
            }

            String jsonStrEncrypt = jsonDataBean.getRetAESJsonStr();
            String jsonStr = AESEncrypt.decrypt(jsonStrEncrypt,"CargoOwnerKey16b");

            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);

                if (jsonObject != null) {

                    // fastjson returns null for a missing key, so a reply without code throws here
                    // and lands in the catch below, leaving the list untouched.
                    jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    jsonDataBean.setMessage(""+jsonObject.get("message"));

                    if (jsonDataBean.getCode() == 0) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray != null) {
                            for (int i=0;i<jsonArray.size();i++) {

                                JSONObject object = (JSONObject) jsonArray.get(i);
                                if (object != null) {
                                    // For example, three entries with extend7 values "1", "2" and
                                    // "3" give a one-item list holding the second entry. Comparing
                                    // from the literal side also keeps a null value from throwing.
                                    String indexGC = JsonUtil.strCheckNull(object.get("extend7"));
                                    if ("2".equals(indexGC)) {
                                        listData.add(object);
                                    }
                                }
                            }
                            // This runs once after the loop, even when no entry matched, so a
                            // reply with every entry filtered out shows an empty list.
                            bookAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {

            dismissLoadingDialog();

            Log.d(TAG, "onError: result="+result);

            // The result is shown as given, and a null result becomes the text "null" through
            // string concatenation.
            CustomToast mCustomToast = new CustomToast(getContext(),""+result,Toast.LENGTH_SHORT);
            mCustomToast.showToast();
        }
    };
}
