/*
 * Abstract base for health-data fragments whose default refresh hook only logs the key it
 * receives.
 */
package tech.galvirix.health.ui.fragment;

import com.android.baselib.log.ULog;

import tech.galvirix.botulib.ui.MBaseFragment;

public abstract class HealthyDataBaseFragment extends MBaseFragment {


    public void onRefreshData(String key) {
        ULog.INSTANCE.e("是不是饮食的id。。。"+key);
    }
}
