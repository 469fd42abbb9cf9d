/*
 * Shared cache that creates each fragment by index at most once through reflection and reports
 * only first creations to a callback. getInstance lazily builds one process-wide instance; create
 * looks the index up, and on a miss instantiates, caches, then calls firstCreate.
 */
package com.android.baselib.ui.factory;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.android.baselib.log.ULog;

public class UFragmentFactory<T extends Fragment> {

    private static UFragmentFactory mInstance;

    private SparseArray<T> mFragmentCache = new SparseArray<>();

    public static UFragmentFactory getInstance() {
        if (mInstance == null) {
            mInstance = new UFragmentFactory();
        }
        return mInstance;
    }

    public void create(int fragmentIdx, Class<T> cls, CreateInter inter) {
        T fragment = mFragmentCache.get(fragmentIdx);
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; if instantiation fails, the error is
                // logged and nothing is cached, so a later call with the same index tries again.
                fragment = cls.newInstance();
                mFragmentCache.put(fragmentIdx, fragment);
                inter.firstCreate(fragmentIdx, fragment);
            } catch (Exception e) {
                ULog.INSTANCE.e(e);
            }
        }
    }

    public interface CreateInter {
        void firstCreate(int fragmentIdx, Fragment fragment);
    }

    public SparseArray<T> getCache() {
        return mFragmentCache;
    }

    public void clearCache() {
        mFragmentCache.clear();
    }
}
