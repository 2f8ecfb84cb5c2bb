/*
 * Shows a modal, untitled message dialog with a single OK button and reports the OK press to an
 * optional listener. Callers set the listener first, then call showDialog with an activity and the
 * message.
 */
package com.caldero.enjoycity.membership;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class myDialog {
    /**
     * Starts at 0 and becomes 1 once OK is pressed; this class never resets it.
     */
    public int selectedOpton=0;
    private MyDialogListener listener=null;

    public void setMyDialogListener(MyDialogListener lis){
        this.listener=lis;
    }

    public void showDialog(Activity activity, String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so the OK button is the way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.l_dialog);

        TextView text = dialog.findViewById(R.id.text_dialog);
        text.setText(msg);

        Button btnOk = dialog.findViewById(R.id.btn_dialogOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOpton=1;
                dialog.dismiss();
                // The dialog is dismissed even when no listener is set.
                if (listener != null) {
                    listener.onDialogResultOk("1");
                }
            }
        });
        dialog.show();


    }

    public interface MyDialogListener {
        void onDialogResultOk(String data);
        void onDialogResultCancel(String data);
    }


}
