/*
 * Pager adapter with one page per Banner, each showing the banner image loaded by Picasso. A tap
 * stores the tapped banner in StudyAbroadFragment.ourBanner. If the banner has a body id, the tap
 * also opens BannerWebActivity and sets the static URL, adding the stored UID for study-abroad
 * single pages. saveState returns null and restoreState does nothing, so this adapter keeps no
 * pager state.
 */
package mobi.alsanex.sul.carouselview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mobi.alsanex.sul.AnalyticsApplication;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.BannerWebActivity;
import mobi.alsanex.sul.fragment.StudyAbroadFragment;
import mobi.alsanex.sul.module.Banner;
import mobi.alsanex.sul.module.BannerResponse;
import mobi.alsanex.sul.util.PositionUpdateListener;
import mobi.alsanex.sul.utils.Constants;
import mobi.alsanex.sul.utils.JLog;

import retrofit2.Response;

public class DynamicSlidingImage_Adapter extends PagerAdapter {
    Response<BannerResponse> response;
    Intent newIntent;
    private ArrayList<Banner> bannerArrayList;
    private LayoutInflater inflater;
    private Context context;
    public static Bundle myBundle = new Bundle();
    /**
     * Static, so it holds the URL of the last tapped banner with a body id until the next such
     * tap.
     */
    public static String URL;
    private PositionUpdateListener listener;

    public DynamicSlidingImage_Adapter(Context context, ArrayList<Banner> bannerArrayList) {
        this.context = context;
        this.bannerArrayList = bannerArrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bannerArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself as the key object, so a page view
        // matches only its own key.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);
        final ImageView bannerImage = (ImageView) imageLayout.findViewById(R.id.bannerImage);

        final Banner model = bannerArrayList.get(position);
        // Each page build resets the static ourBanner to the container's tag, which is null if the
        // container has no tag. The local copy is what the click handler looks up with indexOf.
        final Banner banner = StudyAbroadFragment.ourBanner = (Banner) container.getTag();
        // Both caches are bypassed, so the image is fetched again every time a page is
        // instantiated; fit() scales it to the ImageView's bounds.
        Picasso.with(context).load(model.getBanner_image().toString()).networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.gif_loader).fit().into(bannerImage);
        container.addView(imageLayout, 0);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyAbroadFragment.ourBanner = model;
                // Banners without a body id only update ourBanner on tap; nothing is opened.
                if (bannerArrayList.get(position).getId_banner_body() != null) {
                    if (listener != null) {
                        listener.onPositionUpdate(bannerArrayList.indexOf(banner));
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity.
                    context.startActivity(new Intent(context, BannerWebActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                    // Example: a URL containing study_abroad_single_page becomes that URL plus
                    // ?UID= and the UID stored in preferences; any other URL is kept as is.
                    if (bannerArrayList.get(position).getBanner_url().contains("study_abroad_single_page")) {
                        URL = bannerArrayList.get(position).getBanner_url() + "?UID="
                                + AnalyticsApplication.getInstance().getPreferenceHelper().getString(Constants.UID);
                    } else {
                        URL = bannerArrayList.get(position).getBanner_url();
                    }
                    JLog.e("Banner URL >>>" + URL);
                }
            }
        });
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
