/*
 * Collects a start-business banner interest request. On creation the product list is fetched into
 * a multi-select spinner, whose listener keeps product_getid as the comma-joined ids of the ticked
 * products. Tapping register runs validate, which marks only the first failing field. When every
 * check passes, registerInterest posts the form with the session's UID and OID and the banner
 * name. Own_Business_Fragment.ourBanner is read both when the screen opens and when sending, so it
 * must be set before this activity starts.
 */
package mobi.alsanex.sul.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import io.apptik.widget.multiselectspinner.BaseMultiSelectSpinner;
import io.apptik.widget.multiselectspinner.MultiSelectSpinner;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.SocialProductModel;
import mobi.alsanex.sul.session.Session;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers interest in a start-business hub banner (Own_Business_Fragment.ourBanner, set by the
 * tapped banner, names the screen): the user's contact details and the products of interest (the
 * entrepreneurship products of web_flag 2, Url.GetProductList), sent to
 * Url.updateRegisterInterest. The checks are the social-entrepreneurship form's.
 */
public class BannerRegisterInterestActivity extends AppCompatActivity {
    EditText name, email, phoneNo, messageEdit;
    MultiSelectSpinner product_multiselectspinner;
    Button registerBtn;
    SpinKitView spinKitView;
    Session session;
    /**
     * Rows keep the order of the server array, so index i of the spinner's selection array is
     * smProduct.get(i).
     */
    ArrayList<SocialProductModel> smProduct = new ArrayList<>();
    /**
     * Stays empty until a product is ticked. Ticking the products with ids "3" and "7" gives
     * "3,7". An empty value blocks submission in validate.
     */
    String product_getid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_interest);
        setTitle(Own_Business_Fragment.ourBanner.getBanner_name());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session = new Session(this);
        name = findViewById(R.id.fNameEdt);
        email = findViewById(R.id.emailEdt);
        phoneNo = findViewById(R.id.mobEdt);
        messageEdit = findViewById(R.id.msgEdt);
        product_multiselectspinner = findViewById(R.id.product_multiselectSpinner);
        registerBtn = findViewById(R.id.registerBtn);
        spinKitView = findViewById(R.id.spin_kit_register);
        spinKitView.setIndeterminateDrawable(new FadingCircle());
        // The request is asynchronous, so the spinner has no adapter until the reply arrives.
        getProduct();
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    private void getProduct() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Url.GetProductList,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing first keeps a repeated load from duplicating rows.
                        smProduct.clear();
                        // The try wraps the whole loop, so a malformed entry stops parsing. The
                        // products read so far are kept and still get an adapter.
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                smProduct.add(new SocialProductModel(jsonObject.getString("id_product"), jsonObject.getString("product")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ArrayAdapter<SocialProductModel> adapter = new ArrayAdapter<>(BannerRegisterInterestActivity.this, android.R.layout.simple_list_item_multiple_choice, smProduct);
                        product_multiselectspinner.setListAdapter(adapter).setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                            @Override
                            public void onItemsSelected(boolean[] selected) {
                                List<String> ids = new ArrayList<>();
                                // The ids are rebuilt from the full selection each time, so
                                // unticking removes an id. With nothing ticked the join gives "".
                                for (int i = 0; i < selected.length; i++) {
                                    if (selected[i]) {
                                        ids.add(smProduct.get(i).getId_product());
                                    }
                                }
                                product_getid = TextUtils.join(",", ids);
                            }
                        }).setAllCheckedText("All Products")
                                .setSpinnerItemLayout(R.layout.custom_spinner_items)
                                .setAllUncheckedText("Select Product");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner stays without products, so product_getid stays empty and
                // validate refuses to submit.
                Toast.makeText(BannerRegisterInterestActivity.this, "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkController.getRequestQueue(this).add(jsonArrayRequest);
    }

    private void validate() {
        // Length is counted before trimming, so surrounding spaces count toward the 20. The next
        // check rejects a blank name.
        if (name.getText().toString().length() > 20) {
            name.setError("Please Enter Only 20 characters !!");
        } else if (name.getText().toString().trim().equals("")) {
            name.setError("Please enter valid name");
        } else if (!Pattern.matches("^[\\p{L} .'-]+$", name.getText())) {
            name.setError("Please enter Valid name");
        } else if (!email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            email.setError("Invalid email,Please enter valid Email");
        } else if (phoneNo.getText().toString().length() != 10) {
            phoneNo.setError("Please enter a 10 digit valid phone number");
        } else if (product_getid.isEmpty()) {
            Toast.makeText(this, "Please select product", Toast.LENGTH_SHORT).show();
        } else if (messageEdit.getText().toString().length() > 500) {
            messageEdit.setError("Please Enter Only 500 characters !!");
        } else {
            registerInterest();
        }
    }

    private void registerInterest() {
        // The map is turned into the JSON request body by new JSONObject(params).
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UID", session.getUid());
        params.put("OID", session.getOid());
        params.put("banner_name", Own_Business_Fragment.ourBanner.getBanner_name());
        params.put("name", name.getText().toString());
        params.put("email", email.getText().toString());
        params.put("phone", phoneNo.getText().toString());
        params.put("message", messageEdit.getText().toString());
        // The key "map" carries the comma-joined product ids.
        params.put("map", product_getid);
        spinKitView.setVisibility(View.VISIBLE);
        // Disabling the button stops duplicate submissions while the request runs. Both the
        // response and the error paths re-enable it.
        registerBtn.setEnabled(false);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Url.updateRegisterInterest,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                spinKitView.setVisibility(View.GONE);
                registerBtn.setEnabled(true);
                // optString returns "" when "status" is missing, so a missing status counts as
                // failure. The comparison ignores case.
                if (response.optString("status").equalsIgnoreCase("Success")) {
                    Toast.makeText(BannerRegisterInterestActivity.this, "Thank you! We will get in touch with you soon.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The server's message is appended straight after "failed!" with no separator.
                    // Without a message only "failed!" shows.
                    Toast.makeText(BannerRegisterInterestActivity.this, "failed!" + response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spinKitView.setVisibility(View.GONE);
                registerBtn.setEnabled(true);
                Toast.makeText(BannerRegisterInterestActivity.this, "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
            }
        });
        NetworkController.getRequestQueue(this).add(jsonObjReq);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
