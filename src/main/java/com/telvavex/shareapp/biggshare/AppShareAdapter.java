/*
 * Binds a list of AppShareModel entries to list rows. Each row shows the entry's name, its icon, a
 * size formatted as bytes, Kb, Mb or Gb, and a checkbox that mirrors the entry's selected flag.
 * getCount, getItem and getView all read appArrayList, which setArrayList can replace at any time.
 * Rows are inflated once and then reused through a ViewHolder stored as the view's tag.
 */
package com.telvavex.shareapp.biggshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AppShareAdapter extends ArrayAdapter<AppShareModel> {

    /**
     * Overwritten on every getView call, so it only ever refers to the row being bound at that
     * moment.
     */
    ViewHolder holder;
    private List<AppShareModel> appArrayList;
    private ArrayList<Integer> checkPosition;
    private Context mContext;
    private ArrayList<AppShareModel> myList;

    private ArrayList<Boolean> checkList = new ArrayList<Boolean>();

    public AppShareAdapter(Context context, int textViewResourceId, List<AppShareModel> appArraysList, ArrayList<Integer> checkPosition) {
        super(context, textViewResourceId, appArraysList);
        appArrayList = appArraysList;
        this.checkPosition = checkPosition;
        mContext = context;
        myList = new ArrayList<AppShareModel>();
        // A separate list holding the same entry objects, so replacing appArrayList later leaves
        // this snapshot unchanged.
        myList.addAll(appArraysList);

    }

    @Override
    public int getCount() {

        // Counts appArrayList rather than the list passed to super, so after setArrayList the row
        // count follows the new list.
        return appArrayList.size();
    }

    @Override
    public AppShareModel getItem(int position) {
        return appArrayList.get(position);
    }

    public void setArrayList(ArrayList<AppShareModel> list) {
        // Keeps the caller's list itself, not a copy, so later changes to it show up on the next
        // redraw.
        this.appArrayList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.app_list_items, null);
            // get the reference of the holder and initialize its fields.
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.app_name);
            holder.packageName = convertView.findViewById(R.id.app_package_name);
            holder.icon = convertView.findViewById(R.id.app_icon);
            holder.checkBox = convertView.findViewById(R.id.checked_app_add);
            convertView.setTag(holder);

        } else {
            // reuse the holder stored on the recycled view
            holder = (ViewHolder) convertView.getTag();
        }
        // If reading the entry throws, the row keeps whatever text and icon the recycled view last
        // showed.
        try {
            AppShareModel appShareModel = appArrayList.get(position);
            if (appShareModel != null) {
                holder.name.setText(appShareModel.getName());
                holder.icon.setImageResource(appShareModel.getimage_resource());

                holder.packageName.setText(getHumanReadableSize(appShareModel.getSize()));
            }
        } catch (Exception e) {

        }

        //get the position and set select true or false
        holder.checkBox.setTag(position);
        // Read from the model on every bind, so a recycled row never keeps another entry's tick.
        holder.checkBox.setChecked(appArrayList.get(position).isSelected());

        return convertView;
    }

    /**
     * Below 1 MiB the division is integer, so 1536 gives "1 Kb". Larger sizes use two optional
     * decimals, so 5242880 is 5.0 MiB and prints as "5 Mb".
     */
    private String getHumanReadableSize(long byte_size) {
        if (byte_size < 1024L) {
            return byte_size + " bytes";
        }
        if (byte_size < Math.pow(1024, 2)) {
            return byte_size / 1024L + " Kb";
        }
        if (byte_size < Math.pow(1024, 3)) {
            return new DecimalFormat("#.##").format(byte_size / Math.pow(1024, 2)) + " Mb";
        }

        return new DecimalFormat("#.##").format(byte_size / Math.pow(1024, 3)) + " Gb";

    }



    /**
     * Caches the four child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        TextView name;
        TextView packageName;
        ImageView icon;
        CheckBox checkBox;
    }

}
