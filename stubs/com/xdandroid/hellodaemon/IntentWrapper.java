// Stand-in for HelloDaemon (com.xdandroid.hellodaemon), not served by any registry: only the members this app calls.
package com.xdandroid.hellodaemon;

import android.app.Activity;
import android.content.Intent;

public class IntentWrapper {

    /**
     * Call from the root activity's back handling: goes to the home screen instead of closing the
     * app, so the process (and its work service) is kept.
     */
    public static void onBackPressed(Activity a) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        a.startActivity(launcherIntent);
    }
}
