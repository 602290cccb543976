/*
 * Inflates the newer area-selection row into this LinearLayout and wires its clicks so that a
 * chosen area list can appear in a popup. Construction inflates select_texts_location_layout_new
 * and then calls initView. initView creates the presenter, calls onCreate, hands it
 * areaDistrictDataView, binds the suffixed child ids and sets the listeners. A tap on mSelectDiqu1
 * sends an empty map through selectDiquJiekou. areaDistrictDataView.onSuccess decrypts the reply
 * and, on code 0, passes unselected beans to popupWindow. A tap on mDZB1 opens
 * LocationManagerActivity with locationType 1.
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

public class SelectLocationLinearLayoutAdd2 extends LinearLayout {
    private static final String TAG = "SelectLocationLinearLayoutAdd2";
    /**
     * Public fields are bound in initView to the ids ending in 1 from the newer layout; they
     * remain null when the three-argument constructor is used.
     */
    public TextView mDZB1;
    public EditText mDiquDetails1;
    public TextView mDiquIv1;
    public LinearLayout mIconGo1;
    public TextView mSelectDiqu1;
    private HomeOderPresenter oderPresenter;
    /**
     * Built in initView with the value 4, which is distinct from the values used by the other row
     * classes.
     */
    private BasePopupWindow popupWindow;

    public SelectLocationLinearLayoutAdd2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated children are attached to this layout, and initView looks them up, so this line
        // must run first.
        mInflater.inflate(R.layout.select_texts_location_layout_new, this, true);

        initView(attrs);
    }

    /**
     * Skips inflation and initView, leaving every field null.
     */
    public SelectLocationLinearLayoutAdd2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaced by a new empty map on every area request.
     */
    private Map<String, String> map;

    /**
     * 初始化控件
     */
    private void initView(AttributeSet attrs) {
        // Presenter setup and the handover of areaDistrictDataView happen before the click
        // listeners exist, so a tap always comes after both.
        oderPresenter = new HomeOderPresenter(getContext());
        oderPresenter.onCreate();
        oderPresenter.selectAreaDistrictData(areaDistrictDataView);
        mDiquIv1 = findViewById(R.id.diqu_iv1);
        mSelectDiqu1 = findViewById(R.id.select_diqu1);
        mIconGo1 = findViewById(R.id.icon_go1);
        mDiquDetails1 = findViewById(R.id.diqu_details1);
        mDZB1 = findViewById(R.id.dzb_text1);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MixedColorTextView);
        int i = ta.getInt(0, 0);
        popupWindow = new BasePopupWindow(getContext(), 4);
        mDZB1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LocationManagerActivity.class);
                // The extra locationType 1 separates this row's visit from those of the Add1 and
                // Send1 rows, which send no extras.
                intent.putExtra("locationType",1);
                getContext().startActivity(intent);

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
     * 请求区域的数据层级
     */
    private void selectDiquJiekou() {
        //选择区域
        map = new HashMap<>();
        // No keys are ever put into the map, so every request is the same.
        oderPresenter.selectAreaDistrictData(map);

    }

    //   请求地区的监听
    private BaseJsonView areaDistrictDataView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // With no bean there is nothing to decrypt, so the method returns early and shows
            // nothing.
            if (jsonDataBean == null) {
                return;
            }
            // The encrypted string from the bean is decrypted with the inline key and parsed as
            // JSON.
            JSONObject jsonObject = JSONObject.parseObject(AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b"));
            // Requires a numeric code field: if it is absent, toString throws, and if it is not
            // numeric, parseInt throws.
            jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
            Log.e("---jsonObject", "onSuccess: " + jsonObject.toJSONString());
            // Only code 0 proceeds. Other codes fall through silently because there is no else
            // branch.
            if (Integer.parseInt(JsonUtil.strCheckNull(jsonObject.get("code"))) == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<RegistAreaDistrictDataBean.BaseBean> districtDataBeans = new ArrayList<>();
                Log.e("---jsonObject", "onSuccess: 1");
                for (int i = 0; i < jsonArray.size(); i++) {
                    RegistAreaDistrictDataBean.BaseBean districtDataBoen = new RegistAreaDistrictDataBean.BaseBean();
                    // A non-object array entry throws on this cast, so the popup is not shown.
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    districtDataBoen.setDivisionCode(JsonUtil.strCheckNull(obj.get("divisionCode")));
                    districtDataBoen.setDivisionName(JsonUtil.strCheckNull(obj.get("divisionName")));
                    // Every bean starts unselected, so the popup opens with nothing marked. For
                    // example, two entries give two beans, both with select false.
                    districtDataBoen.setSelect(false);
                    districtDataBeans.add(districtDataBoen);
                }
                // Even an empty data array opens the popup, with an empty list.
                popupWindow.showAreaprovinceView(getContext(), districtDataBeans);

            }
        }

        // Errors are dropped, and neither the popup nor the views change.
        @Override
        public void onError(String ex) {

        }
    };
}
