/*
 * Builds the main screen. onCreate installs the toolbar, fills the role table, wires a drawer
 * toggle and a list of navigation rows, and shows the carpool screen on a fresh start. Each drawer
 * click goes to showScreen, which swaps the fragment in the content frame and takes the toolbar
 * title from the same string array that labels the drawer. That array, NAVIGATION_ICONS and the
 * cases in showScreen must therefore agree position by position. showConsentDialog stores the ad
 * choice in a private preferences file.
 */
package de.nordalin.carpoolads.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.ads.consent.ConsentStatus;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.adapters.NavigationAdapter;
import de.nordalin.carpoolads.fragments.AboutFragment;
import de.nordalin.carpoolads.fragments.CarpoolFragment;
import de.nordalin.carpoolads.fragments.ExportFragment;
import de.nordalin.carpoolads.fragments.HistoryFragment;
import de.nordalin.carpoolads.fragments.PersonListFragment;
import de.nordalin.carpoolads.fragments.RouteListFragment;
import de.nordalin.carpoolads.fragments.StatisticFragment;
import de.nordalin.carpoolads.tools.common.CommonUtils;
import de.nordalin.carpoolads.tools.enums.Tag;

import java.util.Objects;

/**
 * The app's start: a toolbar, the screen picked in the navigation drawer, and the ad consent
 * dialog that AboutFragment asks for.
 */
public class CarpoolActivity extends AppCompatActivity {

    /**
     * Drawer icons by position; the header and the section titles at 0, 1, 5 and 9 have none.
     */
    private static final int[] NAVIGATION_ICONS = {0, 0, R.drawable.ic_nav_carpool, R.drawable.ic_nav_history,
            R.drawable.ic_nav_statistic, 0, R.drawable.ic_account_circle_black_48dp, R.drawable.ic_nav_routes,
            R.drawable.ic_nav_export, 0, R.drawable.ic_information_black_24dp};

    /**
     * Kept so that showScreen can close the drawer after each switch.
     */
    private DrawerLayout drawer;
    /**
     * Loaded in onCreate before any drawer click can reach showScreen, which indexes it by list
     * position; for example position 4 shows StatisticFragment and titles the bar with
     * navigationTexts[4].
     */
    private String[] navigationTexts;

    /**
     * Shows the screen of a drawer position; the header and the section titles show none.
     */
    private void showScreen(int position) {
        Fragment fragment;
        switch (position) {
            case 2:
                fragment = new CarpoolFragment();
                break;
            case 3:
                fragment = new HistoryFragment();
                break;
            case 4:
                fragment = new StatisticFragment();
                break;
            case 6:
                fragment = new PersonListFragment();
                break;
            case 7:
                fragment = new RouteListFragment();
                break;
            case 8:
                fragment = new ExportFragment();
                break;
            case 10:
                fragment = new AboutFragment();
                break;
            default:
                // Returning here leaves the current fragment, the title and the open drawer as
                // they were, so tapping a header or section row changes nothing.
                return;
        }
        // replace drops the fragment that was in the frame, and since no back stack entry is
        // added, Back does not return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.carpool_activity_fl_content, fragment).commit();
        Objects.requireNonNull(getSupportActionBar()).setTitle(navigationTexts[position]);
        drawer.closeDrawers();
    }

    /**
     * Lets the user choose personalized or non-personalized ads and stores the choice where
     * CommonUtils.getAdRequest reads it.
     */
    public void showConsentDialog() {
        // The same tag string names the preferences file and is also the key inside it.
        final String key = Tag.TAG_SHARED_PREFERENCE_ADS.getName();
        final SharedPreferences sharedPreferences = getSharedPreferences(key, MODE_PRIVATE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.consent_title);
        builder.setMessage(R.string.consent_message);
        // Each button stores the enum constant's name, for example "PERSONALIZED", so any reader
        // has to compare strings rather than ordinals.
        builder.setPositiveButton(R.string.consent_personalized, (dialog, which) ->
                sharedPreferences.edit().putString(key, ConsentStatus.PERSONALIZED.name()).apply());
        builder.setNegativeButton(R.string.consent_non_personalized, (dialog, which) ->
                sharedPreferences.edit().putString(key, ConsentStatus.NON_PERSONALIZED.name()).apply());
        // Closing the dialog without pressing a button stores nothing, so any earlier choice stays
        // in place.
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carpool_activity);

        Toolbar toolbar = findViewById(R.id.navigation_toolbar);
        setSupportActionBar(toolbar);

        // Every screen reads roles, so the table is filled first.
        CommonUtils.createRoles(this);

        drawer = findViewById(R.id.carpool_activity_dl_drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_open, R.string.navigation_close);
        drawer.addDrawerListener(toggle);
        // Called after the listener is added so the toolbar's drawer icon matches whether the
        // drawer is open or closed.
        toggle.syncState();

        navigationTexts = getResources().getStringArray(R.array.navigation_texts);
        ListView navigation = findViewById(R.id.carpool_activity_lv_navigation);
        navigation.setAdapter(new NavigationAdapter(this, navigationTexts, NAVIGATION_ICONS));
        // The raw list position is passed on, so the adapter's rows have to start with the header
        // at 0 to match the cases in showScreen.
        navigation.setOnItemClickListener((adapterView, view, position, id) -> showScreen(position));

        // A recreated activity gets its screen back from the fragment manager.
        if (savedInstanceState == null) {
            // Position 2 is the carpool entry, which is the first screen shown.
            showScreen(2);
        }
    }
}
