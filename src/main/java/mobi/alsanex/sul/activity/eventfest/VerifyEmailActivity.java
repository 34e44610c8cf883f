/*
 * Completes an event registration by checking a one-time code the user types, and offers buttons
 * to resend the code or cancel. The event model and registration model arrive as intent extras.
 * The event supplies the logo and the event id, and the registration supplies the email and user
 * name used for a resend. Submit checks the entered length and then posts the code. A "SUCCESS"
 * status opens a confirm dialog whose callback sets RESULT_OK and finishes, while "FAILED" turns
 * the pin red and shows a popup. A task delayed by two seconds then clears the entry and dismisses
 * that popup, which is also dismissed before every button action and in onDestroy.
 */
package mobi.alsanex.sul.activity.eventfest;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chaos.view.PinView;
import com.github.ybq.android.spinkit.SpinKitView;

import mobi.alsanex.sul.BaseActivity;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.model.event.EventCommonResponseModel;
import mobi.alsanex.sul.model.event.EventsModel;
import mobi.alsanex.sul.model.event.ResendOTPModel;
import mobi.alsanex.sul.model.event.UserRegisterEventModel;
import mobi.alsanex.sul.model.event.VerifyOptModel;
import mobi.alsanex.sul.network.ApiClient;
import mobi.alsanex.sul.network.ApiInterface;
import mobi.alsanex.sul.util.UtilService;
import mobi.alsanex.sul.utils.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyEmailActivity extends BaseActivity implements View.OnClickListener
{

    private PinView pvOTP;
    private TextView tvSubmit, tvResend, tvCancel;
    /**
     * These default instances are used when the matching extras are absent, since they are
     * replaced only inside hasExtra checks.
     */
    private EventsModel mEventsModel = new EventsModel();
    private ImageView ivEventLogo;
    private ApiInterface apiInterface;
    /**
     * The request objects are reused: each call overwrites their fields before sending.
     */
    private VerifyOptModel verifyOptModel = new VerifyOptModel();
    private ResendOTPModel resendOTPModel = new ResendOTPModel();
    private UserRegisterEventModel userRegisterEventModel = new UserRegisterEventModel();
    private SpinKitView skvProgress;
    /**
     * Holds the most recent failure popup; hidePopupView dismisses it only when it exists and is
     * showing.
     */
    private PopupWindow popUp;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);
        // Extras come first because initControls loads the logo from mEventsModel.
        getBundleExtras();
        setupToolbar();
        initControls();
    }

    private void getBundleExtras()
    {
        if (getIntent().hasExtra("obj_event"))
        {
            mEventsModel = getIntent().getParcelableExtra("obj_event");
        }
        if (getIntent().hasExtra("obj_user_event_reg"))
        {
            userRegisterEventModel = getIntent().getParcelableExtra("obj_user_event_reg");
        }
    }

    private void initControls()
    {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        skvProgress = findViewById(R.id.skvProgress);
        pvOTP = findViewById(R.id.pvOTP);
        ivEventLogo = findViewById(R.id.ivEventLogo);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvResend = findViewById(R.id.tvResend);
        tvCancel = findViewById(R.id.tvCancel);
        tvSubmit.setOnClickListener(this);
        tvResend.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The placeholder shows while the logo loads and again if loading fails, and the image is
        // center-cropped.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder_event);
        requestOptions.error(R.drawable.placeholder_event);
        requestOptions.transform(new CenterCrop());
        Glide.with(this).load(mEventsModel.getEventLogo()).apply(requestOptions).into(ivEventLogo);
    }

    private void setupToolbar()
    {
        Toolbar mToolBar = findViewById(R.id.toolbar);
        initToolbar(mToolBar, "", true);
    }

    @Override
    public void onClick(View view)
    {
        if (view.equals(tvSubmit))
        {
            // Every button first dismisses any failure popup, and submit and resend also reset the
            // pin from red back to green.
            hidePopupView();
            pvOTP.setTextColor(getResources().getColor(R.color.color_text_green));
            String msg = checkValidation();
            // A non-empty message means validation failed, so no request is sent.
            if (!TextUtils.isEmpty(msg))
            {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            callVerifyOTPApi();
        }
        else if (view.equals(tvResend))
        {
            hidePopupView();
            pvOTP.setTextColor(getResources().getColor(R.color.color_text_green));
            callResendOTPApi();
        }
        else if (view.equals(tvCancel))
        {
            hidePopupView();
            finish();
        }
    }

    private void hidePopupView()
    {
        if (popUp != null && popUp.isShowing())
        {
            popUp.dismiss();
        }
    }

    private void callResendOTPApi()
    {
        if (new UtilService().isNetworkAvailable(this))
        {
            skvProgress.setVisibility(View.VISIBLE);
            // The resend request is filled from the registration extra, the stored user id and the
            // event id.
            resendOTPModel.setEmail(userRegisterEventModel.getEmail());
            resendOTPModel.setUserName(userRegisterEventModel.getUserName());
            resendOTPModel.setUID(Integer.parseInt(getUserId_2()));
            resendOTPModel.setIdEvent(mEventsModel.getIdEvent());
            apiInterface.postReSendOTPModel(resendOTPModel).enqueue(new Callback<EventCommonResponseModel>()
            {
                @Override
                public void onResponse(Call<EventCommonResponseModel> call, Response<EventCommonResponseModel> response)
                {
                    skvProgress.setVisibility(View.GONE);
                    // On a non-2xx resend response only the spinner is hidden; no message appears.
                    if (response.isSuccessful())
                    {
                        Toast.makeText(VerifyEmailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<EventCommonResponseModel> call, Throwable t)
                {
                    skvProgress.setVisibility(View.GONE);
                    Toast.makeText(VerifyEmailActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void callVerifyOTPApi()
    {
        if (new UtilService().isNetworkAvailable(this))
        {
            skvProgress.setVisibility(View.VISIBLE);
            // The code is sent trimmed of surrounding spaces.
            verifyOptModel.setOTP(pvOTP.getText().toString().trim());
            verifyOptModel.setIdEvent(mEventsModel.getIdEvent());
            verifyOptModel.setUID(Integer.parseInt(getUserId_2()));
            apiInterface.postVerifyOTPModel(verifyOptModel).enqueue(new Callback<EventCommonResponseModel>()
            {
                @Override
                public void onResponse(Call<EventCommonResponseModel> call, Response<EventCommonResponseModel> response)
                {
                    skvProgress.setVisibility(View.GONE);
                    if (response.isSuccessful())
                    {
                        // The status is matched without regard to case, giving three outcomes:
                        // success dialog, red pin with popup, or a toast with the server's
                        // message.
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS"))
                        {
                            pvOTP.setTextColor(getResources().getColor(R.color.color_text_green));
                            showSuccessOTPDialog(response.body().getMessage());
                        }
                        else if (response.body().getStatus().equalsIgnoreCase("FAILED"))
                        {
                            // Example: a wrong code returns "FAILED", so the pin turns red and the
                            // popup shows the server's message until clearOTP runs two seconds
                            // later.
                            showFailOTPMessage();
                            showPopupView(response.body().getMessage());
                        }
                        else
                        {
                            Toast.makeText(VerifyEmailActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    else
                    {
                        Toast.makeText(VerifyEmailActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<EventCommonResponseModel> call, Throwable t)
                {
                    skvProgress.setVisibility(View.GONE);
                    Toast.makeText(VerifyEmailActivity.this, getString(R.string.msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            Toast.makeText(this, getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an empty string when the input passes. Blank or all-space input gives the first
     * message. Input like "12" gives length 2, which is under 4, so it gives the second message.
     * The length check counts the untrimmed text.
     */
    private String checkValidation()
    {
        String msg = "";
        if (TextUtils.isEmpty(pvOTP.getText().toString().trim()))
        {
            msg = "Please enter the otp";
        }
        else if (pvOTP.getText().length() < 4)
        {
            msg = "Please enter the otp properly.";
        }
        return msg;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSuccessOTPDialog(String message)
    {

        // The lambda sets RESULT_OK and finishes; when it runs is up to showOTPConfirmDialog.
        CommonUtils.showOTPConfirmDialog(VerifyEmailActivity.this, message, () -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    private void showFailOTPMessage()
    {
        pvOTP.setTextColor(getResources().getColor(R.color.red));
    }

    private void showPopupView(String message)
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow hosts the view.
        View layout = inflater.inflate(R.layout.popup_otp, null);
        TextView txtMessage = layout.findViewById(R.id.tvMessage);
        txtMessage.setText(message);
        // Sized to its content and centered in the window that holds the pin view.
        popUp = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popUp.showAtLocation(pvOTP, Gravity.CENTER, 0, 0);
        // This Handler posts to the looper of the thread that builds it, here the UI thread, so
        // clearOTP runs there after 2000 ms.
        new Handler().postDelayed(this::clearOTP, 2000);
    }

    private void clearOTP()
    {
        // Empties the entry and restores green so the user can type a fresh code.
        pvOTP.setText("");
        pvOTP.setTextColor(getResources().getColor(R.color.color_text_green));
        hidePopupView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // Any showing popup is dismissed before the activity is destroyed, so its window does not
        // outlive the activity.
        hidePopupView();
        super.onDestroy();
    }
}
