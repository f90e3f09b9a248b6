/*
 * Shows carpool statistics for the persons returned by getVisibleStatisticPersons, one view at a
 * time, chosen by a spinner. The selection listener first hides whatever was shown and then calls
 * one builder. There are pie charts of driver or passenger counts, a grouped bar chart of ride
 * counts per role, a grouped bar chart of summed debts, and a table of pairwise debts per person.
 * The builders share the chart, scroll view and card view fields, which hold the view currently
 * shown so it can be hidden on the next selection. The person and entry repositories are created
 * in onCreateView, so they must exist before any builder runs. A banner ad is loaded when the view
 * is created.
 */
package de.nordalin.carpoolads.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;
import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.model.Cost;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.CostRepository;
import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.tools.common.CommonUtils;
import de.nordalin.carpoolads.tools.diagramm.DecimalValueFormatter;
import de.nordalin.carpoolads.tools.diagramm.PieValueFormatter;
import de.nordalin.carpoolads.tools.enums.RoleEnum;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class StatisticFragment extends Fragment {

    /**
     * Spinner positions: onItemSelected switches on the selected index, so these values must match
     * the order of the spinner's items.
     */
    private static final int CHART_SUMMARY_DRIVER = 0;
    private static final int CHART_SUMMARY_RIDER = 1;
    private static final int CHART_ROLE = 2;
    private static final int CHART_COST = 3;
    private static final int CHART_COST_PERSON = 4;
    /**
     * Slice colors for the pie charts: material colors first, then liberty colors. The chart
     * library cycles through the list when there are more persons than colors.
     */
    private final List<Integer> colors = new ArrayList<>();
    private PersonRepository personRepository;
    private EntryRepository entryRepository;
    /**
     * barChart, pieChart and scrollView are non-null only while their view is shown;
     * resetAndHideCharts reads them to decide what to hide and then sets them back to null.
     */
    private BarChart barChart;
    private PieChart pieChart;
    private ScrollView scrollView;
    private CardView cardViewCharts;
    private CardView cardViewTable;


    /**
     * Creates the bar chart.
     *
     * @param groupedNameList via BarData grouped list.
     * @param barData         data for the bar chart.
     * @param chartType       type of the chart, decides the bar spacing.
     */
    private void createBarChart(final List<String> groupedNameList, final BarData barData, final int
            chartType) {
        cardViewCharts.setVisibility(View.VISIBLE);

        final Legend legend = barChart.getLegend();
        legend.setTextSize(16f);
        legend.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));
        legend.setWordWrapEnabled(true);

        // Default spacing for four data sets: (0.2 + 0.03) * 4 + 0.08 = 1.0, so each person's
        // group fills exactly one x-axis unit.
        float groupSpace = 0.08f;
        float barSpace = 0.03f;
        float barWidth = 0.2f;

        final XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are centred because groupBars places each group between x = i and x = i + 1. The
        // axis range 0 to the number of names then puts each name under its own group.
        xAxis.setCenterAxisLabels(true);
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(14f);
        xAxis.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));
        xAxis.setValueFormatter(new IndexAxisValueFormatter(groupedNameList));

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setValueFormatter(new LargeValueFormatter());
        axisLeft.setDrawGridLines(false);
        axisLeft.setSpaceTop(35f);
        axisLeft.setDrawLabels(true);
        axisLeft.setGranularity(1f);
        axisLeft.setAxisMinimum(0);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);

        // The cost chart has two data sets, so its bars are wider: (0.45 + 0.02) * 2 + 0.06 = 1.0,
        // which again keeps one group per axis unit.
        if (chartType == CHART_COST) {
            groupSpace = 0.06f;
            barSpace = 0.02f;
            barWidth = 0.45f;
        }

        // The data must be set before getBarData() is used below, because the bar width and the
        // grouping act on this data.
        barChart.setData(barData);
        barChart.setVisibility(View.VISIBLE);
        barChart.setDescription(null);
        barChart.setDrawBarShadow(false);
        barChart.setDrawBorders(true);
        barChart.setFitBars(true);
        barChart.getAxisRight().setDrawLabels(false);

        barChart.getBarData().setBarWidth(barWidth);
        // With three names the axis runs from 0 to 3 and the groups start at 0, 1 and 2. A wrong
        // maximum would cut off the last group or leave empty space.
        barChart.getXAxis().setAxisMaximum(groupedNameList.size());
        barChart.groupBars(0f, groupSpace, barSpace);
        barChart.invalidate();
    }

    /**
     * Calculates the cost and creates bar chart.
     *
     * @param view this view.
     */
    private void createBarChartByCost(View view) {
        // Cleared first; it is reassigned below to the cost chart view once the data is built.
        barChart = null;
        CostRepository costRepository = new CostRepository(getContext());
        List<Person> personList = personRepository.getVisibleStatisticPersons();
        List<String> nameList = new ArrayList<>();
        List<BarEntry> debtOwnerData = new ArrayList<>();
        List<BarEntry> debtPassengerData = new ArrayList<>();

        // Index i is both the bar's x value and the position of the name in nameList, so each pair
        // of bars matches its label.
        for (int i = 0; i < personList.size(); i++) {
            Person foundPerson = personList.get(i);
            nameList.add(foundPerson.getName());

            float summarizedDebtSinceOwner = 0;
            float summarizedDebtSincePassenger = 0;

            // Every other person is looked up in both directions, which makes 2 * (n - 1) cost
            // queries per person. A missing cost record adds nothing. For persons A, B and C, A's
            // first bar is cost(A,B) + cost(A,C), and the second bar is cost(B,A) + cost(C,A).
            for (Person searchedPerson : personList) {
                if (!searchedPerson.equals(foundPerson)) {
                    Cost cost = costRepository.getCostByDriverRider(foundPerson.getId(),
                            searchedPerson.getId());

                    if (cost != null) summarizedDebtSinceOwner += cost.getSumDebt();

                    cost = costRepository.getCostByDriverRider(searchedPerson.getId(),
                            foundPerson.getId());

                    if (cost != null) summarizedDebtSincePassenger += cost.getSumDebt();
                }
            }

            debtOwnerData.add(new BarEntry(i, summarizedDebtSinceOwner));
            debtPassengerData.add(new BarEntry(i, summarizedDebtSincePassenger));
        }

        // The order of data sets in BarData sets the bar order within each group and the legend
        // order: the found-person-as-first-argument sums come first, then the reverse sums.
        BarDataSet barDataSetOwner = new BarDataSet(debtOwnerData, getString(R.string
                .stat_label_plus));
        barDataSetOwner.setColor(ContextCompat.getColor(requireContext(), R.color
                .green_divided));
        barDataSetOwner.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));
        BarDataSet barDataSetPassenger = new BarDataSet(debtPassengerData, getContext().getString(R
                .string.stat_label_minus));
        barDataSetPassenger.setColor(ContextCompat.getColor(getContext(), R.color.salmon));
        barDataSetPassenger.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));
        BarData barData = new BarData(barDataSetOwner, barDataSetPassenger);
        barData.setValueFormatter(new DecimalValueFormatter());
        barData.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));

        barChart = view.findViewById(R.id.statistic_fragment_bc_cost);
        // Found again here so the card view is known even though createBarChart makes it visible.
        cardViewCharts = view.findViewById(R.id.statistic_fragment_cv_charts);

        createBarChart(nameList, barData, CHART_COST);
    }

    /**
     * Calculates the ride types and creates bar chart.
     *
     * @param view this view.
     */
    private void createBarChartByType(View view) {
        // Cleared first and reassigned to the role chart view after the four data sets are built.
        barChart = null;
        List<Person> personList = personRepository.getVisibleStatisticPersons();
        List<String> nameList = new ArrayList<>();
        List<BarEntry> driverAsData = new ArrayList<>();
        List<BarEntry> riderAsData = new ArrayList<>();
        List<BarEntry> ownerAsData = new ArrayList<>();
        List<BarEntry> passengerAsData = new ArrayList<>();

        // Four count queries per person, one for each role value. Each result becomes a bar at x =
        // i, so all four sets share the person's index and name.
        for (int i = 0; i < personList.size(); i++) {
            nameList.add(personList.get(i).getName());

            int countDriverAs = entryRepository.getCountRidesPerRole(personList.get(i).getId(), RoleEnum.DRIVER.getValue());

            driverAsData.add(new BarEntry(i, countDriverAs));

            int countRiderAs = entryRepository.getCountRidesPerRole(personList.get(i).getId(), RoleEnum.RIDER.getValue());

            riderAsData.add(new BarEntry(i, countRiderAs));

            int countAsDriverAs = entryRepository.getCountRidesPerRole(personList.get(i).getId(), RoleEnum.ASDRIVER.getValue());

            ownerAsData.add(new BarEntry(i, countAsDriverAs));

            int countAsRiderAs = entryRepository.getCountRidesPerRole(personList.get(i).getId(), RoleEnum.ASRIDER.getValue());

            passengerAsData.add(new BarEntry(i, countAsRiderAs));
        }

        BarDataSet barDataSetDriver = new BarDataSet(driverAsData, getString(R.string
                .status1));
        barDataSetDriver.setColor(Color.rgb(192, 255, 140));
        barDataSetDriver.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));

        BarDataSet barDataSetRider = new BarDataSet(riderAsData, getString(R.string
                .status2));
        barDataSetRider.setColor(Color.rgb(255, 247, 140));
        barDataSetRider.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));

        BarDataSet barDataSetAsDriver = new BarDataSet(ownerAsData, getString(R.string
                .status4));
        barDataSetAsDriver.setColor(Color.rgb(255, 208, 140));
        barDataSetAsDriver.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));

        BarDataSet barDataSetAsRider = new BarDataSet(passengerAsData, getString(R.string
                .status5));

        barDataSetAsRider.setColor(Color.rgb(140, 234, 255));
        barDataSetAsRider.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));

        // The argument order fixes each bar's place in a group: driver, rider, as-driver,
        // as-rider. This is also why createBarChart's default spacing is sized for four sets.
        BarData barData = new BarData(barDataSetDriver, barDataSetRider, barDataSetAsDriver,
                barDataSetAsRider);

        barData.setValueFormatter(new LargeValueFormatter());
        barData.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));

        barChart = view.findViewById(R.id.statistic_fragment_bc_type);

        createBarChart(nameList, barData, CHART_ROLE);
    }

    /**
     * Calculates how often a person is the driver or the passenger and created a pie chart.
     *
     * @param iRootView this view.
     */
    private void createPieChartSummaryDriver(View iRootView, int iChartCalculateId) {
        // cardViewCharts is set in onCreateView, so this method relies on that having run first.
        cardViewCharts.setVisibility(View.VISIBLE);
        List<Person> personList = personRepository.getVisibleStatisticPersons();
        List<PieEntry> entries = new ArrayList<>();

        // Any id other than CHART_SUMMARY_DRIVER counts passenger rides. Each person becomes one
        // slice labelled with their name, even when the count is zero.
        for (Person person : personList) {
            int valueOfDriver;
            if (iChartCalculateId == CHART_SUMMARY_DRIVER) {
                valueOfDriver = entryRepository.getCountDriver(person.getId());
            } else {
                valueOfDriver = entryRepository.getCountPassenger(person.getId());
            }
            entries.add(new PieEntry(valueOfDriver, person.getName()));
        }

        pieChart = iRootView.findViewById(R.id.statistic_fragment_pc_person);
        // The data set label is empty; the legend lists the person names from the entries instead.
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setValueTextSize(18f);
        pieDataSet.setColors(colors);
        pieDataSet.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueFormatter(new PieValueFormatter());
        pieData.setValueTextSize(18f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));

        final Legend legend = pieChart.getLegend();
        legend.setTextSize(16f);
        legend.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));
        legend.setWordWrapEnabled(true);

        pieChart.setVisibility(View.VISIBLE);
        pieChart.setDescription(null);
        // Percent mode is off, so the slices show the raw counts through PieValueFormatter. Entry
        // labels are turned off further down, so names appear only in the legend.
        pieChart.setUsePercentValues(false);
        pieChart.setRotationEnabled(false);
        pieChart.setHoleRadius(40f);
        pieChart.setTransparentCircleRadius(45f);
        pieChart.setCenterTextSize(24f);
        pieChart.setCenterTextTypeface(ResourcesCompat.getFont(requireContext(), R.font.open_sans_light));

        // The centre text follows the same rule as the counts: the driver label only for
        // CHART_SUMMARY_DRIVER, the passenger label for any other id.
        String centerText = getString(R.string.stat_label_driver);
        if (iChartCalculateId != CHART_SUMMARY_DRIVER) {
            centerText = getString(R.string.stat_label_passenger);
        }

        pieChart.setCenterText(centerText);
        pieChart.setDrawEntryLabels(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Create the table with all needed information and enables the card views.
     *
     * @param view this view.
     */
    private void createTableByCostPerson(final View view) {
        // Assigning scrollView marks the table as the shown view for the next resetAndHideCharts
        // call.
        scrollView = view.findViewById(R.id.statistic_fragment_sv_table);
        scrollView.setVisibility(View.VISIBLE);
        cardViewTable.setVisibility(View.VISIBLE);

        CostRepository costRepository = new CostRepository(getContext());
        List<Person> personList = personRepository.getVisibleStatisticPersons();
        final LinearLayout tableCost;
        tableCost = view.findViewById(R.id.statistic_fragment_tl_cost);
        // Clean table from earlier elements.
        tableCost.removeAllViews();

        // One card per person, inflated with tableCost as parent for its layout parameters but not
        // attached. It is added only after all of its rows are filled.
        for (Person person : personList) {
            View cardView = getLayoutInflater().inflate(R.layout.statistic_table,
                    tableCost, false);

            // Sets the debtOwner picture
            CircleImageView ivPersonImage = cardView.findViewById(R.id.statistic_table_civ_image);
            Drawable profileImage = person.getPicture(getContext());
            ivPersonImage.setImageDrawable(profileImage);

            // Sets the debtOwner name
            TextView tvPersonName = cardView.findViewById(R.id.statistic_table_tv_personname);
            tvPersonName.setText(person.getName());

            TableLayout tableItems = cardView.findViewById(R.id.statistic_table_tl_cost);

            for (Person child : personList) {
                // Rows compare ids, so a person never gets a row for themselves. Each card has n -
                // 1 rows for n persons.
                if (person.getId() == child.getId()) {
                    continue;
                }

                float balance = 0;
                float debts = 0;

                if (!child.equals(person)) {
                    Cost cost;

                    // balance is the cost stored with the card's person first, and debts is the
                    // cost with the row's person first. A missing record leaves the value at 0.
                    cost = costRepository.getCostByDriverRider(person.getId(), child
                            .getId());
                    if (cost != null) {
                        balance = cost.getSumDebt();
                    }

                    cost = costRepository.getCostByDriverRider(child.getId(), person
                            .getId());
                    if (cost != null) {
                        debts = cost.getSumDebt();
                    }
                }

                // Adds the table row with the debt information.
                View rowView = getLayoutInflater().inflate(R.layout.statistic_tableitem,
                        tableCost, false);

                TextView textViewChildName = rowView.findViewById(R.id.statistic_tableitem_tv_name);
                textViewChildName.setText(child.getName());

                TextView textViewChildSum = rowView.findViewById(R.id.statistic_tableitem_tv_balance);
                textViewChildSum.setText(formatValue(balance));

                TextView tvDebtSum = rowView.findViewById(R.id.statistic_tableitem_tv_debts);
                tvDebtSum.setText(formatValue(debts));

                // The difference is positive when balance is larger. For example, balance 12.5 and
                // debts 4 give 8.5, and balance 0 and debts 3 give -3.
                float summarizedcost = balance - debts;

                TextView textViewChildcost = rowView.findViewById(R.id.statistic_tableitem_tv_difference);
                textViewChildcost.setText(formatValue(summarizedcost));

                // The row was inflated against tableCost only for layout parameters; it is placed
                // inside this person's own TableLayout.
                tableItems.addView(rowView);
            }
            tableCost.addView(cardView);
        }
    }

    /**
     * Formats the input value for the output.
     *
     * @param value to format.
     * @return nice formatted value.
     */
    private String formatValue(float value) {
        // Uses the default locale's number format, so the grouping and decimal separators follow
        // the device settings. Values are rounded to at most two fraction digits, so 3.14159
        // becomes 3.14 and 8.5 stays 8.5.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        return numberFormat.format(value);
    }

    /**
     * Hide all charts.
     */
    private void resetAndHideCharts() {
        // Only the first non-null of the three is hidden. Every builder sets just one of these
        // fields, and this method runs before each build, so at most one of them is non-null when
        // it is called.
        if (pieChart != null) {
            cardViewCharts.setVisibility(View.GONE);
            pieChart.setVisibility(View.GONE);
            pieChart = null;
        } else if (barChart != null) {
            cardViewCharts.setVisibility(View.GONE);
            barChart.setVisibility(View.GONE);
            barChart = null;
        } else if (scrollView != null) {
            cardViewTable.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            scrollView = null;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The repositories are created here before the listener is set; every builder reads them.
        personRepository = new PersonRepository(getContext());
        entryRepository = new EntryRepository(getContext());

        final View rootView = inflater.inflate(R.layout.statistic_fragment, container, false);
        Spinner spStatisticType = rootView.findViewById(R.id.statistic_fragment_sp_statistic);

        // These card views are shared by all builders, which make them visible. resetAndHideCharts
        // hides them again.
        cardViewCharts = rootView.findViewById(R.id.statistic_fragment_cv_charts);
        cardViewTable = rootView.findViewById(R.id.statistic_fragment_cv_table);

        // for colors to chart
        colors.addAll(ColorTemplate.createColors(ColorTemplate.MATERIAL_COLORS));
        colors.addAll(ColorTemplate.createColors(ColorTemplate.LIBERTY_COLORS));

        spStatisticType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentAdapterView, View view, int i, long l) {
                resetAndHideCharts();

                // The spinner position is compared directly with the chart constants. A position
                // outside 0 to 4 builds nothing and leaves the view hidden.
                switch (i) {
                    case CHART_SUMMARY_DRIVER:
                        createPieChartSummaryDriver(parentAdapterView.getRootView(), CHART_SUMMARY_DRIVER);
                        break;
                    case CHART_SUMMARY_RIDER:
                        createPieChartSummaryDriver(parentAdapterView.getRootView(), CHART_SUMMARY_RIDER);
                        break;
                    case CHART_ROLE:
                        createBarChartByType(parentAdapterView.getRootView());
                        break;
                    case CHART_COST:
                        createBarChartByCost(parentAdapterView.getRootView());
                        break;
                    case CHART_COST_PERSON:
                        createTableByCostPerson(parentAdapterView.getRootView());
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        AdView mAdView = rootView.findViewById(R.id.statistic_fragment_av_ad);
        // The ad request comes from CommonUtils and is loaded once, when the fragment's view is
        // created.
        AdRequest adRequest = CommonUtils.getAdRequest(rootView.getContext());
        mAdView.loadAd(adRequest);

        return rootView;
    }
}
