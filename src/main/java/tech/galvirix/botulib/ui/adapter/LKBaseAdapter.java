/*
 * ListView adapter base that takes row counts and items straight from the caller's list and leaves
 * building each row to lpgetView. The three constructors differ only in argument order and in
 * whether the screen is given as an Activity or a Context.
 */
package tech.galvirix.botulib.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView适配器基类：数据为mObjList（持有调用方的列表引用，改动列表后notifyDataSetChanged即可），
 * 子类在lpgetView中创建/复用每一行。
 */
public abstract class LKBaseAdapter<T> extends BaseAdapter {

    protected List<T> mObjList;

    protected Activity mActivity;

    protected Context mContext;

    public LKBaseAdapter(List<T> objList, Activity activity) {
        this.mObjList = objList;
        this.mActivity = activity;
        this.mContext = activity;
    }

    public LKBaseAdapter(Activity activity, List<T> objList) {
        this(objList, activity);
    }

    /**
     * For a screen given as a Context (mActivity is set when it is an Activity).
     */
    public LKBaseAdapter(Context context, List<T> objList) {
        this.mObjList = objList;
        // A Context that is not an Activity leaves mActivity null, so subclasses that use
        // mActivity need an Activity here.
        this.mActivity = context instanceof Activity ? (Activity) context : null;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getItem for a position.
        return mObjList == null ? 0 : mObjList.size();
    }

    @Override
    public T getItem(int position) {
        return mObjList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot and not the item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return lpgetView(position, convertView, parent);
    }

    protected abstract View lpgetView(int position, View convertView, ViewGroup parent);

    /**
     * Empties the list the adapter shows (the caller's list, which the adapter holds).
     */
    public void clear() {
        mObjList.clear();
    }
}
