package com.elrotia.seller.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_ERROR".
 */
public class AppErrorDao extends AbstractDao<AppError, Long> {

    public static final String TABLENAME = "APP_ERROR";

    /**
     * Properties of entity AppError.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        public final static Property AndVer = new Property(2, String.class, "andVer", false, "AND_VER");
        public final static Property AppCode = new Property(3, String.class, "appCode", false, "APP_CODE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Brand = new Property(5, String.class, "brand", false, "BRAND");
        public final static Property Model = new Property(6, String.class, "model", false, "MODEL");
    }


    public AppErrorDao(DaoConfig config) {
        super(config);
    }

    public AppErrorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_ERROR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"AND_VER\" TEXT," + // 2: andVer
                "\"APP_CODE\" TEXT," + // 3: appCode
                "\"CONTENT\" TEXT," + // 4: content
                "\"BRAND\" TEXT," + // 5: brand
                "\"MODEL\" TEXT);"); // 6: model
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_ERROR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppError entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String andVer = entity.getAndVer();
        if (andVer != null) {
            stmt.bindString(3, andVer);
        }

        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(4, appCode);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(6, brand);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppError entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }

        String andVer = entity.getAndVer();
        if (andVer != null) {
            stmt.bindString(3, andVer);
        }

        String appCode = entity.getAppCode();
        if (appCode != null) {
            stmt.bindString(4, appCode);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(6, brand);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppError readEntity(Cursor cursor, int offset) {
        AppError entity = new AppError( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // andVer
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // brand
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // model
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppError entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAndVer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppError entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppError entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppError entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
