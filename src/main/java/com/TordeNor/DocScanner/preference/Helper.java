package com.TordeNor.DocScanner.preference;

/**
 * Holds the PIN typed on the first screen until the confirm screen compares it.
 */
public class Helper {
    public static String pwd_string;
}
