/*
 * Checks the writer's name, the plant and the suggestion text in that order, then posts all three
 * through FormPost. The server's message is shown as a toast whatever it says, and the success
 * callback runs only when the answer's status is "true". A refused or failed post leaves the
 * screen open with what was typed still in place.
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
 * Writes a new suggestion. Once the server takes it, the list is marked for a reload and this
 * screen closes.
 */
public class AddSuggestionActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; SubmitSuggestion reads them, so it works only once the layout is set.
     */
    EditText edit_user, edit_plant, edit_remark;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_suggestion);
        edit_user = (EditText) findViewById(R.id.edit_user);
        edit_plant = (EditText) findViewById(R.id.edit_plant);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
    }

    /**
     * Stops at the first empty field, so one toast shows at a time: with both name and plant
     * empty, only "Please Enter Your Name" appears. matches("") is true only for empty text, so a
     * field of spaces passes.
     */
    public void SubmitSuggestion(View view) {
        if (edit_user.getText().toString().matches("")) {
            Toast.makeText(this, "Please Enter Your Name", Toast.LENGTH_SHORT).show();
        } else if (edit_plant.getText().toString().matches("")) {
            Toast.makeText(this, "Please Enter Plant", Toast.LENGTH_SHORT).show();
        } else if (edit_remark.getText().toString().matches("")) {
            Toast.makeText(this, "Please Enter Suggestion", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("user", edit_user.getText().toString());
            // The plant goes out under "name", which SuggestionModel also keeps as the
            // suggestion's plant.
            params.put("name", edit_plant.getText().toString());
            params.put("remark", edit_remark.getText().toString());
            FormPost.send(this, "http://www.suggestions.example/csptcl/add_suggestion.php", params, () -> {
                ViewSuggestion.IsSuggestionUpdatable = true;
                finish();
            });
        }
    }
}
