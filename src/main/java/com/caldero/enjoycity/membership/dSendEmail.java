/*
 * Shows a modal dialog that sums up one pipe-separated row and, on OK, sends that row with the
 * client and society details from GlobalClass to a server method that the caller names in
 * MethodName. The reply from apiWs replaces the dialog text and leaves the dialog open; only
 * Cancel dismisses it and reports to the MyDialogListener.
 */
package com.caldero.enjoycity.membership;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class dSendEmail {
    TextView txtMessage;
    GlobalClass globalVariable;
    String rowData = "";

    /**
     * Set to 1 when the user cancels.
     */
    public int selectedOpton = 0;
    /**
     * Must be set before OK is pressed, because it names the SOAP method that CallMethod invokes.
     */
    public String MethodName;

    /**
     * Must be set before the dialog can be cancelled, because the Cancel handler calls it without
     * a null check.
     */
    private MyDialogListener listener = null;

    public interface MyDialogListener {
        void onDialogResultOk(String str);

        void onDialogResultCancel(String str);
    }

    public void setMyDialogListener(MyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * _rowData needs at least thirteen pipe fields: fields 1, 3 and 4 fill the summary and field
     * 12 is sent separately.
     */
    public void showDialog(final Activity activity, String _rowData) {
        this.rowData = _rowData;
        this.globalVariable = (GlobalClass) activity.getApplicationContext();
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps are ignored and the buttons are the
        // only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.l_d_sendemail);
        this.txtMessage = dialog.findViewById(R.id.text_dialog);
        // For a row "r0|d|r2|Title|50|..." the text reads "Title", then "Date : d" and "Amount :
        // 50".
        this.txtMessage.setText(this.rowData.split("\\|")[3] + "\nDate : " + this.rowData.split("\\|")[1] + "\nAmount : " + this.rowData.split("\\|")[4]);
        dialog.findViewById(R.id.btn_dialogOk).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                apiWs objSendEmail = new apiWs(activity.getBaseContext());
                objSendEmail.setMyEventListener(new globalEvents() {
                    public void dataFromAPI(String resultString) {
                        dSendEmail.this.txtMessage.setText(resultString);
                        if (resultString.startsWith("true|")) {
                        }
                    }

                    @Override
                    public void receivedPdfFile(byte[] bytes) {

                    }
                });
                String societyRegNo = dSendEmail.this.globalVariable.__SocietyRegNo;
                String societyAddress1 = dSendEmail.this.globalVariable.__SocietyAddress1;
                String societyName = dSendEmail.this.globalVariable.__SocietyName;
                String subSocietyName = dSendEmail.this.globalVariable.__SocietySubName;
                String clientCode = dSendEmail.this.globalVariable.__ClientCode;
                String clientEmail = dSendEmail.this.globalVariable.__ClientEmail;
                String ClientShortName = dSendEmail.this.globalVariable.__ClientShortName;
                // The payload lists clientCode, finance year, society name, address, registration
                // number, sub-name and row field 12, then the whole row with its own pipes, then
                // the client email and short name, each after a "#".
                objSendEmail.CallMethod(dSendEmail.this.MethodName, "Paras~" + clientCode + "|" + dSendEmail.this.globalVariable._FinYear + "|" + societyName + "|" + societyAddress1 + "|" + societyRegNo + "|" + subSocietyName + "|" + dSendEmail.this.rowData.split("\\|")[12] + "|" + dSendEmail.this.rowData + "|#" + clientEmail + "#" + ClientShortName);
            }
        });
        dialog.findViewById(R.id.btn_dialogCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dSendEmail.this.selectedOpton = 1;
                // Dismissed before the listener runs, so the listener sees the dialog already
                // closed.
                dialog.dismiss();
                dSendEmail.this.listener.onDialogResultCancel("1");
            }
        });
        dialog.show();
    }
}
