package com.dranodor.kuaiche.util;

import android.icu.text.Transliterator;

public class Utils {
    private static final Transliterator PINYIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /** The pinyin of a name without tones or spaces, e.g. "小明" gives "xiaoming"; other letters stay as they are. */
    public static String getPingYin(String name) {
        return PINYIN.transliterate(name).replace(" ", "");
    }
}
