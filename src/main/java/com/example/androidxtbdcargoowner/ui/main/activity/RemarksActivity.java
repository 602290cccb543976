/*
 * Edits a free-text remark and lets the user add or remove preset goods and car items from two
 * three-column grids. initView looks up the views and must run before initData, which uses them.
 * initData reads type and bz from the Intent and fills the text field for the two known callers.
 * It also hooks each grid's click listener to append or strip an item name in the text. Save posts
 * a sticky EventBus map tagged with the caller type and the text, then closes; cancel only closes.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.CarAdapter;
import com.example.androidxtbdcargoowner.adapter.GoodsAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.VehicleTypeBean;
import com.example.androidxtbdcargoowner.utils.VehicleUtils;
import com.example.androidxtbdcargoowner.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description:  添加备注界面
 **/
public class RemarksActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RemarksActivity";

    private TextView tv_back;
    private TextView tv_next;
    private EditText et_content;
    private RecyclerView recycle_goods;
    private RecyclerView recycle_car;
    private GoodsAdapter mGoodsAdapter;
    private CarAdapter mCarAdapter;
    //  上一层级界面type
    private String type = "";
    //  货物、车长备注内容
    private String bz = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, and the window pans rather than resizes
        // when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_remarks);
        initView();
        initData();
    }

    private void initData() {
        // Only "AddTemplateActivity" and "GoToShipmentActivity" get the text prefilled here and a
        // result posted on save. Any other type still shows the grids, but saving posts nothing.
        type = getIntent().getStringExtra("type");
        bz = getIntent().getStringExtra("bz");
        if("AddTemplateActivity".equals(type) || "GoToShipmentActivity".equals(type)){
            // The "" prefix turns a missing bz extra into the text "null".
            et_content.setText("" + bz);
        }
        // One decoration instance is added to both grids.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10, 20);
        ArrayList<VehicleTypeBean> goodsDataList = VehicleUtils.getGoodsData();
        mGoodsAdapter = new GoodsAdapter(this,goodsDataList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        recycle_goods.setLayoutManager(gridLayoutManager);
        recycle_goods.setAdapter(mGoodsAdapter);
        recycle_goods.addItemDecoration(spaceItemDecoration);
        mGoodsAdapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VehicleTypeBean vBean) {
                // When this runs, isSelect already holds the item's new state. A selected item
                // appends a space and its name. An unselected one removes every occurrence of
                // space+name, including any the user typed. Example: text "a" with item B selected
                // becomes "a B", and deselecting B gives "a" again.
                String s = et_content.getText().toString();
                if(vBean.isSelect()){
                    s += " " + vBean.getName();
                }else{
                    String name = vBean.getName();
                    s = s.replace(" " + name,"");
                }
                Log.d(TAG, "onItemClick: s=" + s);
                et_content.setText("" + s);
            }
        });

        ArrayList<VehicleTypeBean> carDataList = VehicleUtils.getCarData();
        mCarAdapter = new CarAdapter(this,carDataList);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);

        recycle_car.setLayoutManager(gridLayoutManager2);
        recycle_car.setAdapter(mCarAdapter);
        recycle_car.addItemDecoration(spaceItemDecoration);
        // Same append/remove rule as the goods grid, applied to the same text field, so both
        // grids' names share one string.
        mCarAdapter.setOnItemClickListener(new CarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VehicleTypeBean vBean) {
                String s = et_content.getText().toString();
                Log.d(TAG, "onItemClick: s=" + s);
                if(vBean.isSelect()){
                    s += " " + vBean.getName();
                }else{
                    String name = vBean.getName();
                    s = s.replace(" " + name,"");
                }
                Log.d(TAG, "onItemClick: s=" + s);
                et_content.setText("" + s);
            }
        });

    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        super.initView();

        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        et_content = findViewById(R.id.et_content);
        recycle_goods = findViewById(R.id.recycle_goods);
        recycle_car = findViewById(R.id.recycle_car);

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //  取消修改
            case R.id.tv_back:
                finish();
                break;
            //  保存修改
            case R.id.tv_next:
                // The text is taken as it stands, including any leading space left by item
                // appends.
                String result = et_content.getText().toString();
                Log.d(TAG, "onClick: result=" + result);
                // The map holds "remarksType" (the caller) and "remarks". Posted sticky, it stays
                // with EventBus, so a subscriber that registers after this screen closes still
                // receives the latest map.
                if("AddTemplateActivity".equals(type)){
                    Map<String,String> map = new HashMap<>();
                    map.put("remarksType", "AddTemplateActivity");
                    map.put("remarks", result);
                    EventBus.getDefault().postSticky(map);
                }else if("GoToShipmentActivity".equals(type)){
                    Map<String,String> map = new HashMap<>();
                    map.put("remarksType", "GoToShipmentActivity");
                    map.put("remarks", result);
                    EventBus.getDefault().postSticky(map);
                }
                // The screen closes after saving whatever the type, including when nothing was
                // posted.
                finish();
        }
    }
}
