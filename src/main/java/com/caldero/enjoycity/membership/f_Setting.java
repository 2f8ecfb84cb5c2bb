/*
 * Shows the settings screen by inflating the preference hierarchy from the f_setting XML resource.
 */
package com.caldero.enjoycity.membership;

import android.os.Bundle;
import android.widget.GridView;

import androidx.preference.PreferenceFragmentCompat;

import java.util.ArrayList;

public class f_Setting extends PreferenceFragmentCompat {
    GridView myGrid;
    apiWs _ws;
    GlobalClass globalVariable;
    ArrayList<String> arrayOfMenu = new ArrayList<String>();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // When rootKey is non-null, the PreferenceScreen with that key is shown as the root.
        setPreferencesFromResource(R.xml.f_setting, rootKey);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
