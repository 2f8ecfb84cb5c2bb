/*
 * Lists payment notifications fetched through apiWs. onActivityCreated builds the adapter and the
 * service, registers a listener, and requests get_PaymentNotification. On a response starting with
 * "true|", the listener splits the rest on "~" into _PaymentListData and then attaches the
 * adapter. onStart fetches again only when GlobalClass._isActivityOpenForResult is 1, and keeps
 * the scroll position. The adapter reads _PaymentListData directly, so the array has to be
 * assigned before the adapter is attached, which both listeners do.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

public class f_PaymentNotificationList extends ListFragment {
    int _menuId;
    GlobalClass globalVariable;
    String[] _PaymentListData;
    CustomAdapter customAdapter;
    apiWs _ws;
    Button btnAdd;
    int topItemIndex=0;
    public f_PaymentNotificationList() {
    }

    public f_PaymentNotificationList(int menuId) {
        this._menuId =menuId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.l_f_paymentnotification_list, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the list view exists when the response
        // arrives.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();
        customAdapter = new CustomAdapter(getActivity().getApplicationContext());
        _ws = new apiWs(getContext());
        _ws.setMyEventListener(new globalEvents() {
            @Override
            public void dataFromAPI(String dataObject) {
                // Any other response is ignored, so the list keeps its previous rows, or stays
                // without an adapter on the first load.
                if (dataObject.startsWith("true|")) {
                    // Drops the 5-character "true|" prefix; "true|a~b" gives two rows, and a
                    // response that is only "true|" gives none.
                    _PaymentListData = dataObject.equals("true|") ? new String[0] : dataObject.substring(5).split("~");
                    setListAdapter(customAdapter);
                }
            }

            @Override
            public void receivedPdfFile(byte[] fileByte) {

            }
        });
        // The listener is registered first so that the response to this call is delivered to it.
        _ws.CallMethod("get_PaymentNotification", "Paras~" +1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing the flag before fetching means a later onStart does not fetch again unless the
        // flag is set to 1 again; globalVariable is already set by onActivityCreated.
        if (globalVariable._isActivityOpenForResult == 1) {
            globalVariable._isActivityOpenForResult = 0;
            _ws = new apiWs(getContext());
            _ws.setMyEventListener(new globalEvents() {
                @Override
                public void dataFromAPI(String response) {
                    if (response.startsWith("true|")) {
                        _PaymentListData = response.equals("true|") ? new String[0] : response.substring(5).split("~");
                        // Saves the first visible position and the pixel offset of the first
                        // visible child past any headers; for example, index 12 with top -30 puts
                        // row 12 back at 30 pixels above the top after the adapter is reattached.
                        int index = getListView().getFirstVisiblePosition();
                        View v = getListView()
                                .getChildAt(getListView().getHeaderViewsCount());
                        int top = (v == null) ? 0 : v.getTop();
                        // Setting the adapter again resets the scroll, so the saved position is
                        // applied only after this call.
                        setListAdapter(customAdapter);
                        getListView().setSelectionFromTop(index, top);
                        getListView().setSelected(true);
                    }
                }

                @Override
                public void receivedPdfFile(byte[] fileByte) {

                }
            });
            String _userRole=globalVariable._curUserData.split("|")[1];
            String _userCode=globalVariable._curUserData.split("|")[0];
            _ws.CallMethod("get_PaymentNotification", "Paras~" +1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the request and result codes joined by a comma, for example "1,-1".
        Toast.makeText(getContext(),requestCode + "," + resultCode,Toast.LENGTH_SHORT).show();
    }

    /**
     * Implements ListAdapter directly with no-op observer registration, so new data only appears
     * when setListAdapter is called again, as both listeners do.
     */
    class CustomAdapter implements ListAdapter {

        Context context;
        public CustomAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Throws NullPointerException if the adapter is queried before a response has set
            // _PaymentListData.
            return _PaymentListData.length;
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
            final   String row=_PaymentListData[position];
            LayoutInflater inflater= LayoutInflater.from(context);
            if(convertView==null) convertView=inflater.inflate(R.layout.l_f_payment_notification_list_row,null);
            TextView txtCustomer = convertView.findViewById(R.id.l_f_PaymentNotification_List_Row_TxtCustomer);
            TextView txtPaymentDate = convertView.findViewById(R.id.l_f_PaymentNotification_List_Row_TxtPaymentDate);
            TextView txtPayeeBank = convertView.findViewById(R.id.l_f_PaymentNotification_List_Row_TxtPayeeBank);
            TextView txtChq_RefNo = convertView.findViewById(R.id.l_f_PaymentNotification_List_Row_TxtChq_RefNo);
            TextView txtAgent_Distibuter = convertView.findViewById(R.id.l_f_PaymentNotification_List_Row_TxtAgent_Distibuter);

            // Each row is pipe-separated with at least ten fields: 3 customer, 4 date, 5 amount, 6
            // payee bank, 7 cheque or reference number, and 9 then 8 joined by ">>"; an amount of
            // 500 shows as "Amount : 500/-".
            txtCustomer.setText(row.split("\\|")[3]);
            txtPaymentDate.setText("Date : " + row.split("\\|")[4] + "   Amount : " + row.split("\\|")[5]+"/-");
            txtPayeeBank.setText("Payee Bank : "+ row.split("\\|")[6]);
            txtChq_RefNo.setText("Chq/RefNo : "+ row.split("\\|")[7]);
            txtAgent_Distibuter.setText(row.split("\\|")[9]+"   >>  " + row.split("\\|")[8]);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout, so all rows report view type 0.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 77;
        }

        @Override
        public boolean isEmpty() {
            // Reports non-empty even for a bare "true|" response, so the list's empty view is not
            // shown.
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

    }
}
