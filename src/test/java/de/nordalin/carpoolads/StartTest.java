/*
 * Checks the main activity right after start: the stored roles, the first fragment shown, the
 * navigation drawer's rows and where each leads, and the ad-consent choice on the About screen.
 * open(position) acts as a drawer choice and returns the fragment then shown. Each navigation
 * check compares that fragment's class, and the action bar title, with the drawer row.
 */
package de.nordalin.carpoolads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;

import de.nordalin.carpoolads.database.service.RoleRepository;
import de.nordalin.carpoolads.fragments.AboutFragment;
import de.nordalin.carpoolads.fragments.CarpoolFragment;
import de.nordalin.carpoolads.fragments.ExportFragment;
import de.nordalin.carpoolads.fragments.HistoryFragment;
import de.nordalin.carpoolads.fragments.PersonListFragment;
import de.nordalin.carpoolads.fragments.RouteListFragment;
import de.nordalin.carpoolads.fragments.StatisticFragment;
import de.nordalin.carpoolads.tools.common.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class StartTest extends AppTest {

    @Test
    public void startSeedsRolesAndTheDrawerOpensEveryScreen() {
        // Five roles are already stored at start, before any test adds data.
        assertEquals(5, new RoleRepository(app).getCount());
        assertEquals(CarpoolFragment.class, app.getSupportFragmentManager().findFragmentById(R.id.carpool_activity_fl_content).getClass());
        ListView drawer = app.findViewById(R.id.carpool_activity_lv_navigation);
        assertEquals(11, drawer.getAdapter().getCount());
        // Index equals drawer position; null marks rows the loop skips.
        Class<?>[] screens = {null, null, CarpoolFragment.class, HistoryFragment.class, StatisticFragment.class, null,
                PersonListFragment.class, RouteListFragment.class, ExportFragment.class, null, AboutFragment.class};
        for (int position = 2; position < screens.length; position++) {
            if (screens[position] != null) {
                Fragment shown = open(position);
                assertEquals(screens[position], shown.getClass());
                // The action bar title must equal the drawer row's item.
                assertEquals(drawer.getAdapter().getItem(position), app.getSupportActionBar().getTitle());
            }
        }
        // Position 5 is checked on its own and also shows AboutFragment.
        assertEquals(AboutFragment.class, open(5).getClass());
    }

    /** The drawer's list hands a row of one kind back to the adapter to show another. */
    @Test
    public void drawerRowReusedForAnotherKindShowsItsOwnViewsAndLetsEntriesBeClicked() {
        ListView drawer = app.findViewById(R.id.carpool_activity_lv_navigation);
        ListAdapter rows = drawer.getAdapter();
        // Row 0's view is passed as the convert view for row 1, so the adapter must switch it to a
        // section row with a visible title and separator.
        View row = rows.getView(1, rows.getView(0, null, drawer), drawer);
        assertEquals(View.VISIBLE, row.findViewById(R.id.navigation_listitem_tv_sectiontitle).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.navigation_listitem_tv_separator).getVisibility());
        // Reused again for row 2, a menu row, it must not be clickable, so taps go to the
        // ListView's item click handling and not to the row.
        row = rows.getView(2, row, drawer);
        assertEquals(View.VISIBLE, row.findViewById(R.id.navigation_listitem_i_menuicon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.navigation_listitem_tv_menuname).getVisibility());
        assertFalse(row.isClickable());
        // Reused back for row 0, the view shows the header again.
        assertEquals(View.VISIBLE, rows.getView(0, row, drawer).findViewById(R.id.navigation_listitem_i_header).getVisibility());
    }

    @Test
    public void consentChoiceOnTheAboutScreenReachesTheAdRequest() {
        Fragment about = open(10);
        // The About text contains the current calendar year.
        assertTrue(text(about.requireView(), R.id.about_fragment_tv_year).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        about.requireView().findViewById(R.id.about_fragment_b_adconsent).performClick();
        // Declining consent puts npa "1" into the AdMob network extras, the request for
        // non-personalised ads; accepting leaves no AdMob extras bundle at all.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", CommonUtils.getAdRequest(app).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        about.requireView().findViewById(R.id.about_fragment_b_adconsent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(CommonUtils.getAdRequest(app).getNetworkExtrasBundle(AdMobAdapter.class));
    }
}
