/*
 * Lists `EventSeminar` items in a RecyclerView, showing each title and the seminar start time with
 * the pattern dd-MM-yyyy. Taps on the info icon, the attend button and the booked-slots button go
 * to the `SeminarItemClickListener` with the row's current adapter position. The attend and
 * booked-slots buttons share `onAttendClick` and are told apart by a second argument of 0 or 1.
 * Those two buttons are shown only when `selectedEventType` is 1 or 2.
 */
package mobi.alsanex.sul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.SeminarItemClickListener;
import mobi.alsanex.sul.model.event.EventSeminar;
import mobi.alsanex.sul.utils.DateTimeUtils;

public class SeminarAdapter extends RecyclerView.Adapter<SeminarAdapter.ViewHolder> {
    private SeminarItemClickListener seminarItemClickListener;
    private List<EventSeminar> eventSeminarList;
    private int selectedEventType;

    public SeminarAdapter(List<EventSeminar> eventSeminarList, int selectedEventType, SeminarItemClickListener seminarItemClickListener) {
        this.eventSeminarList = eventSeminarList;
        this.selectedEventType = selectedEventType;
        this.seminarItemClickListener=seminarItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_seminar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EventSeminar eventSeminar = eventSeminarList.get(position);

        // The listeners read `getAdapterPosition` at tap time rather than using the bound
        // position, so the reported index stays right after items shift without a rebind.
        holder. ivSemiInfo.setOnClickListener(v -> seminarItemClickListener.onInfoClick(holder.getAdapterPosition()));
        holder.tvAttend.setOnClickListener(v -> seminarItemClickListener.onAttendClick(holder.getAdapterPosition(), 0));
        holder.tvBookedSlots.setOnClickListener(v -> seminarItemClickListener.onAttendClick(holder.getAdapterPosition(), 1));
        // Both visibility states are set explicitly so a recycled holder does not keep buttons
        // from a previous bind. Any event type other than 1 or 2 hides them.
        if (selectedEventType == 2 || selectedEventType == 1) {
            holder.tvAttend.setVisibility(View.VISIBLE);
            holder.tvBookedSlots.setVisibility(View.VISIBLE);
        } else {
            holder.tvAttend.setVisibility(View.GONE);
            holder.tvBookedSlots.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(eventSeminar.getTitle());
        // The start time goes through DateTimeUtils with a day-month-year pattern and is prefixed
        // with a fixed label.
        holder.tvEventDateTime.setText("Date Time : " + new DateTimeUtils().getDateInFormat(eventSeminar.getSeminarStartTime(), "dd-MM-yyyy"));

    }


    @Override
    public int getItemCount() {
        return eventSeminarList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAttend;
        private ImageView ivSemiInfo;
        private TextView tvTitle;
        private TextView tvEventDateTime;
         private TextView tvBookedSlots;

        public ViewHolder(View view) {
            super(view);
            tvAttend = view.findViewById(R.id.tvAttend);
            ivSemiInfo = view.findViewById(R.id.ivSemiInfo);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvEventDateTime = view.findViewById(R.id.tvEventDateTime);

            tvBookedSlots = view.findViewById(R.id.tvBookedSlots);
        }
    }
}
