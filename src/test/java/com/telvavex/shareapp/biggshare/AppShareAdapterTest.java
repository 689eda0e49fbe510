/*
 * Robolectric test of AppShareAdapter. It builds four app models whose sizes fall in the byte,
 * kilobyte, megabyte and gigabyte ranges, then checks the name, size text and tick of each row
 * built by getView. It then passes a new list to setArrayList and checks that the count and rows
 * follow it.
 */
package com.telvavex.shareapp.biggshare;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppShareAdapterTest {

    private static AppShareModel app(String name, long size, boolean selected) {
        AppShareModel model = new AppShareModel();
        model.setName(name);
        model.setimage_resource(R.mipmap.application);
        model.setSize(size);
        model.setSelected(selected);
        return model;
    }

    private static void assertRow(AppShareAdapter adapter, int position, String name, String size, boolean ticked) {
        // A null convertView makes getView inflate a new row for each check, inside a fresh
        // FrameLayout parent.
        View row = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals(name, ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        assertEquals(size, ((TextView) row.findViewById(R.id.app_package_name)).getText().toString());
        assertEquals(ticked, ((CheckBox) row.findViewById(R.id.checked_app_add)).isChecked());
    }

    @Test
    public void rowsShowNameSizeTextAndTickThenFollowTheNewList() {
        ArrayList<AppShareModel> apps = new ArrayList<>();
        apps.add(app("Tiny", 512, true));
        apps.add(app("Small", 1536, false));
        // 1572864 = 1.5 × 1048576, shown as "1.5 Mb".
        apps.add(app("Medium", 1572864, true));
        // 3 × 1024³ + 512 × 1024² = 3758096384 bytes, which should read "3.5 Gb".
        apps.add(app("Large", 3L * 1024 * 1024 * 1024 + 512L * 1024 * 1024, false));
        AppShareAdapter adapter = new AppShareAdapter(RuntimeEnvironment.getApplication(), R.layout.app_list_items, apps, new ArrayList<Integer>());

        assertEquals(4, adapter.getCount());
        assertRow(adapter, 0, "Tiny", "512 bytes", true);
        // 1536 bytes is 1.5 KB, yet the expected text is "1 Kb", with no fraction.
        assertRow(adapter, 1, "Small", "1 Kb", false);
        assertRow(adapter, 2, "Medium", "1.5 Mb", true);
        assertRow(adapter, 3, "Large", "3.5 Gb", false);

        ArrayList<AppShareModel> other = new ArrayList<>();
        other.add(app("Other", 2048, true));
        adapter.setArrayList(other);
        assertEquals(1, adapter.getCount());
        // 2048 bytes gives "2 Kb", and the tick comes from the new list's model.
        assertRow(adapter, 0, "Other", "2 Kb", true);
    }
}
