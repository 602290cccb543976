/*
 * Shows the cargo owner's saved unloading addresses as a list, with edit and delete actions on
 * each row. Each resume builds a new presenter, list and adapter, then queries the server for the
 * owner's address templates by stored mobile number. The success callback decrypts the reply,
 * keeps only entries whose extend7 is "2", and wires row clicks to the unloading edit screen or a
 * delete confirmation popup. A confirmed delete sends the row id through the same presenter, and a
 * zero result code fetches the whole list again.
 */
package com.example.androidxtbdcargoowner.ui.main.address.fragment;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.EditUnLoadAddressBookAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.DeleTemplateInfoView;
import com.example.androidxtbdcargoowner.listener.SelectTyTemplateView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.address.UnLoadAddressActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditUnLoadAddressFragment extends BaseFragment {
    private static final String TAG = "EditUnLoadAddressFragment";
    private EditUnLoadAddressBookAdapter bookAdapter;
    /**
     * Backing list shared with bookAdapter. A new list is created on every initData call, so
     * earlier results are dropped.
     */
    private ArrayList<JSONObject> listData;
    /**
     * Replaced on every initData call. The delete confirmation sends its request through whichever
     * instance is current.
     */
    private LoginPresenter loginPresenter;
    private XRecyclerView mXRecyclerView;
    /**
     * Handles the template query reply: decrypt, parse, check the code, keep the unloading
     * entries, then refresh the adapter.
     */
    private SelectTyTemplateView mSelectTyTemplateView = new SelectTyTemplateView() {
        public void onSuccess(JsonDataBean jsonDataBean) {
            EditUnLoadAddressFragment.this.dismissLoadingDialog();
            if (jsonDataBean != null) {
                // The reply arrives as an AES string inside the bean. The code, message and data
                // are all read from its decrypted form.
                String decrypted = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
                try {
                    JSONObject jsonObject = JSONObject.parseObject(decrypted);
                    if (jsonObject != null) {
                        // A missing "code" fails on toString and a non-numeric one fails in
                        // parseInt. The catch below absorbs both, leaving no rows.
                        jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                        jsonDataBean.setMessage("" + jsonObject.get("message"));
                        // Only code zero fills the list. Other codes leave it empty and show
                        // nothing.
                        if (jsonDataBean.getCode().intValue() == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // For example, entries with extend7 of "2", "1" and "2" give two rows.
                            // A null array leaves the list empty.
                            if (data != null) {
                                // extend7 "2" marks unloading addresses
                                for (int i = 0; i < data.size(); i++) {
                                    JSONObject jsonObject2 = (JSONObject) data.get(i);
                                    if (jsonObject2 != null && "2".equals(JsonUtil.strCheckNull(jsonObject2.get("extend7")))) {
                                        EditUnLoadAddressFragment.this.listData.add(jsonObject2);
                                    }
                                }
                                // One notify after the whole loop redraws all filtered rows at
                                // once.
                                EditUnLoadAddressFragment.this.bookAdapter.notifyDataSetChanged();
                                // The listener is set only on a successful load, so rows stay
                                // inert until data has arrived.
                                EditUnLoadAddressFragment.this.bookAdapter.setOnItemClickListener(new EditUnLoadAddressBookAdapter.OnItemClickListener() {
                                    public void updateItem(JSONObject json) {
                                        Log.d(EditUnLoadAddressFragment.TAG, "updateItem: json");
                                        Intent intent = new Intent(EditUnLoadAddressFragment.this.getActivity(), UnLoadAddressActivity.class);
                                        // The row's full JSON is handed to UnLoadAddressActivity
                                        // as a string extra under "json".
                                        intent.putExtra("json", json.toJSONString());
                                        EditUnLoadAddressFragment.this.startActivity(intent);
                                    }

                                    public void deleteItem(JSONObject jsonObject) {
                                        Log.d(EditUnLoadAddressFragment.TAG, "deleteItem: 删除");
                                        if (jsonObject != null) {
                                            // Deleting needs a non-null row and goes through the
                                            // confirmation popup first.
                                            EditUnLoadAddressFragment.this.deletePopWindow(jsonObject);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Decrypt, parse and number failures land here. The dialog is already closed,
                    // and the list keeps whatever was added before the failure.
                    e.printStackTrace();
                }
            }
        }

        public void onError(String str) {
            EditUnLoadAddressFragment.this.dismissLoadingDialog();
            Log.d(EditUnLoadAddressFragment.TAG, "onError: result=" + str);
            new CustomToast(EditUnLoadAddressFragment.this.getContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };
    /**
     * Handles the delete reply. It parses like the query handler, then either reloads the list or
     * shows the server message.
     */
    private DeleTemplateInfoView mDeleTemplateInfoView = new DeleTemplateInfoView() {
        public void onSuccess(JsonDataBean jsonDataBean) {
            EditUnLoadAddressFragment.this.dismissLoadingDialog();
            if (jsonDataBean != null) {
                String decrypted = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
                try {
                    JSONObject jsonObject = JSONObject.parseObject(decrypted);
                    if (jsonObject != null) {
                        Log.d(EditUnLoadAddressFragment.TAG, "onSuccess: mDeleTemplateInfoView ### jsonObject=" + jsonObject.toJSONString());
                        jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                        jsonDataBean.setMessage("" + jsonObject.get("message"));
                        if (jsonDataBean.getCode().intValue() == 0) {
                            // A successful delete refetches everything instead of removing the row
                            // from listData.
                            EditUnLoadAddressFragment.this.initData();
                        } else {
                            // A failure code shows the server's message for a longer time. The
                            // current rows are left untouched.
                            new CustomToast(EditUnLoadAddressFragment.this.getContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onError(String str) {
            EditUnLoadAddressFragment.this.dismissLoadingDialog();
            Log.d(EditUnLoadAddressFragment.TAG, "onError: result=" + str);
            new CustomToast(EditUnLoadAddressFragment.this.getContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Creates the fragment with an empty bundle. No arguments are read back.
     */
    public static EditUnLoadAddressFragment newInstance() {
        Bundle bundle = new Bundle();
        EditUnLoadAddressFragment editUnLoadAddressFragment = new EditUnLoadAddressFragment();
        editUnLoadAddressFragment.setArguments(bundle);
        return editUnLoadAddressFragment;
    }

    /**
     * Uses the same list layout as the loading-address screen. The recycler view must be bound
     * here before onResume runs initData.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_load_address, viewGroup, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View view) {
        this.mXRecyclerView = (XRecyclerView) view.findViewById(R.id.mXRecyclerView);
    }

    /**
     * Reloading on each resume picks up changes made in UnLoadAddressActivity once the user comes
     * back.
     */
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 卸货地址列表");
        initData();
    }

    /**
     * Creates the presenter, registers both callbacks, sends the query, then installs a fresh
     * empty list and adapter. The reply fills these fields, so they must exist by the time it is
     * delivered.
     */
    private void initData() {
        this.loginPresenter = new LoginPresenter(getActivity());
        this.loginPresenter.onCreate();
        // The delete callback is registered here too, because confirming a delete uses this same
        // presenter.
        this.loginPresenter.setSelectTyTemplateView(this.mSelectTyTemplateView);
        this.loginPresenter.setDeleTemplateInfoView(this.mDeleTemplateInfoView);
        // The stored mobile number, sent as "tyMobile", decides whose templates the server
        // returns.
        String string = SpUtils.getString(getActivity(), "userMobile");
        Log.d(TAG, "initData: userMobile=" + string);
        showLoadingDialog();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("tyMobile", string);
        this.loginPresenter.selectTyTemplate(hashMap);
        this.listData = new ArrayList<>();
        this.bookAdapter = new EditUnLoadAddressBookAdapter(getActivity(), this.listData);
        this.mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mXRecyclerView.setAdapter(this.bookAdapter);
        // Refresh and load-more gestures only end their indicators. No request is sent from them.
        this.mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                EditUnLoadAddressFragment.this.mXRecyclerView.refreshComplete();
            }

            public void onLoadMore() {
                EditUnLoadAddressFragment.this.mXRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Opens a full-screen confirm popup for one row. Cancel just dismisses it; Confirm dismisses
     * it and requests deletion by id.
     */
    private void deletePopWindow(final JSONObject jsonObject) {
        SoftKeyboardUtil.hideSoftKeyboard(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.delete_popup_layout, (ViewGroup) null, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_confirm);
        // -1 is MATCH_PARENT for width and height, and focusable true lets the popup take input.
        final PopupWindow popupWindow = new PopupWindow(inflate, -1, -1, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // Placed at the bottom with the given x and y offsets, using the inflated view as the
        // anchor.
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 80, 17);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d(EditUnLoadAddressFragment.TAG, "onClick: 消失");
                popupWindow.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                // The "id" field is passed through JsonUtil.strCheckNull and sent as the request's
                // only key.
                String id = JsonUtil.strCheckNull(jsonObject.get("id"));
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("id", id);
                EditUnLoadAddressFragment.this.loginPresenter.deleTemplateInfo(hashMap);
            }
        });
    }
}
