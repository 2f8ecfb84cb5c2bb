/*
 * Lists the customers of the logged-in user from a web service. The reply is "true|" followed by
 * "~"-separated records, each of which is pipe-separated. onActivityCreated shows the add button
 * only for role "4" and requests the list with the user code. The inner adapter is attached once a
 * successful reply fills the shared array. The add button sets isAppLogin on the shared
 * application object before opening the add-customer screen, and onStart does not reload the list.
 */
package com.caldero.enjoycity.membership;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

public class f_CustomerList extends ListFragment {

    Button btnAdd;
    int topItemIndex = 0;
    int _menuId=0;
    GlobalClass globalVariable;
    apiWs _ws;
    String[] _membersData;
    CustomAdapter customAdapter;
    public f_CustomerList() {
    }

    public f_CustomerList(int menuId) {
        this._menuId=menuId;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.l_f_customer_list, container, false);
        btnAdd = rootView.findViewById(R.id.l_f_Customer_btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // globalVariable is assigned in onActivityCreated, which runs before any click can
                // reach this listener.
                globalVariable.isAppLogin=true;
                Intent newActivity = new Intent(getActivity(),aAddCustomerW.class);
                startActivity(newActivity);
            }
        });

        return rootView;
    }
    public void onActivityCreated (Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        customAdapter=new CustomAdapter(getActivity().getApplicationContext());
        String _userRole=globalVariable._curUserData.split("\\|")[1];
        // The role is field 1 of the current-user string. Only "4" shows the add button. Any other
        // role gets INVISIBLE, which hides the button but keeps its space in the layout.
        if(_userRole.equals("4"))
            btnAdd.setVisibility(View.VISIBLE);
        else
            btnAdd.setVisibility(View.INVISIBLE);
        _ws=new apiWs(getContext());
        _ws.setMyEventListener(new globalEvents() {
            @Override
            public void dataFromAPI(String res) {
                if(res.startsWith("true|")){
                    // Strips the "true|" prefix and splits on "~", so "true|x~y" gives two rows. A
                    // bare "true|" gives an empty array and an empty list, and a reply without the
                    // prefix is ignored.
                    _membersData=res.equals("true|") ? new String[0] : res.substring(5).split("~");
                    // Attaching the adapter again makes the list ask for the count and row views
                    // anew, since the adapter never notifies observers itself.
                    setListAdapter(customAdapter);
                }

            }
            @Override
            public void receivedPdfFile(byte[] pdfBytes) {

            }
        });
        String _userCode=globalVariable._curUserData.split("\\|")[0];
        // Sends field 0 of the current-user string as "Paras~" plus the code, for example
        // "Paras~A12".
        _ws.CallMethod("get_MembersList_Customers","Paras~"+_userCode);
    }
    public void onStart() {

        super.onStart();
    }
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        Toast toast= Toast.makeText(getContext(),String.valueOf(requestCode)+","+String.valueOf(resultCode),Toast.LENGTH_SHORT);
        toast.show();

    }
    /**
     * Adapter that reads the fragment's _membersData directly. Position serves as both item and
     * id, and all rows share view type 0.
     */
    class CustomAdapter implements ListAdapter {

        Context context;

        // constructor to get context to be able to use layout inflater later

        public CustomAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getViewTypeCount() {
            return 77;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }
        @Override
        public boolean isEnabled(int position) {
            return true;
        }
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }
        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public int getCount() {
            // _membersData must already be set, which holds because the adapter is attached only
            // from the reply handler.
            return  _membersData.length;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public int getItemViewType(int i) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)  {


            String row=_membersData[position];

            LayoutInflater inflater = LayoutInflater.from(context);

            // get inflated view at runtime

            if (convertView == null) {
                {

                   // Inflates a new row only when no recycled view is supplied. Recycled rows have
                   // every text overwritten below.
                   convertView= inflater.inflate(R.layout.l_f_customer_list_row, null);

                }
            }

            final TextView txtMemberName=convertView.findViewById(R.id.l_f_customer_List_Row_TxtMemberName);
            final TextView txtMobileNo=convertView.findViewById(R.id.l_f_customer_List_Row_TxtMobileNo);
            final TextView txtEmailId=convertView.findViewById(R.id.l_f_customer_List_Row_TxtEmailId);
            final TextView txtMemberCity=convertView.findViewById(R.id.l_f_customer_List_Row_TxtMemberCity);
            final TextView txtMembership=convertView.findViewById(R.id.l_f_customer_List_Row_TxtMembership);
            final TextView txtAmountRec=convertView.findViewById(R.id.l_f_customer_List_Row_TxtAmountRec);
            final TextView txtActive=convertView.findViewById(R.id.l_f_customer_List_Row_TxtActive);

            final String _strUserType = row.split("\\|")[1];

            // Fields used: 5 name, 3 mobile, 7 email, 6 city, 16 membership, 13 amount received,
            // 14 status. A record therefore needs at least seventeen pipe-separated fields.
            txtMemberName.setText(row.split("\\|")[5]);
            txtMobileNo.setText("Mobile : " + row.split("\\|")[3]);
            txtEmailId.setText("Email ID : " + row.split("\\|")[7]);
            txtMemberCity.setText("City : " + row.split("\\|")[6]);

            txtMembership.setText("Membership : " + row.split("\\|")[16]);
            txtAmountRec.setText("Amount Received : " + row.split("\\|")[13]);
            // Field 14 equal to "1" shows Active. Any other value shows Inactive.
            if (row.split("\\|")[14].equals("1"))
                txtActive.setText("Status : Active");
            else
                txtActive.setText("Status : Inactive");
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
