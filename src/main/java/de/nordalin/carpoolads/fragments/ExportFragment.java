package de.nordalin.carpoolads.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.database.service.PersonRepository;
import de.nordalin.carpoolads.tools.common.FileUtils;

import java.util.List;

/**
 * @brief Fragment for export data
 */
public class ExportFragment extends Fragment implements View.OnClickListener {

    // code for export request
    private final static int SAVE_CSV_REQUEST_CODE = 1;
    // code for export database request
    private final static int SAVE_DB_REQUEST_CODE = 2;
    // code for import database request
    private final static int IMPORT_DB_REQUEST_CODE = 3;
    // name of csv file
    private final static String CSV_FILE_NAME="carpool.csv";
    // name of database file
    private final static String DATABASE_FILE_NAME="carpool.database";

    /**
     * Export csv file from database
     * @param uri uri of request
     */
    private void exportCsvFile(Uri uri) {
        // A fresh pair of repositories is created for each export, tied to the fragment's current
        // context.
        PersonRepository personRepository = new PersonRepository(getContext());
        EntryRepository entryRepository = new EntryRepository(getContext());

        // get excel list of riders
        List<String> riders = entryRepository.getExcelInfoRiders(personRepository.getAllPersons());
        // get excel list of enties
        List<String> dataList = entryRepository.getExcelEntries();

        // export excel file
        boolean res = FileUtils.exportCsvFile(getContext(), uri, riders, dataList);

        // show result
        int title;
        // title, pic and msg are always assigned together from the export result, so the dialog's
        // title, icon and message always match.
        int pic;
        int msg;
        if(res) {
            title = R.string.alert_success;
            pic = R.drawable.ic_information_black_24dp;
            msg = R.string.toast_export_xls_success;
        } else {
            title = R.string.alert_error;
            pic = R.drawable.ic_alert_circle_black_24dp;
            msg = R.string.toast_export_xls_error;
        }
        // A dialog is shown for both success and failure.
        showDialog(msg, title, pic);
    }

    /**
     * Export database
     * @param uri uri of request
     */
    private void exportDatabase(Uri uri) {
        // export database
        boolean res = FileUtils.exportDatabase(getContext(), uri);

        // show result
        int title;
        int pic;
        int msg;
        if(res) {
            title = R.string.alert_success;
            pic = R.drawable.ic_information_black_24dp;
            msg = R.string.toast_export_db_success;
        } else {
            title = R.string.alert_error;
            pic = R.drawable.ic_alert_circle_black_24dp;
            msg = R.string.toast_export_db_error;
        }
        showDialog(msg, title, pic);
    }

    /**
     * Import database
     * @param uri uri of request
     */
    private void importDatabase(Uri uri) {
        // import database
        boolean res = FileUtils.importDatabase(getContext(), uri);

        // show result
        int title;
        int pic;
        int msg;
        if(res) {
            title = R.string.alert_success;
            pic = R.drawable.ic_information_black_24dp;
            msg = R.string.toast_import_db_success;
        } else {
            title = R.string.alert_error;
            pic = R.drawable.ic_alert_circle_black_24dp;
            msg = R.string.toast_import_db_error;
        }
        showDialog(msg, title, pic);
    }

    /**
     * Show dialog with title and message
     * @param message for message
     * @param title for dialog title
     * @param pic for dialog image
     */
    private void showDialog(int message, int title, int pic) {
        // create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message, icon and title are resource ids, not literal strings.
        builder.setMessage(message);
        builder.setIcon(pic);
        builder.setTitle(title);

        // add dismiss option
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> { });

        // show dialog
        builder.show();
    }

    /**
     * Override of result
     * @param requestCode for request code
     * @param resultCode for result code
     * @param resultData for result data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // get export result
        if (requestCode == SAVE_CSV_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The result is only handled when it is RESULT_OK and carries a URI. A cancelled
            // picker or an empty result does nothing and shows no dialog.
            if (resultData.getData() != null) {
                exportCsvFile(resultData.getData());
            }
        }

        // get export database result
        if (requestCode == SAVE_DB_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (resultData.getData() != null) {
                exportDatabase(resultData.getData());
            }
        }

        // get import database result
        if (requestCode == IMPORT_DB_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (resultData.getData() != null) {
                importDatabase(resultData.getData());
            }
        }

        // super is called for every request code, so results this fragment does not handle still
        // reach the base class.
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Set result of button click
     * @param v for view
     */
    @Override
    public void onClick(View v) {
        // choose right button
        Intent intent;
        int requestCode;
        // Each button maps to its own request code, and onActivityResult uses that code to pick
        // the action, so the three codes must stay distinct. Views with any other id return before
        // an intent is built.
        switch (v.getId()){
            // if 'export csv file' button was pressed
            case R.id.export_fragment_b_csv:
                // choose directory with request
                intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_TITLE, CSV_FILE_NAME);
                requestCode = SAVE_CSV_REQUEST_CODE;
                break;
            // if 'export database' button was pressed
            case R.id.export_fragment_b_export:
                // choose directory with request
                intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_TITLE, DATABASE_FILE_NAME);
                requestCode = SAVE_DB_REQUEST_CODE;
                break;
            // if 'import database' button was pressed
            case R.id.export_fragment_b_import:
                // choose file with request
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                // The import uses ACTION_OPEN_DOCUMENT to choose an existing file. It reuses the
                // database file name as its title extra.
                intent.putExtra(Intent.EXTRA_TITLE, DATABASE_FILE_NAME);
                requestCode = IMPORT_DB_REQUEST_CODE;
                break;
            default:
                return;
        }

        // if clicked, start intent
        startActivityForResult(intent, requestCode);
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
        View view = inflater.inflate(R.layout.export_fragment, container, false);

        // set listener for button
        Button button = view.findViewById(R.id.export_fragment_b_csv);
        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        button.setOnClickListener(this);
        button = view.findViewById(R.id.export_fragment_b_export);
        button.setOnClickListener(this);
        button = view.findViewById(R.id.export_fragment_b_import);
        button.setOnClickListener(this);

        return view;
    }
}
