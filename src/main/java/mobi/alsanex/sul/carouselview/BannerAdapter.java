/*
 * Adapter whose row count and getItem come from the studyAbroads list, while each row's picture
 * comes from the static ViewParentFragment.adMasterBanner banners. getView numbers the bodies of
 * all banners one after another with a single running index. It then uses Glide to load the image
 * of the body whose index equals the row position into the row's categoryImg view. A loader GIF is
 * shown as the thumbnail and a placeholder drawable until the image arrives.
 */
package mobi.alsanex.sul.carouselview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.ViewParentFragment;
import mobi.alsanex.sul.module.BriefBanner;
import mobi.alsanex.sul.module.OurStudyAbroad;

public class BannerAdapter extends BaseAdapter {
    ArrayList<OurStudyAbroad> studyAbroads;
    Context context;

    public BannerAdapter(ArrayList<OurStudyAbroad> studyAbroads, Context context) {
        this.context = context;
        this.studyAbroads = studyAbroads;
    }

    @Override
    public int getCount() {
        return studyAbroads.size();
    }

    @Override
    public Object getItem(int position) {
        return studyAbroads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they carry nothing of the item itself.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView img_categories;
        // Inflating happens only for a new view; a recycled convertView is rebound to its
        // position below.
        if (convertView == null) {
            // The type is printed only when a row is inflated, not when a recycled view is
            // rebound.
            System.out.println("position" + studyAbroads.get(position).type);
            convertView = LayoutInflater.from(context).inflate(R.layout.study_abroad_item1, null);
        }
            img_categories = convertView.findViewById(R.id.categoryImg);
            // Only the body whose running index across all banners matches the position is
            // loaded into the ImageView.
            int bodyIndex = 0;
            // Example: banners with 2 and 3 bodies get indices 0–1 and 2–4, so position 3 loads
            // body j=1 of banner i=1. The comparison uses the value before the increment. The
            // loops keep running after the match but skip every later body. If no index equals the
            // position, no request starts in this call.
            for (int i = 0; i < ViewParentFragment.adMasterBanner.size(); i++) {
                Log.e("length", ViewParentFragment.adMasterBanner.get(i).getBannerbody().size() + "");
                for (int j = 0; j < ViewParentFragment.adMasterBanner.get(i).getBannerbody().size(); j++) {
                    if (bodyIndex++ != position) {
                        continue;
                    }
                    // Each body element is cast to BriefBanner, so the body lists must hold that
                    // type; DiskCacheStrategy.ALL keeps both source and resized data on disk.
                    Glide.with(context)
                            .load(((BriefBanner) ViewParentFragment.adMasterBanner.get(i).getBannerbody().get(j)).getBanner_image())
                            .thumbnail(Glide.with(context).load(R.drawable.gif_loader))
                            .apply(new RequestOptions().fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.placeholder))
                            .into(img_categories);
                }
            }
        return convertView;
    }
}
