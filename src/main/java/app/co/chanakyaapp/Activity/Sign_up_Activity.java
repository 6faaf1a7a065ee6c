/*
 * Registration screen for a new user. It collects personal, household and login details, loads a
 * city list into a spinner, and loads the thana list for each city chosen. The city and thana ids
 * are kept in fields that the final sign-up POST reads. Every network call builds its own Volley
 * queue and shares one progress dialog. Register checks the form top to bottom before SignUp_API
 * sends it, and a successful response opens the login screen. Three spinner adapters turn the
 * loaded model lists into plain text rows.
 */
package app.co.chanakyaapp.Activity;

import Modal.City_Modal;
import Modal.Colony_Modal;
import Modal.Thana_Modal;

import Util.ConnectionDetector;
import Util.Constant;
import Util.SessionManager;
import Util.Utility;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.co.chanakyaapp.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener; onClick tells the date-of-birth field and the submit
 * button apart by view id.
 */
public class Sign_up_Activity extends AppCompatActivity implements View.OnClickListener {

    EditText Et_First_name, Et_Last_name, Et_Email, Et_House_no, Et_Address, Et_Aadhar_no,Et_Colony_name;
    TextView Et_Dob;
    EditText Et_Mobile, Et_Password, Et_Password_confirm, Et_total_family_members, Et_adults, Et_senior_citizen, Et_child;
    Context ct;
    /**
     * GenderType is set only by the radio group listener and is static, so its value outlives one
     * activity instance. Register never checks it, so the request carries the last choice or the
     * empty string.
     */
    static String GenderType = "";
    public RadioGroup radioGroup;
    public RadioButton Radio_Male, Radio_Female;

    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    String Search_City, Search_state, city_id, thana_id, Search_address;
    String Search_city, Colony_id, Colony_Name;
    String Thana_id, Activity_id, Thana_Name, category, City, Area_Name;
    String state;
    Button Bt_submit; Intent intent;

    SessionManager session;
    Spinner spinner_Category, spinner_city, spinner_colony, spinner_thana;
    /**
     * City_List holds the model rows behind spinner_city. The city response clears and refills it,
     * and spinner positions index straight into it.
     */
    ArrayList<City_Modal> City_List = new ArrayList<City_Modal>();
    private ArrayList<Thana_Modal> list_thana = new ArrayList<Thana_Modal>();
    private ArrayList<Colony_Modal> list_colony = new ArrayList<Colony_Modal>();
    /**
     * progress_dialog is created once in ProgressBar_Function and is shared by every request here,
     * so it must exist before any request starts.
     */
    private ProgressDialog progress_dialog;

