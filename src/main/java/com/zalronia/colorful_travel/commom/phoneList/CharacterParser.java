/*
 * Turns text into a pinyin string that contacts are sorted and grouped by. One shared instance
 * holds the output format, which is set once in the constructor and then read by every call to
 * toPinyin.
 */
package com.zalronia.colorful_travel.commom.phoneList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音：each Chinese character becomes its first pinyin reading (lower case, no tone);
 * any other character is kept as it is. "张三a" gives "zhangsana".
 */
public class CharacterParser {
    private static CharacterParser instance;

    /**
     * Lower case with no tone marks, so results compare as plain ASCII letters and match the A-Z
     * sort letters once upper-cased.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Synchronized so that first calls made at the same time still create a single instance.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String toPinyin(String text) {
        StringBuilder pinyin = new StringBuilder();
        if (text == null) {
            return pinyin.toString();
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                // Returns null for a character with no reading, such as a Latin letter or a digit;
                // that case and a format exception both fall through to keeping the character as
                // it is.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(c);
            }
        }
        return pinyin.toString();
    }
}
