/*
 * Checks that mobile and password are filled in, then POSTs them to Constant.Login_url through
 * Volley while a progress dialog covers the screen. A reply with status success and status_code
 * 200 is unpacked into the SessionManager: OTP status, role, the full user detail and three SOS
 * numbers. The profile screen then replaces this one. Any other reply only shows the server's
 * message, and network errors show a fixed connection message.
 */
package app.co.chanakyaapp.Activity;

import Util.Constant;
import Util.SessionManager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with mobile and password, keeps the user's profile and access token in the session the
 * way Profile_Update_activity keeps its reply, and opens Profile_Activity.
 */
public class Login_Activity extends AppCompatActivity implements View.OnClickListener {

    EditText Et_Mobile, Et_Password;
    Button Bt_login;
    SessionManager session;
    /**
     * Shown when the request starts and dismissed first thing in both the success and the error
     * callback. Tapping outside it cannot close it.
     */
    private ProgressDialog progress_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        session = new SessionManager(getApplicationContext());
        progress_dialog = new ProgressDialog(this);
        progress_dialog.setMessage(getResources().getString(R.string.Please_wait));
        progress_dialog.setCanceledOnTouchOutside(false);
        Find_element();
    }

    private void Find_element() {
        Et_Mobile = (EditText) findViewById(R.id.Et_Mobile);
        Et_Password = (EditText) findViewById(R.id.Et_Password);
        Bt_login = (Button) findViewById(R.id.Bt_login);
        Bt_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Bt_login:
                // The mobile number is trimmed before the empty check and again when sent. The
                // password is checked and sent exactly as typed, so spaces count.
                if (Et_Mobile.getText().toString().trim().length() == 0) {
                    Et_Mobile.setError("Mobile number not entered");
                    Et_Mobile.requestFocus();
                } else if (Et_Password.getText().toString().length() == 0) {
                    Et_Password.setError("Password not entered");
                    Et_Password.requestFocus();
                } else {
                    Login_API();
                }
                break;
        }
    }

    private void Login_API() {
        progress_dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.Login_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Login Detail", response);
                        progress_dialog.dismiss();
                        try {
                            JSONObject respObj = new JSONObject(response);
                            String message = respObj.optString("message");
                            // Both the status text and the numeric code must match. If either is
                            // missing or different, the else branch runs and the user stays here
                            // with the server's message.
                            if (respObj.optString("status").equals("success") && respObj.optInt("status_code") == 200) {
                                // data and sos_number are required. If either object, or any field
                                // read with getString, is absent, a JSONException skips the rest
                                // and is only printed, so the user stays on this screen with no
                                // message.
                                JSONObject obj = respObj.getJSONObject("data");
                                JSONObject sos = respObj.getJSONObject("sos_number");
                                session.setOtp_status(obj.optString("otp_status"));
                                // role_id sits at the top level of the reply, not inside data.
                                // When it is absent, optInt yields 0 and the string 0 is stored.
                                session.setRole_id(String.valueOf(respObj.optInt("role_id")));
                                // The values are positional, so their order must match
                                // setUserDetail's parameter list. Fields read with optString
                                // become empty strings when absent.
                                session.setUserDetail(obj.getString("thana_phone"), obj.getString("thana_email"),
                                        obj.getString("thana_address"), obj.getString("type"), obj.optString("image_path"),
                                        obj.optString("colony_id"), obj.getString("profile_img"), obj.getString("user_context_id"),
                                        obj.getString("thana_name"), obj.optString("name"), obj.optString("last_name"),
                                        obj.optString("gender"), obj.optString("mobile"), obj.optString("email"),
                                        obj.optString("date_birth"), obj.optString("address"), obj.optString("aadhaar"),
                                        obj.optString("total_family_members"), obj.optString("child"), obj.optString("adults"),
                                        obj.optString("senior_citizen"), obj.optString("adhar_status"), obj.optString("otp"),
                                        obj.optString("city_id"), obj.optString("city_name"), obj.optString("area_name"),
                                        obj.optString("thana_id"), obj.optString("colony_id"), obj.optString("colony_name"),
                                        obj.optString("login_access_token"), obj.optString("otp_status"));
                                session.setSosNumber(sos.getString("sos_no_one"), sos.getString("sos_no_two"),
                                        sos.getString("sos_no_three"));
                                Toast.makeText(Login_Activity.this, message, Toast.LENGTH_LONG).show();
                                startActivity(new Intent(Login_Activity.this, Profile_Activity.class));
                                // Finishing removes the login screen, so back from the profile
                                // does not return here.
                                finish();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                Toast.makeText(Login_Activity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure, including a timeout or an HTTP error status, gets
                        // the same connection message.
                        progress_dialog.dismiss();
                        Toast.makeText(Login_Activity.this, Constant.MSG_INTERNET_CONNECTION_FAILURE, Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley calls this while building the form-encoded body, so the fields are read at
            // send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", Et_Mobile.getText().toString().trim());
                params.put("password", Et_Password.getText().toString());
                return params;
            }
        };
        // Sets a 60-second timeout and one retry. The backoff multiplier of 1.0 gives the retry
        // the same 60 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // Each login builds its own queue, and the finished listener stops it once this single
        // request completes, so its threads do not outlive the call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }
}
