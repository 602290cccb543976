/*
 * Builds a form at runtime inside a host LinearLayout that the caller supplies through setLayouts,
 * either all at once from the "fields" array of the test.json asset or one widget at a time from a
 * popup menu. For each asset field, its __config__.tagIcon decides which adder runs, and every add
 * method calls linearLayouts, so setLayouts must come before any button is tapped. Tapping a
 * title, password field or check box opens an edit popup whose confirm button writes the new text
 * into that view and into valueMap. The one valueMap instance is stored in map under "key" plus
 * the host's child count, and getViewAllData returns map.
 */
package com.example.androidxtbdcargoowner.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.utils.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddViewLayouts extends LinearLayout {
    private static final String TAG = "AddViewLayouts";
    /**
     * Host container for every generated field; it is null until setLayouts runs, and every add
     * method dereferences it.
     */
    private LinearLayout linearLayouts;
    private Button mRightImageView;
    public Button getAllDataBtn;
    public Button getJson;
    private TextView addTextView;
    private TextView selectTextView;
    private ConstraintLayout layout;
    /**
     * One map shared by all fields: edits overwrite its "editText", "addTextView" and "checkbox"
     * keys, so it holds only the latest value of each kind, not one value per view.
     */
    private Map<Object, Object> valueMap = new HashMap<>();
    /**
     * Maps "key" plus the host's child count, read after the add, to valueMap, so every entry
     * refers to the same object; for example the third child added gives "key3". An add that
     * leaves the host's count unchanged, such as addCheckBox appending to a row, reuses the
     * current key.
     */
    private Map<Object, Object> map = new HashMap<>();
    private EditText passwordView;

    /**
     * Row most recently built by addRadio, addLinearLayout or addSelectBox; each of those calls
     * replaces it.
     */
    private LinearLayout mLayout;

    /**
     * Inflates add_view_layout into this view and wires its buttons; the context must be an
     * Activity because the click handlers cast it to one to show popups.
     */
    public AddViewLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.add_view_layout, this, true);
        initView(context);
    }

    /**
     * Only calls the superclass: no layout is inflated and initView is not called, so the button
     * fields stay null with this constructor.
     */
    public AddViewLayouts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(final Context context) {
        mRightImageView = findViewById(R.id.add_view_btn);
        getAllDataBtn = findViewById(R.id.get_all_data);
        getJson = findViewById(R.id.get_json);
        // The add button opens the widget menu popup, anchored to the button itself.
        mRightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPopWindow(mRightImageView, (Activity) context);
            }
        });
        getJson.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The asset is read and parsed on every tap, so pressing the button twice appends
                // the whole form a second time.
                String json = loadJSONFromAsset(context);
                JSONObject jsonObjects = JSONObject.parseObject(json);
                JSONArray array = jsonObjects.getJSONArray("fields");

                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = (JSONObject) array.get(i);
                    // Each element of "fields" must be an object that carries a __config__ object,
                    // which is dereferenced just below.
                    JSONObject object1 = (JSONObject) object.get(JsonUtil.strCheckNull("__config__"));

                    // These are separate ifs, but one tagIcon value can equal only one of the
                    // strings, so at most one adder runs per field; a field whose tagIcon matches
                    // none of them adds nothing.
                    if (JsonUtil.strCheckNull(object1.get("tagIcon")).equals("input")) {
                        addEdittexts(context, object, i);
                    }
                    if (JsonUtil.strCheckNull(object1.get("tagIcon")).equals("password")) {
                        addPasswordView(context, object, i);
                    }
                    if (JsonUtil.strCheckNull(object1.get("tagIcon")).equals("checkbox")) {
                        addLinearLayout(context, object, i);
                    }
                    if (JsonUtil.strCheckNull(object1.get("tagIcon")).equals("select")) {
                        addSelectBox(context, object, i);
                    }
                    if (JsonUtil.strCheckNull(object1.get("tagIcon")).equals("radio")) {
                        addRadio(context, object, i);
                    }
                    if (JsonUtil.strCheckNull(object1.get("tagIcon")).equals("switch")) {
                        addSwitch(context, object, i);
                    }
                    if (JsonUtil.strCheckNull(object1.get("tagIcon")).equals("textarea")) {
                        addEdittextsTextarea(context, object, i);
                    }

                }

            }

        });
        getAllDataBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the raw asset text only; it does not read back the built views or
                // getViewAllData.
                Log.d(TAG, "onClick: " + loadJSONFromAsset(context));
            }
        });
    }

    /**
     * Appends a Switch with no label text; the field object is not read.
     */
    private void addSwitch(Context context, JSONObject object, int i) {
        Switch switchBtn = new Switch(context);
        linearLayouts.addView(switchBtn);
    }


    /**
     * Builds a RadioGroup with one RadioButton per __slot__.options entry, labelled by its
     * "label"; the group keeps at most one button checked. Unlike the check box and select adders,
     * this one requires both __slot__ and its options to be present.
     */
    private void addRadio(final Context context, JSONObject object, int i) {
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        RadioGroup radioGroup = new RadioGroup(context);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60);
        mLayout.setLayoutParams(params);
        JSONObject slot = (JSONObject) object.get(JsonUtil.strCheckNull("__slot__"));
        JSONArray options = slot.getJSONArray("options");
        for (int j = 0; j < options.size(); j++) {
            //设置radio的属性
            RadioButton radiobutton = new RadioButton(context);
            JSONObject obj = (JSONObject) options.get(j);
            radiobutton.setText(JsonUtil.strCheckNull(obj.get("label")));
            radioGroup.addView(radiobutton);
            radiobutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addCheckBox(context, mLayout);
            }
        });
        linearLayouts.addView(radioGroup);

    }

    /**
     * Appends a text field whose characters are masked by PasswordTransformationMethod, with the
     * hint taken from __slot__.placeholder when a slot exists. Tapping it opens the same edit
     * popup as a title, so a confirmed entry is stored under "addTextView".
     */
    private void addPasswordView(final Context context, JSONObject object, int i) {
        passwordView = new EditText(context);
        JSONObject slot = (JSONObject) object.get(JsonUtil.strCheckNull("__slot__"));
        passwordView.setHint(slot == null ? "" : JsonUtil.strCheckNull(slot.get("placeholder")));
        passwordView.setTextColor(getResources().getColor(R.color.black));
        passwordView.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
        PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
        passwordView.setTransformationMethod(passwordTransformationMethod);
        linearLayouts.addView(passwordView);
        passwordView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updataTextViewData((TextView) v, (Activity) context);
            }
        });
        // The count is read after the add, so the first child of an empty host gives "key1".
        int childCount = linearLayouts.getChildCount();
        map.put("key" + childCount, valueMap);

    }

    /**
     * 这是一个弹窗
     */
    private void showListPopWindow(View view, Activity context) {
        // A null root is passed because the PopupWindow provides the window the content is shown
        // in.
        View contentView = context.getLayoutInflater().inflate(R.layout.popup_window_list_layout_add, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 80, 17);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // These settings let a soft keyboard appear over the popup and resize its content.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The same empty object is passed to every menu choice, so adders reached from here get no
        // __slot__: check box and select rows come out with no items, and the password hint is
        // empty.
        final JSONObject jsonObjects = new JSONObject();

        contentView.findViewById(R.id.add_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // 添加一个TextView

                addTextViews(context, jsonObjects, 0);
            }

        });

        contentView.findViewById(R.id.add_edittext).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                //添加一个EditText
                addEdittexts(context, jsonObjects, 0);
            }
        });
        contentView.findViewById(R.id.add_checkbox).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                addLinearLayout(context, jsonObjects, 0);
            }
        });
        contentView.findViewById(R.id.add_password).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                addPasswordView(context, jsonObjects, 0);

            }
        });
        contentView.findViewById(R.id.add_select).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                addSelectBox(context, jsonObjects, 0);

            }
        });

    }

    /**
     * Builds a 60-pixel-high horizontal row with one CheckBox per __slot__.options label; a
     * missing slot gives an empty row that still takes taps. Tapping a box opens the edit popup
     * for its text, and tapping the row itself appends a default box through addCheckBox.
     */
    private void addLinearLayout(final Context context, JSONObject object, int i) {
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        //设置LinearLayout的布局属性
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60);

        mLayout.setLayoutParams(params);
        JSONObject slot = (JSONObject) object.get(JsonUtil.strCheckNull("__slot__"));
        JSONArray options = slot == null ? new JSONArray() : slot.getJSONArray("options");

        for (int j = 0; j < options.size(); j++) {
            CheckBox checkBox = new CheckBox(context);
            JSONObject obj = (JSONObject) options.get(j);
            checkBox.setText(JsonUtil.strCheckNull(obj.get("label")));
            //动态的将CheckBox加入到LinearLayout中
            mLayout.addView(checkBox);

            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updataCheckBoxData(checkBox, (Activity) context);
                }
            });
        }

        // mLayout is an instance field that later adders overwrite, so this listener appends to
        // the tapped row itself.
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addCheckBox(context, (LinearLayout) v);
            }
        });
        linearLayouts.addView(mLayout);

    }

    /**
     * Appends a title TextView with fixed text; the object argument is not read. Tapping it opens
     * the edit popup, whose confirm replaces the text and records it under "addTextView".
     */
    private void addTextViews(Context context, JSONObject object, int i) {
        addTextView = new TextView(context);
        addTextView.setText("标题栏");
        addTextView.setTextColor(getResources().getColor(R.color.black));
        addTextView.setElegantTextHeight(true);
        linearLayouts.addView(addTextView);
        addTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updataTextViewData((TextView) v, (Activity) context);

            }
        });
        int childCount = linearLayouts.getChildCount();
        map.put("key" + childCount, valueMap);
    }

    /**
     * Appends an empty EditText and puts its text at creation time under "editText" in valueMap.
     * Nothing listens for later typing, so that entry keeps the empty string a new field starts
     * with.
     */
    public void addEdittexts(Context context, JSONObject object, int i) {
        EditText editext = new EditText(context);
        editext.setTextColor(getResources().getColor(R.color.black));
        String options = JsonUtil.strCheckNull(object.get("options"));
        Log.e("---test1", "addEdittexts: " + options);
        JSONObject jsonObject = JSONObject.parseObject(options);
        linearLayouts.addView(editext);
        editext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        valueMap.put("editText", editext.getText().toString());

        int childCount = linearLayouts.getChildCount();
        map.put("key" + childCount, valueMap);
    }

    /**
     * Same as addEdittexts but with a 200-pixel height; the field object must carry a __config__
     * object, because it is dereferenced to read the placeholder.
     */
    public void addEdittextsTextarea(Context context, JSONObject object, int i) {
        EditText editext = new EditText(context);
        editext.setHeight(200);
        JSONObject objs = object.getJSONObject("__config__");
        String placeholder = JsonUtil.strCheckNull(objs.get("placeholder"));
        editext.setTextColor(getResources().getColor(R.color.black));
        String options = JsonUtil.strCheckNull(object.get("options"));
        JSONObject jsonObject = JSONObject.parseObject(options);
        linearLayouts.addView(editext);
        valueMap.put("editText", editext.getText().toString());

        int childCount = linearLayouts.getChildCount();
        map.put("key" + childCount, valueMap);
    }


    /**
     * Appends a check box with default text to the given row rather than to the host, so the
     * host's child count and the resulting map key do not change. The parameter shadows the
     * mLayout field.
     */
    private void addCheckBox(final Context context, LinearLayout mLayout) {
        final CheckBox checkBox = new CheckBox(context);
        checkBox.setTextColor(getResources().getColor(R.color.black));
        checkBox.setText("多选项");
        mLayout.addView(checkBox);

        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updataCheckBoxData(checkBox, (Activity) context);
            }
        });
        int childCount = linearLayouts.getChildCount();
        map.put("key" + childCount, valueMap);
    }

    /**
     * Opens a full-screen focusable popup over the tapped view. Confirm copies the entered text
     * into that view and into valueMap under "addTextView", overwriting any earlier title or
     * password entry; closing the popup without confirm writes nothing.
     */
    private void updataTextViewData(final TextView textView, Activity context) {
        View contentView = context.getLayoutInflater().inflate(R.layout.popwindow_view_data_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        //设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(textView, Gravity.CENTER, 0, 0);
        popupWindow.update();

        final EditText textViewTtile = contentView.findViewById(R.id.textview_title);
        contentView.findViewById(R.id.confirm_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(textViewTtile.getText().toString());
                valueMap.put("addTextView", textView.getText().toString());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Same flow as updataTextViewData, but the text is stored under "checkbox", so that key holds
     * only the most recently confirmed box label.
     */
    private void updataCheckBoxData(final CheckBox textView, Activity context) {
        View contentView = context.getLayoutInflater().inflate(R.layout.popwindow_view_data_layout, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        //设置PopupWindow可获得焦点
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(textView, Gravity.CENTER, 0, 0);
        popupWindow.update();

        final EditText textViewTtile = contentView.findViewById(R.id.textview_title);
        contentView.findViewById(R.id.confirm_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(textViewTtile.getText().toString());
                valueMap.put("checkbox", textView.getText().toString());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Must be called with the form container before any field is added; it does not attach this
     * view to that container.
     */
    public void setLayouts(LinearLayout linearLayouts) {
        this.linearLayouts = linearLayouts;
    }

    /**
     * Inflates select_layout into a new row and gathers the option labels into a local map keyed
     * "key " plus the index, which the row's text view passes to showSelectListPop. The local map
     * shadows the field map, so adding a select puts no entry in getViewAllData.
     */
    public void addSelectBox(Context context, JSONObject object, int i) {

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Passing this as root with attachToRoot false only lets the XML root's layout attributes
        // be applied; the view is attached to mLayout below.
        View view = LayoutInflater.from(context).inflate(R.layout.select_layout, this, false);
        selectTextView = view.findViewById(R.id.column_info_view_left_name_id);
        Map<String, String> map = new HashMap<>();
        JSONObject slot = (JSONObject) object.get(JsonUtil.strCheckNull("__slot__"));
        JSONArray options = slot == null ? new JSONArray() : slot.getJSONArray("options");
        for (int j = 0; j < options.size(); j++) {
            JSONObject obj = (JSONObject) options.get(j);
            // HashMap does not keep insertion order, so the popup may list "key 0" to "key 2" in
            // any order, not the JSON order.
            map.put("key " + j, JsonUtil.strCheckNull(obj.get("label")));

        }
        // The popup updates the tapped text view, so each select shows its own choice.
        selectTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectListPop(map, v, (Activity) context);
            }
        });
        mLayout.addView(view);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60);
        mLayout.setLayoutParams(params);
        linearLayouts.addView(mLayout);
    }

    /**
     * Returns the live map, not a copy, so callers see later adds and can change its contents.
     */
    public Map<Object, Object> getViewAllData() {
        return map;
    }

    /**
     * Reads the test.json asset into a UTF-8 string and returns null when opening or reading it
     * throws IOException.
     */
    public String loadJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("test.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Lists the map's values in a full-screen popup. Picking one sets it as the text of the tapped
     * view, which must be a TextView, and closes the popup; cancel closes it without changes.
     */
    private void showSelectListPop(Map<String, String> map, View view, Activity context) {
        View contentView = context.getLayoutInflater().inflate(R.layout.popup_window_rec_layout, null, false);
        final RecyclerView listView = contentView.findViewById(R.id.dialog_list_view);

        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 80, 17);

        CarAttestationDataListAdapter carAttestationDataListAdapter = null;
        List<String> mList = new ArrayList<>();

        for (String key : map.keySet()) {
            mList.add(map.get(key));
        }


        carAttestationDataListAdapter = new CarAttestationDataListAdapter(getContext(), mList);
        listView.setAdapter(carAttestationDataListAdapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter calls this callback directly when a row is tapped, so it has to be set
        // before any tap is possible, as it is here right after setAdapter.
        carAttestationDataListAdapter.setTypeSelect(new CarAttestationDataListAdapter.TypeSelect() {
            @Override
            public void getType(String type) {
                ((TextView) view).setText(type);
                popupWindow.dismiss();
            }
        });

        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }
}
