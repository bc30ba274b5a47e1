package com.zalronia.lib_common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Comparator;

/**
 * Orders names by their pinyin: every character's readings are joined into one key, and the keys
 * are compared as plain strings (the same key PinyinCityComparator builds for cities).
 */
public class PinyinComparator implements Comparator<String> {

    private String toPinyin(String string) {
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            String[] arr = PinyinHelper.toHanyuPinyinStringArray(string.charAt(i));
            if (arr != null && arr.length > 0) {
                for (String s : arr) {
                    pinyin.append(s);
                }
            }
        }
        return pinyin.toString();
    }

    @Override
    public int compare(String o1, String o2) {
        return toPinyin(o1).compareTo(toPinyin(o2));
    }
}
