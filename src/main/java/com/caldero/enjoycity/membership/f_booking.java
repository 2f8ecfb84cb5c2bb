/*
 * Lets the user pick a date and check booking availability. Each button click creates a
 * web-service helper and registers a listener that shows any string result in a toast. It then
 * formats the picked date and sends it in the parameter string of a chk_BookingAvailable call.
 */
package com.caldero.enjoycity.membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class f_booking  extends Fragment {
    int _menuId;
    Button btnCheck;
    DatePicker dpCheck;
    apiWs _ws;
    GlobalClass globalVariable;

    public f_booking() {
    }

    public f_booking(int menuId) {
        _menuId=menuId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.l_f_booking, container, false);
        dpCheck=v.findViewById(R.id.l_f_booking_dtPicker);
        btnCheck=v.findViewById(R.id.l_f_booking_btnCheck);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new apiWs is made on every click. The listener is registered on it before
                // CallMethod is sent.
                _ws = new apiWs(getContext());
                // Only string results are handled; receivedPdfFile is left empty.
                _ws.setMyEventListener(new globalEvents() {
                    @Override
                    public void receivedPdfFile(byte[] pdfData) {

                    }

                    @Override
                    public void dataFromAPI(String result) {
                        Toast.makeText(getContext(),result,Toast.LENGTH_LONG).show();
                    }
                });
                String dateF=getCurrentDate();
                Toast.makeText(getContext(),dateF,Toast.LENGTH_LONG).show();
                // The parameter string is "Paras~" followed by fields joined with '|'. For
                // example, a picked date of "Y/3/5" sends "Paras~Y/3/5|0|10029".
                _ws.CallMethod("chk_BookingAvailable","Paras~"+dateF+"|0|10029");
            }

        });
        return v;
    }
    /**
     * Builds year/month/day with no zero padding. DatePicker months run 0 to 11, so month index 2
     * becomes 3, and day 5 gives "…/3/5".
     */
    public String getCurrentDate(){
        StringBuilder builder=new StringBuilder();
        builder.append(dpCheck.getYear()+"/");
        builder.append((dpCheck.getMonth()+1) + "/");//month is 0 based
        builder.append(dpCheck.getDayOfMonth());
        return builder.toString();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the application object to GlobalClass, which throws ClassCastException if the
        // application is of another class.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Shows "requestCode,resultCode" in a short toast; the returned Intent is not read.
        Toast.makeText(getContext(),requestCode+","+resultCode,Toast.LENGTH_SHORT).show();

    }
}
