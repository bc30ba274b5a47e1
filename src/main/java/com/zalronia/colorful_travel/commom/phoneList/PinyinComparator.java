package com.zalronia.colorful_travel.commom.phoneList;

import java.util.Comparator;

/**
 * 根据拼音来排列：by sort letter A-Z, with "#" (names that do not start with a letter) last;
 * within one letter by the pinyin of the name.
 */
public class PinyinComparator implements Comparator<Linker> {

    @Override
    public int compare(Linker o1, Linker o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (byLetter != 0) {
            return byLetter;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.toPinyin(o1.getName()).compareTo(parser.toPinyin(o2.getName()));
    }
}
