/*
 * Lists higher-education sessions with their start date, time and location. Each row offers
 * book-slot and view-more actions, and taps go to a HigherItemClickListener as the holder's
 * current adapter position. The event type given to the constructor decides once, for the whole
 * list, whether the two actions appear. The book button's label is chosen per row from the
 * session's registration flag. The session list is held by reference and read on every bind.
 */
package mobi.alsanex.sul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.HigherItemClickListener;
import mobi.alsanex.sul.model.event.EventHigherEducation;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.DateTimeUtils;

public class HigherEducationAdapter extends RecyclerView.Adapter<HigherEducationAdapter.ViewHolder> {

    private List<EventHigherEducation> eventHigherEducationList;
    /**
     * Fixed at construction and shared by every row. Only the values 1 and 2 make the action
     * buttons visible.
     */
    private int selectedEventType = 0;
    private HigherItemClickListener mHigherItemClickListener;

    public HigherEducationAdapter(List<EventHigherEducation> eventHigherEducationList, int selectedEventType, HigherItemClickListener mHigherItemClickListener) {
        this.eventHigherEducationList = eventHigherEducationList;
        this.selectedEventType = selectedEventType;
        this.mHigherItemClickListener = mHigherItemClickListener;
    }

    @NonNull
    @Override
    public HigherEducationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_higher_education, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HigherEducationAdapter.ViewHolder holder, int position) {
        // The listeners read getAdapterPosition at tap time rather than the bound position, so
        // they report where the row sits when it is tapped.
        holder.tvBookSlot.setOnClickListener(view -> {
            mHigherItemClickListener.onBookSlotClick(holder.getAdapterPosition());
        });
        holder.tvViewMore.setOnClickListener(view -> {
            mHigherItemClickListener.onViewMoreClick(holder.getAdapterPosition());
        });
        // The start time is formatted with the pattern "dd-MM-yyyy | hh:mm aa", a 12-hour clock
        // with an AM/PM marker. The result is then inserted into the lbl_date_location format
        // string.
        holder.tvEducationDateTime.setText(String.format(holder.itemView.getContext().getString(R.string.lbl_date_location), new DateTimeUtils().getDateInFormat(eventHigherEducationList.get(position).getHigherEducationStartTime(), "dd-MM-yyyy | hh:mm aa")));
        // The location goes through its own format string resource, so the label around it comes
        // from resources.
        holder.tvEducationLocation.setText(String.format(holder.itemView.getContext().getString(R.string.lbl_he_location), eventHigherEducationList.get(position).getLocation()));
        // Booking and details are only offered for event types 1 and 2
        if (selectedEventType == 2 || selectedEventType == 1) {
            holder.tvBookSlot.setVisibility(View.VISIBLE);
            holder.tvViewMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvBookSlot.setVisibility(View.GONE);
            holder.tvViewMore.setVisibility(View.GONE);
        }
        // Only an exact match with Constants.REGISTERED_SEMINAR_EDUCATION shows the registered
        // label; every other value shows the book-slots label. The button keeps its click listener
        // in both cases, so taps on registered rows still reach onBookSlotClick.
        if (eventHigherEducationList.get(position).getIsRegistered() == Constants.REGISTERED_SEMINAR_EDUCATION) {
            holder.tvBookSlot.setText(holder.itemView.getContext().getText(R.string.btn_registered));
        } else {
            holder.tvBookSlot.setText(holder.itemView.getContext().getString(R.string.btn_book_slots));
        }
    }

    @Override
    public int getItemCount() {
        return eventHigherEducationList.size();
    }

    /**
     * Caches the four views of one row, so the inflated layout must contain all four ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvEducationDateTime;
        private TextView tvEducationLocation;
        private TextView tvBookSlot;
        private TextView tvViewMore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBookSlot = itemView.findViewById(R.id.tvBookSlot);
            tvViewMore = itemView.findViewById(R.id.tvViewMore);
            tvEducationDateTime = itemView.findViewById(R.id.tvEducationDateTime);
            tvEducationLocation = itemView.findViewById(R.id.tvEducationLocation);
        }
    }
}
