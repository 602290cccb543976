/*
 * Reuses the parent screen's form fields and presenter for unloading data by overriding three
 * hooks. updateUI fills the form from the unLoad* extras. sendEventBus posts the edited values as
 * a sticky map and closes the screen. addTemplateForType sends them to the server under the
 * unloading keys.
 */
package com.example.androidxtbdcargoowner.ui.main.shipping;

import android.util.Log;

import com.example.androidxtbdcargoowner.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 卸货信息：the unloading twin of EditLoadInfoActivity, on the same form; it reads the unLoad
 * extras, saves to the address book as type "2" and posts the unload event types.
 */
public class EditUnLoadInfoActivity extends EditLoadInfoActivity {
    private static final String TAG = "EditUnLoadInfoActivity";

    @Override
    protected void updateUI() {
        String type = getIntent().getStringExtra("type");
        // The form is filled only when the screen is opened from EditOrderActivity or
        // EditTemplateActivity; any other caller gets an empty form.
        if ("EditOrderActivity".equals(type) || "EditTemplateActivity".equals(type)) {
            et_userName.setText("" + getIntent().getStringExtra("unLoadUserName"));
            et_Phone.setText("" + getIntent().getStringExtra("unLoadUserPhone"));
            tv_location.setText("" + getIntent().getStringExtra("unLoadLocation"));
            et_address.setText("" + getIntent().getStringExtra("unLoadAddress"));
        }
    }

    @Override
    protected void sendEventBus() {
        Log.d(TAG, "sendEventBus: 发送消息");
        String type = getIntent().getStringExtra("type");
        if ("EditOrderActivity".equals(type) || "EditTemplateActivity".equals(type)) {
            Map<String, String> map = new HashMap<>();
            // The type value tells the receiver both the source screen and that this is unload
            // data. Opened from EditTemplateActivity, it is "EditTemplateUnLoadType".
            map.put("type", "EditOrderActivity".equals(type) ? "EditOrderUnLoadType" : "EditTemplateUnLoadType");
            map.put("userName", et_userName.getText().toString());
            map.put("phone", et_Phone.getText().toString());
            map.put("location", tv_location.getText().toString());
            map.put("address", et_address.getText().toString());
            // postSticky keeps the last map in EventBus, so a subscriber that registers after this
            // screen closes still receives it.
            EventBus.getDefault().postSticky(map);
        }
        // The screen closes for every caller, even when nothing was posted.
        finish();
    }

    @Override
    protected void addTemplateForType() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // The sender's identity comes from SpUtils. The contact name and phone go under extend5
        // and extend6, and location and address go under the unload keys.
        map.put("type", "2");
        map.put("tyMobile", SpUtils.getString(this, "userMobile"));
        map.put("tyQualificationId", SpUtils.getString(this, "userId"));
        map.put("tyName", SpUtils.getString(this, "userName"));
        map.put("extend5", et_userName.getText().toString());
        map.put("extend6", et_Phone.getText().toString());
        map.put("unloadAreaRegion", tv_location.getText().toString());
        map.put("unloadAddress", et_address.getText().toString());
        loginPresenter.addTemplateForType(map);
    }
}
