/*
 * Shows the user's booking page in a WebView with JavaScript on, loading frmMyBooking.html under
 * the server base GlobalClass.WSURL with the user's barcode as the query.
 */
package com.caldero.enjoycity.membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class f_MyBooking extends Fragment {
    GlobalClass globalVariable;
    int _menuId = 0;
    /**
     * As with the other web fragments, the framework recreates this fragment with this
     * constructor, leaving _menuId at 0.
     */
    public f_MyBooking() {
    }

    public f_MyBooking(int menuId) {
        _menuId = menuId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.l_f_browser, container, false);
        WebView wv=v.findViewById(R.id.l_f_browser_WV);
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAppCacheEnabled(false);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Field 10 of the pipe-separated user record is appended unencoded as barcode; the record
        // needs at least eleven fields or the indexing throws.
        final String wsPath=  globalVariable.WSURL+ "frmMyBooking.html?barcode=" +globalVariable._curUserData.split("\\|")[10];
        DateFormat dfm=new SimpleDateFormat("MM");
        DateFormat df=new SimpleDateFormat("YYYY-MM-dd");
        Date dateObj=new Date();
        // Cache and back history are cleared before loading, so the page is fetched fresh and back
        // navigation starts from it.
        wv.clearCache(true);
        wv.clearHistory();
        wv.loadUrl(wsPath);

        return v;
    }
}
