/*
 * Maps MUser objects to rows of a keyless seventeen-column MUSER table: createTable and dropTable
 * manage the table, the two bindValues overloads copy an entity's fields into a statement, and the
 * readEntity overloads copy a cursor row back. Column order is shared by all of them. A property's
 * ordinal in Properties, its position in the CREATE statement, its bind index minus one and its
 * cursor offset all agree, so adding or moving a column means editing every place together. The
 * key methods return null or false because the entity has no primary key.
 */
package com.zalronia.colorful_travel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful_travel.model.MUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MUSER".
 */
public class MUserDao extends AbstractDao<MUser, Void> {

    /**
     * Matches the quoted table name used in createTable and dropTable, so changing one without the
     * others makes the SQL point at different tables.
     */
    public static final String TABLENAME = "MUSER";

    /**
     * Properties of entity MUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag (false for every
         * column here) and column name; the ordinal is the column's index in the row that
         * readEntity reads.
         */
        public final static Property PassengerId = new Property(0, String.class, "passengerId", false, "PASSENGER_ID");
        public final static Property PassengerPhone = new Property(1, String.class, "passengerPhone", false, "PASSENGER_PHONE");
        public final static Property PassengerHeaderImageUrl = new Property(2, String.class, "passengerHeaderImageUrl", false, "PASSENGER_HEADER_IMAGE_URL");
        public final static Property PassengerName = new Property(3, String.class, "passengerName", false, "PASSENGER_NAME");
        public final static Property PassengerBrithday = new Property(4, String.class, "passengerBrithday", false, "PASSENGER_BRITHDAY");
        public final static Property PassengerSex = new Property(5, String.class, "passengerSex", false, "PASSENGER_SEX");
        public final static Property RegisterTime = new Property(6, String.class, "registerTime", false, "REGISTER_TIME");
        public final static Property EmergContactor = new Property(7, String.class, "emergContactor", false, "EMERG_CONTACTOR");
        public final static Property EmergPhone = new Property(8, String.class, "emergPhone", false, "EMERG_PHONE");
        public final static Property AgeGroup = new Property(9, String.class, "ageGroup", false, "AGE_GROUP");
        public final static Property VipName = new Property(10, String.class, "vipName", false, "VIP_NAME");
        public final static Property VipGrade = new Property(11, String.class, "VipGrade", false, "VIP_GRADE");
        public final static Property IsBlack = new Property(12, String.class, "isBlack", false, "IS_BLACK");
        /**
         * currentIntegral and authenticateState are primitives, so they map to NOT NULL columns
         * and are bound and read without any null check.
         */
        public final static Property CurrentIntegral = new Property(13, long.class, "currentIntegral", false, "CURRENT_INTEGRAL");
        public final static Property IsAuthenticated = new Property(14, String.class, "isAuthenticated", false, "IS_AUTHENTICATED");
        public final static Property AuthenticateState = new Property(15, int.class, "authenticateState", false, "AUTHENTICATE_STATE");
        public final static Property Token = new Property(16, String.class, "token", false, "TOKEN");
    }


    public MUserDao(DaoConfig config, PassengerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MUSER" and does
        // nothing when the table is present; with false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so rows have only SQLite's implicit rowid, which this
        // DAO never keeps as a key.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSER\" (" + //
                "\"PASSENGER_ID\" TEXT," + // 0: passengerId
                "\"PASSENGER_PHONE\" TEXT," + // 1: passengerPhone
                "\"PASSENGER_HEADER_IMAGE_URL\" TEXT," + // 2: passengerHeaderImageUrl
                "\"PASSENGER_NAME\" TEXT," + // 3: passengerName
                "\"PASSENGER_BRITHDAY\" TEXT," + // 4: passengerBrithday
                "\"PASSENGER_SEX\" TEXT," + // 5: passengerSex
                "\"REGISTER_TIME\" TEXT," + // 6: registerTime
                "\"EMERG_CONTACTOR\" TEXT," + // 7: emergContactor
                "\"EMERG_PHONE\" TEXT," + // 8: emergPhone
                "\"AGE_GROUP\" TEXT," + // 9: ageGroup
                "\"VIP_NAME\" TEXT," + // 10: vipName
                "\"VIP_GRADE\" TEXT," + // 11: VipGrade
                "\"IS_BLACK\" TEXT," + // 12: isBlack
                "\"CURRENT_INTEGRAL\" INTEGER NOT NULL ," + // 13: currentIntegral
                "\"IS_AUTHENTICATED\" TEXT," + // 14: isAuthenticated
                "\"AUTHENTICATE_STATE\" INTEGER NOT NULL ," + // 15: authenticateState
                "\"TOKEN\" TEXT);"); // 16: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is skipped without error;
        // UpgradeOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSER\"";
        db.execSQL(sql);
    }

    /**
     * Binds an entity through greenDAO's DatabaseStatement wrapper; the SQLiteStatement overload
     * below must bind the same indices in the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MUser entity) {
        // Clearing comes first because a statement may be reused across entities: a null field
        // below is skipped rather than bound, so without the clear it would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String passengerId = entity.getPassengerId();
        if (passengerId != null) {
            // Bind indices are 1-based, so each one is the Property ordinal plus one: passengerId,
            // ordinal 0, goes to index 1, and token, ordinal 16, goes to index 17.
            stmt.bindString(1, passengerId);
        }
 
        String passengerPhone = entity.getPassengerPhone();
        if (passengerPhone != null) {
            stmt.bindString(2, passengerPhone);
        }
 
        String passengerHeaderImageUrl = entity.getPassengerHeaderImageUrl();
        if (passengerHeaderImageUrl != null) {
            stmt.bindString(3, passengerHeaderImageUrl);
        }
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(4, passengerName);
        }
 
        String passengerBrithday = entity.getPassengerBrithday();
        if (passengerBrithday != null) {
            stmt.bindString(5, passengerBrithday);
        }
 
        String passengerSex = entity.getPassengerSex();
        if (passengerSex != null) {
            stmt.bindString(6, passengerSex);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(7, registerTime);
        }
 
        String emergContactor = entity.getEmergContactor();
        if (emergContactor != null) {
            stmt.bindString(8, emergContactor);
        }
 
        String emergPhone = entity.getEmergPhone();
        if (emergPhone != null) {
            stmt.bindString(9, emergPhone);
        }
 
        String ageGroup = entity.getAgeGroup();
        if (ageGroup != null) {
            stmt.bindString(10, ageGroup);
        }
 
        String vipName = entity.getVipName();
        if (vipName != null) {
            stmt.bindString(11, vipName);
        }
 
        String VipGrade = entity.getVipGrade();
        if (VipGrade != null) {
            stmt.bindString(12, VipGrade);
        }
 
        String isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindString(13, isBlack);
        }
        // The primitive long is bound unconditionally to match the NOT NULL column, so a field
        // that was never set is written as 0.
        stmt.bindLong(14, entity.getCurrentIntegral());
 
        String isAuthenticated = entity.getIsAuthenticated();
        if (isAuthenticated != null) {
            stmt.bindString(15, isAuthenticated);
        }
        // The int state is widened to long for binding and, like currentIntegral, is never
        // skipped.
        stmt.bindLong(16, entity.getAuthenticateState());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(17, token);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but against a raw Android SQLiteStatement;
     * the two bodies must stay identical line for line.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MUser entity) {
        // Cleared for the same reason as in the other overload, so skipped null fields do not
        // inherit values from an earlier bind.
        stmt.clearBindings();
 
        String passengerId = entity.getPassengerId();
        if (passengerId != null) {
            stmt.bindString(1, passengerId);
        }
 
        String passengerPhone = entity.getPassengerPhone();
        if (passengerPhone != null) {
            stmt.bindString(2, passengerPhone);
        }
 
        String passengerHeaderImageUrl = entity.getPassengerHeaderImageUrl();
        if (passengerHeaderImageUrl != null) {
            stmt.bindString(3, passengerHeaderImageUrl);
        }
 
        String passengerName = entity.getPassengerName();
        if (passengerName != null) {
            stmt.bindString(4, passengerName);
        }
 
        String passengerBrithday = entity.getPassengerBrithday();
        if (passengerBrithday != null) {
            stmt.bindString(5, passengerBrithday);
        }
 
        String passengerSex = entity.getPassengerSex();
        if (passengerSex != null) {
            stmt.bindString(6, passengerSex);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(7, registerTime);
        }
 
        String emergContactor = entity.getEmergContactor();
        if (emergContactor != null) {
            stmt.bindString(8, emergContactor);
        }
 
        String emergPhone = entity.getEmergPhone();
        if (emergPhone != null) {
            stmt.bindString(9, emergPhone);
        }
 
        String ageGroup = entity.getAgeGroup();
        if (ageGroup != null) {
            stmt.bindString(10, ageGroup);
        }
 
        String vipName = entity.getVipName();
        if (vipName != null) {
            stmt.bindString(11, vipName);
        }
 
        String VipGrade = entity.getVipGrade();
        if (VipGrade != null) {
            stmt.bindString(12, VipGrade);
        }
 
        String isBlack = entity.getIsBlack();
        if (isBlack != null) {
            stmt.bindString(13, isBlack);
        }
        stmt.bindLong(14, entity.getCurrentIntegral());
 
        String isAuthenticated = entity.getIsAuthenticated();
        if (isAuthenticated != null) {
            stmt.bindString(15, isAuthenticated);
        }
        stmt.bindLong(16, entity.getAuthenticateState());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(17, token);
        }
    }

    /**
     * The key type is Void, so there is no key column to read and the result is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new MUser from a cursor row whose MUSER columns begin at offset. With offset 0,
     * column 13 is currentIntegral and column 16 is token; a row that places MUSER after five
     * other columns would pass offset 5.
     */
    @Override
    public MUser readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in Property ordinal order, so the constructor's
        // parameter order must match the column order; string columns holding SQL NULL become
        // null, while the two numeric columns are read directly.
        MUser entity = new MUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // passengerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // passengerPhone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // passengerHeaderImageUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // passengerName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // passengerBrithday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // passengerSex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // registerTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // emergContactor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // emergPhone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ageGroup
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vipName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // VipGrade
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isBlack
            cursor.getLong(offset + 13), // currentIntegral
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isAuthenticated
            cursor.getInt(offset + 15), // authenticateState
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // token
        );
        return entity;
    }
     
    /**
     * Refreshes an existing MUser in place from the cursor row and overwrites every field, setting
     * null wherever the column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, MUser entity, int offset) {
        entity.setPassengerId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassengerPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassengerHeaderImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassengerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassengerBrithday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassengerSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegisterTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmergContactor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmergPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAgeGroup(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVipName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVipGrade(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsBlack(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Read without an isNull check because the column is declared NOT NULL.
        entity.setCurrentIntegral(cursor.getLong(offset + 13));
        entity.setIsAuthenticated(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAuthenticateState(cursor.getInt(offset + 15));
        entity.setToken(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * Receives the new rowid after an insert and discards it, because there is no key field to
     * store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(MUser entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always null, consistent with readKey, because the entity has no key.
     */
    @Override
    public Void getKey(MUser entity) {
        return null;
    }

    /**
     * Returns false for every entity, so no MUser is ever reported as already having a key.
     */
    @Override
    public boolean hasKey(MUser entity) {
        // Unsupported or missing PK type
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
