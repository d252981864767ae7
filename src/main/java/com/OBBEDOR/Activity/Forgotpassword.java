/*
 * Requests a password-reset OTP. ResetPassword checks the typed mobile number, and SendOTP posts
 * it to the server. On a true status the returned OTP and the number go into static fields, then
 * ChangePwdActivity opens and this screen finishes. Any other status shows the server's message as
 * a toast, and network errors are only logged.
 */
package com.OBBEDOR.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.OBBEDOR.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Forgotpassword extends AppCompatActivity {


    EditText edit_forgot;
    /**
     * Static, so otp and mobile outlive this activity after finish().
     */
    public static String otp;

    public static String mobile;

    /**
     * matches needs the whole input to fit: ten digits starting with 7, 8 or 9, so "9876543210"
     * passes and "+919876543210" fails.
     */
    public static final String MOBILE_REGEX = "[789][0-9]{9}";
    // The dialog of the OTP request, if one was sent; onDestroy closes it if it still runs.
    ProgressDialog loading;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        edit_forgot=(EditText)findViewById(R.id.edit_forgot);
    }

    /**
     * Empty input and malformed numbers get different toasts; only a matching number sends a
     * request. The View argument is unused.
     */
    public void ResetPassword(View view) {


        if(!edit_forgot.getText().toString().matches("")){

            if(edit_forgot.getText().toString().matches(MOBILE_REGEX)){


                SendOTP();
            }

            else {

                Toast.makeText(this, "Please Enter Valid Number", Toast.LENGTH_SHORT).show();
            }
        }

        else {
            Toast.makeText(this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen turned or closed while the request runs leaves no dialog window behind.
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void SendOTP() {

        // Not cancelable; only the listeners or onDestroy close it.
        loading = ProgressDialog.show(this,"","Please wait...",false,false);

        StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://www.plantserver.example/csptcl/otp_for_forgotpassword.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);

                    String status = obj.getString("status");
                    // Read before the status check, so a reply without message fails even when
                    // status is true, and nothing follows but the logged stack trace.
                    String message = obj.getString("message");


                    if(status.matches("true")){
                        otp=obj.getString("otp");
                        // Taken from the field when the reply arrives, not from the body that was
                        // sent.
                        mobile=edit_forgot.getText().toString();
                        startActivity(new Intent(Forgotpassword.this,ChangePwdActivity.class));
                        finish();

                    }
                    else {

                        Toast.makeText(Forgotpassword.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No toast here; the user sees the dialog close and the screen unchanged.
                loading.dismiss();
                Log.e("error","Is"+error);
            }



        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params=new HashMap<String, String>();
                // Read when Volley builds the body, after SendOTP has returned.
                params.put("mobile", edit_forgot.getText().toString());



                return params;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue requestQueue=Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);


    }
}
