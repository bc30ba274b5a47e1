/*
 * Defines schema version 7 of the passenger database and its six tables. The static helpers create
 * or drop every table by delegating to each DAO. The open helpers create the tables on first open
 * and, on any version change, drop and recreate them, which loses stored rows. The master
 * registers each DAO class against the opened database and builds sessions from those
 * registrations.
 */
package com.zalronia.colorful_travel.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class PassengerDaoMaster extends AbstractDaoMaster {

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DebugModelDao.createTable(db, ifNotExists);
        HistoryAddressDao.createTable(db, ifNotExists);
        MMessageInfoDao.createTable(db, ifNotExists);
        MPublicKeyDao.createTable(db, ifNotExists);
        MUserDao.createTable(db, ifNotExists);
        PhoneNumberDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DebugModelDao.dropTable(db, ifExists);
        HistoryAddressDao.dropTable(db, ifExists);
        MMessageInfoDao.dropTable(db, ifExists);
        MPublicKeyDao.dropTable(db, ifExists);
        MUserDao.dropTable(db, ifExists);
        PhoneNumberDao.dropTable(db, ifExists);
    }
    
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            // Version 7 here must equal the version passed to the master's constructor; raising it
            // makes existing installs run onUpgrade.
            super(context, name, 7);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 7");
            // Passes false because onCreate runs only for a newly created database, where none of
            // the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class UpgradeOpenHelper extends SchemaOpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a table missing from the old schema does not abort the
            // upgrade, then recreates everything empty; upgrading from 6 to 7, for example,
            // discards all rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public PassengerDaoMaster(Database db) {
        super(db, 7);
        // Each registered class gets a DaoConfig in daoConfigMap. PassengerDaoSession looks up all
        // six, so dropping a registration breaks session creation.
        registerDaoClass(DebugModelDao.class);
        registerDaoClass(HistoryAddressDao.class);
        registerDaoClass(MMessageInfoDao.class);
        registerDaoClass(MPublicKeyDao.class);
        registerDaoClass(MUserDao.class);
        registerDaoClass(PhoneNumberDao.class);
    }
    
    @Override
    public PassengerDaoSession newSession() {
        // The default session uses the Session identity scope, so entities loaded by key are
        // cached within that one session.
        return new PassengerDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public PassengerDaoSession newSession(IdentityScopeType type) {
        return new PassengerDaoSession(db, type, daoConfigMap);
    }
    
}
