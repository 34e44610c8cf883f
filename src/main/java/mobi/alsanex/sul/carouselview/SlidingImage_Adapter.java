/*
 * Pager adapter with one page per OurBanner, each loading its banner image with Picasso into a
 * slidingimages_layout page. Tapping a page stores that banner in the static
 * Own_Business_Fragment.ourBanner. If the banner has a name, the tap also starts
 * BannerRegisterInterestActivity. Pages are added to and removed from the container directly, and
 * no pager state is saved or restored.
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

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.BannerRegisterInterestActivity;
import mobi.alsanex.sul.activity.Own_Business_Fragment;
import mobi.alsanex.sul.module.OurBanner;
import mobi.alsanex.sul.module.OurBannerResponse;
import mobi.alsanex.sul.util.PositionUpdateListener;

import retrofit2.Response;

public class SlidingImage_Adapter extends PagerAdapter {
    Response<OurBannerResponse> response;
    private ArrayList<OurBanner> bannerArrayList;
    private LayoutInflater inflater;
    private Context context;
    public static Bundle myBundle = new Bundle();
    private PositionUpdateListener listener;

    public SlidingImage_Adapter(Context context, ArrayList<OurBanner> bannerArrayList) {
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
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);
        final ImageView bannerImage = (ImageView) imageLayout.findViewById(R.id.bannerImage);
        final OurBanner model = bannerArrayList.get(position);
        // Each page build resets the static ourBanner to the container's tag, which is null if the
        // container has no tag. The local copy is what indexOf looks up on click.
        final OurBanner ourBanner = Own_Business_Fragment.ourBanner = (OurBanner) container.getTag();

        // Both caches are bypassed, so every instantiation fetches the image again; fit() scales
        // it to the ImageView's bounds.
        Picasso.with(context).load(model.getBanner_image().toString()).networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(R.drawable.gif_loader).fit().into(bannerImage);
        container.addView(imageLayout, 0);
        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Own_Business_Fragment.ourBanner = model;
                // Only banners with a non-null name open the register-interest screen; others just
                // become Own_Business_Fragment.ourBanner.
                if (bannerArrayList.get(position).getBanner_name() != null) {
                    if (listener != null) {
                        listener.onPositionUpdate(bannerArrayList.indexOf(ourBanner));
                    }
                    // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity.
                    context.startActivity(new Intent(context, BannerRegisterInterestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as its key.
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
