/*
 * Loads the drivers owed by one person into a list. On the save menu it walks the list's row
 * views, deletes the cost record of each ticked driver and this person, and then reloads the list.
 * drivers and the adapter are rebuilt together, so row position p always stands for
 * drivers.get(p).
 */
package de.nordalin.carpoolads.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.adapters.CostAdapter;
import de.nordalin.carpoolads.database.service.CostRepository;
import de.nordalin.carpoolads.tools.enums.Tag;

import java.util.List;
import java.util.Objects;

/**
 * Lists the drivers whom the person under TAG_PERSON_ID owes, each with the debt of that pair.
 * Saving settles the debts of the ticked drivers.
 */
public class CostActitivity extends AppCompatActivity {

    private CostRepository costRepository;
    private int personId;
    private ListView driverList;
    /**
     * Kept in the adapter's row order; settleDebts turns a row position back into a driver id
     * through it.
     */
    private List<Integer> drivers;

    private void setDrivers() {
        drivers = costRepository.getDrivers(personId);
        driverList.setAdapter(new CostAdapter(this, drivers, personId));
    }

    /**
     * Removes the Cost row of each ticked driver and this person, then lists what is left.
     */
    private void settleDebts() {
        // Only the row views currently attached to the list are children. getFirstVisiblePosition
        // converts a child index into a list position: for example, child 0 with first visible
        // position 3 is drivers.get(3).
        for (int i = 0; i < driverList.getChildCount(); i++) {
            CheckBox selection = driverList.getChildAt(i).findViewById(R.id.cost_listitem_cb_selection);
            if (selection.isChecked()) {
                int driverId = drivers.get(driverList.getFirstVisiblePosition() + i);
                // Fetches the pair's cost row only to learn its id, then deletes by that id.
                costRepository.delete(costRepository.getCostByDriverRider(driverId, personId).getId());
            }
        }
        setDrivers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_activity);

        Toolbar toolbar = findViewById(R.id.navigation_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        costRepository = new CostRepository(this);
        // 0 is used when the intent carries no person id.
        personId = getIntent().getIntExtra(Tag.TAG_PERSON_ID.getName(), 0);
        driverList = findViewById(R.id.cost_activity_lv_drivers);
        setDrivers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            settleDebts();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
