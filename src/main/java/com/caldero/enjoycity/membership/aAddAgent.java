/*
 * Collects a new agent's name, mobile number, email and city, and creates the agent on the server
 * once an OTP dialog confirms the number and email. Save opens dialogOTP, and only its OK callback
 * calls saveAgent. saveAgent disables Save, sends a pipe-joined parameter string through apiWs and
 * shows the reply in myDialog. Fields 0 and 4 of the pipe-delimited _curUserData string in
 * GlobalClass go out with the form, so that string must hold at least five fields before Save is
 * used.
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

public class aAddAgent extends AppCompatActivity {
    GlobalClass globalVariable;
    Button btnSave;
    EditText edName;
    EditText edMobileNo;
    EditText edEmailId;
    EditText edCity;
    TextView txtMsg;
    String _distributerAutoID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_a_add_agent);
        globalVariable = (GlobalClass) getApplicationContext();
        txtMsg = findViewById(R.id.l_a_add_agent_txtMessage);
        btnSave = findViewById(R.id.l_a_add_agent_btnSave);
        // The field views are looked up after this listener is attached; that works because the
        // listener reads them only when clicked, after onCreate has finished.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtMsg.setText("");
                dialogOTP otpDialog = new dialogOTP();
                otpDialog.setMyDialogListener(new dialogOTP.MyDialogListener(){
                    @Override
                    public void onDialogResultOk(String Msg) {
                        saveAgent();

                    }
                    @Override
                    public void onDialogResultCancel(String Msg) {
                        txtMsg.setText("Mobile No/Email ID Verification Fail !");
                    }
                });
                // The typed mobile number and email go to the OTP dialog, and the form is sent
                // only from its OK callback, so a failed check leaves nothing saved.
                otpDialog.showDialog(aAddAgent.this, "OTP Verification", edMobileNo.getText().toString(), edEmailId.getText().toString());

            }
        });
        edName = findViewById(R.id.l_a_add_agent_edName);
        edMobileNo = findViewById(R.id.l_a_add_agent_edMobileNo);
        edEmailId = findViewById(R.id.l_a_add_agent_edEmailId);
        edCity = findViewById(R.id.l_a_add_agent_edCity);


    }

    /**
     * The reply arrives later in dataFromAPI. Save is disabled before the call and re-enabled only
     * from the result dialog's OK callback, which blocks a second submit while the request is
     * pending.
     */
    private void saveAgent() {
        apiWs _ws;
        _ws = new apiWs(getApplicationContext());
        _ws.setMyEventListener(new globalEvents() {
            public void dataFromAPI(String retStr) {
                myDialog mDialog = new myDialog();
                mDialog.setMyDialogListener(new myDialog.MyDialogListener(){
                    @Override
                    public void onDialogResultOk(String Msg) {
                        btnSave.setEnabled(true);
                        // Only a successful create empties the form; after a failure the typed
                        // values stay for correction.
                        if (retStr.startsWith("true|")) {
                            clearForm();
                        }
                    }
                    @Override
                    public void onDialogResultCancel(String Msg) {
                    }
                });
                // A reply starting with "true|" shows a fixed success text; any other reply is
                // shown with "false|" removed, e.g. "false|Mobile exists" shows "Mobile exists".
                mDialog.showDialog(aAddAgent.this, retStr.startsWith("true|") ? "Agent Created " : retStr.replace("false|", ""));

            }

            public void receivedPdfFile(byte[] f) {

            }
        });
        btnSave.setEnabled(false);
        // Splitting needs the escaped "\\|" because a bare | is regex alternation. Field 0 leads
        // and field 4 ends the string, e.g. user data "U|a|b|c|K" gives
        // "U|name|mobile|email|city|K".
        String _usrKey = globalVariable._curUserData.split("\\|")[4];
        String _addAgentParas= globalVariable._curUserData.split("\\|")[0] + "|"
                            + edName.getText() + "|"
                            + edMobileNo.getText() + "|"
                            + edEmailId.getText() + "|"
                            + edCity.getText() + "|"
                            + _usrKey
                            ;
        Log.e("addAgentParas",_addAgentParas);
        _ws.CallMethod("set_AddAgent", "Paras" + "~" + _addAgentParas);
    }

    private void clearForm() {
        btnSave.setEnabled(true);
        edName.setText("");
        edMobileNo.setText("");
        edEmailId.setText("");
        edCity.setText("");
    }


    /**
     * Reports RESULT_OK to the caller whether or not an agent was saved.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();

    }

}
