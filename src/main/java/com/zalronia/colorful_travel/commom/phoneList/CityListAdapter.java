/*
 * Binds a sorted list of Linker rows to a ListView and answers section queries, where a section is
 * the character code of a row's sort letter, so 'B' is section 66. getView asks
 * getSectionForPosition and getPositionForSection whether a row starts its letter group and so
 * shows the header. The list is held by reference, and updateListView swaps it and redraws.
 */
package com.zalronia.colorful_travel.commom.phoneList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

import java.util.List;

/**
 * Rows of a list sorted by PinyinComparator: name and phone, with the sort letter shown above the
 * first row of each letter. getPositionForSection gives the first row of a letter (or -1), which
 * the SideBar uses to jump.
 */
public class CityListAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    private List<Linker> list;

    public CityListAdapter(Context context, List<Linker> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<Linker> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_list, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.txtCatalog);
            holder.name = (TextView) convertView.findViewById(R.id.txtLinkerName);
            holder.phone = (TextView) convertView.findViewById(R.id.txtLinkerPhone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Linker linker = list.get(position);
        int section = getSectionForPosition(position);
        // Example: for sort letters A, A, B, position 1 is in section 65, whose first row is 0, so
        // its header is hidden; position 2 is the first row with 66, so "B" shows. The GONE branch
        // matters because recycled rows may still show an old header.
        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(linker.getSortLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.name.setText(linker.getName());
        holder.phone.setText(linker.getPhone());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            // The letter is upper-cased before the compare but getSectionForPosition does not
            // upper-case, so sort letters are expected in upper case; a lower-case one would give
            // a section this never matches. Scans from the top on each call and gives -1 when no
            // row has the letter.
            if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        // A row with a null or empty sort letter gets -1, which no row's letter matches, so it
        // shows no header.
        return letters == null || letters.length() == 0 ? -1 : letters.charAt(0);
    }

    private static class ViewHolder {
        TextView catalog;
        TextView name;
        TextView phone;
    }
}
