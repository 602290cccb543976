/*
 * Compound row that lets the user pick an area and type detail text. The two-argument constructor
 * inflates select_texts_location_layout into this LinearLayout and calls initView, which binds the
 * child views, gives the presenter the baseJsonView callback, creates the popup and wires two
 * clicks. Tapping the dzb text opens LocationManagerActivity; tapping the area text sends an area
 * query through the same presenter. The callback decrypts the reply, keeps the division code and
 * name of each entry when code is 0, and passes that list to the popup. The three-argument
 * constructor neither inflates nor calls initView, so its public fields stay null.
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

public class SelectLocationLinearLayoutUpdate1 extends LinearLayout {

    public static final String TAG = "SelectLocationLinearLayoutSend1";
    /**
     * These are assigned only in initView and are public, so code outside this class can reach
     * them directly.
     */
    public TextView mDiquIv1;
    public TextView mSelectDiqu1;
    public LinearLayout mIconGo1;
    public EditText mDiquDetails1;
    public TextView mDZB1;
    /**
     * 根据地区获取行政区
     */
    private HomeOderPresenter oderPresenter;
    /**
     * Replaced by a new empty map on every area query.
     */
    private Map<String, String> map;
    private BasePopupWindow popupWindow;
    private BaseJsonView baseJsonView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            if (bean == null) return;
            // The reply carries an AES-encrypted JSON string, which is decrypted with the key
            // constant before parsing.
            String result = AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b");
            JSONObject jsonObject = JSONObject.parseObject(result);
            // The decrypted JSON must hold a numeric code: a missing code throws on toString, and
            // a non-numeric one throws in parseInt, before anything is shown.
            bean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
            Log.e("---jsonObject", "onSuccess: "+jsonObject.toJSONString());
            Log.d(TAG, "onSuccess: jsonObject=" + jsonObject);

            // Only code 0 fills the popup; any other code ends the callback with nothing shown.
            if (Integer.parseInt(JsonUtil.strCheckNull(jsonObject.get("code"))) == 0) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                List<RegistAreaDistrictDataBean.BaseBean> mList = new ArrayList<>();
                Log.e("---jsonObject", "onSuccess: 1");
                // Each data element must be a JSON object because of the cast; only divisionCode
                // and divisionName are copied, in array order.
                for (int i = 0; i < dataArray.size(); i++) {
                    RegistAreaDistrictDataBean.BaseBean bean1 = new RegistAreaDistrictDataBean.BaseBean();
                    JSONObject jsonDataObject = (JSONObject) dataArray.get(i);
                    bean1.setDivisionCode(JsonUtil.strCheckNull(jsonDataObject.get("divisionCode")));
                    bean1.setDivisionName(JsonUtil.strCheckNull(jsonDataObject.get("divisionName")));
                    mList.add(bean1);
                }
                // An empty data array is still passed on, as an empty list.
                popupWindow.showAreaprovinceView(getContext(),mList);
            } else {
                String message = String.valueOf(jsonObject.get("message"));
            }
        }

        @Override
        public void onError(String str) {
        }
    };

    public SelectLocationLinearLayoutUpdate1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the inflated views children of this layout, which the
        // findViewById calls in initView rely on.
        layoutInflater.inflate(R.layout.select_texts_location_layout, this, true);
        initView(attrs);

    }

    public SelectLocationLinearLayoutUpdate1(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    private void initView(AttributeSet attrs) {
        oderPresenter = new HomeOderPresenter(getContext());
        oderPresenter.onCreate();
        oderPresenter.selectAreaDistrictData(baseJsonView);
        mDiquIv1 = findViewById(R.id.diqu_iv);
        mSelectDiqu1 = findViewById(R.id.select_diqu);
        mIconGo1 = findViewById(R.id.icon_go);
        mDiquDetails1 = findViewById(R.id.diqu_details);
        mDZB1 = findViewById(R.id.dzb_text);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MixedColorTextView);
        typedArray.getInt(0, 0);
        // Built with the argument 5, where SelectLocationLinearLayoutUpdate2 passes 6; the success
        // callback needs this instance.
        popupWindow = new BasePopupWindow(getContext(),5);
        mDZB1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts LocationManagerActivity with no extras, unlike Update2, which adds
                // locationType.
                getContext().startActivity(new Intent(getContext(),LocationManagerActivity.class));
            }
        });
        mSelectDiqu1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDiquJiekou();
            }
        });
    }


    /**
     * Each tap sends a fresh empty parameter map through the presenter created in initView.
     */
    private void selectDiquJiekou() {//查询地区
        map = new HashMap<String, String>();
        oderPresenter.selectAreaDistrictData(map);
    }


}
