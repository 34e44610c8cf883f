package mobi.alsanex.sul.utils;

/**
 * Keys and codes shared across screens: PreferenceHelper keys, intent extra keys, push types,
 * CV option/status codes and event values.
 */
public class Constants {

    // PreferenceHelper keys (AnalyticsApplication.getPreferenceHelper()). The identity keys are
    // the ones Session stores under (KEY_ID_USER, KEY_ID_ORG, KEY_USER_FNAME, EMAIL, Tile_Code,
    // ID_BRIEF_CATEGORY_TITLE), so both read the same values.
    public static final String UID = "userid";
    public static final String OID = "orgid";
    public static final String USER_NAME = "fname";
    public static final String USER_EMAIL = "email";
    public static final String USER_COLG_NAME = "USER_COLG_NAME";
    public static final String USER_COLG_STATE = "USER_COLG_STATE";
    public static final String USER_COLG_CITY = "USER_COLG_CITY";
    public static final String USER_COLG_ID = "USER_COLG_ID";
    public static final String USER_STUDENT = "USER_STUDENT";
    public static final String ENCC = "ENCC";
    public static final String ID_BRIEF_CATEGORY_TILE = "id_brief_category_tile";
    public static final String TEXTS = "TEXTS";

    // Push types: the "push_type" launch extra and the "Title" of the "MyData" broadcast
    public static final String USER_SHORTLISTED = "Shortlisted";
    public static final String USER_JOB_OFFER = "Job Offer";
    public static final String SUL_EVENT = "Event";

    // Intent extra keys
    public static final String USER_RESUME = "user_resume";
    public static final String OBJ_EVENT = "obj_event";
    public static final String EXTRA_FROM_SCREEN = "extra_from_screen";
    public static final String EXTRA_SCREEN_JOBPAGE = "job_preference_page";

    // CV dialogs: which option set to show, and what is being uploaded
    public static final int CREATE_CV = 1;
    public static final int UPLOAD_CV = 2;
    public static final int UPLOAD_FILE = 3;
    public static final int UPLOAD_VIDEO = 4;

    // CV upload state shown on the Job Preference tab
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_ERROR = 2;

    // Events
    public static final String TYPE_EDUCATION = "education";
    public static final String TYPE_SEMINAR = "seminar";
    public static final String STATUS_API_SUCCESS = "SUCCESS";
    public static final int EVENT_PAID = 1;
    public static final int REGISTERED_SEMINAR_EDUCATION = 1;
    public static final String COUNTRY_ID = "101";
}
