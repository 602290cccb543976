/*
 * Collects one shipment's details, checks that the required ones are filled, and sends them all as
 * intent extras to ShipmentActivity. Load and unload regions come from a full-screen popup that
 * drills down from province to city to district, with each level's list fetched through
 * HomeOderPresenter and decrypted from the reply. The load date comes from a date popup that
 * refuses past days. Cargo, vehicle, remarks and template values come back from other screens as
 * sticky EventBus maps, and those handlers write the string fields and view texts that onClick and
 * startNextPage later read. The presenter is created in onResume, so it exists before any area
 * click sends a request.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.AreaAdapter;
import com.example.androidxtbdcargoowner.adapter.CityAdapter;
import com.example.androidxtbdcargoowner.adapter.ProvinceAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.DivisionName;
import com.example.androidxtbdcargoowner.bean.DivisionQuName;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.RegistAreaDistrictDataBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.precenter.HomeOderPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.TextVUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 去发货页面
 */
public class GoToShipmentActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "GoToShipmentActivity";
    /**
     * Each of the three reply handlers passes this to AESEncrypt.decrypt before parsing the reply
     * as JSON.
     */
    private static final String AES_KEY = "CargoOwnerKey16b";

    private TextView tv_back; //返回
    private TextView tv_next; //下一步
    private TextView tv_loadArea; //装货区
    private TextView tv_unLoadArea; //卸货区
    private EditText et_loadAddress; //装货详细地址
    private EditText et_unLoadAddress; //卸货详细地址
    private TextView tv_load_time; //装货时间
    private TextView tv_cargo_info; //货物信息
    private TextView tv_vehicle_type; //车长车型
    private TextView tv_remarks; //备注
    private LinearLayout ll_send_temp; //发货模板

    /**
     * These six popup views are bound again each time showAreaProvince builds a popup, and the
     * city and district reply handlers write into whichever popup was built last.
     */
    private TextView tv_province; //省
    private TextView tv_city; //市
    private TextView tv_area; //区/县
    private RecyclerView rec1; //省列表
    private RecyclerView rec2; //市列表
    private RecyclerView rec3; //区/县列表
    /**
     * showDateDialog sets these to today's date, with the month 0-based as Calendar returns it,
     * and the picker listener uses them as the earliest allowed date.
     */
    private int myear; //年
    private int mmonth; //月
    private int mday; //日

    private HomeOderPresenter oderPresenter;

    /**
     * The cargo fields are filled by onMessage or onSendTemplateMessage, sent to
     * CargoInformationActivity for editing, and forwarded to ShipmentActivity by startNextPage.
     */
    private String goodsName =""; //货物名称
    private String goodsType =""; //货物类型的key
    private String reserve1 =""; //包装方式
    private String amount =""; //货重
    /**
     * Starts at one vehicle until a cargo event or a template's ycyq replaces it.
     */
    private String counts ="1"; //车辆数
    private String measureUnit =""; //单位
    /**
     * Only onSendTemplateMessage sets the three consignee fields, so without a template they are
     * forwarded as empty strings.
     */
    private String consigneeName =""; //收货人-姓名
    private String consigneeMobile =""; //收货人电话
    private String consigneeCard =""; //收货人身份证
    private String goodsImg = ""; //货物图片
    private String bz = ""; //备注
    /**
     * Set by onMessageEvent or from a template's ycyq, and sent both to VehicleLeaderActivity and
     * onward as extras.
     */
    private String types ="";// 车长类型
    private String lengths ="";// 车型长度
    /**
     * Each area click listener sets this just before the request, and the area popup's confirm
     * reads it to decide which field gets the joined region.
     */
    private String indexType ="1"; //1是装货区，2是卸货区的选择
    /**
     * Only a template's ycyq object changes this, and startNextPage forwards it as vehicleType.
     */
    private String category = "0"; //车辆类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 始终隐藏键盘，布局平移
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_goto_shipment);
        // Views are looked up here so that the click listeners and the sticky handlers that run
        // during register find them.
        initView();
        // Registering delivers a pending sticky map at once, so the views must be found first.
        EventBus.getDefault().register(this); //注册eventbus
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is built on every resume, so one always exists before an area click
        // calls selectAreaDistrictData.
        initData();
    }

    private void initData() {
        oderPresenter = new HomeOderPresenter(this);
        oderPresenter.onCreate();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back); //返回
        tv_next = findViewById(R.id.tv_next); //下一步
        tv_loadArea = findViewById(R.id.tv_loadArea); //装货区
        tv_unLoadArea = findViewById(R.id.tv_unLoadArea); //卸货区
        et_loadAddress = findViewById(R.id.et_loadAddress); //装货详细地址
        et_unLoadAddress = findViewById(R.id.et_unLoadAddress); //卸货详细地址
        tv_load_time = findViewById(R.id.tv_load_time); //装货时间
        tv_cargo_info = findViewById(R.id.tv_cargo_info); //货物信息
        tv_vehicle_type = findViewById(R.id.tv_vehicle_type); //车长车型
        tv_remarks = findViewById(R.id.tv_remarks); //备注
        ll_send_temp = findViewById(R.id.ll_send_temp); //发货模板

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_cargo_info.setOnClickListener(this);
        tv_vehicle_type.setOnClickListener(this);
        tv_remarks.setOnClickListener(this);
        ll_send_temp.setOnClickListener(this);


        //装货时间
        tv_load_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示时间对话框
                showDateDialog();
            }
        });
        //装货区
        tv_loadArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the result for the load field before the province request goes out. The
                // unload listener below sets "2" instead.
                indexType = "1";
                //选择省市区地区数据接口
                selectAreaDistrictData();
            }
        });

        //卸货区
        tv_unLoadArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexType = "2";
                //选择省市区地区数据接口
                selectAreaDistrictData();
            }
        });
    }


    /**
     * 显示时间对话框
     */
    public void showDateDialog() {
        // Today's date is both the picker's starting value and the lower bound for later
        // scrolling.
        final Calendar c = Calendar.getInstance();
        myear = c.get(Calendar.YEAR); //获取当前年份
        mmonth = c.get(Calendar.MONTH); //获取当前月份
        mday = c.get(Calendar.DAY_OF_MONTH); //获取当前月份的日期号码

        SoftKeyboardUtil.hideSoftKeyboard(GoToShipmentActivity.this);

        View contentView = getLayoutInflater().inflate(R.layout.popup_show_time_view, null, false);
        // The popup fills the screen and is focusable, so it takes key input while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17);

        TextView center_time_tv = contentView.findViewById(R.id.center_time_tv);
        TextView tv_content = contentView.findViewById(R.id.tv_content);
        TextView confirm_time_tv = contentView.findViewById(R.id.confirm_time_tv);
        DatePicker timepicker = contentView.findViewById(R.id.timepicker);

        tv_content.setText("装货时间");

        center_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup and leaves tv_load_time as it was.
                popupWindow.dismiss();
            }
        });

        //监听选择日期，不允许选择过去的日期
        timepicker.init(myear, mmonth, mday, new DatePicker.OnDateChangedListener()
        {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                // Three checks push any past date back to today: an earlier year, an earlier month
                // in this year, or an earlier day in this month. For example, with today at month
                // index 5 day 10, scrolling to month 4 of the same year hits the second check and
                // resets to 5/10. The reset fires this listener again with today's values, which
                // pass all three checks. A later year passes at once.
                if (year < myear) {
                    Log.d(TAG, "onDateChanged: 如果滚动年份小于当前年份，则显示当前年月日时间----111111111111");
                    //如果滚动年份小于当前年份，则显示当前年月日时间
                    view.updateDate(myear, mmonth, mday);
                }
                if (monthOfYear < mmonth && year == myear) {
                    Log.d(TAG, "onDateChanged: 如果年份相同，滚动月份小于当前月份，则显示当前年月日时间----------2222222222222");
                    //如果年份相同，滚动月份小于当前月份，则显示当前年月日时间
                    view.updateDate(myear, mmonth, mday);
                }
                if (dayOfMonth < mday  && year == myear  &&  monthOfYear == mmonth) {
                    Log.d(TAG, "onDateChanged: 如果年份相同，月份相同，滚动日期小于当前日期，则显示当前年月日时间----------3333333333333");
                    //如果年份相同，月份相同，滚动日期小于当前日期，则显示当前年月日时间
                    view.updateDate(myear, mmonth, mday);
                }
            }
        });

        confirm_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //日期开始时间
                String dateStart = TextVUtils.frontCompWithZore(timepicker.getYear(),
                        (timepicker.getMonth() + 1), timepicker.getDayOfMonth());

                // getMonth is 0-based, so the month was passed plus one, for example index 2 as 3.
                // The text set here is what startNextPage checks for emptiness and forwards as
                // loadDate.
                tv_load_time.setText(dateStart);
                popupWindow.dismiss();
            }
        });
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops sticky maps from being delivered to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this); //注销eventbus
    }


    /**
     * 在主线程执行，sticky=true，接收粘性事件
     * 货物信息
     * @param stringStringMap
     **/
    @Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
    public void onMessage(Map stringStringMap){
        // All four subscribers take a Map, so EventBus hands every posted Map to each of them.
        // Each one filters on its own marker. Here the marker is a type equal to this class name,
        // the same value onClick puts on the CargoInformationActivity intent.
        if(stringStringMap != null && "GoToShipmentActivity".equals((String) stringStringMap.get("type"))){
            goodsName = (String) stringStringMap.get("goodsName");
            goodsType = (String) stringStringMap.get("goodsType");
            reserve1 = (String) stringStringMap.get("reserve1");
            amount = (String) stringStringMap.get("amount");
            counts = (String) stringStringMap.get("counts");
            Log.d(TAG, "onMessage: counts="+counts);
            measureUnit = (String) stringStringMap.get("measureUnit");
            goodsImg = (String) stringStringMap.get("goodsImg");
            Log.d(TAG, "onMessage: goodsImg="+goodsImg);

            // Packaging is left out of the summary when it is empty. For example, with the
            // GoodsUtils label for goodsType, name A, amount 10, unit t and 2 vehicles, the text
            // is label,A,10t,2辆.
            if("".equals(reserve1)) {
                tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," + goodsName + "," + amount + measureUnit + "," + counts + "辆");
            }else {
                tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," + goodsName + "," + reserve1 + "," + amount + measureUnit + "," + counts + "辆");
            }

            // Removing the sticky map keeps it from being delivered again the next time this
            // activity registers.
            EventBus.getDefault().removeStickyEvent(stringStringMap);
        }
    }

    /**
     * 接收车长车型
     * @param stringStringMap
     */
    @Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Map stringStringMap){
        // This handler filters on the key entry rather than type, so cargo maps and vehicle maps
        // don't act on each other's fields.
        if(stringStringMap != null && "GoToShipmentActivity".equals((String) stringStringMap.get("key"))){
            types = (String) stringStringMap.get("types");// 车长类型
            lengths = (String) stringStringMap.get("lengths");// 车型长度
            // The text changes only when both parts are non-empty, so an empty reply keeps the
            // earlier vehicle text.
            if(!"".equals(types) && !"".equals(lengths)) {
                tv_vehicle_type.setText(types + "," + lengths); //车长车型
            }

            EventBus.getDefault().removeStickyEvent(stringStringMap);
        }
    }

    /**
     * 获取备注传递的值
     * @param stringStringMap
     */
    @Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
    public void onRemarksMessage(Map stringStringMap){
        // Remarks maps are told apart by remarksType. The value is stored in bz and also shown,
        // because startNextPage later reads the shown text.
        if(stringStringMap != null && "GoToShipmentActivity".equals((String) stringStringMap.get("remarksType"))){
            bz = (String) stringStringMap.get("remarks");
            tv_remarks.setText(""+bz);

            EventBus.getDefault().removeStickyEvent(stringStringMap);
        }
    }

    /**
     * 模板数据接收
     * @param stringStringMap
     */
    @Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
    public void onSendTemplateMessage(Map stringStringMap){
        // Every non-null map is logged and removed at the end of this handler, but fields are
        // filled only when template equals SendTemplate and tempObject is present.
        if(stringStringMap != null){
            Log.d(TAG, "onSendTemplateMessage:模板数据 eventBus="+stringStringMap);

            if("SendTemplate".equals((String) stringStringMap.get("template"))){
                // The template is a fastjson object. Its extend8, extend9, extend10 and extend12
                // entries carry the consignee name, mobile, card and goods image.
                JSONObject object = (JSONObject) stringStringMap.get("tempObject");
                if(object != null){
                    goodsName = JsonUtil.strCheckNull(object.get("goodsName")); //货物名称
                    goodsType = JsonUtil.strCheckNull(object.get("goodsType"));//货物类型的key
                    // The amount is read as a BigDecimal and turned into the string field by
                    // JsonUtil.
                    amount = JsonUtil.doubleCheckNull(object.getBigDecimal("amount"));//货重

                    reserve1 = JsonUtil.strCheckNull(object.get("reserve1"));//包装方式
                    measureUnit = JsonUtil.strCheckNull(object.get("measureUnit")); //单位
                    bz = JsonUtil.strCheckNull(object.get("bz")); //备注
                    consigneeName = JsonUtil.strCheckNull(object.get("extend8")); //收货人
                    consigneeMobile = JsonUtil.strCheckNull(object.get("extend9")); //收货人-电话
                    consigneeCard = JsonUtil.strCheckNull(object.get("extend10")); //收货人-身份证
                    goodsImg = JsonUtil.strCheckNull(object.get("extend12")); //货物图片


                    // Regions and addresses go straight into the visible fields, because
                    // startNextPage validates and forwards those texts rather than separate
                    // fields.
                    tv_loadArea.setText(""+JsonUtil.strCheckNull(object.get("loadAreaRegion"))); //装货省市区
                    et_loadAddress.setText(""+JsonUtil.strCheckNull(object.get("loadAddress"))); //装货详细地址
                    tv_unLoadArea.setText(""+JsonUtil.strCheckNull(object.get("unloadAreaRegion"))); //卸货区省市区
                    et_unLoadAddress.setText(""+JsonUtil.strCheckNull(object.get("unloadAddress"))); //卸货详细地址
                    tv_remarks.setText(""+bz); //备注


                    // ycyq is a JSON string nested inside the template and is parsed on its own.
                    // When parsing yields null, the cargo summary and vehicle text keep their
                    // earlier values.
                    JSONObject ycyqObject = JSONObject.parseObject((String) object.get("ycyq"));
                    if(ycyqObject != null){
                        category=(String) ycyqObject.get("category");//车辆类型
                        counts=(String) ycyqObject.get("counts");//车辆数

                        // The summary is rebuilt only here because it includes counts, which the
                        // template holds inside ycyq. It follows the same format as onMessage.
                        if("".equals(reserve1)) {
                            tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," + goodsName + "," + amount + measureUnit + "," + counts + "辆");
                        }else {
                            tv_cargo_info.setText(GoodsUtils.getData().get(goodsType) + "," + goodsName + "," + reserve1 + "," + amount + measureUnit + "," + counts + "辆");
                        }

                        types=(String) ycyqObject.get("types");//车长类型
                        lengths=(String) ycyqObject.get("lengths");//车型长度
                        if(!"".equals(types) && !"".equals(lengths)) {
                            tv_vehicle_type.setText(types + "," + lengths); //车长车型
                        }
                    }
                }
            }
            EventBus.getDefault().removeStickyEvent(stringStringMap);
        }
    }

    /**
     * 点击事件
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // Only the six views registered in initView reach this switch. The area and date views
        // have their own listeners.
        switch (v.getId()){
            //返回
            case R.id.tv_back:
                finish();
                break;
            //下一步
            case R.id.tv_next:
                //非空验证
                Log.d(TAG, "onClick: 下一步, 非空验证");
                startNextPage();
                break;
            //货物信息
            case R.id.tv_cargo_info:
                Log.d(TAG, "onClick: 货物信息");
                // The current cargo values are passed as extras so the editor starts from them.
                // The type extra is the same marker that onMessage checks.
                Intent intent2 = new Intent(GoToShipmentActivity.this, CargoInformationActivity.class);
                intent2.putExtra("goodsName",goodsName);//货物名称
                intent2.putExtra("goodsType",goodsType);//货物类型
                intent2.putExtra("reserve1",reserve1);//包装方式
                intent2.putExtra("amount",amount);//货重
                intent2.putExtra("counts",counts);//车辆数
                intent2.putExtra("measureUnit",measureUnit);//单位
                intent2.putExtra("goodsImg",goodsImg); //货物图片
                intent2.putExtra("type", "GoToShipmentActivity");
                startActivity(intent2);
                break;
            //车长车型
            case R.id.tv_vehicle_type:
                Log.d(TAG, "onClick: 车长类型");
                // Current vehicle choices go out as extras. onMessageEvent accepts replies whose
                // key equals this class name.
                Intent intent3 = new Intent(GoToShipmentActivity.this, VehicleLeaderActivity.class);
                intent3.putExtra("types",types);// 车长类型
                intent3.putExtra("lengths",lengths);// 车型长度
                intent3.putExtra("type", "GoToShipmentActivity");
                startActivity(intent3);
                break;
            //备注
            case R.id.tv_remarks:
                Log.d(TAG, "onClick: 备注");
                // bz goes along so the remarks screen can start from it. onRemarksMessage matches
                // replies on remarksType.
                Intent intent4 = new Intent(GoToShipmentActivity.this, RemarksActivity.class);
                intent4.putExtra("type", "GoToShipmentActivity");
                intent4.putExtra("bz", bz);
                startActivity(intent4);
                break;
            case R.id.ll_send_temp: //发货模板
                // No extras are sent. Template data is applied only by onSendTemplateMessage, when
                // a map with template SendTemplate arrives.
                startActivity(new Intent(GoToShipmentActivity.this, ShipmentTemplateActivity.class));
                break;
        }
    }


    /**
     * 下一步, 非空验证
     */
    private void startNextPage() {
        // Checks run in this order and stop at the first empty field with a toast. The cargo and
        // vehicle texts become non-empty only through events or a template.
        if(TextUtils.isEmpty(tv_loadArea.getText().toString()) || TextUtils.isEmpty(et_loadAddress.getText().toString())){
            //请填写装货信息
            new CustomToast(getApplicationContext(),"请填写装货信息",Toast.LENGTH_LONG).showToast();
            return;
        }

        //卸货信息
        if(TextUtils.isEmpty(tv_unLoadArea.getText().toString()) || TextUtils.isEmpty(et_unLoadAddress.getText().toString())){
            new CustomToast(getApplicationContext(),"请填写卸货信息",Toast.LENGTH_LONG).showToast();
            return;
        }

        //货物信息
        if(TextUtils.isEmpty(tv_cargo_info.getText().toString())){
            new CustomToast(getApplicationContext(),"请填写货物信息", Toast.LENGTH_LONG).showToast();
            return;
        }

        //车长车型
        if(TextUtils.isEmpty(tv_vehicle_type.getText().toString())){
            new CustomToast(getApplicationContext(),"请选择车长车型", Toast.LENGTH_LONG).showToast();
            return;
        }

        //装货时间
        if(TextUtils.isEmpty(tv_load_time.getText().toString())){
            new CustomToast(getApplicationContext(),"装货时间输入错误",Toast.LENGTH_LONG).showToast();
            return;
        }

        // Remarks are read again from the shown text, so the forwarded value matches what is
        // displayed.
        bz = tv_remarks.getText().toString();

        Intent intent = new Intent(GoToShipmentActivity.this, ShipmentActivity.class);

        intent.putExtra("loadAreaRegion", tv_loadArea.getText().toString()); //装货区
        intent.putExtra("loadAddress", et_loadAddress.getText().toString()); //装货详细地址

        intent.putExtra("unloadAreaRegion", tv_unLoadArea.getText().toString()); //卸货区
        intent.putExtra("unloadAddress", et_unLoadAddress.getText().toString()); //卸货详细地址

        intent.putExtra("loadDate", tv_load_time.getText().toString()); //装货时间

        //货物信息
        intent.putExtra("goodsName", goodsName); //货物名称
        intent.putExtra("goodsType", goodsType); //货物类型
        intent.putExtra("amount", amount); //货重
        intent.putExtra("measureUnit", measureUnit); //单位
        intent.putExtra("modifyRemark",bz); //备注
        intent.putExtra("numberOfVehicles",counts); //车辆数
        // category is still "0" unless a template's ycyq set it.
        intent.putExtra("vehicleType",category); //车辆类型
        intent.putExtra("packagingMethod", reserve1); //包装方式
        intent.putExtra("consigneeName",consigneeName); //收货人姓名
        intent.putExtra("consigneeMobile", consigneeMobile); //收货人-电话
        intent.putExtra("consigneeCard",consigneeCard); //收货人-身份证

        intent.putExtra("goodsImg",goodsImg); //货物信息-货物图片

        intent.putExtra("types", types);// 车长类型
        intent.putExtra("lengths", lengths);// 车型长度

        Log.d(TAG, "startNextPage: amount="+amount);

        // Every forwarded field is a string. The regions and addresses come from the views, and
        // the rest come from the fields kept by the event handlers.
        startActivity(intent);
    }



    /**
     * 选择省市区地区数据接口
     */
    private void selectAreaDistrictData() {
        //显示loading提示
        showLoadingDialog();

        // The province list request has no parameters, so the map is empty. baseJsonView, handed
        // over next, handles the reply and closes the loading dialog.
        HashMap<String, String> map = new HashMap<>();
        //选择省市区地区数据接口(省)
        oderPresenter.selectAreaDistrictData(map);
        oderPresenter.selectAreaDistrictData(baseJsonView);
    }

    //选择省市区地区数据接口
    private BaseJsonView baseJsonView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean result) {
            // The loading dialog is closed first, so a null, failing or unparsable reply still
            // clears it.
            dismissLoadingDialog();

            if (result == null) {
                return;
            }

            // The reply is decrypted, parsed and checked for code 0. Any exception along the way,
            // such as a missing code entry making toString throw or a non-numeric code, is caught
            // and printed, and then no popup opens.
            String string = AESEncrypt.decrypt(result.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    // The decrypted code and message are copied onto result. Only code 0 goes on
                    // to build the province list.
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString())); //状态码
                    result.setMessage(jsonObject.get("message")+""); //提示
                    if(result.getCode() == 0){
                        JSONArray jsonArray = jsonObject.getJSONArray("data"); //数据
                        List<RegistAreaDistrictDataBean.BaseBean> baseBeans = new ArrayList<>();
                        // Each province keeps only its code and name, each passed through
                        // JsonUtil.strCheckNull. An empty data array still opens the popup with an
                        // empty list.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            RegistAreaDistrictDataBean.BaseBean baseBean = new RegistAreaDistrictDataBean.BaseBean();
                            JSONObject obj = (JSONObject)jsonArray.get(i);
                            baseBean.setDivisionCode(JsonUtil.strCheckNull(obj.get("divisionCode")));
                            baseBean.setDivisionName(JsonUtil.strCheckNull(obj.get("divisionName")));
                            baseBeans.add(baseBean);
                        }
                        showAreaProvince(baseBeans);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // The failure text is shown as a toast, and no popup opens.
            dismissLoadingDialog();
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result, Toast.LENGTH_SHORT).showToast();
        }
    };

    private void showAreaProvince(List<RegistAreaDistrictDataBean.BaseBean> data) {
        SoftKeyboardUtil.hideSoftKeyboard(GoToShipmentActivity.this);

        // A new popup is inflated on every area click, and the shared province, city and district
        // fields are bound to its views.
        View contentView = getLayoutInflater().inflate(R.layout.select_area_district_data_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // 设置动画
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 80, 17);
        TextView cancel_tv = contentView.findViewById(R.id.cancel_tv);
        TextView confirm_tv = contentView.findViewById(R.id.confirm_tv);
        tv_province = contentView.findViewById(R.id.tv_province);
        tv_city = contentView.findViewById(R.id.tv_city);
        tv_area = contentView.findViewById(R.id.tv_area);
        rec1 = contentView.findViewById(R.id.rec1);
        rec2 = contentView.findViewById(R.id.rec2);
        rec3 = contentView.findViewById(R.id.rec3);

        // Only the province list is filled now. The city list is filled after a province is
        // picked, and the district list after a city is picked.
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(GoToShipmentActivity.this,data);
        rec1.setAdapter(provinceAdapter);
        rec1.setLayoutManager(new LinearLayoutManager(GoToShipmentActivity.this));

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //确定
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 6666666666666666");
                // Confirm needs all three levels. The first empty one shows a toast and keeps the
                // popup open.
                if(TextUtils.isEmpty(tv_province.getText().toString())){
                    new CustomToast(getApplicationContext(),"省不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }

                if(TextUtils.isEmpty(tv_city.getText().toString())){
                    new CustomToast(getApplicationContext(),"市不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }

                if(TextUtils.isEmpty(tv_area.getText().toString())){
                    new CustomToast(getApplicationContext(),"区/县不能为空", Toast.LENGTH_LONG).showToast();
                    return;
                }

                // The levels are joined with dashes, for example province A, city B and district C
                // give A-B-C. The result goes to the load or unload field according to indexType,
                // and any other value writes nothing.
                if("1".equals(indexType)) {
                    tv_loadArea.setText(tv_province.getText().toString() + "-" + tv_city.getText().toString() + "-" + tv_area.getText().toString());
                }else if("2".equals(indexType)){
                    tv_unLoadArea.setText(tv_province.getText().toString() + "-" + tv_city.getText().toString() + "-" + tv_area.getText().toString());
                }

                // The three labels are cleared before dismissing, so the popup's views don't keep
                // the old selection.
                tv_province.setText("");
                tv_city.setText("");
                tv_area.setText("");
                popupWindow.dismiss();
            }
        });

        // Picking a province clears the city and district labels and hides the district list until
        // a city is picked, so a stale district can't be confirmed.
        provinceAdapter.setPopupSelectProvinceListener(new ProvinceAdapter.PopupSelectProvinceListener() {
            @Override
            public void setSelectProvinceData(String str) {
                Log.d(TAG, "setSelectDateData: 查询市  str="+str);
                tv_province.setText(""+str);
                tv_city.setText("");
                tv_area.setText("");
                rec3.setVisibility(View.INVISIBLE);

                Map<String, String> map = new HashMap<>();
                // The province text is sent as id to fetch its cities, and
                // selectAreaDistrictCityDataByNameView is set as the handler for the reply.
                map.put("id", str);
                oderPresenter.selectAreaDistrictCityDataByName(map);
                oderPresenter.setBaseJsonView(selectAreaDistrictCityDataByNameView);
            }
        });
    }

    //根据地区名称查询地区数据接口(市)
    private BaseJsonView selectAreaDistrictCityDataByNameView = new BaseJsonView() {
        // Same decrypt, parse and code 0 flow as baseJsonView, but no loading dialog is involved.
        // Exceptions are caught and printed, leaving the city list unchanged.
        @Override
        public void onSuccess(JsonDataBean result) {
            if (result == null) {
                return;
            }

            String string = AESEncrypt.decrypt(result.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString())); //状态码
                    result.setMessage(jsonObject.get("message")+""); //提示
                    if(result.getCode() == 0){
                        JSONArray jsonArray = jsonObject.getJSONArray("data"); //数据
                        List<DivisionName.DataDTO> dataDTOS = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            DivisionName.DataDTO baseBean = new DivisionName.DataDTO();
                            JSONObject obj = (JSONObject)jsonArray.get(i);
                            baseBean.setPid(JsonUtil.strCheckNull(obj.get("pid")));
                            baseBean.setId(JsonUtil.strCheckNull(obj.get("id")));
                            baseBean.setDivisionCode(JsonUtil.strCheckNull(obj.get("divisionCode")));
                            baseBean.setDivisionName(JsonUtil.strCheckNull(obj.get("divisionName")));
                            // Every city starts unselected.
                            baseBean.setSelect(false); //是否选中
                            dataDTOS.add(baseBean);
                        }

                        //显示市
                        CityAdapter cityAdapter = new CityAdapter(getApplicationContext(),dataDTOS);
                        // A fresh CityAdapter replaces the previous city list each time a province
                        // is picked.
                        rec2.setAdapter(cityAdapter);
                        rec2.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                        cityAdapter.setPopupSelectDateData(new CityAdapter.PopupSelectCityListener() {
                            @Override
                            public void setSelectCityData(String str, String categoryStr) {
                                // Picking a city sets its label, clears the district label and
                                // shows the district list again.
                                tv_city.setText(""+str);
                                tv_area.setText("");
                                rec3.setVisibility(View.VISIBLE);

                                Map<String, String> map = new HashMap<>();
                                // The city text goes as id and the listener's second value as pid.
                                // The reply is handled by selectAreaDistrictCityDataByNameViewQu.
                                map.put("id", str);
                                map.put("pid", categoryStr);
                                oderPresenter.selectAreaDistrictCityDataBy(map);
                                oderPresenter.setBaseJsonView(selectAreaDistrictCityDataByNameViewQu);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // The failure text is only toasted, and the city list and labels stay as they were.
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result, Toast.LENGTH_SHORT).showToast();
        }
    };

    //根据地区名称查询地区数据接口(区)
    private BaseJsonView selectAreaDistrictCityDataByNameViewQu = new BaseJsonView() {
        // Same decrypt, parse and code 0 flow as the other handlers. Its list fills rec3, the
        // district list.
        @Override
        public void onSuccess(JsonDataBean result) {
            if (result == null) {
                return;
            }

            String string = AESEncrypt.decrypt(result.getRetAESJsonStr(), AES_KEY);
            try {
                JSONObject jsonObject = JSONObject.parseObject(string);
                if (jsonObject != null) {
                    result.setCode(Integer.parseInt(jsonObject.get("code").toString())); //状态码
                    result.setMessage(jsonObject.get("message")+""); //提示
                    if(result.getCode() == 0){
                        JSONArray jsonArray = jsonObject.getJSONArray("data"); //数据
                        List<DivisionQuName.DataDTO> dataQuDTOS = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            DivisionQuName.DataDTO baseBean = new DivisionQuName.DataDTO();
                            JSONObject obj = (JSONObject)jsonArray.get(i);
                            baseBean.setPid(JsonUtil.strCheckNull(obj.get("pid")));
                            baseBean.setId(JsonUtil.strCheckNull(obj.get("id")));
                            baseBean.setDivisionCode(JsonUtil.strCheckNull(obj.get("divisionCode")));
                            baseBean.setDivisionName(JsonUtil.strCheckNull(obj.get("divisionName")));
                            // Every district starts unselected.
                            baseBean.setSelect(false); //是否选中
                            dataQuDTOS.add(baseBean);
                        }

                        Log.d(TAG, "onSuccess:  查询区 data="+dataQuDTOS.size());
                        //显示区(县)
                        AreaAdapter areaAdapter = new AreaAdapter(getApplicationContext(),dataQuDTOS);
                        // A fresh AreaAdapter replaces the previous district list each time a city
                        // is picked.
                        rec3.setAdapter(areaAdapter);
                        rec3.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                        areaAdapter.setPopupSelectAreaDataListener(new AreaAdapter.PopupSelectAreaDataListener() {
                            @Override
                            public void setSelectAreaData(String province, String str) {
                                // The first argument, named province, becomes the district label
                                // that the popup's confirm requires to be non-empty.
                                tv_area.setText(""+province);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // The failure text is only toasted, and the district list and label keep their earlier
            // state.
            Log.d(TAG, "onError: result="+result);
            new CustomToast(getApplicationContext(),""+result, Toast.LENGTH_SHORT).showToast();
        }
    };
}
