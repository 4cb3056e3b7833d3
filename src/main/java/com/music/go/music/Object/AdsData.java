/*
 * Gson maps JSON keys to fields by name, so these field names must match the server's keys.
 */
package com.music.go.music.Object;

import java.util.ArrayList;

/**
 * The promoted-apps server's answer, read by Gson.
 */
public class AdsData {
    public ArrayList<App> adsList;

    public static class App {
        public String app_id;
        public String app_package_name;
        public String app_name;
        public String app_icon;
    }
}
