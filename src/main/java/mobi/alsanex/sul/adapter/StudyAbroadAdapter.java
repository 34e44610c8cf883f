/*
 * Renders `OurStudyAbroad` items in a RecyclerView using three row layouts chosen by each item's
 * type. Type 0 uses `study_abroad_item1` with one text and image, type 1 uses `study_abroad_item2`
 * with two of each, and type 2 uses `study_abroad_item3` with one of each. `getItemViewType`
 * supplies the type that `onCreateViewHolder` inflates for, and `onBindViewHolder` switches on the
 * item's type to cast the holder and fill it. Images load through Glide with a `gif_loader`
 * thumbnail. Tile taps pass a tile code and category id, as strings, to the callbacks registered
 * through `GetMethod` and `GetMethod1`.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.OurStudyAbroad;

public  class StudyAbroadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor replaces this with the list passed in, and stores that list by reference.
     */
    private ArrayList<OurStudyAbroad> moduls = new ArrayList<>();


    public StudyAbroadAdapter(Context context, ArrayList<OurStudyAbroad> moduls) {
        this.context = context;
        this.moduls = moduls;
       // The inflater is built once from the constructor's context and reused for every row.
       this.inflater = LayoutInflater.from(context);

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;
        // `viewType` comes from `getItemViewType`, so each case here must stay matched with the
        // holder class that `onBindViewHolder` casts to for the same type.
        switch (viewType) {

            case 0:

                View holder1 = inflater.inflate(R.layout.study_abroad_item1, parent, false);

                vh = new RIGHT_IMAGE_Function(holder1);

                break;

            case 1:

                View holder2 = inflater.inflate(R.layout.study_abroad_item2, parent, false);

                vh = new TWO_IMAGE_Function(holder2);

                break;

            case 2:
                View holder3 = inflater.inflate(R.layout.study_abroad_item3, parent, false);

                vh = new LEFT_IMAGE_Function(holder3);

                break;

        }

        return vh;

    }


    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

