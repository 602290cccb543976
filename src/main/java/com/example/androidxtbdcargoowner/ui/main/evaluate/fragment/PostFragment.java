/*
 * Shows four child pages under a tab row. A ViewPager2 holds them, and a TabLayout gives each a
 * custom TextView label. A TabLayoutMediator links tab selection and pager position. initView runs
 * from onCreateView and wires everything in a fixed order: titles and page list, adapter,
 * mediator, selection listener, then manual styling of the first tab. Labels are taken from
 * listTitle by position and the page count from fragmentList, so the two lists must stay equal in
 * length and order.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.post.AllPostFragment;
import com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.post.ChaPingPostFragment;
import com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.post.HaoPingPostFragment;
import com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.post.ZhongPingPostFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class PostFragment extends BaseFragment {
    private final static String TAG = "PostFragment";

    /**
     * Tab labels by page position; filled before attach(), because onConfigureTab reads them while
     * tabs are created.
     */
    private List<String> listTitle;
    /**
     * The same list object is given to MyFragmentAdapter, so its size, 4 here, sets both page
     * count and tab count.
     */
    private List<Fragment> fragmentList;

    /**
     * The Bundle is empty, and this class reads no arguments from it.
     */
    public static PostFragment newInstance() {
        Bundle args = new Bundle();
        PostFragment fragment = new PostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TabLayout mTabLayout;
    private ViewPager2 mViewPager2;
    private MyFragmentAdapter fragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment system attaches the returned view to container.
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        initView(view);
        return view;
    }

    /**
     * These are built once per parent instance and fill fragmentList. The adapter creates a fresh
     * page of the same type, in the same order, whenever it asks for one.
     */
    private AllPostFragment mAllPostFragment = AllPostFragment.newInstance();
    private HaoPingPostFragment mHaoPingPostFragment = HaoPingPostFragment.newInstance();
    private ZhongPingPostFragment mZhongPingPostFragment = ZhongPingPostFragment.newInstance();
    private ChaPingPostFragment mChaPingPostFragment = ChaPingPostFragment.newInstance();

    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.tabLayout);//标题栏
        mViewPager2 = view.findViewById(R.id.viewpager2);

        listTitle = new ArrayList<>();
        listTitle.add("全部");
        listTitle.add("好评");
        listTitle.add("中评");
        listTitle.add("差评");

        //所有Fragment
        fragmentList = new ArrayList<>();
        fragmentList.add(mAllPostFragment);
        fragmentList.add(mHaoPingPostFragment);
        fragmentList.add(mZhongPingPostFragment);
        fragmentList.add(mChaPingPostFragment);

        // Pages live in the child FragmentManager under this fragment's Lifecycle. The count is
        // read from fragmentList, so the list is fully filled before the adapter is set.
        fragmentAdapter = new MyFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        mViewPager2.setAdapter(fragmentAdapter);

        // In scrollable mode tabs keep their natural width and the row scrolls sideways rather
        // than shrinking labels.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // attach() adds one tab per adapter item and calls onConfigureTab for positions
        // 0..getItemCount() - 1, here 0..3. If fragmentList held more entries than listTitle,
        // listTitle.get would throw IndexOutOfBoundsException.
        new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab gets its own TextView using the activity as context. Text size and
                // color are left at TextView defaults until the selection listener or the manual
                // step below sets them.
                TextView tabView = new TextView(getActivity());
                tabView.setGravity(Gravity.CENTER);
                // Resources.getFont needs API level 26 or higher; the font is loaded by id once
                // per tab.
                tabView.setTypeface(getResources().getFont(R.font.sourcehanscanscn_medium));
                tabView.setIncludeFontPadding(false);//去除上下间距
                tabView.setText(listTitle.get(position));
                tab.setCustomView(tabView);
            }
        }).attach();
        // Pages then change only through tab selection or setCurrentItem calls.
        mViewPager2.setUserInputEnabled(false);//禁止滑动
        // 可以选择指示器的颜色,透明的话就是不显示指示器
        mTabLayout.setSelectedTabIndicator(0);//透明指示器
        // Added after attach(), when TabLayout has already selected the first tab. That first
        // selection never reaches this listener, which is why the first tab is styled by hand at
        // the end.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, tapping the second tab gives position 1, and the pager shows the
                // page from createFragment(1).
                mViewPager2.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                //修改大小 颜色
                if (customView != null) {
                    // Custom views that are not TextViews, or absent ones, are skipped.
                    if (customView instanceof TextView) {
                        TextView textView = (TextView) customView;
                        // Selected tabs use 18sp new_blue text, and onTabUnselected returns them
                        // to 14sp grey_3. A single tap therefore restyles the old tab and the new
                        // one.
                        textView.setTextSize(18f);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_blue));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView1 = tab.getCustomView();
                //修改大小 颜色
                if (customView1 != null) {
                    if (customView1 instanceof TextView) {
                        TextView textView = (TextView) customView1;
                        textView.setTextSize(14f);
                        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_3));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // getSelectedTabPosition() is 0 at this point, the tab selected when attach() added tabs,
        // so the pager stays on its first page.
        mViewPager2.setCurrentItem(mTabLayout.getSelectedTabPosition());//设置默认选中位置

        //手动给第一个设置效果
        View customView1 = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).getCustomView();
        //修改大小 颜色
        if (customView1 != null) {
            // Repeats the onTabSelected styling for the tab that was selected before the listener
            // was registered.
            if (customView1 instanceof TextView) {
                TextView textView = (TextView) customView1;
                textView.setTextSize(18f);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.new_blue));
            }
        }
    }

    /**
     * Creates a new page for each request, matching the order of fragmentList. The item count follows the list
     * passed in, which is the same list object as fragmentList.
     */
    public class MyFragmentAdapter extends FragmentStateAdapter {
        /**
         * Only the size of this list is used; its stored Fragment objects are never handed to the
         * pager.
         */
        private List<Fragment> listFragments;

        public MyFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> listFragments) {
            // FragmentStateAdapter uses this FragmentManager and Lifecycle to add, save and remove
            // pages as they come into and leave the pager.
            super(fragmentManager, lifecycle);
            this.listFragments = listFragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions 0 to 2 map to fixed types, and any other position hits default. With 4
            // items, each position gets a distinct type; more items would all become
            // ChaPingPostFragment.
            switch (position) {
                case 0:
                    return AllPostFragment.newInstance();
                case 1:
                    return HaoPingPostFragment.newInstance();
                case 2:
                    return ZhongPingPostFragment.newInstance();
                default:
                    return ChaPingPostFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            // Both ViewPager2 and TabLayoutMediator read this value, so it also fixes how many
            // tabs exist.
            return listFragments.size();
        }
    }
}
