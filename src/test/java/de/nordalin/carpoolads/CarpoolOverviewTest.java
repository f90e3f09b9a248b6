/*
 * Saves four persons and four trips one to four days back, then checks the carpool screen. It
 * verifies the order of the person list, one person's counts and last dates, and that the history
 * part lists Time.DAYS days whose rows show no delete text.
 */
package de.nordalin.carpoolads;

import static de.nordalin.carpoolads.tools.enums.RoleEnum.DRIVER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.RIDER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import de.nordalin.carpoolads.activities.EntryActivity;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.tools.common.DateUtils;
import de.nordalin.carpoolads.tools.enums.Time;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CarpoolOverviewTest extends AppTest {

    @Test
    public void overviewListsWhoDrivesNextWithCountsAndTheLastDays() {
        // Share of rides as driver: A 1 of 2, N none yet, B 1 of 4, D 2 of 2.
        Person a = person("A", 1);
        Person n = person("N", 1);
        Person b = person("B", 1);
        Person d = person("D", 1);
        route("Work");
        trip(1, a, DRIVER, b, RIDER);
        trip(2, b, DRIVER, a, RIDER);
        trip(3, d, DRIVER, b, RIDER);
        trip(4, d, DRIVER, b, RIDER);

        // Only checks that the new-entry menu starts EntryActivity. The pause and resume that
        // follow stand in for returning from it before the lists are read.
        shadowOf(app).clickMenuItem(R.id.menu_new);
        assertEquals(EntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();

        LinearLayout persons = app.findViewById(R.id.carpool_fragment_lv_persons);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < persons.getChildCount(); i++) {
            names.add(text(persons.getChildAt(i), R.id.statistic_listitem_tv_personname));
        }
        // Ascending share of rides as driver: N with no rides first, then B at 1/4, A at 1/2 and D
        // at 2/2.
        assertEquals(List.of("N", "B", "A", "D"), names);
        View rowA = persons.getChildAt(2);
        assertEquals("1", text(rowA, R.id.statistic_listitem_tv_countdriver));
        assertEquals("1", text(rowA, R.id.statistic_listitem_tv_countpassenger));
        // A drove one day back and rode two days back.
        assertEquals(DateUtils.getDateString(DateUtils.getDays(1, -1)[0]), text(rowA, R.id.statistic_listitem_tv_lastdriverdate));
        assertEquals(DateUtils.getDateString(DateUtils.getDays(1, -2)[0]), text(rowA, R.id.statistic_listitem_tv_lastpassengerdate));
        // N has never driven, so its last driver date is empty.
        assertEquals("", text(persons.getChildAt(0), R.id.statistic_listitem_tv_lastdriverdate));
        // B rode on the trips one, three and four days back.
        assertEquals("3", text(persons.getChildAt(1), R.id.statistic_listitem_tv_countpassenger));

        LinearLayout history = app.findViewById(R.id.carpool_fragment_lv_history);
        assertEquals(Time.DAYS.getValue(), history.getChildCount());
        List<View> rows = entryRows(history);
        assertEquals(4, rows.size());
        for (View row : rows) {
            assertEquals(View.GONE, row.findViewById(R.id.history_listitem_person_tv_delete).getVisibility());
        }
    }
}
