package de.nordalin.carpoolads.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.activities.PersonActivity;
import de.nordalin.carpoolads.adapters.PersonAdapter;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.tools.enums.Tag;

import java.util.List;

/**
 * @brief Fragment for person list view
 */
public class PersonListFragment extends Fragment {
    /** save view object */
    private View view;

    /**
     * Update person list
     * @param view for view object
     */
    private void updatePersonList(View view) {
        // get persons from person repository
        PersonRepository pr = new PersonRepository(getContext());
        // A new repository and a fresh query on every call, so changes made in PersonActivity
        // appear when this fragment resumes.
        List<Person> persons = pr.getPersons();

        // create person adapter for list
        PersonAdapter adapter = new PersonAdapter(persons, getContext());
        ListView pv = view.findViewById(R.id.person_fragment_lv_persons);
        // Each call replaces the whole adapter instead of updating the old one.
        pv.setAdapter(adapter);

        pv.setOnItemClickListener( (adapterView, view1, i, l) -> {
            // activity for edit person
            Intent intent = new Intent(getContext(), PersonActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the current task before PersonActivity
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Position i indexes the same persons list the adapter was built from, so the list and
            // adapter must stay paired.
            intent.putExtra(Tag.TAG_PERSON_ID.getName(), persons.get(i).getId());
            startActivity(intent);
        });
    }

    /**
     * Create options menu
     * @param menu for menu layout
     * @param inflater for menu inflater
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // add toolbar menu
        inflater.inflate(R.menu.menu_new, menu);
        super.onCreateOptionsMenu(menu, inflater);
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
        // set has menu
        setHasOptionsMenu(true);

        // create view
        view = inflater.inflate(R.layout.person_fragment, container, false);

        // update person list
        updatePersonList(view);

        return view;
    }

    /**
     * Set option for button
     * @param item for menu item
     * @return result of super call
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // start PersonActivity
            case R.id.menu_new:
                Intent intent = new Intent(getContext(), PersonActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /***
     * Set on resume and refresh list
     */
    @Override
    public void onResume() {
        // This also runs right after onCreateView, so on first display the list is built twice.
        super.onResume();

        // update person list
        updatePersonList(view);
    }
}
