/*
 * Process-wide session state kept on the Application object, which screens reach by casting
 * getApplicationContext() to this class. It holds the logged-in user's pipe-delimited record in
 * _curUserData, the app version, client and financial-year details and the service base URLs, and
 * turns the numeric user type into a role name.
 */
package com.caldero.enjoycity.membership;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GlobalClass extends Application {
    int appPermission = 0;

    int _UserType;

    String _curUserData = "";
    String __AppVersion = "";
    boolean __AppIsLatest = false;
    String __AppVersionMessage = "";

    int _isActivityOpenForResult = 0;
    boolean isAppLogin = true;

    String __SocietyRegNo;
    String __SocietySubName;
    String __SocietyName;
    String __SocietyAddress1;
    String __ClientCode = "";
    /**
     * _FinYear repeats the start and end years joined by an underscore, but it is a separate
     * initial value, so changing the years needs it updated too.
     */
    int _FinYearS = 2021;
    int _FinYearE = 2022;
    String _FinYear = "2021_2022";
    String __ClientEmail = "";
    String __ClientShortName = "";
    String __Paras;

    /**
     * Codes 1 to 5 map to role names, e.g. 4 gives Agent; any other value, including the default
     * 0, gives an empty string.
     */
    public String getMemberTypeName(){
        String s = "";
        if (_UserType == 1) {
            s = "SuperAdmin";
        } else if (_UserType == 2) {
           s = "Admin";
        } else if (_UserType == 3) {
            s = "Distributer";
        } else if (_UserType == 4) {
            s = "Agent";
        } else if (_UserType == 5) {
            s = "Customer";
        }
        return s;
    }

    public String getUserTypeName(){
        String s = "";
        if (_UserType == 1) {
            s = "SuperAdmin";
        } else if (_UserType == 2) {
            s = "Admin";
        } else if (_UserType == 3) {
            s = "Distributer";
        } else if (_UserType == 4) {
            s = "Agent";
        } else if (_UserType == 5) {
            s = "Customer";
        }
        return s;
    }

    /**
     * The system property membership.wsurl, when set, points the app at another service.
     */
    String WSURL_Live = System.getProperty("membership.wsurl", "https://www.membership-api.example/teclive/");
    String WSURL_Test = "https://www.membership-api.example/tecws/";
    /**
     * Starts empty; MainActivity prefixes it to page names for the bank-info link, so it must hold
     * a base URL ending in a slash by then.
     */
    String WSURL = "";

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
