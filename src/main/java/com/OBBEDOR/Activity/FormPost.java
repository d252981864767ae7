package com.OBBEDOR.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a form of the suggestion and password screens, as Forgotpassword posts its number: a
 * dialog while it runs, then the answer's message; onSuccess runs when its status is "true".
 */
class FormPost {

    static void send(final Activity activity, String url, final Map<String, String> params, final Runnable onSuccess) {
        final ProgressDialog loading = ProgressDialog.show(activity, "", "Please wait...", false, false);
        // a screen turned or closed while the post runs leaves no dialog window behind
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                loading.dismiss();
            }
        });
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    Toast.makeText(activity, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    if (obj.getString("status").matches("true")) {
                        onSuccess.run();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            loading.dismiss();
            Log.e("error", "Is" + error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(activity).add(stringRequest);
    }
}
