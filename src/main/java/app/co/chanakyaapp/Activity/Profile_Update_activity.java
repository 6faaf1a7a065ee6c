/*
 * Lets a signed-in user edit the stored profile and send it to a backend, either as form fields or
 * as a new profile picture. On creation it builds its helpers, fills the form from the user info
 * held by SessionManager and wires the click handlers, so the session and the views exist before
 * any handler runs. The submit button posts the text fields. Tapping the picture asks for camera
 * and storage permission, opens ImagePickerActivity, and on its result shows the picked image and
 * uploads it as a multipart request. On a "success" status with code 200, both requests rewrite
 * the session from the returned data and call SetData to refill the form, while the static
 * GenderType and profileBitmap carry the chosen gender and image from the UI callbacks into the
 * request bodies.
 */
package app.co.chanakyaapp.Activity;

import Util.ConnectionDetector;
import Util.Constant;
import Util.SessionManager;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.co.chanakyaapp.R;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile_Update_activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for ImagePickerActivity; onActivityResult acts only on results carrying this
     * code, so the settings screen opened with code 101 falls through it untouched.
     */
    public static final int REQUEST_IMAGE =100;
    private static final String TAG = Profile_Update_activity.class.getSimpleName();
    public RadioGroup radioGroup;
    public RadioButton Radio_Male;
    public RadioButton Radio_Female;
    ImageView Iv_back, IV_Profile;
    Context ct;
    Button Bt_submit;
    SessionManager session;
    EditText Et_first_name, Et_Last_name, Et_total_family_members, Et_child, Et_adults, Et_senior_citizen;
    EditText Et_Address, Et_Colony_name;
    TextView Et_Dob;
    /**
     * Static, so it is shared by every instance of this screen; SetData seeds it from the session,
     * the radio listener overwrites it on each check change, and UpdateProfile sends whatever it
     * holds at the moment the request body is built.
     */
    static String GenderType = "";
    /**
     * Used only by the date picker listener, so the birth date text always comes out as two-digit
     * day, two-digit month and four-digit year separated by slashes.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private Boolean isInternetPresent = false;
    /**
     * Holds the queue made by the latest uploadImage call so that its response handler can clear
     * that queue's cache; it stays null until the first upload.
     */
    private RequestQueue rQueue;
    private ConnectionDetector cd;
    private ProgressDialog progress_dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_update_activity);
        ButterKnife.bind(this);
        // permitAll lifts the thread policy checks for disk and network work on this thread, which
        // covers the MediaStore bitmap read that onActivityResult does on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // The order of these calls matters: All_Dependency creates the session that Find_element
        // reads, ProgressBar_Function creates the dialog before anything shows or hides it, and
        // Find_element binds the views that click_event, SetData and setDateTimeField then use.
        All_Dependency();
        ProgressBar_Function();
        Find_element();
        requestMultiplePermissions();
        click_event();
        SetData();
        setDateTimeField();

    }

    /**
     * Encodes the bitmap to PNG bytes in memory for the multipart file part; PNG is lossless, so
     * the quality argument of 80 does not change the output.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    private void requestMultiplePermissions() {
        // Asks for external storage read and write as soon as the screen opens; onSameThread makes
        // Dexter deliver its callbacks on the calling thread, and a Dexter error shows only a
        // short toast.
        Dexter.withActivity(Profile_Update_activity.this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                }

                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the request without showing any explanation first, so the system
                // permission prompt appears straight away.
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
     * Also registers the birth-date view for clicks, which onClick answers by showing this dialog.
     */
    private void setDateTimeField() {
        Et_Dob.setOnClickListener(this);
        final Calendar newDate = Calendar.getInstance();
        // The dialog starts on the date the activity was created. The callback's month is zero
        // based, as is Calendar.set, so picking year 1990, monthOfYear 4 and dayOfMonth 7 gives
        // May and writes "07/05/1990".
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                Et_Dob.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));
    }

    private void click_event() {
        Bt_submit.setOnClickListener(this);
        IV_Profile.setOnClickListener(this);
        Iv_back.setOnClickListener(this);
    }

    private void Find_element() {
        Iv_back = (ImageView) findViewById(R.id.Iv_back);
        IV_Profile = (ImageView) findViewById(R.id.IV_Profile);
        Et_Dob = (TextView) findViewById(R.id.Et_Dob);
        // TYPE_NULL keeps the soft keyboard from opening on this view, so the birth date can be
        // changed only through the picker dialog.
        Et_Dob.setInputType(InputType.TYPE_NULL);
        Et_Dob.requestFocus();
        radioGroup = (RadioGroup) findViewById(R.id.Radio_Group_type);
        Radio_Male = (RadioButton) findViewById(R.id.Radio_Male);
        Radio_Female = (RadioButton) findViewById(R.id.Radio_Female);
        Et_first_name = (EditText) findViewById(R.id.Et_first_name);
        Et_Last_name = (EditText) findViewById(R.id.Et_Last_name);
        Et_total_family_members = (EditText) findViewById(R.id.Et_total_family_members);
        Et_child = (EditText) findViewById(R.id.Et_child);
        Et_adults = (EditText) findViewById(R.id.Et_adults);
        Et_senior_citizen = (EditText) findViewById(R.id.Et_senior_citizen);
        Bt_submit = (Button) findViewById(R.id.Bt_submit);
        Et_Address = (EditText) findViewById(R.id.Et_Address);
        Et_Colony_name = (EditText) findViewById(R.id.Et_Colony_name);
//All Text SET
        Et_first_name.setText(session.getuserinfo().get("Name"));
        Et_Last_name.setText(session.getuserinfo().get("last_name"));
        Et_total_family_members.setText(session.getuserinfo().get("total_family_members"));
        Et_child.setText(session.getuserinfo().get("child"));
        Et_adults.setText(session.getuserinfo().get("adults"));
        Et_senior_citizen.setText(session.getuserinfo().get("senior_citizen"));
        Et_Dob.setText(session.getuserinfo().get("date_birth"));
        Et_Colony_name.setText(session.getuserinfo().get("colony_name"));
        Et_Address.setText(session.getuserinfo().get("Address"));

        // The state of the two buttons decides the value, not checkedId. If neither is checked,
        // for example after a clearCheck that fires with -1, GenderType keeps whatever value it
        // held before.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                if (Radio_Male.isChecked()) {
                    GenderType = "Male";
                }
                if (Radio_Female.isChecked()) {
                    GenderType = "Female";
                }
                }

        });
    }

    /**
     * Refreshes the whole form from the session, including the gender radio and the picture. It
     * runs in onCreate and again after each successful response, so the form shows what the server
     * returned rather than what was typed.
     */
    private void SetData() {
        //All Text SET
        Et_first_name.setText(session.getuserinfo().get("Name"));
        Et_Last_name.setText(session.getuserinfo().get("last_name"));
        Et_total_family_members.setText(session.getuserinfo().get("total_family_members"));
        Et_child.setText(session.getuserinfo().get("child"));
        Et_adults.setText(session.getuserinfo().get("adults"));
        Et_senior_citizen.setText(session.getuserinfo().get("senior_citizen"));
        Et_Dob.setText(session.getuserinfo().get("date_birth"));
        Et_Colony_name.setText(session.getuserinfo().get("colony_name"));
        Et_Address.setText(session.getuserinfo().get("Address"));
        // The radio listener is already registered by Find_element, so the setChecked calls below
        // fire it and it sets GenderType to the same value again. A stored gender other than
        // "Male" or "Female" leaves both buttons as they were.
        GenderType = session.getuserinfo().get("gender");
        if (GenderType.equals("Male")) {
            Radio_Male.setChecked(true);
        } else if (GenderType.equals("Female")) {
            Radio_Female.setChecked(true);
        }
        // When the stored image value is non-empty, Glide loads it into the picture view and a
        // transparent filter clears any tint; otherwise the bundled profile_pic drawable is shown.
        if (!session.getuserinfo().get("").equals(""))
        {
            String image = session.getuserinfo().get("");
            Glide.with(Profile_Update_activity.this).load(image).into(IV_Profile);
            IV_Profile.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
        } else {
            IV_Profile.setImageResource(R.drawable.profile_pic);
        }
    }

    /**
     * Creates the dialog once and reuses it. The back button can cancel it but a touch outside
     * cannot. showProgressDialog and hideProgressDialog check isShowing, so calling either one
     * twice in a row neither stacks a second dialog nor dismisses twice.
     */
    private void ProgressBar_Function() {
        if (progress_dialog == null) {
            progress_dialog = new ProgressDialog(this);
        }
        progress_dialog.setMessage(getResources().getString(R.string.Please_wait));
        progress_dialog.setCancelable(true);
        progress_dialog.setCanceledOnTouchOutside(false);


    }

    public void showProgressDialog() {
        if (!progress_dialog.isShowing()) progress_dialog.show();
    }

    public void hideProgressDialog() {
        if (progress_dialog.isShowing()) progress_dialog.dismiss();
    }

    private void All_Dependency() {
        cd = new ConnectionDetector(getApplicationContext());
        session = new SessionManager(getApplicationContext());
        ct = this;
    }

    /**
     * Starts Profile_Activity and finishes this screen instead of just popping the back stack,
     * then plays a slide animation; the back arrow in the layout routes here as well.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, Profile_Activity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Et_Dob is registered in setDateTimeField, and the other three
        // views in click_event.
        switch (v.getId()) {
            case R.id.Bt_submit:
                UpdateProfile();
                break;

            case R.id.Et_Dob:
                fromDatePickerDialog.show();
                break;
            case R.id.IV_Profile:

                // The picker options appear only when camera and storage write are both granted,
                // and the settings dialog appears when any of them is permanently denied. The two
                // checks are independent, so a partial grant with no permanent denial shows
                // neither.
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions();
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
                break;
            case R.id.Iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Explains the missing permission and offers to open system settings. Either button cancels
     * the dialog first.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }

    private void openSettings() {
        // A "package" URI with this app's package name opens its own details page in system
        // settings; onActivityResult does not act on the result that comes back with code 101.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void showImagePickerOptions() {
        // Shows ImagePickerActivity's camera or gallery chooser and sends each choice to the
        // matching launch method below. Both methods return through onActivityResult with
        // REQUEST_IMAGE.
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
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


    private void launchCameraIntent() {
        Intent intent = new Intent(Profile_Update_activity.this, ImagePickerActivity.class);
        // Option 0 asks the picker for the camera, with the crop locked to a 1:1 ratio and the
        // resulting bitmap kept within 1000 by 1000.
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

    private void launchGalleryIntent() {
        Intent intent = new Intent(Profile_Update_activity.this, ImagePickerActivity.class);
        // Option 1 asks the picker for the gallery with the same 1:1 crop lock, but without the
        // max-size extras that the camera path sends.
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on a successful picker result; the picked image comes back as a Uri in the
        // "path" extra.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra("path");
            try {
                // Decodes the full image through the content resolver on the main thread. An
                // IOException is only printed, so neither the preview nor the upload happens.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                System.out.println(" bitmap_Photo  ----- >>" + bitmap);
                // The bitmap is kept in the static profileBitmap because getByteData in
                // uploadImage reads it when the upload body is built. It must be set before
                // loadProfile starts the upload.
                profileBitmap = bitmap;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG,50, baos);
            byte[] imgPath= baos.toByteArray();
                // loading profile image from local cache
System.out.println("profileBitmap--- >>> "+profileBitmap);
                // Passes the same Uri on as a string so that Glide can show the new picture before
                // the upload finishes.
                loadProfile(uri.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the picked image at once from its local Uri and then starts the upload; the server's
     * reply may later replace the picture through SetData.
     */
    private void loadProfile(String url) {
        Log.d(TAG, "Image cache path: " + url);

        Glide.with(this).load(url)
                .into(IV_Profile);
        // The transparent filter clears any tint left on the view, matching what SetData does
        // after loading a stored image.
        IV_Profile.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
        uploadImage();
    }

    /**
     * Posts the form fields as url-encoded parameters. The progress dialog is shown first and is
     * hidden again in the success, error, default, parse-failure and network-failure paths.
     */
    private void UpdateProfile() {
        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://backend.example/chanakyaweb/public/api-update-profile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject obj = null;
                        Log.e("Profile Update", response);

                        try {

                            JSONObject respObj = new JSONObject(response);
                            Log.e("Login Detail", respObj.toString());
                            if (respObj.has("status")) {
                                String status_text = respObj.optString("status").toString();
                                // optInt returns 0 when status_code or role_id is missing or not
                                // numeric, so a missing code takes the else branch, and a missing
                                // role id is stored in the session as "0".
                                int StatusCode = respObj.optInt("status_code");
                                int role_id = respObj.optInt("role_id");

                                // "success" updates the session only when status_code is 200, and
                                // otherwise shows the server's message. "error" shows the server's
                                // message, and any other status shows "No Data Found."
                                switch (status_text) {
                                    case "success":
                                        String success_Message = respObj.optString("message").toString();
                                        if (StatusCode == 200) {
                                            // optString yields "" for missing keys, but the
                                            // getString reads from profile_img onward throw
                                            // JSONException when a key is absent; that lands in
                                            // the catch, shows "No Data Found." and leaves the
                                            // session unchanged.
                                            obj = respObj.optJSONObject("data");
                                            String name = obj.optString("name").toString();
                                            String last_name = obj.optString("last_name").toString();
                                            String gender = obj.optString("gender").toString();
                                            String mobile = obj.optString("mobile").toString();
                                            String email = obj.optString("email").toString();
                                            String date_birth = obj.optString("date_birth").toString();
                                            String address = obj.optString("address").toString();
                                            String aadhaar = obj.optString("aadhaar").toString();
                                            String total_family_members = obj.optString("total_family_members").toString();
                                            String child = obj.optString("child").toString();
                                            String adults = obj.optString("adults").toString();
                                            String senior_citizen = obj.optString("senior_citizen").toString();
                                            String adhar_status = obj.optString("adhar_status").toString();
                                            String otp = obj.optString("otp").toString();
                                            String city_id = obj.optString("city_id").toString();
                                            String city_name = obj.optString("city_name").toString();
                                            String area_name = obj.optString("area_name").toString();
                                            String thana_id = obj.optString("thana_id").toString();
                                            String colony_id = obj.optString("colony_id").toString();
                                            String colony_name = obj.optString("colony_name").toString();
                                            String login_access_token = obj.optString("login_access_token").toString();
                                            String otp_status = obj.optString("otp_status").toString();
                                            String image_path = obj.optString("image_path").toString();
                                            String profile_img_path = obj.getString("profile_img").toString();
                                            String user_context_id = obj.getString("user_context_id").toString();
                                            String thana_name = obj.getString("thana_name").toString();
                                            String type = obj.getString("type").toString();
                                            String thana_phone = obj.getString("thana_phone").toString();
                                            String thana_email = obj.getString("thana_email").toString();
                                            String thana_address = obj.getString("thana_address").toString();
                                            obj = respObj.optJSONObject("sos_number");
                                            String sos_no_one = obj.getString("sos_no_one").toString();
                                            String sos_no_two = obj.getString("sos_no_two").toString();
                                            String sos_no_three = obj.getString("sos_no_three").toString();
                                            session.setOtp_status(otp_status);
                                            session.setRole_id(String.valueOf(role_id));
                                            // Rewrites the stored user details first, so the
                                            // SetData call below refills the form from the
                                            // server's data.
                                            session.setUserDetail(thana_phone, thana_email, thana_address, type,image_path, colony_id, profile_img_path, user_context_id, thana_name, name, last_name, gender, mobile, email, date_birth, address, aadhaar, total_family_members, child, adults, senior_citizen, adhar_status, otp, city_id, city_name, area_name, thana_id, colony_id, colony_name, login_access_token, otp_status);
                                            Toast.makeText(Profile_Update_activity.this, success_Message, Toast.LENGTH_LONG).show();
                                            hideProgressDialog();
                                            SetData();

                                        } else {
                                            Toast.makeText(Profile_Update_activity.this, success_Message, Toast.LENGTH_LONG).show();
                                            hideProgressDialog();
                                        }
                                        break;
                                    case "error": {
                                        String error_Message = respObj.optString("message").toString();
                                        Toast.makeText(Profile_Update_activity.this, error_Message, Toast.LENGTH_LONG).show();
                                        hideProgressDialog();
                                    }
                                    break;
                                    default:
                                        Toast.makeText(Profile_Update_activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                                        hideProgressDialog();
                                        break;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Profile_Update_activity.this, "No Data Found.", Toast.LENGTH_LONG).show();
                            hideProgressDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or an HTTP error status, shows the
                        // fixed connection-failure message rather than the error's details.
                        Toast.makeText(Profile_Update_activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
                        hideProgressDialog();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // the POST parameters:
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", Et_first_name.getText().toString());
                params.put("last_name", Et_Last_name.getText().toString());
                params.put("date_birth", Et_Dob.getText().toString().trim());
                params.put("gender", GenderType);
                params.put("address", Et_Address.getText().toString().trim());
                params.put("total_family_members", Et_total_family_members.getText().toString().trim());
                params.put("child", Et_child.getText().toString().trim());
                params.put("adults", Et_adults.getText().toString().trim());
                params.put("senior_citizen", Et_senior_citizen.getText().toString().trim());
                params.put("colony_name", Et_Colony_name.getText().toString().trim());
                params.put("login_access_token", session.getuserinfo().get("access_token"));
                params.put("static_profile", "profile_event");
                return params;
            }
        };
        // Starts with a 60000 ms timeout and allows one retry with multiplier 1, so the retry's
        // timeout grows by 60000 × 1 to 120000 ms; a silent server can keep the dialog up for
        // about three minutes.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1));
        // Adding request to request queue
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(postRequest);
    }
    /**
     * Uploads the picture as multipart to the same endpoint, with the token as a text part.
     * profileBitmap must already hold the image, which onActivityResult sets before loadProfile
     * calls this.
     */
    private void uploadImage() {
        showProgressDialog();
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://backend.example/chanakyaweb/public/api-update-profile",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        Log.d("Profile Update", new String(response.data));
                        // Clears the cache of the queue that sent this request, which the rQueue
                        // field was set to before the request was added.
                        rQueue.getCache().clear();
                        try {
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            jsonObject.toString().replace("\\\\", "");

                            // getString throws when "status" is absent, which goes to the catch.
                            // On success the server message is shown at once, before the status
                            // code is checked.
                            if (jsonObject.getString("status").equals("success")) {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                hideProgressDialog();
                                String success_Message = jsonObject.getString("message");
                                // getString turns a numeric 200 into "200", so the check matches
                                // whether the server sends the code as a number or as a string.
                                // Any other code leaves only the toast already shown.
                                String status_text = jsonObject.getString("status_code");
                                int role_id = jsonObject.optInt("role_id");
                                if (status_text.equals("200")) {
                                    JSONObject obj;
                                    obj = jsonObject.optJSONObject("data");
                                    String name = obj.optString("name").toString();
                                    String last_name = obj.optString("last_name").toString();
                                    String gender = obj.optString("gender").toString();
                                    String mobile = obj.optString("mobile").toString();
                                    String email = obj.optString("email").toString();
                                    String date_birth = obj.optString("date_birth").toString();
                                    String address = obj.optString("address").toString();
                                    String aadhaar = obj.optString("aadhaar").toString();
                                    String total_family_members = obj.optString("total_family_members").toString();
                                    String child = obj.optString("child").toString();
                                    String adults = obj.optString("adults").toString();
                                    String senior_citizen = obj.optString("senior_citizen").toString();
                                    String adhar_status = obj.optString("adhar_status").toString();
                                    String otp = obj.optString("otp").toString();
                                    String city_id = obj.optString("city_id").toString();
                                    String city_name = obj.optString("city_name").toString();
                                    String area_name = obj.optString("area_name").toString();
                                    String thana_id = obj.optString("thana_id").toString();
                                    String colony_id = obj.optString("colony_id").toString();
                                    String colony_name = obj.optString("colony_name").toString();
                                    String login_access_token = obj.optString("login_access_token").toString();
                                    String otp_status = obj.optString("otp_status").toString();
                                    String image_path = obj.optString("image_path").toString();
                                    String profile_img_path = obj.getString("profile_img").toString();
                                    String user_context_id = obj.getString("user_context_id").toString();
                                    String thana_name = obj.getString("thana_name").toString();
                                    String type = obj.getString("type").toString();
                                    String thana_phone = obj.getString("thana_phone").toString();
                                    String thana_email = obj.getString("thana_email").toString();
                                    String thana_address = obj.getString("thana_address").toString();
                                    // The emergency numbers are read from a separate top-level
                                    // "sos_number" object; a missing key in it throws
                                    // JSONException and the session is not rewritten.
                                    obj = jsonObject.optJSONObject("sos_number");
                                    String sos_no_one = obj.getString("sos_no_one").toString();
                                    String sos_no_two = obj.getString("sos_no_two").toString();
                                    String sos_no_three = obj.getString("sos_no_three").toString();
                                    session.setOtp_status(otp_status);
                                    session.setRole_id(String.valueOf(role_id));
                                    session.setUserDetail(thana_phone, thana_email, thana_address, type,image_path, colony_id, profile_img_path, user_context_id, thana_name, name, last_name, gender, mobile, email, date_birth, address, aadhaar, total_family_members, child, adults, senior_citizen, adhar_status, otp, city_id, city_name, area_name, thana_id, colony_id, colony_name, login_access_token, otp_status);

                                    Toast.makeText(Profile_Update_activity.this, success_Message, Toast.LENGTH_LONG).show();
                                    hideProgressDialog();
                                    SetData();
                                }
                            } else {
                                // For any status other than "success", optString shows the
                                // server's message, or an empty toast if there is none.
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
            protected Map<String, String> getParams() {
                // The access token is the only text part; the form fields are not sent with the
                // picture, so only the image changes through this request.
                Map<String, String> params = new HashMap<>();
                params.put("login_access_token", session.getuserinfo().get("access_token"));

                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The file part is named profile_img, and its file name comes from the current
                // time in milliseconds; at time 1700000000000 it becomes "1700000000000.png", so
                // each upload gets a different name.
                long imagename = System.currentTimeMillis();
              params.put("profile_img", new DataPart(imagename + ".png", getFileDataFromDrawable(profileBitmap)));
                return params;
            }
        };
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1));
        // The new queue is kept in rQueue before the request is added, so the response handler can
        // reach it. The finished listener then stops it once the upload completes.
        rQueue = Volley.newRequestQueue(Profile_Update_activity.this);
        RequestQueue queue = rQueue;
        queue.addRequestFinishedListener(request -> queue.stop());
        rQueue.add(multipartRequest);
    }
    /**
     * Static, so it outlives any single instance of the screen; onActivityResult writes it, and
     * the multipart body reads it when Volley builds that body.
     */
    static Bitmap profileBitmap;
    static File file1;



}
