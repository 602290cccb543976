/*
 * Shows a fixed, scrollable list of question-and-answer entries about the review and appeal rules,
 * built in memory rather than loaded from anywhere. onCreate sets the window's keyboard behaviour,
 * inflates the layout, then calls initView to bind the back button and list, and initData to build
 * the entries and attach them to an XRecyclerView through IntroductionRulesAdapter.
 * Pull-to-refresh and load-more are wired but end at once, since the content never changes.
 * Tapping the back text closes the screen.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.IntroductionRulesAdapter;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.bean.EvaluateBean;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener, so every click is routed to onClick and dispatched by
 * view id.
 */
public class IntroductionRulesActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TobeEvaluatedActivity";

    private XRecyclerView mXRecyclerView;
    private TextView tv_back;

    private IntroductionRulesAdapter mIntroductionRulesAdapter;
    private LoginPresenter mLoginPresenter;

    /**
     * Built once in initData as 19 entries in display order, then handed to the adapter.
     */
    private List<EvaluateBean> listData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens and pans the window rather than
        // resizing it if the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before initView, because the findViewById calls there only find views once this
        // layout is inflated.
        setContentView(R.layout.activity_introduction_rules);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Calls the BaseActivity version first so any shared setup it does happens before this
        // screen's own views are bound.
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        mXRecyclerView = findViewById(R.id.mXRecyclerView);

        // Without this registration a tap on the back text would never reach onClick.
        tv_back.setOnClickListener(this);
    }

    /**
     * Needs initView to have run first, because it configures mXRecyclerView and would fail on a
     * null field otherwise.
     */
    private void initData() {
        // The presenter is created and started here, though nothing below reads the list data from
        // it.
        mLoginPresenter = new LoginPresenter(this);
        mLoginPresenter.onCreate();

        //设置数据
        listData = new ArrayList<>();

        EvaluateBean bean0 = new EvaluateBean();
        // Each of the 19 entries is created with its expand flag false, so they all begin in the
        // same state.
        bean0.setExpand(false);
        bean0.setTitle("什么是评价？");
        bean0.setContent("司机/货主可以针对在星通货主/星通司机产生的交易运单进行评价，评价有助于筛选出优质司机和货主；");
        listData.add(bean0);

        EvaluateBean bean1 = new EvaluateBean();
        bean1.setExpand(false);
        bean1.setTitle("好评率是如何计算的？");
        // By the stated rule, 8 positive reviews out of 10 total gives 8 ÷ 10 × 100% = 80%; the \n
        // puts the counting period on its own line.
        bean1.setContent("好评率=好评数÷评价总数（所有好评、中评、差评）x100%。\n统计时间为近1年。");
        listData.add(bean1);

        EvaluateBean bean2 = new EvaluateBean();
        bean2.setExpand(false);
        bean2.setTitle("什么时候可以评价订单？");
        bean2.setContent("您可以在完成订单的30天内进行评价（包含完单当天）。");
        listData.add(bean2);

        EvaluateBean bean3 = new EvaluateBean();
        bean3.setExpand(false);
        bean3.setTitle("为什么我看不到有些用户的评价数据？");
        bean3.setContent("只有通过客服审核资质的用户才能看到评价数据。");
        listData.add(bean3);

        EvaluateBean bean4 = new EvaluateBean();
        bean4.setExpand(false);
        bean4.setTitle("为什么有些用户显示“评价少于3条”，而不展示具体评价条数或好评率？");
        bean4.setContent("为了保护新用户，只有收到3条以上评价时，才会对外展示具体评价条数或好评率。");
        listData.add(bean4);

        EvaluateBean bean5 = new EvaluateBean();
        bean5.setExpand(false);
        bean5.setTitle("为什么对方给我评价了，但是我收到的评价总数没有变化？");
        // Concatenates three numbered points with \n separators, so the adapter receives one
        // string that displays as three lines.
        bean5.setContent("1．只有双方都评价后，双方的评价才会计入总数。\n" +
                "2．来自同一个司机/货主的好评，每月最多只计入评价总数2次，超过的不计入。\n" +
                "3．双方互评后，如果一方有中/差评，我们会给予双方48小时协商期，期间评价不计入总数、期满后会计入总数。");
        listData.add(bean5);

        EvaluateBean bean6 = new EvaluateBean();
        bean6.setExpand(false);
        bean6.setTitle("对方已经评价，为什么无法看到对方的评价详情？");
        bean6.setContent("只有双方都评价后，评价详情才会展示出来。如果对方已经评价，您可以去评价对方，评价完成后即可查看对方的评价详情。");
        listData.add(bean6);

        EvaluateBean bean7 = new EvaluateBean();
        bean7.setExpand(false);
        bean7.setTitle("哪些评价可以申诉？");
        bean7.setContent("中/差评可以申诉。一个评价最多可申诉一次，申诉后不可撤销、修改。\n申诉流程是什么？收到中/差评后，您可进入【评价详情】页面，点击【我要申诉】按钮，填写申诉原因、上传相关的申诉图片，再点击【提交申诉】按钮提交申诉。提交成功后客服将尽快处理。");
        listData.add(bean7);

        EvaluateBean bean8 = new EvaluateBean();
        bean8.setExpand(false);
        bean8.setTitle("申诉有有效期吗？");
        bean8.setContent("中/差评在互评后30天内可以进行申诉。");
        listData.add(bean8);

        EvaluateBean bean9 = new EvaluateBean();
        bean9.setExpand(false);
        bean9.setTitle("每个月最多有多少次申诉机会？");
        bean9.setContent("一个月之内您最多有三次申诉机会，请谨慎使用。");
        listData.add(bean9);

        EvaluateBean bean10 = new EvaluateBean();
        bean10.setExpand(false);
        bean10.setTitle("申诉记录在哪里可以看到？");
        bean10.setContent("收到中/差评后，您可进入【评价详情】页面，点击【我要申诉】按钮，选择申诉类型、填写申诉原因、上传相关的申诉图片，再点击【提交申诉】按钮提交申诉。提交成功后客服将尽快处理。");
        listData.add(bean10);

        EvaluateBean bean11 = new EvaluateBean();
        bean11.setExpand(false);
        bean11.setTitle("哪些评价可以删除？");
        bean11.setContent("只有中/差评可以删除，删除后不可恢复。");
        listData.add(bean11);

        EvaluateBean bean12 = new EvaluateBean();
        bean12.setExpand(false);
        bean12.setTitle("删除后的评价我还能看到吗？");
        bean12.setContent("删除后的评价将无法看到。");
        listData.add(bean12);

        EvaluateBean bean13 = new EvaluateBean();
        bean13.setExpand(false);
        bean13.setTitle("哪些评价可以修改？");
        bean13.setContent("只有中/差评可以修改，并且只能修改为好评。");
        listData.add(bean13);

        EvaluateBean bean14 = new EvaluateBean();
        bean14.setExpand(false);
        bean14.setTitle("修改为好评会计入总数吗？");
        bean14.setContent("中/差评修改为好评后，会按规则计入到好评总数。");
        listData.add(bean14);

        EvaluateBean bean15 = new EvaluateBean();
        bean15.setExpand(false);
        bean15.setTitle("指派订单是否可以评价？");
        bean15.setContent("指派订单可以进行评价，但只有司机支付订金或司机、货主签署协议后的指派订单，评价才会计入评价总数。");
        listData.add(bean15);

        EvaluateBean bean16 = new EvaluateBean();
        bean16.setExpand(false);
        bean16.setTitle("诉中订单的中差评是否对外展示？");
        bean16.setContent("投诉中订单的中差评不对外展示。");
        listData.add(bean16);

        EvaluateBean bean17 = new EvaluateBean();
        bean17.setExpand(false);
        bean17.setTitle("投诉处理完成订单，有责方给无责方中差评如何处理？");
        bean17.setContent("有客诉的订单，星通客服判责后，货主有责司机无责的情况下，司机收到的中差评将不计入好评率，也不对外展示。同理，司机有责货主无责的情况下，货主收到的中差评将不计入好评率，也不对外展示。");
        listData.add(bean17);

        EvaluateBean bean18 = new EvaluateBean();
        bean18.setExpand(false);
        bean18.setTitle("评价方修改和删除中、差评有有效期吗？");
        bean18.setContent("有有效期。评价方如需删除和修改中、差评，应该在对方收到评价后365天内操作。超过时间评价方是不能修改评价的。");
        listData.add(bean18);

        // Created only after all entries are added, so the adapter sees the complete list from its
        // first layout.
        mIntroductionRulesAdapter = new IntroductionRulesAdapter(this,
                listData);
        // A RecyclerView lays out no items without a layout manager; this one stacks the entries
        // in a single vertical column.
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(mIntroductionRulesAdapter);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Ends the refresh right away, because there is nothing to reload and the refresh
                // indicator would otherwise keep showing.
                mXRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Likewise ends load-more at once, since the list holds every entry from the
                // start.
                mXRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back text is handled; any other id falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

}
