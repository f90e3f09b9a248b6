/*
 * Shows a list of Person objects, each row with picture, name and two icons that reflect the
 * person's hide-entry and hide-statistic flags. CommonUtils.getIcon maps each flag to an icon
 * resource. The adapter only turns that resource into a drawable and places it at the start of the
 * matching text view.
 */
package de.nordalin.carpoolads.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import de.hdodenhof.circleimageview.CircleImageView;
import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.tools.common.CommonUtils;

import java.util.List;

public class PersonAdapter extends BaseAdapter {

    /**
     * Read live on each call, so every position asked for must be below its current size.
     */
    private final List<Person> personList;
    private final Context context;

    public PersonAdapter(List<Person> personList, Context context) {
        this.personList = personList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return personList.size();
    }

    @Override
    public Object getItem(int position) {
        return personList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the person.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.person_listitem, parent,
                    false);
        }

        Person person = personList.get(position);

        CircleImageView imageView = convertView.findViewById(R.id.person_listitem_civ_image);
        TextView name = convertView.findViewById(R.id.person_listitem_tv_name);

        // Set Values together
        imageView.setImageDrawable(person.getPicture(convertView.getContext()));
        name.setText(person.getName());

        // set hidden state Entry
        Drawable img = AppCompatResources.getDrawable(this.context, CommonUtils.getIcon(person.getHideEntryFlag()));
        TextView hideValue = convertView.findViewById(R.id.person_listitem_tv_visiblity_entry);
        // Only the left drawable is set, at its intrinsic size; the other three sides are cleared.
        hideValue.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

        // set hidden state Statistics
        img = AppCompatResources.getDrawable(this.context, CommonUtils.getIcon(person.getHideStatisticFlag()));
        hideValue = convertView.findViewById(R.id.person_listitem_tv_visiblity_statistic);
        hideValue.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

        return convertView;
    }
}
