package mobi.alsanex.sul.Referral;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.FadingCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.BottomBar;
import mobi.alsanex.sul.ConnectionDetector;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.adapter.HistoryReferralListAdapter;
import mobi.alsanex.sul.module.ReferralHistoryResponse;
import mobi.alsanex.sul.session.Session;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bottom bar of the referral screens. Beyond BottomBar it answers the click on the referral
 * screen's history row: a dialog listing the friends who joined with the user's referral id
 * (ApiService.getReferralHistory).
 */
public class ReferralBottomBar extends BottomBar implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.history_layout) {
            ConnectionDetector connectionDetector = new ConnectionDetector(this);
            if (connectionDetector.isConnectingToInternet()) {
                showReferralHistory();
            } else {
                connectionDetector.Internetconnection();
            }
        }
    }

    private void showReferralHistory() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.activity_referal_history);
        final RecyclerView historyList = dialog.findViewById(R.id.historyList);
        final TextView tvNoData = dialog.findViewById(R.id.tvNoData);
        final SpinKitView spinKitView = dialog.findViewById(R.id.spin_kit);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        spinKitView.setIndeterminateDrawable(new FadingCircle());
        spinKitView.setVisibility(View.VISIBLE);
        dialog.show();

        Session session = new Session(this);
        Map<String, String> map = new HashMap<>();
        map.put("UID", session.getUid());
        map.put("OID", session.getOid());
        AnalyticsApplication.getInstance().getClient().getReferralHistory(map)
                .enqueue(new Callback<ArrayList<ReferralHistoryResponse>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ReferralHistoryResponse>> call, Response<ArrayList<ReferralHistoryResponse>> response) {
                        spinKitView.setVisibility(View.GONE);
                        ArrayList<ReferralHistoryResponse> list = response.body() == null ? new ArrayList<>() : response.body();
                        historyList.setAdapter(new HistoryReferralListAdapter(ReferralBottomBar.this, list));
                        tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ReferralHistoryResponse>> call, Throwable t) {
                        spinKitView.setVisibility(View.GONE);
                        dialog.dismiss();
                        Toast.makeText(ReferralBottomBar.this, "Connection Failure, try again!", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
