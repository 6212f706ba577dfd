/*
 * Maps Message objects to rows of the MESSAGE table, one column per stored field, in the order
 * given by Properties. Both bindValues and readEntity rely on that order by position. Statement
 * parameters are one-based while cursor reads start at offset, so CONTENT_TYPE is parameter 3 in a
 * bind but offset + 2 in a read. The id is an autoincrement key: a Message with a null id gets the
 * new row id written back after insert. Text columns stay SQL NULL when the field is null, while
 * int and long columns are NOT NULL and always bound.
 */
package com.elrotia.seller.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE". Message has public fields, so they are read and written directly.
 * isNextTime is not stored.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property ContentType = new Property(2, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property SenderType = new Property(3, int.class, "senderType", false, "SENDER_TYPE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property SendStatus = new Property(6, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property BuyerId = new Property(8, String.class, "buyerId", false, "BUYER_ID");
        public final static Property BuyerName = new Property(9, String.class, "buyerName", false, "BUYER_NAME");
        public final static Property BuyerImg = new Property(10, String.class, "buyerImg", false, "BUYER_IMG");
        /**
         * A primitive long can never be null, so the column is NOT NULL and always bound; an unset
         * field is stored as 0.
         */
        public final static Property AccountId = new Property(11, long.class, "accountId", false, "ACCOUNT_ID");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 2: contentType
                "\"SENDER_TYPE\" INTEGER NOT NULL ," + // 3: senderType
                "\"TIME\" TEXT," + // 4: time
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"SEND_STATUS\" INTEGER NOT NULL ," + // 6: sendStatus
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"BUYER_ID\" TEXT," + // 8: buyerId
                "\"BUYER_NAME\" TEXT," + // 9: buyerName
                "\"BUYER_IMG\" TEXT," + // 10: buyerImg
                "\"ACCOUNT_ID\" INTEGER NOT NULL );"); // 11: accountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Resets every parameter to NULL, so a field skipped below is written as NULL rather than
        // as a value left from an earlier binding.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves parameter 1 NULL, and on insert SQLite then assigns the next
        // autoincrement id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(2, content);
        }
        // Primitive fields have no null case and are bound unconditionally.
        stmt.bindLong(3, entity.contentType);
        stmt.bindLong(4, entity.senderType);

        String time = entity.time;
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.type);
        stmt.bindLong(7, entity.sendStatus);
        stmt.bindLong(8, entity.status);

        String buyerId = entity.buyerId;
        if (buyerId != null) {
            stmt.bindString(9, buyerId);
        }

        String buyerName = entity.buyerName;
        if (buyerName != null) {
            stmt.bindString(10, buyerName);
        }

        String buyerImg = entity.buyerImg;
        if (buyerImg != null) {
            stmt.bindString(11, buyerImg);
        }
        // Parameter 12 is the last of twelve; positions must stay in step with the column order in
        // createTable.
        stmt.bindLong(12, entity.accountId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Binds exactly as the DatabaseStatement overload does, but for the platform statement
        // type, so a change to one must be made to both.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.content;
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.contentType);
        stmt.bindLong(4, entity.senderType);

        String time = entity.time;
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.type);
        stmt.bindLong(7, entity.sendStatus);
        stmt.bindLong(8, entity.status);

        String buyerId = entity.buyerId;
        if (buyerId != null) {
            stmt.bindString(9, buyerId);
        }

        String buyerName = entity.buyerName;
        if (buyerName != null) {
            stmt.bindString(10, buyerName);
        }

        String buyerImg = entity.buyerImg;
        if (buyerImg != null) {
            stmt.bindString(11, buyerImg);
        }
        stmt.bindLong(12, entity.accountId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checking isNull first keeps a NULL key apart from a real id of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which need not be 0.
        Message entity = new Message( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.getInt(offset + 2), // contentType
                cursor.getInt(offset + 3), // senderType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
                cursor.getInt(offset + 5), // type
                cursor.getInt(offset + 6), // sendStatus
                cursor.getInt(offset + 7), // status
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // buyerId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // buyerName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // buyerImg
                cursor.getLong(offset + 11) // accountId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refreshes an existing object in place, so references held elsewhere see the new values;
        // the null checks match the constructor form above.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.content = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.contentType = cursor.getInt(offset + 2);
        entity.senderType = cursor.getInt(offset + 3);
        entity.time = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.type = cursor.getInt(offset + 5);
        entity.sendStatus = cursor.getInt(offset + 6);
        entity.status = cursor.getInt(offset + 7);
        entity.buyerId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.buyerName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.buyerImg = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.accountId = cursor.getLong(offset + 11);
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Writes the row id back into the entity. That is why a later saveMessage of the same
        // object replaces its row instead of adding a new one.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // Precondition: entity is non-null. A null id means the message has not been stored yet.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks stored messages as changeable in place and writable back, which DbManager.setRead
        // relies on through updateInTx.
        return true;
    }

}
