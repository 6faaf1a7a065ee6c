/*
 * Central store of the app's fixed values: a user message, status codes, JSON field names, server
 * endpoints and the keys under which values are saved. Everything is static, so callers read these
 * without an instance. The static final Strings and ints are compile-time constants and are copied
 * into the classes that use them. Map_type, imageurl and tv_Count are plain static fields instead,
 * which any class can reassign, so they act as shared global state for the whole process.
 */
package Util;

public class Constant {
    public static final String MSG_INTERNET_CONNECTION_FAILURE = "Please check your internet connection.";

    /**
     * These four codes are distinct ints, so code that compares against them can tell each case
     * apart; giving a new code one of these values would merge two cases.
     */
    public static final int NETWORK_FAILED = 1;
    public static final int PLEASE_FILL_REQUIRED_DETAIL = 2;
    public static final int APP_EXIT = 3;
    public static final int SERVER_MESSAGE = 4;

    /**
     * JSON keys are case-sensitive, so these values must match the payload's spelling exactly.
     * Renaming a constant is harmless, but changing its value breaks parsing or building of that
     * field.
     */
    public static final String JSON_DATA_TAG = "Data";
    public static final String JSON_APP_ID_TAG = "ApiId";
    public static final String JSON_TOKEN_TAG = "Token";
    public static final String JSON_EMAILID_TAG = "Email";
    public static final String JSON_MOBILE_NO_TAG = "MobileNumber";
    public static final String JSON_NAME_TAG = "Name";
    public static final String JSON_ROLE_TAG = "Role";
    public static final String JSON_PASSWORD_TAG = "Password";
    public static final String JSON_VERYFICATION_CODE_TAG = "VerificationCode";
    public static final String JSON_MOBILESTATUS_TAG = "MobileStatus";


    /**
     * Each endpoint below is a complete string written out in full, not built from Base_url, so
     * changing the host or path means editing every line that uses it.
     */
    public static final String Base_url = "http://api.backend.example/chanakyaweb/public/";
    public static final String Register_url = "https://api.backend.example/chanakyaweb/public/api-user-signup";
    public static final String Login_url = "https://api.backend.example/chanakyaweb/public/api-user-login";
    public static final String SOS_Send_Url = "https://api.backend.example/chanakyaweb/public/api-send-sms-sosnumber";
    public static final String ForgetPassword_url= "https://api.backend.example/chanakyaweb/public/api-reset-password";
    public static final String PasswordUpdate_url ="https://api.backend.example/chanakyaweb/public/api-resetpassword-update";
    public static final String Emergency_Call_url = "http://api.backend.example/chanakyaweb/public/api-mi-number";
    public static final String Report_incident_Call_url = "http://api.backend.example/chanakyaweb/public/api-report-incident";
    public static final String Check_OtpUpdate_url ="http://api.backend.example/chanakyaweb/public/api-mobile-veryfication";
    public static final String Resend_OTP_url ="http://api.backend.example/chanakyaweb/public/api-resend-otp";
    public static final String Profile_update_url = "http://api.backend.example/chanakyaweb/public/api-update-profile";
    public static final String SOS_Update_url = "http://api.backend.example/chanakyaweb/public/api-update-sosnumber";
    public static final String Colony_url = "http://api.backend.example/chanakyaweb/public/api-get-colony";
    public static final String Thana_url = "http://api.backend.example/chanakyaweb/public/api-get-thana";
    public static final String Callstatus_Url = "http://api.backend.example/chanakyaweb/public/api-update-callstatus";
    public static final String Employee_Verification_url = "http://api.backend.example/chanakyaweb/public/api-employee-verification";
    public static final String Tenant_Verification_url = "http://api.backend.example/chanakyaweb/public/api-tenant-verification";
    public static final String Servant_Verification_url = "http://api.backend.example/chanakyaweb/public/api-servant-verification";
    public static final String Bulletin_list_Url = "http://api.backend.example/chanakyaweb/public/api-get-bulletins";
    public static final String City_List_url = "http://api.backend.example/chanakyaweb/public/api-get-city";
    public static final String State_List_url = "http://api.backend.example/chanakyaweb/public/api-get-state";
    public static final String Archive_start_url = "http://api.backend.example/chanakyaweb/public/archive-start";
    public static final String Archive_stop_url = "http://api.backend.example/chanakyaweb/public/archivee-stop";

    public static final String Area_url = "http://api.backend.example/chanakyaweb/public/api-get-area";


    /**
     * A value saved under a preference key can only be read back with the same string, so changing
     * any of these values leaves data saved earlier unreachable.
     */
    public static final String SHARED_PREFERENCE_ID_KEY = "Id";
    /**
     * Token and Name here share their strings with JSON_TOKEN_TAG and JSON_NAME_TAG. One set names
     * preference entries and the other names JSON fields, so the overlap does not clash.
     */
    public static final String SHARED_PREFERENCE_TOKEN_KEY = "Token";
    /**
     * Map_type is not final. It starts as Normal, and whatever a class assigns holds for every
     * reader until the process ends; a static field is not saved across restarts.
     */
    public static  String Map_type = "Normal";

