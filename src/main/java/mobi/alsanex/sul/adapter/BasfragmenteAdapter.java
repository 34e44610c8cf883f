/*
 * Shows tiles as images and, when one is tapped, passes its theme id, academic tile id, name and
 * url to the CallInterface given to the constructor; the adapter does no navigation itself.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.Tiles;

public class BasfragmenteAdapter extends RecyclerView.Adapter<BasfragmenteAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Tiles>list = new ArrayList<>();
    CallInterface callInterface;
    private static final String TAG = "BasfragmenteAdapter";
    /**
     * callInterface must not be null, since taps call it without a check; list is held by
     * reference, so the owner must notify the adapter after changing it.
     */
    public BasfragmenteAdapter( Context context,CallInterface callInterface,ArrayList<Tiles>list ) {
        this.callInterface = callInterface;
        this.context = context;
        this.list=list;
    }

    public interface CallInterface
    {
        void CallMethod( String Theme_id,   String Id_academic_tile,String Tile_name,  String url);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.base_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       // Final so the click listener can capture it; the listener is replaced on each bind, so a
       // recycled holder reports its current tile.
       final  Tiles aa=list.get(position);
        // Loads through the row's own context and shows image_place_holder until the tile image
        // arrives.
        Glide.with(holder.itemView.getContext()).load(aa.getImage()).apply(new RequestOptions().placeholder(R.drawable.image_place_holder)).into(holder.imageView1aA);
        holder.imageView1aA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Theme_id = aa.getTheme_id();
                String Id_academic_tile = aa.getId_academic_tile();
                String Tile_name = aa.getTile_name();
                String url = aa.getUrl();
                callInterface.CallMethod( Theme_id,Id_academic_tile,Tile_name,url);

            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView1aA;
        public ViewHolder(View itemView) {
            // Binding assumes base_row contains imageview1 as an ImageView.
            super(itemView);    imageView1aA=(ImageView)itemView.findViewById(R.id.imageview1);

        }
    }

}
