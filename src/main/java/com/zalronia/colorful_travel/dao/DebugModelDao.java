/*
 * greenDAO data access object that maps DebugModel rows in the DEBUG_MODEL table, which has two
 * nullable TEXT columns and no primary key. createTable and dropTable build the schema SQL. Both
 * bindValues overloads copy the entity's two strings into statement slots 1 and 2. The readEntity
 * overloads read them back from a cursor at a given column offset. Every key method returns null
 * or false, so the DAO cannot identify single rows.
 */
package com.zalronia.colorful_travel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful_travel.model.DebugModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type Void matches a table with no key column.
 */
public class DebugModelDao extends AbstractDao<DebugModel, Void> {

    public static final String TABLENAME = "DEBUG_MODEL";

    /**
     * Properties of entity DebugModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset 0 in readEntity and bind index 1 in bindValues.
         */
        public final static Property StartList = new Property(0, String.class, "startList", false, "START_LIST");
        public final static Property EndList = new Property(1, String.class, "endList", false, "END_LIST");
    }


    public DebugModelDao(DaoConfig config, PassengerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix makes the create a no-op when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEBUG_MODEL\" (" + //
                "\"START_LIST\" TEXT," + // 0: startList
                "\"END_LIST\" TEXT);"); // 1: endList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEBUG_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DebugModel entity) {
        // Clearing first stops a reused statement from keeping the last entity's values; a null
        // field stays unbound and is written as NULL.
        stmt.clearBindings();
 
        String startList = entity.getStartList();
        if (startList != null) {
            // SQLite bind indexes start at 1, so the field with ordinal 0 goes to index 1.
            stmt.bindString(1, startList);
        }
 
        String endList = entity.getEndList();
        if (endList != null) {
            stmt.bindString(2, endList);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DebugModel entity) {
        stmt.clearBindings();
 
        String startList = entity.getStartList();
        if (startList != null) {
            stmt.bindString(1, startList);
        }
 
        String endList = entity.getEndList();
        if (endList != null) {
            stmt.bindString(2, endList);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read.
        return null;
    }    

    @Override
    public DebugModel readEntity(Cursor cursor, int offset) {
        // offset lets these columns start later in a wider cursor. Columns are read in ordinal
        // order, and an SQL NULL becomes a null field.
        DebugModel entity = new DebugModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // startList
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // endList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DebugModel entity, int offset) {
        // Overwrites both fields of an existing entity in place instead of allocating a new one.
        entity.setStartList(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEndList(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(DebugModel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DebugModel entity) {
        return null;
    }

    @Override
    public boolean hasKey(DebugModel entity) {
        // No entity ever counts as having a key, so the DAO cannot match a row to an object by
        // key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
