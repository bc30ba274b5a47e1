/*
 * Keeps one process-wide PassengerDaoSession: getInstance lazily creates the single manager, init
 * opens the passenger database through the drop-and-recreate upgrade helper and builds a session
 * on it, and getSession returns that session, which stays null until init has run.
 */
package com.zalronia.colorful_travel.dao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DaoManager {

    private static DaoManager instance;
    private PassengerDaoSession session;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        PassengerDaoMaster.UpgradeOpenHelper builder = new PassengerDaoMaster.UpgradeOpenHelper(context.getApplicationContext(), "colorful_travel_passenger_db");
        Database database = builder.getWritableDb();
        PassengerDaoMaster daoMaster = new PassengerDaoMaster(database);
        // Calling init again replaces the session with one on a newly opened database.
        session = daoMaster.newSession();
    }

    public PassengerDaoSession getSession(){
        return session;
    }

}
