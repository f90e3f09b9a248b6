/*
 * Lets the user create or edit a route record through a name field and a hide switch, then writes
 * it through RouteRepository. When the launching intent carries extras, onCreate loads the route
 * stored under the route-id tag key into the fields and marks the screen as an edit, so a later
 * save calls update instead of save. The save menu item calls saveRoute directly. When the delete
 * switch is on, it calls saveRoute only after the user confirms an alert, and passes true so the
 * route is stored with its delete flag set rather than removed.
 */
package de.nordalin.carpoolads.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.database.service.RouteRepository;
import de.nordalin.carpoolads.tools.enums.Tag;

import java.util.Objects;

public class RouteActivity extends AppCompatActivity {

    /**
     * Route being edited; null until setUiFields loads one or saveRoute creates a fresh one.
     */
    private Route route;
    private RouteRepository routeRepository;
    /**
     * True once an existing route was loaded; it makes saveRoute call update rather than save.
     */
    private boolean update;

    /**
     * Copies the form into route and persists it; the delete argument only sets the stored delete
     * flag. The fields are filled before the name check, so a rejected attempt still changes this
     * same object, and the next attempt overwrites it again.
     */
    private void saveRoute(boolean delete) {
        if (this.route == null) {
            this.route = new Route();
        }

        // Set name
        TextView nameET = findViewById(R.id.route_activity_et_name);
        this.route.setName(nameET.getText().toString());

        // set HideInfo
        SwitchMaterial hideSwitch = findViewById(R.id.route_activity_s_hideinfo);
        de.nordalin.carpoolads.tools.enums.Boolean hideFlag = de.nordalin.carpoolads.tools.enums.Boolean.FALSE;

        if (hideSwitch.isChecked()) {
            hideFlag = de.nordalin.carpoolads.tools.enums.Boolean.TRUE;
        }

        this.route.setHideFlag(hideFlag.getValue());

        // Set Delete
        de.nordalin.carpoolads.tools.enums.Boolean deleteFlag = de.nordalin.carpoolads.tools.enums.Boolean.FALSE;
        if (delete) {
            deleteFlag = de.nordalin.carpoolads.tools.enums.Boolean.TRUE;
        }

        this.route.setDeleteFlag(deleteFlag.getValue());

        // Save or update route
        if (!route.getName().isEmpty() && !update) {
            // Branch order matters: the empty-name branch is tested before the update branch, so
            // an empty name is rejected for new and edited routes alike. Update therefore only
            // runs for an edited route that has a name.
            routeRepository.save(route);
            Toast.makeText(getApplicationContext(), R.string.toast_route_new, Toast.LENGTH_LONG).show();
        } else if (route.getName().isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.toast_route_new_err, Toast.LENGTH_LONG).show();
            int color = ContextCompat.getColor(getApplicationContext(), R.color.salmon);
            nameET.setBackgroundColor(color);
            // Stay on the screen so the highlighted name can be entered
            return;
        } else {
            routeRepository.update(route);
            Toast.makeText(getApplicationContext(), R.string.toast_route_edit, Toast.LENGTH_LONG).show();
        }

        finish();
    }

    /**
     * Loads the route by id and mirrors it into the form, setting update first so saveRoute works
     * on this loaded object. The switch is checked only when the stored hide flag equals the TRUE
     * enum's value; any other stored number shows it unchecked.
     */
    private void setUiFields(int routeId) {
        this.update = true;
        this.route = routeRepository.getRoute(routeId);

        // set name
        ((TextView) findViewById(R.id.route_activity_et_name)).setText(this.route.getName());

        // set HideInfo Button
        ((SwitchMaterial) findViewById(R.id.route_activity_s_hideinfo))
                .setChecked(this.route.getHideFlag() == de.nordalin.carpoolads.tools.enums.Boolean.TRUE.getValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.routeRepository = new RouteRepository(this);
        this.setContentView(R.layout.route_activity);

        // Create Toolbar
        Toolbar toolbar = this.findViewById(R.id.navigation_toolbar);
        this.setSupportActionBar(toolbar);
        // requireNonNull stops here if no action bar was installed; the later getSupportActionBar
        // calls in this method rely on that check.
        Objects.requireNonNull(this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        Bundle intentExtras = getIntent().getExtras();
        // Any extras at all switch the screen into edit mode; if the id key is missing, getInt
        // returns 0, and 0 is passed on as the route id.
        if (intentExtras != null) {
            // Set title edit fields
            this.getSupportActionBar().setTitle(R.string.title_activity_routeedit);

            // Set Fields
            setUiFields(intentExtras.getInt(Tag.TAG_ROUTE_ID.getName()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // With the delete switch on, saving waits for the dialog: OK calls saveRoute(true), and
        // cancel leaves the screen open unchanged. In both cases the item is reported as handled.
        if (item.getItemId() == R.id.menu_save) {
            SwitchMaterial deleteButton = findViewById(R.id.route_activity_s_delete);
            if (deleteButton.isChecked()) {

                // Show Alert message for deleting the Route
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.route_label_delete_info);
                builder.setTitle(R.string.route_label_delete);
                builder.setIcon(R.drawable.ic_alert_circle_black_24dp);

                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> saveRoute(true));
                builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                });
                builder.show();
            } else {
                saveRoute(false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
