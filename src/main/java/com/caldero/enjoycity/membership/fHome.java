/*
 * Fragment that inflates the f_home layout and keeps a reference to the GlobalClass application
 * object; no other view setup happens here.
 */
package com.caldero.enjoycity.membership;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class fHome extends Fragment {
    GlobalClass globalVariable;
    ImageView imgBarcode;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_home, container, false);
        // The cast works only while the application object is a GlobalClass.
        this.globalVariable = (GlobalClass) getActivity().getApplicationContext();
        return view;
    }
}
