/*
 * Shows a payment-success summary of a freight order that arrives as a JSON string in the
 * launching intent's "json" extra. onCreate binds the views in initView and then fills them in
 * updateUI, which also stores the intent's "key" extra. onClick reads that key to choose the
 * contents of a sticky EventBus map posted before the screen finishes, so other screens can react
 * after this one closes. Back presses are swallowed in dispatchKeyEvent, leaving the finish view
 * as the in-screen exit.
 */
package com.example.androidxtbdcargoowner.ui.main.details;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.utils.GoodsUtils;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PaymentSuccessfulActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PaymentSuccessfulActivity";
    private TextView tv_finish;
    private TextView tv_orderNumber;
    private TextView tv_transportMileage;
    private TextView tv_createtimeNew;
    private TextView tv_tyContractMoney;
    private TextView tv_loadDate;

    private TextView tv_cargo_info;
    private TextView tv_unload_info;
    private TextView tv_length_type;
    private TextView tv_modifyRemark;
    private TextView tv_loadAreaRegion;
    private TextView tv_loadAddress;
    private TextView tv_unloadAreaRegion;
    private TextView tv_unloadAddress;




    /**
     * Caller tag from the "key" extra; updateUI sets it and onClick reads it, and it stays null
     * when the extra is absent.
     */
    String key = null;
    private com.alibaba.fastjson.JSONObject dataObject = null;
    private String orderNumber="";
    private String waybillNumber="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry and pans the window rather than resizing it if
        // the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_payment_successful);
        // initView must run before updateUI, because updateUI writes to the TextView fields that
        // initView assigns and they are null until then.
        initView();
        updateUI();
    }

    private void updateUI() {

        // Any exception in this block is printed and swallowed, so views set before the failing
        // step keep their new text and the rest keep the layout's text.
        try{
            Intent getIntent = getIntent();
            key = getIntent().getStringExtra("key");
            Log.d(TAG, "updateUI: key="+key );

            String str = getIntent.getStringExtra("json");
            dataObject = JSONObject.parseObject(str);
            // When the extra is missing or parses to nothing, dataObject is null and no view is
            // filled.
            if(dataObject!=null){
                Log.d(TAG, "updateUI: dataObject="+dataObject.toJSONString() );
                orderNumber = JsonUtil.strCheckNull(dataObject.get("orderNumber"));
                waybillNumber = JsonUtil.strCheckNull(dataObject.get("waybillNumber"));
                Log.d(TAG, "updateUI: orderNumber="+orderNumber );
                Log.d(TAG, "updateUI: waybillNumber="+waybillNumber );
                // getDoubleValue yields a primitive 0 for a missing key, unlike get, which yields
                // null.
                String transportMileage = JsonUtil.strCheckNull(dataObject.getDoubleValue("transportMileage"));
                String createtimeNew = JsonUtil.strCheckNull(dataObject.get("createtimeNew"));
                String tyContractMoney = JsonUtil.strCheckNull(dataObject.get("tyContractMoney"));
                String loadDate = JsonUtil.strCheckNull(dataObject.get("loadDate"));
                String goodsName = JsonUtil.strCheckNull(dataObject.get("goodsName"));
                // getBigDecimal returns null when "amount" is absent, which is shown as empty.
                String amount = JsonUtil.doubleCheckNull(dataObject.getBigDecimal("amount"));
                String measureUnit = JsonUtil.strCheckNull(dataObject.get("measureUnit"));
                String extend21 = JsonUtil.strCheckNull(dataObject.get("extend21"));
                String goodsType = JsonUtil.strCheckNull(dataObject.get("goodsType"));
                String modifyRemark = JsonUtil.strCheckNull(dataObject.get("modifyRemark"));
                String loadAreaRegion = JsonUtil.strCheckNull(dataObject.get("loadAreaRegion"));
                String loadAddress = JsonUtil.strCheckNull(dataObject.get("loadAddress"));
                String unloadAreaRegion = JsonUtil.strCheckNull(dataObject.get("unloadAreaRegion"));
                String unloadAddress = JsonUtil.strCheckNull(dataObject.get("unloadAddress"));

                tv_orderNumber.setText("订单号：" + orderNumber);
                tv_transportMileage.setText("约"+transportMileage+"km");
                tv_createtimeNew.setText(createtimeNew+"发布");
                // The last grouping separator sets groups of three and "0.00" forces two decimals,
                // so 1234.5 shows as "1,234.50" and 0.456 as "0.46".
                DecimalFormat decimalFormat = new DecimalFormat("###############,##0.00");//格式化设置
                // parseDouble throws when tyContractMoney is not a number, which jumps to the
                // catch and leaves every view below this line unfilled.
                tv_tyContractMoney.setText(decimalFormat.format(Double.parseDouble(tyContractMoney))+"元/趟");
                tv_loadDate.setText("装货时间 "+loadDate);

                // goodsType is the key into GoodsUtils.getData(), and the result leads the first
                // line. The second line holds amount, unit and extend21.
                tv_cargo_info.setText(GoodsUtils.getData().get(goodsType)+" "+goodsName+"\n"
                        + " | "+amount+" "+measureUnit+" "+extend21);
                // An empty remark shows the placeholder "备注：无" rather than a blank view.
                if(!"".equals(modifyRemark)){
                    tv_modifyRemark.setText(""+modifyRemark);
                }else{
                    tv_modifyRemark.setText("备注：无");
                }
                tv_loadAreaRegion.setText(""+loadAreaRegion);
                tv_loadAddress.setText(""+loadAddress);
                tv_unloadAreaRegion.setText(""+unloadAreaRegion);
                tv_unloadAddress.setText(""+unloadAddress);
                String vehicleCommander = JsonUtil.strCheckNull(dataObject.get("vehicleCommander"));
                String vehicleModel = JsonUtil.strCheckNull(dataObject.get("vehicleModel"));
                tv_length_type.setText("车长车型："+vehicleCommander+" "+vehicleModel);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_finish = findViewById(R.id.tv_finish);
        tv_orderNumber = findViewById(R.id.tv_orderNumber);
        tv_transportMileage = findViewById(R.id.tv_transportMileage);
        tv_createtimeNew = findViewById(R.id.tv_createtimeNew);
        tv_tyContractMoney = findViewById(R.id.tv_tyContractMoney);
        tv_loadDate = findViewById(R.id.tv_loadDate);
        tv_cargo_info = findViewById(R.id.tv_cargo_info);
        tv_unload_info = findViewById(R.id.tv_unload_info);
        tv_length_type = findViewById(R.id.tv_length_type);
        tv_modifyRemark = findViewById(R.id.tv_modifyRemark);
        tv_loadAreaRegion = findViewById(R.id.tv_loadAreaRegion);
        tv_loadAddress = findViewById(R.id.tv_loadAddress);
        tv_unloadAreaRegion = findViewById(R.id.tv_unloadAreaRegion);
        tv_unloadAddress = findViewById(R.id.tv_unloadAddress);


        tv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
         // Only the finish view is wired to this listener in initView, so this check selects that
         // click.
         if(v.getId()==R.id.tv_finish){
            Log.d(TAG, "onClick: 关闭，到首页或发货页面" );
            // Callers other than "PaymentDetailsActivity" still get a sticky event, carrying an
            // empty map.
            Map<String,String> bean = new HashMap<>();
            // key comes from the launching intent; only the "PaymentDetailsActivity" caller
            // gets a finish signal for that screen.
            if("PaymentDetailsActivity".equals(key)){
                bean.put("finishKey", "PaymentDetailsActivityFinish");
            }
            // postSticky keeps this map as the latest Map event, so a subscriber that registers
            // after the post still receives it.
            EventBus.getDefault().postSticky(bean);
            // Finishing after the post means the event is already queued when the previous screen
            // resumes.
            finish();

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes back before super.dispatchKeyEvent runs, so neither onKeyDown
        // nor the default back handling sees it and the screen stays open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "dispatchKeyEvent: 1111111111" );
            return true;
        }
        // Every non-back key takes the normal dispatch path.
        Log.d(TAG, "dispatchKeyEvent: 00000000000" );
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back events normally stop in dispatchKeyEvent before reaching here. Returning false
        // reports the key as not handled by this method, while other keys fall through to super.
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {// 点击返回键
            Log.d(TAG, "onKeyDown: 2222222222222" );
            return false;
        }
        Log.d(TAG, "onKeyDown: 3333333333333333" );
        return super.onKeyDown(keyCode, event);
    }
}
