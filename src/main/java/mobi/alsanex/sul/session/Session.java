/*
 * Stores the signed-in user's profile, selection ids and brief counters in the private preferences
 * file "name", one key per public field. The Context constructor opens the file and creates one
 * editor that every save method shares, so each save stages its values and then writes them at
 * once. Getters read straight from the preferences and return "" (or 0 and false) for keys that
 * were never saved. loginclear resets a fixed set of keys at logout, and clearCAREER_ID empties
 * the whole file.
 */
package mobi.alsanex.sul.session;

import android.content.Context;
import android.content.SharedPreferences;

public class Session {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    /**
     * These key names are public, non-final instance fields, so changing one on an instance
     * changes the key that instance reads and writes. Other instances keep the literal value.
     */
    public String KEY_LOGIN = "login_";
    public String KEY_USERNAME = "username";
    public String KEY_PASSWORD = "password";
    public String KEY_USER_FNAME = "fname";
    public String KEY_ID_USER = "userid";
    public String KEY_ID_ORG = "orgid";
    public String KEY_REFER_ID = "ref_id";
    public String KEY_BRIEFCODE = "briefcode";
    public String USER_IMAGE = "userimage";
    public String ID_ACADEMIC_TILE = "id_academic_tile";
    public String ID_BRIEF_CATEGORY_TITLE = "id_brief_category_tile";
    public String THEME_URL = "url";
    public String THEME_ID = "theme_id";
    public String TILE = "tile_name";
    public String READCOUNT = "ReadCount";
    public String UNREADCOUNT = "UnReadCount";
    public String TOTALCOUNT = "TotalCount";
    public String EMAIL = "email";
    public String ID = "id";
    public String COLLEGE_NAME = "college_name";
    public String CITY_ID = "city_id";
    public String CAREER_ID = "career_Id";
    /**
     * The stored key is the literal "ENCC". saveTile_code and getTile_code use it.
     */
    public String Tile_Code = "ENCC";
    /**
     * Leaves sharedPreferences and editor null, so any getter or save method on such an instance
     * throws a NullPointerException. Only the Context constructor makes the object usable.
     */
    public Session() {
    }

    public Session(Context context) {
        sharedPreferences = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        // A single editor is reused by every save method. Values staged by one method are written
        // by the next apply or commit on this instance.
        editor = sharedPreferences.edit();
        this.context = context;
    }

