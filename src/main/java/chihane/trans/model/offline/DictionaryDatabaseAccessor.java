package chihane.trans.model.offline;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import chihane.trans.entity.Translation;
import chihane.trans.global.App;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * Accessor of offline dictionary database.
 */
public class DictionaryDatabaseAccessor {

    /**
     * Stored in the app files dir; an existing file is never replaced by a newer asset.
     */
    private static final String DATABASE_NAME = "dictionary.db";
    private static final String TABLE_NAME_CN_EN = "cn2en";
    private static final String TABLE_NAME_EN_CN = "en2cn";
    private static final String COLUMN_NAME_CHINESE = "chinese";
    private static final String COLUMN_NAME_ENGLISH = "english";
    private SQLiteDatabase database;

    public DictionaryDatabaseAccessor() {
        // Needs App.component to be built before the first accessor is created.
        String databasePath = App.component.app().getFilesDir() + "/" + DATABASE_NAME;

        // The copy runs only on first use; later launches reuse the copied file.
        if (!new File(databasePath).exists()) {
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // A failed copy is logged and its partial file removed, so the next launch copies
                // again and openDatabase below throws when the file is missing.
                e.printStackTrace();
                new File(databasePath).delete();
            }
        }

        // Opened read-only; lookups never write, and the handle stays open for the accessor's
        // lifetime.
        database = SQLiteDatabase.openDatabase(
                databasePath,
                null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Translates English to Chinese.
     *
     * @param text Text to be translated.
     * @return Translated result.
     */
    Observable<Translation> en2Cn(final String text) {
        // Emits one item when a row matches, otherwise completes empty, so subscribers must handle
        // no results.
        return Observable.create(subscriber -> {
            Translation translation = lookupEn(text);

            if (translation != null) {
                subscriber.onNext(translation);
            }

            subscriber.onComplete();
        });
    }

    /**
     * Query translation result of English.
     *
     * @param text Text to be translated.
     * @return Translated result.
     */
    private Translation lookupEn(String text) {
        Translation translation = null;
        // Values are bound with ?, and only constant table and column names are formatted in.
        // NOCASE ignores only ASCII case.
        Cursor cursor = database.rawQuery(
                String.format(Locale.getDefault(), "SELECT * FROM %s WHERE %s=? COLLATE NOCASE",
                        TABLE_NAME_EN_CN,
                        COLUMN_NAME_ENGLISH),
                new String[]{text});

        // Only the first matching row is used when several match.
        if (cursor.moveToFirst()) {
            String result = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_CHINESE));
            translation = new Translation();
            translation.origin = text;
            // The regex \\\\n matches the two characters backslash and n, so "a\nb" stored
            // literally gives [a, b].
            translation.translation = Arrays.asList(result.split("\\\\n"));
        }

        // Closed on the no-match path too; an exception from the query leaves the cursor open.
        cursor.close();
        return translation;
    }

    /**
     * Translates Chinese to English.
     *
     * @param text Text to be translated.
     * @return Translated result.
     */
    Observable<Translation> cn2En(final String text) {
        // Runs on whatever thread subscribes, the IO thread once composed by OfflineTranslator.
        return Observable.create(subscriber -> {
            Translation translation = lookupCn(text);

            if (translation != null) {
                subscriber.onNext(translation);
            }

            subscriber.onComplete();
        });
    }

    /**
     * Query translation result of Chinese.
     *
     * @param text Text to be translated.
     * @return Translated result.
     */
    private Translation lookupCn(String text) {
        Translation translation = null;
        Cursor cursor = database.rawQuery(
                String.format(Locale.getDefault(), "SELECT * FROM %s WHERE %s = ? COLLATE NOCASE",
                        TABLE_NAME_CN_EN,
                        COLUMN_NAME_CHINESE),
                new String[]{text});

        if (cursor.moveToFirst()) {
            String result = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ENGLISH));
            translation = new Translation();
            translation.origin = text;
            // The English field is slash separated, so "dog/hound" gives [dog, hound].
            translation.translation = Arrays.asList(result.split("/"));
        }

        cursor.close();
        return translation;
    }

    /**
     * Copies the database file from assets to the files dir.
     *
     * @throws IOException Throws when failed to copy.
     */
    private void copyDatabaseFromAssets() throws IOException {
        // Opened through the assets manager, so the database must ship under this exact asset
        // name.
        InputStream myInput = App.component.app().getAssets().open(DATABASE_NAME);
        FileOutputStream myOutput = App.component.app()
                .openFileOutput(DATABASE_NAME, Context.MODE_PRIVATE);

        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // If read or write throws, neither stream is closed and the caller deletes the partial
        // file.
        myInput.close();
        myOutput.close();
    }
}
