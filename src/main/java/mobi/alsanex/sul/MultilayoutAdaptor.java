package mobi.alsanex.sul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mobi.alsanex.sul.module.MultilayoutModule;

/**
 * Brief category tiles in two looks: a MultilayoutModule of type ONELAYOUT is a wide tile
 * (onelayout_activity), TWOLAYOUT a half tile (twolayout_activity). A tap reports the tile's code
 * and category id to the registered callback, like AdaptorVertical.
 */
public class MultilayoutAdaptor extends RecyclerView.Adapter<MultilayoutAdaptor.ViewHolder> {
    private static final String TAG = MultilayoutAdaptor.class.getSimpleName();
    Context context;
    ArrayList<MultilayoutModule> multilayoutModules = new ArrayList<>();
    private AdaptorVertical.AdapterCallback adapterCallback;

    public MultilayoutAdaptor(Context context, ArrayList<MultilayoutModule> multilayoutModules) {
        this.context = context;
        this.multilayoutModules = multilayoutModules;
    }

    @Override
    public int getItemViewType(int position) {
        return multilayoutModules.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == MultilayoutModule.ONELAYOUT) {
            View view = LayoutInflater.from(context).inflate(R.layout.onelayout_activity, viewGroup, false);
            return new ViewHolder(view, R.id.oneimage);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.twolayout_activity, viewGroup, false);
        return new ViewHolder(view, R.id.twoimage);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final MultilayoutModule module = multilayoutModules.get(i);
        Picasso.with(context)
                .load(module.getTile_image())
                .placeholder(R.drawable.image_place_holder)
                .into(viewHolder.imageView);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterCallback.onMethodCallback(module.getTile_code(), module.getId_brief_category_tile());
            }
        });
    }

    @Override
    public int getItemCount() {
        return multilayoutModules.size();
    }

    /**
     * Must be called before any tile is tapped.
     */
    public void GetMethod(AdaptorVertical.AdapterCallback callback) {
        adapterCallback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView, int imageId) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(imageId);
        }
    }
}
