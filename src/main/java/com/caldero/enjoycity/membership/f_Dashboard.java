/*
 * Loads a web page, named by the caller, into a WebView with JavaScript enabled and the cache and
 * history cleared. The current user's field 10 is passed as a barcode query parameter. The page
 * name is set only through the one-argument constructor.
 */
package com.caldero.enjoycity.membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class f_Dashboard extends Fragment {
    int _menuId = 0;
    String _webPage="";
    GlobalClass globalVariable;
    public f_Dashboard() {
    }

    public f_Dashboard(String _webPage) {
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
        String _url=globalVariable.WSURL+_webPage;
        // For a page "p.html", the URL becomes WSURL + "p.html?barcode=" + field 10 of the
        // pipe-separated user string. That string needs at least eleven fields.
        _url=_url+"?barcode="+globalVariable._curUserData.split("\\|")[10];
        SimpleDateFormat format=new SimpleDateFormat("MM");
        SimpleDateFormat sdf = new SimpleDateFormat("YYYY-MM-dd");
        Date date = new Date();
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(_url);
        return rootView;
    }
}
