package com.caldero.enjoycity.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

public class SignInTest extends AppTest {
    @Test
    public void startOpensSignInWithThePhonesNumber() {
        a_LoginActivity login = openSignIn();
        assertEquals("9000000030", ((EditText) login.findViewById(R.id.txtUserID)).getText().toString());
        assertTrue(login.findViewById(R.id.email_sign_in_button).isEnabled());
        assertEquals("", ((TextView) login.findViewById(R.id.l_a_Login_txtMessage)).getText().toString());
    }
}
