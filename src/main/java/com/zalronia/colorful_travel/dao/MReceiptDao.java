/*
 * greenDAO data access object that maps MReceipt objects to the MRECEIPT table: thirteen nullable
 * TEXT columns and no primary key. Properties fixes each field's ordinal. createTable lists the
 * columns in that order, bindValues writes fields to bind index ordinal plus 1, and readEntity
 * reads cursor column offset plus ordinal. All three must keep the same order. Because every key
 * method returns null or false, rows are inserted and queried but cannot be found or refreshed by
 * key.
 */
package com.zalronia.colorful_travel.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalronia.colorful_travel.model.MReceipt;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Void as the key type means the DAO keeps no identity for receipts.
 */
public class MReceiptDao extends AbstractDao<MReceipt, Void> {

    public static final String TABLENAME = "MRECEIPT";

    /**
     * Properties of entity MReceipt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal, here 0, must match its column's place in CREATE TABLE and its
         * offset in readEntity. A new field needs the next ordinal in all three places.
         */
        public final static Property ReceiptId = new Property(0, String.class, "receiptId", false, "RECEIPT_ID");
        public final static Property BusinessId = new Property(1, String.class, "businessId", false, "BUSINESS_ID");
        public final static Property PassengerId = new Property(2, String.class, "passengerId", false, "PASSENGER_ID");
        public final static Property ReceiptTitle = new Property(3, String.class, "receiptTitle", false, "RECEIPT_TITLE");
        /**
         * Amounts are held as strings, so SQL ordering on RECEIPT_AMOUNT compares text: "10" sorts
         * before "9".
         */
        public final static Property ReceiptAmount = new Property(4, String.class, "receiptAmount", false, "RECEIPT_AMOUNT");
        public final static Property EmailAddress = new Property(5, String.class, "emailAddress", false, "EMAIL_ADDRESS");
        public final static Property MailingAddress = new Property(6, String.class, "mailingAddress", false, "MAILING_ADDRESS");
        public final static Property TaxNumber = new Property(7, String.class, "taxNumber", false, "TAX_NUMBER");
        public final static Property ReceiptType = new Property(8, String.class, "receiptType", false, "RECEIPT_TYPE");
        public final static Property ReceiptUrl = new Property(9, String.class, "receiptUrl", false, "RECEIPT_URL");
        /**
         * CREATE_TIME is TEXT as well, so its order in queries depends on the string format the
         * caller stores.
         */
        public final static Property CreateTime = new Property(10, String.class, "createTime", false, "CREATE_TIME");
        public final static Property State = new Property(11, String.class, "state", false, "STATE");
        public final static Property IsSend = new Property(12, String.class, "isSend", false, "IS_SEND");
    };


    public MReceiptDao(DaoConfig config, PassengerDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left alone instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // None of the columns has NOT NULL or a key, so any field may be null and duplicate rows
        // are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"MRECEIPT\" (" + //
                "\"RECEIPT_ID\" TEXT," + // 0: receiptId
                "\"BUSINESS_ID\" TEXT," + // 1: businessId
                "\"PASSENGER_ID\" TEXT," + // 2: passengerId
                "\"RECEIPT_TITLE\" TEXT," + // 3: receiptTitle
                "\"RECEIPT_AMOUNT\" TEXT," + // 4: receiptAmount
                "\"EMAIL_ADDRESS\" TEXT," + // 5: emailAddress
                "\"MAILING_ADDRESS\" TEXT," + // 6: mailingAddress
                "\"TAX_NUMBER\" TEXT," + // 7: taxNumber
                "\"RECEIPT_TYPE\" TEXT," + // 8: receiptType
                "\"RECEIPT_URL\" TEXT," + // 9: receiptUrl
                "\"CREATE_TIME\" TEXT," + // 10: createTime
                "\"STATE\" TEXT," + // 11: state
                "\"IS_SEND\" TEXT);"); // 12: isSend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MRECEIPT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MReceipt entity) {
        // Clearing first means that a field left null below is written as NULL, not as a value
        // bound for an earlier entity.
        stmt.clearBindings();
 
        String receiptId = entity.getReceiptId();
        if (receiptId != null) {
            // Bind index is ordinal plus 1: receiptId, ordinal 0, goes to index 1.
            stmt.bindString(1, receiptId);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(2, businessId);
        }
 
        String passengerId = entity.getPassengerId();
        if (passengerId != null) {
            // passengerId, ordinal 2, goes to index 3.
            stmt.bindString(3, passengerId);
        }
 
        String receiptTitle = entity.getReceiptTitle();
        if (receiptTitle != null) {
            stmt.bindString(4, receiptTitle);
        }
 
        String receiptAmount = entity.getReceiptAmount();
        if (receiptAmount != null) {
            // receiptAmount, ordinal 4, is bound as text like every other field.
            stmt.bindString(5, receiptAmount);
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(6, emailAddress);
        }
 
        String mailingAddress = entity.getMailingAddress();
        if (mailingAddress != null) {
            stmt.bindString(7, mailingAddress);
        }
 
        String taxNumber = entity.getTaxNumber();
        if (taxNumber != null) {
            // taxNumber, ordinal 7, goes to index 8.
            stmt.bindString(8, taxNumber);
        }
 
        String receiptType = entity.getReceiptType();
        if (receiptType != null) {
            stmt.bindString(9, receiptType);
        }
 
        String receiptUrl = entity.getReceiptUrl();
        if (receiptUrl != null) {
            // receiptUrl, ordinal 9, goes to index 10.
            stmt.bindString(10, receiptUrl);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(12, state);
        }
 
        String isSend = entity.getIsSend();
        if (isSend != null) {
            // isSend, ordinal 12, takes the last index, 13; the count here must match the thirteen
            // columns created above.
            stmt.bindString(13, isSend);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload but on the plain Android SQLiteStatement; a
     * change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MReceipt entity) {
        // Same clearing as above, so unbound null fields are written as NULL.
        stmt.clearBindings();
 
        String receiptId = entity.getReceiptId();
        if (receiptId != null) {
            // Index 1 here also holds receiptId, so the two overloads write identical rows.
            stmt.bindString(1, receiptId);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(2, businessId);
        }
 
        String passengerId = entity.getPassengerId();
        if (passengerId != null) {
            stmt.bindString(3, passengerId);
        }
 
        String receiptTitle = entity.getReceiptTitle();
        if (receiptTitle != null) {
            stmt.bindString(4, receiptTitle);
        }
 
        String receiptAmount = entity.getReceiptAmount();
        if (receiptAmount != null) {
            // receiptAmount at index 5 matches the other overload.
            stmt.bindString(5, receiptAmount);
        }
 
        String emailAddress = entity.getEmailAddress();
        if (emailAddress != null) {
            stmt.bindString(6, emailAddress);
        }
 
        String mailingAddress = entity.getMailingAddress();
        if (mailingAddress != null) {
            stmt.bindString(7, mailingAddress);
        }
 
        String taxNumber = entity.getTaxNumber();
        if (taxNumber != null) {
            stmt.bindString(8, taxNumber);
        }
 
        String receiptType = entity.getReceiptType();
        if (receiptType != null) {
            stmt.bindString(9, receiptType);
        }
 
        String receiptUrl = entity.getReceiptUrl();
        if (receiptUrl != null) {
            stmt.bindString(10, receiptUrl);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(11, createTime);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(12, state);
        }
 
        String isSend = entity.getIsSend();
        if (isSend != null) {
            // isSend at index 13 closes the thirteen bindings.
            stmt.bindString(13, isSend);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read.
        return null;
    }    

    @Override
    public MReceipt readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order: with offset 0, column 4 is receiptAmount. A NULL column
        // yields a null field instead of a string.
        MReceipt entity = new MReceipt( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // receiptId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // businessId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // passengerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receiptTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // receiptAmount
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // emailAddress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mailingAddress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // taxNumber
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receiptType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // receiptUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // state
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // isSend
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MReceipt entity, int offset) {
        // Refills an existing receipt in place, using the same offsets as the constructor form.
        entity.setReceiptId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBusinessId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassengerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiptTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiptAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmailAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMailingAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTaxNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceiptType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiptUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setState(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // isSend is read from offset plus 12, the same slot the constructor form uses.
        entity.setIsSend(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(MReceipt entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(MReceipt entity) {
        // Always null, so no receipt can be looked up or deleted by key.
        return null;
    }

    @Override
    public boolean hasKey(MReceipt entity) {
        // Returns false for every receipt, whatever its fields hold.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets readEntity refill existing receipts in place.
        return true;
    }
    
}
