/*
 * Shows the change-password web page for the current user in a WebView. JavaScript is enabled, and
 * the cache and history are cleared before loading. The URL is the service base address from
 * GlobalClass, then the page name, then a Paras query made of the user's code and role from the
 * pipe-separated current-user string.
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

public class f_ChangePassword extends Fragment {

    int _menuId = 0;
    GlobalClass globalVariable;

    public f_ChangePassword() {
    }

    public f_ChangePassword(int _menuId) {
        this._menuId = _menuId;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.l_f_browser, container, false);
        final WebView webView=rootView.findViewById(R.id.l_f_browser_WV);
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String _userRole=globalVariable._curUserData.split("\\|")[1];
        // Here the code comes from field 2 and the role from field 1, joined with a pipe. For
        // example, a user string "a|4|X9" gives the query "?Paras=X9|4".
        String _userCode=globalVariable._curUserData.split("\\|")[2];
        String _url=globalVariable.WSURL+"frmChangePassword.html";
        _url=_url+"?Paras="+_userCode+"|"+_userRole;
        SimpleDateFormat format=new SimpleDateFormat("MM");
        SimpleDateFormat sdf = new SimpleDateFormat("YYYY-MM-dd");
        Date date = new Date();

        // Clearing the cache and history makes each view creation fetch the page fresh and start
        // with no back history.
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(_url);
        return rootView;
    }
}
