/*
 * Fragment that opens the index_booking.html page from the service base URL in a WebView, passing
 * the signed-in member's barcode, name and mobile number from the stored user record as query
 * parameters.
 */
package com.caldero.enjoycity.membership;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class f_AdvanceBooking extends Fragment {
    GlobalClass globalVariable;
    int _menuId = 0;

    /**
     * Needed so the framework can recreate the fragment; a recreated fragment keeps _menuId at 0.
     */
    public f_AdvanceBooking() {
    }

    public f_AdvanceBooking(int menuId) {
        this._menuId = menuId;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_f_browser, container, false);
        WebView Browser = view.findViewById(R.id.l_f_browser_WV);
        this.globalVariable = (GlobalClass) getActivity().getApplicationContext();
        Browser.getSettings().setJavaScriptEnabled(true);
        Browser.getSettings().setAppCacheEnabled(false);
        Browser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        String _urlStr = this.globalVariable.WSURL + "index_booking.html";
        // _curUserData must hold at least eleven pipe fields: field 10 is the barcode, field 4 the
        // name (encoded for the query string) and field 2 the mobile number.
        _urlStr = _urlStr + "?barcode=" + globalVariable._curUserData.split("\\|")[10];
        _urlStr += "&MemberName=" + Uri.encode(globalVariable._curUserData.split("\\|")[4]);
        _urlStr += "&MobileNo=" + globalVariable._curUserData.split("\\|")[2];

        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dateFormat = new SimpleDateFormat("YYYY-MM-dd");
        Date date = new Date();

        // The cache and history are cleared before loading, so the page is fetched fresh each time
        // the view is created.
        Browser.clearCache(true);
        Browser.clearHistory();

        Browser.loadUrl(_urlStr);

        return view;
    }
}
