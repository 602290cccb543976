/*
 * Combines a list of the user's past feedback with a form for a new one. onCreate sets up views
 * and adapters, creates a LoginPresenter for listing and submitting and an UploadPresenter for
 * images, and attaches their listeners before sending the first list request. Picking an image
 * uploads it at once, and the upload callback hands the returned path to FeedbackAdapter.
 * Submitting sends the type, the text and three image slots read from imagePaths. A good reply
 * clears the form and reloads the list. Both presenter replies go through replyOf, which decrypts
 * them and checks the code.
 */
package com.example.androidxtbdcargoowner.ui.main.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.FeedbackAdapter;
import com.example.androidxtbdcargoowner.adapter.FeedbackListAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.bean.UploadResponse;
import com.example.androidxtbdcargoowner.listener.AddFkwtInfoListener;
import com.example.androidxtbdcargoowner.listener.SelectFkwtInfoListener;
import com.example.androidxtbdcargoowner.listener.UploadView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.precenter.UploadPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈：my feedback list, and a new feedback with its type, text and up to three images.
 */
public class FeedbackListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FeedbackListActivity";
    /**
     * Indexes line up with tv_type1 to tv_type3, and the chosen string is sent as fkwtType exactly
     * as written.
     */
    private static final String[] TYPES = {"功能异常", "体验问题", "其他"};
    private TextView tv_back, tv_sure, tv_type1, tv_type2, tv_type3;
    private EditText et_content;
    private ImageView img_add, notMessageLayout;
    private RecyclerView image_list;
    private XRecyclerView mXRecyclerView;
    private LoginPresenter mLoginPresenter;
    private UploadPresenter uploadPresenter;
    private FeedbackAdapter mFeedbackAdapter;
    private FeedbackListAdapter mFeedbackListAdapter;
    /**
     * The same list is handed to FeedbackAdapter, and submission reads it to fill fkwtImg1 to
     * fkwtImg3.
     */
    private final List<String> imagePaths = new ArrayList<>();
    private final List<JSONObject> listData = new ArrayList<>();
    /**
     * An empty value means no type has been picked yet, and tv_sure refuses to submit in that
     * state.
     */
    private String fkwtType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        initView();
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();
        // Both listeners are registered before selectFkwtInfo() runs, so the first reply has a
        // handler.
        mLoginPresenter.setSelectFkwtInfoListener(mSelectFkwtInfoListener);
        mLoginPresenter.setAddFkwtInfoListener(mAddFkwtInfoListener);
        uploadPresenter = new UploadPresenter(this);
        uploadPresenter.onCreate();
        uploadPresenter.attachGetUpLoadFileView(uploadView);
        selectFkwtInfo();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_sure = findViewById(R.id.tv_sure);
        tv_type1 = findViewById(R.id.tv_type1);
        tv_type2 = findViewById(R.id.tv_type2);
        tv_type3 = findViewById(R.id.tv_type3);
        et_content = findViewById(R.id.et_content);
        img_add = findViewById(R.id.img_add);
        image_list = findViewById(R.id.image_list);
        notMessageLayout = findViewById(R.id.not_message_layout);
        mXRecyclerView = findViewById(R.id.mXRecyclerView);

        mFeedbackAdapter = new FeedbackAdapter(this, imagePaths);
        image_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        image_list.setAdapter(mFeedbackAdapter);
        mFeedbackListAdapter = new FeedbackListAdapter(this, listData);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(mFeedbackListAdapter);
        // Pull-to-refresh sends the list request again. Load-more only ends its indicator, because
        // the whole list comes back in a single reply.
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                selectFkwtInfo();
            }

            @Override
            public void onLoadMore() {
                mXRecyclerView.loadMoreComplete();
            }
        });

        // One click listener serves all six views, and onClick tells them apart by id.
        for (View v : new View[]{tv_back, tv_sure, tv_type1, tv_type2, tv_type3, img_add}) {
            v.setOnClickListener(this);
        }
    }

    /**
     * Requests the feedback list for the userId stored in SpUtils. The reply arrives in
     * mSelectFkwtInfoListener.
     */
    private void selectFkwtInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", SpUtils.getString(this, "userId"));
        mLoginPresenter.selectFkwtInfo(map);
    }

    /**
     * Stores the type and colours the picked view blue and the other two grey, so a later pick
     * replaces the earlier one.
     */
    private void selectType(TextView picked, String type) {
        fkwtType = type;
        for (TextView tv : new TextView[]{tv_type1, tv_type2, tv_type3}) {
            tv.setTextColor(ContextCompat.getColor(this, tv == picked ? R.color.app_blue : R.color.grey_3));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_type1:
                selectType(tv_type1, TYPES[0]);
                break;
            case R.id.tv_type2:
                selectType(tv_type2, TYPES[1]);
                break;
            case R.id.tv_type3:
                selectType(tv_type3, TYPES[2]);
                break;
            case R.id.img_add:
                // The limit of three is checked before the gallery opens: with three paths already
                // held, only the toast appears.
                if (imagePaths.size() >= 3) {
                    new CustomToast(getApplicationContext(), "最多上传3张图片", Toast.LENGTH_SHORT).showToast();
                    return;
                }
                PictureSelector.create(this)
                        .openSystemGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // The selection mode is SINGLE, so only the first result is used.
                                // Its real path is uploaded, and the outcome reaches uploadView.
                                uploadPresenter.upload(result.get(0).getRealPath());
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "onCancel: 取消了相册");
                            }
                        });
                break;
            case R.id.tv_sure:
                // Checks run in order, type first and then content. TextUtils.isEmpty only rejects
                // zero-length text.
                if (TextUtils.isEmpty(fkwtType)) {
                    new CustomToast(getApplicationContext(), "请选择反馈类型", Toast.LENGTH_SHORT).showToast();
                } else if (TextUtils.isEmpty(et_content.getText().toString())) {
                    new CustomToast(getApplicationContext(), "请填写反馈内容", Toast.LENGTH_SHORT).showToast();
                } else {
                    // The loading dialog is closed by replyOf or by the add listener's onError.
                    showLoadingDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("id", SpUtils.getString(this, "userId"));
                    map.put("fkwtType", fkwtType);
                    map.put("fkwt", et_content.getText().toString());
                    // All three image keys are always sent. With two images, fkwtImg1 and fkwtImg2
                    // carry paths and fkwtImg3 is an empty string.
                    for (int i = 0; i < 3; i++) {
                        map.put("fkwtImg" + (i + 1), i < imagePaths.size() ? imagePaths.get(i) : "");
                    }
                    mLoginPresenter.addFkwtInfo(map);
                }
                break;
        }
    }

    /** The decrypted reply when its code is 0; otherwise its message is shown and null given. */
    private JSONObject replyOf(JsonDataBean bean) {
        // The dialog and the refresh indicator are stopped first, so both end whether the reply is
        // accepted or not.
        dismissLoadingDialog();
        mXRecyclerView.refreshComplete();
        JSONObject jsonObject = JSONObject.parseObject(AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b"));
        // The code is parsed from its text form. Any value other than 0 shows the reply's message
        // and gives null, and a reply that cannot be parsed shows the generic failure text.
        if (jsonObject == null || Integer.parseInt(jsonObject.get("code").toString()) != 0) {
            new CustomToast(getApplicationContext(), "" + (jsonObject == null ? "请求失败" : jsonObject.get("message")), Toast.LENGTH_SHORT).showToast();
            return null;
        }
        return jsonObject;
    }

    private final SelectFkwtInfoListener mSelectFkwtInfoListener = new SelectFkwtInfoListener() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            JSONObject jsonObject = replyOf(bean);
            if (jsonObject != null) {
                // Each good reply replaces the whole list, so repeated refreshes do not duplicate
                // rows.
                listData.clear();
                JSONArray data = jsonObject.getJSONArray("data");
                // A missing "data" array leaves the list empty.
                for (int i = 0; data != null && i < data.size(); i++) {
                    listData.add(data.getJSONObject(i));
                }
                mFeedbackListAdapter.notifyDataSetChanged();
                // The placeholder image appears only when there are no rows.
                notMessageLayout.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onError(String msg) {
            mXRecyclerView.refreshComplete();
            new CustomToast(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).showToast();
        }
    };

    private final AddFkwtInfoListener mAddFkwtInfoListener = new AddFkwtInfoListener() {
        @Override
        public void onSuccess(JsonDataBean bean) {
            // After a good submit, the text and images are cleared and the list is reloaded. The
            // picked type is kept.
            if (replyOf(bean) != null) {
                new CustomToast(getApplicationContext(), "反馈已提交", Toast.LENGTH_SHORT).showToast();
                et_content.setText("");
                imagePaths.clear();
                mFeedbackAdapter.notifyDataSetChanged();
                selectFkwtInfo();
            }
        }

        @Override
        public void onError(String msg) {
            dismissLoadingDialog();
            new CustomToast(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).showToast();
        }
    };

    private final UploadView uploadView = new UploadView() {
        @Override
        public void onSuccess(UploadResponse uploadResponse) {
            // Code 0 passes the uploaded path to the adapter. Another code with a reply shows its
            // message, and a null reply is ignored.
            if (uploadResponse != null && uploadResponse.getCode() == 0) {
                mFeedbackAdapter.setData(uploadResponse.getData().getPath());
            } else if (uploadResponse != null) {
                new CustomToast(getApplicationContext(), "" + uploadResponse.getMessage(), Toast.LENGTH_SHORT).showToast();
            }
        }

        @Override
        public void onError(String msg) {
            new CustomToast(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).showToast();
        }
    };

    @Override
    protected void onDestroy() {
        // Both presenters are stopped when the screen is destroyed.
        super.onDestroy();
        mLoginPresenter.onStop();
        uploadPresenter.onStop();
    }
}
