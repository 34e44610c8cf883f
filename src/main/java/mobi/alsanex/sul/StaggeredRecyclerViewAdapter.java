package mobi.alsanex.sul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mobi.alsanex.sul.module.VerticalModule;

/**
 * Brief category tiles for a staggered grid (items_rows: the tile image with its name under it,
 * so rows take the height of their content). A tap reports the tile's code and category id to
 * the registered callback, like AdaptorVertical.
 */
public class StaggeredRecyclerViewAdapter extends RecyclerView.Adapter<StaggeredRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = StaggeredRecyclerViewAdapter.class.getSimpleName();
    Context context;
    ArrayList<VerticalModule> verticalModules = new ArrayList<>();
    private AdaptorVertical.AdapterCallback adapterCallback;

    public StaggeredRecyclerViewAdapter(Context context, ArrayList<VerticalModule> verticalModules) {
        this.context = context;
        this.verticalModules = verticalModules;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.items_rows, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final VerticalModule verticalModule = verticalModules.get(i);
        Picasso.with(context)
                .load(verticalModule.getTile_image())
                .placeholder(R.drawable.image_place_holder)
                .into(viewHolder.imageView);
        viewHolder.textView.setText(verticalModule.getCategory_tile());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterCallback.onMethodCallback(verticalModule.getTile_code(), verticalModule.getId_brief_category_tile());
            }
        });
    }

    @Override
    public int getItemCount() {
        return verticalModules.size();
    }

    /**
     * Must be called before any tile is tapped.
     */
    public void GetMethod(AdaptorVertical.AdapterCallback callback) {
        adapterCallback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textView = (TextView) itemView.findViewById(R.id.textss);
        }
    }
}
