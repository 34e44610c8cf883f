/*
 * Shows an eleven-slide onboarding pager with a row of dot indicators and Next/Skip buttons, or
 * sends a user who is already logged in straight to MainActivity. onCreate fills the slide layout
 * array before DotFunction and the adapter read it, and the page-change listener then redraws the
 * dots and relabels the buttons as the page moves. Leaving by Skip, or by Next on the last slide,
 * goes through Homepage. Homepage logs the Session out, empties the "loginsession" and "username"
 * preference files and opens LoginActivity.
 */
package mobi.alsanex.sul.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import mobi.alsanex.sul.R;
import mobi.alsanex.sul.session.Session;

public class Walkthrough_Activity extends AppCompatActivity {
   private static final String TAG = "Walkthrough_Activity";
    Session sessionManager;
    private boolean isLoggedIn;
    ViewPager viewPager;
    LinearLayout linearLayout;

   ViewPagerAdapter viewPagerAdapter;

    Button next,skip;


    /**
     * Layout resource ids of the slides in display order; its length sets the adapter page count,
     * the number of dots and the index of the last page.
     */
    int image_layout[];

    /**
     * Rebuilt from scratch on every DotFunction call, with one dot per slide.
     */
    TextView[] dot;

    /**
     * Homepage clears and commits this editor and the "username" editor below.
     */
    SharedPreferences login_pref;
    SharedPreferences.Editor editor2;

    SharedPreferences newpref;
    SharedPreferences.Editor editor;

    SharedPreferences org_pref;
    SharedPreferences.Editor editor3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);

        sessionManager = new Session(this);

        // Read once at creation; finish() below does not return, so the rest of onCreate still
        // runs on this instance after MainActivity is started.
        isLoggedIn = sessionManager.isLoggedIn();

        login_pref = getApplicationContext().getSharedPreferences("loginsession", Context.MODE_PRIVATE);
        editor2 = login_pref.edit();

        newpref = getApplicationContext().getSharedPreferences("username", Context.MODE_PRIVATE);
        editor = newpref.edit();

        if (isLoggedIn) {
            Intent intent = new Intent(Walkthrough_Activity.this, MainActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }



        viewPager=findViewById(R.id.viewpager);
        linearLayout=findViewById(R.id.dots);
        next=findViewById(R.id.next);
        skip=findViewById(R.id.skip);

        image_layout=new int[]{

                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3,
                R.layout.welcome_slide4,
                R.layout.welcome_slide5,
                R.layout.welcome_slide6,
                R.layout.welcome_slide7,
                R.layout.welcome_slide8,
                R.layout.welcome_slide9,
                R.layout.welcome_slide10,
                R.layout.welcome_slide11
        };

        // Draws the dots for page 0 up front, because the listener added below only fires on later
        // page changes.
        DotFunction(0);
        viewPagerAdapter=new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        login_pref = getApplicationContext().getSharedPreferences("loginsession", Context.MODE_PRIVATE);
        editor2 = login_pref.edit();

      skip.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Homepage();
          }
      });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index of the following page, e.g. on the last slide (index 10) this gives 11,
                // which equals image_layout.length, so the tap ends the walkthrough instead of
                // paging.
                int i = getItem(1);
                if (i < image_layout.length) {
                    viewPager.setCurrentItem(i);
                } else {
                    Homepage();
                }

            }
        });

    }
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       int id = item.getItemId();

       switch (id)
       {
           case android.R.id.home:
               onBackPressed();
               finish();
               return true;
           default:
               return super.onOptionsItemSelected(item);
       }
   }

    @Override
    public void onBackPressed () {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Rebuilds the indicator row for selected page i: every dot first gets inactiveColors[i], then
     * dot i gets activeColors[i], so both colour arrays are indexed by page and need at least as
     * many entries as there are slides.
     */
    private void DotFunction(int i) {
        dot=new TextView[image_layout.length];
        int[] activeColors = getResources()
                .getIntArray(R.array.active);
        int[] inactiveColors = getResources()
                .getIntArray(R.array.inactive);


        // Removes the previous dots so repeated calls do not append a second row.
        linearLayout.removeAllViews();


        for (int k = 0; k < dot.length; k++) {
            dot[k] = new TextView(this);
            // Html.fromHtml turns the entity into a bullet character.
            dot[k].setText(Html.fromHtml("&#8226;"));
            dot[k].setTextSize(30);
            dot[k].setTextColor(inactiveColors[i]);
            linearLayout.addView(dot[k]);
        }
        if (dot.length > 0) {
            dot[i].setTextColor(activeColors[i]);
        }
    }

    /**
     * Keeps the dots and button labels in step with the selected page; the scroll callbacks do
     * nothing.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            DotFunction(i);
            // On the final slide Next reads START and Skip is hidden; any other page restores
            // both, which matters when the user swipes back from the last slide.
            if (i == image_layout.length - 1) {
                next.setText("START");
                skip.setVisibility(View.GONE);
            } else {
                next.setText("NEXT");
                skip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Inflates slide layouts on demand; ViewPager keeps only a few pages attached and calls
     * destroyItem for the others.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        LayoutInflater layoutInflater;


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            layoutInflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates without attaching, adds the view to the container explicitly, and returns
            // the view itself as the page key.
            View view=layoutInflater.inflate(image_layout[position],container,false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return image_layout.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject( View view, Object object) {
            // Holds because instantiateItem returns the page view itself as its key object.
            return view==object;
        }
    }

    /**
     * Current page index plus the offset i, with no bounds check; the Next handler compares the
     * result against image_layout.length.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
        }

    /**
     * Shared exit for Skip and the final Next: loginclear resets the session, both preference
     * files are emptied with synchronous commit before LoginActivity starts, and this activity
     * finishes.
     */
    private void Homepage() {

        sessionManager.loginclear();

        editor2.clear();
        editor2.commit();
        editor.clear();
        editor.commit();
        Intent i=new Intent(Walkthrough_Activity.this,LoginActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }
}
