/*
 * Collects a new distributor's name, mobile number, email and city, and creates the distributor on
 * the server after the OTP dialog confirms the number and email. Save opens dialogOTP, whose OK
 * callback runs saveDistributer. saveDistributer disables Save, sends the four fields with
 * set_AddDistributer and shows the reply in myDialog. Unlike the agent and customer forms, it
 * sends no data from the logged-in user.
 */
package com.caldero.enjoycity.membership;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class aAddDistributer extends AppCompatActivity {
    GlobalClass globalVariable;
    Button btnSave;
    Button btnTest;
    EditText edName;
    EditText edMobileNo;
    EditText edEmailId;
    EditText edCity;
    TextView txtMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_a_add_distributer);
        globalVariable = (GlobalClass) getApplicationContext();
        txtMsg = findViewById(R.id.l_a_add_distriuter_txtMessage);
        btnSave = findViewById(R.id.l_a_add_distriuter_btnSave);
        // The listener reads the field views only when clicked, so assigning them after this point
        // in onCreate is enough.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtMsg.setText("");
                dialogOTP otpDialog = new dialogOTP();
                otpDialog.setMyDialogListener(new dialogOTP.MyDialogListener(){
                    @Override
                    public void onDialogResultOk(String Msg) {
                        saveDistributer();

                    }
                    @Override
                    public void onDialogResultCancel(String Msg) {
                        txtMsg.setText("Mobile No/Email ID Verification Fail !");
                    }
                });
                // The form is sent only from the OTP dialog's OK callback; a failed check just
                // shows a message.
                otpDialog.showDialog(aAddDistributer.this, "OTP Verification", edMobileNo.getText().toString(), edEmailId.getText().toString());

            }
        });
        edName = findViewById(R.id.l_a_add_distriuter_edName);
        edMobileNo = findViewById(R.id.l_a_add_distriuter_edMobileNo);
        edEmailId = findViewById(R.id.l_a_add_distriuter_edEmailId);
        edCity = findViewById(R.id.l_a_add_distriuter_edCity);

    }

    /**
     * Save is disabled for the request and re-enabled only from the result dialog's OK callback.
     */
    private void saveDistributer() {
        apiWs _ws;
        _ws = new apiWs(getApplicationContext());
        _ws.setMyEventListener(new globalEvents() {
            public void dataFromAPI(String retStr) {
                // The raw reply is logged before it is shown, including any failure text.
                Log.e("addDistibuter : ", retStr);
                myDialog mDialog = new myDialog();
                mDialog.setMyDialogListener(new myDialog.MyDialogListener(){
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
                // A "true|" reply shows a fixed success text; anything else is shown with its
                // "false|" prefix removed.
                mDialog.showDialog(aAddDistributer.this, retStr.startsWith("true|") ? "Distributer Created " : retStr.replace("false|", ""));

            }

            public void receivedPdfFile(byte[] f) {

            }
        });
        btnSave.setEnabled(false);
        // Only the four form values are joined, in order name, mobile, email, city, e.g.
        // "Name|Mobile|Mail|City"; each value goes as typed, so the server can split them on the
        // pipes.
        String _addDistubuter = edName.getText() + "|"+
            edMobileNo.getText() + "|" + edEmailId.getText() + "|" + edCity.getText();
            Log.e("addDistubuterPara",_addDistubuter);
        _ws.CallMethod("set_AddDistributer", "Paras" + "~" +_addDistubuter) ;
    }

    private void clearForm() {
        // Called after a successful create, it empties the four fields and leaves Save enabled for
        // the next entry.
        btnSave.setEnabled(true);
        edName.setText("");
        edMobileNo.setText("");
        edEmailId.setText("");
        edCity.setText("");
    }


    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller whether or not a distributor was saved.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();

    }


}
