/*
 * Shows each PhoneEntry's label and number in a row inflated from the given layout resource, which
 * must contain tv_phone_name and tv_phone_number. OverScreenActivity uses it with phone_panel.
 * Recycled rows reuse their ViewHolder from the view tag, so the view lookups run only when a row
 * is first inflated.
 */
package jp.selrerex.android.widget.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.common.data.ad.PhoneEntry;

public class WidgetAdapter extends ArrayAdapter<PhoneEntry> {

    private int resource;
    private Context context;
    /**
     * getView reads entries from this reference, which the constructor sets to the same list it
     * passes to the superclass.
     */
    private List<PhoneEntry> widgetModelList;

    public WidgetAdapter(Context context, int resource, List<PhoneEntry> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.widgetModelList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder;
        if (convertView == null) {
            // attachToRoot is false because the list attaches rows itself; passing parent still
            // supplies the correct layout parameters.
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
            itemHolder = new ViewHolder();
            itemHolder.rlParent = convertView.findViewById(R.id.parentView);
            itemHolder.tvPhoneName = convertView.findViewById(R.id.tv_phone_name);
            itemHolder.tvPhoneNumber = convertView.findViewById(R.id.tv_phone_number);
            convertView.setTag(itemHolder);
        } else {
            // Every recycled view was inflated in the branch above, so its tag is always a
            // ViewHolder.
            itemHolder = (ViewHolder) convertView.getTag();
        }
        PhoneEntry model = widgetModelList.get(position);
        String phoneName = model.getLabel();
        itemHolder.tvPhoneName.setText(phoneName);
        String phoneNumber = model.getNumber();
        itemHolder.tvPhoneNumber.setText(phoneNumber);
        return convertView;
    }


    /**
     * Holds a row's child views so that a recycled row can be refilled without searching its view
     * tree again.
     */
    public class ViewHolder {
        RelativeLayout rlParent;
        TextView tvPhoneName, tvPhoneNumber;
    }
}
