package de.nordalin.carpoolads.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.tools.common.CommonUtils;
import de.nordalin.carpoolads.tools.common.DateUtils;
import de.nordalin.carpoolads.tools.enums.HistoryDirection;
import de.nordalin.carpoolads.tools.enums.Time;

/**
 * @brief Fragment for history information
 */
public class HistoryFragment  extends Fragment {
    /** array of days */
    private long[] days = new long[Time.WEEK.getValue()];
    /** offset of the shown days from today */
    private int daysOffset;
    /** timerange to show */
    private Time timeRange;

    /**
     * Calculaate days to show in list
     * @param direction back or forward pressed
     */
    private void calculateDays(HistoryDirection direction) {
        // calculate start of day and count of days
        int daysNr = (direction == HistoryDirection.LEFT  ? daysOffset - timeRange.getValue()
        :             (direction == HistoryDirection.RIGHT ? daysOffset + timeRange.getValue() : 0));
        // The offset accumulates. LEFT subtracts one range span, RIGHT adds one, and NONE resets
        // it to 0. For example, with a span of 7, two LEFT presses give -14. timeRange is only
        // assigned by the spinner listener, so this must run after a selection.
        this.daysOffset = daysNr;

        // calculate days to show
        days = DateUtils.getDays(timeRange.getValue(),daysNr);
    }

    /**
     * Create history list
     * @param view for view of fragment
     */
    private void createHistoryList(View view) {
        // get layout for history list
        LinearLayout viewHistoryLayout = view.findViewById(R.id.history_fragment_lv_history);
        // Old rows are removed first because the helper only appends. Without this, each page
        // would stack onto the previous one.
        viewHistoryLayout.removeAllViews();

        // create list items for days
        CommonUtils.createHistoryListitemDay(getContext(), viewHistoryLayout,days);
    }

    /**
     * Set timerange text
     * @param view for view of fragment
     */
    private void setDaysRangeText(View view) {
        // set text with dates
        TextView datefrom = view.findViewById(R.id.history_fragment_tv_date);
        // The from/to text is derived from the days array computed last, so it must be set after
        // calculateDays.
        datefrom.setText(DateUtils.getDateFromTo(days));
    }

    /**
     * Update history list
     * @param view for view
     * @param direction back or forward
     */
    private void updateHistoryList(HistoryDirection direction, View view) {
        // calculate days
        calculateDays(direction);

        // set days range text
        setDaysRangeText(view);

        // create history list
        createHistoryList(view);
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
        // create view
        View view = inflater.inflate(R.layout.history_fragment, container, false);

        // set arraow backward
        ImageView ivLeft = view.findViewById(R.id.history_fragment_iv_left);
        // Both arrow listeners capture the view created in onCreateView and shift the window by
        // one span.
        ivLeft.setOnClickListener(v -> {
            // update history
            updateHistoryList(HistoryDirection.LEFT, view);
        });

        // set arraow forward
        ImageView ivRight = view.findViewById(R.id.history_fragment_iv_right);
        ivRight.setOnClickListener(v -> {
            // update history
            updateHistoryList(HistoryDirection.RIGHT, view);
        });

        // set listener of spinner
        Spinner spin = view.findViewById(R.id.history_fragment_s_daysrange);
        // The spinner reports its initial selection once it is laid out. That first callback sets
        // timeRange and builds the first list.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View v, int i, long l) {
                // Positions 0 to 2 match the spinner entries. Any other position keeps the
                // previous timeRange. Changing the range always resets the offset to 0 through
                // NONE.
                switch (i) {
                    // show one week
                    case 0:
                        timeRange = Time.WEEK;
                        break;
                    // show two weeks
                    case 1:
                        timeRange = Time.TWOWEEKS;
                        break;
                    // show one month
                    case 2:
                        timeRange = Time.MONTH;
                        break;
                }

                // update days
                updateHistoryList(HistoryDirection.NONE, adapterView.getRootView());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // load ad
        AdView av = view.findViewById(R.id.history_fragment_av_ad);
        av.loadAd(CommonUtils.getAdRequest(view.getContext()));

        return view;
    }
}
