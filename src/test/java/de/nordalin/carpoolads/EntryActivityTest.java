/*
 * Drives EntryActivity through its role dialog and save menu with three persons and one route,
 * then reads the results back from the repositories. It checks one entry per person, the date the
 * picker sets, the role combinations and hidden route that block a save, and the debt that paid
 * trips add for a driver and rider pair.
 */
package de.nordalin.carpoolads;

import static de.nordalin.carpoolads.tools.enums.RoleEnum.ASDRIVER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.ASRIDER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.DRIVER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.NONE;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.RIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;

import de.nordalin.carpoolads.activities.EntryActivity;
import de.nordalin.carpoolads.database.model.Entry;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.database.service.CostRepository;
import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.database.service.RouteRepository;
import de.nordalin.carpoolads.tools.common.DateUtils;
import de.nordalin.carpoolads.tools.enums.Boolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

public class EntryActivityTest extends AppTest {

    private Person a;
    private Person b;
    private Person c;
    private Route route;
    private EntryRepository entries;

    @Before
    public void data() {
        a = person("Anna", 2.5f);
        b = person("Ben", 3f);
        c = person("Cleo", 4f);
        route = route("Work");
        entries = new EntryRepository(app);
    }

    @Test
    public void tripSavesOneEntryPerPersonOnItsDateAndRoute() {
        // c gets no role in the dialog, yet an entry is still saved for c under NONE, as the last
        // assertion shows.
        EntryActivity screen = trip(0, a, DRIVER, b, RIDER);
        assertTrue(screen.isFinishing());
        // getDays(1, 0)[0] is today's day value, the same one trip(0, ...) wrote into the date
        // field.
        List<Entry> saved = entries.getEntriesByDay(DateUtils.getDays(1, 0)[0]);
        assertEquals(2, saved.size());
        assertEquals(route.getId(), saved.get(0).getIdRoute());
        assertEquals(1, entries.getCountDriver(a.getId()));
        assertEquals(1, entries.getCountPassenger(b.getId()));
        assertEquals(1, entries.getCountRidesPerRole(c.getId(), NONE.getValue()));
    }

    @Test
    public void datePickerSetsTheTripsDate() {
        EntryActivity screen = entryScreen(0, a, DRIVER);
        screen.showDatePicker(null);
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        // The picker sets a fixed day other than today, so an entry found on that day shows the
        // picked date was used rather than the default.
        picker.updateDate(2026, Calendar.MARCH, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(screen).clickMenuItem(R.id.menu_save);

        Calendar day = Calendar.getInstance();
        // clear followed by set leaves midnight of that day, the form of day value that
        // getEntriesByDay is given.
        day.clear();
        day.set(2026, Calendar.MARCH, 5);
        assertEquals(1, entries.getEntriesByDay(day.getTimeInMillis()).size());
    }

    @Test
    public void saveRulesShowTheirErrorAndSaveNothing() {
        // Each call runs a whole trip with save. Since nothing is saved, a's counts stay at zero
        // through every call, and the assertion in assertRefused depends on that.
        assertRefused(R.string.entry_dialog_error_msg1, a, DRIVER, b, ASDRIVER, c, ASRIDER);
        assertRefused(R.string.entry_dialog_error_msg2, a, RIDER, b, ASRIDER);
        assertRefused(R.string.entry_dialog_error_msg3, a, ASDRIVER, b, RIDER);
        assertRefused(R.string.entry_dialog_error_msg3, a, DRIVER, b, ASRIDER);
        assertRefused(R.string.entry_dialog_error_msg3, a, DRIVER, b, ASRIDER, c, ASRIDER);
        // Hiding the only route means that a trip whose roles alone would pass fails on the route
        // check instead.
        route.setHideFlag(Boolean.TRUE.getValue());
        new RouteRepository(app).update(route);
        assertRefused(R.string.entry_dialog_error_route, a, DRIVER);
    }

    private void assertRefused(int message, Object... personsAndRoles) {
        EntryActivity screen = trip(0, personsAndRoles);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(message), shadowOf(dialog).getMessage());
        assertFalse(screen.isFinishing());
        // a's drive and ride counts together must still be 0 after this attempt and every earlier
        // one.
        assertEquals(0, entries.getCountDriver(a.getId()) + entries.getCountPassenger(a.getId()));
    }

    @Test
    public void paidDriverAndPayingPassengerAddTheRidersCostToTheirPair() {
        trip(0, a, ASDRIVER, b, ASRIDER);
        trip(1, a, ASDRIVER, b, ASRIDER, c, RIDER);
        CostRepository costs = new CostRepository(app);
        // Ben's cost of 3 is added once for each of the two paid trips, 3 + 3 = 6, under driver a
        // and rider b.
        assertEquals(6f, costs.getCostByDriverRider(a.getId(), b.getId()).getSumDebt(), 0.001f);
        // Nothing is recorded in the reverse direction, and c as a plain RIDER adds no debt.
        assertNull(costs.getCostByDriverRider(b.getId(), a.getId()));
        assertNull(costs.getCostByDriverRider(a.getId(), c.getId()));
    }
}
