/*
 * Lists career categories as cards and opens the assessment that matches each category's type.
 * Each holder records the text color, typeface and frame background the layout starts with, and
 * every bind restores them, so a highlight from an earlier tap does not carry over to a recycled
 * row. A tap highlights the card and stores the tapped category in the static
 * Academy_Jobs_Fragment.careerCategoryList field. It then replaces the framcontent container with
 * AssessmentFragment for type 1 or PsychometricFragment for type 2, adding the change to the back
 * stack; other types only highlight. The context must be an AppCompatActivity for that switch.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.fragment.Academy_Jobs_Fragment;
import mobi.alsanex.sul.fragment.AssessmentFragment;
import mobi.alsanex.sul.fragment.PsychometricFragment;
import mobi.alsanex.sul.module.careerCategoryList;
import mobi.alsanex.sul.module.careerDetail;
import mobi.alsanex.sul.util.PositionUpdateListener;

public class CareerEvaluationAdapter extends RecyclerView.Adapter<CareerEvaluationAdapter.ViewHolder> {

    private Context context;

    ArrayList<careerCategoryList> items;
    private PositionUpdateListener listener;
    careerDetail careerDetail;
    public CareerEvaluationAdapter(Context context, ArrayList<careerCategoryList> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.career_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final careerCategoryList data = items.get(position);
        holder.view.setTag(data);
        holder.careerTxt.setText(data.getCareer_evaluation_title());
        // Restores the defaults captured in the holder's constructor; the click handler below
        // overwrites these same three properties.
        holder.careerTxt.setTextColor(holder.defaultTextColors);
        holder.careerTxt.setTypeface(holder.defaultTypeface);
        holder.careerFrame.setBackground(holder.defaultFrameBackground);
        // gif_loader is the thumbnail and placeholder is shown before any frame arrives;
        // DiskCacheStrategy.ALL keeps both original and resized data on disk.
        Glide.with(context).load(data.getCe_image()).thumbnail(Glide.with(context).load(R.drawable.gif_loader)).apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder)).into(holder.careerImg);
        holder.getMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.careerTxt.setTextColor(Color.parseColor("#222939"));
                holder.careerTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.careerFrame.setBackgroundResource(R.drawable.cardview_selector_color);
                // Reading the object from the tag rather than the captured data keeps it tied to
                // whatever the row currently shows.
                careerCategoryList careerCategoryList = Academy_Jobs_Fragment.careerCategoryList = (careerCategoryList) view.getTag();
                // Type 1 opens AssessmentFragment and type 2 PsychometricFragment; any other
                // value, for example 0, opens nothing, and the card stays highlighted until it is
                // rebound.
                if(careerCategoryList.getCe_assessment_type() == 1)
                {
                    if (listener != null) {
                        listener.onPositionUpdate(items.indexOf(careerDetail));
                    }
                    AssessmentFragment fragment = new AssessmentFragment();
                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction.replace(R.id.framcontent, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }else if(careerCategoryList.getCe_assessment_type() == 2){
                    if (listener != null) {
                        listener.onPositionUpdate(items.indexOf(careerDetail));
                    }
                    PsychometricFragment fragment = new PsychometricFragment();
                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                    fragmentTransaction.replace(R.id.framcontent, fragment);
                    fragmentTransaction.addToBackStack(null);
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
     * Inserts at position, which must be 0..size inclusive; for example, add(x, 0) puts x first
     * and shifts every row down one.
     */
    public void add(careerCategoryList careerDetail, int position) {
        items.add(position, careerDetail);
        notifyItemInserted(position);
    }


    public void add(careerCategoryList careerDetail) {
        items.add(careerDetail);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Removes by index; a bad index throws before the notify, so the list and the adapter stay in
     * step.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView careerImg;
        TextView careerTxt;
        FrameLayout careerFrame;
        CardView careerBtn;
        RelativeLayout relativeLayout_main;
        /**
         * Captured once from the freshly inflated layout, before any tap can change them, so they
         * hold the layout's own look.
         */
        ColorStateList defaultTextColors;
        Typeface defaultTypeface;
        Drawable defaultFrameBackground;

        private ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            relativeLayout_main = (RelativeLayout) itemView;
            careerImg = (ImageView) itemView.findViewById(R.id.careerImg);
            careerTxt = (TextView) itemView.findViewById(R.id.careerTxt);
            careerFrame = (FrameLayout) itemView.findViewById(R.id.careerFrame);
            careerBtn = (CardView)itemView.findViewById(R.id.careerBtn);
            defaultTextColors = careerTxt.getTextColors();
            defaultTypeface = careerTxt.getTypeface();
            defaultFrameBackground = careerFrame.getBackground();
        }

        public RelativeLayout getMainView() {
            return relativeLayout_main;
        }
    }

}
