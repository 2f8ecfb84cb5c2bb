/*
 * Shows the distributors that belong to the logged-in user as a list fetched from a web service.
 * The rows are drawn by an inner adapter that reads a shared array of pipe-separated records.
 * onActivityCreated requests the distributor list with the user code and attaches the adapter once
 * a reply starting with "true|" has been split on "~". The add button sets a global flag before
 * opening the add-distributor screen. When the fragment starts again, onStart clears that flag,
 * sends a refresh request and restores the scroll position.
 */
package com.caldero.enjoycity.membership;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

public class f_DistributersList extends ListFragment {

    Button btnAdd;
    int topItemIndex = 0;
    int _menuId=0;
    GlobalClass globalVariable;
    apiWs _ws;
    /**
     * One record per distributor. It is null until the first successful reply, and the adapter is
     * attached only after it is filled.
     */
    String[] _membersData;
    CustomAdapter customAdapter;
    public f_DistributersList() {
    }

    public f_DistributersList(int menuId) {
        this._menuId=menuId;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.l_f_distributers_list, container, false);
        btnAdd = rootView.findViewById(R.id.l_f_distributer_list_btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting the flag to 1 is what lets onStart run its refresh when the add screen
                // returns. globalVariable is already set by onActivityCreated before any click.
                globalVariable._isActivityOpenForResult=1;
                Intent newActivity = new Intent(getActivity(), aAddDistributorW.class);
                startActivity(newActivity);
            }
        });

        return rootView;
    }
    public void onActivityCreated (Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The application context is cast to GlobalClass. Both the click listener and onStart
        // depend on this field.
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        customAdapter=new CustomAdapter(getActivity().getApplicationContext());
        _ws=new apiWs(getContext());
        _ws.setMyEventListener(new globalEvents() {
            @Override
            public void dataFromAPI(String res) {
                if(res.startsWith("true|")){
                    // Strips the "true|" prefix and splits on "~", so "true|a|b~c|d" gives two
                    // records. A bare "true|" gives an empty list, and a reply without the prefix
                    // leaves the list unchanged.
                    _membersData=res.equals("true|") ? new String[0] : res.substring(5).split("~");
                    // Setting the adapter again is what makes the list re-read the new array,
                    // since the adapter does not notify observers.
                    setListAdapter(customAdapter);
                }

            }
            @Override
            public void receivedPdfFile(byte[] pdfBytes) {

            }
        });
        String _userCode=globalVariable._curUserData.split("\\|")[0];
        String _userRole=globalVariable._curUserData.split("\\|")[1];
        // Field 0 of the current-user string is sent as "Paras~" plus the code, for example
        // "Paras~A12".
        _ws.CallMethod("get_MembersList_Distributor","Paras~"+_userCode);
    }
    public void onStart() {

        super.onStart();
        // Refreshes only after the add button set the flag. Clearing it first stops later starts
        // from refetching.
        if(globalVariable._isActivityOpenForResult==1){
            globalVariable._isActivityOpenForResult=0;
            // A new service object and listener replace those from onActivityCreated for this
            // refresh.
            _ws=new apiWs(getContext());
            _ws.setMyEventListener(new globalEvents() {
                @Override
                public void dataFromAPI(String res) {
                    if(res.startsWith("true|")){
                        _membersData=res.equals("true|") ? new String[0] : res.substring(5).split("~");
                         // The first visible position and the top offset of the first child after
                         // any headers are saved before the adapter is replaced, then restored
                         // after it. The offset is 0 when there is no such child.
                         int index = getListView().getFirstVisiblePosition();
                         View v = getListView().getChildAt(getListView().getHeaderViewsCount());
                         int top = (v == null) ? 0 : v.getTop();
                        setListAdapter(customAdapter);
                        getListView().setSelectionFromTop(index, top);
                         getListView().setSelected(true);
                    }

                }
               @Override
                public void receivedPdfFile(byte[] pdfBytes) {

                 }
            });
            String _userRole=globalVariable._curUserData.split("\\|")[1];
            String _userCode=globalVariable._curUserData.split("\\|")[0];
            Log.e("222222",globalVariable._curUserData);
            // The refresh calls get_MembersList with role and code joined by a pipe, for example
            // "Paras~3|A12". The first load instead calls get_MembersList_Distributor with the
            // code alone.
            _ws.CallMethod("get_MembersList","Paras~"+_userRole+"|"+_userCode);
        }
    }
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        Toast toast= Toast.makeText(getContext(),String.valueOf(requestCode)+","+String.valueOf(resultCode),Toast.LENGTH_SHORT);
        toast.show();

    }
    /**
     * Adapter that reads the fragment's _membersData directly. Position is used as both item and
     * id, and every row has view type 0.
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
            // _membersData must be non-null here, which holds because the adapter is attached only
            // from a reply handler.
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

                     // Inflates a new row only when there is no recycled view. Recycled rows get
                     // their texts and listeners overwritten below.
                     convertView= inflater.inflate(R.layout.l_f_distributers_list_row, null);

                }
            }
            //region Images

            final ImageView img=convertView.findViewById(R.id.l_f_distributer_List_Row_imgMember);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
               }
           });
            // Tints the image while it is pressed. DOWN applies the colour and records the view's
            // bounds in parent coordinates. UP clears the tint. MOVE clears it once the finger
            // leaves those bounds.
            img.setOnTouchListener(new View.OnTouchListener() {
                private Rect rect;
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if(event.getAction()==MotionEvent.ACTION_DOWN)
                    {
                        img.setColorFilter(Color.parseColor("#e7756b"));
                        rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

                    }
                    if(event.getAction()==MotionEvent.ACTION_UP)
                    {
                        img.setColorFilter(Color.argb(0, 0,0,0));

                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // The view-relative touch point is shifted by the view's left and top to
                        // match rect. For example, with bounds 10,20 to 110,70, a local y of 60
                        // becomes 80 and falls outside.
                        if (!rect.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                            img.setColorFilter(Color.argb(0, 0, 0, 0));

                        }
                    }
                 // Returning false leaves the event unconsumed, so the image's normal touch and
                 // click handling still run.
                 return false;
                }
            });
            //endregion

            final TextView txtMemberName=convertView.findViewById(R.id.l_f_distributer_List_Row_TxtMemberName);
            final TextView txtMemberCount=convertView.findViewById(R.id.l_f_distributer_List_Row_TxtMemberCount);
            final TextView txtMobileNo=convertView.findViewById(R.id.l_f_distributer_List_Row_TxtMobileNo);
            final TextView txtEmailId=convertView.findViewById(R.id.l_f_distributer_List_Row_TxtEmailId);
            final TextView txtMemberCity=convertView.findViewById(R.id.l_f_distributer_List_Row_TxtCity  );

            final  String _strUserType=row.split("\\|")[1];

            // Fields used: 5 name, 6 city, 8 agent count, 3 mobile, 7 email. A record needs at
            // least nine pipe-separated fields.
            txtMemberName.setText(row.split("\\|")[5]);
            txtMemberCity.setText("City : "+row.split("\\|")[6]);
            txtMemberCount.setText("No Of Agents : "+row.split("\\|")[8]);
            txtMobileNo.setText("Mobile : "+row.split("\\|")[3]);
            txtEmailId.setText("Email ID : "+row.split("\\|")[7]);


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
