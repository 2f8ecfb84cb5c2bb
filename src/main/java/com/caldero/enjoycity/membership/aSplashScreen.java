/*
 * Startup screen that picks the test or live server from the installed version code and asks the
 * server whether the app version is current. It records the answer in GlobalClass and then opens
 * the login screen. The request is sent at the end of onCreate, and only its reply moves on to
 * a_LoginActivity, so __AppIsLatest and __AppVersionMessage are set before login starts. A helper
 * for requesting the read-phone-numbers permission, with its result handler, is also here.
 */
package com.caldero.enjoycity.membership;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class aSplashScreen extends Activity {
    GlobalClass globalVariable;
    private static int SPLASH_TIME_OUT = 5000;
    apiWs _ws;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_a_splash_screen);
        globalVariable = (GlobalClass) getApplicationContext();
        _ws = new apiWs( aSplashScreen.this);
        _ws.setMyEventListener(new globalEvents() {
            @Override
            public void dataFromAPI(String retStr) {
                Log.e("Version Check",retStr);
                // Any reply not starting with "true|" counts as out of date, and the trimmed reply
                // is kept as the message for later display.
                if  (retStr.startsWith("true|")) {
                    globalVariable.__AppIsLatest = true;
                }else{
                    globalVariable.__AppIsLatest = false;
                    globalVariable.__AppVersionMessage= retStr.trim();
                }
                Intent homeIntent = new Intent(aSplashScreen.this, a_LoginActivity.class);
                startActivity(homeIntent);
                // Finishing removes the splash from the back stack, so Back from login does not
                // return here.
                finish();
            }

            @Override
            public void receivedPdfFile(byte[] fileBytes) {

            }
        });
        try {
            PackageInfo pInfo = null;
            pInfo = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
            globalVariable.__AppVersion = pInfo.versionName;
            int ver = pInfo.versionCode;
            // Version codes above 100 select the test server and the rest select live, e.g. 101
            // goes to test and 100 to live.
            if (ver>100){
                //Test
                globalVariable.WSURL = globalVariable.WSURL_Test;
            }else{
                //Live
                globalVariable.WSURL = globalVariable.WSURL_Live;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If package info cannot be read, WSURL and __AppVersion keep their earlier values and
            // the version check still runs.
            e.printStackTrace();
        }
        // The version name, not the numeric code, is sent as MyAppVersion.
        _ws.CallMethod("verifyMobileAppVersion", "MyAppVersion" + "~" + globalVariable.__AppVersion);

    }

    void requestPermission() {
        // The request is made only while the permission is denied, using request code 101 to match
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(aSplashScreen.this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_DENIED) {
            //Permission has not been granted. Therefore prompt the user to grant permissions
            String[] PERMISSIONS = {Manifest.permission.READ_PHONE_NUMBERS};
            ActivityCompat.requestPermissions(this, PERMISSIONS, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An empty result array, as Android gives for an interrupted request, is treated as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Read Phone Number Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Read Phone Number Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
