/*
 * Checks MainActivity's drawer for each member type after sign-in: the header name and type, the
 * 300x80 barcode, the version line and the row names. It then checks what each row opens: a web
 * page in the browser fragment, a member list, an outside ACTION_VIEW intent for bank information,
 * the reports grid, and logout. Row positions passed to open() depend on the member type, because
 * each type gets a different row list. Further tests recreate the screen after opening rows, check
 * an empty list, and check the toolbar toggle.
 */
package com.caldero.enjoycity.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTest {
    /** Signs in and checks the drawer's header, barcode, version and rows. */
    MainActivity signInAs(String mobile, String password, int loginType, String name, String memberType, String... rows) {
        MainActivity main = signIn(mobile, password, loginType);
        assertEquals(name, ((TextView) main.findViewById(R.id.l_a_main_ClientName)).getText().toString());
        assertEquals(memberType, ((TextView) main.findViewById(R.id.l_a_main_MemberType)).getText().toString());
        ViewGroup drawerPane = main.findViewById(R.id.left_drawerLayout);
        // The last child of the drawer pane holds the version line, which texts() flattens to a
        // single string.
        assertEquals("Version : 6.0", texts(drawerPane.getChildAt(drawerPane.getChildCount() - 1)));
        Bitmap barcode = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.l_a_main_imgBarcode)).getDrawable()).getBitmap();
        assertEquals(300, barcode.getWidth());
        assertEquals(80, barcode.getHeight());
        ListView drawer = main.findViewById(R.id.left_drawerList);
        List<String> shownRows = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            shownRows.add(((DataModel) drawer.getAdapter().getItem(i)).name);
        }
        // Order matters, since open() later addresses rows by position.
        assertEquals(Arrays.asList(rows), shownRows);
        // Row 0 always shows fHome, which leaves each test starting from the home screen.
        assertTrue(open(main, 0) instanceof fHome);
        return main;
    }

    /**
     * The bank row starts an outside ACTION_VIEW intent instead of loading the browser fragment.
     * The caller supplies the expected Paras, with spaces encoded as %20.
     */
    void assertBankPageOpens(MainActivity main, int row, String paras) {
        open(main, row);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(ws + "frmMyBankInfo.html?Paras=" + paras, browser.getDataString());
    }

    void assertReportsAndLogout(MainActivity main, int reports, int logout) {
        // The reports screen's grid has four tiles. Logout starts sign-in and finishes the main
        // screen.
        assertEquals(4, ((GridView) open(main, reports).getView().findViewById(R.id.gridViewCustom)).getAdapter().getCount());
        open(main, logout);
        assertEquals(a_LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void superAdminRows() {
        MainActivity main = signInAs("9000000001", "admin01", 1, "Asha Rao", "SuperAdmin",
                "Home", "Dashboard", "Super Distributers", "Membership", "Reports", "Change Password", "Logout");
        assertEquals(ws + "frmDashboardAdmin.html?barcode=EC00001", page(open(main, 1)));
        assertEquals(Arrays.asList(
                "Vikram Shah, No Of Distributors : 2, Mobile : 9000000010, Email ID : vikram@mail.example, City : Mumbai",
                "Neha Joshi, No Of Distributors : 0, Mobile : 9000000011, Email ID : neha@mail.example, City : Nashik"),
                shown((ListFragment) open(main, 2)));
        assertEquals(ws + "frmMembership.html", page(open(main, 3)));
        assertEquals(ws + "frmChangePassword.html?Paras=9000000001|1", page(open(main, 5)));
        // Back from the change-password page returns to fHome without closing the main screen.
        main.onBackPressed();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof fHome);
        assertReportsAndLogout(main, 4, 6);
    }

    @Test
    public void superDistributorRows() {
        // The leading space in " Distributers" is how the row name is shown.
        MainActivity main = signInAs("9000000010", "super10", 1, "Vikram Shah", "Super Distributor",
                "Home", "Dashboard", " Distributers", "Membership", "My Bank Information", "Reports", "Change Password", "Logout");
        assertEquals(ws + "frmDashboardSuperDistributor.html?Paras=10?barcode=EC00010", page(open(main, 1)));
        assertEquals(Arrays.asList(
                "Rahul Mehta, No Of Agents : 2, Mobile : 9000000020, Email ID : rahul@mail.example, City : Thane",
                "Sana Khan, No Of Agents : 0, Mobile : 9000000021, Email ID : sana@mail.example, City : Panvel"),
                shown((ListFragment) open(main, 2)));
        assertEquals(ws + "frmMembership.html", page(open(main, 3)));
        assertBankPageOpens(main, 4, "2|EC00010|0|10|10|10|Vikram%20Shah|Vikram%20Shah|2|0");
        assertEquals(ws + "frmChangePassword.html?Paras=9000000010|2", page(open(main, 6)));
        assertReportsAndLogout(main, 5, 7);
    }

    @Test
    public void distributorRows() {
        MainActivity main = signInAs("9000000020", "dist20", 1, "Rahul Mehta", "Distributor",
                "Home", "Dashboard", "Agents", "Membership", "My Bank Information", "Reports", "Change Password", "Logout");
        assertEquals(ws + "frmDashboardDistributor.html?Paras=20?barcode=EC00020", page(open(main, 1)));
        assertEquals(Arrays.asList(
                "Kiran Patil, No Of Customers : 2, Mobile : 9000000030, Email ID : kiran@mail.example, City : Thane",
                "Meera Iyer, No Of Customers : 0, Mobile : 9000000031, Email ID : meera@mail.example, City : Kalyan"),
                shown((ListFragment) open(main, 2)));
        assertBankPageOpens(main, 4, "3|EC00020|20|10|20|20|Rahul%20Mehta|Rahul%20Mehta|3|0");
        assertEquals(ws + "frmChangePassword.html?Paras=9000000020|3", page(open(main, 6)));
        assertReportsAndLogout(main, 5, 7);
    }

    @Test
    public void agentRows() {
        MainActivity main = signInAs("9000000030", "agent30", 1, "Kiran Patil", "Agent",
                "Home", "Dashboard", "Customers", "Membership", "My Bank Information", "Reports", "Change Password", "Logout");
        assertEquals(ws + "frmDashboardAgent.html?Paras=30?barcode=EC00030", page(open(main, 1)));
        assertEquals(Arrays.asList(
                "Anil Desai, Mobile : 9000000040, Email ID : anil@mail.example, City : Thane, Membership : Gold, Amount Received : 10000, Status : Active",
                "Priya Nair, Mobile : 9000000041, Email ID : priya@mail.example, City : Thane, Membership : Silver, Amount Received : 0, Status : Inactive"),
                shown((ListFragment) open(main, 2)));
        assertBankPageOpens(main, 4, "4|EC00030|20|10|30|30|Kiran%20Patil|Kiran%20Patil|4|0");
        assertReportsAndLogout(main, 5, 7);
    }

    @Test
    public void customerRows() {
        // loginType 2 selects spinner index 1. This row list has no list or bank rows, so logout
        // is row 5.
        MainActivity main = signInAs("9000000040", "cust40", 2, "Anil Desai", "Customer",
                "Home", "Dashboard", "My Booking", "Advance Booking", "Change Password", "Logout");
        assertEquals(ws + "frmDashboardCustomer.html?barcode=EC00040", page(open(main, 1)));
        assertEquals(ws + "frmMyBooking.html?barcode=EC00040", page(open(main, 2)));
        assertEquals(ws + "index_booking.html?barcode=EC00040&MemberName=Anil%20Desai&MobileNo=9000000040", page(open(main, 3)));
        assertEquals(ws + "frmChangePassword.html?Paras=9000000040|5", page(open(main, 4)));
        // Only finishing is checked here, not which activity starts next.
        open(main, 5);
        assertTrue(main.isFinishing());
    }

    /** Signs in, and for each row opens its screen and recreates the main screen, as a rotation does. */
    void recreateOn(String mobile, String password, int loginType, int... rows) {
        MainActivity main = signIn(mobile, password, loginType);
        ActivityController<?> mainScreen = started;
        for (int row : rows) {
            open(main, row);
            // recreate() returns a new instance, so main is replaced and the next open() taps the
            // new drawer.
            main = (MainActivity) mainScreen.recreate().get();
            settle();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof fHome);
        }
    }

    @Test
    public void eachDrawerScreenSurvivesRecreation() {
        recreateOn("9000000001", "admin01", 1, 2);
        recreateOn("9000000010", "super10", 1, 2);
        // The distributor pass covers the dashboard, list, membership and change-password rows.
        recreateOn("9000000020", "dist20", 1, 1, 2, 3, 6);
        recreateOn("9000000030", "agent30", 1, 2);
        recreateOn("9000000040", "cust40", 2, 2, 3);
    }

    @Test
    public void aListWithNoMemberStaysEmpty() {
        // This super distributor has 0 distributors in the data, so the list has no rows.
        MainActivity main = signIn("9000000011", "super11", 1);
        assertEquals(0, shown((ListFragment) open(main, 2)).size());
    }

    @Test
    public void theToolbarToggleFollowsTheDrawer() {
        MainActivity main = signIn("9000000030", "agent30", 1);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        DrawerArrowDrawable arrow = (DrawerArrowDrawable) ((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon();
        assertEquals(1f, arrow.getProgress(), 0f);
    }
}
