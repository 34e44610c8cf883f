/*
 * Shows a list of events as cards, each with the start day and short month, title, location and a
 * paid or free badge, and passes taps on the read-more text to the ItemClickListener as a row
 * position. The list given to the constructor is kept by reference and read again on every bind,
 * so changes to it appear only after the owning screen notifies the adapter. The date block's
 * background alternates between two colours by row position.
 */
package mobi.alsanex.sul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.ItemClickListener;
import mobi.alsanex.sul.model.event.EventsModel;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.DateTimeUtils;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder both read it, so it must be
     * non-null.
     */
    private List<EventsModel> mEventList;
    /**
     * Receives the bound position when a row's read-more text is tapped.
     */
    private ItemClickListener mItemClickListener;

    public EventsAdapter(List<EventsModel> eventList, ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        this.mEventList = eventList;
    }

    @NonNull
    @Override
    public EventsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EventsModel eventsModel = mEventList.get(position);
        // Odd one-based positions get green and even ones the dark primary colour. Position 0
        // gives (0+1)%2 = 1, so it is green; position 1 gives 2%2 = 0, so it is dark.
        if ((position + 1) % 2 == 0) {
            holder.bgDate.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimaryDark));
        } else {
            holder.bgDate.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color_green_00));
        }
        // Day and month come from the same start date, formatted twice with the patterns "dd" and
        // "MMM" into two separate text views.
        holder.tvDate.setText(new DateTimeUtils().getDateInFormat(eventsModel.getEventStartDate(), "dd"));
        holder.tvMonth.setText(new DateTimeUtils().getDateInFormat(eventsModel.getEventStartDate(), "MMM"));
        holder.tvEventTitle.setText(eventsModel.getEventTitle());
        holder.tvEventLocation.setText(eventsModel.getLocationText());
        // The listener gets the position passed to this bind call, which the lambda captures.
        holder.tvReadMore.setOnClickListener(view -> {
            mItemClickListener.onItemClick(position);
        });

        // Any value other than Constants.EVENT_PAID, including unexpected ones, shows the free
        // icon and label.
        if (eventsModel.getIsPaidEvent() == Constants.EVENT_PAID) {
            // The badge icon is resolved as a local drawable first and then handed to Glide to
            // load into the image view.
            Glide.with(holder.itemView.getContext()).load(holder.itemView.getContext().getDrawable(R.drawable.icn_paid_event)).into(holder.ivEventType);
            holder.tvEventType.setText(holder.itemView.getContext().getText(R.string.lbl_paid));
        } else {
            Glide.with(holder.itemView.getContext()).load(holder.itemView.getContext().getDrawable(R.drawable.icn_free_event)).into(holder.ivEventType);
            holder.tvEventType.setText(holder.itemView.getContext().getText(R.string.lbl_free));
        }
    }

    @Override
    public int getItemCount() {
        return mEventList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private View bgDate;
        private TextView tvDate;
        private TextView tvMonth;
        private TextView tvEventTitle;
        private TextView tvEventLocation;
        private TextView tvReadMore;
        private TextView tvEventType;
        private ImageView ivEventType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bgDate = itemView.findViewById(R.id.bgDate);
            tvReadMore = itemView.findViewById(R.id.tvReadMore);
            tvEventTitle = itemView.findViewById(R.id.tvEventTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMonth = itemView.findViewById(R.id.tvMonth);
            tvEventLocation = itemView.findViewById(R.id.tvEventLocation);
            ivEventType = itemView.findViewById(R.id.ivEventType);
            tvEventType = itemView.findViewById(R.id.tvEventType);
        }
    }
}
