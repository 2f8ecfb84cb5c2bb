/*
 * Supplies the navigation drawer rows: each row is inflated from the given layout and shows the
 * model's name. The row at selectedItemIndex gets a filled background and white text, and
 * MainActivity moves that highlight by setting the index and calling notifyDataSetChanged.
 */
package com.caldero.enjoycity.membership;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {
    GlobalClass globalVariable;
    Context mContext;
    String userLoginData;
    int layoutResourceId;
    DataModel data[] = null;

    public int selectedItemIndex = 0;

    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, DataModel[] data, String userData) {

        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
        this.userLoginData = userData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The context must be an Activity or this cast throws; a fresh row is inflated on every
        // call, so convertView is not reused.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        View listItem = inflater.inflate(layoutResourceId, parent, false);


        TextView textViewName = listItem.findViewById(R.id.textViewName);

        textViewName.setText(data[position].name);

        // Unselected rows keep the layout's own colours, since a new view is built each time.
        if (selectedItemIndex == position) {
            listItem.setBackgroundColor(Color.parseColor("#2e4b74"));// Selected item indicator color
            textViewName.setTextColor(Color.parseColor("#ffffff"));
        }

        return listItem;
    }

}
