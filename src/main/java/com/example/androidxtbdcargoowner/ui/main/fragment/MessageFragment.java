/*
 * Shows a two-page message screen, order messages and system messages, as a swipeable ViewPager2
 * joined to a TabLayout, and sends an update request for the current user's messages when tv_all
 * is tapped. initView builds the tabs and pages when the view is created. Each onResume builds a
 * fresh LoginPresenter and hooks mUpdateMessageInfoView into it, and the tv_all click sends its
 * request through that presenter. When the decrypted reply carries code 0, whichever child page
 * reports itself visible reloads through initData; any other code is shown to the user as a long
 * toast with the server's message.
 */
package com.example.androidxtbdcargoowner.ui.main.fragment;

import android.widget.Toast;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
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

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.UpdateMessageInfoView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.fragment.message.OrderMsgFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.message.SystemMsgFragment;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment {

    private static final String TAG = "MessageFragment";
    private TextView tv_all;
    private TabLayout mTabLayout;
    private ViewPager2 mViewPager2;
    private MyFragmentAdapter fragmentAdapter;
    private List<String> listTitle;
    private List<Fragment> fragmentList;
    /**
     * Both child pages are built once, together with this fragment, and reused: the adapter hands
     * out these same instances, so the success callback can call initData on them directly.
     */
    private OrderMsgFragment mOrderMsgFragment = OrderMsgFragment.newInstance();
    private SystemMsgFragment mSystemMsgFragment = SystemMsgFragment.newInstance();

    /**
     * Assigned only in initData, which runs on every onResume, so each return to the foreground
     * replaces it with a new presenter that the tv_all click then uses.
     */
    private LoginPresenter mLoginPresenter;

    /**
     * An empty argument Bundle is attached, so getArguments returns that Bundle rather than null.
     */
    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_message, container, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the presenter is rebuilt here rather than in onCreateView, the result listener
        // is registered again each time the screen resumes.
        initData();
    }

    private void initData() {
        // The hosting activity serves as the presenter's context; onCreate runs before the
        // listener is attached.
        mLoginPresenter = new LoginPresenter(getActivity());
        mLoginPresenter.onCreate();
        mLoginPresenter.setUpdateMessageInfoView(mUpdateMessageInfoView);
    }

    /**
     * 解析json返回的数据
     */
    private UpdateMessageInfoView mUpdateMessageInfoView = new UpdateMessageInfoView() {
        @Override
        public void onSuccess(JsonDataBean mJsonDataBean) {
            // A null bean is ignored. Otherwise the encrypted payload is decrypted with AESEncrypt
            // under a constant key and then parsed as JSON; a null parse result is skipped.
            if (mJsonDataBean == null) {
                return;
            }
            String retAESJsonStr = mJsonDataBean.getRetAESJsonStr();
            String s = AESEncrypt.decrypt(retAESJsonStr, "CargoOwnerKey16b");
            try {
                // Failures from here on are caught below and only printed, so the user sees
                // neither a refresh nor a toast. This covers a missing code field, where toString
                // on null throws, and a non-numeric code, which fails parseInt.
                JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject != null) {
                    Log.e(TAG, " mUpdateMessageInfoView ### onSuccess: " + jsonObject.toJSONString());
                    // The code and message are copied back into the bean. An absent message
                    // becomes the text "null" through the string concatenation.
                    mJsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
                    mJsonDataBean.setMessage(jsonObject.get("message") + "");
                    // Code 0 is the success case. Only a child whose isVisible returns true
                    // reloads, so a page that is not currently shown keeps its old list.
                    if (mJsonDataBean.getCode() == 0) {
                        if (mOrderMsgFragment != null) {
                            Log.d(TAG, "onSuccess: mOrderMsgFragment=" + mOrderMsgFragment);
                            boolean visible = mOrderMsgFragment.isVisible();
                            if (visible) {
                                mOrderMsgFragment.initData();
                            }
                        }
                        if (mSystemMsgFragment != null) {
                            Log.d(TAG, "onSuccess: mSystemMsgFragment=" + mSystemMsgFragment);
                            boolean visible = mSystemMsgFragment.isVisible();
                            if (visible) {
                                mSystemMsgFragment.initData();
                            }
                        }
                    } else {
                        // Any non-zero code shows the server message in a long custom toast
                        // instead of refreshing a page.
                        new CustomToast(getActivity(), mJsonDataBean.getMessage() + "", Toast.LENGTH_LONG).showToast();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Errors are only logged; nothing on screen changes.
            Log.d(TAG, "onError: result=" + result);
        }
    };

    /**
     * Builds the screen in a fixed order: titles and pages, then the adapter, then the mediator
     * that makes one tab per page, then the selection listener, then the initial styling, and last
     * the click handler. listTitle and fragmentList are matched by index, so any new page needs
     * its title at the same position.
     */
    private void initView(View inflate) {
        tv_all = (TextView) inflate.findViewById(R.id.tv_all);
        mTabLayout = inflate.findViewById(R.id.tabLayout);
        mViewPager2 = inflate.findViewById(R.id.viewpager2);
        /**tab标签*/
        listTitle = new ArrayList<>();
        listTitle.add("订单消息");
        listTitle.add("系统消息");
        /**fragment切换*/
        fragmentList = new ArrayList<>();
        fragmentList.add(mOrderMsgFragment);
        fragmentList.add(mSystemMsgFragment);
        // The adapter is bound to the child fragment manager and this fragment's lifecycle, so the
        // pages live inside this fragment and not in the activity.
        fragmentAdapter = new MyFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        mViewPager2.setAdapter(fragmentAdapter);
        /**标签可滚动*/
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 滑动与选项卡标签连接
        new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            // Runs once per page when the mediator attaches. Each tab gets a centred TextView in
            // the bundled medium font, with the title at the same index in listTitle. The
            // selection listener below restyles that custom view.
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
            // Selecting a tab moves the pager to its page and enlarges its label to 18sp black.
            // onTabUnselected shrinks the previous label back to 14sp grey, so the chosen tab
            // stands out.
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
        // The listener was added after attach, so it never saw the tab that was already selected
        // then. For a fresh pager that is position 0, and its label is given the selected style
        // here by hand.
        if (customView != null && customView instanceof TextView) {
            TextView mTextView = (TextView) customView;
            mTextView.setTextSize(18);
            mTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }
        // Sends sxrId set to the stored userId, together with type "1", to updateMessageInfo. The
        // reply arrives in mUpdateMessageInfoView's onSuccess or onError.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户的ID
                String userId = SpUtils.getString(getActivity(), "userId");
                Map<String, String> mParamsMap = new HashMap<>();
                mParamsMap.put("sxrId", userId);
                mParamsMap.put("type", "1");
                mLoginPresenter.updateMessageInfo(mParamsMap);
            }
        });
    }


    /**
     * Serves pages straight from the list it is given, so position 0 is the order page and
     * position 1 the system page. The same instances come back on every call, and the count
     * follows the list size of two.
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
            return listFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return listFragments.size();
        }
    }
}
