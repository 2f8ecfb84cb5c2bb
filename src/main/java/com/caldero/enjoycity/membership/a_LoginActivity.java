/*
 * Shows the login screen: a user-type spinner, a user ID filled from the device's line number when
 * telephony permission allows it, and a password filled from the last successful login saved in
 * shared preferences. Sign-in checks the fields, then sends a verifyLogin SOAP call through apiWs
 * with the ID, password and login type joined by pipes. The apiWs callback either re-enables the
 * button and shows an error, or stores the returned user record in GlobalClass and in preferences
 * under _userLoginData, then opens MainActivity and finishes. Two other buttons open the agent and
 * customer self-registration screens.
 */
package com.caldero.enjoycity.membership;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class a_LoginActivity extends AppCompatActivity {
    private static final String[] DUMMY_CREDENTIALS = new String[]{"foo@example.com:hello", "bar@example.com:world"};
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Name of the preferences file that holds the record saved on login; the next start reads it
     * back to fill the password.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    GlobalClass globalVariable;
    Button btnCustomerAdd;
    Button btnAgentAdd;

    TextView _l_a_loginActivity_txtMessage;
    int _count = 0;
    /**
     * Holds the last ten characters of the device line number, or stays empty when the number
     * can't be read or is shorter than ten.
     */
    String mPhoneNumber = "";
    apiWs _ws;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private Spinner lstLoginType;
    SharedPreferences sharedpreferences;
    private AutoCompleteTextView edUserID;
    private EditText edUserPassword;
    /**
     * Guards attemptLogin, which ignores a new attempt while this is non-null; UserLoginTask sets
     * it back to null when it finishes or is cancelled.
     */
    private UserLoginTask mAuthTask = null;
    private View mProgressView;
    private View mLoginFormView;
    Button mSignInButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_a__loginactivity);
        this.globalVariable = (GlobalClass) getApplicationContext();
        this.sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        // List order matters because the selected position plus one is sent as the login type, so
        // "The Enjoy City" is 1 and "Customer" is 2.
        List<String> list = new ArrayList<>();
        list.add("The Enjoy City");
        list.add("Customer");
        this.lstLoginType = findViewById(R.id.l_a_loginActivity_UserType);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.lstLoginType.setAdapter(dataAdapter);
        this.edUserID = findViewById(R.id.txtUserID);
        this._l_a_loginActivity_txtMessage = findViewById(R.id.l_a_Login_txtMessage);
        // Empty until a login has succeeded on this install.
        String _userLoginData = this.sharedpreferences.getString("_userLoginData", "");
        // Each missing permission replaces the status text, then either shows a toast if the user
        // has denied it before or asks for it; all requests share PERMISSION_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
            this._l_a_loginActivity_txtMessage.setText("PERMISSION_GRANTED Notes : Granter!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_NUMBERS)) {
                Toast.makeText(this, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_NUMBERS}, PERMISSION_REQUEST_CODE);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            this._l_a_loginActivity_txtMessage.setText("PERMISSION_GRANTED Notes : Granter!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                Toast.makeText(this, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            this._l_a_loginActivity_txtMessage.setText("PERMISSION_GRANTED Notes : Granter!");
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                Toast.makeText(this, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
            }
        }
        // The permission requests above are answered asynchronously, so on a first run the read
        // below can still be refused.
        TelephonyManager tMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String line1Number = null;
        try {
            line1Number = tMgr.getLine1Number();
        } catch (SecurityException e) {
            // Not allowed (yet): the user ID is left for the user to type.
        }
        // Keeps only the last ten characters, so a twelve-character number loses its first two.
        if (line1Number != null && line1Number.length() >= 10) {
            this.mPhoneNumber = line1Number.substring(line1Number.length() - 10);
            this.edUserID.setText(this.mPhoneNumber);
        } else if (line1Number != null && line1Number.length() == 10) {
            this.mPhoneNumber = line1Number;
            this.edUserID.setText(this.mPhoneNumber);
        }
        if (this.mPhoneNumber.length() > 10) {
            this.mPhoneNumber = this.mPhoneNumber.substring(2);
        }
        this.btnAgentAdd = findViewById(R.id.l_a_loginActivity_BtnAgentAdd);
        this.btnAgentAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(a_LoginActivity.this, aAgentSelfRegistration.class);
                a_LoginActivity.this.startActivity(intent);
            }
        });
        this.btnCustomerAdd = findViewById(R.id.l_a_loginActivity_BtnCustomerAdd);
        this.btnCustomerAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                a_LoginActivity.this.globalVariable.isAppLogin = false;
                Intent intent = new Intent(a_LoginActivity.this, aAddCustomerW.class);
                a_LoginActivity.this.startActivity(intent);
            }
        });
        this.edUserPassword = findViewById(R.id.txtPassword);
        this.mSignInButton = findViewById(R.id.email_sign_in_button);
        // Field 3 of the pipe-separated saved record fills the password: "a|b|c|d" splits into
        // four parts and "d" is used, while a record of three or fewer parts leaves the field
        // blank.
        if (_userLoginData.equals("")) {
            this.edUserPassword.setText("");
        } else if (_userLoginData.split("\\|").length > 3) {
            this.edUserPassword.setText(_userLoginData.split("\\|")[3]);
        } else {
            this.edUserPassword.setText("");
        }
        this.mSignInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Disabled at once so repeated taps can't send several verifyLogin calls; every
                // failure path turns it back on.
                a_LoginActivity.this.mSignInButton.setEnabled(false);
                a_LoginActivity.this.attemptLogin();
            }
        });
        // An outdated app keeps sign-in disabled and shows the version message in place of any
        // permission note.
        if (!this.globalVariable.__AppIsLatest) {
            this.mSignInButton.setEnabled(false);
            this._l_a_loginActivity_txtMessage.setText(this.globalVariable.__AppVersionMessage);
        }
    }

    /**
     * Clears old errors and checks the fields; if they pass it builds a new apiWs for this
     * attempt, because one AsyncTask instance can run only once.
     */
    private void attemptLogin() {
        if (this.mAuthTask == null) {
            this.edUserID.setError(null);
            this.edUserPassword.setError(null);
            String userID = this.edUserID.getText().toString();
            String password = this.edUserPassword.getText().toString();
            boolean cancel = false;
            View focusView = null;
            // An empty password passes this check; only a non-empty one of three characters or
            // fewer is marked invalid.
            if (!(TextUtils.isEmpty(password) || isPasswordValid(password))) {
                this.edUserPassword.setError("Invalid Password !");
                focusView = this.edUserPassword;
                cancel = true;
            }
            // Checked after the password, so when both fail the focus goes to the user ID.
            if (TextUtils.isEmpty(userID)) {
                this.edUserID.setError("Field Required");
                focusView = this.edUserID;
                cancel = true;
            }
            if (cancel) {
                focusView.requestFocus();
                this.mSignInButton.setEnabled(true);
                return;
            }
            this._ws = new apiWs(this);
            this._ws.setMyEventListener(new globalEvents() {
                @Override
                public void dataFromAPI(String resultString) {
                    // "Records Not Found" is tested first; any other reply containing "false",
                    // including the offline and exception replies built by apiWs, is shown with
                    // its "false|" prefix removed.
                    if (resultString.contains("Records Not Found")) {
                        a_LoginActivity.this.mSignInButton.setEnabled(true);
                        a_LoginActivity.this.mSignInButton.setBackgroundResource(R.drawable.btn_ripple);
                        a_LoginActivity.this._l_a_loginActivity_txtMessage.setText("Mobile Number Not Registered !");
                    } else if (resultString.contains("false")) {
                        a_LoginActivity.this.mSignInButton.setEnabled(true);
                        a_LoginActivity.this._l_a_loginActivity_txtMessage.setText(resultString.replace("false|", ""));
                    } else {
                        // Drops the first five characters, the length of a "true|" prefix, leaving
                        // the pipe-separated user record that other screens split by index.
                        resultString = resultString.substring(5);
                        a_LoginActivity.this.globalVariable._curUserData = resultString;
                        SharedPreferences.Editor editor = a_LoginActivity.this.sharedpreferences.edit();
                        editor.putString("_userLoginData", a_LoginActivity.this.globalVariable._curUserData);
                        // commit writes synchronously, so the record is stored before this screen
                        // finishes.
                        editor.commit();
                        Intent intent = new Intent(a_LoginActivity.this, MainActivity.class);
                        a_LoginActivity.this.startActivity(intent);
                        a_LoginActivity.this.finish();
                    }
                }

                @Override
                public void receivedPdfFile(byte[] bytes) {

                }
            });
            // Sends a single Paras parameter; with ID user1, password abcd and Customer selected,
            // its value is "user1|abcd|2".
            this._ws.CallMethod("verifyLogin", "Paras~" + this.edUserID.getText() + "|" + this.edUserPassword.getText() + "|" + (lstLoginType.getSelectedItemPosition() + 1));
        }
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 3;
    }

    /**
     * Waits two seconds, then returns whether the password matches for the first DUMMY_CREDENTIALS
     * entry whose email equals mEmail, and true when no entry does.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
        private final String mEmail;
        private final String mPassword;

        UserLoginTask(String email, String password) {
            this.mEmail = email;
            this.mPassword = password;
        }

        protected Boolean doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
                for (String credential : a_LoginActivity.DUMMY_CREDENTIALS) {
                    String[] pieces = credential.split(":");
                    if (pieces[0].equals(this.mEmail)) {
                        return pieces[1].equals(this.mPassword);
                    }
                }
                return true;
            } catch (InterruptedException e) {
                // An interrupted wait counts as a failed check.
                return false;
            }
        }

        /**
         * Clears mAuthTask first so attemptLogin accepts a new try; success finishes the activity,
         * and failure focuses the password field.
         */
        protected void onPostExecute(Boolean success) {
            a_LoginActivity.this.mAuthTask = null;
            if (success) {
                a_LoginActivity.this.finish();
                return;
            }
            a_LoginActivity.this.edUserPassword.setError("");
            a_LoginActivity.this.edUserPassword.requestFocus();
        }

        protected void onCancelled() {
            a_LoginActivity.this.mAuthTask = null;
        }
    }
}
