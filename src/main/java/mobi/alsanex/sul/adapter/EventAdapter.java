/*
 * Shows event titles in a RecyclerView, alternating between two row layouts, and reports taps by
 * position to an ItemClickListener. Even positions use the right layout and odd positions the left
 * one. getItemViewType and onBindViewHolder must apply the same parity test, because binding casts
 * the holder to the class that its view type created. Only the title and the click handler are
 * filled; the other views the holders look up keep what the layouts define.
 */
package mobi.alsanex.sul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.ItemClickListener;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_LEFT = 0;
    private static final int VIEW_TYPE_RIGHT = 1;
    private List<String> mEventList;
    private ItemClickListener mItemClickListener;

    public EventAdapter(List<String> eventList, ItemClickListener itemClickListener) {
        mEventList = new ArrayList<>();
        // mEventList ends up as the caller's list itself, so later changes to that list show after
        // a notify.
        this.mEventList = eventList;
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LEFT:
                return new EventFestItemLeft(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_left, parent, false));
            case VIEW_TYPE_RIGHT:
                return new EventFestItemRight(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_right, parent, false));
            // getItemViewType returns only 0 or 1, so this is just a fallback to the left layout.
            default:
                return new EventFestItemLeft(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_left, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // (position + 1) % 2 == 0 holds for odd positions, which getItemViewType maps to
        // VIEW_TYPE_LEFT. For example, position 3 gives 4 % 2 = 0 and a left holder, while
        // position 0 gives 1 and a right holder. The lambdas capture the position at bind time.
        if ((position + 1) % 2 == 0) {
            ((EventFestItemLeft) holder).tvEventTitle.setText(mEventList.get(position));
            ((EventFestItemLeft) holder).clRoot.setOnClickListener(view -> mItemClickListener.onItemClick(position));
        } else {
            ((EventFestItemRight) holder).tvEventTitle.setText(mEventList.get(position));
            ((EventFestItemRight) holder).clRoot.setOnClickListener(view -> mItemClickListener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return mEventList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives 1 % 2 = 1, so the first row uses the right layout and the layouts
        // alternate from there.
        if ((position + 1) % 2 == 1) {
            return VIEW_TYPE_RIGHT;
        }
        return VIEW_TYPE_LEFT;
    }

    /**
     * Both holder classes look up the same view ids, so both layouts must define them.
     */
    public class EventFestItemLeft extends RecyclerView.ViewHolder {
        private TextView tvEventTitle;
        private TextView tvEventLocation;
        private TextView tvEventDate;
        private TextView tvEventTime;
        private ImageView ivEventLogo;
        private ConstraintLayout clRoot;

        public EventFestItemLeft(View itemView) {
            super(itemView);
            tvEventTitle = itemView.findViewById(R.id.tvEventTitle);
            tvEventLocation = itemView.findViewById(R.id.tvEventLocation);
            tvEventDate = itemView.findViewById(R.id.tvEventDate);
            tvEventTime = itemView.findViewById(R.id.tvEventStartTime);
            ivEventLogo = itemView.findViewById(R.id.ivEventLogo);
            clRoot = itemView.findViewById(R.id.clRoot);
        }
    }

    public class EventFestItemRight extends RecyclerView.ViewHolder {
        private TextView tvEventTitle;
        private TextView tvEventLocation;
        private TextView tvEventDate;
        private TextView tvEventTime;
        private ImageView ivEventLogo;
        private ConstraintLayout clRoot;

        public EventFestItemRight(View itemView) {
            super(itemView);
            tvEventTitle = itemView.findViewById(R.id.tvEventTitle);
            tvEventLocation = itemView.findViewById(R.id.tvEventLocation);
            tvEventDate = itemView.findViewById(R.id.tvEventDate);
            tvEventTime = itemView.findViewById(R.id.tvEventStartTime);
            ivEventLogo = itemView.findViewById(R.id.ivEventLogo);
            clRoot = itemView.findViewById(R.id.clRoot);
        }
    }
}
