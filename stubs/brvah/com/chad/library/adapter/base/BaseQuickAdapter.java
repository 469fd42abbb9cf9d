// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this build:
// a RecyclerView adapter over a list that shows every item in one row layout, with optional
// header and footer views, an empty view, row click listeners and a load-more footer that asks
// its listener for the next page when it comes into view.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows, top to bottom: the header views (one row), the items, the footer views (one row), the
 * load-more footer. While the list is empty and an empty view is set, that view is the only row.
 * <p>
 * Item rows get holders of the class given as K by the subclass (found by reflection, through
 * RCSingleAdapter-style intermediate classes too, inner classes included). Header, footer, empty
 * and load-more rows get plain BaseViewHolders; convert is never called for them.
 * <p>
 * Positions given to the item listeners and to getItem are positions in the data list, not
 * adapter positions: with a header view the first item is at data position 0 and adapter
 * position 1.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_FOOTER = 0x10000222;
    private static final int TYPE_EMPTY = 0x10000333;
    /** Each load-more view gets its own type, so a new one is not shown in an old view. */
    private static final int TYPE_LOAD_MORE_BASE = 0x10000400;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private LoadMoreView mLoadMoreView = new CodeLoadMoreView();
    private int mLoadMoreViewType = TYPE_LOAD_MORE_BASE;
    private boolean mLoadMoreEnable;
    private boolean mLoadEndGone;
    private boolean mCheckFullPage;

    private RecyclerView mRecyclerView;
    private Class<?> mHolderClass;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        // The list given is kept, not copied: callers change it and then notify.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item into its row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** The item at this data position, or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Shows this list (kept, not copied; null means a new empty list). A new list starts paging
     * afresh: the load-more footer goes back to waiting.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        mLoadEndGone = false;
        notifyDataSetChanged();
        if (mCheckFullPage) {
            // The first page decides whether the list fills the screen.
            checkFullPage();
        }
    }

    public void addData(T data) {
        boolean wasEmpty = mData.isEmpty();
        mData.add(data);
        if (wasEmpty) {
            // The empty view and the load-more footer depend on the list being empty.
            notifyDataSetChanged();
        } else {
            notifyItemInserted(headerCount() + mData.size() - 1);
        }
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerCount() + start, newData.size());
        }
    }

    // ---- header, footer, empty view ----

    /** Adds a view below the headers already added; returns its index among them. */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newContainer(header.getContext());
        }
        addToContainer(mHeaderLayout, header);
        notifyDataSetChanged();
        return mHeaderLayout.getChildCount() - 1;
    }

    /** Adds a view below the footers already added; returns its index among them. */
    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newContainer(footer.getContext());
        }
        addToContainer(mFooterLayout, footer);
        notifyDataSetChanged();
        return mFooterLayout.getChildCount() - 1;
    }

    public void removeAllFooterView() {
        if (footerCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /** Inflates this layout (with viewGroup's layout params) as the view shown while the list is empty. */
    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(view.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view);
        notifyDataSetChanged();
    }

    // ---- item listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    // ---- load more ----

    /**
     * Turns the load-more footer on with this listener (it is asked for the next page each time
     * the waiting footer comes into view), or off with null.
     */
    public void setOnLoadMoreListener(final RequestLoadMoreListener listener, RecyclerView recyclerView) {
        if (recyclerView != null) {
            mRecyclerView = recyclerView;
        }
        changeLoadMore(new Runnable() {
            @Override
            public void run() {
                mRequestLoadMoreListener = listener;
                mLoadMoreEnable = listener != null;
                mLoadEndGone = false;
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            }
        });
    }

    public void setEnableLoadMore(final boolean enable) {
        changeLoadMore(new Runnable() {
            @Override
            public void run() {
                mLoadMoreEnable = enable;
            }
        });
    }

    /** Uses this footer instead of the built-in one. */
    public void setLoadMoreView(final LoadMoreView loadMoreView) {
        changeLoadMore(new Runnable() {
            @Override
            public void run() {
                loadMoreView.setLoadMoreStatus(mLoadMoreView.getLoadMoreStatus());
                mLoadMoreView = loadMoreView;
                mLoadMoreViewType = TYPE_LOAD_MORE_BASE + ((mLoadMoreViewType - TYPE_LOAD_MORE_BASE + 1) & 0xff);
            }
        });
    }

    /** Whether a request for the next page is running (the footer shows "loading"). */
    public boolean isLoading() {
        return mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_LOADING;
    }

    /** The page asked for has arrived: the footer waits again and asks when next shown. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT, false);
    }

    /** There are no more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** As loadMoreEnd(), but with gone true the footer is hidden instead. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(LoadMoreView.STATUS_END, gone);
    }

    /** The page asked for failed: the footer says so, and a tap on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL, false);
    }

    /**
     * Keeps the load-more footer off while the list does not fill the RecyclerView, so a short
     * first page does not ask for a second at once. Checked after the next layout, and again
     * whenever setNewData gives a new list.
     */
    public void disableLoadMoreIfNotFullPage() {
        mCheckFullPage = true;
        checkFullPage();
    }

    private void setLoadMoreStatus(final int status, final boolean endGone) {
        changeLoadMore(new Runnable() {
            @Override
            public void run() {
                mLoadMoreView.setLoadMoreStatus(status);
                mLoadEndGone = endGone;
            }
        });
    }

    /** Runs a change of load-more state and tells the RecyclerView how the footer row changed. */
    private void changeLoadMore(Runnable change) {
        int before = loadMoreCount();
        int position = headerCount() + mData.size() + footerCount();
        change.run();
        int after = loadMoreCount();
        if (before == 1 && after == 1) {
            notifyItemChanged(position);
        } else if (before == 1) {
            notifyItemRemoved(position);
        } else if (after == 1) {
            notifyItemInserted(position);
        }
    }

    private int loadMoreCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        if (mLoadEndGone && mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END) {
            return 0;
        }
        return 1;
    }

    private void checkFullPage() {
        setEnableLoadMore(false);
        final RecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (fillsPage(recyclerView)) {
                    setEnableLoadMore(true);
                }
            }
        });
    }

    private static boolean fillsPage(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        if (layoutManager.canScrollHorizontally()) {
            return recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1);
        }
        return recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1);
    }

    /** Called when the footer is bound: a waiting footer starts loading and asks its listener. */
    private void bindLoadMore(K holder) {
        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
            // Asked after the current layout pass, since the listener may add data at once.
            Runnable ask = new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_LOADING) {
                        return;
                    }
                    if (loadMoreCount() == 0) {
                        // Turned off meanwhile: wait again, to ask when it is next shown.
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        return;
                    }
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            };
            if (mRecyclerView != null) {
                mRecyclerView.post(ask);
            } else {
                new Handler(Looper.getMainLooper()).post(ask);
            }
        }
        mLoadMoreView.convert(holder);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (emptyShown()) {
            return 1;
        }
        return headerCount() + mData.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (emptyShown()) {
            return TYPE_EMPTY;
        }
        int headers = headerCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        int index = position - headers - mData.size();
        if (index < 0) {
            return 0;
        }
        if (index < footerCount()) {
            return TYPE_FOOTER;
        }
        return mLoadMoreViewType;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case TYPE_HEADER:
                return plainHolder(mHeaderLayout);
            case TYPE_FOOTER:
                return plainHolder(mFooterLayout);
            case TYPE_EMPTY:
                return plainHolder(mEmptyLayout);
            default:
                break;
        }
        if (viewType == mLoadMoreViewType) {
            View view = mLoadMoreView.createView(parent);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        // Rebinding the waiting footer asks again.
                        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT, false);
                    }
                }
            });
            return plainHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return createHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == mLoadMoreViewType) {
            bindLoadMore(holder);
        } else if (!isSpecial(viewType)) {
            bindItemListeners(holder);
            convert(holder, mData.get(position - headerCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Header, footer, empty and load-more rows take the whole width of the grid.
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup items = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSpecial(getItemViewType(position)) ? grid.getSpanCount() : items.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && isSpecial(holder.getItemViewType())) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    private boolean isSpecial(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY
                || viewType == mLoadMoreViewType;
    }

    private boolean emptyShown() {
        return mData.isEmpty() && mEmptyLayout != null && mEmptyLayout.getChildCount() > 0;
    }

    private int headerCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    /**
     * Sets the row listeners before convert runs, so a click listener that convert puts on the
     * row itself replaces the item click listener.
     */
    private void bindItemListeners(final K holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = dataPosition(holder);
                    if (position >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = dataPosition(holder);
                    return position >= 0 && mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
    }

    private int dataPosition(K holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        position -= headerCount();
        return position < mData.size() ? position : -1;
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void addToContainer(LinearLayout container, View view) {
        if (view.getLayoutParams() == null) {
            container.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            container.addView(view);
        }
    }

    // ---- holders ----

    @SuppressWarnings("unchecked")
    private K plainHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /** A holder of the class K for an item row, or a BaseViewHolder when K is not known. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        if (mHolderClass == null) {
            mHolderClass = holderClass();
        }
        Class<?> type = mHolderClass;
        try {
            Constructor<?> constructor;
            Object holder;
            if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                // An inner class of the adapter takes the adapter first.
                constructor = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(this, view);
            } else {
                constructor = type.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                holder = constructor.newInstance(view);
            }
            return (K) holder;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Cannot create " + type.getName(), cause);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException(type.getName() + " needs a constructor taking the row View", e);
        }
    }

    /**
     * The class that the subclass gives for K, followed up through the superclasses (so
     * Foo extends RCSingleAdapter&lt;Item, FooHolder&gt; gives FooHolder). A type variable
     * stands for its bound; anything else falls back to BaseViewHolder.
     */
    private Class<?> holderClass() {
        Map<Type, Type> known = new HashMap<>();
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            ParameterizedType parameterized = (ParameterizedType) superType;
            TypeVariable<?>[] variables = ((Class<?>) parameterized.getRawType()).getTypeParameters();
            Type[] arguments = parameterized.getActualTypeArguments();
            for (int i = 0; i < variables.length && i < arguments.length; i++) {
                Type argument = arguments[i];
                if (known.containsKey(argument)) {
                    argument = known.get(argument);
                }
                known.put(variables[i], argument);
            }
        }
        Class<?> type = toClass(known.get(BaseQuickAdapter.class.getTypeParameters()[1]));
        return type != null && BaseViewHolder.class.isAssignableFrom(type) ? type : BaseViewHolder.class;
    }

    private static Class<?> toClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return toClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? toClass(bounds[0]) : null;
        }
        return null;
    }

    // ---- listeners ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** The load-more footer used until setLoadMoreView: built in code, so it needs no resources. */
    private static final class CodeLoadMoreView extends LoadMoreView {

        private final int mLoadingId = View.generateViewId();
        private final int mFailId = View.generateViewId();
        private final int mEndId = View.generateViewId();

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return mLoadingId;
        }

        @Override
        protected int getLoadFailViewId() {
            return mFailId;
        }

        @Override
        protected int getLoadEndViewId() {
            return mEndId;
        }

        @Override
        public View createView(ViewGroup parent) {
            Context context = parent.getContext();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    context.getResources().getDisplayMetrics());
            FrameLayout root = new FrameLayout(context);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            root.addView(text(context, mLoadingId, "正在加载..."));
            root.addView(text(context, mFailId, "加载失败，点击重试"));
            root.addView(text(context, mEndId, "没有更多数据了"));
            return root;
        }

        private static TextView text(Context context, int id, String text) {
            TextView view = new TextView(context);
            view.setId(id);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setTextColor(0xff999999);
            view.setGravity(Gravity.CENTER);
            view.setVisibility(View.GONE);
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
    }
}
