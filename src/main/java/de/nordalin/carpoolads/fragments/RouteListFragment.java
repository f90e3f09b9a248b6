package de.nordalin.carpoolads.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.activities.RouteActivity;
import de.nordalin.carpoolads.adapters.RouteAdapter;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.database.service.RouteRepository;
import de.nordalin.carpoolads.tools.enums.Tag;

import java.util.List;

/**
 * @brief Fragment for route list view
 */
public class RouteListFragment extends Fragment {
    /** view of fragment */
    private View view;

    /**
     * Update route list
     */
    private void updateRouteList() {
        // get routes from route repository
        RouteRepository rr = new RouteRepository(getContext());
        // The query runs on every call, so edits made in RouteActivity show up when onResume
        // rebuilds the list.
        List<Route> routes = rr.getRoutes();

        // create route adapter for list
        RouteAdapter adapter = new RouteAdapter(routes, getContext());
        // This uses the view field, so it must not run before onCreateView has assigned it.
        ListView rv = view.findViewById(R.id.route_fragment_lv_routes);
        rv.setAdapter(adapter);

        // hanlde when clicking on list item
        rv.setOnItemClickListener((adapterView, view1, i, l) -> {
            // start activity for edit route
            Intent intent = new Intent(getContext(), RouteActivity.class);
            // Editing a route starts RouteActivity without task flags, so it stacks on top of the
            // current activity. Creating a new route, by contrast, clears the task.
            intent.putExtra(Tag.TAG_ROUTE_ID.getName(), routes.get(i).getId());
            startActivity(intent);
        });
    }

    /**
     * Create options Menu
     *
     * @param menu     for menu layout
     * @param inflater for menu inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // add toolbar menu
        inflater.inflate(R.menu.menu_new, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Create view
     * @param inflater for layout inflater
     * @param container for view group
     * @param savedInstanceState for savedInstance
     * @return view
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // set has menu
        setHasOptionsMenu(true);

        // create view
        view = inflater.inflate(R.layout.route_fragment, container, false);

        // update route list
        updateRouteList();

        return view;
    }

    /**
     * Set option for button
     * @param item for menu item
     * @return result of super call
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // start RouteActivity
            case R.id.menu_new:
                Intent intent = new Intent(getContext(), RouteActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task before RouteActivity
                // starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /***
     * Set on resume and refresh list
     */
    @Override
    public void onResume() {
        // This runs after onCreateView as well, so the route list is queried twice on first
        // display and again on every return.
        super.onResume();

        // update route list
        updateRouteList();
    }
}