    public static final String SHARED_PREFERENCE_USER_ID_KEY = "UserId";
    public static final String SHARED_PREFERENCE_RESTURENT_ID_KEY = "RestaurantId";
    public static final String SHARED_PREFERENCE_NAME_KEY = "Name";
    public static final String SHARED_PREFERENCE_EMAIL_KEY = "Email";
    public static final String SHARED_PREFERENCE_Mobile_status_KEY = "Mobile_status";
    /**
     * The stored key string differs from the constant's name. Keep the value as it is so entries
     * saved under it still load.
     */
    public static final String SHARED_PREFERENCE_Mobile_otp_KEY = "Referral_code";
    public static final String SHARED_PREFERENCE_Email_otp_KEY = "Email_otp";
    public static final String SHARED_PREFERENCE_Email_status_KEY = "Email_status";
    public static final String SHARED_PREFERENCE_GCM_ID = "GCM_ID";
    public static final String SHARED_PREFERENCE_Profile_pic_KEY = "ImageUrl";
    public static final String SHARED_PREFERENCE_city_name_KEY="city_name";
    public static final String SHARED_PREFERENCE_area_name_KEY="area_name";
    public static final String SHARED_PREFERENCE_city_id_KEY="city_id";
    public static final String SHARED_PREFERENCE_area_id_KEY="area_id";
    public static final String SHARED_PREFERENCE_thana_id_KEY="thana_id";
    public static final String SHARED_PREFERENCE_image_path_KEY="";
    public static final String SHARED_PREFERENCE_type_KEY="type";
    public static final String SHARED_PREFERENCE_mobile_KEY="mobile";
    public static final String Refferal_url = "https://referral.example/refferal/";
    /**
     * Numeric ids for the login, registration, resend and verification requests; each differs from
     * the others.
     */
    public static final int Login_api_id = 2;
    public static final int Registration_api_id = 12;
    public static final int Resend_api_id = 4;
    public static final int Verification_api_id = 3;
    /**
     * A fixed marker string. Comparing a result against it needs equals rather than ==, because a
     * String built at runtime is not the same object as this literal.
     */
    public static final String DO_IN_BACKGROUND_EXCEPTION = "exception";
    public static final String SHARED_PREF = "ah_firebase";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * Unlike the full endpoints above, this holds only a path segment: the same segment that
     * Emergency_Call_url ends with.
     */
    public static final String Send_Notification_URl = "api-mi-number";
    /**
     * USERID is lower-case id while SHARED_PREFERENCE_ID_KEY is Id; string keys are
     * case-sensitive, so wherever both are used as keys they name separate entries.
     */
    public static final String USERID = "id";
    public static final String id_ = "loction_id";
    public static final String SHARED_PREFERENCE_access_token_KEY="access_token";
    public static final String SHARED_PREFERENCE_date_birth_KEY="date_birth";
    public static final String SHARED_PREFERENCE_total_family_members_KEY="total_family_members";
    public static final String SHARED_PREFERENCE_senior_citizen_KEY="senior_citizen";
    public static final String SHARED_PREFERENCE_gender_KEY="gender";
    public static final String SHARED_PREFERENCE_profile_img_KEY="profile_img";
    public static final String SHARED_PREFERENCE_role_id_KEY="role_id";
    public static final String SHARED_PREFERENCE_address_KEY="Address";
    public static final String SHARED_PREFERENCE_adults_KEY="adults";
    public static final String SHARED_PREFERENCE_child_KEY="child";
    public static final String SHARED_PREFERENCE_School_KEY="school";
    public static final String SHARED_PREFERENCE_colony_name_KEY="colony_name";
    public static final String SHARED_PREFERENCE_thana_name_KEY="thana_name";
    public static final String SHARED_PREFERENCE_thana_address_KEY="thana_address";
    public static final String SHARED_PREFERENCE_thana_phone_KEY="thana_phone";
    public static final String SHARED_PREFERENCE_thana_email_KEY="thana_email";
    public static final String SHARED_PREFERENCE_last_name_KEY="last_name";

    public static final String SHARED_PREFERENCE_otp_KEY="otp";
    public static final String SHARED_PREFERENCE_otp_status_KEY="otp_status";

    public static final String SHARED_PREFERENCE_tokbox_api_KEY="tokbox_api_key";
    public static final String SHARED_PREFERENCE_tokbox_session_KEY="tokbox_session";
    public static final String SHARED_PREFERENCE_tokbox_token_KEY="tokbox_token";
    public static final String SHARED_PREFERENCE_user_context_id_KEY="user_context_id";

    /**
     * The three SOS numbers are kept under separate keys, one per slot, so each can be read or
     * updated alone.
     */
    public static final String SHARED_PREFERENCE_sos_no_one_KEY="sos_no_one";
    public static final String SHARED_PREFERENCE_sos_no_two_KEY="sos_no_two";
    public static final String SHARED_PREFERENCE_sos_no_three_KEY="sos_no_three";
    public static final String SHARED_PREFERENCE_adhar_status_KEY="adhar_status";
    public static final String SHARED_PREFERENCE_aadhaar_KEY="aadhaar";
    /**
     * imageurl and tv_Count are not final, like Map_type. Each starts out equal to its own name,
     * and a reassignment is seen by every class that reads it afterwards.
     */
    public static String imageurl="Imageurl";
    public static String tv_Count="tv_Count";

}
