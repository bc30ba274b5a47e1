/*
 * Maps MPublicKey objects to a table whose _id column holds the Long key. bindValues and
 * readEntity follow the Properties ordinals. After an insert, updateKeyAfterInsert writes the
 * generated id back, so getKey and hasKey see it from then on.
 */
package com.zalronia.colorful_travel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful_travel.model.MPublicKey;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MPUBLIC_KEY".
 */
public class MPublicKeyDao extends AbstractDao<MPublicKey, Long> {

    public static final String TABLENAME = "MPUBLIC_KEY";

    /**
     * Properties of entity MPublicKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only key property (its fourth argument is true), and its column is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PublicKey = new Property(1, String.class, "publicKey", false, "PUBLIC_KEY");
    }


    public MPublicKeyDao(DaoConfig config, PassengerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id SQLite's rowid, so a row inserted with NULL there gets a
        // new id chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"MPUBLIC_KEY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PUBLIC_KEY\" TEXT);"); // 1: publicKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MPUBLIC_KEY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MPublicKey entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound after clearBindings, which inserts NULL and so lets
        // SQLite assign the id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String publicKey = entity.getPublicKey();
        if (publicKey != null) {
            stmt.bindString(2, publicKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MPublicKey entity) {
        // Binds the same way as above, for Android's SQLiteStatement; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String publicKey = entity.getPublicKey();
        if (publicKey != null) {
            stmt.bindString(2, publicKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MPublicKey readEntity(Cursor cursor, int offset) {
        MPublicKey entity = new MPublicKey( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // publicKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MPublicKey entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPublicKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MPublicKey entity, long rowId) {
        // Example: inserting an entity with a null id into an empty table gives row id 1, which is
        // stored on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MPublicKey entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MPublicKey entity) {
        // Expects a non-null entity; an entity with no id yet counts as not stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
