package cdss.guide.cerebrovascular.config;

import java.util.Locale;

public class BackendConfig {

    // The system properties guide.url and guide.serverUrl point the app at another server.
    private static final String url = System.getProperty("guide.url", "http://203.0.113.10:8882");
    private static final String serverUrl = System.getProperty("guide.serverUrl", "http://203.0.113.20:30000");

    /**
     * Returns the server address
     * @return a String of server address
     */
    public static String getUrl() {
        return url;
    }

    /**
     * get the URL to fetch the document tree of the guideline
     * @return The URL to be used to fetch the document tree
     */
    public static String getDocumentsUrl() {
        return url + "/guide/tree";
    }

    public static String getDatabaseUrl(String version) {
        return serverUrl + "/guide/download?version=" + version;
    }

    /**
     * Returns the URL to search for sub keywords
     * @param key the specific key, the form is one word or multiple words separated with '+'
     * @return    the URL for the sub keywords of the given key
     * */
    public static String getSubKeywordsUrl(String key) {
        return url + "/guide/keylayers?keyword=" + key;
    }

    public static String getRecommendationsByKeywordUrl(String keyword, String itemName) {
        return url + "/guide/keylist?keyword=" + keyword + "&itemName=" + itemName;
    }

    /**
     * Returns the URL for the keyword list
     * */
    public static String getKeywordsUrl() {
        return url + "/guide/keywords";
    }

    /**
     * Returns the URL for searching page
     * */
    public static String getSearchUrl(String key) {
        return url + "/guide/search?key=" + key;
    }

    /**
     * Returns the path for searching page with pagination
     * */
    public static String getPageSearchUrl(String key, int pageNum, int pageSize) {
        return String.format(Locale.ENGLISH,"/guide/pagesrch?key=%s&pageNum=%d&pageSize=%d", key, pageNum, pageSize);
    }

    /**
     * Returns the URL for register
     * */
    public static String getRegisterUrl() {
        return serverUrl + "/user/reg";
    }

    public static String getUserFeedbackUrl() {
        return serverUrl + "/user/feedback";
    }

    /**
     * Returns the URL for getting sms captcha
     * */
    public static String getRequestTokenUrl(String mobile) {
        return serverUrl + "/sms/send?mobile=" + mobile;
    }

    /**
     * Returns the URL for validation code
     * */
    public static String getValidationUrl(String mobile, String code) {
        return serverUrl + "/sms/valid?" + "mobile=" + mobile + "&code=" + code;
    }

    /**
     * Returns the URL for checking if there is a new update for android app
     * */
    public static String getAppLatestVersionUrl() {
        return serverUrl + "/app/android-version";
    }

    public static String getGuideLatestVersionUrl() {
        return serverUrl + "/guide/version";
    }

    /**
     * Returns the URL for logging in
     * */
    public static String getLoginUrl() {
        return serverUrl + "/user/login";
    }

    /**
     * Returns the URL for resetting password
     * */
    public static String getResetPasswordUrl() {
        return serverUrl + "/user/reset-pswd";
    }


    /**
     * Returns the URL for getting captcha image
     * */
    public static String getCaptchaUrl(String mobile) {
        return serverUrl + "/kaptcha/get-kaptcha?mobile=" + mobile;
    }

    /**
     * Returns the URL for verifying captcha image
     * */
    public static String getCaptchaValidationUrl() {
        return serverUrl + "/kaptcha/valid-kaptcha";
    }

    /**
     * Returns the url for a forgotten password
     * @return The String of the url
     */
    public static String getForgetPasswordUrl() {
        return serverUrl + "/user/forget-pswd";
    }

    public static String getHomeItemListUrl() {
        return url + "/guide/indexlist";
    }
    /**
     *  Returns the url for getting recommendations
     * @return the url for getting recommendations
     */
    public static String getRecommendationsUrl() {
        return url + "/guide/doclist";
    }
}
