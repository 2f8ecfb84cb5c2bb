/*
 * Shows a modal dialog where the user asks for one-time codes for a mobile number and an email
 * address and then types both back. sendOtp calls sendOtpToEmailMobile through apiWs, stores the
 * two codes from the reply and starts a 120-second Reminder that keeps the send button disabled
 * while a countdown updates. Verify compares both inputs with the stored codes and, only when both
 * match, reports success to the MyDialogListener, dismisses the dialog and stops the timer; Cancel
 * stops any timer and reports cancellation.
 */
package com.caldero.enjoycity.membership;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class dialogOTP {
    TextView txtTimer;
    Button btnSendOtp;
    EditText edEmailId;
    EditText edMobileNo;

    /**
     * Set to 1 only after both codes match.
     */
    public int selectedOpton = 0;
    String _EmailId;
    String _MobileNo;
    /**
     * Null until a send succeeds, so Verify fails with the email message before any code arrives.
     */
    String lastOtp_Email;
    String lastOtp_Mobile = "1234";
    /**
     * Each sendOtp call creates a new one; it is null before the first call, which is why Cancel
     * checks it.
     */
    Reminder rm;
    TextView txtMsg;
    Activity myActivity;

    /**
     * Must be set before Verify succeeds or Cancel is pressed, because both call it without a null
     * check.
     */
    private MyDialogListener listener = null;

    public interface MyDialogListener {
        void onDialogResultOk(String str);

        void onDialogResultCancel(String str);
    }

    public void setMyDialogListener(MyDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog(Activity activity, String myString, String MobileNo, String EmailId) {
        this.myActivity = activity;
        this._MobileNo = MobileNo;
        this._EmailId = EmailId;
        final Dialog dialog = new Dialog(this.myActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.l_dialog_otp);
        this.edEmailId = dialog.findViewById(R.id.l_dialog_edOtpEmail);
        this.edMobileNo = dialog.findViewById(R.id.l_dialog_edOtpMobile);
        // The number and address are shown as hints rather than text, so both fields start empty
        // for the codes.
        this.edMobileNo.setHint("(OTP)" + this._MobileNo);
        this.edEmailId.setHint("(OTP)" + this._EmailId);
        this.txtTimer = dialog.findViewById(R.id.l_dialog_txtTimer);
        this.btnSendOtp = dialog.findViewById(R.id.l_a_dialog_btnOtpSend);
        this.btnSendOtp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogOTP.this.sendOtp();
            }
        });
        dialog.findViewById(R.id.l_dialog_btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialogOTP.this.rm != null) {
                    dialogOTP.this.rm.stopTimer();
                }
                dialogOTP.this.listener.onDialogResultCancel("0");
                dialog.dismiss();
            }
        });
        Button btnMyContinue = dialog.findViewById(R.id.l_dialog_btnOtpVerify);
        this.txtMsg = dialog.findViewById(R.id.l_dialog_txtMessage);
        btnMyContinue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows one mismatch message, email first; the check below repeats both
                // comparisons to decide success.
                if (!dialogOTP.this.edEmailId.getText().toString().equals(dialogOTP.this.lastOtp_Email)) {
                    dialogOTP.this.txtMsg.setText("Email OTP Not Match !");
                } else if (!dialogOTP.this.edMobileNo.getText().toString().equals(dialogOTP.this.lastOtp_Mobile)) {
                    dialogOTP.this.txtMsg.setText("Mobile OTP Not Match !");
                }
                if (dialogOTP.this.edEmailId.getText().toString().equals(dialogOTP.this.lastOtp_Email) && dialogOTP.this.edMobileNo.getText().toString().equals(dialogOTP.this.lastOtp_Mobile)) {
                    dialogOTP.this.selectedOpton = 1;
                    dialogOTP.this.listener.onDialogResultOk("1");
                    dialog.dismiss();
                    // rm is non-null here, because a match needs lastOtp_Email to be set, and that
                    // happens only in the sendOtp callback after rm is created.
                    dialogOTP.this.rm.stopTimer();
                }
            }
        });
        dialog.show();
    }

    private void sendOtp() {
        // Stays disabled until the send fails or the 120-second timer finishes, which limits how
        // often codes can be requested.
        this.btnSendOtp.setEnabled(false);
        this.rm = new Reminder();
        this.rm.setReminderListener(new Reminder.ReminderListener() {
            // Reminder callbacks are posted to the UI thread with runOnUiThread before they touch
            // any views.
            public void onEverySecond(final int totalInSeconds, final int remainingSeconds) {
                dialogOTP.this.myActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        dialogOTP.this.txtTimer.setText("Second : " + totalInSeconds + ", " + remainingSeconds);
                    }
                });
            }

            public void onTaskTimeFinished() {
                dialogOTP.this.myActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        dialogOTP.this.btnSendOtp.setEnabled(true);
                    }
                });
            }
        });
        apiWs wsSendOtp = new apiWs(this.myActivity.getApplicationContext());
        wsSendOtp.setMyEventListener(new globalEvents() {
            @Override
            public void dataFromAPI(String resultString) {
                // A reply of "true|E|M" becomes "E|M", where field 0 is the email code and field 1
                // the mobile code.
                if (resultString.startsWith("true|")) {
                    resultString = resultString.replace("true|", "");
                    dialogOTP.this.lastOtp_Mobile = resultString.split("\\|")[1];
                    dialogOTP.this.lastOtp_Email = resultString.split("\\|")[0];
                    // The countdown starts only after a successful send; a failed send turns the
                    // button back on right away instead.
                    dialogOTP.this.rm.startTimer(120);
                } else {
                    dialogOTP.this.btnSendOtp.setEnabled(true);
                }
            }

            @Override
            public void receivedPdfFile(byte[] bytes) {

            }
        });
        // Sends one parameter: the mobile number and the email joined by a pipe.
        wsSendOtp.CallMethod("sendOtpToEmailMobile", "Paras~" + (this._MobileNo + "|" + this._EmailId));
    }
}
