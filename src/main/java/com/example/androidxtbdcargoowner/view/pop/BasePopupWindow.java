/*
 * Builds full-screen popups that slide in from the bottom for choosing a province, city and
 * district, a calculation-info value, a goods name, or a loading or unloading date, and hands the
 * choice back to the caller. Each show method inflates a fresh layout into the shared vPopupWindow
 * and popupWindow fields, wires its cancel and confirm buttons, and ends with showBottom. Because
 * of this sharing, every button handler acts on whichever window the field holds at click time.
 * The area picker is a three-step chain: a province tap in RecyclerViewListAdapter1 asks
 * HomeOderPresenter for cities, and a city tap asks for districts, with each answer handled by a
 * BaseJsonView that fills the next list. On confirm, the area result goes out as a sticky EventBus
 * map keyed by the constructor's type, while the other pickers report through listener interfaces.
 */
package com.example.androidxtbdcargoowner.view.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.CalcInfoAdapter;
import com.example.androidxtbdcargoowner.adapter.GoodNameAdapter;
import com.example.androidxtbdcargoowner.bean.CalcInfo;
import com.example.androidxtbdcargoowner.bean.DivisionName;
import com.example.androidxtbdcargoowner.bean.DivisionQuName;
import com.example.androidxtbdcargoowner.bean.GoodsName;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.RegistAreaDistrictDataBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.precenter.HomeOderPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.JsonUtil;
import com.example.androidxtbdcargoowner.utils.SoftKeyboardUtil;
import com.example.androidxtbdcargoowner.utils.TextVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BasePopupWindow extends PopupWindow {
    private static final String TAG = "BasePopupWindow";
    private Activity context;
    /**
     * Context saved by showAreaprovinceView so the asynchronous city and district callbacks can
     * build their adapters and layout managers after that method has returned.
     */
    private Context mNewontext;
    private LayoutInflater inflater;
    /**
     * Window built by the most recent show call; showBottom and every cancel or confirm handler
     * read this field rather than a local copy.
     */
    private PopupWindow popupWindow;
    private View vPopupWindow;
    private HomeOderPresenter presenter;
    private RecyclerView rec1;
    private RecyclerView rec2;
    private RecyclerView rec3;
    private TextView    tv_province;
    private TextView     tv_city;
    private TextView     tv_area;

    /**
     * Set only by the two-argument constructor and read by the area confirm handler to pick the
     * EventBus key.
     */
    private int type;
    private MyInterfaceLocation interfaceLocation;
    /**
     * Public and assigned by setPopupSelectDateData; the date confirm handler calls it without a
     * null check.
     */
    public  PopupSelectDateData popupSelectDateData;
    private PopupSelectGoodsNameListener popupSelectGoodsNameListener;
    private PopupSelectCalcInfoListener  popupSelectCalcInfoListener;
    private RecyclerView      recycleGoods;
    private RecyclerView      recycleCalcInfo;

    /**
     * 显示搜索出发省数据
     *
     * @param newontext
     */
    public void showAreaprovinceView(Context newontext, List<RegistAreaDistrictDataBean.BaseBean> list) {
        // Kept in a field because the presenter callbacks below run later and need a context for
        // their RecyclerViews.
        this.mNewontext = newontext;

        // The cast requires the passed context to be an Activity; any other Context type throws
        // ClassCastException here.
        SoftKeyboardUtil.hideSoftKeyboard((Activity) newontext);
        vPopupWindow = inflater.inflate(R.layout.select_area_district_data_layout, null, false);
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView cancel_tv = vPopupWindow.findViewById(R.id.cancel_tv);
        TextView confirm_tv = vPopupWindow.findViewById(R.id.confirm_tv);
        tv_province = vPopupWindow.findViewById(R.id.tv_province);
        tv_city = vPopupWindow.findViewById(R.id.tv_city);
        tv_area = vPopupWindow.findViewById(R.id.tv_area);


        rec1 = vPopupWindow.findViewById(R.id.rec1);
        rec2 = vPopupWindow.findViewById(R.id.rec2);
        rec3 = vPopupWindow.findViewById(R.id.rec3);

        // A new presenter is created for each opening and started with onCreate before any city or
        // district request is sent.
        presenter = new HomeOderPresenter(newontext);
        presenter.onCreate();


        // Only the province column is filled now; rec2 and rec3 get their adapters from the
        // presenter callbacks once cities and districts arrive.
        RecyclerViewListAdapter1 mAdapter = new RecyclerViewListAdapter1(newontext, list);
        rec1.setAdapter(mAdapter);
        rec1.setLayoutManager(new LinearLayoutManager(newontext));


        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d(TAG, "onClick: confirm_tv ..........6666666666.............");
                // Confirm does nothing and leaves the popup open until all three levels show a
                // name, so a half-finished choice is never posted.
                if(TextUtils.isEmpty(tv_province.getText().toString())){
                    return;
                }
                if(TextUtils.isEmpty(tv_city.getText().toString())){
                    return;
                }
                if(TextUtils.isEmpty(tv_area.getText().toString())){
                    return;
                }
                // The key tells subscribers which field the address belongs to, for example type 3
                // gives "location3"; a type outside 1 to 6, including the 0 left by the
                // one-argument constructor, posts a map with no "key" entry.
                Map<String, String> map1 = new HashMap<>();
                if (type == 1) {
                    map1.put("key", "location1");
                } else if (type == 2) {
                    map1.put("key", "location2");
                } else if (type == 3) {
                    map1.put("key", "location3");
                } else if (type == 4) {
                    map1.put("key", "location4");
                } else if (type == 5) {
                    map1.put("key", "location5");
                } else if (type == 6) {
                    map1.put("key", "location6");
                }

                // The posted names come from the shared Constants fields, not from the TextViews
                // checked above.
                map1.put("province", Constants.LOCATION1);
                map1.put("city", Constants.LOCATION2);
                map1.put("area", Constants.LOCATION3);

                // A sticky post keeps this map with EventBus, so a subscriber that registers after
                // the popup closes still receives the last address.
                EventBus.getDefault().postSticky(map1);

                // Clearing the labels and the shared Constants makes the next opening start with
                // no province, city or district selected.
                tv_province.setText("");
                tv_city.setText("");
                tv_area.setText("");

                Constants.LOCATION1="";
                Constants.LOCATION2="";
                Constants.LOCATION3="";
                popupWindow.dismiss();
            }
        });
        // A province tap clears the city and district levels, hides the district column and
        // requests that province's cities.
        mAdapter.setPopupSelectProvinceListener(new RecyclerViewListAdapter1.PopupSelectProvinceListener() {
            @Override
            public void setSelectProvinceData(String str) {

                Log.d(TAG, "setSelectDateData: 查询市  str="+str);
                tv_province.setText(""+str);
                tv_city.setText("");
                tv_area.setText("");

                Constants.LOCATION2="";
                Constants.LOCATION3="";

                rec3.setVisibility(View.INVISIBLE);
                Map<String, String> map = new HashMap<>();
                map.put("id", str);
                // The province name is sent as "id", and this popup's city handler is registered
                // with the presenter as the view for the result.
                presenter.selectAreaDistrictCityDataByName(map);
                presenter.setBaseJsonView(selectAreaDistrictCityDataByNameView);

            }
        });

        showBottom();
    }

    //查询市区
    private BaseJsonView selectAreaDistrictCityDataByNameView = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean data) {

            // A null reply is ignored, so the city column keeps whatever it showed before.
            if (data==null) {
                return;
            }
            // The reply body is an AES-encrypted JSON string, decrypted with a fixed key through
            // AESEncrypt before fastjson parses it.
            JSONObject jsonObject = JSONObject.parseObject(AESEncrypt.decrypt(data.getRetAESJsonStr(),"CargoOwnerKey16b"));
            // Expects a numeric "code" field and copies it back into the bean.
            data.setCode(Integer.parseInt(jsonObject.get("code").toString()));
            Log.e("---jsonObject", "onSuccess: "+jsonObject.toJSONString());

            // Only code 0 builds a new list; any other code leaves the city column unchanged with
            // no message shown.
            if (Integer.parseInt(JsonUtil.strCheckNull(jsonObject.get("code")))==0) {

                JSONArray jsonDataArr = jsonObject.getJSONArray("data");
                List<DivisionName.DataDTO> list=new ArrayList<>();
                for (int i = 0; i < jsonDataArr.size(); i++) {
                    DivisionName.DataDTO   dataDTO=new DivisionName.DataDTO();
                    JSONObject jsonObject1 = (JSONObject) jsonDataArr.get(i);
                    dataDTO.setPid(JsonUtil.strCheckNull(jsonObject1.get("pid")));
                    dataDTO.setId(JsonUtil.strCheckNull(jsonObject1.get("id")));
                    dataDTO.setDivisionCode(JsonUtil.strCheckNull(jsonObject1.get("divisionCode")));
                    dataDTO.setDivisionName(JsonUtil.strCheckNull(jsonObject1.get("divisionName")));

                    // Every row starts unselected, so no city is highlighted when the list first
                    // appears.
                    dataDTO.setSelect(false);
                    list.add(dataDTO);
                }

                // A new adapter replaces any earlier city list, so choosing another province fully
                // resets rec2.
                RecyclerViewListAdapter2 mAdapter = new RecyclerViewListAdapter2(mNewontext, list);

                rec2.setAdapter(mAdapter);

                rec2.setLayoutManager(new LinearLayoutManager(mNewontext));

                // A city tap clears the district, shows the district column again, and asks for
                // districts using the city name plus its pid.
                mAdapter.setPopupSelectDateData(new RecyclerViewListAdapter2.PopupSelectCityListener() {
                    @Override
                    public void setSelectCityData(String str, String pid) {
                        tv_city.setText(""+str);
                        tv_area.setText("");
                        Constants.LOCATION3="";

                        rec3.setVisibility(View.VISIBLE);
                        Map<String, String> map = new HashMap<>();
                        map.put("id", str);
                        map.put("pid", pid);
                        presenter.selectAreaDistrictCityDataBy(map);
                        presenter.setBaseJsonView(selectAreaDistrictCityDataByNameViewQu);

                    }
                });

            }

        }

        // Failures are only logged and the lists stay as they were.
        @Override
        public void onError(String msg) {
            Log.e("---datas", "onError: "+msg);
        }
    };

    //查询区
    private BaseJsonView selectAreaDistrictCityDataByNameViewQu = new BaseJsonView() {
        @Override
        public void onSuccess(JsonDataBean data) {

            if (data==null) {
                return;
            }
            JSONObject jsonObject = JSONObject.parseObject(AESEncrypt.decrypt(data.getRetAESJsonStr(),"CargoOwnerKey16b"));
            data.setCode(Integer.parseInt(jsonObject.get("code").toString()));
            Log.e("---jsonObject", "onSuccess: "+jsonObject.toJSONString());

            // As with cities, a non-zero code leaves the district column unchanged.
            if (Integer.parseInt(JsonUtil.strCheckNull(jsonObject.get("code")))==0) {

                JSONArray jsonDataArr = jsonObject.getJSONArray("data");
                List<DivisionQuName.DataDTO> list=new ArrayList<>();
                for (int i = 0; i < jsonDataArr.size(); i++) {
                    DivisionQuName.DataDTO   dataDTO=new DivisionQuName.DataDTO();
                    JSONObject jsonObject1 = (JSONObject) jsonDataArr.get(i);
                    dataDTO.setPid(JsonUtil.strCheckNull(jsonObject1.get("pid")));
                    dataDTO.setId(JsonUtil.strCheckNull(jsonObject1.get("id")));
                    dataDTO.setDivisionCode(JsonUtil.strCheckNull(jsonObject1.get("divisionCode")));
                    dataDTO.setDivisionName(JsonUtil.strCheckNull(jsonObject1.get("divisionName")));

                    dataDTO.setSelect(false);
                    list.add(dataDTO);
                }

                RecyclerViewListAdapter3 mAdapter = new RecyclerViewListAdapter3(mNewontext, list);

                rec3.setAdapter(mAdapter);

                rec3.setLayoutManager(new LinearLayoutManager(mNewontext));

                // A district tap only fills tv_area, which is the last of the three labels the
                // confirm handler needs.
                mAdapter.setPopupSelectAreaDataListener(new RecyclerViewListAdapter3.PopupSelectAreaDataListener() {
                    @Override
                    public void setSelectAreaData(String str, String pid) {

                        tv_area.setText(""+str);
                    }
                });

            }

        }

        @Override
        public void onError(String msg) {
            Log.e("---datas", "onError: "+msg);
        }
    };

    /**
     * Shows a list of calculation options; when type is "UpdateTemplateActivity", location is the
     * value already chosen and appears in tv_content first.
     */
    public void showCalcInfoView(Context newontext, ArrayList<CalcInfo> mCalcInfos, String type, String location) {

        vPopupWindow = inflater.inflate(R.layout.select_calc_info_layout, null, false);
        popupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        recycleCalcInfo = vPopupWindow.findViewById(R.id.recycleCalcInfo);
        TextView cancel_tv = vPopupWindow.findViewById(R.id.cancel_tv);
        TextView tv_content = vPopupWindow.findViewById(R.id.tv_content);
        TextView confirm_tv = vPopupWindow.findViewById(R.id.confirm_tv);

        if ("UpdateTemplateActivity".equals(type)) {
            //edit 修改
            String content = location;
            Log.d(TAG, "showGoodsNameView: type="+type);
            tv_content.setText(""+content);
        }

        CalcInfoAdapter mAdapter = new CalcInfoAdapter(newontext, mCalcInfos);
        recycleCalcInfo.setAdapter(mAdapter);
        recycleCalcInfo.setLayoutManager(new LinearLayoutManager(newontext));
        // Tapping a row copies its value, not its key, into tv_content, and that text is what
        // confirm hands back.
        mAdapter.setOnItemClickListener(new CalcInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String key,String value) {

                Log.d("onItemClick", "onItemClick: key="+key+",value="+value);
                tv_content.setText(value);
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With nothing chosen, confirm returns early and the popup stays open.
                if(TextUtils.isEmpty(tv_content.getText().toString())){
                    return;
                }
               // Without a registered listener the choice is dropped and the popup still closes.
               if(popupSelectCalcInfoListener!=null){
                   String str = (String) tv_content.getText().toString();
                   Log.d("onItemClick", "onClick: value="+str);
                   popupSelectCalcInfoListener.onSelectCalcInfo(str);
                }
                popupWindow.dismiss();
            }
        });


        showBottom();
    }

    /**
     * Same flow as showCalcInfoView, except that tapping a goods row copies its key into
     * tv_content.
     */
    public void showGoodsNameView(Context newontext, ArrayList<GoodsName> mGoodsNameList, String type, String location) {

        vPopupWindow = inflater.inflate(R.layout.select_goods_name_layout, null, false);
        popupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        recycleGoods = vPopupWindow.findViewById(R.id.recycleGoods);
        TextView cancel_tv = vPopupWindow.findViewById(R.id.cancel_tv);
        TextView tv_content = vPopupWindow.findViewById(R.id.tv_content);
        TextView confirm_tv = vPopupWindow.findViewById(R.id.confirm_tv);

        if ("UpdateTemplateActivity".equals(type)) {
            //edit 修改
            String content = location;
            Log.d(TAG, "showGoodsNameView: type="+type);
            tv_content.setText(""+content);
        }

        GoodNameAdapter mAdapter = new GoodNameAdapter(newontext, mGoodsNameList);
        recycleGoods.setAdapter(mAdapter);
        recycleGoods.setLayoutManager(new LinearLayoutManager(newontext));
        mAdapter.setOnItemClickListener(new GoodNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String key,String value) {
                Log.d("onItemClick", "onItemClick: key="+key);
                tv_content.setText(key);
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirm_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(TextUtils.isEmpty(tv_content.getText().toString())){
                    return;
                }
                // The listener is optional; when it is null confirm just closes the popup.
                if(popupSelectGoodsNameListener!=null){
                    String str = tv_content.getText().toString();
                    Log.d("onItemClick", "onClick: value="+str);
                    popupSelectGoodsNameListener.onSelectGoodsName(str);
                }
                popupWindow.dismiss();
            }
        });


        showBottom();
    }


    /**
     * Shows a date picker whose heading reads "装货时间" (loading time) when type is 11 and "卸货时间"
     * (unloading time) for any other value; type is passed back unchanged with the date.
     */
    public void showTimeView(Context newontext, int type) {

        vPopupWindow = inflater.inflate(R.layout.popup_show_time_view, null, false);
        popupWindow = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);


        TextView center_time_tv = (TextView) vPopupWindow.findViewById(R.id.center_time_tv);
        TextView tv_content = (TextView) vPopupWindow.findViewById(R.id.tv_content);
        TextView confirm_time_tv = (TextView) vPopupWindow.findViewById(R.id.confirm_time_tv);
        DatePicker timePicker = (DatePicker) vPopupWindow.findViewById(R.id.timepicker);

        if (type == 11) {
            //装货时间
            tv_content.setText("装货时间");
        } else {
            //卸货时间
            tv_content.setText("卸货时间");
        }

        center_time_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirm_time_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int year = timePicker.getYear();
                // DatePicker months start at 0, so one is added; picking March gives getMonth 2
                // and month 3.
                int month = timePicker.getMonth() + 1;
                int day = timePicker.getDayOfMonth();

                // The three parts are joined by TextVUtils.frontCompWithZore, and
                // popupSelectDateData must already be set, which setPopupSelectDateData ensures.
                popupSelectDateData.setSelectDateData(TextVUtils.frontCompWithZore(year, month, day), type);

                popupWindow.dismiss();
            }
        });


        showBottom();

    }


    /**
     * The inflater is fetched here because every show method inflates through it; type only
     * affects the area picker's event key.
     */
    public BasePopupWindow(Context context, int type) {
        super(context);
        this.type = type;
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Leaves type at 0, so an area choice confirmed through this instance is posted without a
     * "key" entry.
     */
    public BasePopupWindow(Context context) {
        super(context);
        inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

    }

    private void showCenter() {
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(vPopupWindow, Gravity.CENTER, Gravity.CENTER, Gravity.CENTER);
    }

    private void showBottom() {
        // The animation style is set before showAtLocation because a PopupWindow uses its style
        // when it is shown.
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(vPopupWindow, Gravity.BOTTOM, Gravity.BOTTOM, Gravity.CENTER);
    }

    private void showTop() {
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        popupWindow.showAtLocation(vPopupWindow, Gravity.TOP, Gravity.CENTER, Gravity.CENTER);
    }


    public void setInterfaceLocation(MyInterfaceLocation interfaceLocation) {
        this.interfaceLocation = interfaceLocation;
    }

    public interface MyInterfaceLocation {
        public void getLocationString(String location);
    }

    public interface PopupSelectDateData {
        void setSelectDateData(String str, int type);
    }

    /**
     * Stores the date listener and opens the date popup at once, so the listener is in place
     * before confirm can be pressed.
     */
    public void setPopupSelectDateData(PopupSelectDateData popupSelectDateData, int type) {
        this.popupSelectDateData = popupSelectDateData;
        showTimeView(context, type);
    }

    public interface PopupSelectGoodsNameListener {
        void onSelectGoodsName(String str);
    }
    /**
     * Must be called before the goods popup's confirm is pressed for the choice to be reported.
     */
    public void setPopupSelectGoodsNameListener(PopupSelectGoodsNameListener popupSelectGoodsNameListener) {
        this.popupSelectGoodsNameListener = popupSelectGoodsNameListener;
    }

    public interface PopupSelectCalcInfoListener {
        void  onSelectCalcInfo(String str);
    }
    /**
     * Must be called before the calculation popup's confirm is pressed for the choice to be
     * reported.
     */
    public void setPopupSelectCalcInfoListener(PopupSelectCalcInfoListener popupSelectCalcInfoListener) {
        this.popupSelectCalcInfoListener = popupSelectCalcInfoListener;
    }
}
