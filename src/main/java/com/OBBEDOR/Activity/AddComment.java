package com.OBBEDOR.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.OBBEDOR.R;

import java.util.HashMap;

/**
 * Shows one suggestion, set in these statics by ViewSuggestion before it starts this screen, and
 * takes a comment on it. Once the server takes the comment, the list is marked for a reload and
 * this screen closes.
 */
public class AddComment extends AppCompatActivity {
    public static String s_name, s_plant, s_content, s_date, s_comments, suggestion_id;

    EditText edit_comment;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        ((TextView) findViewById(R.id.name)).setText(s_name);
        ((TextView) findViewById(R.id.plant)).setText(s_plant);
        ((TextView) findViewById(R.id.content)).setText(s_content);
        ((TextView) findViewById(R.id.time)).setText(s_date);
        ((TextView) findViewById(R.id.comments)).setText(s_comments + " comments");
        edit_comment = (EditText) findViewById(R.id.edit_comment);
    }

    public void PostComment(View view) {
        if (edit_comment.getText().toString().matches("")) {
            Toast.makeText(this, "Please Enter Comment", Toast.LENGTH_SHORT).show();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("suggestion_id", suggestion_id);
            params.put("comment", edit_comment.getText().toString());
            FormPost.send(this, "http://www.suggestions.example/csptcl/add_comment.php", params, () -> {
                ViewSuggestion.IsSuggestionUpdatable = true;
                finish();
            });
        }
    }
}
