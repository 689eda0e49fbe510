package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import java.io.File;
import java.util.ArrayList;

/**
 * Selection shared by every picker. EXTRA_ARRAY_LIST holds the picked paths and
 * finallist_pf_files the same entries as Files; on the receiving side finallist_pf_files holds
 * the received files in the order they arrived, and increment counts the finished ones.
 */
public class Utils {
    public static ArrayList<String> EXTRA_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<File> finallist_pf_files = new ArrayList<>();
    public static ArrayList<String> newpaths = new ArrayList<>();
    public static int increment = 0;
    public static boolean FIRST_TIME = true;

    /**
     * The text after the last dot, or an empty string when the name has none.
     */
    public static String getFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
