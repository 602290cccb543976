/*
 * Lets the user choose truck lengths and truck types from two four-column grids, then hands the
 * chosen names back to the caller through a sticky EventBus event. initData builds both lists from
 * VehicleUtils. When the type extra is EditOrderActivity or EditTemplateActivity, it marks as
 * selected each entry whose name appears in the lengths or types JSON array extras. Tapping a type
 * reloads the length grid for that type. The next button collects the selected names from both
 * adapters, tags the event with a key chosen from the same type extra, posts it and closes the
 * screen.
 */
package com.example.androidxtbdcargoowner.ui.main.shipping;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.VehicleLengthAdapter;
import com.example.androidxtbdcargoowner.adapter.VehicleTypeAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.VehicleTypeBean;
import com.example.androidxtbdcargoowner.utils.VehicleUtils;
import com.example.androidxtbdcargoowner.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆类型
 */

public class VehicleTypeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VehicleTypeActivity";
    private TextView tv_back;
    private TextView tv_next;
    private RecyclerView vehicle_length;
    private RecyclerView vehicle_type;
    private VehicleLengthAdapter lengthAdapter;
    private VehicleTypeAdapter typeAdapter;

    private JSONArray typesArray = null;//货车类型
    private JSONArray lengthsArray = null;//货车车长
    /**
     * Set from the intent in initData; it decides both whether earlier choices are restored and
     * which key the result event carries.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_vehicle_type);
        initView();
        initData();

    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        Log.d(TAG, "initData: type=" + type);

        ArrayList<VehicleTypeBean> vehicleLengthList = VehicleUtils.getVehicleLengthData();
        ArrayList<VehicleTypeBean> vehicleTypeList = VehicleUtils.getVehicleTypeData();


        // Only these two callers get their earlier choices restored; any other value, including
        // null, shows both lists exactly as VehicleUtils returned them.
        if ("EditOrderActivity".equals(type) || "EditTemplateActivity".equals(type)) {

            try {
                String lengths = getIntent().getStringExtra("lengths");
                String types = getIntent().getStringExtra("types");
                lengthsArray = JSONObject.parseArray(lengths);
                typesArray = JSONObject.parseArray(types);
                Log.d(TAG, "initData: lengths=" + lengthsArray);
                Log.d(TAG, "initData: types=" + typesArray);
                // Each array is matched by name against the full list, and an array that is null
                // is skipped.
                if (lengthsArray != null) {
                    for (int i = 0; i < vehicleLengthList.size(); i++) {
                        VehicleTypeBean vehicleTypeBean = vehicleLengthList.get(i);
                        for (int j = 0; j < lengthsArray.size(); j++) {
                            Object lengthObj = lengthsArray.get(j);
                            // Elements are cast to String; a non-string element throws
                            // ClassCastException, which the catch below prints, so matching stops
                            // there and later lengths and all types stay unselected.
                            String length = (String) lengthObj;
                            // Matching is by exact name, so a stored value that differs by any
                            // character is not restored; a repeated name in the array only sets
                            // the same flag again.
                            if (vehicleTypeBean.getName().equals(length)) {
                                vehicleTypeBean.setSelect(true);
                            }
                        }

                    }
                }


                if (typesArray != null) {
                    for (int i = 0; i < vehicleTypeList.size(); i++) {
                        VehicleTypeBean vehicleTypeBean = vehicleTypeList.get(i);
                        for (int j = 0; j < typesArray.size(); j++) {
                            Object typeObj = typesArray.get(j);
                            // This local variable shadows the type field only inside the loop; the
                            // field keeps the caller's value, which onClick reads later.
                            String type = (String) typeObj;
                            if (vehicleTypeBean.getName().equals(type)) {
                                vehicleTypeBean.setSelect(true);
                            }
                        }
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(10, 20);

        lengthAdapter = new VehicleLengthAdapter(this, vehicleLengthList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        vehicle_length.setLayoutManager(layoutManager);
        vehicle_length.setAdapter(lengthAdapter);
        vehicle_length.addItemDecoration(spaceItemDecoration);

        typeAdapter = new VehicleTypeAdapter(this, vehicleTypeList);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        vehicle_type.setLayoutManager(layoutManager1);
        vehicle_type.setAdapter(typeAdapter);
        vehicle_type.addItemDecoration(spaceItemDecoration);


        // A length can be picked once a type is chosen, or at once when a type was restored.
        typeAdapter.setOnItemClickListener(key -> lengthAdapter.setData(vehicleLengthList, key));
        // Only the first selected type is used: if types A and B were both restored, setData
        // receives the name of A at index 0.
        if (!typeAdapter.getSelectedItem().isEmpty()) {
            lengthAdapter.setData(vehicleLengthList, typeAdapter.getSelectedItem().get(0).getName());
        }
    }

    @Override
    protected void initView() {
        super.initView();

        tv_back = findViewById(R.id.tv_back);
        tv_next = findViewById(R.id.tv_next);
        vehicle_length = findViewById(R.id.vehicle_length);
        vehicle_type = findViewById(R.id.vehicle_type);
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_next:
                Log.d(TAG, "onClick: 下一步");
                // 发送事件-带数据
                JSONObject jsonObject = new JSONObject();
                // Only names are sent back; for example, choosing lengths l1 and l2 and type t1
                // gives lengths [l1, l2] and types [t1], and the map holds these under allObject.
                List<VehicleTypeBean> lengthList = lengthAdapter.getSelectedItem();
                List<String> lengths = new ArrayList<>();
                for (int i = 0; i < lengthList.size(); i++) {
                    VehicleTypeBean vehicleTypeBean = lengthList.get(i);
                    String name = vehicleTypeBean.getName();
                    lengths.add(name);
                }
                Log.d(TAG, "onClick: lengths=" + lengths);
                jsonObject.put("lengths", lengths);
                List<VehicleTypeBean> selectedItem = typeAdapter.getSelectedItem();
                List<String> types = new ArrayList<>();
                for (int i = 0; i < selectedItem.size(); i++) {
                    VehicleTypeBean vehicleTypeBean = selectedItem.get(i);
                    String name = vehicleTypeBean.getName();
                    types.add(name);
                }
                Log.d(TAG, "onClick: types=" + types);
                jsonObject.put("types", types);
                Map<String, Object> map = new HashMap<>();
                map.put("allObject", jsonObject);

                // The key tells the receiver which screen the result belongs to; for any other
                // type the map holds only allObject and no key.
                if ("EditOrderActivity".equals(type)) {
                    map.put("key", "EditOrderVehicleTypeKey");
                } else if ("EditTemplateActivity".equals(type)) {
                    map.put("key", "EditTemplateVehicleTypeKey");
                }
                Log.d(TAG, "onClick: map=" + map.toString());
                // Posted as sticky so that a subscriber registering after this post, such as the
                // caller once it resumes, still receives the latest map.
                EventBus.getDefault().postSticky(map);
                finish();
                break;
        }
    }
}
