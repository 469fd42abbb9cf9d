/*
 * List adapter for symptom search results that shows each SymptomObj's symptomName on its own row.
 */
package tech.galvirix.aiinquiry.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.SymptomObj;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;

/**
 * 症状搜索结果列表：每行一个症状名称，点击由页面处理。
 */
public class SymptomSearchAdapter extends LKBaseAdapter<SymptomObj> {

    public SymptomSearchAdapter(ArrayList<SymptomObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given. Inflating with a null parent means the layout
        // parameters of the row's root in XML are not applied.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_symptom_search_item, null);
        }
        // The TextView is looked up on every call instead of being kept in a holder.
        TextView tv_symptomName = convertView.findViewById(R.id.tv_symptomName);
        tv_symptomName.setText(mObjList.get(position).symptomName);
        return convertView;
    }
}
