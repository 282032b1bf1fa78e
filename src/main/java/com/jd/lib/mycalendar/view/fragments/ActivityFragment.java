/*
 * Shows a paged list of calendar activities, filtered by a tag picked from a popup in the title
 * bar. Requests go through an ActivityRequester, and results come back through one cached
 * Observable. Its named channels are bound to action classes that read and write this fragment's
 * package-private fields. Loading is lazy: the first time the fragment becomes visible it requests
 * the tag list and a refresh together. TabSelectListener changes tagId and tagName and then calls
 * refreshData.
 */
package com.jd.lib.mycalendar.view.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.mycalendar.R;
import com.jd.lib.mycalendar.request.ActivityRequester;
import com.jd.lib.mycalendar.view.widget.DateFloorView;
import com.jd.lib.mycalendar.view.widget.FloorScrollListener;
import com.jd.lib.mycalendar.view.widget.TabPopupMenu;
import com.jingdong.cleanmvp.ui.BaseFragment;
import com.jingdong.common.listui.BaseUIRecyleView;
import com.jingdong.common.listui.ILoadMore;
import com.jingdong.common.listui.LoadMoreView;
import com.jingdong.common.listui.Observable;
import com.jingdong.common.listui.ReqStatus;
import com.jingdong.common.listui.TitleView;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;
import com.jingdong.jdsdk.utils.DPIUtil;

/**
 * 活动日历 Fragment
 */
public final class ActivityFragment extends BaseFragment implements ILoadMore
{
	// 当前筛选条件ID
	String tagId = "0";
	// 当前筛选条件名称
	String tagName = "全部活动";

	// 操作view
	SimpleDraweeView triangleIcon;
	/**
	 * Arrow rotation in degrees, accumulated by TabSelectListener. Opening the popup adds 180 and
	 * closing it subtracts 180, so the value goes 0 → 180 → 0.
	 */
	float arrowRotation = 0;
	TextView titleText;
	/**
	 * Null until TagSelectAction builds it from the tag list response, so code here checks it
	 * before use.
	 */
	TabPopupMenu filterPopup;

	// 列表控件
	DateFloorView floorView;
	BaseUIRecyleView listView;
	LoadMoreView loadMoreView;

	// 跳转目标时间
	private long targetTime;

	// 数据管理器
	private ActivityRequester dataManager;


	@Override
	public final View onCreateViews(LayoutInflater inflater, final Bundle savedInstanceState)
	{
		listView = new BaseUIRecyleView();
		loadMoreView = new LoadMoreView(thisActivity);
		listView.setILoadMore(this);
		listView.setLoadMoreView(loadMoreView);
		listView.setHasTop(false);
		View content = listView.onCreateView(inflater, null);
		// Pull-to-refresh is off. Refreshes come only from the first visible load, a tag change or
		// the error retry.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		TitleView titleV = listView.getTitleView();
		final View title = ImageUtil.inflate(R.layout.title_view_activity, null);
		View back = title.findViewById(R.id.title_back);
		back.setOnClickListener(new ActivityTitleBackListener(this));
		titleText = (TextView) title.findViewById(R.id.tv_title);
		triangleIcon = (SimpleDraweeView) title.findViewById(R.id.sdv_title_triangle);
		View clickArea = title.findViewById(R.id.view_click_area);
		clickArea.setOnClickListener(new ActivityFilterListener(this));
		titleV.setCustomTitle(title);
		loadMoreView.setRetry(new LoadMoreRetryListener(this));

		// Inflated into the list's frame container and hidden at first. FloorScrollListener
		// receives both the list and this view.
		View sticky = inflater.inflate(R.layout.fragment_activity, listView.getFrameContainer());
		floorView = (DateFloorView) sticky.findViewById(R.id.layout_data_sticky);
		RelativeLayout.LayoutParams floorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(88));
		floorView.setLayoutParams(floorParams);
		floorView.setBackgroundColor(0xfff7f5f3);
		floorView.setVisibility(View.GONE);
		if (listView.getRecyclerView() != null)
		{
			listView.getRecyclerView().addOnScrollListener(new FloorScrollListener(listView, floorView));
		}

		setIsUseBasePV(false);

		// Falls back to the current time when there are no arguments or no targetTime key.
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			targetTime = bundle.getLong("targetTime", System.currentTimeMillis());
		}
		else
		{
			targetTime = System.currentTimeMillis();
		}

		return content;
	}

	final void setTitleText(String title)
	{
		if (!TextUtils.isEmpty(title) && titleText != null)
		{
			titleText.setText(title);
		}
	}

	private ActivityRequester getDataManager()
	{
		if (dataManager == null)
		{
			dataManager = new ActivityRequester();
		}
		return dataManager;
	}

	private Observable observable;
	/**
	 * Built once, so every request reports to the same subscriptions until onDestroy clears it.
	 */
	private Observable getObservable()
	{
		if (observable != null) return observable;

		observable = new Observable()
				.subscribe("tag", new TagSelectAction(this))
				.subscribe("refresh", new RefreshAction(this))
				.subscribe("loadMore", new LoadMoreAction(this))
				.subscribe("refreshError", new RefreshErrorAction(this))
				.subscribe("loadMoreError", new LoadMoreErrorAction(this));

		return observable;
	}

	/**
	 * Passes true as the refresh flag, where loadMore passes false. Both use the current tagId.
	 */
	final void refreshData()
	{
		getDataManager().requestActivityList(thisActivity, getObservable(), true, tagId);
	}

	/**
	 * Called by the list for paging and by the footer retry. The footer shows LOADING until
	 * LoadMoreAction sets NOMORE or LoadMoreErrorAction sets the received status.
	 */
	@Override
	public final void loadMore()
	{
		if (loadMoreView != null)
		{
			loadMoreView.setStatus(ReqStatus.LOADING);
		}
		getDataManager().requestActivityList(thisActivity, getObservable(), false, tagId);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	/**
	 * 懒加载
	 */
	private boolean hasLoaded;
	/**
	 * A page view is sent on every visible call, but data is requested only on the first one.
	 * After that, hasLoaded stays true and loads come from tag changes, retries and paging.
	 */
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser)
		{
			if (Log.D)
			{
				Log.d("HHH_ActivityFragment", "setUserVisibleHint()");
			}
			JDMtaUtils.sendPagePv(thisActivity, this, "", "MyCalendar_ActivityCalendar", "");

			if (!hasLoaded)
			{
				getDataManager().requestTagList(thisActivity, getObservable());
				refreshData();
				hasLoaded = true;
			}
		}
	}

	@Override
	public final void onResume()
	{
		// Restores the chosen tag name as the title. setTitleText ignores an empty name and calls
		// made before the views exist.
		setTitleText(tagName);
		super.onResume();
	}

	@Override
	public final void onPause()
	{
		if (filterPopup != null)
		{
			filterPopup.dismiss();
		}
		super.onPause();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Clears the subscriptions and drops the instance. A later getObservable call would build
		// a new one.
		if (observable != null)
		{
			observable.clear();
			observable = null;
		}
	}
}
