package de.nordalin.carpoolads.tools.common;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import de.nordalin.carpoolads.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Basic functions for file manipulations
 */
public final class FileUtils {
    /**
     * Fixed path to the app's own database file named "carpool" under the data directory.
     */
    private static final String INTERNAL_DATABASE_FILE = Environment.getDataDirectory().toString() + "/data/de.nordalin.carpoolads/databases/carpool";

    private FileUtils() {
    }

    /**
     * Create a CSV file from the provided list
     * @param context Context to apply to
     * @param uri URI to save to
     * @param listStats List of statistic information
     * @param listEntries List of entries in database
     * @return true on success
     */
    public static boolean exportCsvFile(final Context context, final Uri uri, final List<String> listStats, final List<String> listEntries) {
        // The stream is closed by try-with-resources on every path, including the early false
        // return.
        try (OutputStream outputstream = context.getContentResolver().openOutputStream(uri)) {
            if (outputstream == null) return false;

            // Layout is stats header, stats lines, entries header, then entry lines. Items are
            // written as given, so each must carry its own line separator.
            String convertedString = context.getString(R.string.export_file_header_stats);
            // getBytes uses the platform default charset.
            outputstream.write(convertedString.getBytes());

            for (String item : listStats) {
                outputstream.write(item.getBytes());
            }

            convertedString = context.getString(R.string.export_file_header_entries);
            outputstream.write(convertedString.getBytes());

            for (String item : listEntries) {
                outputstream.write(item.getBytes());
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Export the database file to a chosen URI location
     * @param context Context to apply to
     * @param uri URI to save to
     * @return true unless an error occurred
     */
    public static boolean exportDatabase(final Context context, final Uri uri) {
        // Reads the live database file directly, byte for byte.
        File inputFile = new File(INTERNAL_DATABASE_FILE);

        try (OutputStream outputstream = context.getContentResolver().openOutputStream(uri);
             InputStream inputstream = new FileInputStream(inputFile)) {
            if (outputstream != null) {
                int read = 0;
                byte[] bytes = new byte[1024];

                // Copies in 1 KB chunks until read signals the end of the stream with -1.
                while ((read = inputstream.read(bytes)) > 0) {
                    outputstream.write(bytes, 0, read);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Import the file to the internal location
     * @param context Context to apply to
     * @param uri URI to read from
     * @return true on success
     */
    public static boolean importDatabase(final Context context, final Uri uri) {
        // The target is the live database file. FileOutputStream truncates it on open, so it is
        // opened only once the whole source has been read.
        File outputFile = new File(INTERNAL_DATABASE_FILE);

        try (InputStream inputstream = context.getContentResolver().openInputStream(uri)) {
            if (inputstream == null) return false;

            int read = 0;
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            // Same 1 KB chunk copy as the export.
            while ((read = inputstream.read(bytes)) > 0) {
                buffer.write(bytes, 0, read);
            }
            try (OutputStream outputstream = new FileOutputStream(outputFile)) {
                buffer.writeTo(outputstream);
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
