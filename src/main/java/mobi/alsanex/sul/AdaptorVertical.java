/*
 * Shows each VerticalModule as a tile whose image is loaded with Picasso, and reports a tap on
 * that image to a registered callback with the tile's code and its category tile id. GetMethod
 * must be called before any tile is tapped, because the click handler calls the stored callback
 * directly.
 */
package mobi.alsanex.sul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mobi.alsanex.sul.module.VerticalModule;

public class AdaptorVertical extends RecyclerView.Adapter<AdaptorVertical.ViewHolder> {
    private static final String TAG = AdaptorVertical.class.getSimpleName();
    LinearLayout.LayoutParams layoutParams;
    Context context;
    LayoutInflater inflater;
    ArrayList<VerticalModule> verticalModules = new ArrayList<>();
    
    private AdapterCallback adapterCallback;

    public AdaptorVertical(Context context, ArrayList<VerticalModule> verticalModules, LinearLayout.LayoutParams layoutParams) {
        this.context = context;
        this.verticalModules = verticalModules;
        inflater = LayoutInflater.from(context);
        this.layoutParams = layoutParams;
    }

    @NonNull
    @Override
    public AdaptorVertical.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the layout's own width and height
        // parameters apply and the RecyclerView does the attaching.
        View view = inflater.inflate(R.layout.vertical_layout, viewGroup, false);

        return new AdaptorVertical.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdaptorVertical.ViewHolder viewHolder, int i) {
        final VerticalModule verticalModule = verticalModules.get(i);
        // The placeholder shows until the image arrives; loading into the same ImageView of a
        // recycled holder replaces the earlier request for that view.
        Picasso.with(context)
                .load(verticalModule.getTile_image())
                .placeholder(R.drawable.image_place_holder)
                .into(viewHolder.imageView);

        // A new listener is set on every bind and captures this position's module, so a recycled
        // holder reports the item it currently shows.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterCallback.onMethodCallback(verticalModule.getTile_code(),verticalModule.getId_brief_category_tile());
            }
        });


    }



    @Override
    public int getItemCount() {
        return verticalModules.size();
    }

    /**
     * Stores the receiver for tile taps; a later call replaces the earlier one.
     */
    public void GetMethod(AdapterCallback callback)
    {
        adapterCallback = callback;
    }
    
    /**
     * Receives the tile code first and the category tile id second.
     */
    public interface AdapterCallback
    {
        void onMethodCallback(String taile_code,String tile_id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageviews);
        }
    }
}
