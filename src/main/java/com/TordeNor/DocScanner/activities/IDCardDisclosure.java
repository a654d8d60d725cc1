package com.TordeNor.DocScanner.activities;

/**
 * Where the privacy policy is published; the consent dialog links to it.
 */
public class IDCardDisclosure {
    public static String strPrivacyUri = "https://studio.example/privacy-policy";
}
