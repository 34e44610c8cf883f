/*
 * Backs a profile menu list. Row i shows menulist[i] with icon menuicon[i], laid out from
 * profile_listitem.
 */
package mobi.alsanex.sul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ProfileAdapter extends BaseAdapter {

	private Context context;
	private String[] menulist;
	/**
	 * Must have at least as many entries as menulist, because getCount uses menulist's length and
	 * getView indexes both arrays.
	 */
	private int[] menuicon;

	public ProfileAdapter(Context context, String[] menulist, int[] menuicon) {
		this.context = context;
		this.menulist = menulist;
		this.menuicon = menuicon;
	}

	@Override
	public int getCount() {
		return menulist.length;
	}

	@Override
	public Object getItem(int arg0) {
		// getItem always returns null and getItemId always returns 0, so callers must work from
		// the row position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled row is reused as it is; only when none is passed in is a new row inflated.
		if (view == null) {

			View gridView = new View(context);

			view = mInflater.inflate(R.layout.profile_listitem, null);

		}

		// Bind every time so recycled rows show the item at this position
		TextView text = (TextView) view.findViewById(R.id.text_list);
		ImageView icon = (ImageView) view.findViewById(R.id.icon_list);

		text.setText(menulist[position]);

		icon.setImageResource(menuicon[position]);

		return view;
	}

}
