/*
 * Drives the person list fragment at drawer position 6, the person editor and the debts screen it
 * opens, and checks each result through PersonRepository and CostRepository as well as through the
 * views. Deletion is a flag: a deleted person stays in getAllPersons but drops out of the list and
 * out of getPersons. Each hide flag removes a person only from the matching view. In the debts
 * test, every amount is the number of rides times the rider's second argument to person().
 */
package de.nordalin.carpoolads;

import static de.nordalin.carpoolads.tools.enums.RoleEnum.ASDRIVER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.ASRIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

import de.nordalin.carpoolads.activities.CostActitivity;
import de.nordalin.carpoolads.activities.PersonActivity;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.CostRepository;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.tools.enums.Boolean;
import de.nordalin.carpoolads.tools.enums.Tag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

public class PersonTest extends AppTest {

    /**
     * Leaving out the id extra is what makes PersonActivity open as a new person; setup() runs the
     * lifecycle through resume, so the menu and views are ready.
     */
    private PersonActivity edit(Person person) {
        Intent intent = new Intent(app, PersonActivity.class);
        if (person != null) {
            intent.putExtra(Tag.TAG_PERSON_ID.getName(), person.getId());
        }
        return Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void personsListShowsPersonsNotDeletedWithTheirFlagsAndOpensThem() {
        person("Anna", 2);
        Person hidden = person("Hidden", 1);
        // Hidden only from statistics, so it must still be listed; Gone carries the delete flag
        // and must not be.
        hidden.setHideStatisticFlag(Boolean.TRUE.getValue());
        new PersonRepository(app).update(hidden);
        Person gone = person("Gone", 1);
        gone.setDeleteFlag(Boolean.TRUE.getValue());
        new PersonRepository(app).update(gone);

        ListView list = open(6).requireView().findViewById(R.id.person_fragment_lv_persons);
        // Two rows, Anna and Hidden; the deleted person is left out.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Hidden", text(row, R.id.person_listitem_tv_name));
        TextView entryFlag = row.findViewById(R.id.person_listitem_tv_visiblity_entry);
        TextView statisticFlag = row.findViewById(R.id.person_listitem_tv_visiblity_statistic);
        // Each flag is the left compound drawable; the entry flag is still an open eye because
        // only the statistic flag was set.
        assertEquals(R.drawable.ic_eye_black_24dp, shadowOf(entryFlag.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.drawable.ic_eye_off_black_24dp, shadowOf(statisticFlag.getCompoundDrawables()[0]).getCreatedFromResId());

        // A row click starts the editor with that person's id, and the New menu starts it with no
        // extras at all, which is the new-person case of edit().
        list.performItemClick(row, 1, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(hidden.getId(), started.getIntExtra(Tag.TAG_PERSON_ID.getName(), 0));
        shadowOf(app).clickMenuItem(R.id.menu_new);
        assertNull(shadowOf(app).getNextStartedActivity().getExtras());
    }

    @Test
    public void newPersonNeedsANameAndIsSavedWithItsFields() {
        PersonActivity screen = edit(null);
        // Saving without a name shows the error toast, tints the name field salmon, keeps the
        // screen open and writes nothing.
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        assertEquals(screen.getString(R.string.toast_person_new_err), ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(screen, R.color.salmon),
                ((ColorDrawable) screen.findViewById(R.id.person_activity_et_name).getBackground()).getColor());
        assertFalse(screen.isFinishing());
        assertTrue(new PersonRepository(app).getAllPersons().isEmpty());

        type(screen, R.id.person_activity_et_name, "Anna");
        type(screen, R.id.person_activity_et_phone, "0123");
        type(screen, R.id.person_activity_et_email, "anna@example.org");
        // The cost is typed as text and must be stored as the float 2.5.
        type(screen, R.id.person_activity_et_cost, "2.5");
        ((SwitchMaterial) screen.findViewById(R.id.person_activity_s_hideentry)).setChecked(true);
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        assertTrue(screen.isFinishing());
        Person saved = new PersonRepository(app).getAllPersons().get(0);
        assertEquals("0123", saved.getPhone());
        assertEquals("anna@example.org", saved.getEmail());
        assertEquals(2.5f, saved.getCost(), 0f);
        assertEquals(Boolean.TRUE.getValue(), saved.getHideEntryFlag());
        assertEquals(Boolean.FALSE.getValue(), saved.getHideStatisticFlag());
        // A picture is stored even though none was picked; hiding the person from entries empties
        // getVisibleEntryPersons while the statistic flag stays FALSE.
        assertNotNull(saved.getPicture());
        assertTrue(new PersonRepository(app).getVisibleEntryPersons().isEmpty());
    }

    @Test
    public void editKeepsTheIdAndDeleteNeedsConfirmation() {
        Person anna = person("Anna", 2);
        PersonActivity screen = edit(anna);
        assertEquals("Anna", text(screen.getWindow().getDecorView(), R.id.person_activity_et_name));
        type(screen, R.id.person_activity_et_name, "Anne");
        ((SwitchMaterial) screen.findViewById(R.id.person_activity_s_delete)).setChecked(true);

        // With the delete switch on, saving asks first, and cancelling writes nothing, not even
        // the new name.
        shadowOf(screen).clickMenuItem(R.id.menu_save);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Anna", new PersonRepository(app).getPerson(anna.getId()).getName());

        shadowOf(screen).clickMenuItem(R.id.menu_save);
        // Confirming writes the rename and the delete flag together; the person stays in
        // getAllPersons, while getPersons, which leaves deleted persons out, is empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Person saved = new PersonRepository(app).getPerson(anna.getId());
        assertEquals("Anne", saved.getName());
        assertEquals(Boolean.TRUE.getValue(), saved.getDeleteFlag());
        assertEquals(1, new PersonRepository(app).getAllPersons().size());
        assertTrue(new PersonRepository(app).getPersons().isEmpty());
    }

    @Test
    public void editScreenRestoredInANewProcessShowsThePerson() throws Exception {
        Person anna = person("Anna", 2);
        // After endProcess(), the editor must still find the person through the id in its intent
        // and show the stored name.
        endProcess();
        assertEquals("Anna", text(edit(anna).getWindow().getDecorView(), R.id.person_activity_et_name));
    }

    @Test
    public void pickedPictureIsResizedAndResetGivesTheDefault() {
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The hint makes the decoded image 400 by 300; after picking, the shown bitmap is 200 by
        // 150, both sides halved.
        ShadowBitmapFactory.provideWidthAndHeightHints(image, 400, 300);
        PersonActivity screen = edit(null);
        ImageView picture = screen.findViewById(R.id.person_activity_iv_image);

        screen.findViewById(R.id.person_activity_fab_addentry).performClick();
        // Dialog item 1 starts an ACTION_PICK intent, and its result is fed back with the image
        // URI as data; item 0, used further down, resets the picture to the default account
        // drawable.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(150, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());
        assertEquals(200, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.person_activity_fab_addentry).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(R.drawable.ic_account_circle_black_48dp, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void debtsScreenShowsEachPairsAmountAndSettlesOnlyTheTickedDebt() {
        // The second argument acts as the rider's price per ride in the amounts below: A pays 2
        // and C pays 3.
        Person a = person("A", 2);
        Person b = person("B", 1);
        Person c = person("C", 3);
        route("Work");
        // B takes A twice and C once, all in the ASDRIVER/ASRIDER roles that create debts.
        trip(0, b, ASDRIVER, a, ASRIDER);
        trip(1, b, ASDRIVER, a, ASRIDER);
        trip(2, b, ASDRIVER, c, ASRIDER);

        PersonActivity screen = edit(a);
        shadowOf(screen).clickMenuItem(R.id.menu_cost);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CostActitivity.class.getName(), started.getComponent().getClassName());
        CostActitivity debtsOfA = Robolectric.buildActivity(CostActitivity.class, started).setup().get();
        ListView drivers = debtsOfA.findViewById(R.id.cost_activity_lv_drivers);
        assertEquals("B", text(drivers.getChildAt(0), R.id.cost_listitem_tv_name));
        // A owes B 2 rides × 2 = 4.0.
        assertEquals("4.0", text(drivers.getChildAt(0), R.id.cost_listitem_tv_cost));

        Intent forC = new Intent(app, CostActitivity.class).putExtra(Tag.TAG_PERSON_ID.getName(), c.getId());
        ListView driversOfC = Robolectric.buildActivity(CostActitivity.class, forC).setup().get().findViewById(R.id.cost_activity_lv_drivers);
        // C owes B 1 ride × 3 = 3.0, read from C's own debts screen.
        assertEquals("3.0", text(driversOfC.getChildAt(0), R.id.cost_listitem_tv_cost));

        ((CheckBox) drivers.getChildAt(0).findViewById(R.id.cost_listitem_cb_selection)).setChecked(true);
        // Saving with B's row ticked settles only A's debt to B: the row goes, the B-to-A cost
        // record is gone, and C's 3 owed to B is untouched.
        shadowOf(debtsOfA).clickMenuItem(R.id.menu_save);
        assertEquals(0, drivers.getAdapter().getCount());
        CostRepository costs = new CostRepository(app);
        assertNull(costs.getCostByDriverRider(b.getId(), a.getId()));
        assertEquals(3f, costs.getCostByDriverRider(b.getId(), c.getId()).getSumDebt(), 0f);
    }
}
