/*
 * Shows a grid of four report entries, each held as an "id|label" string in arrayOfMenu.
 * onCreateView refills the list, wraps it in GridViewCustomAdapter and installs a click listener.
 * The adapter shows the label part of each entry. The listener parses the id part of the tapped
 * entry and switches on it, and also reads field 5 of the shared pipe-separated user record in
 * GlobalClass.
 */
package com.caldero.enjoycity.membership;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class f_MenuReports extends Fragment {
    GridView myGrid;
    apiWs _ws;
    GlobalClass globalVariable;
    /**
     * Filled afresh in onCreateView, so a second view creation for the same fragment instance
     * shows the four entries once.
     */
    ArrayList<String> arrayOfMenu = new ArrayList<String>();
    GridViewCustomAdapter gMenuAdapeter;

    public f_MenuReports() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.l_f_account, container, false);
        myGrid=v.findViewById(R.id.gridViewCustom);
        globalVariable = (GlobalClass) getActivity().getApplicationContext();
        arrayOfMenu.clear();
        // Text before the first pipe is the id the click handler switches on, and text after it is
        // what getView shows; for example "2|Agent List" gives id 2 and label "Agent List".
        arrayOfMenu.add("0|Super Distributor List");
        arrayOfMenu.add("1|Distributor List");
        arrayOfMenu.add("2|Agent List");
        arrayOfMenu.add("3|Customer List");

        // The adapter keeps this same ArrayList rather than a copy, so getCount and getView always
        // reflect the current contents of arrayOfMenu.
        gMenuAdapeter = new GridViewCustomAdapter(getActivity().getApplicationContext(),arrayOfMenu);
        myGrid.setAdapter(gMenuAdapeter);


        myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The user record is split on escaped pipes; index 5 means a tap throws
                // ArrayIndexOutOfBoundsException if the record has fewer than six fields.
                String loginUserType=globalVariable._curUserData.split("\\|")[5];
                Integer.parseInt(arrayOfMenu.get(position).split("\\|")[0]);
                // A non-numeric id throws NumberFormatException; the list only holds ids 0 to 3,
                // so the higher cases are reached only if entries with those ids are added.
                switch (Integer.parseInt(arrayOfMenu.get(position).split("\\|")[0]))
                {
                    // Super Distributor

                    case 0:
                        break;

                    case 1:

                        break;

                    case 2:

                        break;

                    case 3:

                        break;

                    case 4:

                        break;

                    case 5:

                        break;

                    case 6:

                        break;
                    case 7:

                        break;

                    case 8:

                        break;
                    case 9:
                        break;

                    case 100:

                        break;

                    case 101:

                        break;

                    case 102:

                        break;

                    case 103:
                        break;

                    case 104:
                        break;

                    case 999:

                        break;
                    case 9999:

                        break;
                }


            }
        });
         return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned again here as well as in onCreateView, so it is set by the time later lifecycle
        // callbacks run.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls super with resource 0 and no list, so ArrayAdapter's own storage stays empty; getCount
     * and getView are overridden to read from menus instead.
     */
    class GridViewCustomAdapter extends ArrayAdapter
    {
        Context context;
        ArrayList<String> menus;
        public GridViewCustomAdapter(Context context, ArrayList<String> menus)
        {
            super(context,0);
            this.context=context;
            this.menus=menus;
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the menu string.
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
            final   String row=menus.get(position);
            LayoutInflater inflater=LayoutInflater.from(context);
            // Recycled cells are reused as they are; new ones are inflated against the parent
            // without being attached to it.
            if(convertView==null)
                convertView=inflater.inflate(R.layout.l_f_account_grid_row,parent,false);
            TextView txtMenuText = convertView.findViewById(R.id.textView);
            ImageView imgMenuImage = convertView.findViewById(R.id.imageView);
            txtMenuText.setText(row.split("\\|")[1]);
            return convertView;
        }

        @Override
        public boolean isEmpty() {
            // Reports non-empty even with zero entries, so the grid's empty view is never shown.
            return false;
        }
    }
}
