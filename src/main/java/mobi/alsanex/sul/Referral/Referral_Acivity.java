/*
 * Shows the signed-in user's referral id and lets them share it. Both share buttons go through
 * shareReferralCode. It builds a Branch short link, keeps only the part before its last slash,
 * appends the referral id, and sends that link with a formatted message and a stored copy of the
 * share image through an ACTION_SEND chooser. The Branch content object and link properties are
 * fields reused on every share. Another handler opens the Facebook app-invite dialog, and setupUI
 * wires a whole view tree so any touch dismisses alertDialog.
 */
package mobi.alsanex.sul.Referral;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;

public class Referral_Acivity extends ReferralBottomBar
{
    private Toolbar toolbar;

    LinearLayout historyLayout, pendingLayout, earnedLayout;
    Session session;
    TextView referTxt;
    /**
     * Kept as a field, so each share call changes and reuses the same link properties and content
     * object instead of starting fresh.
     */
    LinkProperties lp = new LinkProperties();
    private BranchUniversalObject buo = new BranchUniversalObject();
    Dialog alertDialog;
    /**
     * Passed as the first argument of the referral message format, ahead of the rebuilt link and
     * the plain referral id.
     */
    private String referalRewardPoint = "50";
    AlertDialog.Builder alertDialogBuilder;
    public static String referralCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal);

        // The session supplies the referral id used both for the label below and inside every
        // shared link.
        session = new Session(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        historyLayout = (LinearLayout) findViewById(R.id.history_layout);

        referTxt = (TextView)findViewById(R.id.referTxt);

        // The activity itself is the listener, so the click is handled by the onClick that this
        // class gets from ReferralBottomBar.
        historyLayout.setOnClickListener(this);

        referTxt.setText(session.getReferId());

    }

    /**
     * Share entry that pins the intent to a single app package; the View argument is ignored.
     */
    public void onClickWhatsApp(View whatsAppView)
    {
        shareReferralCode(1);
    }

    /**
     * appType 1 tags the link with a channel and pins the intent to one package. Any other value
     * gives the link only its feature and lets the chooser list every app that accepts an image
     * share. The work runs later in the short-link callback, and nothing is shown if link
     * generation reports an error.
     */
    private void shareReferralCode(final int appType)
    {
        // Decoded before the asynchronous call so the lambda can capture it; it is written to the
        // media store only once a link exists.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.whats_app_image);

        buo.setTitle("SkillMuni")
                .setContentDescription("\nLet me recommend you this application\n\n")
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        if(appType==1)
        {
            lp.setFeature("sharing")
                    .setChannel("whatsapp");
        }else
        {
            lp.setFeature("sharing");
        }


        buo.generateShortUrl(getApplicationContext(), lp, (url, error) ->
        {
            if (error == null)
            {
                String capStr = url.substring(0, url.lastIndexOf("/"));
                // Each share saves the icon as a new image in the shared media store and gets back
                // its content URI as a string, which the receiving app reads through EXTRA_STREAM.
                String pathUrl = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), icon, "", null);
                Uri imageUri = Uri.parse(pathUrl);

                String strShareMessage = String.format(getResources().getString(R.string.msg_referal_earn), referalRewardPoint, capStr+"/"+session.getReferId(), session.getReferId());

                try
                {
                    Intent whatsappIntent = new Intent(android.content.Intent.ACTION_SEND);
                    whatsappIntent.setType("image/jpeg");
                    if(appType==1)
                    {
                        whatsappIntent.setPackage("com.whatsapp");
                    }
                    whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, "SkillMuni Referral and Earn");
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT,strShareMessage);
                    // The intent goes through a chooser even when a package is pinned.
                    startActivity(Intent.createChooser(whatsappIntent, "Share Image"));

                } catch (ActivityNotFoundException ex) {
                    // Raised when no activity can take the intent; the same message is shown for
                    // the generic share.
                    Toast.makeText(Referral_Acivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
}

    /**
     * Sends no referral id; builds invite content from a fixed app link and shows it through the
     * library's invite dialog.
     */
    public void onClickFacebook(View view) {

        String link = String.valueOf(R.drawable.whats_app_image);
        AppInviteContent content = new AppInviteContent.Builder().setApplinkUrl("https://fb.me/APP_LINK_ID").setPreviewImageUrl(link).build();
        AppInviteDialog.show(Referral_Acivity.this, content);
    }

    public void onClickShare(View shareView)
    {
        shareReferralCode(0);
    }

    /**
     * Walks the view tree depth-first: every view, container or leaf, gets the touch listener,
     * then each child of a ViewGroup is visited the same way. An exception is printed and ends
     * only that call.
     */
    public void setupUI(View view) {
        try {
            // Touching any view dismisses the dialog.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    alertDialog.dismiss();
                    // Returning false leaves the event unconsumed, so the touched view still
                    // handles it after the dismissal.
                    return false;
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

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The transition override must follow finish directly to replace the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow takes the same exit path as the back key.
            case android.R.id.home:
                onBackPressed();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
