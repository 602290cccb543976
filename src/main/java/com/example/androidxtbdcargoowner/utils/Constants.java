package com.example.androidxtbdcargoowner.utils;

/**
 * Shared values. The server address is the setting "cargo.base.url" (a system property), by
 * default the stand-in server on this machine.
 */
public class Constants {
    /**
     * Read once, when the class loads. A value set later is not seen, and the two addresses below
     * are built from it at the same moment. The value must end with "/" because "files/" is
     * appended directly.
     */
    public static final String BASE_URL = System.getProperty("cargo.base.url", "http://localhost:8089/");
    // uploaded files are served under the server's own address
    public static final String BASE_IMAGE_URL = BASE_URL + "files/";
    // the entrustment letter form that ContactsActivity offers for download
    public static final String DOWN_URL = BASE_IMAGE_URL + "entrustment_letter.png";

    /**
     * Empty until set at runtime.
     */
    public static String TOKEN = "";

    /**
     * Paging values travel as text: page "1" first, 10 rows a page.
     */
    public static final String PAGE_NUMBER = "1";
    public static final String PAGE_SIZE = "10";

    // province, city and district picked in the area pickers
    public static String LOCATION1 = "";
    public static String LOCATION2 = "";
    public static String LOCATION3 = "";

    public static double M_LONGITUDE;
    public static double M_LATITUDE;

    public static final long MILLISECOND = 1000;
    /**
     * 60 * 1000 = 60000 ms, one minute. MILLISECOND is 1000 ms.
     */
    public static final long SEND_MESSAGE_CODE_TIME_SIZE = 60 * 1000;

    /**
     * These two start as null, unlike the LOCATION values, which start as "".
     */
    public static String WAYBILL_NUMBER;
    public static String DRIVER_NAME;
}
