package com.downloader.utils;

import java.text.Normalizer;

public class StringUtils {
    /**
     * Vietnamese letters to plain Latin, e.g. "Đường phố" gives "Duong pho". Case is kept.
     */
    public static String removeAccent(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
    }

    /**
     * The first length characters followed by "...", or the whole text when it is not longer.
     */
    public static String cutText(int length, String text) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }
}
