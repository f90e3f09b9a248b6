/*
 * Records one carpool trip: today's date (changeable through a date picker), a route chosen from a
 * spinner, and a role for each listed person, picked from a five-option dialog. On save,
 * onOptionsItemSelected reads the roles back from the person rows into a map and validates them
 * with checkConditions. If the check passes, it stores one Entry per person and then updates the
 * debt record for an ASDRIVER/ASRIDER pair. The date label, spinner and person rows are shared
 * state between the setup methods and the save path, so onCreate must run setDate, setRoutes and
 * setPersons first.
 */
package de.nordalin.carpoolads.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;
import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.model.Cost;
import de.nordalin.carpoolads.database.model.Entry;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.database.service.CostRepository;
import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.database.service.RouteRepository;
import de.nordalin.carpoolads.tools.common.CommonUtils;
import de.nordalin.carpoolads.tools.common.DateUtils;
import de.nordalin.carpoolads.tools.enums.RoleEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class EntryActivity extends AppCompatActivity {

    /**
     * Holds one inflated row per person; each row keeps the person id and role code in its own
     * text views, which createRolesMap reads back at save time.
     */
    private LinearLayout carpoolList;
    private TextView date;
    private Spinner route;

    /**
     * Same order as the spinner adapter, so the spinner's selected position indexes this list
     * directly.
     */
    private List<Route> routesList;
    /**
     * Maps person id to role code, rebuilt from the rows on every save press.
     */
    private Map<Integer, Integer> persons;

    /**
     * The formatted text shown here is parsed back by DateUtils.getMillisFromDate in saveEntries,
     * so display format and parse format must match.
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        date = findViewById(R.id.entry_activity_tv_date);
        date.setText(DateUtils.getDateFormatter().format(c.getTime()));
    }

    /**
     * Only visible routes are offered; the names array is built in routesList order to keep
     * spinner positions aligned with list indexes.
     */
    private void setRoutes() {
        final RouteRepository routeRepository = new RouteRepository(this);
        routesList = routeRepository.getVisibleRoutes();
        List<String> routeNameList = new ArrayList<>();
        for (Route item : routesList) {
            routeNameList.add(item.getName());
        }
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                routeNameList.toArray(new String[0]));
        route = findViewById(R.id.entry_activity_s_routes);
        route.setAdapter(adapter);
    }

    private void setPersons() {
        final PersonRepository personRepository = new PersonRepository(this);
        // Only persons returned as visible for entry get a row; with none, the map stays empty and
        // checkConditions reports no driver.
        List<Person> persons = personRepository.getVisibleEntryPersons();
        carpoolList = findViewById(R.id.entry_activity_lv_persons);
        for (Person p : persons) {
            LayoutInflater inflater = LayoutInflater.from(this);

            View listItem = inflater.inflate(R.layout.entry_listitem, carpoolList, false);
            CircleImageView image = listItem.findViewById(R.id.entry_listitem_civ_image);
            final TextView personId = listItem.findViewById(R.id.entry_listitem_tv_personid);
            TextView name = listItem.findViewById(R.id.entry_listitem_tv_personname);
            final TextView role = listItem.findViewById(R.id.entry_listitem_tv_roleid);
            final TextView status = listItem.findViewById(R.id.entry_listitem_tv_role);

            // Every row starts with the NONE code and status3 label, so a person the user never
            // taps is saved with role NONE.
            personId.setText(String.valueOf(p.getId()));
            image.setImageDrawable(p.getPicture(getApplicationContext()));
            name.setText(p.getName());
            role.setText(RoleEnum.NONE.getValueAsString());
            status.setText(getString(R.string.status3));

            listItem.setOnClickListener(view -> {
                final AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(R.string.entry_dialog_title);
                final String[] roles = new String[]{
                        getString(R.string.status1),
                        getString(R.string.status2),
                        getString(R.string.status3),
                        getString(R.string.status4),
                        getString(R.string.status5)
                };

                // `which` is the index into roles, and the switch must follow the same order; e.g.
                // tapping the fourth label (index 3) stores the ASDRIVER code and shows status4.
                b.setItems(roles, (dialog, which) -> {
                    int stringId;
                    switch (which) {
                        case 0:
                            role.setText(RoleEnum.DRIVER.getValueAsString());
                            stringId = R.string.status1;
                            break;
                        case 1:
                            role.setText(RoleEnum.RIDER.getValueAsString());
                            stringId = R.string.status2;
                            break;
                        case 2:
                            role.setText(RoleEnum.NONE.getValueAsString());
                            stringId = R.string.status3;
                            break;
                        case 3:
                            role.setText(RoleEnum.ASDRIVER.getValueAsString());
                            stringId = R.string.status4;
                            break;
                        case 4:
                            role.setText(RoleEnum.ASRIDER.getValueAsString());
                            stringId = R.string.status5;
                            break;
                        default:
                            return;
                    }
                    status.setText(getString(stringId));
                });
                b.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                });
                b.show();
            });
            carpoolList.addView(listItem);
        }
    }

    /**
     * Each person in the map becomes one Entry sharing the same date and route; all entries are
     * handed to the repository in a single save call.
     */
    private void saveEntries() {
        List<Entry> entryList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> item : persons.entrySet()) {
            Entry entry = new Entry();
            entry.setDate(DateUtils.getMillisFromDate(date.getText().toString()));
            entry.setIdPerson(item.getKey());
            entry.setIdRole(item.getValue());
            // Runs only after checkConditions has confirmed routesList is not empty.
            entry.setIdRoute(routesList.get(route.getSelectedItemPosition()).getId());
            entryList.add(entry);
        }
        final EntryRepository entryRepository = new EntryRepository(getBaseContext());
        entryRepository.save(entryList);

        Toast.makeText(getApplicationContext(), R.string.toast_entry_saved, Toast.LENGTH_SHORT).show();

        // finish() only schedules closing; control returns to onOptionsItemSelected, which still
        // calls saveCost.
        finish();
    }

    /**
     * Adds the rider's per-trip cost to the running debt the ASRIDER owes the ASDRIVER, creating
     * the Cost row on first use; e.g. a stored sumDebt of 10.0 and a rider cost of 2.5 give 12.5.
     */
    private void saveCost() {
        Integer driverId = null;
        Integer riderId = null;
        // If a role occurred twice the later map entry would win, but checkConditions allows at
        // most one of each before this runs.
        for (Map.Entry<Integer, Integer> item : persons.entrySet()) {
            if (item.getValue() == RoleEnum.ASDRIVER.getValue()) {
                driverId = item.getKey();
            }
            if (item.getValue() == RoleEnum.ASRIDER.getValue()) {
                riderId = item.getKey();
            }
        }

        // A trip without a complete ASDRIVER/ASRIDER pair changes no debt.
        if (driverId == null && riderId == null) {
            return;
        } else if (driverId == null || riderId == null) {
            return;
        }
        final CostRepository costRepository = new CostRepository(getBaseContext());
        final PersonRepository personRepository = new PersonRepository(getBaseContext());
        Person rider = personRepository.getPerson(riderId);
        Cost costEntry = costRepository.getCostByDriverRider(driverId, riderId);

        if (costEntry == null) {
            costEntry = new Cost();
            costEntry.setIdRider(riderId);
            costEntry.setIdDriver(driverId);
        }

        costEntry.setSumDebt(costEntry.getSumDebt() + rider.getCost());
        costRepository.save(costEntry);
    }

    /**
     * Rebuilds the id-to-role map from the current rows so the dialog choices made so far are
     * captured.
     */
    private void createRolesMap() {
        persons = new HashMap<>();
        for(int i = 0; i < carpoolList.getChildCount(); i++) {
            View childview = carpoolList.getChildAt(i);
            final TextView personId = childview.findViewById(R.id.entry_listitem_tv_personid);
            final TextView role = childview.findViewById(R.id.entry_listitem_tv_roleid);
            // Both texts must be numeric or Integer.valueOf throws; two rows with the same id
            // would collapse into one key.
            persons.put(Integer.valueOf(personId.getText().toString()), Integer.valueOf(role.getText().toString()));
        }
    }

    /**
     * Rules: exactly one driver counting DRIVER and ASDRIVER, ASDRIVER and ASRIDER only as a pair,
     * and at least one route. Role errors are reported before the route error.
     */
    private boolean checkConditions() {
        // Example: DRIVER plus ASRIDER gives driverCount 1, asDriverCount 0, asRiderCount 1, which
        // fails the pair rule with msg3.
        int driverCount = 0;
        int asDriverCount = 0;
        int asRiderCount = 0;

        for (Map.Entry<Integer, Integer> item : persons.entrySet()) {
            if (item.getValue() == RoleEnum.ASDRIVER.getValue() || item.getValue() == RoleEnum.DRIVER.getValue()) {
                driverCount++;
            }
            if (item.getValue() == RoleEnum.ASDRIVER.getValue()) {
                asDriverCount++;
            }
            if (item.getValue() == RoleEnum.ASRIDER.getValue()) {
                asRiderCount++;
            }
        }

        int errorId = 0;
        if (driverCount > 1) {
            errorId = R.string.entry_dialog_error_msg1;
        } else if (driverCount == 0) {
            errorId = R.string.entry_dialog_error_msg2;
        } else if (asDriverCount == 1 && asRiderCount != 1
                || asDriverCount != 1 && asRiderCount > 0) {
            errorId = R.string.entry_dialog_error_msg3;
        } else if (routesList.isEmpty()) {
            errorId = R.string.entry_dialog_error_route;
        }

        // 0 means no rule matched, since resource ids are positive.
        if (errorId > 0) {
            showAlertDialog(getString(errorId));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Used only for validation errors; the OK button just dismisses.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.entry_dialog_error_title));
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
        });
        builder.show();
    }

    //region Android Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.entry_activity);

        Toolbar toolbar = findViewById(R.id.navigation_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // These three fill the fields the save path reads, so they must follow setContentView.
        setDate();
        setRoutes();
        setPersons();

        AdView adView = findViewById(R.id.entry_activity_av_ad);
        adView.loadAd(CommonUtils.getAdRequest(getApplicationContext()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_save, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The order is fixed: map, then validation, then entries, then cost; a failed check
        // returns false and nothing is stored.
        if (item.getItemId() == R.id.menu_save) {
            boolean saved;
            createRolesMap();
            saved = checkConditions();

            if (saved) {
                saveEntries();
                saveCost();
            }
            return saved;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region Date Picker
    public void showDatePicker(View view) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Static nested fragment that reaches the activity's date label through requireActivity()
     * rather than holding a reference.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private void updateDate(int year, int month, int day) {
            TextView textView = requireActivity().findViewById(R.id.entry_activity_tv_date);
            Calendar c = Calendar.getInstance(Locale.getDefault());
            // month is zero-based, as both Calendar and DatePickerDialog use it; e.g. March
            // arrives as 2.
            c.set(year, month, day);
            textView.setText(DateUtils.getDateFormatter().format(c.getTime()));
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog always opens on today's date, not on the date currently shown in the
            // label.
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            return new DatePickerDialog(requireActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            updateDate(year, month, day);
            // Re-initialises the picker to the chosen date with no change listener.
            datePicker.init(year, month, day, null);
        }
    }
    //endregion
}
