package com.evlavo.commonapi.constant;

/**
 * Settings of the common API and the ad platform. Both servers are reached at the URL in the system
 * property "app.server.url" (default: the stand-in server on this machine, port 8089); the
 * stand-in server's start() points BASE_URL, AD_BASE_URL and the page URLs at itself.
 */
public class AppConfig {
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    public static String BASE_URL = System.getProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:8089/");
    /** The ad platform (RetrofitFactory). */
    public static String AD_BASE_URL = BASE_URL;

    /** Responses carry "data" in plain JSON; when true, "data" travels encrypted with DATA_DEC_KEY. */
    public static final boolean API_ENCRYPTION = false;
    public static final String DATA_DEC_KEY = "Rw7kDataKey20260";

    /** The app key, stored encrypted with APP_KEY_DEC_KEY; sent encrypted with APP_KEY_ENC_KEY. */
    public static final String APP_KEY = "1cjh8QPmU0j3CJsQRobxfGwTwOB1ek7QHRsMpSsiw6s=";
    public static final String APP_KEY_DEC_KEY = "Rw7kStoreKey2026";
    public static final String APP_KEY_ENC_KEY = "Rw7kHeaderKey026";

    public static String PRIVACY_POLICY_URL = BASE_URL + "h5/privacy-policy.html";
    public static String PERSONAL_LISTING_URL = BASE_URL + "h5/personal-listing.html";
    public static String TRIPARTITE_LISTING_URL = BASE_URL + "h5/tripartite-listing.html";

    /** Umeng analytics app key (placeholder: this build reports to no Umeng account). */
    public static final String UMengAppKey = "000000000000000000000000";
}
