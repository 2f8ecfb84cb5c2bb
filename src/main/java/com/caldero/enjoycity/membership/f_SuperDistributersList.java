/*
 * Lists super distributors fetched through apiWs, following the same flow as the payment
 * notification list. onActivityCreated registers a listener and requests
 * get_MembersList_SuperDistributor with "Paras~1". On a response starting with "true|", the
 * listener fills _membersData and attaches the adapter. onStart fetches again with "Paras~0" only
 * when GlobalClass._isActivityOpenForResult is 1, and keeps the scroll position. Each row shows
 * member fields and tints the member image while it is pressed.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

public class f_SuperDistributersList extends ListFragment {
    int _menuId;
    GlobalClass globalVariable;
    String[] _membersData;
    CustomAdapter customAdapter;
    apiWs _ws;
    Button btnAdd;
    int topItemIndex=0;
    public f_SuperDistributersList() {
    }

    public  f_SuperDistributersList(int menuId) {
        this._menuId =menuId;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.l_f_distributers_list, container, false);
        btnAdd = v.findViewById(R.id.l_f_distributer_list_btnAdd);
        // INVISIBLE hides the add button but keeps its space in the layout, unlike GONE.
        btnAdd.setVisibility(View.INVISIBLE);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        globalVariable = (GlobalClass) getActivity().getApplicationContext();
        customAdapter = new CustomAdapter(getActivity().getApplicationContext());
        _ws = new apiWs(getContext());
        _ws.setMyEventListener(new globalEvents() {
            @Override
            public void dataFromAPI(String dataObject) {
                if (dataObject.startsWith("true|")) {
                    // Drops the "true|" prefix and splits the rest on "~"; "true|a~b" gives two
                    // members, and a bare "true|" gives none.
                    _membersData = dataObject.equals("true|") ? new String[0] : dataObject.substring(5).split("~");
                    setListAdapter(customAdapter);
                }
            }

            @Override
            public void receivedPdfFile(byte[] fileByte) {
            }
        });
        String _userCode=globalVariable._curUserData.split("\\|")[0];
        String _userRole=globalVariable._curUserData.split("\\|")[1];
        // The first load sends "Paras~1" to the service.
        _ws.CallMethod("get_MembersList_SuperDistributor",   "Paras~"  +"1");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag first stops a later onStart from fetching again until the flag is set
        // to 1 again.
        if (globalVariable._isActivityOpenForResult == 1) {
            globalVariable._isActivityOpenForResult = 0;
            _ws = new apiWs(getContext());
            _ws.setMyEventListener(new globalEvents() {
                @Override
                public void dataFromAPI(String response) {
                    // Logs every response, including ones that fail the "true|" check, at error
                    // level under the tag "SuperDistretStr".
                    Log.e("SuperDistretStr",response);
                    if (response.startsWith("true|")) {
                        _membersData = response.equals("true|") ? new String[0] : response.substring(5).split("~");
                        // The position and offset are saved before the adapter is reset, then
                        // applied afterwards, so the list stays where the user left it.
                        int index = getListView().getFirstVisiblePosition();
                        View v = getListView()
                                .getChildAt(getListView().getHeaderViewsCount());
                        int top = (v == null) ? 0 : v.getTop();
                        setListAdapter(customAdapter);
                        getListView().setSelectionFromTop(index, top);
                        getListView().setSelected(true);
                    }
                }

                @Override
                public void receivedPdfFile(byte[] fileByte) {

                }
            });
            // The refresh sends "Paras~0", unlike the first load's "Paras~1".
            _ws.CallMethod("get_MembersList_SuperDistributor", "Paras~"  +0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the request and result codes joined by a comma.
        Toast.makeText(getContext(),requestCode + "," + resultCode,Toast.LENGTH_SHORT).show();
    }

    /**
     * Observer registration is a no-op, so new data appears only through setListAdapter, which
     * both listeners call after assigning _membersData.
     */
    class CustomAdapter implements ListAdapter {

        Context context;
        public CustomAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Throws NullPointerException if queried before a response has set _membersData.
            return _membersData.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final   String row=_membersData[position];
            LayoutInflater inflater= LayoutInflater.from(context);
            if(convertView==null)
                convertView=inflater.inflate(R.layout.l_f_distributers_list_row,null);

            // Both listeners are set on each bind, replacing the ones from a recycled row's
            // earlier binding rather than adding to them.
            final ImageView imgMember = convertView.findViewById(R.id.l_f_distributer_List_Row_imgMember);
            // The empty click listener makes the image clickable, so it takes ACTION_DOWN and goes
            // on to receive the MOVE and UP events the touch listener needs to clear the tint.
            imgMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            imgMember.setOnTouchListener(new View.OnTouchListener() {
                // Holds the image bounds in parent coordinates, captured at ACTION_DOWN.
                private Rect rect;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        imgMember.setColorFilter(Color.parseColor("#e7756b"));
                        rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    }
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        imgMember.setColorFilter(Color.argb(0, 0, 0, 0));
                    }
                    // Adding the view's left and top to the event coordinates converts them to
                    // parent coordinates; with left 40 and x 70 the point is 110, so if the rect's
                    // right edge is 100 the tint is cleared.
                    if(event.getAction() == MotionEvent.ACTION_MOVE && !rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        imgMember.setColorFilter(Color.argb(0, 0, 0, 0));
                    }
                    // Returning false lets the view's own touch handling, and so its click
                    // listener, still run.
                    return false;
                }
            });

            TextView txtName = convertView.findViewById(R.id.l_f_distributer_List_Row_TxtMemberName);
            TextView txtNoOfMember = convertView.findViewById(R.id.l_f_distributer_List_Row_TxtMemberCount);
            TextView txtMobileNo = convertView.findViewById(R.id.l_f_distributer_List_Row_TxtMobileNo);
            TextView txtEmailId = convertView.findViewById(R.id.l_f_distributer_List_Row_TxtEmailId);
            TextView txtCity = convertView.findViewById(R.id.l_f_distributer_List_Row_TxtCity);
            final String _strUserType = row.split("\\|")[1];
            // Each row needs at least nine pipe-separated fields: 5 name, 6 city, 8 distributor
            // count, 3 mobile and 7 email.
            txtName.setText(row.split("\\|")[5]);
            txtCity.setText("City : " + row.split("\\|")[6]);
            txtNoOfMember.setText("No Of Distributors : " + row.split("\\|")[8]);
            txtMobileNo.setText("Mobile : " + row.split("\\|")[3]);
            txtEmailId.setText("Email ID : " + row.split("\\|")[7]);
            return convertView;
        }
        @Override
        public boolean isEmpty() {
            // Reports non-empty even with no members, so the list's empty view is not shown.
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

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
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 77;
        }
    }
}
