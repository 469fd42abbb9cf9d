package tech.galvirix.mine.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * ListView/GridView adapter for one row layout: rows are inflated once and recycled, and each
 * subclass fills a row in {@link #convert} through the row's {@link ViewHolder}.
 */
public abstract class ZOOBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mObjList;
    private final int mItemLayout;

    public ZOOBaseAdapter(Context context, List<T> objList, @LayoutRes int itemLayout) {
        this.mContext = context;
        this.mObjList = objList;
        this.mItemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return mObjList == null ? 0 : mObjList.size();
    }

    @Override
    public T getItem(int position) {
        return mObjList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    /**
     * Fills one row with its item.
     */
    public abstract void convert(ViewHolder holder, T item);

    /**
     * Caches the views of one row by id.
     */
    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mConvertView;

        public ViewHolder(View convertView) {
            this.mConvertView = convertView;
        }

        public View getConvertView() {
            return mConvertView;
        }

        public View getViewById(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public ViewHolder setValueById(int viewId, String text) {
            TextView textView = (TextView) getViewById(viewId);
            textView.setText(text);
            return this;
        }

        /**
         * Shows the number itself (TextView.setText(int) would read it as a string resource id).
         */
        public ViewHolder setValueById(int viewId, int value) {
            return setValueById(viewId, String.valueOf(value));
        }
    }
}
