/*
 * Collects the cargo details for a shipment (goods type, name, remark, amount, unit and vehicle
 * count) and hands them back to the calling screen. When launched with a type extra of
 * "EditOrderActivity" or "EditTemplateActivity", the form is prefilled from intent extras. Goods
 * type and unit are picked from full-screen popup lists, and the vehicle count is changed with
 * plus and minus buttons. The next button validates the form, copies the view contents into the
 * string fields and shows a summary popup. Confirming there posts a sticky EventBus map tagged for
 * the caller and closes the activity.
 */
package com.example.androidxtbdcargoowner.ui.main.shipping;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.CalcInfoAdapter;
import com.example.androidxtbdcargoowner.adapter.GoodNameAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.CalcInfo;
import com.example.androidxtbdcargoowner.bean.GoodsName;
import com.example.androidxtbdcargoowner.utils.CalculateUtils;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CargoInfoActivity extends BaseActivity  implements View.OnClickListener{
    private static final String TAG = "CargoInfoActivity";

    private TextView tv_back;
    private TextView tv_next;
    private TextView tv_vehicles;//车辆
    private TextView tv_goods_type;//货物类型
    private TextView tv_measureUnit;//货物单位

    private EditText et_goodName;//货物名称
    private EditText et_other;
    private EditText et_amount;
    private PopupWindow measureUnitPopWindow,goodTypePopWindow,infoPopWindow;
    private ImageView img_add,img_sub;



    /**
     * Launch tag read from the intent; it decides whether the form is prefilled and which "type"
     * value goes into the result map.
     */
    private String type = "";
    /**
     * goodsType holds a key into GoodsUtils.getData(), not the shown label; the other fields keep
     * the intent values until the next button overwrites them from the views.
     */
    private String goodName = "",goodsType="",other="",amount="",vehicles="",measureUnit="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
        // it when the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_cargo_info);
        // initView must run first, because updateUI writes straight into the views it looks up.
        initView();
        updateUI();

    }

    private void updateUI() {
        // getStringExtra gives null when the extra is absent, and the literal-first equals calls
        // below cope with that.
        type = getIntent().getStringExtra("type");
        Log.d(TAG, "updateUI: type="+type);
        if("EditOrderActivity".equals(type)||"EditTemplateActivity".equals(type)) {

            goodName = getIntent().getStringExtra("goodName");
            goodsType = getIntent().getStringExtra("goodsType");
            other = getIntent().getStringExtra("other");
            amount = getIntent().getStringExtra("amount");
            vehicles = getIntent().getStringExtra("vehicles");
            measureUnit = getIntent().getStringExtra("measureUnit");

            // The label is shown only when the stored key is found in the map; otherwise the type
            // view keeps its layout text.
            if(GoodsUtils.getData().get(goodsType) != null) {
                tv_goods_type.setText("" + GoodsUtils.getData().get(goodsType));
            }
            et_goodName.setText("" + goodName);
            et_other.setText(""+other);
            et_amount.setText("" + amount);
            tv_measureUnit.setText("" + measureUnit);

            // An empty vehicle count from the caller becomes "1", so the plus and minus buttons
            // start from a number.
            if("".equals(vehicles)) vehicles = "1";
            tv_vehicles.setText("" + vehicles);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        tv_back = findViewById(R.id.tv_back);
        img_sub = findViewById(R.id.img_sub);
        img_add = findViewById(R.id.img_add);
        tv_next = findViewById(R.id.tv_next);
        tv_goods_type = findViewById(R.id.tv_goods_type);
        tv_measureUnit = findViewById(R.id.tv_measureUnit);
        tv_vehicles = findViewById(R.id.tv_vehicles);
        et_goodName = findViewById(R.id.et_goodName);
        et_other = findViewById(R.id.et_other);
        et_amount = findViewById(R.id.et_amount);
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_goods_type.setOnClickListener(this);
        tv_measureUnit.setOnClickListener(this);
        // Reads the count back from the view each time, so the view text is the only store of the
        // vehicle count until next is pressed.
        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newNumber = Integer.parseInt(tv_vehicles.getText().toString());
                newNumber++;
                tv_vehicles.setText(""+newNumber);

            }
        });

        // Never goes below 1: from "3" a tap gives "2", and from "1" the text is rewritten as "1".
        img_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newNumber = Integer.parseInt(tv_vehicles.getText().toString());
                if(newNumber > 1){
                    newNumber--;
                }

                tv_vehicles.setText(""+newNumber);

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Runs for every click routed here, so any open keyboard is closed before a popup appears
        // or the screen finishes.
        SoftKeyboardUtil.hideSoftKeyboard(CargoInfoActivity.this);
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_goods_type:
                Log.d(TAG, "onClick: 货物名称");
                showGoodType();

                break;

            case R.id.tv_measureUnit:
                Log.d(TAG, "onClick: 货物单位");
                showMeasureUnitType();

                break;

            case R.id.tv_next:
                Log.d(TAG, "onClick: goodsType="+goodsType);
                // Goods type is checked through the field set by the type popup's item tap, while
                // name, amount and unit are checked from the view text.
                if(TextUtils.isEmpty(goodsType)){
                    new CustomToast(getApplicationContext(), "请选择货物类型", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if(TextUtils.isEmpty(et_goodName.getText().toString())){
                    new CustomToast(getApplicationContext(), "请选择货物名称", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if(TextUtils.isEmpty(et_amount.getText().toString())){
                    new CustomToast(getApplicationContext(), "请填写数量", Toast.LENGTH_LONG).showToast();
                    return;
                }
                if(TextUtils.isEmpty(tv_measureUnit.getText().toString())){
                    new CustomToast(getApplicationContext(), "请选择货物单位", Toast.LENGTH_LONG).showToast();
                    return;
                }
                // Only here do the fields take the current view contents; the summary popup and
                // the posted map both read these copies.
                other = et_other.getText().toString();
                Log.d(TAG, "onClick: other="+other);
                vehicles = tv_vehicles.getText().toString();
                Log.d(TAG, "onClick: vehicles="+vehicles);

                goodName = et_goodName.getText().toString();
                Log.d(TAG, "onClick: goodName="+goodName);

                amount = et_amount.getText().toString();
                Log.d(TAG, "onClick: amount="+amount);
                measureUnit = tv_measureUnit.getText().toString();
                Log.d(TAG, "onClick: measureUnit="+measureUnit);



                Log.d(TAG, "onClick: 弹窗...");
                showInfoPopWindow();

                break;
            default:
                break;

        }
    }

    private void showInfoPopWindow() {
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(R.layout.info_bind_layout, null, false);
        TextView cancelTv = contentView.findViewById(R.id.tv_cancel);
        TextView confirmTv = contentView.findViewById(R.id.tv_confirm);

        TextView infoTypeTv = contentView.findViewById(R.id.tv_Info_type);
        TextView infoNameTv = contentView.findViewById(R.id.tv_Info_name);
        TextView infoAmountTv = contentView.findViewById(R.id.tv_Info_amount_measureUnit);
        TextView infoVehiclesTv = contentView.findViewById(R.id.tv_Info_vehicles);
        TextView describeTv = contentView.findViewById(R.id.tv_describe);

        // Builds the summary from the fields, and the type line shows the label looked up by key.
        // Amount and unit are joined with no separator, so amount "20" and unit "X" read "20X".
        infoTypeTv.setText("货物类型："+GoodsUtils.getData().get(goodsType));
        infoNameTv.setText("货物名称："+goodName);
        infoAmountTv.setText("货物总数量："+amount+measureUnit);
        infoVehiclesTv.setText("用车总数辆："+vehicles+"辆");
        describeTv.setText("您的货物总量为"+amount+measureUnit+"将分配给"+vehicles+"辆货车运输");

        // The last argument makes the popup focusable, so it takes touches and key events while it
        // covers the whole screen.
        infoPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        infoPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        infoPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17);
        //添加点击事件
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 消失");
                infoPopWindow.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 发送EventBus");
                Log.d(TAG, "onClick: type="+type);
                // The map carries the six cargo values as strings, under the same key names that
                // updateUI reads from the intent.
                Map<String,String> map = new HashMap<>();
                map.put("goodsType",""+goodsType);
                map.put("goodName",""+goodName);
                map.put("other",""+other);
                map.put("amount",""+amount);
                map.put("measureUnit",""+measureUnit);
                map.put("vehicles",""+vehicles);
                // Maps the launch tag to the event tag the caller listens for: "EditOrderActivity"
                // gives "EditOrderCargoInfoType", "EditTemplateActivity" gives
                // "EditTemplateCargoInfoType", and any other launch tag leaves "type" out of the
                // map.
                if("EditOrderActivity".equals(type)) {
                    map.put("type","EditOrderCargoInfoType");

                }else if("EditTemplateActivity".equals(type)) {
                    map.put("type","EditTemplateCargoInfoType");
                }

                // Posting sticky keeps the map in EventBus after delivery, so a subscriber that
                // registers after this activity closes still receives it.
                EventBus.getDefault().postSticky(map);

                infoPopWindow.dismiss();

                // The activity closes right after posting, so the caller becomes visible with the
                // sticky event pending.
                finish();



            }
        });
    }

    /**
     * 当Activity销毁时，释放弹窗资源
     */
    @Override
    protected void onDestroy() {
        // Any popup still showing is dismissed and its reference cleared, because a PopupWindow
        // left open past its activity keeps a window that no longer has a live host.
        super.onDestroy();
        if(measureUnitPopWindow != null && measureUnitPopWindow.isShowing()) {
            measureUnitPopWindow.dismiss();
            measureUnitPopWindow = null;
        }
        if(goodTypePopWindow != null && goodTypePopWindow.isShowing()) {
            goodTypePopWindow.dismiss();
            goodTypePopWindow = null;
        }
        if(infoPopWindow != null && infoPopWindow.isShowing()) {
            infoPopWindow.dismiss();
            infoPopWindow = null;
        }
    }

    private void showMeasureUnitType() {


        // The new list holds the same item objects that CalculateUtils returns, so the adapter
        // gets its own list but shares the elements.
        ArrayList<CalcInfo> newCalcInfoList = new ArrayList<>();
        for(int i=0;i < CalculateUtils.getCalcInfoList().size();i++){
            newCalcInfoList.add(CalculateUtils.getCalcInfoList().get(i));

        }
        // Marks as selected the first unit whose name equals the last unit copied by the next
        // button or passed in the intent; break stops at that first match.
        if(!"".equals(measureUnit)) {
            for (int i = 0; i < newCalcInfoList.size(); i++) {
                if (measureUnit.equals(newCalcInfoList.get(i).getName())) {
                    newCalcInfoList.get(i).setSelect(true);
                    break;
                }

            }
        }
        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(R.layout.select_calc_info_layout, null, false);
        RecyclerView rv = contentView.findViewById(R.id.recycleCalcInfo);
        TextView cancel_tv = contentView.findViewById(R.id.cancel_tv);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView confirm_tv = contentView.findViewById(R.id.confirm_tv);
        //设置一个宽高分别为屏幕的宽高，显示焦点则才能够弹出PopupWindow拦截键盘
        measureUnitPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        measureUnitPopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        measureUnitPopWindow.showAtLocation(tv_measureUnit, Gravity.BOTTOM, 80, 17);

        CalcInfoAdapter mRvAdapter = new CalcInfoAdapter(this, newCalcInfoList);
        rv.setAdapter(mRvAdapter);
        //设置RecyclerView管理器
        rv.setLayoutManager(new LinearLayoutManager(this));

        // A tap only writes the chosen value into the popup's own text view; the form's unit view
        // changes only when confirm is pressed.
        mRvAdapter.setOnItemClickListener(new CalcInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String key, String value) {
                Log.d("onItemClick", "onItemClick: key="+key+",value="+value);
                tv_content.setText(value);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                measureUnitPopWindow.dismiss();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused until an item has been tapped, because tv_content starts
                // empty in the inflated layout.
                if(TextUtils.isEmpty(tv_content.getText().toString())){
                    new CustomToast(getApplicationContext(), "请选择货物单位", Toast.LENGTH_LONG).showToast();
                    return;
                }
                // Only the visible unit text is set here; the measureUnit field takes it when the
                // next button is pressed.
                tv_measureUnit.setText(""+tv_content.getText().toString());
                measureUnitPopWindow.dismiss();



            }
        });
    }

    private void showGoodType() {

        ArrayList<GoodsName> newGoodsNameList = new ArrayList<>();
        // Copies the goods entries into a fresh list the same way as the unit list, sharing the
        // element objects with GoodsUtils.
        for(int i=0;i < GoodsUtils.getListGoodsList().size();i++){
            newGoodsNameList.add(GoodsUtils.getListGoodsList().get(i));
        }
        // goodsType is checked for null here because it may come from an absent intent extra, and
        // equals is then called on it.
        if (goodsType != null &&!"".equals(goodsType)) {
            for (int i = 0; i < newGoodsNameList.size(); i++) {
                if (goodsType.equals(newGoodsNameList.get(i).getKey())) {
                    Log.d(TAG, "showGoodType: find ...");
                    newGoodsNameList.get(i).setSelect(true);
                    break;
                }
            }
        }

        SoftKeyboardUtil.hideSoftKeyboard(this);
        View contentView = getLayoutInflater().inflate(R.layout.select_goods_name_layout, null, false);
        RecyclerView rv = contentView.findViewById(R.id.recycleGoods);
        TextView cancel_tv = contentView.findViewById(R.id.cancel_tv);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView confirm_tv = contentView.findViewById(R.id.confirm_tv);
        //设置一个宽高分别为屏幕的宽高，显示焦点则才能够弹出PopupWindow拦截键盘
        goodTypePopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        goodTypePopWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        goodTypePopWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17);

        GoodNameAdapter mRvAdapter = new GoodNameAdapter(this, newGoodsNameList);
        rv.setAdapter(mRvAdapter);
        //设置RecyclerView管理器
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The key is stored in goodsType as soon as an item is tapped, and the popup shows the
        // matching label from GoodsUtils.getData().
        mRvAdapter.setOnItemClickListener(new GoodNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String key, String value) {
                Log.d("onItemClick", "onItemClick: key="+key);
                goodsType = key;
                Log.d(TAG, "onItemClick: goodsType="+goodsType);

                // The map value is cast to CharSequence because setText needs text, and the same
                // map feeds the form and summary labels.
                tv_content.setText((CharSequence) GoodsUtils.getData().get(key));
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodTypePopWindow.dismiss();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with units, confirm needs a prior item tap; it then copies the label into the
                // form's goods-type view and closes the popup.
                if(TextUtils.isEmpty(tv_content.getText().toString())){
                    new CustomToast(getApplicationContext(), "请选择货物类型", Toast.LENGTH_LONG).showToast();
                    return;
                }
                tv_goods_type.setText(""+tv_content.getText().toString());
                goodTypePopWindow.dismiss();



            }
        });
    }
}
