/*
 * Shows the cargo owner's waybills as seven status pages in a ViewPager2 tied to a scrollable
 * TabLayout, with a search box above them: all, awaiting payment, awaiting dispatch, in transport,
 * awaiting confirmation, awaiting review, and cancelled. Each page is created with a reference to
 * this fragment. The seven page fields are rewritten in three places: at construction, in
 * createFragment when the adapter builds a page, and in onAttachFragment when the child fragment
 * manager attaches one. The search button and the clear button both ask whichever pages report
 * themselves visible to reload through initData. The clear button first empties the text, and a
 * text watcher shows the clear icon only while the box holds text.
 */
package com.example.androidxtbdcargoowner.ui.main.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.example.androidxtbdcargoowner.ui.main.fragment.waybill.CanceledFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.waybill.ConfirmedFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.waybill.EvaluateFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.waybill.PaymentFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.waybill.PendOrdersFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.waybill.TotalFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.waybill.TransportFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    private static final String TAG = "OrderFragment";
    private TextView tv_search;
    /**
     * Public, unlike the other views, so any code holding this fragment can reach the search box
     * directly; every page receives such a reference through newInstance.
     */
    public EditText et_search;
    private ImageView img_clean;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager2;
    private MyFragmentAdapter fragmentAdapter;
    private List<String> listTitle;
    private List<Fragment> fragmentList;
    /**
     * These first instances only fill fragmentList. createFragment and onAttachFragment later
     * overwrite the fields, so each one ends up pointing at the page most recently built or
     * attached for its status.
     */
    private TotalFragment mTotalFragment = TotalFragment.newInstance(this);
    private PaymentFragment mPaymentFragment = PaymentFragment.newInstance(this);
    private PendOrdersFragment mPendOrdersFragment = PendOrdersFragment.newInstance(this);
    private TransportFragment mTransportFragment = TransportFragment.newInstance(this);
    private ConfirmedFragment mConfirmedFragment = ConfirmedFragment.newInstance(this);
    private EvaluateFragment mEvaluateFragment = EvaluateFragment.newInstance(this);
    private CanceledFragment mCanceledFragment = CanceledFragment.newInstance(this);

    /**
     * An empty argument Bundle is attached, so getArguments returns that Bundle rather than null.
     */
    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_order, container, false);
        initView(inflate);
        return inflate;
    }

    /**
     * Builds the screen in order: seven titles and seven pages paired by index, then the adapter,
     * then the mediator that makes one tab per page, then the selection listener and initial
     * styling, and last the search, clear and text listeners. A new status needs a title, a list
     * entry and a switch case in createFragment, all at the same index.
     */
    private void initView(View inflate) {
        tv_search = (TextView) inflate.findViewById(R.id.tv_search);
        et_search = (EditText) inflate.findViewById(R.id.et_search);
        img_clean = (ImageView) inflate.findViewById(R.id.img_clean);
        mTabLayout = inflate.findViewById(R.id.tabLayout);
        mViewPager2 = inflate.findViewById(R.id.viewpager2);
        /**tab标签*/
        listTitle = new ArrayList<>();
        listTitle.add("全部");
        listTitle.add("待支付");
        listTitle.add("待派单");
        listTitle.add("运输中");
        listTitle.add("待确认");
        listTitle.add("待评价");
        listTitle.add("已取消");
        /**fragment切换*/
        fragmentList = new ArrayList<>();
        fragmentList.add(mTotalFragment);
        fragmentList.add(mPaymentFragment);
        fragmentList.add(mPendOrdersFragment);
        fragmentList.add(mTransportFragment);
        fragmentList.add(mConfirmedFragment);
        fragmentList.add(mEvaluateFragment);
        fragmentList.add(mCanceledFragment);
        // fragmentList has seven entries, so getItemCount reports seven; createFragment replaces
        // each entry with the page it builds.
        fragmentAdapter = new MyFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        mViewPager2.setAdapter(fragmentAdapter);
        /**标签可滚动*/
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 滑动与选项卡标签连接
        new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            // Called once per page when the mediator attaches. The position indexes listTitle, so
            // position 3 gives a tab labelled with the in-transport title. Each label is a centred
            // TextView in the bundled medium font, which the listener below restyles.
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                TextView textView = new TextView(getActivity());
                Typeface font = getResources().getFont(R.font.sourcehanscanscn_medium);
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(font);
                // Turning off font padding drops the extra space above and below the glyphs, so
                // the label sits tightly in the tab.
                textView.setIncludeFontPadding(false);
                textView.setText(listTitle.get(position));
                tab.setCustomView(textView);
            }
        }).attach();
        /**页签选择监听器*/
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selecting a tab moves the pager to that page and sets its label to 18sp black.
            // onTabUnselected returns the previous label to 14sp grey.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 切换到选中tab对应的页面
                mViewPager2.setCurrentItem(tab.getPosition());
                // 修改item的属性
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView mTextView = (TextView) customView;
                    mTextView.setTextSize(18);
                    mTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView mTextView = (TextView) customView;
                    mTextView.setTextSize(14);
                    mTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_3));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });
        // 选中位置
        mViewPager2.setCurrentItem(mTabLayout.getSelectedTabPosition());
        // 初始化item的属性
        View customView = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).getCustomView();
        // The listener was added after attach, so it missed the tab that was already selected
        // then. For a fresh pager that is position 0, and its label is given the selected style by
        // hand here.
        if (customView != null && customView instanceof TextView) {
            TextView mTextView = (TextView) customView;
            mTextView.setTextSize(18);
            mTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }
        // The query is not passed to the pages; each page is only told to reload. All seven fields
        // are checked in tab order, and only a page whose isVisible returns true calls initData.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**全部订单*/
                if (mTotalFragment != null) {
                    Log.d(TAG, "onClick: mTotalFragment=" + mTotalFragment);
                    boolean visible = mTotalFragment.isVisible();
                    Log.d(TAG, "onClick:1 visible=" + visible);
                    if (visible) {
                        mTotalFragment.initData();
                    }
                }
                /**待支付*/
                if (mPaymentFragment != null && mPaymentFragment.isVisible()) {
                    mPaymentFragment.initData();
                }
                /**待派单*/
                if (mPendOrdersFragment != null) {
                    Log.d(TAG, "onClick: mPendFragment=" + mPendOrdersFragment);
                    boolean visible = mPendOrdersFragment.isVisible();
                    Log.d(TAG, "onClick: 3visible=" + visible);
                    if (visible) {
                        mPendOrdersFragment.initData();
                    }
                }
                /**运输中*/
                if (mTransportFragment != null) {
                    Log.d(TAG, "onClick: mTransportFragment=" + mTransportFragment);
                    boolean visible = mTransportFragment.isVisible();
                    Log.d(TAG, "onClick: 4visible=" + visible);
                    if (visible) {
                        mTransportFragment.initData();
                    }
                }
                /**待确认*/
                if (mConfirmedFragment != null) {
                    Log.d(TAG, "onClick: mToBeConfirmedFragment=" + mConfirmedFragment);
                    boolean visible = mConfirmedFragment.isVisible();
                    Log.d(TAG, "onClick: 5visible=" + visible);
                    if (visible) {
                        mConfirmedFragment.initData();
                    }
                }
                /**待评价*/
                if (mEvaluateFragment != null && mEvaluateFragment.isVisible()) {
                    mEvaluateFragment.initData();
                }
                /**已取消*/
                if (mCanceledFragment != null) {
                    Log.d(TAG, "onClick: mCanceledFragment=" + mCanceledFragment);
                    boolean visible = mCanceledFragment.isVisible();
                    Log.d(TAG, "onClick: 6visible=" + visible);
                    if (visible) {
                        mCanceledFragment.initData();
                    }
                }
            }
        });
        // The box is emptied first, so it is already blank when a visible page reloads. The reload
        // then follows the same per-page visibility checks as the search button.
        img_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
                /**全部订单*/
                if (mTotalFragment != null) {
                    Log.d(TAG, "onClick: mTotalFragment=" + mTotalFragment);
                    boolean visible = mTotalFragment.isVisible();
                    Log.d(TAG, "onClick:1 visible=" + visible);
                    if (visible) {
                        mTotalFragment.initData();
                    }
                }
                /**待支付*/
                if (mPaymentFragment != null && mPaymentFragment.isVisible()) {
                    mPaymentFragment.initData();
                }
                /**待派单*/
                if (mPendOrdersFragment != null) {
                    Log.d(TAG, "onClick: mPendFragment=" + mPendOrdersFragment);
                    boolean visible = mPendOrdersFragment.isVisible();
                    Log.d(TAG, "onClick: 3visible=" + visible);
                    if (visible) {
                        mPendOrdersFragment.initData();
                    }
                }
                /**运输中*/
                if (mTransportFragment != null) {
                    Log.d(TAG, "onClick: mTransportFragment=" + mTransportFragment);
                    boolean visible = mTransportFragment.isVisible();
                    Log.d(TAG, "onClick: 4visible=" + visible);
                    if (visible) {
                        mTransportFragment.initData();
                    }
                }
                /**待确认*/
                if (mConfirmedFragment != null) {
                    Log.d(TAG, "onClick: mToBeConfirmedFragment=" + mConfirmedFragment);
                    boolean visible = mConfirmedFragment.isVisible();
                    Log.d(TAG, "onClick: 5visible=" + visible);
                    if (visible) {
                        mConfirmedFragment.initData();
                    }
                }
                /**待评价*/
                if (mEvaluateFragment != null && mEvaluateFragment.isVisible()) {
                    mEvaluateFragment.initData();
                }
                /**已取消*/
                if (mCanceledFragment != null) {
                    Log.d(TAG, "onClick: mCanceledFragment=" + mCanceledFragment);
                    boolean visible = mCanceledFragment.isVisible();
                    Log.d(TAG, "onClick: 6visible=" + visible);
                    if (visible) {
                        mCanceledFragment.initData();
                    }
                }
            }
        });
        // Only afterTextChanged does work. The clear icon shows for any non-empty text and is set
        // to GONE, taking no space, once the length reaches zero; deleting the only character, for
        // example, hides it.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    img_clean.setVisibility(View.VISIBLE);
                } else {
                    img_clean.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Called for every child attached through getChildFragmentManager, whether built by
     * createFragment or recreated by the fragment manager. Matching on type rebinds the matching
     * field to the live instance, so the click handlers reach the page actually attached; a child
     * of any other type changes nothing.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment instanceof TotalFragment) {
            mTotalFragment = (TotalFragment) childFragment;
        } else if (childFragment instanceof PaymentFragment) {
            mPaymentFragment = (PaymentFragment) childFragment;
        } else if (childFragment instanceof PendOrdersFragment) {
            mPendOrdersFragment = (PendOrdersFragment) childFragment;
        } else if (childFragment instanceof TransportFragment) {
            mTransportFragment = (TransportFragment) childFragment;
        } else if (childFragment instanceof ConfirmedFragment) {
            mConfirmedFragment = (ConfirmedFragment) childFragment;
        } else if (childFragment instanceof EvaluateFragment) {
            mEvaluateFragment = (EvaluateFragment) childFragment;
        } else if (childFragment instanceof CanceledFragment) {
            mCanceledFragment = (CanceledFragment) childFragment;
        }
    }

    /**
     * Unlike a plain list lookup, createFragment builds a new page each time it is asked for a
     * position. It stores that page both in the matching field and in the list.
     */
    public class MyFragmentAdapter extends FragmentStateAdapter {
        private List<Fragment> listFragments;

        public MyFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> listFragments) {
            super(fragmentManager, lifecycle);
            this.listFragments = listFragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment;
            // Positions map to statuses in tab order, from 0 for all to 5 for awaiting review.
            // Every other value falls to default, so position 6, or anything higher, builds
            // CanceledFragment.
            switch (position) {
                case 0:
                    fragment = mTotalFragment = TotalFragment.newInstance(OrderFragment.this);
                    break;
                case 1:
                    fragment = mPaymentFragment = PaymentFragment.newInstance(OrderFragment.this);
                    break;
                case 2:
                    fragment = mPendOrdersFragment = PendOrdersFragment.newInstance(OrderFragment.this);
                    break;
                case 3:
                    fragment = mTransportFragment = TransportFragment.newInstance(OrderFragment.this);
                    break;
                case 4:
                    fragment = mConfirmedFragment = ConfirmedFragment.newInstance(OrderFragment.this);
                    break;
                case 5:
                    fragment = mEvaluateFragment = EvaluateFragment.newInstance(OrderFragment.this);
                    break;
                default:
                    fragment = mCanceledFragment = CanceledFragment.newInstance(OrderFragment.this);
                    break;
            }
            // Writing the page back keeps listFragments in step with the pages the adapter holds.
            // set needs a position inside the list's seven entries; anything outside that range
            // throws IndexOutOfBoundsException.
            listFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // The count comes from the list rather than the switch, so it stays seven while
            // fragmentList holds seven entries.
            return listFragments.size();
        }
    }
}
