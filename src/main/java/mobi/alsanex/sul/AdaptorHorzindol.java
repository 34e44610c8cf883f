/*
 * Feeds a RecyclerView from a list of HorzindolModule items, showing each item's read count and
 * unread count in the two text views of an inflated tile. The list passed to the constructor is
 * kept by reference, so the item count and the bound values follow whatever that list holds when
 * the RecyclerView asks for them.
 */
package mobi.alsanex.sul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AdaptorHorzindol extends RecyclerView.Adapter<AdaptorHorzindol.ViewHolder> {
    private static final String TAG = AdaptorHorzindol.class.getSimpleName();
    Context context;
    ArrayList<HorzindolModule> horzindolModules = new ArrayList<>();
    LayoutInflater inflater;

    public AdaptorHorzindol(Context context, ArrayList<HorzindolModule> horzindolModules) {
        this.context = context;
        this.horzindolModules = horzindolModules;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AdaptorHorzindol.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the tile's root layout parameters are not resolved against
        // the RecyclerView.
        View view = inflater.inflate(R.layout.activity_horzindoltile, null);
        return new AdaptorHorzindol.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdaptorHorzindol.ViewHolder viewHolder, int i) {
        HorzindolModule horzindolModule = horzindolModules.get(i);

        viewHolder.textView.setText(horzindolModule.getREADCOUNT());
        viewHolder.textView1.setText(horzindolModule.getUNREADCOUNT());

    }

    @Override
    public int getItemCount() {
        // The count is the live size of the shared list, so callers must notify the adapter after
        // changing it.
        return horzindolModules.size();
    }


    /**
     * Looks up the two text views once per inflated tile, so binding only sets text and does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, textView1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvTitle);
            textView1 = (TextView) itemView.findViewById(R.id.subtitle);
        }

    }
}
