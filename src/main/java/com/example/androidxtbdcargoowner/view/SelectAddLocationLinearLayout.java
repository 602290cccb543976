/*
 * Address input row with a region text, a detail field and an address-book link. Tapping the
 * region asks HomeOderPresenter for area data. areaDistrictDataView decrypts the reply, parses it
 * into division code and name pairs and opens a type-3 BasePopupWindow, whose pick comes back
 * through EventBus as a map. The address-book link opens LocationManagerActivity, and a
 * LocationMessageBus event fills both fields. EventBus registration follows the window: it is
 * dropped on detach and taken up again on attach.
 */
package com.example.androidxtbdcargoowner.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.RegistAreaDistrictDataBean;
import com.example.androidxtbdcargoowner.event.LocationData1;
import com.example.androidxtbdcargoowner.event.LocationMessageBus;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.precenter.HomeOderPresenter;
import com.example.androidxtbdcargoowner.ui.main.activity.LocationManagerActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.view.pop.BasePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址控间
 */
public class SelectAddLocationLinearLayout extends LinearLayout {

    public TextView mDiquIv1;//地区
    public TextView mSelectDiqu1;//选择地区
    public LinearLayout mIconGo1;
    public EditText mDiquDetails1;//地区详情
    public TextView mDZB1;//地址本


    public SelectAddLocationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration happens once the layout is inflated; the subscriptions are sticky, so
        // the last posted area pick and LocationMessageBus are delivered right away.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.select_texts_add_location_layout, this, true);
        initView(attrs);
        EventBus.getDefault().register(this);

    }

    /**
     * This constructor neither inflates nor calls initView, so the view fields stay null and
     * onAttachedToWindow skips EventBus registration.
     */
    public SelectAddLocationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null mSelectDiqu1 shows that initView ran. isRegistered prevents a second
        // register, which EventBus rejects with an exception, since the constructor has already
        // registered before the first attach.
        if (mSelectDiqu1 != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the bus from holding this view and calling its handlers
        // while it is off screen. A later attach registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private HomeOderPresenter oderPresenter;

    private void initView(AttributeSet attrs) {
        // The presenter is created per view and gets onCreate before its listener is set and
        // before any request can be made.
        oderPresenter = new HomeOderPresenter(getContext());
        oderPresenter.onCreate();
        oderPresenter.setBaseJsonView(areaDistrictDataView);
        mDiquIv1 = findViewById(R.id.diqu_iv);
        mSelectDiqu1 = findViewById(R.id.select_diqu);
        mIconGo1 = findViewById(R.id.icon_go);
        mDiquDetails1 = findViewById(R.id.diqu_details);//详细地址
        mDZB1 = findViewById(R.id.dzb_text);//地址本

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MixedColorTextView);
        typedArray.getInt(0, 0);


        // Type 3 is the popup variant whose area pick is posted with key "location3", the key that
        // onMessage(Map) matches.
        popupWindow = new BasePopupWindow(getContext(), 3);
        mDZB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), LocationManagerActivity.class));
            }
        });

        mSelectDiqu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDiquJiekou();
            }
        });


    }


    private Map<String, String> map;
    /**
     * 选择地区详情
     */
    private void selectDiquJiekou() {
        //省级地区
        map = new HashMap<String, String>();
        // A fresh empty parameter map is sent on each tap. The result is delivered to
        // areaDistrictDataView, not returned here.
        oderPresenter.selectAreaDistrictData((HashMap<String, String>) map);
    }

    private BasePopupWindow popupWindow;
    /**
     * 解析 选择地区数据
     */

    private BaseJsonView areaDistrictDataView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // A null bean is ignored, so no popup opens.
            if (jsonDataBean == null) {
                return;
            }
            // The reply payload is encrypted text; decrypting it with the fixed key gives the JSON
            // string parsed on the next line.
            String deRetAESJsonStr = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
            //把json转为目标对象
            JSONObject jsonObject = JSONObject.parseObject(deRetAESJsonStr);
            // The decoded code is copied back into the bean; a reply without a "code" field throws
            // here.
            jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
            Log.e("---jsonObject", "onSuccess: " + jsonObject.toJSONString());
            // Only code 0 builds and shows the list. Any other code leaves the view unchanged and
            // shows no message.
            if (Integer.parseInt(JsonUtil.strCheckNull(jsonObject.get("code"))) == 0) {
                JSONArray jsonArr = jsonObject.getJSONArray("data");
                List<RegistAreaDistrictDataBean.BaseBean> bean = new ArrayList<>();
                Log.e("---jsonObject", "onSuccess: " + 1);
                // Each element of "data" becomes one BaseBean holding its divisionCode and
                // divisionName, kept in the order received.
                for (int i = 0; i < jsonArr.size(); i++) {

                    RegistAreaDistrictDataBean.BaseBean baseBean = new RegistAreaDistrictDataBean.BaseBean();
                    JSONObject object = (JSONObject) jsonArr.get(i);
                    baseBean.setDivisionCode(JsonUtil.strCheckNull(object.get("divisionCode")));
                    baseBean.setDivisionName(JsonUtil.strCheckNull(object.get("divisionName")));
                    bean.add(baseBean);
                }
                // The popup opens even when the list is empty.
                popupWindow.showAreaprovinceView(getContext(), bean);
            }
        }

        @Override
        public void onError(String error) {

        }
    };

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(Map data) {
        // The area popup of type 3 posts its pick as a map with key "location3"; it replaces only
        // the region text.
        if ("location3".equals(data.get("key"))) {
            // Events whose "key" is not "location3" are ignored. A missing part prints as null
            // through string concatenation: province A, city B and no area give "A-B-null".
            mSelectDiqu1.setText(data.get("province") + "-" + data.get("city") + "-" + data.get("area"));
        }
    }


    /**
     * EventBus  发过来的
     *
     * @param data
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(LocationMessageBus data) {
        // A LocationMessageBus event fills the region text with the location name and the detail
        // field with the location details.
        mSelectDiqu1.setText(data.getLocationName());
        // Unlike the map pick, this event also overwrites the detail field, replacing whatever the
        // user typed there.
        mDiquDetails1.setText(data.getLocationDetails());
    }

}
