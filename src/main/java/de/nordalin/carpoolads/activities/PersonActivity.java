/*
 * Creates a new person or edits an existing one, depending on whether a person id arrives in the
 * intent extras. In edit mode setUiFields loads the person, fills the form and sets update, which
 * later makes savePerson call update instead of save. The picture button offers a reset to the
 * default icon or a gallery pick, and the picked image comes back through onActivityResult, is
 * resized and then shown. Saving copies the form into the Person, asks for confirmation first when
 * the delete switch is on, and closes the screen only after a successful save or update.
 */
package de.nordalin.carpoolads.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.tools.common.CommonUtils;
import de.nordalin.carpoolads.tools.common.ImageUtils;
import de.nordalin.carpoolads.tools.enums.Tag;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Objects;

public class PersonActivity extends AppCompatActivity {

    /**
     * text and hide are reused as scratch references for each field in turn, not bound to a single
     * view.
     */
    private PersonRepository personRepository;

    private ImageView picture;
    private SwitchMaterial hide;
    private EditText text;

    /**
     * True only after setUiFields has loaded an existing person; savePerson uses it to choose
     * between update and save.
     */
    private boolean update;
    private Person person;
    /**
     * Stays 0 when the activity is opened without extras.
     */
    private int personId;

    //region Gui Logic
    private void selectImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.person_dialog_image_title);
        builder.setIcon(R.drawable.ic_information_black_24dp);
        // Index 0 resets the image to the default icon; index 1 launches the gallery with request
        // code 0, which onActivityResult checks.
        builder.setItems(new String[]{getString(R.string.person_dialog_image_delete), getString(R.string.person_dialog_image_pick)}, (dialog, which) -> {
            switch (which) {
                case 0:
                    picture.setImageDrawable(getDrawable(R.drawable.ic_account_circle_black_48dp));
                    break;
                case 1:
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 0);
                    break;
            }
        });
        builder.show();
    }

    private void setUiFields(int id) {
        person = personRepository.getPerson(id);
        update = true;

        text = findViewById(R.id.person_activity_et_name);
        text.setText(person.getName());

        text = findViewById(R.id.person_activity_et_phone);
        text.setText(person.getPhone());

        text = findViewById(R.id.person_activity_et_email);
        text.setText(person.getEmail());

        text = findViewById(R.id.person_activity_et_cost);
        text.setText(CommonUtils.formatToLocale(person.getCost()));

        hide = findViewById(R.id.person_activity_s_hideinfo);
        // Flags are stored as numbers and compared with the value of the project's Boolean enum,
        // not java.lang.Boolean.
        hide.setChecked(person.getHideStatisticFlag() == de.nordalin.carpoolads.tools.enums.Boolean.TRUE.getValue());

        hide = findViewById(R.id.person_activity_s_hideentry);
        hide.setChecked(person.getHideEntryFlag() == de.nordalin.carpoolads.tools.enums.Boolean.TRUE.getValue());

        picture = findViewById(R.id.person_activity_iv_image);
        picture.setImageDrawable(person.getPicture(getApplicationContext()));
    }
    //endregion

    //region Data Logic
    private void savePerson(boolean delete) {
        // Reuses the loaded person in edit mode, so any field skipped below keeps its stored
        // value.
        if (person == null) {
            person = new Person();
        }

        text = findViewById(R.id.person_activity_et_name);
        person.setName(text.getText().toString());

        text = findViewById(R.id.person_activity_et_phone);
        // An empty phone or email leaves the previous value, so clearing the field while editing
        // keeps the old one.
        if (!text.getText().toString().isEmpty()) {
            person.setPhone(text.getText().toString());
        }

        text = findViewById(R.id.person_activity_et_email);
        if (!text.getText().toString().isEmpty()) {
            person.setEmail(text.getText().toString());
        }

        text = findViewById(R.id.person_activity_et_cost);
        if (!text.getText().toString().isEmpty()) {
            Number value;
            try {
                // Parsed with the default locale; e.g. "12,50" in a comma-decimal locale gives
                // 12.5. Unparseable text gives 0, parse reads a leading number so "7 km" gives 7,
                // and an empty field keeps the previous cost.
                value = NumberFormat.getInstance().parse(text.getText().toString());
                person.setCost(value != null ? value.floatValue() : 0);
            } catch (ParseException e) {
                person.setCost(0);
            }
        }

        hide = findViewById(R.id.person_activity_s_hideinfo);
        person.setHideStatisticFlag((hide.isChecked() ? de.nordalin.carpoolads.tools.enums.Boolean.TRUE :
                de.nordalin.carpoolads.tools.enums.Boolean.FALSE).getValue());

        hide = findViewById(R.id.person_activity_s_hideentry);
        person.setHideEntryFlag((hide.isChecked() ? de.nordalin.carpoolads.tools.enums.Boolean.TRUE :
                de.nordalin.carpoolads.tools.enums.Boolean.FALSE).getValue());

        person.setDeleteFlag((delete ? de.nordalin.carpoolads.tools.enums.Boolean.TRUE :
                de.nordalin.carpoolads.tools.enums.Boolean.FALSE).getValue());

        picture = findViewById(R.id.person_activity_iv_image);

        // The current drawable, including the default icon, is stored as a blob on every save.
        if (picture.getDrawable() != null) {
            person.setPicture(ImageUtils.convertToBlob(picture.getDrawable()));
        }

        // An empty name always takes the error branch whatever update is; otherwise update picks
        // between update and save.
        if (!person.getName().isEmpty() && !update) {
            personRepository.save(person);
            Toast.makeText(getApplicationContext(), R.string.toast_person_new, Toast.LENGTH_LONG).show();
        } else if (person.getName().isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.toast_person_new_err, Toast.LENGTH_LONG).show();
            int color = ContextCompat.getColor(getApplicationContext(), R.color.salmon);
            findViewById(R.id.person_activity_et_name).setBackgroundColor(color);
            // Returning before finish() keeps the screen open for correction, though the in-memory
            // person already holds the new values.
            return;
        } else {
            personRepository.update(person);
            Toast.makeText(getApplicationContext(), R.string.toast_person_edit, Toast.LENGTH_LONG).show();
        }

        finish();
    }
    //endregion

    //region Android Lifecycle Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        personRepository = new PersonRepository(this);

        setContentView(R.layout.person_activity);

        Toolbar toolbar = findViewById(R.id.navigation_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Bundle extras = getIntent().getExtras();

        // Extras present means edit mode.
        if (extras != null) {
            getSupportActionBar().setTitle(R.string.title_activity_personedit);
            personId = extras.getInt(Tag.TAG_PERSON_ID.getName());
            setUiFields(personId);
        }

        // Assigned here as well so selectImage and onActivityResult have the view in new-person
        // mode too.
        picture = findViewById(R.id.person_activity_iv_image);

        FloatingActionButton fab = findViewById(R.id.person_activity_fab_addentry);
        fab.setOnClickListener(view -> selectImage());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_person, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Acts only in edit mode; the flags start the cost screen as the root of a fresh task,
        // ending the activities already in it.
        if (item.getItemId() == R.id.menu_cost && person != null) {
            final Intent nextScreen = new Intent(getBaseContext(), CostActitivity.class);
            nextScreen.putExtra(Tag.TAG_PERSON_ID.getName(), personId);
            nextScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(nextScreen);
        } else if (item.getItemId() == R.id.menu_save) {
            SwitchMaterial deleted = findViewById(R.id.person_activity_s_delete);

            // With delete on, OK saves with the delete flag set and Cancel does nothing.
            if (deleted.isChecked()) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setMessage(R.string.person_label_delete_info);
                b.setTitle(R.string.person_label_delete);
                b.setIcon(R.drawable.ic_alert_circle_black_24dp);
                b.setPositiveButton(android.R.string.ok, (dialog, which) -> savePerson(true));
                b.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                });
                b.show();
            } else {
                savePerson(false);
            }
            // Reports the save item as handled even when savePerson rejected an empty name.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in selectImage; a failed bitmap read falls back to the
        // default icon.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        try {
                            Bitmap btm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                            picture.setImageBitmap(ImageUtils.getResizedBitmap(btm));
                        } catch (IOException e) {
                            picture.setImageDrawable(getDrawable(R.drawable.ic_account_circle_black_48dp));
                        }
                    }
                }
            }
        }
    }
    //endregion
}
