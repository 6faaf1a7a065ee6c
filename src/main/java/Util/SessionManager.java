/*
 * Keeps the app's session state in one private preferences file: login and subscription flags,
 * spinner and day choices, an expiry date, user profile fields, three SOS numbers and three call
 * values. Each setter puts its values on the shared editor and commits at once. Most getters read
 * one or more keys back and wrap them in a new HashMap keyed by the same strings, with null for a
 * key never written. Several methods share keys, so a write through one shows up in another:
 * "mobile" is written by setMobile and setUserDetail and read by getMobile, getMobile_no and
 * getuserinfo. logoutUser empties the file, after which every getter sees its default.
 */
package Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Thin wrapper over one SharedPreferences file named by PREF_NAME. pref and editor are static, so
 * each new SessionManager re-points them and all instances share the latest pair. The static
 * methods (getuserinfo, getuserId, getid, setOpenTok) throw NullPointerException until at least
 * one instance has been constructed.
 */
public class SessionManager {
	// Shared Preferences
    static SharedPreferences pref;
     
    // Editor for Shared preferences
    static SharedPreferences.Editor editor;
     
    // Context
    Context _context;
     
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
     
    // Shared preferences file name
    private static final String PREF_NAME = "AndroidHivePref";       
     // All Shared Preferences Keys
    public static final String KEY_INTENT_ONE = "in";
    public static final String CITY_ID = "id";
    public static final String CITY_NAME = "city_name";
    private static final String CITY_ICON = "city_icon";
    public static final String DISTANCE = "distance";
    public static final String SPPINER_ID="S_id";
    public static final String SPPINER_TIME_ID="t_id";
    public static final String SPINNER_UNITS_ID = "u_id";
    public static final String DAY_NAME_ID = "day_name_id";
    public static final String KEY_LOGIN = "login";
    public static final String IMEI_ID = "imi_id";
    public static final String IMEI_NO = "imi_no";
    
    public static final String KEY_SUBSCRIBE = "subs";
    
    public static final String IS_LOGIN = "IsLoggedIn";
     
    /**
     * getUserProfile reads this key together with KEY_EMAIL and KEY_USER_STATUS; no setter in this
     * class writes any of the three.
     */
    public static final String KEY_USERNAME = "username";
     
    public static final String KEY_EMAIL = "email";
    
    public static final String KEY_USER_STATUS = "user_status";
    
    public static final String KEY_EXPIRY_DATE = "expiry date";
    
    public static final int USERID = 0;
    /**
     * Mutable static that putid and getid both use as the preference key, so a value stored by
     * putid is found again only while id_ holds the same string.
     */
    public static String id_;
     
    // Constructor
    public SessionManager(Context context){
        this._context = context;
        // Every instance opens the same file name in private mode, so values written through one
        // instance are visible through any other.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();      
    }
    
    /**
     * Only ever sets the flag to true; checkEntered reads it with a default of false, and in this
     * class only logoutUser's clear removes it again.
     */
    public void setIsEntered(){  	
    	// commit writes to storage synchronously on the calling thread, so each setter here blocks
    	// until its write is done.
    	editor.putBoolean(KEY_LOGIN, true);
    	editor.commit();
    }
    /**
     * Same one-way flag pattern as setIsEntered, read back by checkSubscribe.
     */
    public void setSubscribe(){    	
    	editor.putBoolean(KEY_SUBSCRIBE, true);
    	editor.commit();
    }
    public void setSpinerid(String name){  	
    	editor.putString(SPPINER_ID,name);
    	editor.commit();
    }
    public void setSppinerTimeId(String name){  	
    	editor.putString(SPPINER_TIME_ID,name);
    	editor.commit();
    }
    public void setSpinnerUnitsId(String name){  	
    	editor.putString(SPINNER_UNITS_ID,name);
    	editor.commit();
    }
    public void setDayNameId(String name){  	
    	editor.putString(DAY_NAME_ID,name);
    	editor.commit();
    }
    public void setExpiryDate(String date){  	
    	editor.putString(KEY_EXPIRY_DATE,date);
    	editor.commit();
    }
    
    public void setIntentValueOne(String value){  	
    	editor.putString(KEY_INTENT_ONE,value);
    	editor.commit();
    }
    /**
     * Returns a new one-entry map on each call: after setSpinerid("3") it is {S_id=3}, and before
     * any set or after logoutUser it is {S_id=null}. The other single-key getters below follow
     * this pattern with their own key.
     */
    public HashMap<String, String> getSpinerid(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(SPPINER_ID,pref.getString(SPPINER_ID, null));
        return user;
    }
    
    public HashMap<String, String> getSppinerTimeId(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(SPPINER_TIME_ID,pref.getString(SPPINER_TIME_ID, null));
        return user;
    }
    public HashMap<String, String> getSpinnerUnitsId(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(SPINNER_UNITS_ID,pref.getString(SPINNER_UNITS_ID, null));
        return user;
    }
    
    public HashMap<String, String> getDayNameId(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(DAY_NAME_ID,pref.getString(DAY_NAME_ID, null));
        return user;
    }
    
