/*
 * Orders MCityServerCode items by the pinyin of their city names, built with pinyin4j and compared
 * as plain strings. The raw Comparator casts both arguments, so any other type throws
 * ClassCastException.
 */
package com.zalronia.colorful_travel.utils;

import com.zalronia.colorful_travel.model.MCityServerCode;

import java.util.Comparator;

public class PinyinCityComparator implements Comparator {
    private String toPinyin(String string) {
        // 拼接每个字符的拼音
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            char hanzi = string.charAt(i);
            // 有可能不是汉字字符
            String[] arr = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(hanzi);
            // Characters without a reading, such as Latin letters or digits, add nothing, and a
            // character with several readings adds all of them in the order returned.
            if (arr != null && arr.length > 0) {
                for (String s : arr) {
                    pinyin.append(s);
                }
            }
        }
        return pinyin.toString();
    }

    public int compareCityNames(MCityServerCode city1, MCityServerCode city2) {
        String pinyin1 = toPinyin(city1.getCityName());
        String pinyin2 = toPinyin(city2.getCityName());

        return pinyin1.compareTo(pinyin2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCityNames((MCityServerCode) o1, (MCityServerCode) o2);
    }
}
