/*
 * Opens the server's distributor sign-up page in a WebView, passing field 0 of the logged-in
 * user's pipe-delimited data as Paras. Unlike the customer page, it enables only JavaScript, and
 * it clears cache and history before loading.
 */
package com.caldero.enjoycity.membership;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class aAddDistributorW extends AppCompatActivity {
    GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_f_browser);
        globalVariable = (GlobalClass) getApplicationContext();
        Intent iin= getIntent();
        String passedString = iin.getStringExtra("_Paras");
        WebView WV = findViewById(R.id.l_f_browser_WV);
        WV.getSettings().setJavaScriptEnabled(true);
        WV.getSettings().setAppCacheEnabled(false);
        WV.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        WV.getSettings().setDisplayZoomControls(false);
        WV.getSettings().setSupportZoom(false);
        WV.getSettings().setDomStorageEnabled(false);
        // There is no login check here, so _curUserData must already be set when this screen
        // opens.
        String _uID = globalVariable._curUserData.split("\\|")[0];
        String _url= globalVariable.WSURL + "frmAddDistributor.html?Paras=" + _uID;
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
