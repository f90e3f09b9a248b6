/*
 * Checks the route list fragment at drawer position 7, the RouteActivity editor and what
 * RouteRepository stores, along the same lines as the person tests. A hidden route stays in the
 * list with an eye-off icon but drops out of getVisibleRoutes. A deleted route stays stored but
 * leaves both the list and getRoutes. Saving needs a name, and with the delete switch on, saving
 * waits for a confirmation dialog.
 */
package de.nordalin.carpoolads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.nordalin.carpoolads.activities.RouteActivity;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.database.service.RouteRepository;
import de.nordalin.carpoolads.tools.enums.Boolean;
import de.nordalin.carpoolads.tools.enums.Tag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RouteTest extends AppTest {

    /**
     * Needs a stored route, because it reads the route's id; the new-route test builds
     * RouteActivity without any intent instead.
     */
    private RouteActivity edit(Route route) {
        Intent intent = new Intent(app, RouteActivity.class).putExtra(Tag.TAG_ROUTE_ID.getName(), route.getId());
        return Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    }

    @Test
    public void routesListShowsRoutesNotDeletedWithTheirHideIconAndOpensThem() {
        route("Work");
        Route hidden = route("Lake");
        hidden.setHideFlag(Boolean.TRUE.getValue());
        new RouteRepository(app).update(hidden);
        Route gone = route("Old");
        gone.setDeleteFlag(Boolean.TRUE.getValue());
        new RouteRepository(app).update(gone);

        ListView list = open(7).requireView().findViewById(R.id.route_fragment_lv_routes);
        // The two rows are Work and Lake; Old carries the delete flag and is left out.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Lake", text(row, R.id.route_listitem_tv_name));
        ImageView hide = row.findViewById(R.id.route_listitem_iv_hide);
        assertEquals(R.drawable.ic_eye_off_black_24dp, shadowOf(hide.getDrawable()).getCreatedFromResId());

        // Clicking Lake's row starts the editor with Lake's id; the New menu also starts
        // RouteActivity.
        list.performItemClick(row, 1, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(hidden.getId(), started.getIntExtra(Tag.TAG_ROUTE_ID.getName(), 0));
        shadowOf(app).clickMenuItem(R.id.menu_new);
        assertEquals(RouteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newRouteNeedsAName() {
        RouteActivity screen = Robolectric.buildActivity(RouteActivity.class).setup().get();
        // An empty name shows the error toast and keeps the screen open.
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        assertEquals(screen.getString(R.string.toast_route_new_err), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.route_activity_et_name)).setText("Work");
        ((SwitchMaterial) screen.findViewById(R.id.route_activity_s_hideinfo)).setChecked(true);
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        assertTrue(screen.isFinishing());
        assertEquals("Work", new RouteRepository(app).getRoutes().get(0).getName());
        // The hide-info switch keeps the route in getRoutes but out of getVisibleRoutes.
        assertTrue(new RouteRepository(app).getVisibleRoutes().isEmpty());
    }

    @Test
    public void editKeepsTheIdAndDeleteNeedsConfirmation() {
        Route work = route("Work");
        RouteActivity screen = edit(work);
        assertEquals("Work", text(screen.getWindow().getDecorView(), R.id.route_activity_et_name));
        ((EditText) screen.findViewById(R.id.route_activity_et_name)).setText("Office");
        ((SwitchMaterial) screen.findViewById(R.id.route_activity_s_delete)).setChecked(true);

        // Cancelling the delete dialog drops the whole save, so the name is still Work.
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Work", new RouteRepository(app).getRoute(work.getId()).getName());

        shadowOf(screen).clickMenuItem(R.id.menu_save);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // After confirming, the route is still found by its id and holds the new name, yet
        // getRoutes no longer lists it.
        assertEquals("Office", new RouteRepository(app).getRoute(work.getId()).getName());
        assertTrue(new RouteRepository(app).getRoutes().isEmpty());
    }

    @Test
    public void editScreenRestoredInANewProcessShowsTheRoute() throws Exception {
        Route work = route("Work");
        // After endProcess(), the editor must still show the stored name, reaching the route only
        // through the id in its intent.
        endProcess();
        RouteActivity screen = edit(work);
        assertEquals("Work", text(screen.getWindow().getDecorView(), R.id.route_activity_et_name));
    }
}
