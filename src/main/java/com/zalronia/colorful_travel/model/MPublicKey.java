/*
 * Keeps a single public key String in a local database table through DaoManager's session. The
 * static helpers always use row id 1, so saving overwrites the previous key, and loading returns
 * the latest key or null when none has been saved.
 */
package com.zalronia.colorful_travel.model;

import android.support.annotation.Nullable;

import com.zalronia.colorful_travel.dao.DaoManager;

public class MPublicKey {

    /**
     * Defaults to row 1, the same id the static helpers use for load and insertOrReplace.
     */
    private Long id = 1L;

    private String publicKey;

    @Nullable
    public static String getPublicKeyFromDB() {
        // load returns null when row 1 does not exist, and that case becomes a null return below.
        MPublicKey mPublicKey = DaoManager.getInstance().getSession().getMPublicKeyDao().load(1L);
        if (mPublicKey != null) {
            return mPublicKey.getPublicKey();
        }
        return null;
    }

    public static void savePublicKey(String publicKey) {
        // insertOrReplace overwrites any existing row 1, so calling this repeatedly keeps exactly
        // one stored key.
        DaoManager.getInstance().getSession().getMPublicKeyDao().insertOrReplace(new MPublicKey(1L, publicKey));
    }

    public MPublicKey(Long id, String publicKey) {
        this.id = id;
        this.publicKey = publicKey;
    }

    public MPublicKey() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPublicKey() {
        return this.publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

}
