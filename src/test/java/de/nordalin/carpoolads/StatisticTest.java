/*
 * Checks the statistics fragment at drawer position 4 against four trips on one route. B takes A
 * twice and C once in the ASDRIVER/ASRIDER roles, and A drives B and H once as DRIVER with both as
 * RIDER. Each spinner position swaps the chart or table shown, and the expected lists follow the
 * persons A, B, C, E in that order. H, hidden from statistics, never appears, while E, hidden only
 * from entries, appears with zeros. Only the ASDRIVER/ASRIDER trips produce money: A owes 2 × 2 =
 * 4 and C owes 1 × 3 = 3.
 */
package de.nordalin.carpoolads;

import static de.nordalin.carpoolads.tools.enums.RoleEnum.ASDRIVER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.ASRIDER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.DRIVER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.RIDER;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.tools.enums.Boolean;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class StatisticTest extends AppTest {

    private View statistics;

    @Before
    public void trips() {
        Person a = person("A", 2);
        Person b = person("B", 1);
        Person c = person("C", 3);
        Person hiddenFromStatistics = person("H", 1);
        hiddenFromStatistics.setHideStatisticFlag(Boolean.TRUE.getValue());
        new PersonRepository(app).update(hiddenFromStatistics);
        Person hiddenFromEntries = person("E", 1);
        hiddenFromEntries.setHideEntryFlag(Boolean.TRUE.getValue());
        new PersonRepository(app).update(hiddenFromEntries);
        route("Work");
        trip(0, b, ASDRIVER, a, ASRIDER);
        trip(1, b, ASDRIVER, a, ASRIDER);
        trip(2, b, ASDRIVER, c, ASRIDER);
        trip(3, a, DRIVER, b, RIDER, hiddenFromStatistics, RIDER);
        statistics = open(4).requireView();
    }

    private void choose(int position) {
        ((Spinner) statistics.findViewById(R.id.statistic_fragment_sp_statistic)).setSelection(position);
        idle();
    }

    /**
     * Collects each entry's y value in chart order; these are the numbers the expected lists are
     * compared with.
     */
    private static List<Float> values(DataSet<?> dataSet) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : dataSet.getEntries()) {
            values.add(entry.getY());
        }
        return values;
    }

    @Test
    public void ridesPerPersonAndRoleLeaveOutOnlyThePersonsHiddenFromStatistics() {
        idle();
        PieChart pie = statistics.findViewById(R.id.statistic_fragment_pc_person);
        List<String> names = new ArrayList<>();
        for (PieEntry slice : pie.getData().getDataSets().get(0).getEntries()) {
            names.add(slice.getLabel());
        }
        assertEquals(List.of("A", "B", "C", "E"), names);
        // Driver counts: A drove once (trip 3), B three times, C and E never.
        assertEquals(List.of(1f, 3f, 0f, 0f), values(pie.getData().getDataSets().get(0)));
        assertEquals(app.getString(R.string.stat_label_driver), pie.getCenterText());

        choose(1);
        // Passenger counts: A rode twice, B and C once each, E never; H's ride in trip 3 is not
        // counted.
        assertEquals(List.of(2f, 1f, 1f, 0f), values(pie.getData().getDataSets().get(0)));
        assertEquals(app.getString(R.string.stat_label_passenger), pie.getCenterText());

        choose(2);
        BarChart roles = statistics.findViewById(R.id.statistic_fragment_bc_type);
        assertEquals(View.VISIBLE, roles.getVisibility());
        // Bar index 1 is labelled B, the same person order as the pie.
        assertEquals("B", roles.getXAxis().getValueFormatter().getFormattedValue(1, roles.getXAxis()));
        List<List<Float>> perRole = new ArrayList<>();
        for (DataSet<?> dataSet : roles.getBarData().getDataSets()) {
            perRole.add(values(dataSet));
        }
        // One data set per role, in the order the numbers show: DRIVER (A once), RIDER (B once),
        // ASDRIVER (B three times), ASRIDER (A twice, C once).
        assertEquals(List.of(List.of(1f, 0f, 0f, 0f), List.of(0f, 1f, 0f, 0f), List.of(0f, 3f, 0f, 0f), List.of(2f, 0f, 1f, 0f)), perRole);
    }

    @Test
    public void moneyChartAndTableShowWhatEachRiderOwesEachDriver() {
        choose(3);
        BarChart money = statistics.findViewById(R.id.statistic_fragment_bc_cost);
        assertEquals(app.getString(R.string.stat_label_plus), money.getBarData().getDataSets().get(0).getLabel());
        // The plus set is what each driver is owed: B gets 4 + 3 = 7. The second set is what each
        // rider owes: A 4 and C 3. The DRIVER/RIDER trip adds nothing.
        assertEquals(List.of(0f, 7f, 0f, 0f), values(money.getBarData().getDataSets().get(0)));
        assertEquals(List.of(4f, 0f, 3f, 0f), values(money.getBarData().getDataSets().get(1)));

        choose(4);
        ViewGroup cards = statistics.findViewById(R.id.statistic_fragment_tl_cost);
        // One card per person shown; card 1 is B's.
        assertEquals(4, cards.getChildCount());
        View cardOfB = cards.getChildAt(1);
        assertEquals("B", text(cardOfB, R.id.statistic_table_tv_personname));
        View rowA = ((ViewGroup) cardOfB.findViewById(R.id.statistic_table_tl_cost)).getChildAt(0);
        assertEquals("A", text(rowA, R.id.statistic_tableitem_tv_name));
        // In B's card, A's row reads: A owes B 4 and B owes A 0, so the difference is 4 − 0 = 4.
        // A's card shows the same pair from A's side, with debts 4 and difference −4.
        assertEquals("4", text(rowA, R.id.statistic_tableitem_tv_balance));
        assertEquals("0", text(rowA, R.id.statistic_tableitem_tv_debts));
        assertEquals("4", text(rowA, R.id.statistic_tableitem_tv_difference));
        View rowBOfA = ((ViewGroup) cards.getChildAt(0).findViewById(R.id.statistic_table_tl_cost)).getChildAt(0);
        assertEquals("4", text(rowBOfA, R.id.statistic_tableitem_tv_debts));
        assertEquals("-4", text(rowBOfA, R.id.statistic_tableitem_tv_difference));

        choose(0);
        // Position 0 hides the table card again and shows the charts card.
        assertEquals(View.GONE, statistics.findViewById(R.id.statistic_fragment_cv_table).getVisibility());
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.statistic_fragment_cv_charts).getVisibility());
    }
}
