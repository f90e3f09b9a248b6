package de.nordalin.carpoolads.tools.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import d.DeleteClickListener;

import de.hdodenhof.circleimageview.CircleImageView;
import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.model.Entry;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.model.Role;
import de.nordalin.carpoolads.database.model.Route;
import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.database.service.RoleRepository;
import de.nordalin.carpoolads.database.service.RouteRepository;
import de.nordalin.carpoolads.tools.enums.RoleEnum;
import de.nordalin.carpoolads.tools.enums.Tag;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Common usable functions to reduce code duplicates
 */
public final class CommonUtils {

    /**
     * Static helpers only; no instances are created.
     */
    private CommonUtils() {
    }


    /**
     * Show the delete Dialog for deleting from entries
     *
     * @param context       Context to apply to
     * @param entryService  Service to delete from
     * @param ll_persons    Parent layout
     * @param tv_entryid    View holding the id we are deleting
     * @param ll_person     the current layout (person)
     * @param view          the clicked view
     */
    public static void showDeleteDialog(final Context context, final EntryRepository entryService, final TextView tv_entryid,
                                        final LinearLayout ll_persons, final View ll_person, final View view) {
        // Not cancelable by setting, so dismissing it outside the buttons deletes nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(R.string.history_dialog_message);
        builder.setTitle(R.string.history_dialog_title);
        builder.setIcon(R.drawable.ic_alert_circle_black_24dp);

        // The dialog id is ignored. The entry id is read back from the hidden text view filled
        // when the row was built, so that text must parse as an integer.
        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            entryService.delete(Integer.parseInt(tv_entryid.getText().toString()));
            // The row is removed from the parent only after the database delete returns.
            ll_persons.removeView(ll_person);
        });

        builder.setNegativeButton(android.R.string.cancel, (dialog, id) -> {
            // User cancelled the dialog
        });

        builder.show();
    }

    /**
     * Create the views and dynamically fill them into the layouts
     *
     * @param context Context to apply to
     * @param linearLayoutDay Layout to fill with the days
     * @param days Timestamps of the days to show
     */
    public static void createHistoryListitemDay(final Context context, LinearLayout linearLayoutDay, long[] days) {
        // One Calendar and one set of repositories are reused for every day, route and entry
        // below.
        final Calendar cal = Calendar.getInstance();
        final EntryRepository entryService = new EntryRepository(context);
        final PersonRepository personService = new PersonRepository(context);
        final RouteRepository routeService = new RouteRepository(context);
        final RoleRepository roleService = new RoleRepository(context);
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (long day : days) {
            cal.setTimeInMillis(day);
            // Inflated without attaching so the row can be filled and added explicitly below.
            View view = layoutInflater.inflate(R.layout.history_listitem_day, linearLayoutDay, false);

            TextView tv_day = view.findViewById(R.id.history_listitem_day_tv_day);
            tv_day.setText(DateUtils.getDateFormatter().format(cal.getTime()));

            linearLayoutDay.addView(view);

            LinearLayout linearLayoutRoute = view.findViewById(R.id.history_listitem_day_lv_routes);
            Iterator<Integer> allRoutes = entryService.getRoutesByDay(day).iterator();
            while (allRoutes.hasNext()) {
                int routeId = allRoutes.next();
                Route route = routeService.getRoute(routeId);

                View routeView = layoutInflater.inflate(R.layout.history_listitem_route, linearLayoutDay, false);
                TextView tv_route = routeView.findViewById(R.id.history_listitem_route_tv_route);
                tv_route.setText(route.getName());

                linearLayoutRoute.addView(routeView);

                // Entries are fetched for the whole day on each route pass, then filtered by route
                // id below. A day with N routes reads the same list N times.
                List<Entry> entries = entryService.getEntriesByDay(day);

                LinearLayout linearLayoutPerson = routeView.findViewById(R.id.history_listitem_route_lv_routes);

                for (Entry entry : entries) {

                    // A person row is inflated for every entry of the day, but only rows matching
                    // this route are added.
                    View personView = layoutInflater.inflate(R.layout.history_listitem_person, linearLayoutPerson, false);

                    if (routeId == entry.getIdRoute()) {

                        //Person and photo
                        Person person = personService.getPerson(entry.getIdPerson());
                        CircleImageView civ_person_picture = personView.findViewById(R.id.history_listitem_person_civ_picture);
                        civ_person_picture.setImageDrawable(person.getPicture(context));

                        TextView tv_person = personView.findViewById(R.id.history_listitem_person_tv_person);
                        tv_person.setText(person.getName());

                        //Role
                        Role role = roleService.getRole(entry.getIdRole());
                        String str_role = RoleEnum.getRole(role.getRoleType()).getRoleName(context);
                        TextView tv_role = personView.findViewById(R.id.history_listitem_person_tv_role);
                        tv_role.setText(str_role);

                        //Button
                        TextView tv_entryid = personView.findViewById(R.id.history_listitem_person_tv_entryid);
                        tv_entryid.setText(String.valueOf(entry.getId()));

                        TextView tv_delete = personView.findViewById(R.id.history_listitem_person_tv_delete);
                        // The listener receives this row and its parent so a confirmed delete can
                        // remove the row.
                        tv_delete.setOnClickListener(new DeleteClickListener(context, entryService, tv_entryid, linearLayoutPerson, personView));

                        // The delete action is hidden when the list is shown in the carpool
                        // fragment's history.
                        if (linearLayoutDay.getId() == R.id.carpool_fragment_lv_history) {
                            tv_delete.setVisibility(View.GONE);
                        }

                        linearLayoutPerson.addView(personView);
                    }
                }
            }
        }
    }

    /**
     * Create all available roles in database if necessary
     * @param context Context to apply to
     */
    public static void createRoles(Context context) {
        RoleRepository roleService = new RoleRepository(context);

        // Roles are seeded only into an empty table, so repeated calls do not add duplicates.
        if (roleService.getCount() == 0) {
            // One Role object is reused, changing only its type before each save. The save order
            // sets the insertion order of the five roles.
            Role role = new Role();
            role.setRoleType(RoleEnum.DRIVER.getValue());
            roleService.save(role);

            role.setRoleType(RoleEnum.RIDER.getValue());
            roleService.save(role);

            role.setRoleType(RoleEnum.NONE.getValue());
            roleService.save(role);

            role.setRoleType(RoleEnum.ASDRIVER.getValue());
            roleService.save(role);

            role.setRoleType(RoleEnum.ASRIDER.getValue());
            roleService.save(role);
        }
    }

    /**
     * Show the number with grouping and at most 2 fraction digits
     * @param value the given number
     * @return formatted number with at most 2 fraction digits
     */
    public static String formatToLocale(float value) {
        // Uses the default locale's symbols and drops trailing zeros. For example, 1234.567f gives
        // "1,234.57" and 5f gives "5" in an English locale.
        return new DecimalFormat("###,###.##").format(value);
    }


    /**
     * Get the AdRequest for a Advertisement
     * @param context Context for reading the stored consent
     * @return the build AdRequest
     */
    public static AdRequest getAdRequest(Context context) {
        // The same tag name serves as both the preferences file name and the key inside it.
        Tag sharedPreferenceKey = Tag.TAG_SHARED_PREFERENCE_ADS;
        AdRequest.Builder builder = null;
        final SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferenceKey.getName(), Context.MODE_PRIVATE);
        // A missing value reads as "", which falls through to a personalized request.
        String consentObtained = sharedPreferences.getString(sharedPreferenceKey.getName(), "");

        if (consentObtained.equals(ConsentStatus.NON_PERSONALIZED.name())) {
            Bundle extras = new Bundle();
            // "npa" = "1" asks AdMob for non-personalized ads.
            extras.putString("npa", "1");
            builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            builder = new AdRequest.Builder();
        }

        return builder.build();
    }

    /**
     * Change the icon depending on the given int value
     * @param hide current hide option
     * @return Id of current icon
     */
    public static int getIcon(int hide) {
        // Only the exact TRUE value gives the eye-off icon; every other value shows the open eye.
        return hide == de.nordalin.carpoolads.tools.enums.Boolean.TRUE.getValue() ? R.drawable.ic_eye_off_black_24dp : R.drawable.ic_eye_black_24dp;
    }

}
