/*
 * Generic base for per-table access through an ORMLite Dao taken from a UOpenHelper. Each
 * operation catches SQLException, logs it through ULog and returns 0 or an empty list instead of
 * throwing. A caller therefore cannot tell a failure from an empty result.
 */
package com.android.baselib.db.dao;

import com.android.baselib.db.help.UOpenHelper;
import com.android.baselib.log.ULog;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one table; the table class is the subclass's first type argument.
 */
public abstract class UTableDao<T, ID> {

    protected Dao<T, ID> mDao;

    @SuppressWarnings("unchecked")
    public UTableDao(UOpenHelper openHelper) {
        // Reads the first type argument of the direct generic superclass. A subclass must name
        // concrete types, e.g. extends UTableDao<User, Long>; a raw subclass, or a subclass of a
        // subclass, makes this cast fail.
        Class<T> tableClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            mDao = openHelper.getDao(tableClass);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public int insert(T t) {
        try {
            return mDao.create(t);
        } catch (SQLException e) {
            ULog.INSTANCE.e(e);
            return 0;
        }
    }

    public int insert(List<T> list) {
        try {
            return mDao.create(list);
        } catch (SQLException e) {
            ULog.INSTANCE.e(e);
            return 0;
        }
    }

    public List<T> queryAll() {
        try {
            return mDao.queryForAll();
        } catch (SQLException e) {
            ULog.INSTANCE.e(e);
            return new ArrayList<>();
        }
    }

    public int deleteAll() {
        try {
            // A delete builder with no where clause removes every row and returns the number
            // deleted.
            return mDao.deleteBuilder().delete();
        } catch (SQLException e) {
            ULog.INSTANCE.e(e);
            return 0;
        }
    }
}
