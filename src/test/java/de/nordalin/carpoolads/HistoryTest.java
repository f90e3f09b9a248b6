/*
 * Checks the history screen at drawer position 3 against two trips between Anna and Ben on one
 * route, nine days apart and with the roles swapped. The tests page through date ranges with the
 * arrows, switch the range spinner and delete rows. Rows are collected again through rows() after
 * each action, because paging, range changes and deletes change the list's contents. The delete
 * test also queries EntryRepository directly, so it can tell a removed row from a removed stored
 * entry.
 */
package de.nordalin.carpoolads;

import static de.nordalin.carpoolads.tools.enums.RoleEnum.DRIVER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.RIDER;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.tools.common.DateUtils;
import de.nordalin.carpoolads.tools.enums.Time;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class HistoryTest extends AppTest {

    /**
     * The fragment's root view, kept so each test can find the header, arrows, spinner and list by
     * id.
     */
    private View history;

    @Before
    public void trips() {
        Person a = person("Anna", 1);
        Person b = person("Ben", 1);
        route("Work");
        // Day offset 0 puts this trip in the current week with Anna driving; offset 9 puts the
        // next one in the previous week, which is where the paging assertions below expect it.
        trip(0, a, DRIVER, b, RIDER);
        trip(9, b, DRIVER, a, RIDER);
        history = open(3).requireView();
        idle();
    }

    private List<View> rows() {
        return entryRows(history.findViewById(R.id.history_fragment_lv_history));
    }

    @Test
    public void historyPagesByRangeAndListsEntriesByDayRouteAndPerson() {
        // The header shows the range for offset 0, and the list holds one child per day of a
        // Time.WEEK range.
        assertEquals(DateUtils.getDateFromTo(DateUtils.getDays(Time.WEEK.getValue(), 0)), text(history, R.id.history_fragment_tv_date));
        LinearLayout days = history.findViewById(R.id.history_fragment_lv_history);
        assertEquals(Time.WEEK.getValue(), days.getChildCount());
        assertEquals("Work", text(days.getChildAt(0), R.id.history_listitem_route_tv_route));
        List<View> rows = rows();
        assertEquals(2, rows.size());
        // Index 1 is Anna; status1 is the label these assertions tie to her DRIVER role on day 0,
        // and status2 below to her RIDER role on day 9.
        assertEquals("Anna", text(rows.get(1), R.id.history_listitem_person_tv_person));
        assertEquals(app.getString(R.string.status1), text(rows.get(1), R.id.history_listitem_person_tv_role));

        // Each left arrow moves the range back by 7 days: the first click reaches the week with
        // the day-9 trip, and the second reaches a week with no trips, so the list is empty.
        history.findViewById(R.id.history_fragment_iv_left).performClick();
        assertEquals(DateUtils.getDateFromTo(DateUtils.getDays(Time.WEEK.getValue(), -7)), text(history, R.id.history_fragment_tv_date));
        assertEquals(app.getString(R.string.status2), text(rows().get(1), R.id.history_listitem_person_tv_role));
        history.findViewById(R.id.history_fragment_iv_left).performClick();
        assertEquals(0, rows().size());
        // Two right clicks undo the two left clicks and bring the header back to offset 0.
        history.findViewById(R.id.history_fragment_iv_right).performClick();
        history.findViewById(R.id.history_fragment_iv_right).performClick();
        assertEquals(DateUtils.getDateFromTo(DateUtils.getDays(Time.WEEK.getValue(), 0)), text(history, R.id.history_fragment_tv_date));

        ((Spinner) history.findViewById(R.id.history_fragment_s_daysrange)).setSelection(1);
        // Selection 1 widens the range to hold both trips, giving four rows: two persons on each
        // of two days.
        idle();
        assertEquals(4, rows().size());
        ((Spinner) history.findViewById(R.id.history_fragment_s_daysrange)).setSelection(2);
        // Selection 2 switches to a range of Time.MONTH days, still one child per day.
        idle();
        assertEquals(Time.MONTH.getValue(), days.getChildCount());
    }

    @Test
    public void deleteAsksAndRemovesTheEntryAndItsRowOnlyWhenConfirmed() {
        EntryRepository entries = new EntryRepository(app);
        // getDays(1, 0) gives a one-day range for today; its first value is the day key under
        // which the day-0 trip's two entries are stored.
        long today = DateUtils.getDays(1, 0)[0];
        rows().get(0).findViewById(R.id.history_listitem_person_tv_delete).performClick();
        // Cancelling must leave both the row and the stored entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, rows().size());
        assertEquals(2, entries.getEntriesByDay(today).size());

        rows().get(0).findViewById(R.id.history_listitem_person_tv_delete).performClick();
        // Confirming removes exactly one row and one stored entry; the other person's entry for
        // that day stays.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, rows().size());
        assertEquals(1, entries.getEntriesByDay(today).size());
    }
}
