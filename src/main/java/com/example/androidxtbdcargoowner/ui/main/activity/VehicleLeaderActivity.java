/*
 * Lets the user pick a vehicle type and a vehicle length from two four-column grids. The caller's
 * name ("type") decides whether earlier selections ("types", "lengths") are preselected and which
 * event is sent back. Choosing a type swaps the length list for that type's list and clears the
 * chosen length. The next button requires both choices, posts them as a sticky EventBus map tagged
 * with the caller's name, and closes the screen.
 */
package com.example.androidxtbdcargoowner.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.VehicleLengthAdapter;
import com.example.androidxtbdcargoowner.adapter.VehicleTypeAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.VehicleTypeBean;
import com.example.androidxtbdcargoowner.utils.VehicleUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.example.androidxtbdcargoowner.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择车型
 */
public class VehicleLeaderActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "VehicleLeaderActivity";
    private TextView tv_back;//返回
    private TextView tv_next;//下一步

    private RecyclerView vehicle_type;//车型
    private RecyclerView vehicle_length;//车长

    private VehicleTypeAdapter typeAdapter;
    private VehicleLengthAdapter lengthAdapter;
    /**
     * Both lists are replaced in initData. setVehicleTypeData replaces the length list each time a
     * type is chosen.
     */
    private ArrayList<VehicleTypeBean> vehicleTypeData = new ArrayList<>();
    private ArrayList<VehicleTypeBean> vehicleLengthData = new ArrayList<>();
    /**
     * Caller name taken from the intent. Only "AddTemplateActivity" and "GoToShipmentActivity"
     * enable preselection and the result event.
     */
    private String type = "";
    /**
     * Current selections. An empty string means nothing is chosen, and the next button checks
     * both.
     */
    private String types = "";
    private String lengths = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //调整软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_vehicle_leader);

        // initView must run first, because initData attaches adapters to the RecyclerViews that
        // initView finds.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);

        vehicle_length = findViewById(R.id.vehicle_length);//车长
        vehicle_type = findViewById(R.id.vehicle_type);//车型

        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);

    }

    private void initData() {
        Log.d(TAG, "initData: ");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        vehicleTypeData = VehicleUtils.getVehicleTypeData();//车型数据
        // Flatbed lengths are the default list until a type is chosen or preselected.
        vehicleLengthData = VehicleUtils.pingBanData();//车长数据
        if ("AddTemplateActivity".equals(type) || "GoToShipmentActivity".equals(type)) {
            try {
                types = intent.getStringExtra("types");
                lengths = intent.getStringExtra("lengths");
                Log.d(TAG, "initData: types=" + types);
                Log.d(TAG, "initData: lengths=" + lengths);
                if (types != null && !"".equals(types)) {
                    // Marks the first type whose name equals the passed value exactly. If none
                    // matches, nothing is marked, but types keeps the passed value.
                    for (int t = 0; t < vehicleTypeData.size(); t++) {
                        String name = vehicleTypeData.get(t).getName();
                        if (name.equals(types)) {
                            vehicleTypeData.get(t).setSelect(true);
                            types = name;
                            break;
                        }
                    }
                }
                if (lengths != null && !"".equals(lengths)) {
                    // The length list is swapped for the preselected type's list before matching,
                    // so the passed length is looked up among that type's lengths. Every entry
                    // with an equal name is marked, not only the first.
                    setVehicleTypeData(types);
                    for (int i = 0; i < vehicleLengthData.size(); i++) {
                        if (vehicleLengthData.get(i).getName().equals(lengths)) {
                            vehicleLengthData.get(i).setSelect(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //设置网格项间隔
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(10, 15);

        //车型
        typeAdapter = new VehicleTypeAdapter(this, vehicleTypeData);
        // Four columns per row. The length grid below uses the same layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        vehicle_type.setLayoutManager(gridLayoutManager);
        vehicle_type.setAdapter(typeAdapter);
        vehicle_type.addItemDecoration(itemDecoration);

        //车长
        lengthAdapter = new VehicleLengthAdapter(this, vehicleLengthData);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        vehicle_length.setLayoutManager(gridLayoutManager2);
        vehicle_length.setAdapter(lengthAdapter);
        vehicle_length.addItemDecoration(itemDecoration);

        typeAdapter.setOnItemClickListener(new VehicleTypeAdapter.OnItemClickListener() {
            //车型点击事件
            @Override
            public void onItemClick(String key) {
                Log.d(TAG, "onItemClick: key=" + key);
                //获取车型
                types = key;
                Log.d(TAG, "onItemClick: types=" + types);
                setVehicleTypeData(key);
                lengths = "";
                lengthAdapter.setData(vehicleLengthData, key);
            }
        });

        lengthAdapter.setOnItemClickListener(new VehicleLengthAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String key) {
                //车长
                lengths = key;
                Log.d(TAG, "onItemClick: lengths=" + lengths);
            }
        });


        // On the preselection paths, the adapter is given the current length list again together
        // with the preselected type name, in the same way a type click does.
        if ("AddTemplateActivity".equals(type) || "GoToShipmentActivity".equals(type)) {
            lengthAdapter.setData(vehicleLengthData, types);
        }
    }

    /**
     * @param key 根据选中的车型动态判断车长
     */
    public void setVehicleTypeData(String key) {
        if ("平板".equals(key)) {
            vehicleLengthData = VehicleUtils.pingBanData();
        } else if ("高栏".equals(key)) {
            vehicleLengthData = VehicleUtils.gaoLanData();
        } else if ("厢式".equals(key)) {
            vehicleLengthData = VehicleUtils.xiangShiData();
        } else if ("集装箱".equals(key)) {
            vehicleLengthData = VehicleUtils.jiZhuangXiangData();
        } else if ("自卸".equals(key)) {
            vehicleLengthData = VehicleUtils.ziXieData();
        } else if ("冷藏".equals(key)) {
            vehicleLengthData = VehicleUtils.lengCangData();
        } else if ("保温".equals(key)) {
            vehicleLengthData = VehicleUtils.baoWenData();
        } else if ("高低板".equals(key)) {
            vehicleLengthData = VehicleUtils.gaoDiBanData();
        } else if ("面包车".equals(key)) {
            vehicleLengthData = VehicleUtils.mianBaoCheData();
        } else if ("棉被车".equals(key)) {
            vehicleLengthData = VehicleUtils.mianBeiCheData();
        } else if ("爬梯车".equals(key)) {
            vehicleLengthData = VehicleUtils.paTiCheData();
        } else if ("飞翼车".equals(key)) {
            vehicleLengthData = VehicleUtils.feiYiCheData();
        } else if ("依维柯".equals(key)) {
            vehicleLengthData = VehicleUtils.yiWeiKeData();
        } else if ("大件牵引".equals(key)) {
            vehicleLengthData = VehicleUtils.daJianQianYinData();
        } else if ("微型面包".equals(key)) {
            vehicleLengthData = VehicleUtils.weiXingMianBaoData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 下一步");
                // Both must be non-empty. For example, after tapping a type without tapping a
                // length, lengths is "" again, so the toast shows and the screen stays open.
                if ("".equals(types) || "".equals(lengths)) {
                    new CustomToast(getApplicationContext(), "请选择车长车型", Toast.LENGTH_SHORT).showToast();
                    return;
                }
                // The two branches post the same map and differ only in the "key" value, which
                // tells the subscriber which flow the result belongs to. postSticky keeps the
                // event for subscribers that register later.
                if ("AddTemplateActivity".equals(type)) {
                    //新增模板
                    Map<String, String> map = new HashMap<>();
                    map.put("types", types);
                    map.put("lengths", lengths);
                    map.put("key", "AddTemplateActivity");
                    Log.d(TAG, "onClick: map=" + map.toString());
                    EventBus.getDefault().postSticky(map);
                } else if ("GoToShipmentActivity".equals(type)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("types", types);
                    map.put("lengths", lengths);
                    map.put("key", "GoToShipmentActivity");
                    Log.d(TAG, "onClick: map=" + map.toString());
                    EventBus.getDefault().postSticky(map);
                }
                // The screen closes even when type matches neither caller and no event is posted.
                finish();
                break;
        }
    }
}
