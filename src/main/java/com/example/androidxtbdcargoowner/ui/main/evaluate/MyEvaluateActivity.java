/*
 * Hosts four evaluation lists in a ViewPager2 with swiping turned off, so pages change only
 * through the TabLayout. initView builds the tab titles and the fragments in the same order and
 * hands the fragments to MyFragmentAdapter. The TabLayoutMediator then gives each tab a centred
 * custom TextView holding the title at that position. A tab-selection listener moves the pager and
 * restyles tabs through styleTab: 18 and black when selected, 14 and grey when not. The back view
 * closes the screen and the rule view opens IntroductionRulesActivity.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.AppealFragment;
import com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.PostFragment;
import com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.ReceivedFragment;
import com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.ToBeEvaluateFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价：to rate, posted, received and appeals, one tab each.
 */
public class MyEvaluateActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager2 mViewPager2;
    /**
     * listTitle and fragmentList are matched by index, so title 0 belongs to ToBeEvaluateFragment
     * and so on. A new tab needs an entry in both lists at the same position.
     */
    private List<String> listTitle;
    private List<Fragment> fragmentList;
    private TextView tv_back, tv_rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the window pans instead of resizing when the
        // keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_my_evaluate);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_rule = findViewById(R.id.tv_rule);
        tv_back.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager2 = findViewById(R.id.viewpager2);

        listTitle = new ArrayList<>();
        listTitle.add("待评价");
        listTitle.add("我评价的");
        listTitle.add("评价我的");
        listTitle.add("申诉");

        fragmentList = new ArrayList<>();
        fragmentList.add(ToBeEvaluateFragment.newInstance());
        fragmentList.add(PostFragment.newInstance());
        fragmentList.add(ReceivedFragment.newInstance());
        fragmentList.add(AppealFragment.newInstance());
        // The adapter receives the four fragment instances already built above.
        mViewPager2.setAdapter(new MyFragmentAdapter(this, fragmentList));
        // With user input off, a swipe cannot change the page; only a tab tap (the mediator or the
        // listener below) moves the pager.
        mViewPager2.setUserInputEnabled(false);

        // onConfigureTab runs once per adapter position during attach() and reads
        // listTitle.get(position), so listTitle must have at least as many entries as the adapter
        // has items.
        new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                TextView tabTextView = new TextView(getApplicationContext());
                tabTextView.setGravity(Gravity.CENTER);
                // Resources.getFont needs API 26 or later.
                tabTextView.setTypeface(getResources().getFont(R.font.sourcehanscanscn_medium));
                tabTextView.setIncludeFontPadding(false);
                tabTextView.setText(listTitle.get(position));
                tab.setCustomView(tabTextView);
            }
        }).attach();

        // Restyling is done here because the custom TextViews ignore the TabLayout's own selected
        // text colours.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager2.setCurrentItem(tab.getPosition());
                styleTab(tab, 18, R.color.black);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab, 14, R.color.grey_3);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected during attach(), before this listener was added, so it never
        // received onTabSelected; it is styled directly here.
        styleTab(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), 18, R.color.black);
    }

    /**
     * Only tabs whose custom view is a TextView are restyled, as set by the mediator. size is in
     * sp, as setTextSize(float) takes it, and color is a colour resource id resolved through
     * ContextCompat.
     */
    private void styleTab(TabLayout.Tab tab, int size, int color) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            ((TextView) customView).setTextSize(size);
            ((TextView) customView).setTextColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_rule:
                startActivity(new Intent(getApplicationContext(), IntroductionRulesActivity.class));
                break;
        }
    }

    /**
     * Returns the fragments held in the list as they are, without creating new ones; the page
     * count is the list size, four here.
     */
    public class MyFragmentAdapter extends FragmentStateAdapter {

        private List<Fragment> listFragments;

        public MyFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> listFragments) {
            super(fragmentActivity);
            this.listFragments = listFragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return listFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return listFragments.size();
        }
    }
}
