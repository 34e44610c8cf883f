/*
 * Shows a full-screen dialog with a banner image loaded from the "path" argument, plus a close
 * button and a know-more button. onCreate copies the "path" and "image_url" arguments onto the
 * host activity's Intent. Later the know-more listener retargets that same Intent to
 * BriefBannerWeb and starts it, so the extras reach the new screen. While the dialog is started,
 * onStart hides MainActivity's static mainmenu view.
 */
package mobi.alsanex.sul.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.fragment.BriefBannerWeb;

public class BriefDialogFragment extends DialogFragment {
    ImageView imageView, closeBtn;
    LinearLayout knowMoreBtn;
    Intent newIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras go onto the Intent the host activity returns from getIntent, and the
        // know-more listener later redirects that same Intent. The "path" and "image_url"
        // arguments must be present, because getArguments() is used without a null check.
        newIntent = getActivity().getIntent();
        Log.v("Image path ",getArguments().getString("path"));
        newIntent.putExtra("path", getArguments().getString("path"));
        newIntent.putExtra("image_url", getArguments().getString("image_url"));
        // setStyle has to run in onCreate, before the dialog is built. At this point getDialog()
        // may still return null, so the layout call is guarded.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.banner_dialog, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.image);
        closeBtn = view.findViewById(R.id.btn_close);
        knowMoreBtn = view.findViewById(R.id.knowMoreBtn);

        // NO_CACHE on both the network and memory policies makes Picasso fetch the banner again
        // every time the dialog is shown. The loader drawable is displayed until the image
        // arrives.
        Picasso.with(getActivity())
                .load(getArguments().getString("path"))
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .placeholder(R.drawable.gif_loader)
                .into(imageView);
        closeBtn.setOnClickListener(onCloseClickListener());
        knowMoreBtn.setOnClickListener(onKnowMoreClickListener());
    }

    private View.OnClickListener onCloseClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    private View.OnClickListener onKnowMoreClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClass changes only the target of the reused Intent, so the "path" and
                // "image_url" extras added in onCreate go along to BriefBannerWeb.
                newIntent.setClass(getActivity(), BriefBannerWeb.class);
                startActivity(newIntent);
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.mainmenu.setVisibility(View.GONE);
    }
}
