/*
 * Loads a paged list of waybills for the stored user with appraiseStatus "1" and opens
 * TobeEvaluatedActivity for a tapped row. Each onResume runs initData, which builds a presenter,
 * registers the response listener, requests the first page and binds a new empty list to the
 * XRecyclerView. Pull-to-refresh reruns initData, and pull-up raises mPageNumber and requests that
 * page. The loading and response callbacks share mPageNumber and listData: the response side
 * appends rows while the page is within lastPage, and onError steps the page back.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.R;
import com.example.androidxtbdcargoowner.adapter.ToBeEvaluateAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectWaybillForEvaluateListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.evaluate.TobeEvaluatedActivity;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.example.androidxtbdcargoowner.view.CustomToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 待评价
 */
public class ToBeEvaluateFragment extends BaseFragment {
	private static final String TAG = "ToBeEvaluateFragment";
	
	private ImageView notMessageLayout;
	private XRecyclerView mXRecyclerView;
	
	/**
	 * Rows gathered across pages. The adapter holds this same list object, so appended rows appear
	 * after notifyDataSetChanged.
	 */
	private List<JSONObject> listData;
	private ToBeEvaluateAdapter mToBeEvaluateAdapter;
	/**
	 * Page most recently requested: initData sets 1, onLoadMore adds one, onError takes one back,
	 * and onSuccess compares it with lastPage.
	 */
	private int mPageNumber = 1;
	
	private LoginPresenter mLoginPresenter;
	
	public static ToBeEvaluateFragment newInstance() {
		Bundle args = new Bundle();
		ToBeEvaluateFragment fragment = new ToBeEvaluateFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tobe_evaluate, container, false);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		notMessageLayout = view.findViewById(R.id.not_message_layout);
		mXRecyclerView = view.findViewById(R.id.mXRecyclerView);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume: ");
		// Reloads on every resume, so returning from TobeEvaluatedActivity starts again at page
		// one with an empty list.
		initData();
	}
	
	
	private void initData() {
		mLoginPresenter = new LoginPresenter(getContext());
		mLoginPresenter.onCreate();
		// The listener is attached before the request goes out so that its onSuccess or onError
		// receives the result, and either one closes the dialog opened next.
		mLoginPresenter.setSelectWaybillForEvaluateListener(mSelectWaybillForEvaluateListener);
		showLoadingDialog();
		
		mPageNumber = 1;
		String userId = SpUtils.getString(getActivity(), "userId");
		
		Map<String, String> params = new HashMap<>();
		params.put("tyQualificationId", userId);
		params.put("appraiseStatus", "1");
		// The first page number comes from Constants.PAGE_NUMBER, while mPageNumber, which
		// onSuccess checks against lastPage, was just set to 1.
		params.put("pageNum", Constants.PAGE_NUMBER);
		params.put("pageSize", Constants.PAGE_SIZE);
		mLoginPresenter.selectWaybillForEvaluate(params);
		
		// A new list and adapter replace the old ones, so after a refresh or resume page one is
		// not appended a second time.
		listData = new ArrayList<>();
		mToBeEvaluateAdapter = new ToBeEvaluateAdapter(getContext(), listData);
		mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mXRecyclerView.setAdapter(mToBeEvaluateAdapter);
		
		mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				//刷新的时候执行的回调函数,获取数据的时候需要展示加载的dialog
				Log.d(TAG, "onRefresh: 刷新");
				
				mPageNumber = 1;
				
				initData();
				
				// Runs as soon as initData returns, so the refresh header closes without waiting
				// for the response; the loading dialog covers the wait.
				mXRecyclerView.refreshComplete();
			}
			
			@Override
			public void onLoadMore() {
				//上拉加载更多,这个是从第二页开始
				Log.d(TAG, "onLoadMore: 加载更多");
				// Example: after the first page mPageNumber is 1, so this pull sets 2 and sends
				// pageNum "2".
				mPageNumber = mPageNumber + 1;
				
				Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
				
				Map<String, String> params2 = new HashMap<>();
				params2.put("tyQualificationId", userId);
				params2.put("appraiseStatus", "1");
				params2.put("pageNum", "" + mPageNumber);
				params2.put("pageSize", Constants.PAGE_SIZE);
				mLoginPresenter.selectWaybillForEvaluate(params2);
				
				mXRecyclerView.loadMoreComplete();
			}
		});
	}
	
	public SelectWaybillForEvaluateListener mSelectWaybillForEvaluateListener = new SelectWaybillForEvaluateListener() {
		@Override
		public void onSuccess(JsonDataBean jsonDataBean) {
			dismissLoadingDialog();
			if (jsonDataBean == null) return;
			// A parse failure, a missing "code" key or any other exception below is caught and
			// only printed, leaving the list as it was.
			String sb = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
			try {
				com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(sb);
				if (jsonObject == null) return;
				Log.d(TAG, "onSuccess: mSelectWaybillForEvaluateListener ###### jsonObject=" + jsonObject);
				jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
				jsonDataBean.setMessage("" + jsonObject.get("message"));
				// Code 0 is treated as success; any other code shows the server's message in a
				// CustomToast.
				if (jsonDataBean.getCode() == 0) {
					JSONObject data = (JSONObject) jsonObject.get("data");
					if (data != null) {
						// The cast needs lastPage to be an Integer; any other type throws
						// ClassCastException, which is caught below.
						int lastPage = (int) data.get("lastPage");
						JSONArray list = data.getJSONArray("list");
						// Example: with lastPage 3, pulls for pages 2 and 3 append their rows; the
						// next pull sends 4, takes the else branch, shows the toast and appends
						// nothing.
						if (mPageNumber <= lastPage) {
							Log.d(TAG, "onSuccess: list=" + list.size());
							for (int i = 0; i < list.size(); i++) {
								JSONObject object = (JSONObject) list.get(i);
								if (object != null) listData.add(object);
							}
							mToBeEvaluateAdapter.notifyDataSetChanged();
							mToBeEvaluateAdapter.setOnItemClickListener(new ToBeEvaluateAdapter.OnItemClickListener() {
								@Override
								public void OnItemClick(JSONObject json) {
									Log.d(TAG, "onClick: 我的评价");
									if (json != null) {
										Intent intent = new Intent(getActivity(), TobeEvaluatedActivity.class);
										// The tapped row reaches the next screen as JSON text
										// under the extra "json".
										intent.putExtra("json", json.toJSONString());
										startActivity(intent);
									}
								}
							});
						} else {
							Log.d(TAG, "onSuccess: 已经加载完成");
							Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
						}
						// Checked after each successful response with data, including the
						// past-last-page case, so the empty image shows only while no row has
						// loaded.
						if (listData.size() == 0) {
							notMessageLayout.setVisibility(View.VISIBLE);
							mXRecyclerView.setVisibility(View.GONE);
						} else {
							notMessageLayout.setVisibility(View.GONE);
							mXRecyclerView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					new CustomToast(getContext(), "" + jsonDataBean.getMessage(), Toast.LENGTH_LONG).showToast();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(String result) {
			dismissLoadingDialog();
			Log.d(TAG, "onError: result=" + result);
			// Takes back the increment from onLoadMore so the next pull retries the failed page.
			// Example: a failed request for page 3 leaves 2, and the next pull asks for 3 again.
			// Page 1 is never lowered.
			if (mPageNumber > 1) {
				mPageNumber = mPageNumber - 1;
			}
		}
	};
	
	
}
