/*
 * Shows the device's contacts as a lettered list and returns the one tapped. initData wires up the
 * adapter, the letter index and tap handling first, then loads the contacts at once or after
 * READ_CONTACTS is granted. loadContacts fills the shared linkers list, sorts it with
 * PinyinComparator and hands it to the adapter, so the list view, adapter and index all work over
 * that one list.
 */
package com.zalronia.colorful_travel.commom.phoneList;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择联系人 (route /passenger/selectContactor): the phone's contacts sorted by pinyin with a letter
 * index. A tap returns RESULT_OK with "contactorName" and "phone" (the number as stored, callers
 * strip spaces and "+86"); back returns nothing.
 */
public class SortPhoneListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView titleView;
    private ListView contactListView;
    private SideBar sideBar;
    private TextView dialogView;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * The same instance is given to the adapter and refilled by loadContacts; it is never
     * replaced.
     */
    private final List<Linker> linkers = new ArrayList<>();
    private CityListAdapter adapter;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort_phone_list;
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        contactListView = (ListView) findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialogView = (TextView) findViewById(R.id.dialog);
        // The ListView shows this while the adapter is empty, as it is when the contact permission
        // is denied.
        contactListView.setEmptyView(findViewById(R.id.txtEmptyContact));

        titleView.setText(R.string.select_contact);
        backView.setOnClickListener(this);
        sideBar.setTextView(dialogView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The adapter is set before any contacts load, so the empty view shows and the index
        // listener has an adapter to ask.
        adapter = new CityListAdapter(mContext, linkers);
        contactListView.setAdapter(adapter);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The letter's char widens to its code, which is the section number the adapter
                // uses, so '#' finds the first '#' row. A result of -1 means no contact is under
                // that letter, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    contactListView.setSelection(position);
                }
            }
        });
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Linker linker = (Linker) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("contactorName", linker.getName());
                intent.putExtra("phone", linker.getPhone());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // If the permission is already held, the contacts load at once. Otherwise the runtime
        // request loads them on grant; on denial only a tip is shown and the list stays empty.
        if (AndPermission.hasPermissions(mContext, "android.permission.READ_CONTACTS")) {
            loadContacts();
        } else {
            AndPermission.with(self)
                    .runtime()
                    .permission("android.permission.READ_CONTACTS")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            loadContacts();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            showTip(getString(R.string.tip_request_contact_permission));
                        }
                    })
                    .start();
        }
    }

    /**
     * Reads every phone number of the contacts provider; a contact with two numbers gives two rows.
     */
    private void loadContacts() {
        // Cleared first so that a second load does not duplicate rows.
        linkers.clear();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Only the two projected columns come back, in this order, which is why the reads below
        // use indexes 0 and 1. There is no selection or sort order here; sorting is done in
        // memory.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String phone = cursor.getString(1);
                    if (TextUtils.isEmpty(phone)) {
                        continue;
                    }
                    Linker linker = new Linker();
                    // A contact with no display name is listed under its number.
                    linker.setName(TextUtils.isEmpty(name) ? phone : name);
                    linker.setPhone(phone);
                    String pinyin = characterParser.toPinyin(linker.getName());
                    // The sort letter is the first pinyin letter in upper case: "张三" gives
                    // "zhangsan", so "Z". A name starting with "8" or "@" keeps that character,
                    // which fails [A-Z] and becomes "#".
                    String letter = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
                    linker.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
                    linkers.add(linker);
                }
            } finally {
                // Closed in finally so the cursor is released even if a read throws.
                cursor.close();
            }
        }
        // Sorts once, after all rows are read; the adapter gets the same list back and is told to
        // redraw.
        Collections.sort(linkers, pinyinComparator);
        adapter.updateListView(linkers);
    }

    @Override
    public void onClick(View view) {
        // backView is the only view given this listener, so the check only filters out any other
        // caller.
        if (view == backView) {
            finish();
        }
    }
}
