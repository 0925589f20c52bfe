/*
 * Feeds a list of ContactModel entries to a ListView, one row per entry, inflating
 * contact_list_item and filling in its name and number fields.
 */
package galmerix.voicesearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import galmerix.voicesearch.R;
import galmerix.voicesearch.model.ContactModel;

/**
 * Rows of the contact dialog, one per entry, showing its name and number.
 */
public class CustomeListAdapter extends BaseAdapter {

    private Context context;
    ArrayList<ContactModel> list;

    public CustomeListAdapter(Context context, ArrayList<ContactModel> list) {
        this.context = context;
        // The caller's list is kept as is, so getCount and getView always read its current
        // contents.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a row's place in the list, not a
        // particular contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the ListView offers one. Only otherwise is a new row
        // inflated, with attachToRoot false because the ListView adds the row itself.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
        }
        ContactModel contact = list.get(position);
        ((TextView) row.findViewById(R.id.contactName)).setText(contact.getName());
        ((TextView) row.findViewById(R.id.contactNumber)).setText(contact.getNumber());
        return row;
    }
}
