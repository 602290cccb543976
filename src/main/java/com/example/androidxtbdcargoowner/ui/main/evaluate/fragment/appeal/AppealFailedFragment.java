/*
 * Lists the stored user's records fetched through LoginPresenter.selectTransportationInfo with
 * type "3" and appealResult "3", page by page, and opens AppealEvaluateActivity for a tapped row.
 * onResume calls initData, which creates a presenter, attaches the response listener, requests the
 * first page and binds a new empty list and AppealAdapter to the XRecyclerView. Pulling down
 * reruns initData; pulling up requests the next page with the same filters. The listener parses
 * the JSON returned by AESEncrypt.decrypt, appends rows while mPageNumber is within lastPage and
 * switches between the empty image and the list, while onError lowers the page again.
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
 * @Description 申诉失败
 */
public class AppealFailedFragment extends BaseFragment {
	private final static String TAG = "AppealFailedFragment";
	
	/**
	 * Shown in place of the list when a successful response leaves listData empty.
	 */
	private ImageView notMessageLayout;
	private XRecyclerView mXRecyclerView;
	
	/**
	 * Accumulates rows from all loaded pages; the adapter reads this same list object.
	 */
	private List<JSONObject> listData;
	private AppealAdapter mAppealAdapter;
	/**
	 * Set to 1 by initData, compared with lastPage on each response and lowered on error.
	 */
	private int mPageNumber = 1;
	
	private LoginPresenter mLoginPresenter;
	
	public static AppealFailedFragment newInstance() {
		Bundle args = new Bundle();
		AppealFailedFragment fragment = new AppealFailedFragment();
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
		// Each resume fetches page one again into a new empty list, so rows from an earlier visit
		// are not kept.
		initData();
	}
	
	private void initData() {
		mLoginPresenter = new LoginPresenter(getContext());
		mLoginPresenter.onCreate();
		// The listener must be registered before the request so that its onSuccess or onError
		// closes the dialog shown next and handles the data.
		mLoginPresenter.setSelectTransportationInfoListener(mSelectTransportationInfoListener);
		showLoadingDialog();
		
		mPageNumber = 1;
		String userId = SpUtils.getString(getActivity(), "userId");
		
		Map<String, String> params = new HashMap<>();
		params.put("id", userId);
		params.put("type", "" + 3);
		// The same appealResult value is repeated for every later page request.
		params.put("appealResult", "" + 3);
		// The first page number is Constants.PAGE_NUMBER, while onSuccess compares mPageNumber,
		// set to 1 just above, with lastPage.
		params.put("pageNum", Constants.PAGE_NUMBER);
		params.put("pageSize", Constants.PAGE_SIZE);
		mLoginPresenter.selectTransportationInfo(params);
		
		// New list and adapter drop previous rows, so a refresh shows page one once rather than
		// appended to the old rows.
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
				
				// Closes the refresh header straight after the request goes out; the loading
				// dialog stays until the response or error.
				mXRecyclerView.refreshComplete();
			}
			
			@Override
			public void onLoadMore() {
				//上拉加载更多,这个是从第二页开始
				Log.d(TAG, "onLoadMore: 加载更多");
				// Raised before the request is sent and lowered only on error, so after the last
				// page each further pull asks for a higher page.
				mPageNumber = mPageNumber + 1;
				
				// Example: from 1 it becomes 2 here and pageNum "2" is sent.
				Log.d(TAG, "onLoadMore: mPageNumber=" + mPageNumber);
				
				Map<String, String> params2 = new HashMap<>();
				params2.put("id", userId);
				params2.put("type", "" + 3);
				params2.put("appealResult", "" + 3);
				params2.put("pageNum", "" + mPageNumber);
				params2.put("pageSize", Constants.PAGE_SIZE);
				mLoginPresenter.selectTransportationInfo(params2);
				
				// Only the request has been sent here; new rows are appended in onSuccess.
				mXRecyclerView.loadMoreComplete();
			}
		});
	}
	
	private SelectTransportationInfoListener mSelectTransportationInfoListener = new SelectTransportationInfoListener() {
		@Override
		public void onSuccess(JsonDataBean jsonDataBean) {
			dismissLoadingDialog();
			if (jsonDataBean == null) return;
			// Parsing and everything after it sit in the try block, so a malformed response is
			// printed and ignored.
			String sb = AESEncrypt.decrypt(jsonDataBean.getRetAESJsonStr(), "CargoOwnerKey16b");
			try {
				com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(sb);
				if (jsonObject == null) return;
				Log.d(TAG, "onSuccess: mSelectTransportationInfoListener ###### jsonObject=" + jsonObject);
				// A missing "code" key makes toString throw, which the catch below absorbs.
				jsonDataBean.setCode(Integer.parseInt(jsonObject.get("code").toString()));
				jsonDataBean.setMessage("" + jsonObject.get("message"));
				// Zero is the success code; other codes show the server message and change nothing
				// else.
				if (jsonDataBean.getCode() == 0) {
					JSONObject data = (JSONObject) jsonObject.get("data");
					if (data != null) {
						// Needs an Integer in lastPage; other types throw ClassCastException into
						// the catch.
						int lastPage = (int) data.get("lastPage");
						JSONArray list = data.getJSONArray("list");
						// Example: lastPage 1 and mPageNumber 2 after one pull, so the toast
						// appears and no rows are added.
						if (mPageNumber <= lastPage) {
							Log.d(TAG, "onSuccess: list=" + list.size());
							for (int i = 0; i < list.size(); i++) {
								JSONObject object = (JSONObject) list.get(i);
								// Null list entries are left out.
								if (object != null) listData.add(object);
							}
							mAppealAdapter.notifyDataSetChanged();
							mAppealAdapter.setOnItemClickListener(new AppealAdapter.OnItemClickListener() {
								@Override
								public void OnItemClick(JSONObject json) {
									if (json!=null){
										Intent intent = new Intent(getActivity(), AppealEvaluateActivity.class);
										// Passes the tapped row as JSON text in the "json" extra.
										intent.putExtra("json",json.toJSONString());
										startActivity(intent);
									}
								}
							});
						} else {
							Log.d(TAG, "onSuccess: 已经加载完成");
							Toast.makeText(getContext(), "已经加载完成", Toast.LENGTH_SHORT).show();
						}
						// Evaluated after every successful response with data, so the image stays
						// up only while no rows have loaded.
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
			// Example: a failed request for page 2 sets mPageNumber back to 1, so the next pull
			// asks for page 2 again; at 1 it stays 1.
			if (mPageNumber > 1) {
				mPageNumber = mPageNumber - 1;
			}
		}
	};
}
