/*
 * Shows one row per date from `MultiSlotModel`, and each row can expand into a nested RecyclerView
 * of that date's slots. At most one date, the position held in `selectedId`, is expanded at a
 * time. Tapping a date header reports it to the `ItemClickListener`, records it as `selectedId`
 * and rebinds every row, so the old row collapses and the new one opens. Slot taps inside a nested
 * list are passed on as an index pair to the `MultiSlotClickListener`.
 */
package mobi.alsanex.sul.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.communicator.ItemClickListener;
import mobi.alsanex.sul.communicator.MultiSlotClickListener;
import mobi.alsanex.sul.model.event.MultiSlotModel;

public class SeminarSlotDateAdapter extends RecyclerView.Adapter<SeminarSlotDateAdapter.ViewHolder> {
    private List<MultiSlotModel> mMultiDateSeminarSlotList;
    private List<Integer> selectedSlotIds;
    private MultiSlotClickListener multiSlotClickListener;
    private ItemClickListener itemClickListener;
    /**
     * -1 keeps every date collapsed until the first tap.
     */
    private int selectedId = -1;

    public SeminarSlotDateAdapter(List<MultiSlotModel> mMultiDateSeminarSlotList, ItemClickListener itemClickListener, MultiSlotClickListener multiSlotClickListener, List<Integer> selectedSlotIds) {
        this.mMultiDateSeminarSlotList = mMultiDateSeminarSlotList;
        this.itemClickListener = itemClickListener;
        this.multiSlotClickListener = multiSlotClickListener;
        this.selectedSlotIds = selectedSlotIds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_seminar_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvSlotDate.setText(mMultiDateSeminarSlotList.get(position).getDate());
        // The arrow turns to 90 degrees for the expanded date and to -90 for collapsed ones.
        // Rotation and visibility are set both ways, so a recycled row never keeps a stale state.
        if (selectedId == position) {
            holder.ivArrow.setRotation(90);
            holder. rvSlotsTime.setVisibility(View.VISIBLE);

        } else {
            holder. ivArrow.setRotation(-90);
            holder. rvSlotsTime.setVisibility(View.GONE);
        }

       // Tapping a date that is already expanded keeps it expanded, since `selectedId` is simply
       // set to the same value again; there is no toggle to collapse it.
       holder. clRoot.setOnClickListener(v -> {
            itemClickListener.onItemClick(position);
            selectedId = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
        // A new nested adapter and layout manager are built on every bind, given this date's slot
        // list and the current `selectedId`. Slot index pairs from the nested list are forwarded
        // unchanged.
        MultiSeminarSlotAdapter multiSeminarSlotAdapter = new MultiSeminarSlotAdapter(mMultiDateSeminarSlotList.get(position).getRegisterSeminarSlotModel(), (index1, index2) -> {
            multiSlotClickListener.onItemClick(index1, index2);
        }, selectedId);
        holder. rvSlotsTime.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.rvSlotsTime.setAdapter(multiSeminarSlotAdapter);
    }

    @Override
    public int getItemCount() {
        return mMultiDateSeminarSlotList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSlotDate;
        private ImageView ivArrow;
        private ConstraintLayout clRoot;
        private RecyclerView rvSlotsTime;

        public ViewHolder(View view) {
            super(view);
            tvSlotDate = view.findViewById(R.id.tvSlotDate);
            ivArrow = view.findViewById(R.id.ivArrow);
            clRoot = view.findViewById(R.id.clRoot);
            rvSlotsTime = view.findViewById(R.id.rvSlotsTime);
        }
    }
}
