/*
 * Request codes and server URLs shared by the screens.
 */
package com.smart.womensalwarphotosuit.util;

/**
 * Every URL stands on BASE_URL, set by the system property base.url (runs and tests set the stub
 * server's).
 */
public class Constant {
    public static final int REQ_CAMERA = 1;
    public static final int REQ_GALLERY = 2;
    public static final String STARTAPP_APP_ID = "000000000";

    /**
     * Read once when the class loads, so base.url must be set before Constant is first used. Every
     * path below is appended without a slash, relying on the trailing one here.
     */
    public static final String BASE_URL = System.getProperty("base.url", "http://apps.example/");
    public static final String ADS_URL = BASE_URL + "ads.json";
    public static final String ADS_IMAGE_URL = BASE_URL + "ads/";
    public static final String TEMPLATE_URL = BASE_URL + "frames.json";
    public static final String FRAME_IMAGE_PATH = BASE_URL + "frames/";

    public static final String SAVED_FOLDER = "WomenSalwarPhotoSuit";
}
