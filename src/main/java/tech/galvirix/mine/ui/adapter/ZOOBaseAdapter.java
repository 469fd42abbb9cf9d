package tech.galvirix.mine.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.List;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;

/**
 * ListView/GridView adapter for one row layout: rows are inflated once and recycled, and each
 * subclass fills a row in {@link #convert} through the row's {@link ViewHolder}.
 */
public abstract class ZOOBaseAdapter<T> extends LKBaseAdapter<T> {

    private final int mItemLayout;

    public ZOOBaseAdapter(Context context, List<T> objList, @LayoutRes int itemLayout) {
        super(context, objList);
        this.mItemLayout = itemLayout;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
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
