/*
 * Loads a paged list for the stored user through LoginPresenter.selectTransportationInfo, with
 * type "3" and an empty appealResult, and opens AppealEvaluateActivity for a tapped row. Each
 * onResume runs initData, which makes a new presenter, registers the response listener, requests
 * the first page and binds a new empty list and AppealAdapter. Pull-to-refresh reruns initData,
 * and pull-up requests mPageNumber plus one. The response listener parses the JSON that
 * AESEncrypt.decrypt returns, appends rows while mPageNumber is within lastPage, and toggles the
 * empty-state image; onError steps the page back.
 */
package com.example.androidxtbdcargoowner.ui.main.evaluate.fragment.appeal;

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
import com.example.androidxtbdcargoowner.adapter.AppealAdapter;
import com.example.androidxtbdcargoowner.base.BaseFragment;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.SelectTransportationInfoListener;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.ui.main.evaluate.AppealEvaluateActivity;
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
 * @Description 所有申诉
 */
public class AllAppealFragment extends BaseFragment {
	private final static String TAG = "AllAppealFragment";
	
	/**
	 * Made visible instead of the list while listData has no rows after a successful response with
	 * data.
	 */
	private ImageView notMessageLayout;
	private XRecyclerView mXRecyclerView;
	
	private List<JSONObject> listData;
	private AppealAdapter mAppealAdapter;
	/**
	 * Shared between onLoadMore, which raises it before each request, and the listener, which
	 * compares it with lastPage or lowers it on error.
	 */
	private int mPageNumber = 1;
	
	private LoginPresenter mLoginPresenter;
	
	public static AllAppealFragment newInstance() {
		Bundle args = new Bundle();
		AllAppealFragment fragment = new AllAppealFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_order, container, false);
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
		// Every resume rebuilds the presenter, list and adapter and fetches page one again.
		initData();
	}
	
	private void initData() {
		mLoginPresenter = new LoginPresenter(getContext());
		mLoginPresenter.onCreate();
		// Registering first means the response of the request sent below reaches this fragment's
		// listener, which also dismisses the dialog.
		mLoginPresenter.setSelectTransportationInfoListener(mSelectTransportationInfoListener);
		showLoadingDialog();
		
		mPageNumber = 1;
		String userId = SpUtils.getString(getActivity(), "userId");
		
		Map<String, String> params = new HashMap<>();
		params.put("id", userId);
		params.put("type", "" + 3);
		// appealResult is sent as an empty string on both first and later pages.
		params.put("appealResult", "");
		params.put("pageNum", Constants.PAGE_NUMBER);
		params.put("pageSize", Constants.PAGE_SIZE);
		mLoginPresenter.selectTransportationInfo(params);
		
		// Rows shown before this call are discarded with the old list, so a refresh does not
		// duplicate page one.
		listData = new ArrayList<>();
		mAppealAdapter = new AppealAdapter(getContext(),listData);
		mXRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mXRecyclerView.setAdapter(mAppealAdapter);
		
		mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				//刷新的时候执行的回调函数,获取数据的时候需要展示加载的dialog
				Log.d(TAG, "onRefresh: 刷新");
				
				mPageNumber = 1;
				
				initData();
				
				// The request has only been sent at this point; rows arrive later through the
				// listener.
				mXRecyclerView.refreshComplete();
			}
			
			@Override
			public void onLoadMore() {
				//上拉加载更多,这个是从第二页开始
				Log.d(TAG, "onLoadMore: 加载更多");
				// Example: after page one, mPageNumber goes from 1 to 2 and pageNum "2" is sent.
				mPageNumber = mPageNumber + 1;
				
				Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
				
				Map<String, String> params2 = new HashMap<>();
				params2.put("id", userId);
				params2.put("type", "" + 3);
				params2.put("appealResult", "");
				params2.put("pageNum", "" + mPageNumber);
				params2.put("pageSize", Constants.PAGE_SIZE);
				mLoginPresenter.selectTransportationInfo(params2);
				
				// Closes the footer right after sending; the response is handled in onSuccess.
				mXRecyclerView.loadMoreComplete();
			}
		});
	}
	
	private SelectTransportationInfoListener mSelectTransportationInfoListener = new SelectTransportationInfoListener() {
		@Override
		public void onSuccess(JsonDataBean jsonDataBean) {
			dismissLoadingDialog();
			if (jsonDataBean == null) return;
			// The decrypted text is parsed in the try block; failures there are printed and
			// nothing on screen changes.
			String sb = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
			try {
				com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(sb);
				if (jsonObject == null) return;
				Log.d(TAG, "onSuccess: mSelectTransportationInfoListener ###### jsonObject=" + jsonObject);
				jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
				jsonDataBean.setMessage("" + jsonObject.get("message"));
				// Only code 0 leads to the data branch; otherwise the server message is shown as a
				// long CustomToast.
				if (jsonDataBean.getCode() == 0) {
					JSONObject data = (JSONObject) jsonObject.get("data");
					if (data != null) {
						// A lastPage value that is not an Integer throws ClassCastException,
						// caught below.
						int lastPage = (int) data.get("lastPage");
						JSONArray list = data.getJSONArray("list");
						// Example: with lastPage 2, page 2 is appended, but a pull that raises
						// mPageNumber to 3 only shows the toast and adds no rows.
						if (mPageNumber <= lastPage) {
							Log.d(TAG, "onSuccess: list=" + list.size());
							for (int i = 0; i < list.size(); i++) {
								JSONObject object = (JSONObject) list.get(i);
								// Null entries are skipped, so the row count can be lower than
								// list.size().
								if (object != null) listData.add(object);
							}
							mAppealAdapter.notifyDataSetChanged();
							// The click handler is set again with each appended page.
							mAppealAdapter.setOnItemClickListener(new AppealAdapter.OnItemClickListener() {
								@Override
								public void OnItemClick(JSONObject json) {
									if (json!=null){
										Intent intent = new Intent(getActivity(), AppealEvaluateActivity.class);
										intent.putExtra("json",json.toJSONString());
										startActivity(intent);
									}
								}
							});
						} else {
							Log.d(TAG, "onSuccess: 已经加载完成");
							Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
						}
						// Runs for any successful response with data, so an empty first page shows
						// the image and hides the list.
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
			// Undoes the onLoadMore increment so a retry asks for the same page; example: failing
			// page 4 leaves 3, and the next pull sends 4 again. The value never drops below 1.
			if (mPageNumber > 1) {
				mPageNumber = mPageNumber - 1;
			}
		}
	};
}
