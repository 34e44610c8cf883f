/*
 * Builds a mixed list of business tiles in two layouts and picks the layout from each
 * OurOwnBusiness item's type. One layout is a single tile with image, text and button label; the
 * other is a pair of tiles side by side. Images load through Glide, each with an animated loader
 * as its thumbnail. A tap on a tile reports that tile's code and description through one of two
 * callback interfaces, which the owning screen installs with GetMethod and GetMethod1. Both
 * callbacks must be set before any tap, because the click handlers call them directly.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.OurOwnBusiness;

public class OwnBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the constructor's list, which is kept by reference and read on every bind and
     * count.
     */
    private ArrayList<OurOwnBusiness> moduls = new ArrayList<>();
    /**
     * Called for the single tile and for the first tile of a pair.
     */
    private AdapterCallback adapterCallback;
    /**
     * Called only for the second tile of a pair.
     */
    private AdapterCallback1 adapterCallback1;

    public OwnBusinessAdapter(Context context, ArrayList<OurOwnBusiness> list) {

        this.context = context;
        this.moduls = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates the single-tile layout and type 1 the paired layout. The value comes
        // from getItemViewType for this position.
        switch (viewType) {

            case 0:

                View view1 = inflater.inflate(R.layout.own_business_item1,parent,false);
                return new RIGHT_IMAGE_Function(view1);

            case 1:

                View view2 = inflater.inflate(R.layout.own_business_item2,parent,false);
                return new TWO_IMAGE_Function(view2);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This switch reads the public type field, while getItemViewType uses getType(). The two
        // must give the same value so that each cast matches the holder class that was created.
        final OurOwnBusiness modul = moduls.get(position);
        switch (modul.type){

            case 0:

                ((RIGHT_IMAGE_Function) holder).textView.setText(modul.text);
                ((RIGHT_IMAGE_Function) holder).BtnTxt.setText(modul.BtnTxt);
                // The single tile loads getImage() into its image view with the loader as
                // thumbnail and fitCenter scaling.
                int loadimage = R.drawable.gif_loader;
                Glide.with(context)
                        .load(modul.getImage())
                        .thumbnail(Glide.with(context).load(loadimage))
                        .apply(new RequestOptions()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(((RIGHT_IMAGE_Function) holder).itemImageright);

                ((RIGHT_IMAGE_Function) holder).careerFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Reports the item's primary tile code and description.
                        adapterCallback.onMethodCallback(modul.getTile_code(),modul.getTile_description());
                    }
                });
                break;
            case 1:

                ((TWO_IMAGE_Function) holder).textView.setText(modul.getText());
                ((TWO_IMAGE_Function) holder).textView1.setText(modul.getText1());
                ((TWO_IMAGE_Function) holder).BtnTxt1.setText(modul.getBtnTxt());
                ((TWO_IMAGE_Function) holder).BtnTxt2.setText(modul.getBtnTxt1());

                // Both images in a pair share the same loader thumbnail and the same request
                // options.
                int loadimage2 = R.drawable.gif_loader;
                Glide.with(context)
                        .load(modul.getImage())
                        .thumbnail(Glide.with(context).load(loadimage2))
                        .apply(new RequestOptions()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(((TWO_IMAGE_Function) holder).imageView);

                Glide.with(context)
                        .load(modul.getImage1())
                        .thumbnail(Glide.with(context).load(loadimage2))
                        .apply(new RequestOptions()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(((TWO_IMAGE_Function) holder).imageView1);

                ((TWO_IMAGE_Function) holder).careerFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tile of a pair reports the second set of values, tile_code1
                        // and tile_description1, through adapterCallback.
                        adapterCallback.onMethodCallback(modul.getTile_code1(),modul.getTile_description1());
                    }
                });

                ((TWO_IMAGE_Function) holder).careerFrame1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second tile reports the primary tile_code and tile_description
                        // through adapterCallback1. The two tiles of a pair therefore report their
                        // value sets crossed over.
                        adapterCallback1.onMethodCallback1(modul.getTile_code(),modul.getTile_description());
                    }
                });
                break;
   }

    }

    @Override
    public int getItemCount() {
        return moduls.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null list or a null item falls back to type 0, the single-tile layout.
        if (moduls != null) {
            OurOwnBusiness object = moduls.get(position);
            if (object != null) {

                return object.getType();

            }
        }
        return 0;
    }

    private class LEFT_IMAGE_Function extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView itemImageleft;
        FrameLayout careerFrame;

        public LEFT_IMAGE_Function(View itemView) {

            super(itemView);

            careerFrame = itemView.findViewById(R.id.careerFrame);
            textView = (TextView) itemView.findViewById(R.id.categoryTxt);
            itemImageleft = (ImageView) itemView.findViewById(R.id.categoryImg);

        }
    }


    /**
     * Holds the single-tile row; its frame is the tap target.
     */
    private class RIGHT_IMAGE_Function extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView itemImageright;
        private TextView  BtnTxt;
        FrameLayout careerFrame;

        public RIGHT_IMAGE_Function(View itemView) {

            super(itemView);
            careerFrame = itemView.findViewById(R.id.careerFrame);
            textView = itemView.findViewById(R.id.categoryTxt);
            itemImageright = itemView.findViewById(R.id.categoryImg);
            BtnTxt = itemView.findViewById(R.id.frameBtn_1);

        }
    }

    /**
     * Holds the paired row, with careerFrame and careerFrame1 as separate tap targets for the two
     * halves.
     */
    private class TWO_IMAGE_Function extends RecyclerView.ViewHolder{

        private TextView textView,textView1;
        private ImageView imageView,imageView1;
        private TextView BtnTxt1,BtnTxt2;
        CardView careerFrame,careerFrame1;

        public TWO_IMAGE_Function(View itemView) {
            super(itemView);

            careerFrame = itemView.findViewById(R.id.careerFrame);
            careerFrame1 = itemView.findViewById(R.id.careerFrame1);
            textView = itemView.findViewById(R.id.categoryTxt);
            textView1 = itemView.findViewById(R.id.categoryTxt1);
            imageView = itemView.findViewById(R.id.categoryImg);
            imageView1 = itemView.findViewById(R.id.categoryImg1);
            BtnTxt1 = itemView.findViewById(R.id.BtnTxt);
            BtnTxt2 = itemView.findViewById(R.id.BtnTxt2);
        }
    }

    /**
     * Receives a tile's code and description from the single tile or the first half of a pair.
     */
    public interface AdapterCallback {
        void onMethodCallback(String code, String desc);
    }

    /**
     * Installs the first callback, replacing any set before.
     */
    public void GetMethod(AdapterCallback callback){
        adapterCallback = callback;
    }

    public interface AdapterCallback1 {
        void onMethodCallback1(String code, String desc);
    }

    /**
     * Installs the second callback, which only the second half of a pair uses.
     */
    public void GetMethod1(AdapterCallback1 callback){
        adapterCallback1 = callback;
    }
}
