/*
 * Displays referral history as rows of name, mobile number, date, credited amount and profile
 * picture, loading the picture with Glide. The add and remove helpers change the constructor's
 * list in place. Each one raises a matching item-level notification, so only the affected row is
 * updated. Each row view carries its model as its tag.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.ReferralHistoryResponse;

public class HistoryReferralListAdapter extends RecyclerView.Adapter<HistoryReferralListAdapter.ViewHolder> {

    private Context context;
    ArrayList<ReferralHistoryResponse> items;

    public HistoryReferralListAdapter(Context context, ArrayList<ReferralHistoryResponse> list) {
        this.items = list;
        this.context = context;
    }

    @Override
    public HistoryReferralListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.referral_row_item,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HistoryReferralListAdapter.ViewHolder holder, final int position) {

        final ReferralHistoryResponse model = items.get(position);

        // Storing the model as the row's tag lets code that holds only the view get back the
        // referral it shows.
        holder.view.setTag(model);

        holder.userName.setText(model.getName());
        holder.mobileNo.setText(model.getMobile());
        holder.registerDate.setText(model.getDate());
        // Credit points are shown after a rupee sign in their toString form, so a null value here
        // throws a NullPointerException.
        holder.pointsTxt.setText("₹"+model.getCreditPoints().toString());

        int Image = R.drawable.placeholder;
        int loadimage = R.drawable.gif_loader;

        // The loader GIF is requested as a thumbnail, and the placeholder drawable covers the view
        // before anything arrives. DiskCacheStrategy.ALL stores both the source and the
        // transformed image on disk.
        Glide.with(context)
                .load(model.getProfilePic())
                .thumbnail(Glide.with(context).load(loadimage))
                .apply(new RequestOptions()
                        .placeholder(Image)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.userImage);
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * Inserts at the given index and shifts later rows down. The position must be between 0 and
     * the current size, or ArrayList throws.
     */
    public void add(ReferralHistoryResponse model, int position) {
        items.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Appends the item and notifies the new last index: a list of 3 grows to 4, and index 3 is
     * reported.
     */
    public void add(ReferralHistoryResponse model) {
        items.add(model);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes by index and notifies that index, so later rows shift up. An out-of-range index
     * throws.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView userName,mobileNo,registerDate;
        ImageView userImage;
        TextView pointsTxt;

        private ViewHolder(View v) {
            super(v);

            view = v;
            userName = v.findViewById(R.id.userName);
            mobileNo = v.findViewById(R.id.mobileNo);
            registerDate = v.findViewById(R.id.RegisterDate);
            userImage = v.findViewById(R.id.profileImage);
            pointsTxt = v.findViewById(R.id.pointsTxt);
        }
    }

}
