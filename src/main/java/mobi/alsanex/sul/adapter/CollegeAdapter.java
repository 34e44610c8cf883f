/*
 * Lists colleges in a RecyclerView and narrows them by a search text through Android's Filter. The
 * full list and the shown list start as the same object; each filter pass builds a new shown list
 * from the full one and swaps it in, and binding and counting read only the shown list. Tapping a
 * row passes that row's college to the ContactsAdapterListener. Every count also toggles two
 * static hint views in CollegeListActivity, so those views must exist before the list is laid out.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.activity.CollegeListActivity;
import mobi.alsanex.sul.module.CollegeList;
import mobi.alsanex.sul.session.Session;

public class CollegeAdapter extends RecyclerView.Adapter<CollegeAdapter.MyViewHolder> implements Filterable {
    private Context context;
    /**
     * Full list, never modified here; every filter pass starts from it.
     */
    private List<CollegeList> contactList;
    /**
     * The list currently shown; publishResults replaces it.
     */
    private List<CollegeList> contactListFiltered;
    private ContactsAdapterListener listener;
    CollegeListActivity mAcitivity;
    Session session;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView noList;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.auto_complete_edit_text);
        }
    }

    public CollegeAdapter(Context context, List<CollegeList> contactList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        // Both fields point at the same list at first, so an unfiltered adapter shows every
        // college.
        this.contactListFiltered = contactList;
    }

    MyViewHolder viewHolder;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.auto_complete_layout, parent, false);
        session = new Session(context);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final CollegeList contact = contactListFiltered.get(position);
        holder.name.setText(contact.getCollege_name());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the item bound to this row, so a newer filter result cannot shift it.
                listener.onContactSelected(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty result shows userHint and hides noListUserHint; a non-empty one hides userHint
        // and leaves noListUserHint as it is. RecyclerView asks for the count often, so these
        // calls run on every layout.
        if (contactListFiltered.size() == 0) {
            CollegeListActivity.userHint.setVisibility(View.VISIBLE);
            CollegeListActivity.noListUserHint.setVisibility(View.GONE);
        } else {
            CollegeListActivity.userHint.setVisibility(View.GONE);
        }
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on a worker thread, so it only builds a list and leaves
                // the views alone.
                String charString = charSequence.toString();
                List<CollegeList> results;
                // An empty query returns the full list itself, so clearing the search brings back
                // every college.
                if (charString.isEmpty()) {
                    results = contactList;
                } else {
                    // For example, the query "Tech" keeps "City Technical College", because the
                    // lowercased name contains "tech".
                    List<CollegeList> filteredList = new ArrayList<>();
                    for (CollegeList row : contactList) {
                        // case-insensitive match on the college name
                        if (row.getCollege_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; the whole shown list is replaced, so every row is
                // rebound.
                contactListFiltered = (ArrayList<CollegeList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ContactsAdapterListener {
        void onContactSelected(CollegeList contact);
    }
}
