/*
 * Maps HistoryAddress objects to rows of a five-column SQLite table for greenDAO. Three orders
 * must stay in step: the Properties ordinals, the column order in createTable, and the 1-based
 * statement indexes in bindValues, which are ordinal + 1. readEntity reads the same columns at
 * cursor offset + ordinal. With no key column, every key method returns null or false.
 */
package com.zalronia.colorful_travel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful_travel.model.HistoryAddress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_ADDRESS".
 */
public class HistoryAddressDao extends AbstractDao<HistoryAddress, Void> {

    /**
     * The table has no primary key column (ID is the POI id, a plain TEXT column), which is why
     * the key type parameter above is Void and save() always inserts.
     */
    public static final String TABLENAME = "HISTORY_ADDRESS";

    /**
     * Properties of entity HistoryAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity property name, whether it is the primary
         * key, and column name; none of these is a key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Snippet = new Property(4, String.class, "snippet", false, "SNIPPET");
    }


    public HistoryAddressDao(DaoConfig config, PassengerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on a database that already has the table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Latitude and longitude are NOT NULL because they are primitive doubles and are always
        // bound; the text columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_ADDRESS\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"TITLE\" TEXT," + // 3: title
                "\"SNIPPET\" TEXT);"); // 4: snippet
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryAddress entity) {
        // Statements are reused across entities, so clearing first makes a null field insert NULL
        // rather than the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // The index is ordinal + 1: latitude is ordinal 1, so it is parameter 2.
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String snippet = entity.getSnippet();
        if (snippet != null) {
            stmt.bindString(5, snippet);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryAddress entity) {
        // Binds the same way as the DatabaseStatement version, for the Android SQLiteStatement
        // path; the two must be changed together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String snippet = entity.getSnippet();
        if (snippet != null) {
            stmt.bindString(5, snippet);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row's key is null.
        return null;
    }    

    @Override
    public HistoryAddress readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is 0 for a plain query
        // on this table. Text columns keep NULL as null; the doubles are read directly because
        // their columns cannot be NULL.
        HistoryAddress entity = new HistoryAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // snippet
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HistoryAddress entity, int offset) {
        // Overwrites every field of an existing object from the row, in the same column order as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSnippet(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Returns null and leaves the entity unchanged, because the new SQLite row id has no field to
     * go into.
     */
    @Override
    protected final Void updateKeyAfterInsert(HistoryAddress entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(HistoryAddress entity) {
        return null;
    }

    @Override
    public boolean hasKey(HistoryAddress entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
