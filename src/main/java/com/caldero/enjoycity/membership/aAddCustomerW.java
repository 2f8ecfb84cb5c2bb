/*
 * Shows the customer sign-up web page from the server base URL in a WebView, passing user
 * identifiers in the query string. When a user is logged in, fields 0, 8, 11 and 6 of the
 * pipe-delimited user string are sent; otherwise fixed values are used. JavaScript, DOM storage,
 * zoom and script-opened windows are enabled, and the cache and history are cleared before
 * loading.
 */
package com.caldero.enjoycity.membership;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class aAddCustomerW extends AppCompatActivity {
    GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_f_browser);
        globalVariable = (GlobalClass) getApplicationContext();
        Intent iin = getIntent();
        String passedString = iin.getStringExtra("_Paras");
        WebView WV = findViewById(R.id.l_f_browser_WV);
        WV.getSettings().setJavaScriptEnabled(true);
        WV.getSettings().setAppCacheEnabled(false);
        WV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        WV.getSettings().setDisplayZoomControls(true);
        WV.getSettings().setSupportZoom(true);
        WV.getSettings().setDomStorageEnabled(true);
        String _uID;
        String _dID;
        String _gID;
        String _email;
        // With isAppLogin true, the user string must hold at least twelve fields, since field 11
        // is read.
        if (globalVariable.isAppLogin) {
            _uID = globalVariable._curUserData.split("\\|")[0];
            _dID = globalVariable._curUserData.split("\\|")[8];
            _gID = globalVariable._curUserData.split("\\|")[11];
            _email = globalVariable._curUserData.split("\\|")[6];
        } else {
            // fallback values used when no user is logged in
            _uID = "2129";
            _dID = "24";
            _gID = "10";
            _email = "guest@mail.example";

        }

        // The four values are joined with pipes into the single Paras query value, e.g. "U|D|G|E",
        // after WSURL and the page name.
        String _url = globalVariable.WSURL + "AddCustomer.html?Paras=" + _uID + "|" + _dID + "|" + _gID + "|" + _email;
        WV.clearCache(true);
        WV.clearHistory();
        WV.loadUrl(_url);

    }


    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller on leaving the page.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();

    }

}
