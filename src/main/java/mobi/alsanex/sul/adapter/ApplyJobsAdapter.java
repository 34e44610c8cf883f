/*
 * Shows job categories as tiles, each with a name and a Glide-loaded image, and opens
 * EventFestJobActivity when a tile is tapped. The list is held by reference, so add and remove
 * change the caller's own list and then tell RecyclerView which row moved. Each row carries its
 * ApplyJobs object as a view tag. The click handler reads that tag back and stores it in the
 * static ApplyJobsFragment.applyJobs field before starting the activity.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.ComingSoonActivity;
import mobi.alsanex.sul.activity.eventfest.EventFestJobActivity;
import mobi.alsanex.sul.fragment.ApplyJobsFragment;
import mobi.alsanex.sul.module.ApplyJobs;
import mobi.alsanex.sul.util.PositionUpdateListener;

public class ApplyJobsAdapter extends RecyclerView.Adapter<ApplyJobsAdapter.ViewHolder> {

    private Context context;

    ArrayList<ApplyJobs> items;
    private PositionUpdateListener listener;
    /**
     * FLAG_ACTIVITY_NEW_TASK on each startActivity here lets even a non-activity context, such as
     * the application context, launch screens.
     */
    public ApplyJobsAdapter(Context context, ArrayList<ApplyJobs> items) {
        this.items = items;
        this.context = context;
        // An empty list sends the user to the coming-soon screen, once per list (getItemCount runs
        // on every layout pass)
        if (items.size() == 0) {
            context.startActivity(new Intent(context, ComingSoonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apply_jobs_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ApplyJobs data = items.get(position);
        Log.e("careerDetails",data+"");
        // The click handler reads the item from this tag rather than from position, so a recycled
        // holder always reports the item it currently shows.
        holder.view.setTag(data);
        holder.job_categoryTxt.setText(data.getJob_category());
        // Shows the placeholder first, then the gif_loader thumbnail, then the tile image;
        // DiskCacheStrategy.ALL keeps both source and resized data on disk.
        Glide.with(context).load(data.getTile_image()).thumbnail(Glide.with(context).load(R.drawable.gif_loader)).apply(new RequestOptions().placeholder(R.drawable.placeholder).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.job_categoryImg);
        holder.getMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyJobs careerDetail = ApplyJobsFragment.applyJobs = (ApplyJobs) view.getTag();

                if (listener != null) {
                    // indexOf relies on ApplyJobs.equals, so with duplicates it reports the first
                    // match, and -1 if the item is no longer in the list.
                    listener.onPositionUpdate(items.indexOf(careerDetail));
                }

                Intent apply = new Intent(context, EventFestJobActivity.class);
                apply.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // The extras are the same fixed pair for every tile; the tapped job is passed on
                // only through the static field set above.
                bundle.putString("view_all_jobs_values", "industries_assessment");
                bundle.putString( "industries_values", "view_all_jobs_assessment");
                apply.putExtras(bundle);

                context.startActivity(apply);

            }
        });
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    /**
     * position must be 0..size inclusive, or ArrayList.add throws before any notify; with 3 items,
     * add(x, 3) appends and notifies row 3.
     */
    public void add(ApplyJobs careerDetail, int position) {
        items.add(position, careerDetail);
        notifyItemInserted(position);
    }


    public void add(ApplyJobs careerDetail) {
        items.add(careerDetail);
        notifyItemInserted(items.size() - 1);
    }

    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView job_categoryImg,circle;
        TextView job_categoryTxt;
        RelativeLayout relativeLayout_main;

        private ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            relativeLayout_main = (RelativeLayout) itemView;
            job_categoryImg = (ImageView) itemView.findViewById(R.id.job_categoryImg);
            job_categoryTxt = (TextView) itemView.findViewById(R.id.job_categoryTxt);
        }

        public RelativeLayout getMainView() {
            return relativeLayout_main;
        }
    }

}
