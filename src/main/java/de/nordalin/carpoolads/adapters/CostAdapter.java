/*
 * Lists, for one rider, each driver id with that driver's picture, name and recorded debt, plus an
 * unchecked box per row. The adapter holds only ids. getItem and getView look up the Person
 * through a new PersonRepository on each call, and getView also loads the Cost for the driver and
 * idRider pair through a new CostRepository.
 */
package de.nordalin.carpoolads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.model.Cost;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.CostRepository;
import de.nordalin.carpoolads.database.service.PersonRepository;

import java.util.List;

public class CostAdapter extends BaseAdapter {

    /**
     * Driver ids in display order; position indexes into this list.
     */
    private final List<Integer> drivers;
    private final Context context;
    /**
     * Rider whose cost is shown against every driver in the list.
     */
    private final int idRider;

    public CostAdapter(Context context, List<Integer> drivers, int idRider) {
        this.context = context;
        this.drivers = drivers;
        this.idRider = idRider;
    }

    /**
     * Builds a repository per lookup, so every getItem or getView call queries the store again.
     */
    private Person getPerson(int id) {
        return new PersonRepository(this.context).getPerson(id);
    }

    @Override
    public int getCount() {
        return drivers.size();
    }

    @Override
    public Object getItem(int position) {
        return getPerson(drivers.get(position));
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the driver.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.cost_listitem, parent,
                    false);
        }

        // Person and cost are loaded for every bound row; the cost is that of this driver and the
        // listed rider.
        Person driver = getPerson(drivers.get(position));
        Cost cost = new CostRepository(this.context).getCostByDriverRider(driver.getId(), idRider);

        CircleImageView imageView = convertView.findViewById(R.id.cost_listitem_civ_image);
        TextView name = convertView.findViewById(R.id.cost_listitem_tv_name);
        TextView costSum = convertView.findViewById(R.id.cost_listitem_tv_cost);
        CheckBox selection = convertView.findViewById(R.id.cost_listitem_cb_selection);

        // Set Values together
        imageView.setImageDrawable(driver.getPicture(this.context));
        name.setText(driver.getName());
        costSum.setText(String.valueOf(cost.getSumDebt()));
        // The box is reset on every bind, so a recycled row never carries over an earlier row's
        // tick.
        selection.setChecked(false);

        return convertView;
    }
}
