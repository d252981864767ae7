package com.OBBEDOR.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.OBBEDOR.R;

/**
 * Shows the latest push alert, opened from its notification.
 */
public class ViewSOSActivity extends AppCompatActivity {
    // Set where the notification is built: its intent carries no extras
    public static String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sos);
        ((TextView) findViewById(R.id.sos_message)).setText(message);
    }
}
