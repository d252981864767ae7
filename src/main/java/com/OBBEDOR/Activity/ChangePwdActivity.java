/*
 * Checks the typed OTP against the one Forgotpassword kept, then checks that the new password is
 * not empty and that both entries agree. Only then does it post the number and the password
 * through FormPost. The screen closes only when the answer's status is "true"; otherwise it stays
 * open with the server's message shown.
 */
package com.OBBEDOR.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.OBBEDOR.R;

import java.util.HashMap;

/**
 * Second step of the password reset: the OTP that Forgotpassword received, and the new password
 * typed twice, which is sent for Forgotpassword.mobile.
 */
public class ChangePwdActivity extends AppCompatActivity {

    EditText edit_otp, edit_password, edit_confirm;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        edit_otp = (EditText) findViewById(R.id.edit_otp);
        edit_password = (EditText) findViewById(R.id.edit_password);
        edit_confirm = (EditText) findViewById(R.id.edit_confirm);
    }

    public void ChangePassword(View view) {
        String password = edit_password.getText().toString();
        // An exact text match: "1234 " differs from "1234". If Forgotpassword.otp is null, equals
        // gives false, so every entry is refused.
        if (!edit_otp.getText().toString().equals(Forgotpassword.otp)) {
            Toast.makeText(this, "Please Enter Valid OTP", Toast.LENGTH_SHORT).show();
        } else if (password.matches("")) {
            Toast.makeText(this, "Please Enter New Password", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(edit_confirm.getText().toString())) {
            Toast.makeText(this, "Passwords Do Not Match", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", Forgotpassword.mobile);
            params.put("password", password);
            // finish is the success callback, so a refused answer keeps the typed values for
            // another try.
            FormPost.send(this, "http://www.plantserver.example/csptcl/change_password.php", params, this::finish);
        }
    }
}
