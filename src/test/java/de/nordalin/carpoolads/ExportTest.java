/*
 * Works the export screen, drawer position 8, after saving two persons, two routes and three
 * trips. A CSV export is checked line by line and a database export is read back with SQLite.
 * Imports from a provider that gives no stream, and from a stream that fails partway, must leave
 * the current data unchanged. A final import of the good file does replace it.
 */
package de.nordalin.carpoolads;

import static de.nordalin.carpoolads.tools.enums.RoleEnum.DRIVER;
import static de.nordalin.carpoolads.tools.enums.RoleEnum.RIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;

import de.nordalin.carpoolads.database.model.Person;
import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.tools.common.DateUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ExportTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Person a;
    private Person b;
    private View export;

    @Before
    public void trips() {
        a = person("Anna", 1);
        b = person("Ben", 1);
        route("Work");
        route("Home");
        trip(0, a, DRIVER, b, RIDER);
        trip(1, b, DRIVER, a, RIDER);
        trip(2, a, DRIVER, b, RIDER);
        // The screen's view is kept so pick can press its buttons.
        export = open(8).requireView();
    }

    /** A document provider that gives no stream for its documents. */
    public static class NoStreamProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returning null means any attempt to open one of its documents gets no stream to read or
         * write.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) { return null; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Presses a button; the system's document picker answers with the given document. */
    private String pick(int button, Uri document) {
        // The button starts the system document picker; that intent is taken from the started
        // activities and answered as if the user had chosen document.
        export.findViewById(button).performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        shadowOf(app).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        idle();
        // The outcome is read from the message of the last alert dialog the screen showed.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void csvHoldsEachPersonsCountsAndOneLinePerEntry() throws Exception {
        File csv = folder.newFile("carpool.csv");
        assertEquals(app.getString(R.string.toast_export_xls_success), pick(R.id.export_fragment_b_csv, Uri.fromFile(csv)));
        String content = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
        String today = DateUtils.getDateString(DateUtils.getDays(1, 0)[0]);
        // Each person line holds name, drive count and ride count: Anna drove today and two days
        // back and rode one day back, which gives "Anna;2;1;".
        assertEquals(app.getString(R.string.export_file_header_stats)
                + "Anna;2;1;\r\n"
                + "Ben;1;2;\r\n"
                + app.getString(R.string.export_file_header_entries), content.substring(0, content.indexOf(today)));
        // Two header lines, two person lines and six entry lines (three trips of two persons) give
        // ten lines.
        assertEquals(2 + 2 + 6, content.split("\r\n").length);
        assertTrue(content.contains(today + ";Work;Anna;" + app.getString(R.string.status1) + ";0;0;0;\r\n"));
        assertTrue(content.contains(today + ";Work;Ben;" + app.getString(R.string.status2) + ";0;0;0;\r\n"));

        // The parent folder does not exist, so writing fails and the error message is expected.
        File unwritable = new File(folder.getRoot(), "missing/carpool.csv");
        assertEquals(app.getString(R.string.toast_export_xls_error), pick(R.id.export_fragment_b_csv, Uri.fromFile(unwritable)));
    }

    @Test
    public void exportedDatabaseHoldsTheRowsAndOnlyAWhollyReadImportReplacesThem() throws Exception {
        File database = folder.newFile("carpool.database");
        assertEquals(app.getString(R.string.toast_export_db_success), pick(R.id.export_fragment_b_export, Uri.fromFile(database)));
        try (SQLiteDatabase exported = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor entries = exported.rawQuery("SELECT count(*) FROM entry", null)) {
            entries.moveToFirst();
            // Six entries: two persons in each of three trips.
            assertEquals(6, entries.getInt(0));
        }

        // This trip is made after the export, so the live data no longer matches the file: b now
        // has 2 drives.
        trip(3, b, DRIVER, a, RIDER);
        EntryRepository repository = new EntryRepository(app);
        assertEquals(2, repository.getCountDriver(b.getId()));

        Uri noStream = Uri.parse("content://nostream/carpool.database");
        Robolectric.setupContentProvider(NoStreamProvider.class, "nostream");
        // With no stream, both export and import report an error, and b's count stays at 2.
        assertEquals(app.getString(R.string.toast_export_db_error), pick(R.id.export_fragment_b_export, noStream));
        assertEquals(app.getString(R.string.toast_import_db_error), pick(R.id.export_fragment_b_import, noStream));
        assertEquals(2, repository.getCountDriver(b.getId()));
        Uri failing = Uri.parse("content://failing/carpool.database");
        // The first 2048 bytes of the real export, followed by a stream that throws on its next
        // read, so the import fails partway through.
        InputStream failsHalfway = new SequenceInputStream(new ByteArrayInputStream(Files.readAllBytes(database.toPath()), 0, 2048),
                new InputStream() {
                    @Override public int read() throws IOException { throw new IOException("read error"); }
                });
        shadowOf(app.getContentResolver()).registerInputStream(failing, failsHalfway);
        assertEquals(app.getString(R.string.toast_import_db_error), pick(R.id.export_fragment_b_import, failing));
        // Still 2: the partial read replaced nothing.
        assertEquals(2, repository.getCountDriver(b.getId()));

        // Importing the earlier export brings its rows back: b's drive count returns to 1 and a's
        // stays at 2.
        assertEquals(app.getString(R.string.toast_import_db_success), pick(R.id.export_fragment_b_import, Uri.fromFile(database)));
        assertEquals(1, repository.getCountDriver(b.getId()));
        assertEquals(2, repository.getCountDriver(a.getId()));
    }
}
