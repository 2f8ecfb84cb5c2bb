/*
 * Shows a membership web page in a WebView, using frmMembership.html unless the constructor is
 * given another page name. The URL is the service base address from GlobalClass plus the page
 * name, with no query, and it is logged before loading. JavaScript is enabled, and the cache and
 * history are cleared first, so each view creation loads the page fresh.
 */
package com.caldero.enjoycity.membership;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class f_Membership extends Fragment {
    int _menuId = 0;
    String _webPage="frmMembership.html";
    GlobalClass globalVariable;
    public f_Membership() {
    }

    public f_Membership(String _webPage) {
        this._webPage=_webPage;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

         View rootView = inflater.inflate(R.layout.l_f_browser, container, false);
        final WebView webView=rootView.findViewById(R.id.l_f_browser_WV);
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // No user data is added to this URL, unlike the dashboard and change-password pages, which
        // append a query taken from the current-user string.
        String _url=globalVariable.WSURL+_webPage;
        Log.e("Membership",_url);
        SimpleDateFormat format=new SimpleDateFormat("MM");
        SimpleDateFormat sdf = new SimpleDateFormat("YYYY-MM-dd");
        Date date = new Date();
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(_url);
        return rootView;
    }
}
