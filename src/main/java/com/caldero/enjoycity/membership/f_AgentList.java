/*
 * Shows the agents that belong to the logged-in user as a list. The list data comes from a web
 * service and is drawn through an inner adapter that reads a shared string array.
 * onActivityCreated takes the user code from the pipe-separated current-user string and requests
 * the list. A reply that starts with "true|" is split on "~" into one record per row, and then the
 * adapter is attached. The add button sets a global flag before it opens the add screen, so
 * onStart can reload the list and keep the scroll position when the fragment comes back.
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

public class f_AgentList extends ListFragment {

    Button btnAdd;
    int topItemIndex = 0;
    int _menuId=0;
    GlobalClass globalVariable;
    apiWs _ws;
    /**
     * Holds one pipe-separated record per agent. It stays null until the first successful reply,
     * and the adapter is attached only after it is set.
     */
    String[] _membersData;
    CustomAdapter customAdapter;
    public f_AgentList() {
    }

    public f_AgentList(int menuId) {
        this._menuId=menuId;
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.l_f_agent_list, container, false);
        btnAdd = rootView.findViewById(R.id.l_f_Agent_btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting the flag to 1 is what makes onStart fetch the list again after the add
                // screen closes. globalVariable is assigned in onActivityCreated, which runs
                // before any click can reach here.
                globalVariable._isActivityOpenForResult=1;
                Intent newActivity = new Intent(getActivity(), aAddAgent.class);
                startActivity(newActivity);
            }
        });

        return rootView;
    }
    public void onActivityCreated (Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The application context is cast to GlobalClass. The click listener and onStart both read
        // this field, and the fragment lifecycle sets it before either can run.
        globalVariable = (GlobalClass)getActivity().getApplicationContext();
        customAdapter=new CustomAdapter(getActivity().getApplicationContext());
        _ws=new apiWs(getContext());
        _ws.setMyEventListener(new globalEvents() {
            @Override
            public void dataFromAPI(String res) {
                if(res.startsWith("true|")){
                    // Strips the five-character "true|" prefix and splits the rest into records,
                    // so "true|a|b~c|d" gives ["a|b", "c|d"]. A bare "true|" gives an empty array,
                    // so getCount returns 0. Replies that do not start with "true|" are ignored
                    // and the list keeps its old data.
                    _membersData=res.equals("true|") ? new String[0] : res.substring(5).split("~");
                    // Setting the adapter again makes the list ask for the count and row views
                    // anew, because the adapter itself never notifies observers.
                    setListAdapter(customAdapter);
                }

            }
            @Override
            public void receivedPdfFile(byte[] pdfBytes) {

            }
        });
        String _userRole=globalVariable._curUserData.split("\\|")[1];
        // In the current-user string, field 0 is the user code sent in the request. For example
        // "A12|4|..." sends "Paras~A12".
        String _userCode=globalVariable._curUserData.split("\\|")[0];
        _ws.CallMethod("get_MembersList_Agent","Paras~"+_userCode);
    }
    public void onStart() {

        super.onStart();
        // Runs only when the add button set the flag. Resetting it first means a later onStart,
        // with no visit to the add screen, does not fetch again.
        if(globalVariable._isActivityOpenForResult==1){
            globalVariable._isActivityOpenForResult=0;
            // A new service object with its own listener is created for this refresh and replaces
            // the one set up in onActivityCreated.
            _ws=new apiWs(getContext());
            _ws.setMyEventListener(new globalEvents() {
                @Override
                public void dataFromAPI(String res) {
                    Toast toast= Toast.makeText(getContext(),res,Toast.LENGTH_LONG);
                    toast.show();
                    if(res.startsWith("true|")){
                        _membersData=res.equals("true|") ? new String[0] : res.substring(5).split("~");
                        // The first visible position and the pixel offset of the child after any
                        // headers are saved before the adapter is replaced, then restored after
                        // it. This keeps the list where the user left it. When there is no such
                        // child, the offset falls back to 0.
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
            String _userCode=globalVariable._curUserData.split("\\|")[0];
            Toast toast= Toast.makeText(getContext(),_userCode,Toast.LENGTH_LONG);
            toast.show();
            Log.e("Chekcing",_userCode);
            _ws.CallMethod("get_MembersList_Agent","Paras~"+_userCode);
        }
    }
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Shows the request and result codes joined by a comma as a short toast, for example
        // "1,-1".
        Toast toast= Toast.makeText(getContext(),String.valueOf(requestCode)+","+String.valueOf(resultCode),Toast.LENGTH_SHORT);
        toast.show();

    }
    /**
     * Adapter that reads the enclosing fragment's _membersData directly. Item and id are both just
     * the row position, and every row uses view type 0.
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
            // after a reply has set the array.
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


            // The record for this row, with pipe-separated fields picked out by index below.
            String row=_membersData[position];

            LayoutInflater inflater = LayoutInflater.from(context);

            // get inflated view at runtime

            if (convertView == null) {
                {

                   // Inflates a new row only when no recycled view is given. Otherwise the
                   // recycled view's widgets are reused and their text and listeners are
                   // overwritten.
                   convertView= inflater.inflate(R.layout.l_f_agent_list_row, null);

                }
            }
            //region Images

            final ImageView img=convertView.findViewById(R.id.l_f_agent_List_Row_imgMember);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

               }
           });
            // Tints the image while it is pressed. DOWN applies the colour and records the view's
            // bounds in its parent's coordinates. UP clears the tint with a fully transparent
            // colour. MOVE clears it once the finger leaves the recorded bounds.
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
                        // getX and getY are relative to the view, so the left and top offsets are
                        // added to compare them with rect. For example, with bounds 10,20 to
                        // 110,70, a touch at local x=120 becomes 130 and falls outside, so the
                        // tint is cleared.
                        if (!rect.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                            img.setColorFilter(Color.argb(0, 0, 0, 0));

                        }
                    }
                    // Returning false leaves the event unconsumed, so the image's own touch
                    // handling, including its click listener, still runs.
                    return false;
                }
            });
            //endregion
            final TextView txtMemberName=convertView.findViewById(R.id.l_f_agent_List_Row_TxtMemberName);
            final TextView txtMemberCount=convertView.findViewById(R.id.l_f_agent_List_Row_TxtMemberCount);
            final TextView txtMobileNo=convertView.findViewById(R.id.l_f_agent_List_Row_TxtMobileNo);
            final TextView txtEmailId=convertView.findViewById(R.id.l_f_agent_List_Row_TxtEmailId);
            final TextView txtMemberCity=convertView.findViewById(R.id.l_f_agent_List_Row_TxtMemberCity);

            final  String _strUserType=row.split("\\|")[1];

            // Fields used: 5 name, 8 customer count, 3 mobile, 7 email, 6 city. A record needs at
            // least nine pipe-separated fields, or the split index throws
            // ArrayIndexOutOfBoundsException.
            txtMemberName.setText(row.split("\\|")[5]);
            txtMemberCount.setText("No Of Customers : "+row.split("\\|")[8]);
            txtMobileNo.setText("Mobile : "+row.split("\\|")[3]);
            txtEmailId.setText("Email ID : "+row.split("\\|")[7]);
            txtMemberCity.setText("City : "+row.split("\\|")[6]);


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
