/*
 * Shows the cargo owner's saved loading addresses as a list, with edit and delete actions on each
 * row. Each resume builds a new presenter, list and adapter, then asks the server for the owner's
 * address templates by stored mobile number. The success callback decrypts the reply, keeps only
 * entries whose extend7 is "1", and wires row clicks to an edit screen or a delete confirmation
 * popup. A confirmed delete sends the row id through the same presenter, and a zero result code
 * reloads the whole list.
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
import com.example.androidxtbdcargoowner.adapter.EditLoadAddressBookAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.DeleTemplateInfoView;
import com.example.androidxtbdcargoowner.listener.SelectTyTemplateView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.address.LoadAddressActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditLoadAddressFragment extends BaseFragment {
    private static final String TAG = "EditLoadAddressFragment";
    private EditLoadAddressBookAdapter bookAdapter;
    /**
     * Backing list shared with bookAdapter. It is replaced on every initData call, so rows do not
     * pile up across reloads.
     */
    private ArrayList<JSONObject> listData;
    /**
     * Rebuilt on every initData call. The delete popup uses whichever instance is current when
     * Confirm is tapped.
     */
    private LoginPresenter loginPresenter;
    private XRecyclerView mXRecyclerView;
    /**
     * Handles the template query reply: parse, check the code, filter into listData, then refresh
     * the adapter.
     */
    private SelectTyTemplateView mSelectTyTemplateView = new SelectTyTemplateView() {
        public void onSuccess(JsonDataBean jsonDataBean) {
            EditLoadAddressFragment.this.dismissLoadingDialog();
            if (jsonDataBean != null) {
                // The bean carries the reply as an AES string. Every field used below comes from
                // decrypting and parsing that string.
                String decrypted = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
                try {
                    JSONObject jsonObject = JSONObject.parseObject(decrypted);
                    if (jsonObject != null) {
                        // A missing "code" fails on toString and a non-numeric one fails in
                        // parseInt. Both are caught below, leaving the list empty.
                        jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                        jsonDataBean.setMessage("" + jsonObject.get("message"));
                        // Zero means success. Any other code leaves the list empty with no message
                        // shown.
                        if (jsonDataBean.getCode().intValue() == 0) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            // For example, three entries with extend7 of "1", "2" and "1" produce
                            // two rows. A null array adds nothing.
                            if (data != null) {
                                // extend7 "1" marks loading addresses
                                for (int i = 0; i < data.size(); i++) {
                                    JSONObject jsonObject2 = (JSONObject) data.get(i);
                                    if (jsonObject2 != null && "1".equals(JsonUtil.strCheckNull(jsonObject2.get("extend7")))) {
                                        EditLoadAddressFragment.this.listData.add(jsonObject2);
                                    }
                                }
                                // Called once after the loop, so the adapter redraws the filtered
                                // rows in a single pass.
                                EditLoadAddressFragment.this.bookAdapter.notifyDataSetChanged();
                                // The row listener is attached only after a successful load, so
                                // rows cannot be clicked before then.
                                EditLoadAddressFragment.this.bookAdapter.setOnItemClickListener(new EditLoadAddressBookAdapter.OnItemClickListener() {
                                    public void updateItem(JSONObject json) {
                                        Log.d(EditLoadAddressFragment.TAG, "updateItem: json");
                                        Intent intent = new Intent(EditLoadAddressFragment.this.getActivity(), LoadAddressActivity.class);
                                        // Passes the whole row as a JSON string under "json" for
                                        // the edit screen to read.
                                        intent.putExtra("json", json.toJSONString());
                                        EditLoadAddressFragment.this.startActivity(intent);
                                    }

                                    public void deleteItem(JSONObject jsonObject) {
                                        Log.d(EditLoadAddressFragment.TAG, "deleteItem: 删除");
                                        if (jsonObject != null) {
                                            // Only a non-null row opens the confirmation popup.
                                            // Nothing is sent until the user confirms there.
                                            EditLoadAddressFragment.this.deletePopWindow(jsonObject);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse or format failure ends up here. The loading dialog is already
                    // dismissed, so the screen stays usable.
                    e.printStackTrace();
                }
            }
        }

        public void onError(String str) {
            EditLoadAddressFragment.this.dismissLoadingDialog();
            Log.d(EditLoadAddressFragment.TAG, "onError: result=" + str);
            new CustomToast(EditLoadAddressFragment.this.getContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };
    /**
     * Handles the delete reply. It decrypts and parses like the query handler, but reloads the
     * list instead of filtering.
     */
    private DeleTemplateInfoView mDeleTemplateInfoView = new DeleTemplateInfoView() {
        public void onSuccess(JsonDataBean jsonDataBean) {
            EditLoadAddressFragment.this.dismissLoadingDialog();
            if (jsonDataBean != null) {
                String decrypted = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
                try {
                    JSONObject jsonObject = JSONObject.parseObject(decrypted);
                    if (jsonObject != null) {
                        Log.d(EditLoadAddressFragment.TAG, "onSuccess: mDeleTemplateInfoView ### jsonObject=" + jsonObject.toJSONString());
                        jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                        jsonDataBean.setMessage("" + jsonObject.get("message"));
                        if (jsonDataBean.getCode().intValue() == 0) {
                            // On success the whole list is fetched again rather than the deleted
                            // row being removed locally.
                            EditLoadAddressFragment.this.initData();
                        } else {
                            // A non-zero code shows the server's message for a longer time, and
                            // the list stays as it was.
                            new CustomToast(EditLoadAddressFragment.this.getContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onError(String str) {
            EditLoadAddressFragment.this.dismissLoadingDialog();
            Log.d(EditLoadAddressFragment.TAG, "onError: result=" + str);
            new CustomToast(EditLoadAddressFragment.this.getContext(), "" + str, Toast.LENGTH_SHORT).showToast();
        }
    };

    /**
     * Creates the fragment with an empty argument bundle. It reads no arguments.
     */
    public static EditLoadAddressFragment newInstance() {
        Bundle bundle = new Bundle();
        EditLoadAddressFragment editLoadAddressFragment = new EditLoadAddressFragment();
        editLoadAddressFragment.setArguments(bundle);
        return editLoadAddressFragment;
    }

    /**
     * Inflates the shared list layout and binds the recycler view before any resume, since
     * initData needs it.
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
     * The list reloads on every resume, so changes made on the edit screen show once it returns.
     */
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: 上货地址列表");
        initData();
    }

    /**
     * Sets up the presenter and callbacks, sends the query, then attaches a fresh empty list and
     * adapter. The success callback fills these, so they must be in place by the time the reply is
     * delivered.
     */
    private void initData() {
        this.loginPresenter = new LoginPresenter(getActivity());
        this.loginPresenter.onCreate();
        // Both callbacks are registered on this presenter, because the delete confirmation also
        // sends its request through it.
        this.loginPresenter.setSelectTyTemplateView(this.mSelectTyTemplateView);
        this.loginPresenter.setDeleTemplateInfoView(this.mDeleTemplateInfoView);
        // The owner's mobile number is read from preferences and sent as "tyMobile" to select
        // their templates.
        String string = SpUtils.getString(getActivity(), "userMobile");
        Log.d(TAG, "initData: userMobile=" + string);
        showLoadingDialog();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("tyMobile", string);
        this.loginPresenter.selectTyTemplate(hashMap);
        this.listData = new ArrayList<>();
        this.bookAdapter = new EditLoadAddressBookAdapter(getActivity(), this.listData);
        this.mXRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mXRecyclerView.setAdapter(this.bookAdapter);
        // Pull-to-refresh and load-more only end their indicators. Reloading happens only through
        // onResume or a successful delete.
        this.mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                EditLoadAddressFragment.this.mXRecyclerView.refreshComplete();
            }

            public void onLoadMore() {
                EditLoadAddressFragment.this.mXRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Shows a full-screen confirmation popup for one row. Cancel just closes it; Confirm closes it
     * and sends a delete by id.
     */
    private void deletePopWindow(final JSONObject jsonObject) {
        SoftKeyboardUtil.hideSoftKeyboard(getActivity());
        View inflate = getLayoutInflater().inflate(R.layout.delete_popup_layout, (ViewGroup) null, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_confirm);
        // -1 is MATCH_PARENT for both width and height, and true makes the popup focusable so it
        // takes touches.
        final PopupWindow popupWindow = new PopupWindow(inflate, -1, -1, true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 80, 17);
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d(EditLoadAddressFragment.TAG, "onClick: 消失");
                popupWindow.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                // The row's "id" goes through JsonUtil.strCheckNull before being sent as the only
                // request parameter.
                String id = JsonUtil.strCheckNull(jsonObject.get("id"));
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("id", id);
                // The reply arrives in mDeleTemplateInfoView, which reloads the list when the code
                // is zero.
                EditLoadAddressFragment.this.loginPresenter.deleTemplateInfo(hashMap);
            }
        });
    }
}
