/*
 * Loads the main web page at GlobalClass.WSURL in a WebView with JavaScript on. The query string
 * is built from the user's barcode, name and mobile number in the pipe-separated user record, and
 * cache and history are cleared before loading.
 */
package com.caldero.enjoycity.membership;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class f_WebBrowser extends Fragment {
    GlobalClass globalVariable;
    int _menuId=0;
    public f_WebBrowser() {}
    public f_WebBrowser(int menuId) {_menuId=menuId;}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.l_f_browser, container, false);
        WebView wv=v.findViewById(R.id.l_f_browser_WV);
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setAppCacheEnabled(false);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Field 10 is appended unencoded, so the record needs at least eleven fields.
        final String wsPath=  globalVariable.WSURL+ "?barcode=" +globalVariable._curUserData.split("\\|")[10];
        // Only the name goes through Uri.encode, so a name with a space, such as "A B", is sent as
        // "A%20B".
        final String wsPath1=wsPath + "&MemberName=" +Uri.encode(globalVariable._curUserData.split("\\|")[4]);
        // The final URL carries barcode, name (field 4, URL-encoded) and mobile (field 2).
        final String wsPath2=wsPath1 + "&MobileNo=" + globalVariable._curUserData.split("\\|")[2];
        DateFormat dfm=new SimpleDateFormat("MM");
        DateFormat df=new SimpleDateFormat("YYYY-MM-dd");
        Date dateObj=new Date();
        wv.clearCache(true);
        wv.clearHistory();
        wv.loadUrl(wsPath2);
        return v;
    }
}
