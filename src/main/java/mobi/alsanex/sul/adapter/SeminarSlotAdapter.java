/*
 * Shows `HigherEducationSlotModel` time slots in a RecyclerView, in one of two modes fixed at
 * construction. In single-selection mode the adapter tracks one selected position in `selectedId`,
 * highlights only that row and hides the message line. Otherwise each row's highlight follows the
 * model's own `isSelected` flag, and the message line shows the speaker name. Every tap is
 * reported to the `ItemClickListener` first; then, in single-selection mode only, the selection
 * moves and all rows are rebound.
 */
package mobi.alsanex.sul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.ItemClickListener;
import mobi.alsanex.sul.model.event.HigherEducationSlotModel;
import mobi.alsanex.sul.utils.DateTimeUtils;

public class SeminarSlotAdapter extends RecyclerView.Adapter<SeminarSlotAdapter.ViewHolder> {
    private List<HigherEducationSlotModel> mSeminarSlotList;
    private List<Integer> mSelectedSeminarId=new ArrayList<>();
    private boolean isSingleSelection;
    /**
     * -1 means nothing is selected yet. Positions start at 0, so no row is highlighted until the
     * first tap.
     */
    private int selectedId=-1;
    private ItemClickListener itemClickListener;

    public SeminarSlotAdapter(List<HigherEducationSlotModel> mSeminarSlotList, ItemClickListener itemClickListener, boolean isSingleSelection) {
        this.mSeminarSlotList = mSeminarSlotList;
        this.itemClickListener = itemClickListener;
        this.isSingleSelection = isSingleSelection;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_higher_education_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The root, slot and message views all get the same selected state, so their selector
        // drawables switch together.
        if (isSingleSelection) {
            holder. clRoot.setSelected(selectedId == position);
            holder.tvSlot.setSelected(selectedId == position);
            holder.tvSlotMsg.setSelected(selectedId == position);
        }else{
            holder. clRoot.setSelected(mSeminarSlotList.get(position).isSelected());
            holder. tvSlot.setSelected(mSeminarSlotList.get(position).isSelected());
            holder.tvSlotMsg.setSelected(mSeminarSlotList.get(position).isSelected());
        }

        // The listener sits on the child with id `view` inside the row, not on the whole item.
        holder.view.setOnClickListener(v -> {
            itemClickListener.onItemClick(holder.getAdapterPosition());

            if (isSingleSelection) {
                selectedId = holder.getAdapterPosition();
                // A full rebind redraws both the previously selected row and the new one. In
                // multi-selection mode the adapter redraws nothing after a tap; the highlight
                // there changes only when a model's `isSelected` flag changes and the row is
                // rebound.
                notifyDataSetChanged();
            }

        });
        // Formatted through DateTimeUtils, which is given a 12-hour pattern with AM/PM and a
        // 24-hour pattern carrying a literal Hr suffix.
        holder. tvSlot.setText(new DateTimeUtils().getDateTimeInFromFormat(mSeminarSlotList.get(position).getSlotBooking(),"hh:mm aa","HH:mm 'Hr'"));
        if (isSingleSelection) {
            holder.tvSlotMsg.setVisibility(View.GONE);
        } else {
            holder.tvSlotMsg.setVisibility(View.VISIBLE);
            holder.tvSlotMsg.setText(mSeminarSlotList.get(position).getSpeakerName());
        }
    }

    @Override
    public int getItemCount() {
        return mSeminarSlotList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSlotMsg;
        TextView tvSlot;
         ConstraintLayout clRoot;
        private View view;

        public ViewHolder(View view) {
            super(view);
             tvSlot = view.findViewById(R.id.tvSlot);
            tvSlotMsg = view.findViewById(R.id.tvSlotMsg);
            clRoot = view.findViewById(R.id.clRoot);
            this.view = view.findViewById(R.id.view);
        }
    }
}
