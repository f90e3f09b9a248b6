/*
 * Base class for the Robolectric tests. Before each test it drops the static database instance,
 * links the device-style data path to the app's data directory and launches CarpoolActivity; after
 * each test it closes the database. Helpers save persons and routes through the repositories,
 * record trips by driving EntryActivity's role dialog and save menu, open drawer screens by
 * position, and flatten a history list into its person rows.
 */
package de.nordalin.carpoolads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.nordalin.carpoolads.activities.CarpoolActivity;
import de.nordalin.carpoolads.activities.EntryActivity;
import de.nordalin.carpoolads.database.database.AppDatabase;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.database.service.RouteRepository;
import de.nordalin.carpoolads.tools.common.DateUtils;
import de.nordalin.carpoolads.tools.enums.RoleEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a device does for each test: a new process (no open database), the device's
 * data dir layout that FileUtils reads, then CarpoolActivity from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected ActivityController<CarpoolActivity> controller;
    protected CarpoolActivity app;

    @Before
    public void startApp() throws Exception {
        // Closes and clears any instance still held in the static field, so the activity below
        // opens the database anew.
        endProcess();
        Context context = RuntimeEnvironment.getApplication();
        // Makes <data dir>/data/<package> point at the application's data directory, so paths
        // built the way a device builds them reach the files the app really uses.
        Path link = Environment.getDataDirectory().toPath().resolve("data/" + context.getPackageName());
        Files.createDirectories(link.getParent());
        // Removed first because createSymbolicLink throws when the link already exists from an
        // earlier test.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, context.getDataDir().toPath());
        // setup drives the activity through create, start and resume, so onCreate has already
        // shown the carpool screen when the test body starts.
        controller = Robolectric.buildActivity(CarpoolActivity.class).setup();
        app = controller.get();
    }

    @After
    public void closeDatabase() {
        AppDatabase.getInstance(app).close();
    }

    /** Ends the process as Android does: no database stays open for the next screen. */
    protected static void endProcess() throws Exception {
        // Read by reflection because the private static field is the only holder of the instance,
        // and AppDatabase has no method to drop it.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        // With the field set to null, the next getInstance call builds a new database.
        instance.set(null, null);
    }

    protected static void idle() {
        // Runs the tasks queued on the paused main looper, such as fragment commits and dialog
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a drawer entry and returns the screen it shows. */
    protected Fragment open(int position) {
        ListView drawer = app.findViewById(R.id.carpool_activity_lv_navigation);
        // Goes through the list's item click listener, the same path a tap takes, so showScreen
        // receives this position.
        drawer.performItemClick(null, position, position);
        idle();
        // Returns whatever fragment now fills the content frame; for a position without a screen,
        // that is the previous fragment.
        return app.getSupportFragmentManager().findFragmentById(R.id.carpool_activity_fl_content);
    }

    protected Person person(String name, float cost) {
        Person person = new Person();
        person.setName(name);
        person.setCost(cost);
        PersonRepository repository = new PersonRepository(app);
        repository.save(person);
        List<Person> all = repository.getAllPersons();
        // Takes the last row as the one just saved, to get the id the database gave it. This
        // relies on the rows coming back in insertion order.
        return all.get(all.size() - 1);
    }

    protected Route route(String name) {
        Route route = new Route();
        route.setName(name);
        RouteRepository repository = new RouteRepository(app);
        repository.save(route);
        // getRoutes leaves out deleted rows, so this is the last undeleted route.
        List<Route> all = repository.getRoutes();
        return all.get(all.size() - 1);
    }

    /** Opens EntryActivity, moves the date daysAgo back and gives each person its role in the dialog. */
    protected EntryActivity entryScreen(int daysAgo, Object... personsAndRoles) {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        TextView date = entry.findViewById(R.id.entry_activity_tv_date);
        // daysAgo 0 writes today's date into the field and daysAgo 2 writes the date of two days
        // back.
        date.setText(DateUtils.getDateString(DateUtils.getDays(1, -daysAgo)[0]));
        LinearLayout rows = entry.findViewById(R.id.entry_activity_lv_persons);
        // The arguments come in pairs, a Person followed by its RoleEnum, as in (a, DRIVER, b,
        // RIDER).
        for (int i = 0; i < personsAndRoles.length; i += 2) {
            int id = ((Person) personsAndRoles[i]).getId();
            for (int r = 0; r < rows.getChildCount(); r++) {
                View row = rows.getChildAt(r);
                // Rows are matched by the person id they show, not by name or position.
                if (text(row, R.id.entry_listitem_tv_personid).equals(String.valueOf(id))) {
                    row.performClick();
                    // The role's value minus one is used as the dialog item index, so a value of 1
                    // clicks the first item.
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(((RoleEnum) personsAndRoles[i + 1]).getValue() - 1);
                }
            }
        }
        return entry;
    }

    /** Records a trip through EntryActivity and saves it. */
    protected EntryActivity trip(int daysAgo, Object... personsAndRoles) {
        EntryActivity entry = entryScreen(daysAgo, personsAndRoles);
        // Saves through the same menu item a user taps. The activity may refuse and show an error
        // dialog instead, which assertRefused checks for.
        shadowOf(entry).clickMenuItem(R.id.menu_save);
        idle();
        return entry;
    }

    /** The person rows of a history list, day by day and route by route. */
    protected static List<View> entryRows(ViewGroup days) {
        List<View> rows = new ArrayList<>();
        // Days hold routes and routes hold person rows; days or routes with no children add
        // nothing.
        for (int d = 0; d < days.getChildCount(); d++) {
            ViewGroup routes = days.getChildAt(d).findViewById(R.id.history_listitem_day_lv_routes);
            for (int r = 0; r < routes.getChildCount(); r++) {
                ViewGroup persons = routes.getChildAt(r).findViewById(R.id.history_listitem_route_lv_routes);
                for (int p = 0; p < persons.getChildCount(); p++) {
                    rows.add(persons.getChildAt(p));
                }
            }
        }
        return rows;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