OurStudyAbroad modul = moduls.get(position);

        // This switch reads the `type` field directly, while the holder was created from
        // `getType()`. The two must agree for the cast in each case to succeed.
        switch (modul.type) {

            case 1:

                TWO_IMAGE_Function TWO_IMAGE_Function = (TWO_IMAGE_Function) holder;

                TWO_IMAGE_Function.textView.setText(modul.getText());


                TWO_IMAGE_Function.textView1.setText(modul.getText1());



                // Each Glide request shows `gif_loader` until the real image arrives, fits the
                // image inside the view, and caches both the source and the transformed result on
                // disk.
                Glide.with(context)
                        .load(modul.getImage())
                        .thumbnail(Glide.with(context).load(R.drawable.gif_loader)) // loading gif image
                        .apply(new RequestOptions().fitCenter())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                // showing the image in this imageView
                .into(TWO_IMAGE_Function.imageView);


                Glide.with(context)
                        .load(modul.getImage1())
                        .thumbnail(Glide.with(context).load(R.drawable.gif_loader)) // loading gif image
                        .apply(new RequestOptions().fitCenter())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                // showing the image in this imageView
                .into(TWO_IMAGE_Function.imageView1);

                // Type 1 rows have two click targets: `careerFrame` reports through
                // `adapterCallback` and `careerFrame1` through `adapterCallback1`, and the two
                // callbacks are registered separately.
                TWO_IMAGE_Function.careerFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // adapterCallback must be registered with GetMethod before any tap, and
                        // getId_brief_category_tile1 must be non-null for toString.
                        adapterCallback.onMethodCallback(modul.getTile_code1(),modul.getId_brief_category_tile1().toString());
                    }
                });

                TWO_IMAGE_Function.careerFrame1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `adapterCallback1` is set only by `GetMethod1`, so that method must have
                        // been called before a tap here.
                        adapterCallback1.onMethodCallback1(modul.getTile_code(),modul.getId_brief_category_tile().toString());
                    }
                });

                break;

            case 0:

                RIGHT_IMAGE_Function RIGHT_IMAGE_Function = (RIGHT_IMAGE_Function) holder;

                RIGHT_IMAGE_Function.textView.setText(modul.text);

                Glide.with(context)
                        .load(modul.getImage())
                        .thumbnail(Glide.with(context).load(R.drawable.gif_loader)) // loading gif image
                        .apply(new RequestOptions().fitCenter())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        // showing the image in this imageView
                        .into(RIGHT_IMAGE_Function.itemImageright);

                // Rows of types 0 and 2 each have one click target, and it reports through
                // `adapterCallback` with the item's tile code and category id.
                RIGHT_IMAGE_Function.careerFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapterCallback.onMethodCallback(modul.getTile_code(), modul.getId_brief_category_tile().toString());
                    }
                });

                break;

            case 2:

                LEFT_IMAGE_Function LEFT_IMAGE_Function = (LEFT_IMAGE_Function) holder;

                LEFT_IMAGE_Function.textView.setText(modul.text);

                Glide.with(context)
                        .load(modul.getImage())
                        .thumbnail(Glide.with(context).load(R.drawable.gif_loader)) // loading gif image
                        .apply(new RequestOptions().fitCenter())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        // showing the image in this imageView
                        .into(LEFT_IMAGE_Function.itemImageleft);

                LEFT_IMAGE_Function.careerFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapterCallback.onMethodCallback(modul.getTile_code(), modul.getId_brief_category_tile().toString());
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

        // Falls back to type 0 when the list or the item is null, so such a position is created
        // with the type-0 layout.
        if (moduls != null) {

            OurStudyAbroad m = moduls.get(position);

            if (m != null) {

                return m.getType();

            }

        }
        return 0;
    }
    /**
     * Set only through `GetMethod`; until then it is null, and a tap on any single-tile row or on
     * the first tile of a type-1 row would dereference it.
     */
    private AdapterCallback adapterCallback;

    public void GetMethod(AdapterCallback callback) {
        this.adapterCallback = callback;
    }

    /**
     * Receives the tapped tile's code and category id, both as strings.
     */
    public interface AdapterCallback {
        void onMethodCallback(String Tile_code,String Id_brief_category_tile);
    }
    private AdapterCallback1 adapterCallback1;

    public void GetMethod1(AdapterCallback1 callback1) {
        this.adapterCallback1 = callback1;
    }

    /**
     * A separate listener for the second tile of type-1 rows, with the same two string arguments.
     */
    public interface AdapterCallback1 {
        void onMethodCallback1(String Tile_code1,String Id_brief_category_tile);
    }



    // Type 0

    private class RIGHT_IMAGE_Function extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView itemImageright;
        private LinearLayout careerFrame;

        public RIGHT_IMAGE_Function(View itemView) {

            super(itemView);

            // All three holders look up the same `categoryTxt`, `categoryImg` and `careerFrame`
            // ids, so each of the three layouts must define them; the type-1 layout also needs the
            // ids ending in 1.
            careerFrame=(LinearLayout)itemView.findViewById(R.id.careerFrame);
            textView = (TextView) itemView.findViewById(R.id.categoryTxt);
            itemImageright = (ImageView) itemView.findViewById(R.id.categoryImg);

        }
    }


    // Type 1

    private class TWO_IMAGE_Function extends RecyclerView.ViewHolder {

        private TextView textView,textView1;
        private ImageView imageView,imageView1;
        LinearLayout careerFrame,careerFrame1;

        public TWO_IMAGE_Function(View itemView) {

            super(itemView);

            careerFrame=(LinearLayout)itemView.findViewById(R.id.careerFrame);
            careerFrame1=(LinearLayout)itemView.findViewById(R.id.careerFrame1);
            textView = (TextView) itemView.findViewById(R.id.categoryTxt);
            textView1 = (TextView) itemView.findViewById(R.id.categoryTxt1);
            imageView = (ImageView) itemView.findViewById(R.id.categoryImg);
            imageView1 = (ImageView) itemView.findViewById(R.id.categoryImg1);

        }
    }


    // Type 2

    private class LEFT_IMAGE_Function extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView itemImageleft;
        private LinearLayout careerFrame;

        public LEFT_IMAGE_Function(View itemView) {

            super(itemView);

            careerFrame=(LinearLayout)itemView.findViewById(R.id.careerFrame);
            textView = (TextView) itemView.findViewById(R.id.categoryTxt);
            itemImageleft = (ImageView) itemView.findViewById(R.id.categoryImg);

        }
    }



}
