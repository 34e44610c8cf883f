/*
 * Shows a dialog with the text passed as the "desc" argument and an OK button that dismisses it.
 * The text is set only when ConnectionDetector reports a connection; otherwise Internetconnection
 * is called and the layout's text stays. It toggles MainActivity's static mainmenu: hidden in
 * onCreate, visible again in onViewCreated and onStart. It also closes arcMenu's animation once
 * the view is built.
 */
package mobi.alsanex.sul.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.ybq.android.spinkit.SpinKitView;
import com.kaopiz.kprogresshud.KProgressHUD;

import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.MainActivity;
import mobi.alsanex.sul.session.Session;

public class Ce_Alert extends DialogFragment {

    /**
     * This field is static, so every instance's onCreate overwrites it with a new Session.
     */
    public static Session session;
    TextView descTxt;
    Button ok_Btn;
    ConnectionDetector con;
    Dialog dialog;
    KProgressHUD hud;
    String getAssessmentScore;
    SpinKitView spinKitView1, spinKitView2, spinKitView3, spinKitView4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu is hidden here only briefly: onViewCreated and onStart make it visible again
        // before the dialog appears.
        MainActivity.mainmenu.setVisibility(View.GONE);
        session = new Session(getContext());
        con = new ConnectionDetector(getContext());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ce_alert, container);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.mainmenu.setVisibility(View.VISIBLE);
        MainActivity.arcMenu.onAnimationClose();
        descTxt = (TextView) view.findViewById(R.id.descTxt);
        ok_Btn = (Button) view.findViewById(R.id.ok_button);
        spinKitView1 = view.findViewById(R.id.spin_kit1);
        ok_Btn.setOnClickListener(onOkClickListener());

        // A "desc" argument must be supplied, because getArguments() is read without a null check.
        String desc = getArguments().getString("desc");
        if (con.isConnectingToInternet()) {
            descTxt.setText(desc);
        } else {
            con.Internetconnection();
        }
    }

    private View.OnClickListener onOkClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }


    @Override
    public void onStart() {
        super.onStart();
        MainActivity.mainmenu.setVisibility(View.VISIBLE);
    }
}
