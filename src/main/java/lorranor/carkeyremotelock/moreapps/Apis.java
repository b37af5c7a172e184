/*
 * Static, mutable globals: a service base URL, identifier and key strings, a shared list of
 * MoreHolder entries, and two more strings.
 */
package lorranor.carkeyremotelock.moreapps;

import java.util.ArrayList;

public class Apis {

    public static String Host = "http://apps.example/diversity/service/app_link/";


    public static String GLOB_ID = "YOUR_GLOB_ID";
    public static String DEVICE_ID = "";
    public static String APIKEY = "YOUR_API_KEY";

    /**
     * One list shared by all callers; it starts empty.
     */
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
}
