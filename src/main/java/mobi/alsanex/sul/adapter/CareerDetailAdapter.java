/*
 * Lists career-evaluation details, each with a title, an image and a status circle, and on a tap
 * highlights the row and picks the next screen. The tapped item is read back from the row's tag
 * and stored in the static Career_Evaluation_Fragment.careerDetail field. An item with an empty CE
 * category opens the coming-soon activity and loses its highlight. Any other item replaces the
 * framcontent container with Academy_Jobs_Fragment and adds that change to the back stack. The
 * switch casts the context to AppCompatActivity, so the adapter must be built with such an
 * activity.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.ComingSoonActivity;
import mobi.alsanex.sul.fragment.Academy_Jobs_Fragment;
import mobi.alsanex.sul.fragment.Career_Evaluation_Fragment;
import mobi.alsanex.sul.module.careerDetail;
import mobi.alsanex.sul.util.PositionUpdateListener;

public class CareerDetailAdapter extends RecyclerView.Adapter<CareerDetailAdapter.ViewHolder> {

    private Context context;

    ArrayList<careerDetail> items;
    private PositionUpdateListener listener;
    public CareerDetailAdapter(Context context, ArrayList<careerDetail> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.career_detail_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final careerDetail data = items.get(position);
        Log.e("careerDetails",data+"");
        holder.view.setTag(data);
        holder.careerTxt.setText(data.getCe_evaluation_tile());
        // Each bind resets the unselected look (grey text, normal weight, grey circle) because a
        // recycled holder may still show a tap's bold blue highlight.
        holder.careerTxt.setTextColor(Color.parseColor("#898077"));
        holder.careerTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.circle.setImageResource(R.drawable.custom_circle_grey);
        // gif_loader serves as the thumbnail while the image loads; no placeholder is set here.
        Glide.with(context).load(data.getImage_path()).thumbnail(Glide.with(context).load(R.drawable.gif_loader)).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.careerImg);
        holder.getMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.careerTxt.setTextColor(Color.parseColor("#222939"));
                holder.careerTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.circle.setImageResource(R.drawable.custom_circle_blue);

                careerDetail careerDetail = Career_Evaluation_Fragment.careerDetail = (careerDetail) view.getTag();
                // getCECategory must not return null here, or isEmpty throws; an empty string
                // takes the coming-soon branch.
                if(careerDetail.getCECategory().isEmpty())
                {
                    if (listener != null) {
                        listener.onPositionUpdate(items.indexOf(careerDetail));
                    }
                    context.startActivity(new Intent(context, ComingSoonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // Returns the text color and circle to grey, since the user is sent to the
                    // coming-soon screen instead of into the category.
                    holder.careerTxt.setTextColor(Color.parseColor("#898077"));
                    holder.circle.setImageResource(R.drawable.custom_circle_grey);
                }else {
                    if (listener != null) {
                        listener.onPositionUpdate(items.indexOf(careerDetail));
                    }

                    Academy_Jobs_Fragment fragment = new Academy_Jobs_Fragment();
                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left,
                            R.anim.slide_out_right);
                    // replace swaps out whatever framcontent holds, and addToBackStack(null) lets
                    // Back bring this list back.
                    fragmentTransaction.replace(R.id.framcontent, fragment);
                    fragmentTransaction.addToBackStack(null);
                    // commit runs asynchronously and throws IllegalStateException if the activity
                    // has already saved its state.
                    fragmentTransaction.commit();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must be 0..size inclusive, or ArrayList.add throws before the notify; add(x, 0)
     * puts x first and shifts every row down one.
     */
    public void add(careerDetail careerDetail, int position) {
        items.add(position, careerDetail);
        notifyItemInserted(position);
    }


    public void add(careerDetail careerDetail) {
        items.add(careerDetail);
        notifyItemInserted(items.size() - 1);
    }

    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * career_detail_item's root must be a RelativeLayout, and detail_Image, circle and detail_Txt
     * must exist, since bind uses them unchecked.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView careerImg,circle;
        TextView careerTxt;
        RelativeLayout relativeLayout_main;

        private ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            relativeLayout_main = (RelativeLayout) itemView;
            careerImg = (ImageView) itemView.findViewById(R.id.detail_Image);
            circle = (ImageView) itemView.findViewById(R.id.circle);
            careerTxt = (TextView) itemView.findViewById(R.id.detail_Txt);
        }

        public RelativeLayout getMainView() {
            return relativeLayout_main;
        }
    }

}
