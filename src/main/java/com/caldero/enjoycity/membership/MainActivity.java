/*
 * Hosts the signed-in user's main screen: a navigation drawer whose rows and target screens depend
 * on the role code in field 1 of the pipe-delimited user record held in GlobalClass._curUserData.
 * onCreate fills the header labels from that record, asks the web service for the user's barcode
 * image and shows it when the asynchronous reply arrives, then builds one menu array per role and
 * hands the matching one to the adapter. Drawer taps and the back button both go through
 * selectItem, which asks the role's getFragment_ method for the screen at that row and swaps it
 * into the content frame, or gets null back for rows that open a browser or the login screen.
 */
package com.caldero.enjoycity.membership;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class MainActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawerLayoutL;
    private ListView mDrawerList;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private String[] mNavigationDrawerItemTitles;
    Toolbar toolbar;
    public static final int RequestPermissionCode = 1;
    /**
     * Private SharedPreferences file that holds the barcode payload under key _MyBarcode.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;

    /**
     * Each role array is sized to exactly the rows filled in onCreate (7, 8, 8, 8 and 6); the
     * adapter draws every slot and reads its name, so a new row needs a larger array and an empty
     * slot would throw in getView.
     */
    DataModel[] drawerItem = new DataModel[9];
    DataModel[] drawerSuperAdmin = new DataModel[7];
    DataModel[] drawerSuperDistributor = new DataModel[8];
    DataModel[] drawerDistibuter = new DataModel[8];
    DataModel[] drawerAgent = new DataModel[8];
    DataModel[] drawerCustomers = new DataModel[6];
    DataModel[] drawerAdmin = new DataModel[5];
    GlobalClass globalVariable;
    DrawerItemCustomAdapter adapter;
    ActionBarDrawerToggle mDrawerToggle;

    ImageView imgBarcode;

    SharedPreferences sharedpreferences;

    globalEvents wsApiListener;
    apiWs _ws;

    /**
     * The default back handling is not called, so back does not close the activity here; it
     * reselects row 0, which is Home in every role menu.
     */
    @Override
    public void onBackPressed() {
        selectItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lactivity_main);
        // The application object must be a GlobalClass; all reads of the user record below go
        // through this reference.
        globalVariable = (GlobalClass) getApplicationContext();

        mTitle = mDrawerTitle = getTitle();
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayoutL = findViewById(R.id.left_drawerLayout);
        mDrawerList = findViewById(R.id.left_drawerList);

        setupToolbar();

        TextView tvVersion = findViewById(R.id.textViewName);

        TextView lblClient = findViewById(R.id.l_a_main_ClientName);
        // _curUserData is split on a literal pipe, escaped because split takes a regex. Field 4
        // fills the client label and field 7 the member type, so a record with fewer than 8 fields
        // throws ArrayIndexOutOfBoundsException here.
        lblClient.setText(globalVariable._curUserData.split("\\|")[4]);

        TextView lblMemberType = findViewById(R.id.l_a_main_MemberType);
        lblMemberType.setText(globalVariable._curUserData.split("\\|")[7]);

        imgBarcode = findViewById(R.id.l_a_main_imgBarcode);

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The barcode is always fetched again from the service
        String barcode = "";

        if(barcode=="")
        {
             // The listener is attached before CallMethod so the reply is delivered to it; the
             // image is only set once that reply arrives.
             wsApiListener = new globalEvents() {
                @Override
                public void dataFromAPI(String s) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // The first five characters of the reply are dropped and the rest is stored as
                    // Base64 image data; a reply shorter than five characters makes substring
                    // throw.
                    editor.putString("_MyBarcode", s.substring(5));
                    editor.commit();

                    // The stored value is read back rather than using s itself, so the image
                    // matches what is saved under _MyBarcode.
                    byte[] decodedString = Base64.decode(sharedpreferences.getString("_MyBarcode", ""), Base64.DEFAULT);
                    // decodeByteArray returns null when the bytes are not a decodable image, and
                    // Base64.decode throws IllegalArgumentException on malformed input.
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    imgBarcode.setImageBitmap(decodedByte);
                }

                @Override
                public void receivedPdfFile(byte[] bytes) {

                }
            };

            _ws = new apiWs(getApplicationContext());
            _ws.setMyEventListener(wsApiListener);
            // The request argument is the literal barcodeValue, a tilde, then field 10 of the
            // record; for a field 10 of M42 it sends barcodeValue~M42.
            _ws.CallMethod("generateBarcode", "barcodeValue" + "~" + globalVariable._curUserData.split("\\|")[10]);

        }
        else
        {
            byte[] decodedString = Base64.decode(sharedpreferences.getString("_MyBarcode", ""), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imgBarcode.setImageBitmap(decodedByte);
        }


        PackageInfo pInfo = null;
        try {
            // versionName is kept in GlobalClass.__AppVersion for the session and shown in the
            // version label; if the package lookup fails both are left unchanged.
            pInfo = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);

            globalVariable.__AppVersion = pInfo.versionName;
            tvVersion.setText("Version : " + pInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Row order in each role array must match the case numbers of its getFragment_ method,
        // since selectItem uses the tapped index both for the title lookup and for the switch.
        drawerSuperAdmin[0] = new DataModel(R.drawable.ic_menu_camera, "Home");
        drawerSuperAdmin[1] = new DataModel(R.drawable.ic_menu_camera, "Dashboard");
        drawerSuperAdmin[2] = new DataModel(R.drawable.ic_menu_camera, "Super Distributers");
        drawerSuperAdmin[3] = new DataModel(R.drawable.ic_menu_camera, "Membership");
        drawerSuperAdmin[4] = new DataModel(R.drawable.ic_menu_camera, "Reports");
        drawerSuperAdmin[5] = new DataModel(R.drawable.ic_menu_camera, "Change Password");
        drawerSuperAdmin[6] = new DataModel(R.drawable.ic_menu_camera, "Logout");


        //**** IMPORTANT SUPER DISTRIBUTOR ****
        drawerSuperDistributor[0] = new DataModel(R.drawable.ic_menu_camera, "Home");
        drawerSuperDistributor[1] = new DataModel(R.drawable.ic_menu_camera, "Dashboard");
        drawerSuperDistributor[2] = new DataModel(R.drawable.ic_menu_camera, " Distributers");
        drawerSuperDistributor[3] = new DataModel(R.drawable.ic_menu_camera, "Membership");
        drawerSuperDistributor[4] = new DataModel(R.drawable.ic_menu_camera, "My Bank Information");
        drawerSuperDistributor[5] = new DataModel(R.drawable.ic_menu_camera, "Reports");
        drawerSuperDistributor[6] = new DataModel(R.drawable.ic_menu_camera, "Change Password");
        drawerSuperDistributor[7] = new DataModel(R.drawable.ic_menu_camera, "Logout");


        //**** IMPORTANT DISTRIBUTOR ****
        drawerDistibuter[0] = new DataModel(R.drawable.ic_menu_camera, "Home");
        drawerDistibuter[1] = new DataModel(R.drawable.ic_menu_camera, "Dashboard");
        drawerDistibuter[2] = new DataModel(R.drawable.ic_menu_camera, "Agents");
        drawerDistibuter[3] = new DataModel(R.drawable.ic_menu_camera, "Membership");
        drawerDistibuter[4] = new DataModel(R.drawable.ic_menu_camera, "My Bank Information");
        drawerDistibuter[5] = new DataModel(R.drawable.ic_menu_camera, "Reports");
        drawerDistibuter[6] = new DataModel(R.drawable.ic_menu_camera, "Change Password");
        drawerDistibuter[7] = new DataModel(R.drawable.ic_menu_camera, "Logout");


        //**** IMPORTANT AGENT ****
        drawerAgent[0] = new DataModel(R.drawable.ic_menu_camera, "Home");
        drawerAgent[1] = new DataModel(R.drawable.ic_menu_camera, "Dashboard");
        drawerAgent[2] = new DataModel(R.drawable.ic_menu_camera, "Customers");
        drawerAgent[3] = new DataModel(R.drawable.ic_menu_camera, "Membership");
        drawerAgent[4] = new DataModel(R.drawable.ic_menu_camera, "My Bank Information");
        drawerAgent[5] = new DataModel(R.drawable.ic_menu_camera, "Reports");
        drawerAgent[6] = new DataModel(R.drawable.ic_menu_camera, "Change Password");
        drawerAgent[7] = new DataModel(R.drawable.ic_menu_camera, "Logout");


        //**** IMPORTANT CUSTOMERS ****
        drawerCustomers[0] = new DataModel(R.drawable.ic_menu_camera, "Home");
        drawerCustomers[1] = new DataModel(R.drawable.ic_menu_camera, "Dashboard");
        drawerCustomers[2] = new DataModel(R.drawable.ic_menu_camera, "My Booking");
        drawerCustomers[3] = new DataModel(R.drawable.ic_menu_camera, "Advance Booking");
        drawerCustomers[4] = new DataModel(R.drawable.ic_menu_camera, "Change Password");
        drawerCustomers[5] = new DataModel(R.drawable.ic_menu_camera, "Logout");

        // A generic menu whose row 2 depends on the role; for role codes 1 to 5 it is replaced by
        // the role's own array just below, so it stays in use only for other codes.
        drawerItem[0] = new DataModel(R.drawable.ic_menu_camera, "Home");
        drawerItem[1] = new DataModel(R.drawable.ic_menu_camera, "Dashboard");
        if(globalVariable._curUserData.split("\\|")[1].equals("2"))
        {
            drawerItem[2] = new DataModel(R.drawable.ic_menu_camera, "Distributers");
        }
        else if (globalVariable._curUserData.split("\\|")[1].equals("3"))
        {
            drawerItem[2] = new DataModel(R.drawable.ic_menu_camera, "Agents");
        }
        else if (globalVariable._curUserData.split("\\|")[1].equals("4"))
        {
            drawerItem[2] = new DataModel(R.drawable.ic_menu_camera, "Customers");
        }
        else if (globalVariable._curUserData.split("\\|")[1].equals("5"))
        {
            drawerItem[2] = new DataModel(R.drawable.ic_menu_camera, "My Account");
        }
        drawerItem[3] = new DataModel(R.drawable.ic_menu_camera, "Payments");
        drawerItem[4] = new DataModel(R.drawable.ic_menu_camera, "My QR CODE");
        drawerItem[5] = new DataModel(R.drawable.ic_menu_camera, "Setting");
        drawerItem[6] = new DataModel(R.drawable.ic_menu_camera, "Logout");


        // Separate checks rather than else-if; the codes are distinct strings, so at most one
        // assignment happens.
        if (globalVariable._curUserData.split("\\|")[1].equals("1")) {
            drawerItem = drawerSuperAdmin;
        }
        if (globalVariable._curUserData.split("\\|")[1].equals("2")) {
            drawerItem = drawerSuperDistributor;
        }
        if (globalVariable._curUserData.split("\\|")[1].equals("3")) {
            drawerItem = drawerDistibuter;
        }
        if (globalVariable._curUserData.split("\\|")[1].equals("4")) {
            drawerItem = drawerAgent;
        }
        if (globalVariable._curUserData.split("\\|")[1].equals("5")) {
            drawerItem = drawerCustomers;
        }

        // The activity itself is passed as context because the adapter casts it to Activity to get
        // an inflater; the user record is handed over as well.
        adapter = new DrawerItemCustomAdapter(MainActivity.this, R.layout.list_view_item_row, drawerItem, globalVariable._curUserData);
        // Highlights Home on first draw; selectItem(0) below sets the same index again.
        adapter.selectedItemIndex = 0;
        mDrawerList.setAdapter(adapter);

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        mDrawerLayout = findViewById(R.id.drawer_layout);
        setupDrawerToggle();
        // Registering the toggle as drawer listener keeps the toolbar icon in step when the drawer
        // is opened or closed by swipe.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Must run after the adapter and mDrawerLayout are set, because selectItem updates the
        // adapter's highlight and closes the drawer.
        selectItem(0);

    }

    /**
     * Rows of drawerSuperAdmin map one-to-one to cases. Row 6 starts the login screen and finishes
     * this activity, returning null so no fragment transaction follows; any position past 6 also
     * gives null.
     */
    private Fragment getFragment_SuperAdmin(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new fHome();
                break;
            case 1:
                fragment = new f_Dashboard("frmDashboardAdmin.html");
                break;
            case 2:
                fragment = new f_SuperDistributersList(1);
                break;
            case 3:
                fragment = new f_Membership("frmMembership.html");
                break;
            case 4:
                fragment = new f_MenuReports();
                break;
            case 5:
                fragment = new f_ChangePassword(1);
                break;
            case 6:
                startActivity(new Intent(MainActivity.this, a_LoginActivity.class));
                finish();
                break;

        }

        return fragment;

    }

    /**
     * Rows 0 to 7 of drawerSuperDistributor; row 5 (Reports) opens the reports grid.
     */
    private Fragment getFragment_SuperDistibuter(int position) {

        String WebLocation;

        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new fHome();
                break;
            case 1:
                // Field 0 of the record is appended unencoded as the Paras value of the dashboard
                // page.
                String UserID = globalVariable._curUserData.split("\\|")[0];
                fragment = new f_Dashboard("frmDashboardSuperDistributor.html?Paras=" + UserID);
                break;
            case 2:
                fragment = new f_DistributersList(1);
                break;
            case 3:
                fragment = new f_Membership("frmMembership.html");
                break;
            case 4:
                // The bank-info string takes record fields 1, 10, 12, 13, 14, 14, 15, 15, 17 and
                // 18 in that order, joined by pipes, so the record needs at least 19 fields for
                // this row.
                String Level3 = globalVariable._curUserData.split("\\|")[10];
                String DistID = globalVariable._curUserData.split("\\|")[12];
                String SuperDistID = globalVariable._curUserData.split("\\|")[13];
                String CurUserID = globalVariable._curUserData.split("\\|")[14];
                String CurUserName = globalVariable._curUserData.split("\\|")[15];
                String LoginName = globalVariable._curUserData.split("\\|")[15];
                String UserType = globalVariable._curUserData.split("\\|")[17];
                String WebCom = globalVariable._curUserData.split("\\|")[18];


                String bankInfoParas = globalVariable._curUserData.split("\\|")[1] + "|" + Level3 + "|" + DistID + "|" + SuperDistID + "|" + CurUserID + "|" + CurUserID + "|" + CurUserName + "|" + LoginName + "|" + UserType + "|" + WebCom;


                // Uri.encode keeps the pipes as they are, since | is passed as allowed, and
                // escapes other reserved characters in the values, e.g. a space becomes %20; the
                // page opens outside the app via ACTION_VIEW and the method returns null.
                WebLocation = globalVariable.WSURL + "frmMyBankInfo.html?Paras=" + Uri.encode(bankInfoParas, "|");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebLocation)));
                break;
            case 5:
                fragment = new f_MenuReports();
                break;
            case 6:
                fragment = new f_ChangePassword(1);
                break;
            case 7:
                startActivity(new Intent(MainActivity.this, a_LoginActivity.class));
                finish();
                break;

        }

        return fragment;

    }

    /**
     * Same row layout as the super-distributor menu; only the dashboard page at row 1 and the list
     * screen at row 2 differ. Row 4 leaves for the browser and row 7 logs out, both returning
     * null.
     */
    private Fragment getFragment_Distibuter(int position) {

        String WebLocation;
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new fHome();
                break;
            case 1:
                String UserID = globalVariable._curUserData.split("\\|")[0];
                fragment = new f_Dashboard("frmDashboardDistributor.html?Paras=" + UserID);
                break;
            case 2:
                fragment = new f_AgentList(1);
                break;
            case 3:
                fragment = new f_Membership("frmMembership.html");
                break;
            case 4:
                String Level3 = globalVariable._curUserData.split("\\|")[10];
                String DistID = globalVariable._curUserData.split("\\|")[12];
                String SuperDistID = globalVariable._curUserData.split("\\|")[13];
                String CurUserID = globalVariable._curUserData.split("\\|")[14];
                String CurUserName = globalVariable._curUserData.split("\\|")[15];
                String LoginName = globalVariable._curUserData.split("\\|")[15];
                String UserType = globalVariable._curUserData.split("\\|")[17];
                String WebCom = globalVariable._curUserData.split("\\|")[18];

                String bankInfoParas = globalVariable._curUserData.split("\\|")[1] + "|" + Level3 + "|" + DistID + "|" + SuperDistID + "|" + CurUserID + "|" + CurUserID + "|" + CurUserName + "|" + LoginName + "|" + UserType + "|" + WebCom;

                WebLocation = globalVariable.WSURL + "frmMyBankInfo.html?Paras=" + Uri.encode(bankInfoParas, "|");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebLocation)));
                break;
            case 5:
                fragment = new f_MenuReports();
                break;
            case 6:
                fragment = new f_ChangePassword(1);
                break;
            case 7:
                startActivity(new Intent(MainActivity.this, a_LoginActivity.class));
                finish();
                break;
            default:
                break;

        }

        return fragment;

    }

    /**
     * Same layout again, with the agent dashboard page and f_CustomerList at row 2; rows 4 and 7
     * return null after starting another activity.
     */
    private Fragment getFragment_Agents(int position) {

        String WebLocation;
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new fHome();
                break;
            case 1:
                String UserID = globalVariable._curUserData.split("\\|")[0];
                fragment = new f_Dashboard("frmDashboardAgent.html?Paras=" + UserID);
                break;
            case 2:
                fragment = new f_CustomerList(1);
                break;
            case 3:
                fragment = new f_Membership("frmMembership.html");
                break;
            case 4:
                String Level3 = globalVariable._curUserData.split("\\|")[10];
                String DistID = globalVariable._curUserData.split("\\|")[12];
                String SuperDistID = globalVariable._curUserData.split("\\|")[13];
                String CurUserID = globalVariable._curUserData.split("\\|")[14];
                String CurUserName = globalVariable._curUserData.split("\\|")[15];
                String LoginName = globalVariable._curUserData.split("\\|")[15];
                String UserType = globalVariable._curUserData.split("\\|")[17];
                String WebCom = globalVariable._curUserData.split("\\|")[18];

                String bankInfoParas = globalVariable._curUserData.split("\\|")[1] + "|" + Level3 + "|" + DistID + "|" + SuperDistID + "|" + CurUserID + "|" + CurUserID + "|" + CurUserName + "|" + LoginName + "|" + UserType + "|" + WebCom;

                WebLocation = globalVariable.WSURL + "frmMyBankInfo.html?Paras=" + Uri.encode(bankInfoParas, "|");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WebLocation)));
                break;
            case 5:
                fragment = new f_MenuReports();
                break;
            case 6:
                fragment = new f_ChangePassword(1);
                break;
            case 7:
                startActivity(new Intent(MainActivity.this, a_LoginActivity.class));
                finish();
                break;
            default:
                break;

        }

        return fragment;

    }

    /**
     * Six rows matching drawerCustomers; the customer dashboard page gets no Paras value, and row
     * 5 opens the login screen and finishes this activity.
     */
    private Fragment getFragment_Customers(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new fHome();
                break;
            case 1:
                fragment = new f_Dashboard("frmDashboardCustomer.html");
                break;
            case 2:
                fragment = new f_MyBooking(1);
                break;
            case 3:
                fragment = new f_AdvanceBooking(1);
                break;
            case 4:
                fragment = new f_ChangePassword(1);
                break;
            case 5:
                startActivity(new Intent(MainActivity.this, a_LoginActivity.class));
                finish();
                break;
            default:
                break;

        }

        return fragment;

    }

    /**
     * The role code in field 1 is re-read on every call to choose the mapping method; a code
     * outside 1 to 5 leaves the fragment null.
     */
    private void selectItem(int position) {

        Fragment fragment = null;
        if (globalVariable._curUserData.split("\\|")[1].equals("1")) {
            fragment = getFragment_SuperAdmin(position);
        }
        if (globalVariable._curUserData.split("\\|")[1].equals("2")) {
            fragment = getFragment_SuperDistibuter(position);
        }
        if (globalVariable._curUserData.split("\\|")[1].equals("3")) {
            fragment = getFragment_Distibuter(position);
        }
        if (globalVariable._curUserData.split("\\|")[1].equals("4")) {
            fragment = getFragment_Agents(position);
        }
        if (globalVariable._curUserData.split("\\|")[1].equals("5")) {
            fragment = getFragment_Customers(position);
        }

        // The highlight moves before the null check, so a row that only launches another activity
        // still becomes the highlighted row; notifyDataSetChanged makes the list redraw with the
        // new index.
        adapter.selectedItemIndex = position;
        adapter.notifyDataSetChanged();

        if (fragment != null) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace discards the previous screen in content_frame and nothing goes on the back
            // stack; back navigation is handled by onBackPressed returning to Home instead.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();

            mDrawerList.setItemChecked(position, true);
            // The title comes from the role array chosen in onCreate, so position must be a valid
            // index into it.
            setTitle(drawerItem[position].name);

            // The drawer is only closed when a screen was shown; on the null path it stays as it
            // was.
            mDrawerLayout.closeDrawer(mDrawerLayoutL);

        } else {
            // Also reached for rows that start another activity.
            Log.e("MainActivity", "Error in creating fragment");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the toolbar navigation tap and opens or closes the drawer; other
        // items go to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Overridden to show the title on the support action bar, which setupToolbar makes the
     * toolbar; mTitle keeps the last value set.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Syncing after the restored state is applied makes the toggle icon match whether the drawer
     * is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * Passes the tapped row index straight to selectItem, the same path onBackPressed uses with
     * row 0.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Must run before setupDrawerToggle, which hands this toolbar to the toggle.
     */
    void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    void setupDrawerToggle() {
        // app_name serves as both the open and close accessibility description.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }

}
