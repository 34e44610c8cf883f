/*
 * Collects an entrepreneurship enquiry (name, email, phone, message and one or more products) and
 * posts it as JSON. On creation the fragment requests the product list and binds it to a
 * multi-select spinner. The spinner's listener turns the chosen labels into a comma-joined string
 * of product ids, which the later submission sends. Submit runs a chain of validations in which
 * the first failing check marks its field and stops; only when all pass is the POST sent. A
 * "Success" status opens a popup, and any touch on it dismisses it and swaps in
 * SocialEntrepreneurWeb.
 */
package mobi.alsanex.sul.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import io.apptik.widget.multiselectspinner.BaseMultiSelectSpinner;
import io.apptik.widget.multiselectspinner.MultiSelectSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.SocialProductModel;
import mobi.alsanex.sul.url.Url;
import mobi.alsanex.sul.volley.NetworkController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialEntrepreneurshipActivity extends Fragment {
    private Toolbar toolbar;
    Button submitBtn, okayButton;
    ConnectionDetector con;
    EditText name, email, phoneNo, messageEdit;
    NetworkController mNetworkController;
    /**
     * Refilled on every product response; both the adapter and the selection listener read from
     * this list.
     */
    ArrayList<SocialProductModel> smProduct = new ArrayList<>();
    MultiSelectSpinner product_multiselectspinner;
    /**
     * product_value holds the spinner's display text; product_getid holds comma-joined ids such as
     * "3,9" and stays null until the listener first fires.
     */
    String product_value, product_getid;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Kept as a field so the touch listener in setupUI can check and dismiss the dialog that is
     * showing.
     */
    Dialog alertDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_social_entrepreneurship, container, false);
        submitBtn = view.findViewById(R.id.sigup_button);
        okayButton = view.findViewById(R.id.sign_in_button);
        product_multiselectspinner = (MultiSelectSpinner) view.findViewById(R.id.product_multiselectSpinner);
        // The request runs asynchronously, and its callback uses the spinner found just above.
        getProduct();
        name = view.findViewById(R.id.nameEdt);
        email = view.findViewById(R.id.emailEdt);
        phoneNo = view.findViewById(R.id.mobEdt);
        messageEdit = view.findViewById(R.id.msgEdt);
        mNetworkController = NetworkController.getNetworkController(getContext());
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit only starts validation; updateEntreprenurDetails runs from inside it once
                // every check passes.
                MultiSelectValidationFunction();
            }
        });

        return view;
    }
    private void updateEntreprenurDetails() {
        String name_getValue = name.getText().toString();
        String email_getValue = email.getText().toString();
        String phone_getValue = phoneNo.getText().toString();
        String msg_getValue = messageEdit.getText().toString();
        Date currentTime = Calendar.getInstance().getTime(); // TO SET CURRENT DATE AND TIME
        // Field values go in as typed; all checks happen earlier in MultiSelectValidationFunction.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", name_getValue);
        params.put("email", email_getValue);
        params.put("phone", phone_getValue);
        params.put("message", msg_getValue);
        params.put("website", "examplecompany");
        // The Date object is placed into the map and converted along with the rest by new
        // JSONObject(params).
        params.put("updated_date_time", currentTime);
        // "map" carries the ids chosen in the spinner, for example "3,9".
        params.put("map", product_getid);
        // A POST with the map as its JSON body; the server reply must be a JSON object.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Url.updateEntreprenur,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Parsing json object response
                    // response will be a json object
                    String status = response.getString("status");
                    // Both "status" and "id_entrepreneurship" must be present; if either is
                    // missing, a JSONException is raised and the failure toast appears even when
                    // the status is Success.
                    String registrationId = response.getString("id_entrepreneurship");

                    // The comparison ignores case, so "SUCCESS" also opens the popup.
                    if (status.equalsIgnoreCase("Success")) {
                        showDialogs();
                    } else {
                        Toast.makeText(getContext(), "failed!" + "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(getContext(), "failed!" + "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show the same toast as a non-success status.
                Toast.makeText(getContext(), "failed!" + "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        try {
            // Queuing failures are only printed, with no toast, so the user gets no feedback in
            // that case.
            NetworkController.getRequestQueue(getContext()).add(jsonObjReq);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }

    }
    /**
     * GETs a JSON array in which each element must carry "id_product" and "product"; if any
     * element lacks them, parsing stops and the spinner is not bound.
     */
    private void getProduct() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Url.GetProductflag1,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Clearing first keeps a repeated response from duplicating entries.
                        smProduct.clear();
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                SocialProductModel productModel = new SocialProductModel(jsonObject.getString("id_product"), jsonObject.getString("product"));
                                smProduct.add(productModel);
                            }
                            // A detached fragment has no context; the list is still filled, but no
                            // adapter is built.
                            if (getContext() == null) {
                                return;
                            }
                            ArrayAdapter Adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_multiple_choice, smProduct);
                            product_multiselectspinner.setAdapter(Adapter);
                            Adapter.notifyDataSetChanged();
                            // The all-checked text "All Products" is the label the listener below
                            // treats as everything, and the all-unchecked text "Select Product" is
                            // the one validation checks for.
                            product_multiselectspinner.setListAdapter(Adapter).setListener(new BaseMultiSelectSpinner.MultiSpinnerListener() {
                                @Override
                                public void onItemsSelected(boolean[] selected) {
                                    // The spinner joins checked labels with ", ", so "Soap, Tea"
                                    // splits into "Soap" and "Tea".
                                    product_value = product_multiselectspinner.getSelectedItem().toString();
                                    String[] dataStringArray = product_value.split(", ");
                                    List<SocialProductModel> getproductLists = new ArrayList<>();
                                    List<String> getproduct = new ArrayList<>();
                                    // Each product is compared against each label without regard
                                    // to case; with products (3,Soap), (8,Honey), (9,Tea), the
                                    // labels "Soap, Tea" give ids 3 and 9, while "All Products"
                                    // matches all three.
                                    for (int i = 0; i < smProduct.size(); i++) {
                                        SocialProductModel productModel = smProduct.get(i);
                                        for (int j = 0; j < dataStringArray.length; j++) {
                                            String product = dataStringArray[j];
                                            // With every product ticked the spinner shows "All Products".
                                            if (productModel.getProduct().equalsIgnoreCase(product) || product.equals("All Products")) {
                                                getproductLists.add(productModel);
                                                getproduct.add(String.valueOf(productModel.getId_product()));
                                            }
                                        }
                                    }
                                    // The ids are joined with plain commas, for example "3,9", to
                                    // form the "map" value.
                                    product_getid = TextUtils.join(",", getproduct);

                                }
                            }).setAllCheckedText("All Products")
                                    .setSpinnerItemLayout(R.layout.custom_spinner_items)
                                    .setAllUncheckedText("Select Product");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        try {
            NetworkController.getRequestQueue(getContext()).add(jsonArrayRequest);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }
    }
    private void MultiSelectValidationFunction() {
        if (name.getText().toString().length() >20) {
            name.setError("Please Enter Only 20 characters !!");
        }
        else if (name.getText().toString().trim().equals("")) {
            name.setError("Please enter valid name");
        }
        else if (!Pattern.matches("^[\\p{L} .'-]+$", name.getText())) {
            name.setError("Please enter Valid name");
        }
        else if (!(email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && email.length() > 0)) {
            email.setError("Invalid email,Please enter valid Email");
        }
        else if (phoneNo.getText().toString().length() < 10) {
            phoneNo.setError("Please enter a 10 digit valid phone number");
        }
        else if (phoneNo.getText().toString().length() >10) {
            phoneNo.setError("Please enter a 10 digit valid phone number");
        }
        else if (phoneNo.getText().toString().trim().equals("")) {
            phoneNo.setError("Please enter a 10 digit phone number");
        }
        else if (product_multiselectspinner.getSelectedItem().toString().trim() == "Select Product") {
            // Marks the spinner's displayed row with an error icon, red text and a prompt in place
            // of its label.
            TextView errorText = (TextView) product_multiselectspinner.getSelectedView();
            errorText.setError("");
            errorText.setTextColor(Color.RED);
            errorText.setText("Please select product");
        }
        else if (messageEdit.getText().toString().length() > 500) {
            messageEdit.setError("Please Enter Only 500 characters !!");
        }else {
            updateEntreprenurDetails();
        }
    }
    /**
     * The dialog that is shown is the plain Dialog with the CustomDialog style and card_popup
     * content, and setupUI wires its whole window so that any touch closes it.
     */
    private void showDialogs() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.card_popup, null);
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(view);
        alertDialog = alertDialogBuilder.create();
        alertDialog = new Dialog(getContext(), R.style.CustomDialog);
        alertDialog.setContentView(view);
        alertDialog.show();
        View myView = alertDialog.getWindow().getDecorView();
        setupUI(myView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
    /**
     * Recurses through every descendant and gives each one the same touch listener, so touching
     * anywhere in the dialog leads to the same result.
     */
    public void setupUI(View view) {
        try {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Once the dialog is dismissed, the remaining events of the gesture are simply
                    // consumed, so the next fragment loads only once.
                    if (!alertDialog.isShowing()) {
                        return true;
                    }
                    alertDialog.dismiss();
                    // A fresh SocialEntrepreneurWeb replaces this form after the popup closes.
                    Fragment myfragment = new SocialEntrepreneurWeb();
                    loadFragment(myfragment);
                    return true;
                }
            });
            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    setupUI(innerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void loadFragment(Fragment fragment) {
        // load fragment
        if (fragment != null) {
            // Needs the fragment attached to its activity, because getActivity supplies the
            // fragment manager.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right);
            transaction.replace(R.id.framcontent, fragment);
            // SocialEntrepreneurWeb is not added to the back stack, so Back does not undo this
            // replacement; other fragments are.
            if (!(fragment instanceof SocialEntrepreneurWeb)) {
                transaction.addToBackStack(null);
            }
            transaction.commit();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The home (up) item triggers the activity's back handling and then finishes the whole
        // activity.
        switch (item.getItemId()){
            case android.R.id.home:
                getActivity().onBackPressed();
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
