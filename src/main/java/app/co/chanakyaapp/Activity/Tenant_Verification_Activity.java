/*
 * Collects a tenant verification form and posts it as one multipart request: landlord and tenant
 * details, a state/city/thana location picked through three chained spinners, a criminal-record
 * answer and one photo. onCreate binds the views and listeners, then loads the state list. Picking
 * a state loads its cities, and picking a city loads its thanas; each selection writes State_id,
 * City_id or thana_id. The photo comes back from ImagePickerActivity in onActivityResult, which
 * sets bitmap_Photo and photoUri. Register checks every field in order and only then calls
 * uploadImage, which returns to Verification_type_Activity on success.
 */
package app.co.chanakyaapp.Activity;

import Modal.City_Modal;
import Modal.StateModal;
import Modal.Thana_Modal;

import Util.ConnectionDetector;
import Util.Constant;
import Util.SessionManager;
import Util.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.co.chanakyaapp.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tenant_Verification_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag, used only by loadProfile.
     */
    private static final String TAG = Report_Incident.class.getSimpleName();


    /**
     * Formats the rent-start date picked in fromDatePickerDialog as day/month/year with two-digit
     * day and month.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * Built once in setDateTimeField and shown from onClick whenever the date field is tapped.
     */
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;


    /**
     * thana_id is set by the thana spinner listener, checked by Register and sent by getParams; it
     * stays null until a thana list has loaded and a row is selected.
     */
    String url, Thana_Name,thana_id,Colony_id, Colony_Name,Search_state,Search_city,Search_City,Search_address,category;
    /**
     * State_id and City_id follow the same rule: null until their spinner fires, "0" while the
     * placeholder row is selected, and a server id otherwise. Register refuses to submit in the
     * first two cases.
     */
    String Area,Area_city,City_id,State_id,State_Name;
    /**
     * Shared by all four requests and created in ProgressBar_, which must run before any show or
     * hide call reaches it.
     */
    private ProgressDialog progress_dialog;

    private ConnectionDetector cd;
    private Boolean isInternetPresent = false;
    /**
     * Queue of the latest upload, kept as a field so the upload's response handler can clear its
     * cache.
     */
    private RequestQueue rQueue;
    Context ct;
    /**
     * Supplies the access token that getParams sends as login_access_token.
     */
    SessionManager session;


    Button Bt_submit;
    EditText city_Landlord;
    EditText Et_Aadhar;
    EditText EtEmail, Et_Tenant_Father_Name, Et_Name_of_Tenant, Et_Colony_Name, Et_Address, Et_Father_name, Et_Name_of_Landlord,
            Et_Permanent_add_tenant, Et_Profession_of_Tenant, Et_Nearest_Police_Station, Et_Mobile, Et_Address_of_Rented_House;
    /**
     * A TextView rather than an EditText: its text is set only by the date picker, which onClick
     * opens.
     */
    TextView Et_Date_since_when_given_on_rent;
    /**
     * Free-text record details, visible only while the Yes radio button is checked.
     */
    EditText Et_type_of_record;
    ImageView Iv_back, Iv_image_show,Iv_image_Aadhar_front,Iv_image_Aadhar_back;
    Spinner spinner_thana, spinner_State, spinner_city;


    /**
     * Each list backs one spinner, so spinner position i is list index i; after a successful load,
     * index 0 is the placeholder row with id "0".
     */
    ArrayList<City_Modal> City_List = new ArrayList<>();
    private ArrayList<Thana_Modal> list_thana = new ArrayList<>();
    ArrayList<StateModal> stateModalArrayList = new ArrayList<>();

    public RadioGroup Crime_record_radio;
    public RadioButton Radio_Crime_yes, Radio_Crime_no;
    /**
     * "Yes" or "No" from the radio group, or empty if neither was ever checked; sent as
     * criminal_type either way.
     */
    String Criminal_type = "";

    /**
     * bitmap_Photo is filled in onActivityResult and is the image that Register hands to
     * uploadImage.
     */
    Bitmap  bitmap_Aadhar_front, bitmap_Photo, bitmap_Adhar_back;
    static File file1;
    /**
     * Stays null until a picked image decodes, and Register treats null as "no photo chosen".
     */
    String photoUri = null;
    /**
     * Request code for ImagePickerActivity results; onActivityResult acts on this code alone.
     */
    public static final int REQUEST_IMAGE = 100;
    static String Image_Type = "Photo";
    /**
     * Static, so it is shared across instances: Register writes it just before uploadImage, and
     * getParams reads it when Volley builds the body.
     */
    static String user_criminal_status="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenant_verification_activity);
        // A thread policy that permits everything turns off StrictMode's detections on this
        // activity's main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        // Order matters: the progress dialog must exist before SelectState shows it, and the views
        // must be bound before listeners are attached or a spinner is filled.
        All_Dependency();
        ProgressBar_();
        requestMultiplePermissions();
        Find_element();
        ClickListener();
        SelectState();
        // The date dialog is built before the date field gets its click listener, because onClick
        // shows it without a null check.
        setDateTimeField();
        // The date field is registered here rather than in ClickListener; onClick routes it by
        // view id like the others.
        Et_Date_since_when_given_on_rent.setOnClickListener(this);
    }

    /**
     * Loads every state into spinner_State, then turns each state choice into a SelectCity call.
     */
    private void SelectState() {
        showProgressDialog();

        // POST with no form fields; the listener expects an object with status "success" and a
        // data array of state_id and state_name entries.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://app.example/chanakyaweb/public/api-get-state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("State list", response);

                try {
                    JSONObject object = new JSONObject(response);
                    Log.e("Response State City", object.toString() + "");

                    // A response without status adds nothing, but control still falls through to
                    // build the adapter below from the rows already held.
                    if (object.has("status")) {

                        if (object.optString("status").equals("success")) {
                            JSONArray array = object.optJSONArray("data");
                            int length = array.length();
                            City_List.clear();
                            // Runs length+1 times: slot 0 is the "Select State" placeholder with
                            // id "0", and slot i holds data element i-1. With three states, i runs
                            // 0..3 and the list gets four rows.
                            for (int i = 0; i <= length; i++) {


                                StateModal model = new StateModal();
                                if (i == 0) {
                                    model.setState_id("0");
                                    model.setState_name("Select State");



                                } else {
                                    JSONObject jsonObject = array.getJSONObject(i - 1);
                                    String id = jsonObject.optString("state_id").toString();
                                    String name = jsonObject.optString("state_name").toString();

                                    System.out.println("City_id --- >" + id + " \nstate_name----->>> " + name);

                                    model.setState_id(id);
                                    model.setState_name(name);

                                }
                                stateModalArrayList.add(model);
                                hideProgressDialog();
                            }
                        } else {
                            Toast.makeText(Tenant_Verification_Activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                            hideProgressDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }

                // The adapter is built even after a parse failure, so the spinner shows whatever
                // rows exist.
                State_NameSpinnerAdapter adapter_ = new State_NameSpinnerAdapter(getApplicationContext(), stateModalArrayList);
                spinner_State.setAdapter(adapter_);
                spinner_State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        try {
                            State_Name = adapterView.getItemAtPosition(i).toString();
                            State_id = stateModalArrayList.get(i).getState_id();
                            Search_City = stateModalArrayList.get(i).getState_name();
                        }
                        catch (Exception e){

                        }
                        System.out.println("State id For Filter-- >>>> " + State_id);

                        // Choosing a real state calls SelectCity with its id, which refills the
                        // city spinner and, through it, the thana spinner.
                        if (State_id == "0") {
                            System.out.println("State id For Filter-- >>>> " + State_id);
                        } else {
                            SelectCity(State_id);
                            System.out.println("City id-- >>>> " + State_id);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast.makeText(Tenant_Verification_Activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Params = new HashMap<String, String>();
                return Params;
            }
        };

        // Each attempt waits up to 60 s; with one retry and a backoff of 1.0, the request is tried
        // at most twice at the same timeout.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        // Each call uses a fresh queue, and the finished listener stops it once this single
        // request ends so its worker threads do not linger.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Loads the cities of STATE_ID_ into City_List and spinner_city, with a "Select City"
     * placeholder at index 0 and data element i-1 at slot i, as in SelectState.
     */
    private void SelectCity(final String STATE_ID_) {
        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://app.example/chanakyaweb/public/api-get-city", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("City list", response);

                try {
                    JSONObject object = new JSONObject(response);
                    Log.e("Response for City", object.toString() + "");

                    if (object.has("status")) {

                        if (object.optString("status").equals("success")) {
                            JSONArray array = object.optJSONArray("data");
                            int length = array.length();
                            // Clearing first makes a new state choice replace the previous cities
                            // instead of appending to them.
                            City_List.clear();
                            for (int i = 0; i <= length; i++) {


                                City_Modal model = new City_Modal();
                                if (i == 0) {
                                    model.setCity_id("0");
                                    model.setCity_name("Select City");

                                } else {
                                    JSONObject jsonObject = array.getJSONObject(i - 1);
                                    String city_id = jsonObject.optString("city_id").toString();
                                    String city_name = jsonObject.optString("city_name").toString();

                                    System.out.println("City_id --- >" + city_id + " \nstate_name----->>> " + city_name);

                                    model.setCity_id(city_id);
                                    model.setCity_name(city_name);

                                }
                                City_List.add(model);
                                hideProgressDialog();
                            }
                        } else {
                            Toast.makeText(Tenant_Verification_Activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                            hideProgressDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }

                City_NameSpinnerAdapter adapter_ = new City_NameSpinnerAdapter(getApplicationContext(), City_List);
                spinner_city.setAdapter(adapter_);
                spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // A failure reading the row is swallowed, leaving City_id at its previous
                        // value.
                        try {
                            Area_city = adapterView.getItemAtPosition(i).toString();
                            City_id = City_List.get(i).getCity_id();
                            Search_City = City_List.get(i).getCity_name();
                        }
                        catch (Exception e){

                        }
                        System.out.println("State id For Filter-- >>>> " + City_id);

                        if (City_id == "0") {
                            System.out.println("State id For Filter-- >>>> " + City_id);
                        } else {
                            // A real city choice triggers the thana load for that city.
                            Thana_name_API(City_id);
                            System.out.println("City id-- >>>> " + City_id);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast.makeText(Tenant_Verification_Activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Params = new HashMap<String, String>();
                // The server filters cities by this id; static_profile is sent with the same fixed
                // value on the thana request.
                Params.put("state_id", STATE_ID_);
                Params.put("static_profile", "verification");
                return Params;
            }
        };

        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the thanas of CITY_ID_ into list_thana and spinner_thana. Each row also keeps area_id,
     * and a selection only records ids and names without making another request.
     */
    private void Thana_name_API(final String CITY_ID_) {
        showProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://app.example/chanakyaweb/public/api-get-thana", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Thana list", response);

                try {
                    JSONObject object = new JSONObject(response);
                    Log.e("Response for Thana", object.toString() + "");

                    if (object.has("status")) {

                        if (object.optString("status").equals("success")) {
                            JSONArray array = object.optJSONArray("data");
                            int length = array.length();
                            // Cleared so that a new city choice replaces the earlier thanas.
                            list_thana.clear();
                            for (int i = 0; i <= length; i++) {


                                Thana_Modal model = new Thana_Modal();
                                if (i == 0) {
                                    model.setThana_id("0");
                                    model.setThana_name("Select Thana");

                                } else {
                                    // Data element i-1 fills slot i, since slot 0 holds the
                                    // "Select Thana" placeholder.
                                    JSONObject jsonObject = array.getJSONObject(i - 1);
                                    String id = jsonObject.optString("thana_id").toString();
                                    String name = jsonObject.optString("thana_name").toString();
                                    String area_id = jsonObject.optString("area_id").toString();

                                    System.out.println("Country_id --- >" + id + " \nstate_name----->>> " + name);

                                    model.setThana_id(id);
                                    model.setThana_name(name);
                                    model.setArea_id(area_id);


                                }
                                list_thana.add(model);
                                hideProgressDialog();
                            }
                        } else {
                            Toast.makeText(Tenant_Verification_Activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                            hideProgressDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }

                // The adapter is given the Application, but it builds its row views with the
                // activity.
                Thana_NameSpinnerAdapter adapter_ = new Thana_NameSpinnerAdapter(getApplication(), list_thana);
                spinner_thana.setAdapter(adapter_);
                spinner_thana.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // No try/catch here; the position comes from the adapter backed by
                        // list_thana, so index i is within that list.
                        Thana_Name = adapterView.getItemAtPosition(i).toString();
                        thana_id = list_thana.get(i).getThana_id();
                        Search_state = list_thana.get(i).getThana_name();



                        if (thana_id == "Select Center") {
                            System.out.println("Center id For Filter-- >>>> " + thana_id);
                        } else {

                            System.out.println("Thana id-- >>>> " + thana_id);

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast.makeText(Tenant_Verification_Activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> Params = new HashMap<String, String>();
                Params.put("city_id", CITY_ID_);
                Params.put("static_profile", "verification");
                return Params;
            }
        };

        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    /**
     * Creates the connection checker and the session helper; the session must exist before
     * getParams reads the access token.
     */
    private void All_Dependency() {
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        ct = this;

    }

    /**
     * Prepares the rent-start date dialog, which opens at today's year, month and day.
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            // monthOfYear is zero-based, the same convention Calendar.set uses, so it passes
            // through without adjustment before formatting as dd/MM/yyyy.
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                Et_Date_since_when_given_on_rent.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Submit, back and photo all route to onClick; the date field is registered separately in
     * onCreate.
     */
    private void ClickListener() {
        Bt_submit.setOnClickListener(this);
        Iv_back.setOnClickListener(this);
        Iv_image_show.setOnClickListener(this);
    }

    /**
     * Binds every view by id and installs the criminal-record radio listener; it must run before
     * ClickListener and before any spinner response arrives.
     */
    private void Find_element() {
        spinner_State = findViewById(R.id.spinner_State);
        city_Landlord = findViewById(R.id.city_Landlord);
        Et_Aadhar = findViewById(R.id.Et_Aadhar);
        Et_Name_of_Landlord = findViewById(R.id.Et_Name_of_Landlord);
        Et_Father_name = findViewById(R.id.Et_Father_name);
        Et_Address = findViewById(R.id.Et_Address);
        Et_Colony_Name = findViewById(R.id.Et_Colony_Name);
        spinner_city = findViewById(R.id.spinner_City);
        spinner_thana = findViewById(R.id.spinner_Thana);
        Et_Name_of_Tenant = findViewById(R.id.Et_Name_of_Tenant);
        Et_Tenant_Father_Name = findViewById(R.id.Et_Tenant_Father_Name);
        EtEmail = findViewById(R.id.EtEmail);
        Et_Address_of_Rented_House = findViewById(R.id.Et_Address_of_Rented_House);
        Et_Date_since_when_given_on_rent = findViewById(R.id.Et_Date_since_when_given_on_rent);
        Et_Profession_of_Tenant = findViewById(R.id.Et_Profession_of_Tenant);
        Et_Permanent_add_tenant = findViewById(R.id.Et_Permanent_add_tenant);
        Et_Nearest_Police_Station = findViewById(R.id.Et_Nearest_Police_Station);
        Et_Mobile = findViewById(R.id.Et_Mobile);


        Bt_submit = findViewById(R.id.Bt_submit);
        Iv_back = findViewById(R.id.Iv_back);
        Iv_image_show = findViewById(R.id.Iv_image_show);

        Et_type_of_record =  findViewById(R.id.Et_type_of_record);
        Crime_record_radio = (RadioGroup) findViewById(R.id.Crime_record_radio);
        Radio_Crime_yes = (RadioButton) findViewById(R.id.Radio_Crime_yes);
        Radio_Crime_no = (RadioButton) findViewById(R.id.Radio_Crime_no);

        // Sets Criminal_type and shows the details field only for Yes, hiding it again for No.
        Crime_record_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (Radio_Crime_yes.isChecked()) {
                    Criminal_type = "Yes";
                    Et_type_of_record.setVisibility(View.VISIBLE);
                }
                if (Radio_Crime_no.isChecked()) {
                    Criminal_type = "No";
                    Et_type_of_record.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns early when the dialog is already up, so overlapping requests keep a single dialog.
     */
    public void showProgressDialog() {
        if (progress_dialog.isShowing()) {
            return;
        }
        progress_dialog.show();
    }

    /**
     * Dismisses only when the dialog is showing, so repeated calls from loops and error paths do
     * nothing extra.
     */
    public void hideProgressDialog() {
        if (progress_dialog.isShowing()) {
            progress_dialog.dismiss();
        }
    }

    /**
     * Creates the dialog once; the back key can cancel it, but a touch outside cannot.
     */
    private void ProgressBar_() {
        if (progress_dialog == null) {
            progress_dialog = new ProgressDialog(this);
        }
        progress_dialog.setMessage(getResources().getString(R.string.Please_wait));
        progress_dialog.setCancelable(true);
        progress_dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Bt_submit:
                Register();
                break;
            case R.id.Et_Date_since_when_given_on_rent:
                fromDatePickerDialog.show();
                break;

            case R.id.Iv_back:
                onBackPressed();
                break;

            case R.id.Iv_image_show:
                // Asks for camera and storage permission each time the photo is tapped. The picker
                // opens only when both are granted, and a permanent denial leads to the settings
                // dialog instead.
                Dexter.withActivity(Tenant_Verification_Activity.this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                    showImagePickerOptions();
                                }

                                // check for permanent denial of any permission
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    // show alert dialog navigating to Settings
                                    showSettingsDialog();
                                }
                            }
                            // Continuing the request lets the system permission dialog appear
                            // again without a custom explanation.
                            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
        }
    }

    /**
     * Starts Verification_type_Activity explicitly and finishes this screen, so back always leads
     * there rather than to whatever was below in the task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Tenant_Verification_Activity.this, Verification_type_Activity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Checks fields top to bottom and stops at the first failure, putting the error and focus on
     * that field. The minimums are lengths: two characters for names and landlord city, one for
     * addresses, ten for mobile and twelve for Aadhaar. An 11-digit Aadhaar is rejected; a
     * 13-character one passes.
     */
    private void Register() {


        if (!(Et_Name_of_Landlord.getText().toString().length() >= 2)) {

            Et_Name_of_Landlord.setError("Name not entered");
            Et_Name_of_Landlord.requestFocus();
        } else if (!(Et_Father_name.getText().toString().length() >= 2)) {
            Et_Father_name.setError("Father Name not entered");
            Et_Father_name.requestFocus();

        } else if (!(Et_Address.getText().toString().length() >= 1)) {
            Et_Address.setError("Address not entered");
            Et_Address.requestFocus();

        } else if (!(city_Landlord.getText().toString().length() >= 2)) {
            city_Landlord.setError("City Name not entered");
            city_Landlord.requestFocus();

        } else if (!(Et_Name_of_Tenant.getText().toString().length() >= 2)) {
            Et_Name_of_Tenant.setError("Name not entered");
            Et_Name_of_Tenant.requestFocus();


        } else if (!(Et_Tenant_Father_Name.getText().toString().length() >= 2)) {
            Et_Tenant_Father_Name.setError("Father name not entered");
            Et_Tenant_Father_Name.requestFocus();

        } else if (!Utility.eMailValidation(EtEmail.getText().toString())) {
            String message = getString(R.string.text_enter_valid_email);
            EtEmail.setError(message);
            EtEmail.requestFocus();

        } else if (!(Et_Mobile.getText().toString().length() >= 10 )) {
            Et_Mobile.setError("Enter Mobile no.");
            Et_Mobile.requestFocus();

        } else if (!(Et_Aadhar.getText().toString().length() >= 12 ) ) {
            Et_Aadhar.setError("Enter correct aadhar no.");
            Et_Aadhar.requestFocus();


        } else if (!(Et_Address_of_Rented_House.getText().toString().length() >= 1)) {
            Et_Address_of_Rented_House.setError("Address not entered");
            Et_Address_of_Rented_House.requestFocus();
        } else if (State_id == null || State_id.equals("0") || City_id == null || City_id.equals("0") || thana_id == null || thana_id.equals("0")) {
            Toast.makeText(getApplicationContext(), "please select state, city and thana", Toast.LENGTH_SHORT).show();
        } else if (photoUri == null) {
            Toast.makeText(getApplicationContext(), "please upload image", Toast.LENGTH_SHORT).show();
        } else {


            // With Yes and non-empty details, the trimmed text is sent. In every other case,
            // including No or no choice, the status is cleared to an empty string before the same
            // upload.
            user_criminal_status = Et_type_of_record.getText().toString().trim();

            if (Criminal_type.equals("Yes") && !(user_criminal_status.equals(null) || user_criminal_status.equals("null") || user_criminal_status.equals(""))) {
                user_criminal_status = Et_type_of_record.getText().toString().trim();
                uploadImage(bitmap_Photo);
            } else
            {
                user_criminal_status = "";
                uploadImage(bitmap_Photo);
            }

        }
    }



    /**
     * Posts the form and image_Tab as one multipart request; text fields come from getParams and
     * the image from getByteData, both read when Volley assembles the body.
     */
    private void uploadImage(final Bitmap image_Tab) {
        showProgressDialog();

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://app.example/chanakyaweb/public/api-tenant-verification",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Log.d("ressssssoo", new String(response.data));
                        // Clears the cache of the queue that carried this request.
                        rQueue.getCache().clear();

                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            jsonObject.toString().replace("\\\\", "");

                            // On success it shows the server message and returns to
                            // Verification_type_Activity; otherwise it shows the message and stays
                            // on the form with the entries kept.
                            if (jsonObject.getString("status").equals("success")) {

                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                hideProgressDialog();

                                Intent intent = new Intent(Tenant_Verification_Activity.this, Verification_type_Activity.class);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            } else {
                                Toast.makeText(getApplicationContext(), jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                                hideProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "No Data Found.", Toast.LENGTH_LONG).show();
                            hideProgressDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        hideProgressDialog();
                    }
                }) {




            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Keys are the server's form field names, so a renamed key changes what the server
                // receives.
                params.put("name_of_landlord", Et_Name_of_Landlord.getText().toString().trim());
                params.put("fathers_Name", Et_Father_name.getText().toString().trim());
                params.put("address_of_landlor", Et_Address.getText().toString().trim());
                params.put("name_of_tenant", Et_Name_of_Tenant.getText().toString().trim());
                params.put("tenant_fathers_name", Et_Tenant_Father_Name.getText().toString().trim());
                params.put("date_since_rent", Et_Date_since_when_given_on_rent.getText().toString().trim());
                params.put("profession_of_tenant",Et_Profession_of_Tenant.getText().toString().trim());
                params.put("mobile_no_tenant",Et_Mobile.getText().toString().trim());
                params.put("email",EtEmail.getText().toString().trim());
                params.put("permanent_add_tenant",Et_Permanent_add_tenant.getText().toString().trim());
                params.put("address_of_rented_house",Et_Address_of_Rented_House.getText().toString().trim());
                params.put("state_id",State_id);
                params.put("city_id",City_id);
                params.put("thana_id",thana_id);
                // Token from the session's stored user info, read at the moment the body is built.
                params.put("login_access_token", session.getuserinfo().get("access_token"));
                params.put("tenant_adhar",Et_Aadhar.getText().toString().trim());
                params.put("city_landlord",city_Landlord.getText().toString().trim());

               /*For criminal Status*/
                params.put("user_criminal_status", user_criminal_status);
                params.put("criminal_type", Criminal_type);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The current time in milliseconds names the file as <millis>.png, so each upload
                // gets a distinct name.
                final long imagename = System.currentTimeMillis();

                params.put("tenant_img", new DataPart
                        (imagename + ".png", getFileDataFromDrawable(image_Tab)));

                return params;
            }
        };

        // 10 s per attempt with Volley's default retry count and backoff, shorter than the 60 s
        // used for the list loads.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Stored in rQueue so the response handler can reach it; the finished listener stops it
        // after this request.
        rQueue = Volley.newRequestQueue(this);
        RequestQueue requestQueue = rQueue;
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        rQueue.add(multipartRequest);
    }



    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality argument of 80 does not change
     * the bytes.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap_Photo) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap_Photo.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Requests storage permissions once at startup without acting on the outcome; photo picking
     * asks again in onClick. onSameThread delivers the callbacks on the calling thread, and a
     * Dexter error shows a toast.
     */
    private void requestMultiplePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Tenant_Verification_Activity.this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        // The positive button closes the dialog and opens this app's settings page, where a
        // permanently denied permission can be granted by hand; cancel only closes it.
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Targets this app's details page through a package URI; that screen's result returns with
        // code 101, which onActivityResult does not handle.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Showing image picker options for camera and gallery
     */
    private void showImagePickerOptions() {
        // Each picker choice launches ImagePickerActivity in camera or gallery mode, and both
        // return through onActivityResult with REQUEST_IMAGE.
        ImagePickerActivity.showImagePickerOptions(Tenant_Verification_Activity.this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    /**
     * Launching camera app to capture image
     */
    private void launchCameraIntent() {
        Intent intent = new Intent(Tenant_Verification_Activity.this, ImagePickerActivity.class);
        // Option 0 selects the camera; the crop is locked to 1:1 and the result is capped at 1000
        // by 1000 pixels.
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * Launching gallery intent
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(Tenant_Verification_Activity.this, ImagePickerActivity.class);
        // Option 1 selects the gallery with the same 1:1 crop but no size cap, so gallery images
        // can be larger.
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful REQUEST_IMAGE result is handled; a cancel leaves the earlier photo and
        // photoUri in place.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // ImagePickerActivity returns the processed image's Uri under the "path" extra.
            Uri uri = data.getParcelableExtra("path");
            try {
                // The decoded bitmap is the one uploadImage sends. An IOException skips the rest,
                // so photoUri is not updated by this pick.
                bitmap_Photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                System.out.println(" bitmap_Photo  ----- >>" + bitmap_Photo);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap_Photo.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);

                byteArrayOutputStream.toByteArray();

                // Setting photoUri is what lets Register pass its image check.
                photoUri = uri.toString();
                System.out.println("photoUri--- >>> " + photoUri);


                loadProfile(uri.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the picked image inside the photo button, loading it from its Uri string through
     * Glide.
     */
    private void loadProfile(String url) {
        Log.d(TAG, "Image cache path: " + url);

        Glide.with(this).load(url).into(Iv_image_show);
        // A transparent filter replaces the view's earlier tint, so the photo shows in its own
        // colours.
        Iv_image_show.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));

    }

    /*===========================State Adapter ======================*/
    public class State_NameSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        /**
         * Holds the activity's own list, not a copy, so rows added later appear on the next
         * redraw.
         */
        private ArrayList<StateModal> items;
        private Context context;

        public State_NameSpinnerAdapter(Context context, ArrayList<StateModal> objects) {
            this.items = objects;
            this.context = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Dropdown rows: a new 16sp TextView with 12px padding on every call, with no view
         * recycling.
         */
        public View getDropDownView(int position, View view, ViewGroup viewGroup) {
            TextView txtView = new TextView(Tenant_Verification_Activity.this);
            txtView.setPadding(12, 12, 12, 12);
            txtView.setTextSize(16);
            txtView.setGravity(Gravity.LEFT);
            txtView.setText(items.get(position).getState_name());
            txtView.setTextColor(Color.parseColor("#000000"));
            return txtView;
        }

        /**
         * Closed spinner view with smaller 12sp text; a failed lookup is swallowed and leaves the
         * row blank.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {


            TextView txtView = new TextView(Tenant_Verification_Activity.this);
            txtView.setGravity(Gravity.LEFT);
            txtView.setPadding(10, 10, 10, 10);
            txtView.setTextSize(12);
            try {
                txtView.setText(items.get(position).getState_name());
            } catch (Exception ignored) {

            }
            txtView.setTextColor(Color.parseColor("#000000"));
            return txtView;
        }
    }

    /*========================= State Adapter End ==========================*/


    /*===========================city Adapter ======================*/
    public class City_NameSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        /**
         * Holds City_List itself, so rows rebuilt by SelectCity appear once the new adapter is
         * set.
         */
        private ArrayList<City_Modal> items;
        private Context context;

        public City_NameSpinnerAdapter(Context context, ArrayList<City_Modal> objects) {
            this.items = objects;
            this.context = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Dropdown rows are built fresh on each call, as in the state adapter.
         */
        public View getDropDownView(int position, View view, ViewGroup viewGroup) {
            TextView txtView = new TextView(Tenant_Verification_Activity.this);
            txtView.setPadding(12, 12, 12, 12);
            txtView.setTextSize(16);
            txtView.setGravity(Gravity.LEFT);
            txtView.setText(items.get(position).getCity_name());
            txtView.setTextColor(Color.parseColor("#000000"));
            return txtView;
        }

        /**
         * Closed view for the selected city; a failed lookup leaves the text empty.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {


            TextView txtView = new TextView(Tenant_Verification_Activity.this);
            txtView.setGravity(Gravity.LEFT);
            txtView.setPadding(10, 10, 10, 10);
            txtView.setTextSize(12);
            try {
                txtView.setText(items.get(position).getCity_name());
            } catch (Exception ignored) {

            }
            txtView.setTextColor(Color.parseColor("#000000"));
            return txtView;
        }
    }

    /*========================= City Adapter End ==========================*/

    /*===========================Thana Adapter ======================*/
    public class Thana_NameSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        /**
         * Holds list_thana itself, which Thana_name_API clears and refills for each city.
         */
        private ArrayList<Thana_Modal> items;
        private Context context;

        /**
         * Takes an Application rather than an Activity; the rows are still created with the
         * activity.
         */
        public Thana_NameSpinnerAdapter(Application context, ArrayList<Thana_Modal> objects) {
            this.items = objects;
            this.context = context;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int i) {
            return items.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public View getDropDownView(int position, View view, ViewGroup viewGroup) {
            TextView txtView = new TextView(Tenant_Verification_Activity.this);
            txtView.setPadding(12, 12, 12, 12);
            txtView.setTextSize(16);
            txtView.setGravity(Gravity.LEFT);
            txtView.setText(items.get(position).getThana_name());
            txtView.setTextColor(Color.parseColor("#000000"));
            return txtView;
        }

        /**
         * No guard here; positions come from the same backing list, so each index is within range.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {


            TextView txtView = new TextView(Tenant_Verification_Activity.this);
            txtView.setGravity(Gravity.LEFT);
            txtView.setPadding(10, 10, 10, 10);
            txtView.setTextSize(12);
            txtView.setText(items.get(position).getThana_name());
            txtView.setTextColor(Color.parseColor("#000000"));
            return txtView;
        }
    }

    /*========================= Thana Adapter End ==========================*/

}
