/*
 * Maps PhoneNumber entities to the PHONE_NUMBER table for greenDAO, keyed by a Long in the _id
 * column. The bindValues overloads write an entity into an insert or update statement. readKey and
 * readEntity read it back from a cursor row. updateKeyAfterInsert stores the row id SQLite
 * assigned, which getKey and hasKey then report. Column order is fixed, with id at 0 and phone at
 * 1, and every bind index and cursor offset relies on it.
 */
package com.zalronia.colorful_travel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful_travel.model.PhoneNumber;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHONE_NUMBER".
 */
public class PhoneNumberDao extends AbstractDao<PhoneNumber, Long> {

    public static final String TABLENAME = "PHONE_NUMBER";

    /**
     * Properties of entity PhoneNumber.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "Phone", false, "PHONE");
    }


    public PhoneNumberDao(DaoConfig config, PassengerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so a repeat call
        // on an existing table does nothing rather than raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_NUMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE\" TEXT);"); // 1: phone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHONE_NUMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PhoneNumber entity) {
        // Clearing first stops a reused statement from keeping the previous entity's value in a
        // slot that this entity leaves null.
        stmt.clearBindings();
 
        Long idProperty = entity.getId();
        // A null id leaves slot 1 unbound, which SQLite reads as NULL, so the AUTOINCREMENT key
        // assigns a fresh row id on insert.
        if (idProperty != null) {
            stmt.bindLong(1, idProperty);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PhoneNumber entity) {
        // Mirrors the DatabaseStatement overload above for a raw Android statement, so both must
        // change together if the columns change.
        stmt.clearBindings();
 
        Long idProperty = entity.getId();
        if (idProperty != null) {
            stmt.bindLong(1, idProperty);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 3, the id comes from
        // column 3, and readEntity takes the phone from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhoneNumber readEntity(Cursor cursor, int offset) {
        PhoneNumber entity = new PhoneNumber( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // phone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhoneNumber entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PhoneNumber entity, long rowId) {
        // rowId is the id SQLite returned for the insert, so hasKey reports true for this entity
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PhoneNumber entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PhoneNumber entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
