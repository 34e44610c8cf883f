/*
 * Keeps server lists in SQLite so screens can read them without a network call. Categories and
 * locations are upserted one row per call through insertWithOnConflict, while brief questions are
 * appended with plain inserts and removed only by deleteBriefQuestions, so rows from earlier loads
 * stay until it runs. getBriefQuestion reads them back through the cursor from getAllBriefQuestion
 * in insertion order. The database file is opened on the first getWritableDatabase or
 * getReadableDatabase call.
 */
package mobi.alsanex.sul;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import mobi.alsanex.sul.module.BriefQuestionModel;
import mobi.alsanex.sul.module.Category;
import mobi.alsanex.sul.module.Locations;

/**
 * Local cache: job categories and locations fetched at start, keyed by their server id so fetching
 * the same item again replaces it; and the questions of the brief loaded last.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sul_cache.db";
    /**
     * Raising this makes onUpgrade drop and rebuild all three tables, discarding every cached row
     * rather than migrating it.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_CATEGORY = "job_category";
    private static final String KEY_ID_JOB_CATEGORY = "id_job_category";
    private static final String KEY_JOB_CATEGORY = "job_category";

    private static final String TABLE_LOCATION = "location";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    private static final String TABLE_BRIEF_QUESTION = "brief_question";
    private static final String KEY_BRIEF_QUESTION = "brief_question";
    private static final String KEY_ID_BRIEF_QUESTION = "id_brief_question";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The text primary key is what lets CONFLICT_REPLACE in addCategory find and replace the
        // row for an id already stored.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (" + KEY_ID_JOB_CATEGORY + " TEXT PRIMARY KEY, "
                + KEY_JOB_CATEGORY + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_LOCATION + " (" + KEY_ID + " TEXT PRIMARY KEY, " + KEY_NAME + " TEXT)");
        // The question text is the first column: getAllBriefQuestion's readers take column 0.
        db.execSQL("CREATE TABLE " + TABLE_BRIEF_QUESTION + " (" + KEY_BRIEF_QUESTION + " TEXT, "
                + KEY_ID_BRIEF_QUESTION + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRIEF_QUESTION);
        onCreate(db);
    }

    public void addCategory(Category category) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID_JOB_CATEGORY, category.getId_job_category());
        values.put(KEY_JOB_CATEGORY, category.getJob_category());
        // On a repeated id the old row is deleted and the new one inserted, so fetching id "5"
        // again with a new name leaves a single row holding the new name.
        getWritableDatabase().insertWithOnConflict(TABLE_CATEGORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addLocation(Locations location) {
        ContentValues values = new ContentValues();
        values.put(KEY_ID, location.getId());
        // The location's country is what fills the name column.
        values.put(KEY_NAME, location.getCountry());
        getWritableDatabase().insertWithOnConflict(TABLE_LOCATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertBriefQuestionContent(BriefQuestionModel model) {
        ContentValues values = new ContentValues();
        values.put(KEY_BRIEF_QUESTION, model.getBrief_question());
        values.put(KEY_ID_BRIEF_QUESTION, model.getId_brief_question());
        // This table has no key, so inserting the same question twice stores two rows.
        getWritableDatabase().insert(TABLE_BRIEF_QUESTION, null, values);
    }

    public void deleteBriefQuestions() {
        getWritableDatabase().delete(TABLE_BRIEF_QUESTION, null, null);
    }

    /**
     * Stored questions, oldest first. The caller closes the cursor.
     */
    public Cursor getAllBriefQuestion() {
        // Ordering by rowid returns rows in insertion order, since this table has no other column
        // to sort by.
        return getReadableDatabase().query(TABLE_BRIEF_QUESTION, new String[]{KEY_BRIEF_QUESTION, KEY_ID_BRIEF_QUESTION},
                null, null, null, null, "rowid");
    }

    public ArrayList<BriefQuestionModel> getBriefQuestion() {
        ArrayList<BriefQuestionModel> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = getAllBriefQuestion()) {
            while (cursor.moveToNext()) {
                BriefQuestionModel model = new BriefQuestionModel();
                // Indexes 0 and 1 follow the projection order given in getAllBriefQuestion.
                model.setBrief_question(cursor.getString(0));
                model.setId_brief_question(cursor.getString(1));
                list.add(model);
            }
        }
        return list;
    }
}
