/*
 * Collects a new customer's details plus a chosen membership package, and creates the customer on
 * the server after OTP verification of the mobile number and email. onCreate first requests the
 * package list with get_MembershipList. Its reply fills the spinner and keeps the raw records in
 * _listData, whose indexes match the spinner positions. Save opens dialogOTP, whose OK callback
 * runs saveCustomer. saveCustomer sends user fields, the form text and the selected raw package
 * record with set_AddCustomer, then shows the reply in myDialog. The spinner and _listData are
 * assigned only when the package reply arrives, so saving relies on that reply having come first.
 */
package com.caldero.enjoycity.membership;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class aAddCustomer extends AppCompatActivity {
    GlobalClass globalVariable;
    Button btnSave;
    EditText edName;
    EditText edMobileNo;
    EditText edEmailId;
    EditText edCity;
    private Spinner lstPackages;
    String[] _listData;
    List<String> lstPackagesStr = new ArrayList<String>();
    TextView txtMsg;
    String _distributerAutoID;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_a_add_customer);
        globalVariable = (GlobalClass) getApplicationContext();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The package request starts before the views are looked up; its reply runs later and
        // finds the spinner itself.
        getPackageList();
        txtMsg = findViewById(R.id.l_a_add_customer_txtMessage);
        btnSave = findViewById(R.id.l_a_add_customer_btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtMsg.setText("");
                dialogOTP otpDialog = new dialogOTP();
                otpDialog.setMyDialogListener(new dialogOTP.MyDialogListener() {
                    @Override
                    public void onDialogResultOk(String Msg) {
                        saveCustomer();
                    }

                    @Override
                    public void onDialogResultCancel(String Msg) {
                        txtMsg.setText("Mobile No/Email ID Verification Fail !");
                    }
                });
                otpDialog.showDialog(aAddCustomer.this, "OTP Verification", edMobileNo.getText().toString(), edEmailId.getText().toString());
            }
        });
        edName = findViewById(R.id.l_a_add_customer_edName);
        edMobileNo = findViewById(R.id.l_a_add_customer_edMobileNo);
        edEmailId = findViewById(R.id.l_a_add_customer_edEmailId);
        edCity = findViewById(R.id.l_a_add_customer_edCity);
    }

    /**
     * The first five characters of the reply (the length of "true|") are dropped, the rest is
     * split into records on "~", and field 1 of each pipe-delimited record is listed. For example,
     * "true|1|Gold|x~2|Silver|y" lists Gold and Silver.
     */
    private void getPackageList() {

        apiWs _ws = new apiWs(getApplicationContext());
        _ws.setMyEventListener(new globalEvents() {
            public void dataFromAPI(String retStr) {
                String rRates = retStr.substring(5);
                _listData = rRates.split("~");
                for (int intI = 0; intI < _listData.length; intI++) {
                    // Item i of the spinner comes from record i, which keeps spinner positions and
                    // _listData indexes aligned for saveCustomer.
                    lstPackagesStr.add(_listData[intI].split("\\|")[1]);
                }
                lstPackages = findViewById(R.id.l_a_add_customer_spnPackage);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(aAddCustomer.this, android.R.layout.simple_spinner_item, lstPackagesStr);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                lstPackages.setAdapter(adapter);
                // Save is enabled here, once a package can be chosen.
                findViewById(R.id.l_a_add_customer_btnSave).setEnabled(true);
            }

            public void receivedPdfFile(byte[] f) {

            }
        });
        _ws.CallMethod("get_MembershipList", "Paras" + "~" + " ");

    }

    private void saveCustomer() {
        apiWs _ws;
        _ws = new apiWs(getApplicationContext());
        _ws.setMyEventListener(new globalEvents() {
            public void dataFromAPI(String retStr) {
                myDialog mDialog = new myDialog();
                mDialog.setMyDialogListener(new myDialog.MyDialogListener() {
                    @Override
                    public void onDialogResultOk(String Msg) {
                        btnSave.setEnabled(true);
                        if (retStr.startsWith("true|")) {
                            clearForm();
                        }
                    }

                    @Override
                    public void onDialogResultCancel(String Msg) {
                    }
                });
                // The reply is shown from its seventh character on. "false|Bad" shows "Bad", while
                // "true|" plus text loses one more character after the prefix.
                mDialog.showDialog(aAddCustomer.this, retStr.substring(6));

            }

            public void receivedPdfFile(byte[] f) {

            }
        });
        // Save stays disabled until the result dialog's OK callback re-enables it.
        btnSave.setEnabled(false);
        String _usrKey = globalVariable._curUserData.split("\\|")[4];
        // User fields 0 and 8 lead, then the form text, user field 4 and the whole raw package
        // record, which keeps its own pipes. For example: "U|D|name|mob|mail|city|K|2|Silver|y".
        String _addCustomerParas= globalVariable._curUserData.split("\\|")[0] + "|"
                + globalVariable._curUserData.split("\\|")[8] +"|"
                + edName.getText() + "|"
                + edMobileNo.getText() + "|"
                + edEmailId.getText() + "|"
                + edCity.getText() + "|"
                + _usrKey+ "|"
                + _listData[lstPackages.getSelectedItemPosition()];
        _ws.CallMethod("set_AddCustomer", "Paras" + "~" + _addCustomerParas);
    }

    private void clearForm() {
        btnSave.setEnabled(true);
        edName.setText("");
        edMobileNo.setText("");
        edEmailId.setText("");
        edCity.setText("");
    }


    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whether or not a customer was saved.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();

    }

}