    public HashMap<String, String> getExpiryDate(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_EXPIRY_DATE,pref.getString(KEY_EXPIRY_DATE, null));
        return user;
    }
    
    public HashMap<String, String> getIntentValueOne(){
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_INTENT_ONE,pref.getString(KEY_INTENT_ONE, null));
        return user;
    }
    
    /**
     * Returns whether the subscription flag is set
     * */
    public boolean checkSubscribe(){
            // Returns false both when the flag was never set and after logoutUser has cleared the
            // file.
            return pref.getBoolean(KEY_SUBSCRIBE, false);
    }
     
    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserProfile(){
        // The three values are read independently, so a missing key gives null for that entry
        // without affecting the others.
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_USERNAME,pref.getString(KEY_USERNAME, null));
        user.put(KEY_EMAIL,pref.getString(KEY_EMAIL, null));
        user.put(KEY_USER_STATUS,pref.getString(KEY_USER_STATUS, null));
        
        return user;
    }
     
    /**
     * Clear session details
     * */
    public void logoutUser(){
        // clear marks every key in the file for removal, not only user fields, so the login and
        // subscription flags, spinner choices, SOS numbers and stored call values go too; nothing
        // is removed until commit runs.
        editor.clear();
        editor.commit();
     
            
    }
    public boolean checkEntered(){
        return pref.getBoolean(KEY_LOGIN, false);
}
    /**
     * Static, so it reads through whichever pref the last constructor stored. Most entries are
     * keys written by setUserDetail; Email_otp, Email_status and Referral_code are written by no
     * method of this class, and Mobile_status only by setMobile_status.
     */
    public static HashMap<String, String> getuserinfo() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("type", pref.getString("type", null));
		// UserId is read as an int with default 0 and turned into text, so an unset value comes
		// back as "0" rather than null; if the key held a String, getInt would throw
		// ClassCastException.
		user.put("UserId",String.valueOf(pref.getInt("UserId", 0)));
		user.put("Name", pref.getString("Name", null));
		user.put("area_name", pref.getString("area_name", null));
		user.put("city_name", pref.getString("city_name", null));
		user.put("thana_id", pref.getString("thana_id", null));
		user.put("city_id", pref.getString("city_id", null));
		user.put("colony_name",pref.getString("colony_name", null));
		user.put("adhar_status",pref.getString("adhar_status", null));
		user.put("date_birth", pref.getString("date_birth", null));
		user.put("access_token",pref.getString("access_token", null));
		user.put("otp_status", pref.getString("otp_status", null));
		user.put("Email_otp", pref.getString("Email_otp", null));
		user.put("Referral_code", pref.getString("Referral_code", null));
		user.put("Email_status", pref.getString("Email_status", null));
		user.put("Mobile_status",pref.getString("Mobile_status", null));
		user.put("", pref.getString("", null));
		user.put("area_id", pref.getString("area_id", null));
		user.put("profile_img",pref.getString("profile_img", null));
		user.put("user_context_id", pref.getString("user_context_id", null));
		user.put("thana_name", pref.getString("thana_name", null));
		user.put("Email", pref.getString("Email", null));
		user.put("mobile", pref.getString("mobile", null));
		user.put("last_name", pref.getString("last_name", null));
		user.put("access_token", pref.getString("access_token", null));
		user.put("thana_phone", pref.getString("thana_phone", null));
		user.put("thana_email",pref.getString("thana_email", null));
		user.put("thana_address",pref.getString("thana_address", null));
		user.put("total_family_members",pref.getString("total_family_members", null));
		user.put("child", pref.getString("child", null));
		user.put("adults", pref.getString("adults", null));
		user.put("senior_citizen",pref.getString("senior_citizen", null));
		user.put("Address", pref.getString("Address", null));
		user.put("gender", pref.getString("gender", null));
	
	return user;
}
	
	
	/**
	 * Stores the id as a String under "Id", a different key from the int "UserId" that getuserinfo
	 * reads; getuserId reads this one back.
	 */
	public void setuserId(String userId) {
		editor.putString("Id", userId);
		editor.commit();
	}
	public static HashMap<String, String> getuserId() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("Id", pref.getString("Id", null));
		return user;
	}
	
	/**
	 * Reads the same "mobile" key as getMobile and getuserinfo, holding whichever of setMobile or
	 * setUserDetail committed last.
	 */
	public HashMap<String, String> getMobile_no() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("mobile", pref.getString("mobile", null));
		return user;
	}
	
	public HashMap<String, String> getRole_id() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("role_id", pref.getString("role_id", null));
		return user;
	}
	public void setRole_id(String roleId) {
		editor.putString("role_id", roleId);
		editor.commit();
	}
	
	/**
	 * Kept under "Token", separate from the "access_token" key that setUserDetail writes and
	 * getuserinfo returns.
	 */
	public void setToken_id(String token) {
		editor.putString("Token", token);
		editor.commit();
	}
	public HashMap<String, String> getToken_id() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("Token", pref.getString("Token", null));
		return user;
	}
	/**
	 * The URL goes under "ImageUrl", a different key from "profile_img" written by setUserDetail,
	 * so getProfile and getuserinfo can return different images.
	 */
	public void SetProfile(String imageUrl) {
		editor.putString("ImageUrl", imageUrl);
		editor.commit();
	}
	public HashMap<String, String> getProfile() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("ImageUrl", pref.getString("ImageUrl", null));
		return user;
	}	
	
	public void putid(String id) {
		editor.putString(id_, id);
		editor.commit();
	}
	public static HashMap<String, String> getid() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(id_, pref.getString(id_, null));
		return user;
	}	
	
	/**
	 * Shares the "otp_status" key with setUserDetail's last argument; whichever call commits later
	 * decides what getsetOtp_status and getuserinfo return.
	 */
	public void setOtp_status(String otpStatus) {
		editor.putString("otp_status", otpStatus);
		editor.commit();
	}
	public HashMap<String, String> getsetOtp_status() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("otp_status", pref.getString("otp_status", null));
		return user;
	}
	public void setMobile_status(String mobileStatus) {
		editor.putString("Mobile_status", mobileStatus);
		editor.commit();
	}
	public HashMap<String, String> getMobile_status() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("Mobile_status", pref.getString("Mobile_status", null));
		return user;
	}
	public void setMobile(String value) {
		editor.putString("mobile", value);
		editor.commit();
	}
	public HashMap<String, String> getMobile() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("mobile", pref.getString("mobile", null));
		return user;
	}
	/**
	 * All puts go into one commit, so the profile is stored in a single write. Every parameter is
	 * a String, so arguments passed in the wrong position still compile and land under the wrong
	 * key; check the order against the puts below. Passing null for an argument removes that key,
	 * because Editor.putString with a null value acts as remove.
	 */
	public void setUserDetail(String thana_phone, String thana_email, String thana_address,
    		String UserType, String profile_image, String Area_Id,
    		String Profile, String UserContext, String Thana_Name, String Name, String LastName, String Gender,
    		String Mobile, String Email, String DateOfBirth, String UserAddress, String AadharNumber,
    		String FamilyMemberCount, String child, String adult, String senior, String adharstatus, String otp,
    		String cityId, String city, String area, String thianaId, String area_id,
    		String colony_name, String acess_tocken, String otp_status){
		editor.putString("thana_phone", thana_phone);
		editor.putString("thana_email", thana_email);
		editor.putString("thana_address", thana_address);
		editor.putString("type", UserType);
		editor.putString("", profile_image);
		editor.putString("area_id", Area_Id);
		editor.putString("profile_img", Profile);
		editor.putString("user_context_id", UserContext);
		editor.putString("thana_name", Thana_Name);
		editor.putString("Name", Name);
		editor.putString("last_name", LastName);
		editor.putString("gender", Gender);
		editor.putString("mobile", Mobile);
		editor.putString("Email", Email);
		editor.putString("date_birth", DateOfBirth);
		editor.putString("Address", UserAddress);
		editor.putString("aadhaar", AadharNumber);
		editor.putString("total_family_members", FamilyMemberCount);
		editor.putString("child", child);
		editor.putString("adults", adult);
		editor.putString("senior_citizen", senior);
		editor.putString("adhar_status", adharstatus);
		editor.putString("otp", otp);
		editor.putString("city_id", cityId);
		editor.putString("city_name", city);
		editor.putString("area_name", area);
		editor.putString("thana_id", thianaId);
		editor.putString("colony_name", colony_name);
		editor.putString("access_token", acess_tocken);
		editor.putString("otp_status", otp_status);
		editor.commit();
	}
	
	/**
	 * All three numbers go into one commit; getSosNumber reads them back under the same keys,
	 * giving null for any never set.
	 */
	public void setSosNumber(String sos_no_one, String sos_no_two, String sos_no_three) {
		editor.putString("sos_no_one", sos_no_one);
		editor.putString("sos_no_two", sos_no_two);
		editor.putString("sos_no_three", sos_no_three);
	
		editor.commit();
	}
	
	public HashMap<String, String> getSosNumber() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("sos_no_one", pref.getString("sos_no_one", null));
		user.put("sos_no_two", pref.getString("sos_no_two", null));
		user.put("sos_no_three", pref.getString("sos_no_three", null));
		return user;
	}
	
	/**
	 * Static and writing through the static editor, so it works only after some SessionManager has
	 * been constructed; CallIncomingActivity constructs one just before calling it. The three
	 * values share one commit and are read back by getOpenTok.
	 */
	public static void setOpenTok(String tokbox_api_key, String tokbox_session, String tokbox_token) {
		editor.putString("tokbox_api_key", tokbox_api_key);
		editor.putString("tokbox_session", tokbox_session);
		editor.putString("tokbox_token", tokbox_token);
		editor.commit();
	}
	
	public HashMap<String, String> getOpenTok() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put("tokbox_api_key", pref.getString("tokbox_api_key", null));
		user.put("tokbox_session", pref.getString("tokbox_session", null));
		user.put("tokbox_token", pref.getString("tokbox_token", null));
		return user;
	}
}
