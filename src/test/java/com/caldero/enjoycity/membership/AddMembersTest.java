/*
 * Drives the agent, customer and distributor add forms end to end against the test web service,
 * through the OTP dialog that every save opens. Each add runs the same steps in order: tap save,
 * take the newest dialog, tap send while capturing the service's console to read the email and
 * mobile codes, type the codes, then tap verify. The outcome is checked in the result dialog, the
 * form or a list. Helpers rely on AppTest state: settle() drains the paused background executor,
 * follow() records the last started controller, and ShadowDialog only reports the newest dialog,
 * so each step must finish before the next lookup. One test drives Reminder's countdown directly.
 */
package com.caldero.enjoycity.membership;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddMembersTest extends AppTest {
    /**
     * Casts the view to TextView, so an id that names another kind of view throws
     * ClassCastException.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Fills a form's fields: id, value, id, value... */
    static void fill(Activity form, Object... idsAndValues) {
        // Reads the arguments two at a time, an Integer id and then a String value. An odd count
        // throws ArrayIndexOutOfBoundsException on the last id. For example, fill(form, idA, "x",
        // idB, "y") sets two fields.
        for (int i = 0; i < idsAndValues.length; i += 2) {
            ((EditText) form.findViewById((Integer) idsAndValues[i])).setText((String) idsAndValues[i + 1]);
        }
    }

    /** Taps a button and gives what the service printed on its console meanwhile. */
    String printedOnTap(Dialog dialog, int button) {
        // Keeps the real console so the finally block can restore it even when the click or
        // settle() throws. Otherwise later output would go into a buffer that nothing reads.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer at once, so nothing is still unwritten
        // when toString() runs.
        System.setOut(new PrintStream(printed, true));
        try {
            dialog.findViewById(button).performClick();
            // The service call runs on the paused background executor, so nothing is printed until
            // settle() runs it.
            settle();
        } finally {
            System.setOut(console);
        }
        return printed.toString();
    }

    /** Saves the form, sends the OTPs and gives the dialog and the codes [email, mobile] printed. */
    Object[] saveAndSendOtp(Activity form, int save) {
        // The save tap shows the OTP dialog, and getLatestDialog() must run right after it, before
        // any other dialog appears.
        form.findViewById(save).performClick();
        Dialog otp = ShadowDialog.getLatestDialog();
        // Group 1 is the digit run after the email address and group 2 the one after the mobile
        // number. For a printed line "OTP to email a@b: 1234, to mobile 9000000050: 5678", group 1
        // is 1234 and group 2 is 5678.
        Matcher codes = Pattern.compile("OTP to email \\S+: (\\d+), to mobile \\S+: (\\d+)")
                .matcher(printedOnTap(otp, R.id.l_a_dialog_btnOtpSend));
        // Fails the test when the send tap printed no such line, so group() below never runs
        // without a match.
        assertTrue(codes.find());
        // Callers read this array as sent[0] for the dialog, sent[1] for the email code and
        // sent[2] for the mobile code.
        return new Object[]{otp, codes.group(1), codes.group(2)};
    }

    /**
     * Only fills the two code fields. Checking the codes still needs a tap on the verify button.
     */
    static void enterCodes(Dialog otp, String email, String mobile) {
        ((EditText) otp.findViewById(R.id.l_dialog_edOtpEmail)).setText(email);
        ((EditText) otp.findViewById(R.id.l_dialog_edOtpMobile)).setText(mobile);
    }

    /**
     * Adds an agent through the distributor's agent list and checks that the list shows the new
     * agent after returning.
     */
    @Test
    public void anAddedAgentShowsInTheAgentsListOnReturn() throws Exception {
        MainActivity main = signIn("9000000020", "dist20", 1);
        // Captured before follow() below, because follow() replaces started with the form's
        // controller.
        ActivityController<?> mainScreen = started;
        ListFragment agents = (ListFragment) open(main, 2);
        agents.getView().findViewById(R.id.l_f_Agent_btnAdd).performClick();
        aAddAgent form = follow(main, aAddAgent.class);
        fill(form, R.id.l_a_add_agent_edName, "Ravi Kumar", R.id.l_a_add_agent_edMobileNo, "9000000050",
                R.id.l_a_add_agent_edEmailId, "ravi@mail.example", R.id.l_a_add_agent_edCity, "Thane");
        Object[] sent = saveAndSendOtp(form, R.id.l_a_add_agent_btnSave);
        Dialog otp = (Dialog) sent[0];
        // The mobile code field's hint carries the number typed into the form.
        assertEquals("(OTP)9000000050", ((EditText) otp.findViewById(R.id.l_dialog_edOtpMobile)).getHint().toString());

        // The countdown ticks on its own thread in real time. The loop therefore polls for up to 5
        // seconds, sleeping and idling the main looper so that posted timer updates reach the
        // dialog, and stops at the first non-empty timer text.
        for (long end = System.currentTimeMillis() + 5000; text(otp, R.id.l_dialog_txtTimer).isEmpty()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // The first tick reports second 1 with 119 seconds left, so 1 + 119 = 120 seconds in all.
        assertEquals("Second : 1, 119", text(otp, R.id.l_dialog_txtTimer));

        enterCodes(otp, (String) sent[1], (String) sent[2]);
        otp.findViewById(R.id.l_dialog_btnOtpVerify).performClick();
        settle();
        // Matching codes close the dialog, and the confirmation is a new dialog.
        assertFalse(otp.isShowing());
        assertEquals("Agent Created ", text(ShadowDialog.getLatestDialog(), R.id.text_dialog));

        // Leaves the form, then replays the main screen's return path (pause, stop, restart,
        // resume), which is where the agent list reloads.
        form.onBackPressed();
        mainScreen.pause().stop().restart().resume();
        settle();
        // texts() joins a row's non-empty TextViews with ", ". The new agent has 0 customers.
        assertTrue(shown(agents).contains(
                "Ravi Kumar, No Of Customers : 0, Mobile : 9000000050, Email ID : ravi@mail.example, City : Thane"));
    }

    @Test
    public void wrongCodesKeepTheOtpDialogOpenAndCancelFailsTheCheck() {
        MainActivity main = signIn("9000000020", "dist20", 1);
        // Builds the form straight from an intent instead of through the list button.
        aAddAgent form = Robolectric.buildActivity(aAddAgent.class, new Intent(main, aAddAgent.class)).setup().get();
        // Name and city stay empty, and the form still reaches the OTP step.
        fill(form, R.id.l_a_add_agent_edMobileNo, "9000000053", R.id.l_a_add_agent_edEmailId, "x@mail.example");
        Object[] sent = saveAndSendOtp(form, R.id.l_a_add_agent_btnSave);
        Dialog otp = (Dialog) sent[0];

        // A wrong email code with the right mobile code gives the email message.
        enterCodes(otp, "0", (String) sent[2]);
        otp.findViewById(R.id.l_dialog_btnOtpVerify).performClick();
        assertEquals("Email OTP Not Match !", text(otp, R.id.l_dialog_txtMessage));
        // The correct email code must not appear in the timer line.
        assertFalse(text(otp, R.id.l_dialog_txtTimer).contains((String) sent[1]));
        assertTrue(otp.isShowing());

        // The right email code with a wrong mobile code gives the mobile message, and the dialog
        // stays open.
        enterCodes(otp, (String) sent[1], "0");
        otp.findViewById(R.id.l_dialog_btnOtpVerify).performClick();
        assertEquals("Mobile OTP Not Match !", text(otp, R.id.l_dialog_txtMessage));
        assertTrue(otp.isShowing());

        // Cancelling closes the dialog and leaves the failure message on the form itself.
        otp.findViewById(R.id.l_dialog_btnCancel).performClick();
        assertFalse(otp.isShowing());
        assertEquals("Mobile No/Email ID Verification Fail !",
                ((TextView) form.findViewById(R.id.l_a_add_agent_txtMessage)).getText().toString());
    }

    @Test
    public void anAddedCustomerShowsInItsAgentsCustomerList() {
        // This agent starts with no customers (the distributor's list shows 0), so the list later
        // holds only the one added here.
        MainActivity main = signIn("9000000031", "agent31", 1);
        aAddCustomer form = Robolectric.buildActivity(aAddCustomer.class, new Intent(main, aAddCustomer.class)).setup().get();
        // Save stays disabled until the package list loads through the service. settle() lets it
        // load.
        assertFalse(form.findViewById(R.id.l_a_add_customer_btnSave).isEnabled());
        settle();
        assertTrue(form.findViewById(R.id.l_a_add_customer_btnSave).isEnabled());
        Spinner packages = form.findViewById(R.id.l_a_add_customer_spnPackage);
        // Three entries. Index 1 is the one that shows as "Gold" in the list row checked below.
        assertEquals(3, packages.getCount());
        packages.setSelection(1);
        fill(form, R.id.l_a_add_customer_edName, "Sunil Rane", R.id.l_a_add_customer_edMobileNo, "9000000051",
                R.id.l_a_add_customer_edEmailId, "sunil@mail.example", R.id.l_a_add_customer_edCity, "Kalyan");
        Object[] sent = saveAndSendOtp(form, R.id.l_a_add_customer_btnSave);
        Dialog otp = (Dialog) sent[0];
        enterCodes(otp, (String) sent[1], (String) sent[2]);
        otp.findViewById(R.id.l_dialog_btnOtpVerify).performClick();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Customer Created", text(done, R.id.text_dialog));
        // Tapping OK on the result dialog clears the form, so the name field is blank afterwards.
        done.findViewById(R.id.btn_dialogOk).performClick();
        assertEquals("", ((EditText) form.findViewById(R.id.l_a_add_customer_edName)).getText().toString());

        assertEquals(java.util.Collections.singletonList("Sunil Rane, Mobile : 9000000051, Email ID : sunil@mail.example, "
                + "City : Kalyan, Membership : Gold, Amount Received : 0, Status : Inactive"),
                shown((ListFragment) open(main, 2)));
    }

    /** Saves a form for a mobile that is already registered and checks that it can be saved again. */
    void assertRefused(Activity form, int name, int mobile, int email, int save) {
        // 9000000030 already belongs to a registered agent, so every form refuses it after the
        // codes match.
        fill(form, name, "Ravi Kumar", mobile, "9000000030", email, "ravi@mail.example");
        Object[] sent = saveAndSendOtp(form, save);
        enterCodes((Dialog) sent[0], (String) sent[1], (String) sent[2]);
        ((Dialog) sent[0]).findViewById(R.id.l_dialog_btnOtpVerify).performClick();
        settle();
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Mobile Number Already Registered", text(done, R.id.text_dialog));
        done.findViewById(R.id.btn_dialogOk).performClick();
        // After OK, save is enabled again, so the user can correct the form and retry.
        assertTrue(form.findViewById(save).isEnabled());
    }

    /**
     * Uses the same distributor session for all three forms, so each refusal comes from the
     * service's check of the mobile number.
     */
    @Test
    public void refusedAddsShowWhyAndCanBeSavedAgain() {
        MainActivity main = signIn("9000000020", "dist20", 1);
        assertRefused(Robolectric.buildActivity(aAddAgent.class, new Intent(main, aAddAgent.class)).setup().get(),
                R.id.l_a_add_agent_edName, R.id.l_a_add_agent_edMobileNo, R.id.l_a_add_agent_edEmailId, R.id.l_a_add_agent_btnSave);
        assertRefused(Robolectric.buildActivity(aAddDistributer.class, new Intent(main, aAddDistributer.class)).setup().get(),
                R.id.l_a_add_distriuter_edName, R.id.l_a_add_distriuter_edMobileNo, R.id.l_a_add_distriuter_edEmailId,
                R.id.l_a_add_distriuter_btnSave);
        aAddCustomer customer = Robolectric.buildActivity(aAddCustomer.class, new Intent(main, aAddCustomer.class)).setup().get();
        // The customer form's save only enables once its packages load, which needs settle()
        // before the fill.
        settle();
        assertRefused(customer, R.id.l_a_add_customer_edName, R.id.l_a_add_customer_edMobileNo,
                R.id.l_a_add_customer_edEmailId, R.id.l_a_add_customer_btnSave);
    }

    @Test
    public void aCountdownStartedAgainCountsFromItsStart() throws Exception {
        // Listener calls arrive on the timer's thread, so a BlockingQueue carries them. poll()
        // returns null after 5 seconds, which fails assertEquals instead of hanging the test.
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        Reminder reminder = new Reminder();
        reminder.setReminderListener(new Reminder.ReminderListener() {
            public void onEverySecond(int second, int remSecond) {
                heard.add(second + ", " + remSecond);
            }

            public void onTaskTimeFinished() {
                heard.add("finished");
            }
        });
        // A one-second countdown reports no tick, only "finished".
        reminder.startTimer(1);
        assertEquals("finished", heard.poll(5, TimeUnit.SECONDS));
        // Starting again with 2 seconds reports second 1 with 1 left, then "finished", so the
        // second run counts from its own start.
        reminder.startTimer(2);
        assertEquals("1, 1", heard.poll(5, TimeUnit.SECONDS));
        assertEquals("finished", heard.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void anAddedDistributorCanSignIn() {
        MainActivity main = signIn("9000000001", "admin01", 1);
        aAddDistributer form = Robolectric.buildActivity(aAddDistributer.class, new Intent(main, aAddDistributer.class)).setup().get();
        fill(form, R.id.l_a_add_distriuter_edName, "Farah Ali", R.id.l_a_add_distriuter_edMobileNo, "9000000052",
                R.id.l_a_add_distriuter_edEmailId, "farah@mail.example", R.id.l_a_add_distriuter_edCity, "Pune");
        Object[] sent = saveAndSendOtp(form, R.id.l_a_add_distriuter_btnSave);
        Dialog otp = (Dialog) sent[0];
        enterCodes(otp, (String) sent[1], (String) sent[2]);
        // The verify tap makes the service print the new distributor's password, which is captured
        // here.
        Matcher password = Pattern.compile("password to mobile 9000000052: (\\d+)")
                .matcher(printedOnTap(otp, R.id.l_dialog_btnOtpVerify));
        assertTrue(password.find());
        assertEquals("Distributer Created ", text(ShadowDialog.getLatestDialog(), R.id.text_dialog));

        // Signing in with the printed password proves the account works, and the header shows the
        // Distributor type.
        MainActivity added = signIn("9000000052", password.group(1), 1);
        assertEquals("Distributor", ((TextView) added.findViewById(R.id.l_a_main_MemberType)).getText().toString());
    }

    @Test
    public void theWebAddPagesOpenFromTheListsAndTheDistributorsListReloadsOnReturn() {
        MainActivity main = signIn("9000000010", "super10", 1);
        ActivityController<?> mainScreen = started;
        ListFragment distributors = (ListFragment) open(main, 2);
        distributors.getView().findViewById(R.id.l_f_distributer_list_btnAdd).performClick();
        WebView page = follow(main, aAddDistributorW.class).findViewById(R.id.l_f_browser_WV);
        // The page loads from the test service's address (ws) with the signed-in member's Paras.
        assertEquals(ws + "frmAddDistributor.html?Paras=10", shadowOf(page).getLastLoadedUrl());
        // The flag is 1 while the web add page is open. The return path below resets it to 0 and
        // reloads the distributor list.
        assertEquals(1, app()._isActivityOpenForResult);
        mainScreen.pause().stop().restart().resume();
        settle();
        assertEquals(0, app()._isActivityOpenForResult);
        assertEquals(2, shown(distributors).size());

        // A second sign-in in the same test, this time as an agent, whose customer list add button
        // opens aAddCustomerW.
        main = signIn("9000000030", "agent30", 1);
        ((ListFragment) open(main, 2)).getView().findViewById(R.id.l_f_Customer_btnAdd).performClick();
        page = follow(main, aAddCustomerW.class).findViewById(R.id.l_f_browser_WV);
        assertEquals(ws + "AddCustomer.html?Paras=30|20|10|kiran@mail.example", shadowOf(page).getLastLoadedUrl());
    }
}
