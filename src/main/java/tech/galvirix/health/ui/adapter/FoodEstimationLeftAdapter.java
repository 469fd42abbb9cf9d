/*
 * Renders each ChildDictObj as a single text row showing its dictionary name, with the row's
 * selected state taken from the object's isSelector flag. Child views are looked up once per
 * inflated row and kept in a ViewHolder stored in the view's tag.
 */
package tech.galvirix.health.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.ChildDictObj;

public class FoodEstimationLeftAdapter extends LKBaseAdapter<ChildDictObj> {

    public FoodEstimationLeftAdapter(ArrayList<ChildDictObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.adapter_foodd_estimation_left, null);
            holder.tv_fela_foodname = (TextView) convertView.findViewById(R.id.tv_fela_foodname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the selected state so that a recycled row never carries over the
        // highlight of the entry it showed before.
        if (mObjList.get(position).isSelector()) {
            holder.tv_fela_foodname.setSelected(true);
        } else {
            holder.tv_fela_foodname.setSelected(false);
        }
        holder.tv_fela_foodname.setText(mObjList.get(position).getDictionaryName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_fela_foodname;
    }
}
