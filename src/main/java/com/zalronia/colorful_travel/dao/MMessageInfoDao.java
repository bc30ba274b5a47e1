/*
 * Maps MMessageInfo objects to a four-column table with no key, through greenDAO. The Properties
 * ordinals, the column order in createTable, the bind indexes (ordinal + 1) and the cursor reads
 * (offset + ordinal) all follow one order, so adding or moving a column means changing all four.
 * getKey and readKey return null, so no row has a key to look it up by.
 */
package com.zalronia.colorful_travel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful_travel.model.MMessageInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MMESSAGE_INFO".
 */
public class MMessageInfoDao extends AbstractDao<MMessageInfo, Void> {

    /**
     * The table has no primary key column, which is why the key type parameter above is Void.
     */
    public static final String TABLENAME = "MMESSAGE_INFO";

    /**
     * Properties of entity MMessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names. The property names are the
     * entity's field names (MMessageInfo queries by Properties.orderId).
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, property name, key flag and column name; the
         * ordinal gives bind index ordinal + 1 and cursor column offset + ordinal.
         */
        public final static Property orderId = new Property(0, String.class, "orderId", false, "ORDER_ID");
        public final static Property passengerId = new Property(1, String.class, "passengerId", false, "PASSENGER_ID");
        public final static Property message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property messageType = new Property(3, int.class, "messageType", false, "MESSAGE_TYPE");
    }


    public MMessageInfoDao(DaoConfig config, PassengerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so creating over an existing table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MESSAGE_TYPE is NOT NULL because it is a primitive int that bindValues always binds; the
        // three text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MMESSAGE_INFO\" (" + //
                "\"ORDER_ID\" TEXT," + // 0: orderId
                "\"PASSENGER_ID\" TEXT," + // 1: passengerId
                "\"MESSAGE\" TEXT," + // 2: message
                "\"MESSAGE_TYPE\" INTEGER NOT NULL );"); // 3: messageType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MMESSAGE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MMessageInfo entity) {
        // Clears the parameters the reused statement kept from the last entity, so a null string
        // here becomes NULL in the row.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String passengerId = entity.getPassengerId();
        if (passengerId != null) {
            stmt.bindString(2, passengerId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        // The int is widened to long for binding; reading it back uses getInt.
        stmt.bindLong(4, entity.getMessageType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MMessageInfo entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same indexes.
        stmt.clearBindings();
 
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(1, orderId);
        }
 
        String passengerId = entity.getPassengerId();
        if (passengerId != null) {
            stmt.bindString(2, passengerId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
        stmt.bindLong(4, entity.getMessageType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is nothing to read.
        return null;
    }    

    @Override
    public MMessageInfo readEntity(Cursor cursor, int offset) {
        // Null text columns stay null; messageType is read without a null check because its column
        // is NOT NULL.
        MMessageInfo entity = new MMessageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // passengerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.getInt(offset + 3) // messageType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MMessageInfo entity, int offset) {
        // Fills an existing object from the row, at the same offsets as the constructor form.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassengerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageType(cursor.getInt(offset + 3));
     }
    
    /**
     * There is nowhere to store the row id, so the entity is left as it was.
     */
    @Override
    protected final Void updateKeyAfterInsert(MMessageInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(MMessageInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(MMessageInfo entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
