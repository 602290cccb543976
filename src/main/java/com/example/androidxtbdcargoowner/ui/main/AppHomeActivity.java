/*
 * Main screen with four tabs (home, orders, messages, mine) over a ViewPager2 whose swiping is
 * turned off, so pages change only when a tab is tapped. onCreate copies the saved token into
 * Constants.TOKEN, opens the novice guide on first use and builds matching fragment and title
 * lists. It then wires the adapter and lets TabLayoutMediator give each tab a custom
 * icon-and-title view. A selection listener swaps icons and text style, the initial tab is styled
 * by hand, and the Baidu map SDK is initialized last.
 */
package com.example.androidxtbdcargoowner.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseMainActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.IndexFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.MessageFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.MineFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.example.androidxtbdcargoowner.ui.main.novice.NoviceOneActivity;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class AppHomeActivity extends BaseMainActivity {
    private static final int MY_PERMISSIONS_REQUEST_BACKGROUND = 11;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 10;
    private static final String TAG = "AppHomeActivity";
    //定位相关权限
    private static final String[] AUTH_BASE_ARR = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
    };
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager2;

    private MyFragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    private List<String> listTitle;

    private TextView tv_next;

    //tab图标未选中
    private int[] tabIcons = {
            R.mipmap.m_app_home_icon,
            R.mipmap.m_app_dingdan,
            R.mipmap.m_app_message,
            R.mipmap.m_app_myicon
    };


    //tab图标选中
    private int[] tabIconsChecked = {
            R.mipmap.m_app_home_icon_check,
            R.mipmap.m_app_dingdan_check,
            R.mipmap.m_app_message_check,
            R.mipmap.m_app_myicon_check
    };

    //首页Fragment
    private IndexFragment           mIndexFragment      = IndexFragment.newInstance();
    /**
     * These four fragments are created once, when the activity is constructed, and the adapter
     * hands back these same objects instead of building new ones.
     */
    private OrderFragment           mOrderFragment      = OrderFragment.newInstance();
    private MessageFragment         mMessageFragment    = MessageFragment.newInstance();
    private MineFragment            mMineFragment       = MineFragment.newInstance();

    @Override
    protected void onDestroy(){
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager2 = findViewById(R.id.viewpager2);
        // Loads the stored "userToken" into the static Constants.TOKEN, where code outside this
        // activity can read it.
        Constants.TOKEN= SpUtils.getString(AppHomeActivity.this,"userToken");
        //首次使用，打开新手引导
        if (!SpUtils.getBoolean(this, "firstRead", false)) {
            // Runs when "firstRead" is false or has never been saved, since false is the default;
            // the guide opens on top while this activity goes on building its tabs underneath.
            startActivity(new Intent(this, NoviceOneActivity.class));
        }

        // Positions in this list must match listTitle, tabIcons and tabIconsChecked: index 0 is
        // home, 1 orders, 2 messages, 3 mine.
        fragmentList = new ArrayList<>();
        fragmentList.add(mIndexFragment);
        fragmentList.add(mOrderFragment);
        fragmentList.add(mMessageFragment);
        fragmentList.add(mMineFragment);
        listTitle = new ArrayList<>();
        listTitle.add("首页");
        listTitle.add("订单");
        listTitle.add("消息");
        listTitle.add("我的");
        fragmentAdapter = new MyFragmentAdapter(AppHomeActivity.this, fragmentList);
        // The adapter keeps a reference to fragmentList, so the pager shows exactly these four
        // fragments in list order.
        mViewPager2.setAdapter(fragmentAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //设置viewpager2不能滑动
        mViewPager2.setUserInputEnabled(false);

        // The mediator calls onConfigureTab once for each adapter position, 0 to 3 here, and that
        // position is used directly as an index into listTitle and tabIcons.
        new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                // The custom view set below is what shows on screen; its title text is set from
                // the same list entry.
                tab.setText(listTitle.get(position));
                View tabView = getLayoutInflater().inflate(R.layout.tab_main, null);
                ImageView imageView = tabView.findViewById(R.id.tab_icon);
                TextView textView = tabView.findViewById(R.id.tab_title);
                imageView.setImageResource(tabIcons[position]);
                textView.setText(listTitle.get(position));
                textView.setTypeface(getResources().getFont(R.font.sourcehanscanscn_medium));
                textView.setIncludeFontPadding(false);
                tab.setCustomView(tabView);
            }
        }).attach();
        //不显示选中指示条
        mTabLayout.setSelectedTabIndicator(0);
        // Selected tabs get the checked icon, blue 18sp text; unselected tabs go back to the plain
        // icon, black 14sp text.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the page with no scroll animation, matching the
                // disabled swipe.
                mViewPager2.setCurrentItem(tab.getPosition(), false);
                View customView = tab.getCustomView();
                if(customView != null) {
                    ImageView imageView = customView.findViewById(R.id.tab_icon);
                    TextView textView = customView.findViewById(R.id.tab_title);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.new_blue));
                    textView.setTextSize(18);
                    int position = tab.getPosition();
                    imageView.setImageResource(tabIconsChecked[position]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if(customView != null) {
                    ImageView imageView = customView.findViewById(R.id.tab_icon);
                    TextView textView = customView.findViewById(R.id.tab_title);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.app_black));
                    textView.setTextSize(14);
                    int position = tab.getPosition();
                    imageView.setImageResource(tabIcons[position]);
                }
            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The tab selected during attach() got no callback from the listener, which was added
        // afterwards, so the pager position and the selected style are set here by hand.
        mViewPager2.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);

        TabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        View customView = tab.getCustomView();
        if (customView != null) {
            ImageView imageView = customView.findViewById(R.id.tab_icon);
            TextView textView = customView.findViewById(R.id.tab_title);
            textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.new_blue));
            textView.setTextSize(18);
            int position = mTabLayout.getSelectedTabPosition();
            // For example, with the first tab selected, position 0 picks the checked home icon.
            imageView.setImageResource(tabIconsChecked[position]);
        }


        tv_next=findViewById(R.id.tv_next);
        // The button is hidden and its click handler is empty, so it has no effect on this screen.
        tv_next.setVisibility(View.GONE);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //百度地图初始化
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true); // 同意隐私策略
        // Privacy consent is set before initialize(); a BaiduMapSDKException is caught and printed
        // so the main screen still opens without the map SDK.
        try {
            SDKInitializer.initialize(getApplicationContext()); // 在使用 SDK 各组间之前初始化 Context 信息，传入 ApplicationContext
            // Map coordinates are set to BD09LL, Baidu's latitude/longitude system.
            SDKInitializer.setCoordType(CoordType.BD09LL); // 设置定位增强坐标类型

        } catch (BaiduMapSDKException e) {
            e.printStackTrace();
        }

    }

    //适配器
    public class MyFragmentAdapter extends FragmentStateAdapter {

        /**
         * The same list object passed in by the activity, not a copy.
         */
        private List<Fragment> listFragments;

        public MyFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> listFragments) {
            super(fragmentActivity);
            this.listFragments = listFragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored fragment for the position instead of creating one, so each page
            // keeps the instance built in the activity's fields.
            return listFragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Four items here, which bounds the positions the pager and the mediator will ask for.
            return listFragments.size();
        }
    }

}
