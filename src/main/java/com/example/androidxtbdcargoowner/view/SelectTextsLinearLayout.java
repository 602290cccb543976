/*
 * Tappable row that shows a title and opens a full-screen list popup for choosing a new title. The
 * two-argument constructor inflates column_info_text_view. initView then fills a map with ten
 * sample pairs, from "key 0" to "v 0" through "key 9" to "v 9", and passes it to addTextData.
 * addTextData only installs a click listener that holds the map. The popup is built on each tap by
 * showListPopWindow, and picking a row writes its text into mLeftTitleView and closes the popup.
 */
package com.example.androidxtbdcargoowner.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.CarAttestationDataListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTextsLinearLayout extends LinearLayout {

    private static final String TAG = "SelectTextsLinearLayout";
    private ImageView mRightImageView;
    public TextView mLeftTitleView;

    public SelectTextsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.column_info_text_view, this, true);
        initView();

    }

    public SelectTextsLinearLayout(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    private void initView() {
        mLeftTitleView = findViewById(R.id.column_info_view_left_name_id);
        mRightImageView = findViewById(R.id.column_info_view_right_image_id);

        Map<String, String> textData = new HashMap<>();


        for (int i = 0; i < 10; i++) {
            textData.put("key " + i, "v " + i);
        }
        addTextData(textData, getContext());
    }

    /**
     * Calling this again replaces the click listener, so the newest map wins. The context must be
     * an Activity, or the cast in onClick throws ClassCastException.
     */
    public void addTextData(final Map<String, String> textData, final Context context) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d(TAG, "onClick: str=" + textData);
                showListPopWindow(textData, mLeftTitleView, (Activity) context);
            }
        });
    }

    private void showListPopWindow(final Map<String, String> strList, final View view, final Activity activity) {
        View popView = activity.getLayoutInflater().inflate(R.layout.popup_window_list_layout, null, false);
        RecyclerView listView = popView.findViewById(R.id.dialog_list_view);
        // 创建一个PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // This focusable popup matches the parent in both directions and is shown at the bottom of
        // the window that holds the title view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 80, 17);

        // 获取item数据源
        List<String> data = new ArrayList<>();
        // Only values are listed, in HashMap iteration order, which need not match insertion
        // order; equal values appear as separate rows.
        for (String key : strList.keySet()) {
            data.add(strList.get(key));
        }

        // 设置适配器
        CarAttestationDataListAdapter adapter = new CarAttestationDataListAdapter(getContext(), data);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports the chosen string here; it replaces the title text and closes this
        // popup.
        adapter.setTypeSelect(new CarAttestationDataListAdapter.TypeSelect() {
            @Override
            public void getType(String str) {
                Log.d(TAG, "getType: str=" + str);
                mLeftTitleView.setText(str);
                popupWindow.dismiss();
            }
        });

        // 取消点击事件
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }


}
