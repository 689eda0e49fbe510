package com.telvavex.shareapp.biggshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.New_Sharing_activities.DataSender;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;
import com.telvavex.shareapp.biggshare.just4checkingFragments.fragmentApps;

import java.util.ArrayList;

/**
 * Sending screen: tabs over the apps, images and files pickers. The floating button shows the
 * number of picked files while there are any, and a tap on it sends them all.
 */
public class MainActivity extends AppCompatActivity {

    public static FloatingActionButton floatingActionButton;
    public static TextView size_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        floatingActionButton = findViewById(R.id.floatingActionButton);
        size_number = findViewById(R.id.size_number);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A copy, so picks changed while sending do not touch the list being sent.
                new DataSender(MainActivity.this).send(new ArrayList<>(Utils.finallist_pf_files));
            }
        });

        // The selection is static, so a screen opened again starts with the earlier picks shown.
        fab_text();
    }

    /**
     * Shows the button, with the count drawn on it, while anything is picked, and hides it when
     * nothing is. size_number only keeps the count; it stays out of sight.
     */
    public static void fab_text() {
        int count = Utils.EXTRA_ARRAY_LIST.size();
        if (count > 0) {
            floatingActionButton.setImageBitmap(textAsBitmap(count, 40, Color.WHITE));
            size_number.setText(count + "");
            floatingActionButton.setVisibility(View.VISIBLE);
        } else {
            floatingActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * The number drawn in the given text size and colour on a transparent bitmap just large
     * enough to hold it.
     */
    public static Bitmap textAsBitmap(int number, float textSize, int color) {
        String text = String.valueOf(number);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent();
        // At least a pixel each way: createBitmap refuses an empty size, which a font without
        // metrics (such as a test host's) would give.
        int width = Math.max(1, (int) (paint.measureText(text) + 0.5f));
        int height = Math.max(1, (int) (baseline + paint.descent() + 0.5f));
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * The three pickers in tab order, titled from the string resources.
     */
    class TabsAdapter extends FragmentPagerAdapter {

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new fragmentApps();
            } else if (position == 1) {
                return new Imagez();
            }
            return new SendFiles();
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int[] titles = {R.string.tab_apps, R.string.tab_images, R.string.tab_files};
            return getString(titles[position]);
        }
    }
}
