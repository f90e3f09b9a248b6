package de.nordalin.carpoolads.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;
import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.activities.EntryActivity;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.tools.common.CommonUtils;
import de.nordalin.carpoolads.tools.common.DateUtils;
import de.nordalin.carpoolads.tools.enums.Tag;
import de.nordalin.carpoolads.tools.enums.Time;

import java.util.List;
import java.util.Map;

/**
 * @brief Fragment for carpool view
 */
public class CarpoolFragment extends Fragment {
    /** repository for person */
    private PersonRepository personRepository;
    /** repository for entry */
    private EntryRepository  entryRepository;
    /** view of fragment */
    private View view;
    /** save if activity was created */
    private boolean isCreated = false;

    /**
     * Clear person list and day list
     */
    private void clearLists() {
        // get person list in linear layout and remove all
        LinearLayout llPersons = view.findViewById(R.id.carpool_fragment_lv_persons);
        // Clearing is required before updateView runs again. setInfoPersons and createHistoryList
        // only append rows, so without it every refresh would duplicate both lists.
        llPersons.removeAllViews();

        // get history list in linear layout and remove all
        LinearLayout llHistory = view.findViewById(R.id.carpool_fragment_lv_history);
        llHistory.removeAllViews();
    }

    /**
     * Create history list
     * @param view for view of fragment
     */
    private void createHistoryList(View view) {
        // get layout for history list
        LinearLayout viewHistoryLayout = view.findViewById(R.id.carpool_fragment_lv_history);

        // create list items for days
        long[] days = DateUtils.getDays(Time.DAYS.getValue(),0);
        // Offset 0 gives the default window of Time.DAYS days. HistoryFragment calls the same
        // helper with a shifted offset to page through other windows.
        CommonUtils.createHistoryListitemDay(getContext(), viewHistoryLayout,days);
    }

    /**
     * Set infotext of persons
     * @param view for view of fragment
     */
    private void setInfoPersons(View view) {
        // get persons and next drivers from entry database
        List<Person> nextDriver = entryRepository.getPersonsByNextDriver();

        // get infos from person database
        List<Map<String,Object>> infoPersonsList = personRepository.getInfoPersons(nextDriver);

        // set infos to linear layout as textviews
        LinearLayout viewPersonsLayout = view.findViewById(R.id.carpool_fragment_lv_persons);
        // One list item per map. Each map is keyed by Tag names: the image is a Drawable, the two
        // counts are Strings, and the two dates are convertible to long.
        for(Map<String,Object> infoPersons: infoPersonsList){
            // create inflated person layout (listitem)
            View viewPersons = getLayoutInflater().inflate(R.layout.carpool_person_listitem, viewPersonsLayout, false);

            // set picture
            CircleImageView image = viewPersons.findViewById(R.id.statistic_listitem_civ_picture);
            image.setImageDrawable((Drawable)infoPersons.get(Tag.TAG_PERSON_IMAGE.getName()));

            // set name
            TextView tvName = viewPersons.findViewById(R.id.statistic_listitem_tv_personname);
            tvName.setText((String)infoPersons.get(Tag.TAG_PERSON.getName()));

            // set count als driver
            TextView tvDriver = viewPersons.findViewById(R.id.statistic_listitem_tv_countdriver);
            tvDriver.setText((String)infoPersons.get(Tag.TAG_COUNT_DRIVER.getName()));

            // set count as passenger
            TextView tvPassenger = viewPersons.findViewById(R.id.statistic_listitem_tv_countpassenger);
            tvPassenger.setText((String)infoPersons.get(Tag.TAG_COUNT_RIDER.getName()));

            // set date of last driver
            TextView tvLastDriverDate = viewPersons.findViewById(R.id.statistic_listitem_tv_lastdriverdate);
            // String.valueOf then parseLong accepts a Long, an Integer or a numeric String. A
            // missing key turns into "null", and parseLong throws NumberFormatException on it.
            long lastDriverDate = Long.parseLong(String.valueOf(infoPersons.get(Tag.TAG_DATE_DRIVER.getName())));
            // A date of 0 means there is none yet, so the field stays empty instead of showing a
            // formatted zero date.
            tvLastDriverDate.setText(lastDriverDate == 0 ? "" : DateUtils.getDateString(lastDriverDate));

            // set date of last passenger
            long lastPassengerDate = Long.parseLong(String.valueOf(infoPersons.get(Tag.TAG_DATE_PASSENGER.getName())));
            TextView tvLastPassengerDate = viewPersons.findViewById(R.id.statistic_listitem_tv_lastpassengerdate);
            tvLastPassengerDate.setText(lastPassengerDate == 0 ? "" : DateUtils.getDateString(lastPassengerDate));

            // add to toplevel
            viewPersonsLayout.addView(viewPersons);
        }
    }

    /**
     * Update whole view - person list and history list
     * @param view for view of fragment
     */
    private void updateView(View view) {
        // set infos to view
        setInfoPersons(view);

        // create history list
        createHistoryList(view);
    }

    /**
     * Create options Menu
     * @param menu for menu layout
     * @param inflater for menu inflater
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // add toolbar menu
        inflater.inflate(R.menu.menu_new, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Create view
     * @param inflater for layout inflater
     * @param container for view group
     * @param savedInstanceState for savedInstance
     * @return the view
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // set has menu
        setHasOptionsMenu(true);

        // create view
        view = inflater.inflate(R.layout.carpool_fragment, container, false);

        // create repositories
        this.personRepository = new PersonRepository(view.getContext());
        // Both repositories live as long as this fragment and are reused on every refresh from
        // onResume.
        this.entryRepository  = new EntryRepository(this.view.getContext());

        // update view
        updateView(this.view);

        // load ad
        AdView av = this.view.findViewById(R.id.carpool_fragment_av_ad);
        av.loadAd(CommonUtils.getAdRequest(this.view.getContext()));

        return this.view;
    }

    /**
     * Set option for button
     * @param item for menu item
     * @return result of super call
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // start EntryActivity
            case R.id.menu_new:
                // This is the only place the flag is set, and it is never reset. onResume skips
                // the rebuild until an entry screen has been opened once, so the first resume
                // after onCreateView does not build the lists twice.
                isCreated = true;
                Intent intent = new Intent(getContext(), EntryActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task before EntryActivity
                // starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /***
     * Set on resume and refresh view if neccessary
     */
    @Override
    public void onResume() {
        // This runs on every resume, including the first one right after onCreateView. The
        // isCreated check keeps that first pass from rebuilding lists that were just built.
        super.onResume();

        // if created, refresh view
        if(isCreated) {
            // clear lists
            clearLists();

            // update view
            updateView(view);
        }
    }
}