    /**
     * regId is read from shared preferences in All_Dependency and sent as both device_id and
     * fcm_token at sign-up.
     */
    public static String regId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up_activity);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The dd/MM/yyyy format decides the exact date_birth string posted to the server.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // The order matters. ProgressBar_Function must run before City_List, because City_List
        // calls showProgressDialog at once. Find_element must run before ClickListener and
        // setDateTimeField, which attach listeners to Bt_submit and Et_Dob.
        All_Dependency();
        ProgressBar_Function();
        Find_element();
        City_List();
        ClickListener();
        setDateTimeField();
    }

    /**
     * Makes the date-of-birth field open a picker through onClick, and builds that picker once,
     * starting on today's date.
     */
    private void setDateTimeField() {
        Et_Dob.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, as Calendar's is, so it passes straight
                // through. For example, dayOfMonth 5 with monthOfYear 0 formats as 05/01 followed
                // by the four-digit year.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                Et_Dob.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Sends the validated form as a form-encoded POST. The response is parsed as JSON, and its
     * status field decides between going on to login and showing the server's message.
     */
    private void SignUp_API() {
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.example/chanakyaweb/public/api-user-signup",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Sign Up Detail", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("Sign Up Detail", jsonObject.toString());
                            // A response without a status key, or with a status other than success
                            // or error, shows nothing at all.
                            if (jsonObject.has("status")) {
                                String status = jsonObject.optString("status").toString();
                                if (status.equals("success")) {
                                    String msg = jsonObject.optString("message").toString();
                                    Toast.makeText(Sign_up_Activity.this, msg, Toast.LENGTH_LONG).show();
                                    hideProgressDialog();
                                    // On success the user goes to Login_Activity, and finish
                                    // removes this screen from the back stack.
                                    Intent it = new Intent(Sign_up_Activity.this, Login_Activity.class);
                                    startActivity(it);
                                    finish();
                                } else if (status.equals("error")) {
                                    String msg = jsonObject.optString("message").toString();
                                    Toast.makeText(Sign_up_Activity.this, msg, Toast.LENGTH_LONG).show();
                                    hideProgressDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgressDialog();
                            Toast.makeText(Sign_up_Activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this on timeout, connection failure or an HTTP error
                        // status, after the retry allowed by the policy below.
                        hideProgressDialog();
                        Toast.makeText(Sign_up_Activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", Et_First_name.getText().toString());
                params.put("last_name", Et_Last_name.getText().toString());
                params.put("date_birth", Et_Dob.getText().toString());
                // No empty check is made here; if no radio button was chosen, gender goes out as
                // the empty string.
                params.put("gender", GenderType);
                params.put("house_no", Et_House_no.getText().toString());
                params.put("address", Et_Address.getText().toString());
                params.put("aadhaar", Et_Aadhar_no.getText().toString());
                params.put("mobile", Et_Mobile.getText().toString());
                params.put("total_family_members", Et_total_family_members.getText().toString());
                params.put("child", Et_child.getText().toString());
                params.put("adults", Et_adults.getText().toString());
                params.put("senior_citizen", Et_senior_citizen.getText().toString());
                params.put("adhar_status", "Not Verified");
                params.put("email", Et_Email.getText().toString());
                params.put("password", Et_Password.getText().toString());
                // Register only reaches SignUp_API when city_id and thana_id are non-null and not
                // the placeholder "0", so both are real ids here.
                params.put("thana_id", thana_id);
                params.put("type", "User");
                // The same preference value fills both device_id and fcm_token. It is the empty
                // string if the preference was never written.
                params.put("device_id", regId);
                params.put("fcm_token", regId);
                params.put("city_id", city_id);
                params.put("colony_name", Et_Colony_name.getText().toString());
                return params;
            }
        };
        // The timeout is 60000 ms with one retry and a backoff multiplier of 1.0, so Volley's
        // second attempt waits 60000 + 60000 × 1.0 = 120000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Each call builds a new queue, and the listener below stops it once its single request
        // finishes, so no dispatcher threads linger between calls.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the helpers tied to the application context and loads the stored token into the
     * static regId.
     */
    private void All_Dependency() {
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        ct = Sign_up_Activity.this;
        // The preference file "ah_firebase" and its key "regId" must match the names used wherever
        // the token is saved; if they don't match, regId is the empty string.
        SharedPreferences sharedPreferences = getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        regId = sharedPreferences.getString("regId", "");
        System.out.println("Token on SignUp Activity loaded");
    }

    private void ClickListener() {
        Bt_submit.setOnClickListener(this);
    }

    /**
     * Binds every form view and attaches the gender listener and the two show/hide password
     * toggles. Everything else reads these fields, so it must run before them.
     */
    private void Find_element() {
        Et_Colony_name = (EditText) findViewById(R.id.Et_Colony_name);
        Et_total_family_members = (EditText) findViewById(R.id.Et_total_family_members);
        Et_child = (EditText) findViewById(R.id.Et_child);
        Et_adults = (EditText) findViewById(R.id.Et_adults);
        Et_senior_citizen = (EditText) findViewById(R.id.Et_senior_citizen);
        radioGroup = (RadioGroup) findViewById(R.id.Radio_Group_type);
        Radio_Male = (RadioButton) findViewById(R.id.Radio_Male);
        Radio_Female = (RadioButton) findViewById(R.id.Radio_Female);

        Bt_submit = (Button) findViewById(R.id.Bt_submit);
        Et_First_name = (EditText) findViewById(R.id.Et_First_name);
        Et_Last_name = (EditText) findViewById(R.id.Et_Last_name);
        Et_Dob = (TextView) findViewById(R.id.Et_Dob);
        // TYPE_NULL keeps the soft keyboard from opening, so the date can only come from the
        // picker opened by onClick.
        Et_Dob.setInputType(InputType.TYPE_NULL);
        Et_Dob.requestFocus();
        Et_Email = (EditText) findViewById(R.id.Et_Email);
        Et_House_no = (EditText) findViewById(R.id.Et_House_no);
        Et_Address = (EditText) findViewById(R.id.Et_Address);
        Et_Aadhar_no = (EditText) findViewById(R.id.Et_Aadhar_no);
        Et_Mobile = (EditText) findViewById(R.id.Et_Mobile);
        Et_Password = (EditText) findViewById(R.id.Et_Password);
        Et_Password_confirm = (EditText) findViewById(R.id.Et_Password_confirm);

        spinner_city = (Spinner) findViewById(R.id.spinner_city);
        // spinner_thana is bound to the view whose id is spinner_state.
        spinner_thana = (Spinner) findViewById(R.id.spinner_state);
        spinner_colony = (Spinner) findViewById(R.id.spinner_colony);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // The checked state of each button is read directly rather than through checkedId.
                // When neither is checked, GenderType keeps its previous value.
                if (Radio_Male.isChecked()) {
                    GenderType = "Male";
                }
                if (Radio_Female.isChecked()) {
                    GenderType = "Female";
                }
            }
        });
        // The toggle acts on the end of a touch (ACTION_UP). It works only when the touch lands on
        // the right-hand compound drawable, whose left edge is taken as the view's right minus the
        // drawable's width.
        Et_Password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, because the
                    // array is ordered left, top, right, bottom.
                    if (event.getRawX() >= (Et_Password.getRight() - Et_Password.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // isPasswordVisible records the current state, so each tap flips both the
                        // icon and the transformation method to the other state.
                        if (!isPasswordVisible) {
                            Log.v("isVisible", "before If");
                            isPasswordVisible = true;
                            Log.v("isVisible", "inside if");
                            Et_Password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_hide, 0);
                            //for show password
                            Et_Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            Log.v("isVisible", "inside else ");
                            isPasswordVisible = false;
                            Et_Password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_eye_01, 0);
                            //for hide password
                            Et_Password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // Returning true uses up the tap on the icon, so the field does not also
                        // move the cursor or gain focus from it.
                        return true;
                    }
                }
                // Touches outside the icon return false, so normal text editing goes on.
                return false;
            }
        });
        // The same show/hide toggle for the confirm field, with its own flag, so the two fields
        // can be shown or hidden separately.
        Et_Password_confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (Et_Password_confirm.getRight() - Et_Password_confirm.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (!isConfirmPasswordVisible) {
                            Log.v("isVisible", "before If");
                            isConfirmPasswordVisible = true;
                            Log.v("isVisible", "inside if");
                            Et_Password_confirm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_hide, 0);
                            //for show password
                            Et_Password_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            Log.v("isVisible", "inside else ");
                            isConfirmPasswordVisible = false;
                            Et_Password_confirm.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_eye_01, 0);
                            //for hide password
                            Et_Password_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only Et_Dob and Bt_submit are registered with this listener, so these two ids are the
        // only cases.
        switch (v.getId()) {
            case R.id.Et_Dob:
                fromDatePickerDialog.show();
                break;
            case R.id.Bt_submit:
                Register();
                break;
        }
    }

    /**
     * Checks run in a fixed else-if order, and only the first failure is marked and focused. For
     * example, a one-letter first name stops at the first check, and nothing below it is looked
     * at. SignUp_API runs only when every check passes.
     */
    private void Register() {
        if (Et_First_name.getText().toString().length() < 2) {
            String error_msg = "First name not entered";
            Et_First_name.setError(error_msg);
            Et_First_name.requestFocus();
        } else if (Et_Last_name.getText().toString().length() < 2) {
            String error_msg = "Last Name not entered";
            Et_Last_name.setError(error_msg);
            Et_Last_name.requestFocus();
        } else if (!Utility.eMailValidation(Et_Email.getText().toString())) {
            String error_msg = getString(R.string.text_enter_valid_email);
            Et_Email.setError(error_msg);
            Et_Email.requestFocus();
        } else if (Et_House_no.getText().toString().length() < 1) {
            String error_msg = "House no. not entered";
            Et_House_no.setError(error_msg);
            Et_House_no.requestFocus();
        } else if (Et_Address.getText().toString().length() < 2) {
            String error_msg = "Address not entered";
            Et_Address.setError(error_msg);
            Et_Address.requestFocus();
        } else if (Et_Colony_name.getText().toString().length() < 2) {
            String error_msg = "Address not entered";
            Et_Colony_name.setError(error_msg);
            Et_Colony_name.requestFocus();
        } else if (Et_Aadhar_no.getText().toString().length() < 12) {
            String error_msg = "Aadhar no. number";
            Et_Aadhar_no.setError(error_msg);
            Et_Aadhar_no.requestFocus();
        } else if (Et_Mobile.getText().toString().length() < 10) {
            String error_msg = "Mobile number";
            Et_Mobile.setError(error_msg);
            Et_Mobile.requestFocus();
        } else if (Et_Password.getText().toString().length() == 0) {
            String error_msg = "Password not entered";
            Et_Password.setError(error_msg);
            Et_Password.requestFocus();
        } else if (Et_Password_confirm.getText().toString().length() == 0) {
            String error_msg = "Confirm Password";
            Et_Password_confirm.setError(error_msg);
            Et_Password_confirm.requestFocus();
        } else if (!Et_Password.getText().toString().equals(Et_Password_confirm.getText().toString())) {
            String error_msg = "Password not matching";
            Et_Password_confirm.setError(error_msg);
            Et_Password_confirm.requestFocus();
        } else if (city_id == null || city_id.equals("0") || thana_id == null || thana_id.equals("0")) {
            Toast.makeText(Sign_up_Activity.this, "Select City and Thana", Toast.LENGTH_LONG).show();
        } else {
            SignUp_API();
        }
    }

    /**
     * Loads the cities, prepends a placeholder, binds the city spinner, and installs a listener
     * that starts the thana load for each real city chosen.
     */
    private void City_List() {
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/chanakyaweb/public/api-get-city",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("City list", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("Response for City", jsonObject.toString());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.optString("status").toString();
                                if (status.equals("success")) {
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    // With cnt cities the loop runs cnt + 1 times. For example,
                                    // cnt = 3 gives 4 rows: the placeholder at position 0 and
                                    // data[0] through data[2] at positions 1 to 3.
                                    int cnt = array.length();
                                    City_List.clear();
                                    // index 0 is the "Select City" placeholder, the rest are shifted by one
                                    for (int index = 0; index <= cnt; index++) {
                                        City_Modal smm = new City_Modal();

                                        if (index == 0) {
                                            smm.setCity_id("0");
                                            smm.setCity_name("Select City");
                                        } else {
                                            // The index is shifted back by one, so spinner
                                            // position n maps to data[n − 1].
                                            JSONObject obj = array.getJSONObject(index - 1);
                                            String id = obj.optString("city_id").toString();
                                            String name = obj.optString("city_name").toString();

                                            smm.setCity_id(id);
                                            smm.setCity_name(name);
                                        }
                                        City_List.add(smm);
                                        // The dialog is closed inside the loop, and the isShowing
                                        // guard makes the repeated calls harmless.
                                        hideProgressDialog();
                                    }
                                } else {
                                    Toast.makeText(Sign_up_Activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                                    hideProgressDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgressDialog();
                        }

                        // This runs even after a failure status or a parse error, so the spinner
                        // is still bound, possibly to an empty list that leaves city_id null.
                        City_NameSpinnerAdapter customAdapter = new City_NameSpinnerAdapter(getApplicationContext(), City_List);
                        spinner_city.setAdapter(customAdapter);
                        spinner_city.setOnItemSelectedListener(
                                new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            Area_Name = parent.getItemAtPosition(position).toString();
                                            // city_id comes from City_List at the same position,
                                            // which matches the adapter rows because the adapter
                                            // wraps this very list.
                                            city_id = City_List.get(position).getCity_id();
                                            City = City_List.get(position).getCity_id();
                                            Search_City = City_List.get(position).getCity_name();
                                        } catch (Exception e) {
                                        }
                                        System.out.println("State id For Filter-- >>>> " + city_id);
                                        // Position 0 holds the id "0". That branch only logs; any
                                        // other id starts a fresh thana request for the chosen
                                        // city.
                                        if (city_id == "0") {
                                            System.out.println("State id For Filter-- >>>> " + city_id);
                                        } else {
                                            Thana_name_API(city_id);
                                            System.out.println("State id For Filter-- >>>> " + city_id);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        Toast.makeText(Sign_up_Activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("static_profile", "sign_up_event");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the thanas for one city id, prepends a "Select Thana" row with id "0", and binds
     * spinner_thana. Its listener sets the thana_id that Register and SignUp_API need.
     */
    private void Thana_name_API(final String area_id) {
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/chanakyaweb/public/api-get-thana",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Thana list", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("Response for Thana", jsonObject.toString());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.optString("status").toString();
                                if (status.equals("success")) {
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    int cnt = array.length();
                                    // list_thana is cleared before it is refilled, so choosing
                                    // another city replaces the old thanas rather than adding to
                                    // them.
                                    list_thana.clear();
                                    for (int index = 0; index <= cnt; index++) {
                                        Thana_Modal smm = new Thana_Modal();

                                        if (index == 0) {
                                            smm.setThana_id("0");
                                            smm.setThana_name("Select Thana");
                                        } else {
                                            JSONObject obj = array.getJSONObject(index - 1);
                                            String id = obj.optString("thana_id").toString();
                                            String name = obj.optString("thana_name").toString();
                                            // This area_id is a local of the response handler and
                                            // holds each row's area id; the method parameter of
                                            // the same name is the one getParams sends.
                                            String area_id = obj.optString("area_id").toString();

                                            System.out.println("Country_id --- >" + id + " \nstate_name----->>> " + name);
                                            smm.setThana_id(id);
                                            smm.setThana_name(name);
                                            smm.setArea_id(area_id);
                                        }
                                        list_thana.add(smm);
                                        hideProgressDialog();
                                    }
                                } else {
                                    Toast.makeText(Sign_up_Activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                                    hideProgressDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgressDialog();
                        }
                        // A new adapter is built over the refilled list for every city chosen,
                        // replacing the one already on spinner_thana.
                        Thana_NameSpinnerAdapter customAdapter = new Thana_NameSpinnerAdapter(getApplication(), list_thana);
                        spinner_thana.setAdapter(customAdapter);
                        spinner_thana.setOnItemSelectedListener(
                                new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Thana_Name = parent.getItemAtPosition(position).toString();
                                        // Position 0 sets thana_id to "0", which Register rejects,
                                        // so the user must pick a real thana.
                                        thana_id = list_thana.get(position).getThana_id();
                                        Search_state = list_thana.get(position).getThana_name();
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        Toast.makeText(Sign_up_Activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The id chosen in the city spinner is sent under the key city_id.
                params.put("city_id", area_id);
                params.put("static_profile", "sign_up_event");
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the colonies for a thana id into list_colony using the same placeholder-first layout
     * as the city and thana loads, and binds spinner_colony.
     */
    private void Select_Colony(final String thana_id) {
        showProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://api.example/chanakyaweb/public/api-get-colony",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Colony list", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("Response for Colony", jsonObject.toString());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.optString("status").toString();
                                if (status.equals("success")) {
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    int cnt = array.length();
                                    list_colony.clear();
                                    // As with cities, cnt colonies produce cnt + 1 rows, with
                                    // "Select Colony" and id "0" at position 0.
                                    for (int index = 0; index <= cnt; index++) {
                                        Colony_Modal smm = new Colony_Modal();

                                        if (index == 0) {
                                            smm.setColony_id("0");
                                            smm.setColony_name("Select Colony");
                                        } else {
                                            JSONObject obj = array.getJSONObject(index - 1);
                                            String id = obj.optString("colony_id").toString();
                                            String name = obj.optString("colony_name").toString();
                                            String thana_id = obj.optString("thana_id").toString();
                                            System.out.println("Country_id --- >" + id + " \nstate_name----->>> " + name);
                                            smm.setColony_id(id);
                                            smm.setColony_name(name);
                                            smm.setThana_id(thana_id);
                                        }
                                        list_colony.add(smm);
                                        hideProgressDialog();
                                    }
                                } else {
                                    Toast.makeText(Sign_up_Activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                                    hideProgressDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgressDialog();
                        }
                        Colony_NameSpinnerAdapter customAdapter = new Colony_NameSpinnerAdapter(getApplicationContext(), list_colony);
                        spinner_colony.setAdapter(customAdapter);
                        spinner_colony.setOnItemSelectedListener(
                                new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        Colony_Name = parent.getItemAtPosition(position).toString();
                                        // A colony selection fills Thana_id, Colony_id and related
                                        // fields, which are separate from the thana_id that the
                                        // sign-up request sends.
                                        Thana_id = list_colony.get(position).getThana_id();
                                        Colony_id = list_colony.get(position).getColony_id();
                                        Search_city = list_colony.get(position).getColony_name();
                                        if (Colony_id == "Select Center") {
                                            System.out.println("Center id For Filter-- >>>> " + Colony_id);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        Toast.makeText(Sign_up_Activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the thana id is posted, with no static_profile pair, unlike the city and
                // thana requests.
                params.put("thana_id", thana_id);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Guarded by isShowing, so calls that overlap, such as a thana load starting while the city
     * dialog is up, leave one dialog on screen.
     */
    public void showProgressDialog() {
        if (!progress_dialog.isShowing())
            progress_dialog.show();
    }

    /**
     * Also guarded, so the repeated hides from the list loops and error paths do nothing once the
     * dialog is gone.
     */
    public void hideProgressDialog() {
        if (progress_dialog.isShowing())
            progress_dialog.dismiss();
    }

    /**
     * Creates the shared dialog only if it does not exist yet, then sets its message and its
     * cancel behaviour.
     */
    private void ProgressBar_Function() {
        if (progress_dialog == null) {
            progress_dialog = new ProgressDialog(this);
        }

        progress_dialog.setMessage(getResources().getString(R.string.Please_wait));
        // Back can dismiss the dialog, but touches outside it cannot; dismissing it does not
        // cancel the request behind it.
        progress_dialog.setCancelable(true);
        progress_dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Back goes to WalkThroughActivity and finishes this screen instead of returning to whatever
     * was below it in the stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, WalkThroughActivity.class);
        startActivity(i);
        finish();
        // Called right after finish, so the slide animation applies to this change of screens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Each flag holds the visibility state of one password field and is flipped by that field's
     * touch listener.
     */
    boolean isPasswordVisible = false;
    boolean isConfirmPasswordVisible = false;

    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;

    /**
     * Shows City_List in the city spinner. Each row is a new TextView holding the city name, and
     * the adapter reads the activity's list directly, so refilling that list changes what it
     * shows.
     */
    public class City_NameSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private Context activity;
        private ArrayList<City_Modal> asr;

        public City_NameSpinnerAdapter(Context context, ArrayList<City_Modal> objects) {
            asr = objects;
            activity = context;
        }

        /**
         * The count includes the placeholder row at position 0.
         */
        public int getCount() {
            return asr.size();
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        /**
         * The item id is just the position, so the id given to onItemSelected is the same as its
         * position argument.
         */
        public long getItemId(int i) {
            return i;
        }

        /**
         * Drop-down rows use larger text (16) and padding (12) than the collapsed view, which uses
         * 12 and 10.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(Sign_up_Activity.this);
            txt.setPadding(12, 12, 12, 12);
            txt.setTextSize(16);
            txt.setGravity(Gravity.LEFT);
            txt.setText(asr.get(position).getCity_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        /**
         * The collapsed view ignores convertView and builds a new TextView on each call.
         */
        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(Sign_up_Activity.this);
            txt.setGravity(Gravity.LEFT);
            txt.setPadding(10, 10, 10, 10);
            txt.setTextSize(12);
            try {
                txt.setText(asr.get(i).getCity_name());
            } catch (Exception e) {
            }
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }

    /**
     * The same row layout as the city adapter, filled from the thana names in list_thana.
     */
    public class Thana_NameSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private Context activity;
        private ArrayList<Thana_Modal> asr;

        /**
         * It takes an Application rather than any Context, which is why the thana load passes
         * getApplication(). The rows are still built with the activity.
         */
        public Thana_NameSpinnerAdapter(Application context, ArrayList<Thana_Modal> list_pro_state) {
            asr = list_pro_state;
            activity = context;
        }

        public int getCount() {
            return asr.size();
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(Sign_up_Activity.this);
            txt.setPadding(12, 12, 12, 12);
            txt.setTextSize(16);
            txt.setGravity(Gravity.LEFT);
            txt.setText(asr.get(position).getThana_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(Sign_up_Activity.this);
            txt.setGravity(Gravity.LEFT);
            txt.setPadding(10, 10, 10, 10);
            txt.setTextSize(12);
            txt.setText(asr.get(i).getThana_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }
    }

    /**
     * The same layout again, for colony names. Its collapsed view differs in using grey text.
     */
    public class Colony_NameSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private Context activity;
        private ArrayList<Colony_Modal> asr;

        public Colony_NameSpinnerAdapter(Context context, ArrayList<Colony_Modal> list_pro_state) {
            asr = list_pro_state;
            activity = context;
        }

        public int getCount() {
            return asr.size();
        }

        public Object getItem(int i) {
            return asr.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView txt = new TextView(Sign_up_Activity.this);
            txt.setPadding(12, 12, 12, 12);
            txt.setTextSize(16);
            txt.setGravity(Gravity.LEFT);
            txt.setText(asr.get(position).getColony_name());
            txt.setTextColor(Color.parseColor("#000000"));
            return txt;
        }

        public View getView(int i, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(Sign_up_Activity.this);
            txt.setGravity(Gravity.LEFT);
            txt.setPadding(10, 10, 10, 10);
            txt.setTextSize(12);
            txt.setText(asr.get(i).getColony_name());
            // Only the colony spinner's collapsed text is grey (#b5b5b5); every other row in these
            // adapters is black.
            txt.setTextColor(Color.parseColor("#b5b5b5"));
            return txt;
        }
    }

}
