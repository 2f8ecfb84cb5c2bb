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

public class  f_MyBankInfo extends Fragment {
    GlobalClass globalVariable;
    int _menuId=0;
    /**
     * The framework recreates the fragment with this constructor, leaving _menuId at 0.
     */
    public f_MyBankInfo() {}
    public f_MyBankInfo(int menuId) {_menuId=menuId;}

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
        // Field 1 is the role and field 2 the code, as on the change-password page; the record
        // needs at least three pipe-separated fields.
        String _userRole= globalVariable._curUserData.split("\\|")[1];
        String _userCode=globalVariable._curUserData.split("\\|")[2];
        // The code and role go into one Paras value joined by a literal pipe, e.g. "9800000001|3",
        // and are URL-encoded.
        final String wsPath=  globalVariable.WSURL+ "frmMyBankInfo.html?Paras=" +Uri.encode(_userCode + "|" +_userRole, "|");
        DateFormat dfm=new SimpleDateFormat("MM");
        DateFormat df=new SimpleDateFormat("YYYY-MM-dd");
        Date dateObj=new Date();
        // Clearing the cache and history before loading makes every visit fetch the page afresh,
        // with no back-navigation into earlier pages.
        wv.clearCache(true);
        wv.clearHistory();
        wv.getSettings().setAllowFileAccess(true);
        wv.loadUrl(wsPath);
        return v;
    }

}
