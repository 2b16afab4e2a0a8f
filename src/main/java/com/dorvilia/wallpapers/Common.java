/*
 * Holds process-wide mutable static flags and counters any class can change.
 */
package com.dorvilia.wallpapers;

public class Common {
    public static Boolean isLoaded = false;
    public static int shareCount = 0;
    public static int showAd = 3;
}
