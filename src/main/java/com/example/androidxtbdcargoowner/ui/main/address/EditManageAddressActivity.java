/*
 * Hosts two tabbed pages inside a ViewPager2, one fragment for the load address book and one for
 * the unload address book. initView builds matching lists of tab titles and fragments, gives the
 * fragments to MyFragmentAdapter, and links tabs and pager through TabLayoutMediator. The mediator
 * builds each tab's custom TextView from the listTitle entry at the same position. A tab listener
 * makes the selected title larger and black and turns the others smaller and grey. The first
 * selected tab is styled once by hand, because the listener is added after that selection. Both
 * header buttons simply close the screen.
 */
package com.example.androidxtbdcargoowner.ui.main.address;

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
import com.example.androidxtbdcargoowner.ui.main.address.fragment.EditLoadAddressFragment;
import com.example.androidxtbdcargoowner.ui.main.address.fragment.EditUnLoadAddressFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class EditManageAddressActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditManageAddressActivity";

    private TextView tv_back;
    private TextView tv_finish;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager2;

    private MyFragmentAdapter fragmentAdapter;
    private List<String> listTitle;
    private List<Fragment> fragmentList;

    /**
     * Both fragments are created once with the activity and kept as fields, so the adapter hands
     * out these same instances rather than making new ones.
     */
    private EditLoadAddressFragment mEditLoadAddressFragment = EditLoadAddressFragment.newInstance();
    private EditUnLoadAddressFragment mEditUnLoadAddressFragment = EditUnLoadAddressFragment.newInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_edit_manage_address);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_back = findViewById(R.id.tv_back);
        tv_finish = findViewById(R.id.tv_finish);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager2 = findViewById(R.id.viewpager2);

        // listTitle and fragmentList must stay the same length and in the same order. Tab position
        // 0 uses title 0 and fragment 0, and position 1 uses the second of each.
        listTitle = new ArrayList<>();
        listTitle.add("装货地址簿");
        listTitle.add("卸货地址簿");

        fragmentList = new ArrayList<>();
        fragmentList.add(mEditLoadAddressFragment);
        fragmentList.add(mEditUnLoadAddressFragment);

        fragmentAdapter = new MyFragmentAdapter(this, fragmentList);
        mViewPager2.setAdapter(fragmentAdapter);

        // Scrollable mode sizes each tab to its text instead of splitting the width evenly.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //将Tablayout与ViewPager2关联
        TabLayoutMediator mediator = new TabLayoutMediator(mTabLayout, mViewPager2,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // A plain TextView replaces the default tab label, so the listener below
                        // can change its size and colour directly.
                        TextView customView = new TextView(getApplicationContext());
                        customView.setGravity(Gravity.CENTER);
                        customView.setTypeface(getResources().getFont(R.font.sourcehanscanscn_medium));
                        customView.setIncludeFontPadding(false);
                        customView.setText(listTitle.get(position));
                        tab.setCustomView(customView);
                    }
                });
        // attach creates the tabs and keeps them in step with the pager. Tabs exist only from this
        // point, so later code that reads tabs must come after it.
        mediator.attach();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab also moves the pager, while the mediator handles swipes, so tabs
                // and pages stay matched either way.
                mViewPager2.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    // Selected title: 18sp and black.
                    textView.setTextSize(18);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    // Unselected title returns to 14sp and grey_3, the reverse of the selected
                    // style.
                    textView.setTextSize(14);
                    textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey_3));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager2.setCurrentItem(mTabLayout.getSelectedTabPosition());//确保页面与选中的tab一致

        // The first tab is already selected when attach runs, before the listener was added, so
        // its selected style is applied here. This step relies on a tab being selected after
        // attach.
        TabLayout.Tab tabAt = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        View customView = tabAt.getCustomView();

        if (customView != null && customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTextSize(18);
            textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
        }

        tv_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int what = v.getId();
        // Back and finish behave the same way: both only close the activity.
        if (what == R.id.tv_back) {
            finish();
        } else if (what == R.id.tv_finish) {
            finish();
        }
    }

    /**
     * Serves pages from the list passed to the constructor. createFragment returns the stored
     * instance for a position, and getItemCount follows the list size, which is two here.
     */
    public class MyFragmentAdapter extends FragmentStateAdapter {

        private List<Fragment> listFragments;

        public MyFragmentAdapter(FragmentActivity fragmentActivity, List<Fragment> list) {
            super(fragmentActivity);
            listFragments = list;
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
