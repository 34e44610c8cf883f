/*
 * Binds a list of SecondModules to rows of the items_rows2 layout, putting each item's text into
 * the row's secondtxtss view.
 */
package mobi.alsanex.sul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobi.alsanex.sul.module.SecondModules;

public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.ViewHolder> {
    ArrayList<SecondModules> msecondModules = new ArrayList<>();
    Context context;

    /**
     * Stores the given list object itself, so later changes to it show only after a notify call.
     */
    public SecondAdapter(Context context, ArrayList<SecondModules> secondModules) {
        this.msecondModules =  secondModules;
        this.context = context;
    }

    @Override
    public SecondAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Creating View
        final View view = LayoutInflater.from(context).inflate(R.layout.items_rows2,null);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SecondAdapter.ViewHolder holder, int position) {
        //Getting Values
        SecondModules secondModules = msecondModules.get(position);
        // Only the text is bound; the row's image view keeps whatever the layout gives it.
        holder.textView111.setText(secondModules.getTextsss());
    }


    @Override
    public int getItemCount() {
        //returning list size
        return msecondModules.size();
    }

    /**
     * Looks up the row's image and text views once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView1;
        TextView textView111;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView1 = itemView.findViewById(R.id.imagessec);
            textView111 = itemView.findViewById(R.id.secondtxtss);
        }
    }
}
