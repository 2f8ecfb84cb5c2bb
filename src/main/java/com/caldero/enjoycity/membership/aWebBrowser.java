/*
 * Shows a fixed events web page in a WebView with JavaScript, DOM storage, zoom and script-opened
 * windows enabled, clearing the cache and history before loading. No user data affects the
 * address, and Back returns RESULT_OK to the caller.
 */
package com.caldero.enjoycity.membership;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class aWebBrowser extends AppCompatActivity {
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
        WV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        WV.getSettings().setDisplayZoomControls(true);
        WV.getSettings().setSupportZoom(true);
        WV.getSettings().setDomStorageEnabled(true);
        // Clearing the cache before loading makes each visit fetch the page afresh.
        WV.clearCache(true);
        WV.clearHistory();
        WV.loadUrl("http://events.example/");

    }


    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK, with an empty intent.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();

    }


}
