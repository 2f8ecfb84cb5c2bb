/*
 * Checks the sign-in screen. It covers the mobile number filled from the phone's line number and
 * the service's version check, which can keep sign-in disabled. It also covers a successful
 * sign-in that stores user data and refills the password on the next start, the messages shown for
 * refused sign-ins and invalid fields, and the two registration buttons.
 */
package com.caldero.enjoycity.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

public class SignInTest extends AppTest {
    static String message(a_LoginActivity login) {
        return ((TextView) login.findViewById(R.id.l_a_Login_txtMessage)).getText().toString();
    }

    static boolean signInEnabled(a_LoginActivity login) {
        return login.findViewById(R.id.email_sign_in_button).isEnabled();
    }

    @Test
    public void startOpensSignInWithThePhonesNumber() {
        a_LoginActivity login = openSignIn();
        // AppTest sets the line number to +919000000030, and the field shows it without the +91
        // prefix.
        assertEquals("9000000030", ((EditText) login.findViewById(R.id.txtUserID)).getText().toString());
        assertTrue(signInEnabled(login));
        assertEquals("", message(login));

        // With no line number, the next start leaves the field empty.
        shadowOf(app().getSystemService(TelephonyManager.class)).setLine1Number(null);
        assertEquals("", ((EditText) openSignIn().findViewById(R.id.txtUserID)).getText().toString());
    }

    @Test
    public void outdatedVersionShowsTheServicesMessageAndKeepsSignInDisabled() {
        // The service is shared by the whole class, so the version is restored in finally and
        // later tests still see the normal one.
        String current = service.appVersion;
        service.appVersion = "7.0";
        try {
            a_LoginActivity login = openSignIn();
            assertEquals("Please update the app to version 7.0", message(login));
            assertFalse(signInEnabled(login));
        } finally {
            service.appVersion = current;
        }
    }

    @Test
    public void signingInOpensMainAndTheNextStartRefillsThePassword() {
        signIn("9000000030", "agent30", 1);
        // The stored user record is pipe-joined and begins with the ID, the mobile number, the
        // password and the name.
        assertTrue(app()._curUserData.startsWith("30|4|9000000030|agent30|Kiran Patil|1|"));
        EditText password = openSignIn().findViewById(R.id.txtPassword);
        assertEquals("agent30", password.getText().toString());
    }

    @Test
    public void refusedSignInsShowWhyAndCanBeTriedAgain() {
        a_LoginActivity login = openSignIn();
        tryToSignIn(login, "9999999999", "secret", 1);
        // Each refusal shows the service's reason and leaves sign-in enabled for another try.
        assertEquals("Mobile Number Not Registered !", message(login));
        assertTrue(signInEnabled(login));

        tryToSignIn(login, "9000000030", "wrong1", 1);
        assertEquals("Invalid Password", message(login));
        assertTrue(signInEnabled(login));

        tryToSignIn(login, "9000000030", "agent30", 2);
        assertEquals("Not Registered As Customer", message(login));
        assertTrue(signInEnabled(login));
        // None of the three refusals starts another activity.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void invalidFieldsAreMarkedAndSignInCanBeTriedAgain() {
        a_LoginActivity login = openSignIn();
        tryToSignIn(login, "", "agent30", 1);
        // Field checks set errors on the fields themselves rather than in the message line. An
        // empty mobile gives "Field Required".
        assertEquals("Field Required", ((EditText) login.findViewById(R.id.txtUserID)).getError().toString());
        assertTrue(signInEnabled(login));

        tryToSignIn(login, "9000000030", "abc", 1);
        // This "Invalid Password !" is the field's own error, unlike the service's "Invalid
        // Password" in the message line.
        assertEquals("Invalid Password !", ((EditText) login.findViewById(R.id.txtPassword)).getError().toString());
        assertTrue(signInEnabled(login));
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void registrationPagesOpenFromSignIn() {
        a_LoginActivity login = openSignIn();
        login.findViewById(R.id.l_a_loginActivity_BtnAgentAdd).performClick();
        WebView agentPage = follow(login, aAgentSelfRegistration.class).findViewById(R.id.l_f_browser_WV);
        // Agent self-registration loads a fixed outside address, not one under ws.
        assertEquals("https://registration.example/frmaddagent.html", shadowOf(agentPage).getLastLoadedUrl());

        login.findViewById(R.id.l_a_loginActivity_BtnCustomerAdd).performClick();
        WebView customerPage = follow(login, aAddCustomerW.class).findViewById(R.id.l_f_browser_WV);
        // The customer page opened from sign-in loads from ws with its own Paras, because no
        // member is signed in yet.
        assertEquals(ws + "AddCustomer.html?Paras=2129|24|10|guest@mail.example",
                shadowOf(customerPage).getLastLoadedUrl());
    }
}
