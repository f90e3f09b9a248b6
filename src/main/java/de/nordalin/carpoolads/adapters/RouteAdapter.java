/*
 * Binds a list of routes to list rows. A row layout is inflated only when no recycled view is
 * offered, and then the name and hide icon are filled for the given position.
 */
package de.nordalin.carpoolads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.tools.common.CommonUtils;

import java.util.List;

/**
 * Lists routes with name and the icon of their hide flag.
 */
public class RouteAdapter extends BaseAdapter {

    private final List<Route> routeList;
    private final Context context;

    public RouteAdapter(List<Route> routeList, Context context) {
        this.routeList = routeList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return routeList.size();
    }

    @Override
    public Object getItem(int position) {
        return routeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so a route's own database id has to be read from the
        // object that getItem returns.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row still shows the previous route's text and icon. Both are overwritten
        // below, so any field set for one route must be set for every route.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.route_listitem, parent,
                    false);
        }

        Route route = routeList.get(position);

        TextView name = convertView.findViewById(R.id.route_listitem_tv_name);
        name.setText(route.getName());

        // set hidden state
        ImageView hide = convertView.findViewById(R.id.route_listitem_iv_hide);
        // The stored flag value is turned into a drawable resource id for the icon.
        hide.setImageResource(CommonUtils.getIcon(route.getHideFlag()));

        return convertView;
    }
}
