/*
 * Fragment that inflates the activity_webview layout and returns it as its view, with no further
 * setup.
 */
package mobi.alsanex.sul;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ReseltFragment_webview extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_webview, container, false);
        return view;
    }

}
