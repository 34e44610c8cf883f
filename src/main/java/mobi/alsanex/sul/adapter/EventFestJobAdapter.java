/*
 * Shows a fixed count of ten job rows from one layout with no data bound to them, and reports taps
 * on each row's view-more text to an ItemClickListener by the row's current position.
 */
package mobi.alsanex.sul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.ItemClickListener;

public class EventFestJobAdapter extends RecyclerView.Adapter<EventFestJobAdapter.ViewHolder> {

    private ItemClickListener mItemClickListener;

    public EventFestJobAdapter(ItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sulfest_job, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getAdapterPosition is read at tap time, so the reported index follows later moves. It
        // can be RecyclerView.NO_POSITION (-1) while the row is being removed or the data is
        // changing.
        holder.tvViewMore.setOnClickListener(view -> mItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so rows 0 to 9 are always shown.
        return 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvViewMore;
        public ViewHolder(View itemView) {
            super(itemView);
            tvViewMore = itemView.findViewById(R.id.tvViewMore);
        }
    }
}
