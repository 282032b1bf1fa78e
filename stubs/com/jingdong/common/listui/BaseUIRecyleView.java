/*
 * Stand-in for the shopping app's SDK: the list part of its list screens.
 */
package com.jingdong.common.listui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar over a frame holding a pull-to-refresh RecyclerView. The list shows AListItems
 * and, as its last row, a footer view; an error view can cover the list.
 */
public class BaseUIRecyleView {
    private final List<AListItem> list = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter(this);

    private TitleView titleView;
    private FrameLayout frameContainer;
    private PullToRefreshRecyclerView pullRefreshView;
    private View errorView;

    private View footView;
    private LoadMoreView loadMoreView;
    private ILoadMore iLoadMore;

    /**
     * Builds the screen's list part; container is not attached to.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TitleView(context);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameContainer = new FrameLayout(context);
        root.addView(frameContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        pullRefreshView = new PullToRefreshRecyclerView(context);
        frameContainer.addView(pullRefreshView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getRecyclerView().setAdapter(adapter);
        getRecyclerView().addOnScrollListener(new EndWatcher(this));
        return root;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    /**
     * The frame that holds the list; views added to it lie over the list.
     */
    public FrameLayout getFrameContainer() {
        return frameContainer;
    }

    public RecyclerView getRecyclerView() {
        return pullRefreshView.getRefreshableView();
    }

    /**
     * Shows items in place of the current ones, and the list in place of an error view; call
     * notifyDataSetChanged after.
     */
    public void setList(List<AListItem> items) {
        removeError();
        list.clear();
        list.addAll(items);
    }

    /**
     * Appends items; call notifyDataSetChanged after.
     */
    public void addList(List<AListItem> items) {
        list.addAll(items);
    }

    /**
     * The shown items, which callers may change before notifyDataSetChanged.
     */
    public List<AListItem> getList() {
        return list;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes view the footer and the one whose status decides whether more is loaded.
     */
    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
        addFootView(view);
    }

    /**
     * Shows view as the list's last row.
     */
    public void addFootView(View view) {
        footView = view;
        adapter.notifyDataSetChanged();
    }

    public void removeFootView(View view) {
        if (footView == view) {
            footView = null;
            adapter.notifyDataSetChanged();
        }
    }

    public void setMode(PullToRefreshBase.Mode mode) {
        pullRefreshView.setMode(mode);
    }

    /**
     * Whether a pull-to-refresh is running.
     */
    public boolean isPullRefresh() {
        return pullRefreshView.isRefreshing();
    }

    public void onRefreshComplete() {
        pullRefreshView.onRefreshComplete();
    }

    /**
     * Whether a back-to-top button may show; this stand-in has none.
     */
    public void setHasTop(boolean hasTop) {
    }

    /**
     * Called when the list is scrolled to its end, unless the load-more footer shows LOADING or
     * NOMORE.
     */
    public void setILoadMore(ILoadMore iLoadMore) {
        this.iLoadMore = iLoadMore;
    }

    /**
     * Covers the list with an error view: msg, or for a null msg the text of style (1 no data,
     * 0 failure), and a button whose click calls retry.
     */
    public void showError(String msg, int style, View.OnClickListener retry) {
        removeError();
        Context context = frameContainer.getContext();
        LinearLayout error = new LinearLayout(context);
        error.setOrientation(LinearLayout.VERTICAL);
        error.setGravity(Gravity.CENTER);
        error.setBackgroundColor(0xFFFFFFFF);
        error.setClickable(true);
        TextView text = new TextView(context);
        text.setText(!TextUtils.isEmpty(msg) ? msg : style == 1 ? "暂无数据" : "网络不给力，请稍后重试");
        text.setTextColor(0xFF999999);
        error.addView(text);
        Button button = new Button(context);
        button.setText("重新加载");
        button.setOnClickListener(retry);
        error.addView(button);
        frameContainer.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = error;
    }

    public void removeError() {
        frameContainer.removeView(errorView);
        errorView = null;
    }

    /**
     * Shows the items by their own layouts and holders, then the footer in a frame row.
     */
    private static final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Item view types are the items' layout ids, which are positive.
        private static final int FOOT_TYPE = -1;

        private final BaseUIRecyleView owner;
        private final SparseArray<AListItem> itemsByType = new SparseArray<>();

        ItemAdapter(BaseUIRecyleView owner) {
            this.owner = owner;
        }

        @Override
        public int getItemCount() {
            return owner.list.size() + (owner.footView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == owner.list.size()) {
                return FOOT_TYPE;
            }
            AListItem item = owner.list.get(position);
            itemsByType.put(item.getLayoutId(), item);
            return item.getLayoutId();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == FOOT_TYPE) {
                FrameLayout footRow = new FrameLayout(parent.getContext());
                footRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(footRow);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return itemsByType.get(viewType).onCreateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < owner.list.size()) {
                owner.list.get(position).onBindViewHolder(holder, holder.itemView.getContext());
                return;
            }
            // The footer view moves into this row if it sits elsewhere (an older row, or none).
            FrameLayout footRow = (FrameLayout) holder.itemView;
            View footView = owner.footView;
            if (footView.getParent() != footRow) {
                footRow.removeAllViews();
                if (footView.getParent() != null) {
                    ((ViewGroup) footView.getParent()).removeView(footView);
                }
                footRow.addView(footView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Asks for more when the last row shows.
     */
    private static final class EndWatcher extends RecyclerView.OnScrollListener {
        private final BaseUIRecyleView owner;

        EndWatcher(BaseUIRecyleView owner) {
            this.owner = owner;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int count = owner.adapter.getItemCount();
            if (owner.iLoadMore == null || count == 0 || layoutManager.findLastVisibleItemPosition() != count - 1) {
                return;
            }
            ReqStatus status = owner.loadMoreView == null ? null : owner.loadMoreView.getStatus();
            if (status != ReqStatus.LOADING && status != ReqStatus.NOMORE) {
                owner.iLoadMore.loadMore();
            }
        }
    }
}
