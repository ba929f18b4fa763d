/*
 * Holds string key names used elsewhere; each constant's value equals its own name except
 * MY_FILE_DATA.
 */
package com.draneza.roadmap;

public class CompassConfig {
    public  static final String IS_ON_IN_STORE = "IS_ON_IN_STORE";
    public  static final String RATED_IN_STORE = "RATED_IN_STORE";
    public  static final String LAST_TIME_INSIDE = "LAST_TIME_INSIDE";
    public  static final String LAST_TIME_INSIDE2 = "LAST_TIME_INSIDE2";
    public  static final String TIME_SHOW_BETTWEN_IN_APP2 = "TIME_SHOW_BETTWEN_IN_APP2";
    public  static final String TIME_INTO_APP = "TIME_INTO_APP";
    public  static final String TIME_SHOW_BETTWEN_IN_APP = "TIME_SHOW_BETTWEN_IN_APP";


    public static final String PACKAGE_NAME_RAPLACE = "PACKAGE_NAME_RAPLACE";
    public static final String AD_PRIORITY = "AD_PRIORITY";


    /**
     * Unlike the others, this value is not the constant's name, so refer to it through the
     * constant.
     */
    public static final String MY_FILE_DATA = "DISTANCE_MAPS";




}