    public void saveLoggedIn() {
        editor.putBoolean(KEY_LOGIN, true);
        // apply queues an asynchronous write to disk. The following commit writes synchronously,
        // so the value is on disk by the time the method returns. The same pair ends most save
        // methods below.
        editor.apply();
        editor.commit();
    }

    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(KEY_LOGIN, false);
    }

    public void setUsername(String uname) {
        editor.putString(KEY_USERNAME, uname);
        editor.apply();
        editor.commit();
    }

    public void SetBriefCountForAcademy(int read, int unRead, int total) {
        editor.putInt(READCOUNT, read);
        editor.putInt(UNREADCOUNT, unRead);
        editor.putInt(TOTALCOUNT, total);
        // Only apply is called here, so the three counters reach disk asynchronously after the
        // method returns.
        editor.apply();
    }

    public int GetBriefRead(){
        return sharedPreferences.getInt(READCOUNT,0);
    }
    public int GetBriefUnRead(){
        return sharedPreferences.getInt(UNREADCOUNT,0);
    }

    /**
     * Reads the value saved by setUsername under KEY_USERNAME, not the one saveUid stores under
     * KEY_ID_USER. getUid reads that one.
     */
    public String getUserid() {
        return sharedPreferences.getString(KEY_USERNAME, "");
    }

    public void loginclear() {
        // A fresh local editor, separate from the shared field, so it carries no values staged
        // elsewhere.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_LOGIN, false);
        editor.putString(KEY_PASSWORD, "");
        editor.putString(KEY_USERNAME, "");
        editor.putString(KEY_USER_FNAME, "");
        editor.putString(KEY_BRIEFCODE, "");
        editor.putString(USER_IMAGE, "");
        editor.putString(KEY_ID_ORG, "");
        editor.putString(KEY_REFER_ID, "");
        editor.putString(KEY_ID_USER, "");
        editor.putString(ID_ACADEMIC_TILE, "");
        editor.putString(ID_BRIEF_CATEGORY_TITLE, "");
        editor.putString(THEME_ID, "");
        editor.putString(THEME_URL, "");
        editor.putString(TILE, "");
        editor.putInt(READCOUNT, 0);
        editor.putInt(UNREADCOUNT, 0);
        editor.putInt(TOTALCOUNT, 0);
        editor.putString(EMAIL, "");
        editor.putString(ID, "");
        editor.putString(COLLEGE_NAME, "");
        editor.putString(CITY_ID,"");
        editor.putString(CAREER_ID,"");
        editor.putString(Tile_Code, "");

        // On commit, Android performs clear before the puts, whatever the call order. The file
        // therefore ends up holding only the keys listed above, reset to false, "" or 0, and every
        // other key is removed.
        editor.clear();
        editor.apply();
        editor.commit();
    }

    public void saveProfile(String fname) {
        editor.putString(KEY_USER_FNAME, fname);
        editor.apply();
        editor.commit();
    }

    public String getUserfname() {
        return sharedPreferences.getString(KEY_USER_FNAME, "");
    }

    public void saveId_Academic_Tile(String Id_Academic_Tile) {
        editor.putString(ID_ACADEMIC_TILE, Id_Academic_Tile);
        editor.apply();
        editor.commit();
    }

    public String getId_Academic_Tile() {
        return sharedPreferences.getString(ID_ACADEMIC_TILE, "");
    }

    public void saveId_BriefCategoryTile(String Id_BriefCategoryTile) {
        editor.putString(ID_BRIEF_CATEGORY_TITLE, Id_BriefCategoryTile);
        editor.apply();
        editor.commit();
    }

    public String getId_BriefCategoryTile() {
        return sharedPreferences.getString(ID_BRIEF_CATEGORY_TITLE, "");
    }

    public void saveTheme_Id(String Theme_id) {
        editor.putString(THEME_ID, Theme_id);
        editor.apply();
        editor.commit();
    }

    public String getTheme_Id() {
        return sharedPreferences.getString(THEME_ID, "");
    }

    public void saveTheme_url(String Theme_url) {
        editor.putString(THEME_URL, Theme_url);
        editor.apply();
        editor.commit();
    }

    public String getTheme_Url() {
        return sharedPreferences.getString(THEME_URL, "");
    }

    public void saveTile(String tile_name) {
        editor.putString(TILE, tile_name);
        editor.apply();
        editor.commit();
    }

    public String getTile() {
        return sharedPreferences.getString(TILE, "");
    }

    public String getUid() {
        return sharedPreferences.getString(KEY_ID_USER, "");
    }

    public String getUserImage() {
        return sharedPreferences.getString(USER_IMAGE, "");
    }

    public String getOid() {
        return sharedPreferences.getString(KEY_ID_ORG, "");
    }

    public void saveOid(String oid) {
        editor.putString(KEY_ID_ORG, oid);
        editor.apply();
        editor.commit();
    }

    public void saveEmail(String email) {
        editor.putString(EMAIL, email);
        editor.apply();
        editor.commit();
    }

    public String getReferId() {
        return sharedPreferences.getString(KEY_REFER_ID, "");
    }

    public void saveReferId(String refId) {
        editor.putString(KEY_REFER_ID, refId);
        editor.apply();
        editor.commit();
    }

    public String getEmail() {
        return sharedPreferences.getString(EMAIL, "");
    }

    public void save_id(String _id) {
        editor.putString(ID, _id);
        editor.apply();
        editor.commit();
    }

    public String get_id() {
        return sharedPreferences.getString(ID, "");
    }

    public void saveUid(String uid, String userImage) {
        editor.putString(KEY_ID_USER, uid);
        editor.putString(USER_IMAGE, userImage);
        editor.apply();
        editor.commit();
    }

    public void saveBriefCode(String brief_code) {
        editor.putString(KEY_BRIEFCODE, brief_code);
        editor.apply();
        editor.commit();
    }

    public String getBriefcode() {
        return sharedPreferences.getString(KEY_BRIEFCODE, "");
    }

    /**
     * Returns the argument unchanged, so callers can store and use the name in one expression.
     */
    public String  saveCollegeName(String collegeName) {
        editor.putString(COLLEGE_NAME, collegeName);
        editor.apply();
        editor.commit();
        return  collegeName;
    }

    public String getCollegeName() {
        return sharedPreferences.getString(COLLEGE_NAME, "");
    }

    public void saveCity_Id(String id) {
        editor.putString(CITY_ID, id);
        editor.apply();
        editor.commit();
    }

    public String getCITY_ID() {
        return sharedPreferences.getString(CITY_ID, "");
    }

    public void saveCareerId(String id) {
        editor.putString(CAREER_ID, id);
        editor.apply();
        editor.commit();
    }
    public String getCAREER_ID() {
        return sharedPreferences.getString(CAREER_ID, "");
    }

    public void saveTile_code(String appTileDetails) {
        editor.putString(Tile_Code, appTileDetails);
        editor.apply();
        editor.commit();
    }

    public String getTile_code() {
        return sharedPreferences.getString(Tile_Code, "");
    }

    public void clearCAREER_ID() {
        // Despite the name, this empties the whole preferences file, including the login flag and
        // all ids, and commits synchronously.
        editor.clear();
        editor.commit();
    }
}
