/*
 * Shows third-party entries in a RecyclerView, each row with a logo loaded by Glide, a title and a
 * description, and passes the tapped row's type string to a CallInterface. The row count comes
 * from the list given to the constructor. onBindViewHolder reads its rows from the shared
 * ChildFragment.model category mapping. Each bound position must therefore exist in that shared
 * list too.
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

import mobi.alsanex.sul.ChildFragment;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.ThirdPartyList;

public class ThirdPartyAdapter extends RecyclerView.Adapter<ThirdPartyAdapter.ViewHolder> {
    private static final String TAG = "ThirdPartyAdapter";
    private Context context;
    private ArrayList<ThirdPartyList> list = new ArrayList<>();
    /**
     * Receiver of row taps; it is set once in the constructor and called from each row's click
     * listener.
     */
    CallInterface callInterface;

    /**
     * Called with the tapped entry's third-party type string, passed on unchanged.
     */
    public interface CallInterface {
        void CallMethod(String type);
    }

    public ThirdPartyAdapter(Context context,CallInterface callInterface,ArrayList<ThirdPartyList> list) {
        this.callInterface = callInterface;
        this.context = context;
        this.list = list;
    }

    @Override
    public ThirdPartyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.third_party_row, parent, false);
        ThirdPartyAdapter.ViewHolder viewHolder = new ThirdPartyAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ThirdPartyAdapter.ViewHolder holder, final int position) {
        // Rows are read from the shared model rather than from list; a position at or past this
        // list's size makes get throw IndexOutOfBoundsException.
        final ArrayList<ThirdPartyList> item = ChildFragment.model.getCat_mapping().getThirdPartyLists();
        holder.view.setTag(item);
        String imgurl = item.get(position).getLogo();
        // The logo file name is appended to a fixed base address. The loader animation shows as a
        // thumbnail and the placeholder shows until the image is ready. DiskCacheStrategy.ALL
        // keeps both the source and the resized image on disk.
        Glide.with(context)
                .load("http://www.portal.example/cmsproduction/Content/APP_DATA/ThirdParty/" + imgurl)
                .thumbnail(Glide.with(context).load(R.drawable.gif_loader))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.logoImg);
        holder.titleTxt.setText(item.get(position).getTitle());
        holder.descTxt.setText(item.get(position).getDescription());
        // The listener keeps the position it had at bind time and reads the type only when tapped.
        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String third_party_type=item.get(position).getThird_party_type();
                callInterface.CallMethod(third_party_type);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes from the constructor list, so it sets how many positions are bound.
        return list.size();
    }


    /**
     * Looks up the row's views once per inflated row, so rebinding skips repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView logoImg;
        TextView titleTxt,descTxt;

        public ViewHolder(View v) {
            super(v);
            view = v;
            logoImg=(ImageView) view.findViewById(R.id.logoImg);
            titleTxt=(TextView) view.findViewById(R.id.titleTxt);
            descTxt=(TextView) view.findViewById(R.id.descTxt);

        }

    }
}
