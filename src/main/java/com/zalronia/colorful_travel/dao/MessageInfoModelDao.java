/*
 * greenDAO data access object that maps MessageInfoModel objects to MESSAGE_INFO_MODEL, keyed by
 * an autoincrement _id. bindValues writes the id, the boolean states as 1 or 0, the content text
 * and the time in bind slots 1 to 4. readEntity turns the columns back into those types. After an
 * insert, updateKeyAfterInsert copies the new row id onto the entity, so getKey and hasKey then
 * identify the row.
 */
package com.zalronia.colorful_travel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful_travel.model.MessageInfoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE_INFO_MODEL".
*/
public class MessageInfoModelDao extends AbstractDao<MessageInfoModel, Long> {

    public static final String TABLENAME = "MESSAGE_INFO_MODEL";

    /**
     * Properties of entity MessageInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key; the Long type lets it stay null until the
         * row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive boolean is stored as an INTEGER NOT NULL column and always has a value.
         */
        public final static Property States = new Property(1, boolean.class, "states", false, "STATES");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    };


    public MessageInfoModelDao(DaoConfig config, PassengerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT has SQLite pick a new id when none is bound and never reuse ids from
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_INFO_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STATES\" INTEGER NOT NULL ," + // 1: states
                "\"CONTENT\" TEXT," + // 2: content
                "\"TIME\" INTEGER NOT NULL );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_INFO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageInfoModel entity) {
        // Clearing first makes a null id or null content stay unbound, so SQLite writes NULL for
        // them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A new message with a null id is left unbound here, and SQLite then assigns the id.
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0; readEntity maps any non-zero value back to true.
        stmt.bindLong(2, entity.getStates() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // time is a primitive long and is always bound, matching its NOT NULL column.
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageInfoModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Same 1 or 0 encoding as the other overload, so both write the same rows.
        stmt.bindLong(2, entity.getStates() ? 1L: 0L);
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at the start of this entity's columns; a NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageInfoModel readEntity(Cursor cursor, int offset) {
        MessageInfoModel entity = new MessageInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // states
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getLong(offset + 3) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageInfoModel entity, int offset) {
        // Refills an existing message in place, with the same column offsets as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStates(cursor.getShort(offset + 1) != 0);
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessageInfoModel entity, long rowId) {
        // Writes the id SQLite assigned back to the entity, so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageInfoModel entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageInfoModel entity) {
        // A message not yet inserted has a null id and reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
