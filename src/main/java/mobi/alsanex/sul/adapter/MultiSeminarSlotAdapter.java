/*
 * Shows the slots of one seminar as tiles with the time range, seat count and speaker, coloured by
 * slot state. Taps on bookable slots go to a MultiSlotClickListener together with the parent id
 * given at construction. Slots that are full or already booked answer a tap with a toast instead.
 * The selected look is read from each SeminarSlotModel and the adapter never changes it, so a tap
 * shows as selected only after the model is updated and the row rebound.
 */
package mobi.alsanex.sul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.ItemClickListener;
import mobi.alsanex.sul.communicator.MultiSlotClickListener;
import mobi.alsanex.sul.model.event.SeminarSlotModel;

public class MultiSeminarSlotAdapter extends RecyclerView.Adapter<MultiSeminarSlotAdapter.ViewHolder> {

    /**
     * Passed back unchanged with every forwarded tap, alongside the slot's position.
     */
    private int parentSelectedId = 0;
    private List<SeminarSlotModel> mSeminarSlotList;
    private int selectedId = -1;
    private boolean isSingleSelection = false;
    private ItemClickListener itemClickListener;
    private MultiSlotClickListener multiSlotClickListener;

    public MultiSeminarSlotAdapter(List<SeminarSlotModel> mSeminarSlotList, MultiSlotClickListener itemClickListener, int parentSelectedId) {
        this.mSeminarSlotList = mSeminarSlotList;
        this.multiSlotClickListener = itemClickListener;
        this.parentSelectedId = parentSelectedId;
    }

    @NonNull
    @Override
    public MultiSeminarSlotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seminar_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MultiSeminarSlotAdapter.ViewHolder holder, int position) {
        // A full slot takes priority over a booked one: a slot that is both out of limit and
        // booked still gets the red background.
        if (mSeminarSlotList.get(position).isOutLimit()) {
            holder.clRoot.setBackgroundResource(R.drawable.bg_red_selector);
        } else if (mSeminarSlotList.get(position).isBooked()) {
            holder.clRoot.setBackgroundResource(R.drawable.bg_blue_selector);
        } else {
            holder.clRoot.setBackgroundResource(R.drawable.bg_green_selector);
        }
        holder.tvSlot.setText(mSeminarSlotList.get(position).getSlotStartTime() + " - " + mSeminarSlotList.get(position).getSlotEndTime());
        // Concatenating with an empty string turns the seat count into text before it reaches
        // setText.
        holder.tvSeats.setText(mSeminarSlotList.get(position).getCountRestriction() + "");
        holder.tvSlotMsg.setText(mSeminarSlotList.get(position).getSpeakerName());
        // One selected flag drives the tile and both text views, so their state-dependent
        // backgrounds and colours switch together.
        holder.clRoot.setSelected(mSeminarSlotList.get(position).isSelected());
        holder.tvSlot.setSelected(mSeminarSlotList.get(position).isSelected());
        holder.tvSlotMsg.setSelected(mSeminarSlotList.get(position).isSelected());
        // The checks run in the same order as the colours, out of limit first and then booked.
        // Only a slot that is neither reaches the listener.
        holder.itemView.setOnClickListener(view -> {
            if (!mSeminarSlotList.get(position).isOutLimit()) {
                if (!mSeminarSlotList.get(position).isBooked()) {
                    multiSlotClickListener.onItemClick(holder.getAdapterPosition(), parentSelectedId);
                } else {
                    Toast.makeText(holder.itemView.getContext(), "You have already booked.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(holder.itemView.getContext(), "No Seats available.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSeminarSlotList.size();
    }

    /**
     * Holds one tile's views; clRoot carries the state background and the selected flag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvSlot;
        TextView tvSlotMsg;
        TextView tvSeats;
        ConstraintLayout clRoot;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSlot = itemView.findViewById(R.id.tvSlot);
            tvSlotMsg = itemView.findViewById(R.id.tvSlotMsg);
            tvSeats = itemView.findViewById(R.id.tvSeats);
            clRoot = itemView.findViewById(R.id.clRoot);
            view = itemView.findViewById(R.id.view);
        }


    }
}
