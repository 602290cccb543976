/*
 * Shows the invoicing screen as two tabs, an un-invoiced list and an invoiced list, each backed by
 * a fragment paged by a ViewPager2. Both fragment instances are created with the activity and
 * handed to MyFragmentAdapter in tab order. TabLayoutMediator builds one custom TextView tab per
 * title at the same index, so titles and fragments must stay in matching order. Selecting a tab
 * switches the page, enlarges and darkens its label, greys the other tab, and shows tv_info only
 * on the first tab; tv_info opens BusinessInvoiceActivity and tv_back closes this screen.
 */
package com.example.androidxtbdcargoowner.ui.main.invoce;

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
import com.example.androidxtbdcargoowner.ui.main.invoce.fragment.InvoicedFragment;
import com.example.androidxtbdcargoowner.ui.main.invoce.fragment.UnInvoicedFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 开票管理
 */
public class InvoiceManagementActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "BusinessInvoiceActivity";

    private TabLayout mTabLayout;
    private ViewPager2 mViewPager2;
    private MyFragmentAdapter fragmentAdapter;

    private List<String> listTitle;
    private List<Fragment> fragmentList;

    /**
     * Created once per activity instance; the adapter returns these same objects from
     * createFragment rather than building new ones.
     */
    private UnInvoicedFragment mUnInvoicedFragment = UnInvoicedFragment.newInstance();
    private InvoicedFragment mInvoicedFragment = InvoicedFragment.newInstance();

    private TextView tv_back,tv_info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden on entry, and pans the window instead of resizing it if
        // the keyboard does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_invoice_management);
        // Must run after setContentView, since every findViewById inside initView needs the
        // inflated layout.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_back = findViewById(R.id.tv_back);
        tv_info = findViewById(R.id.tv_info);
        tv_info.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager2 = findViewById(R.id.viewpager2);

        // Index 0 is the un-invoiced title and index 1 the invoiced title; onConfigureTab reads
        // this list by page position, so it must line up with fragmentList below.
        listTitle =new ArrayList<>();
        listTitle.add("未开票");
        listTitle.add("已开票");


        fragmentList =new ArrayList<>();
        fragmentList.add(mUnInvoicedFragment);
        fragmentList.add(mInvoicedFragment);
        fragmentAdapter = new MyFragmentAdapter(this,fragmentList);
        mViewPager2.setAdapter(fragmentAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //禁止ViewPage左右滑动
        mViewPager2.setUserInputEnabled(false);

        // The mediator creates one tab per adapter item and keeps tab and page selection in step;
        // attach() has to come after setAdapter, because the tab count is taken from the adapter.
        new TabLayoutMediator(mTabLayout, mViewPager2,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // A plain TextView replaces the default tab label so the listeners below
                        // can resize and recolour it directly; its starting size and colour are
                        // set later by those listeners or by the startup block at the end of
                        // initView.
                        TextView tabTextView = new TextView(getApplicationContext());
                        tabTextView.setGravity(Gravity.CENTER);
                        tabTextView.setTypeface(getResources().getFont(R.font.sourcehanscanscn_medium));
                        tabTextView.setIncludeFontPadding(false);
                        tabTextView.setText(listTitle.get(position));
                        tab.setCustomView(tabTextView);
                    }
                }
        ).attach();


        // Selected labels are drawn at size 18 in black and unselected ones at 14 in grey_3; the
        // instanceof check skips any tab whose custom view is not a TextView.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager2.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if(customView!=null){
                    if(customView instanceof TextView){
                        TextView tabTextView = (TextView) customView;
                        tabTextView.setTextSize(18);
                        tabTextView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.black));
                    }
                }

                // tv_info, the link to BusinessInvoiceActivity, is visible only while position 0,
                // the un-invoiced page, is showing.
                if(tab.getPosition()==0){
                    tv_info.setVisibility(View.VISIBLE);
                }else {
                    tv_info.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if(customView!=null){
                    if(customView instanceof TextView){
                        TextView tabTextView = (TextView) customView;
                        tabTextView.setTextSize(14);
                        tabTextView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.grey_3));
                    }
                }
                }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });



        // The selection listener is added after the mediator has already created and selected a
        // tab, so that first selection is styled here by hand; with two tabs and nothing else
        // selected, getSelectedTabPosition() is 0.
        mViewPager2.setCurrentItem(mTabLayout.getSelectedTabPosition());
        View customView = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).getCustomView();
        if(customView!=null){
            if(customView instanceof TextView){
                TextView mTextView = (TextView) customView;
                mTextView.setTextSize(18);
                mTextView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.black));
            }
        }


    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Only tv_back and tv_info are registered with this listener, in initView.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_info:
                // Opens BusinessInvoiceActivity on top of this one, leaving this screen on the
                // back stack.
                intent = new Intent();
                intent.setClass(getApplicationContext(), BusinessInvoiceActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Serves pages from the list passed in, by position, and reports its size as the page count,
     * which is two here. The list is stored without copying, so it is the activity's own
     * fragmentList.
     */
    public class MyFragmentAdapter extends FragmentStateAdapter {

        private List<Fragment> listFragments;

        public MyFragmentAdapter(@NonNull FragmentActivity fragmentActivity,List<Fragment> listFragments) {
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
