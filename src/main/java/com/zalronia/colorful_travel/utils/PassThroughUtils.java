/*
 * Returns the given string unchanged, null included, without copying or checking it.
 */
package com.zalronia.colorful_travel.utils;

public class PassThroughUtils {
    public static String passThrough(String value) {
        return value;
    }
}
