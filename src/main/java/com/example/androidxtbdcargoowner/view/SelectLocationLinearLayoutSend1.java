/*
 * Builds an area-selection row in a LinearLayout that requests area-district data and shows the
 * parsed list in a popup. The two-argument constructor inflates select_texts_location_layout and
 * runs initView. initView creates a HomeOderPresenter, calls onCreate, passes it baseJsonView,
 * binds the child views and attaches the listeners. A tap on mSelectDiqu1 calls selectDiquJiekou
 * with a fresh empty map. baseJsonView.onSuccess decrypts the reply and, on code 0, hands one bean
 * per data entry to popupWindow. A tap on mDZB1 starts LocationManagerActivity without extras.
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

public class SelectLocationLinearLayoutSend1 extends LinearLayout {
    public final static String TAG = "SelectLocationLinearLayoutSend1";
    /**
     * These public views come from the un-suffixed ids of select_texts_location_layout; they are
     * set only by initView, so they are null after the three-argument constructor.
     */
    public TextView mDZB1;
    public EditText mDiquDetails1;
    public TextView mDiquIv1;
    public LinearLayout mIconGo1;
    public TextView mSelectDiqu1;
    /**
     * One presenter per row, created in initView and used for every area request this row sends.
     */
    private HomeOderPresenter oderPresenter;
    /**
     * Created with the value 1; the other row classes each pass a different value.
     */
    private BasePopupWindow popupWindow;

    public SelectLocationLinearLayoutSend1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated children to this view, which is what lets initView
        // find them, so inflation has to precede initView.
        mInflater.inflate(R.layout.select_texts_location_layout, this, true);

        initView(attrs);
    }

    /**
     * Does no inflation and no initView call, so no child views, presenter or popup are set up.
     */
    public SelectLocationLinearLayoutSend1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each selectDiquJiekou call overwrites this with a new, empty map.
     */
    private Map<String, String> map;

    /**
     * 初始化控件
     */
    private void initView(AttributeSet attrs) {
        // All presenter setup, including handing over baseJsonView, finishes before the listeners
        // are attached, so no tap can come earlier.
        oderPresenter = new HomeOderPresenter(getContext());
        oderPresenter.onCreate();
        oderPresenter.selectAreaDistrictData(baseJsonView);
        mDiquIv1 = findViewById(R.id.diqu_iv);
        mSelectDiqu1 = findViewById(R.id.select_diqu);
        mIconGo1 = findViewById(R.id.icon_go);
        mDiquDetails1 = findViewById(R.id.diqu_details);
        mDZB1 = findViewById(R.id.dzb_text);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MixedColorTextView);
        int i = ta.getInt(0, 0);
        popupWindow = new BasePopupWindow(getContext(), 1);
        mDZB1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are put on this intent, in contrast to the Add2 and Send2 rows, which
                // set locationType to 1.
                Intent intent = new Intent(getContext(), LocationManagerActivity.class);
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
        // The same empty map is sent on every tap, so each request carries no parameters.
        oderPresenter.selectAreaDistrictData(map);

    }




    //   请求地区的监听
    private BaseJsonView baseJsonView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean jsonDataBean) {
            // A null bean returns at once, so there is no decryption and no popup.
            if (jsonDataBean == null) {
                return;
            }
            // The AES string taken from the bean is decrypted with the inline key and then parsed.
            JSONObject jsonObject = JSONObject.parseObject(AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b"));
            // A reply without code throws at toString, and a non-numeric code throws at parseInt;
            // both happen before the success check.
            jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
            Log.e("---jsonObject", "onSuccess: " + jsonObject.toJSONString());
            Log.d(TAG, "onSuccess: jsonObject=" + jsonObject);
            // Code 0 is the only path to the popup. For example, data with three objects produces
            // three BaseBeans in the same order.
            if (Integer.parseInt(JsonUtil.strCheckNull(jsonObject.get("code"))) == 0) {
                JSONArray dataObject = jsonObject.getJSONArray("data");
                List<RegistAreaDistrictDataBean.BaseBean> districtDataBeans = new ArrayList<>();
                Log.e("---jsonObject", "onSuccess: 1");
                for (int i = 0; i < dataObject.size(); i++) {
                    RegistAreaDistrictDataBean.BaseBean districtDataBoen = new RegistAreaDistrictDataBean.BaseBean();
                    // Each entry must be a JSON object; any other type makes this cast throw.
                    JSONObject obj = (JSONObject) dataObject.get(i);
                    districtDataBoen.setDivisionCode(JsonUtil.strCheckNull(obj.get("divisionCode")));
                    districtDataBoen.setDivisionName(JsonUtil.strCheckNull(obj.get("divisionName")));
                    districtDataBeans.add(districtDataBoen);
                }
                // The popup opens even when the list is empty.
                popupWindow.showAreaprovinceView(getContext(), districtDataBeans);

            } else {
                // A non-zero code lands here and no popup is shown.
                String s = String.valueOf(jsonObject.get("message"));
            }
        }

        // An error leaves the row and the popup untouched.
        @Override
        public void onError(String ex) {

        }
    };
}
