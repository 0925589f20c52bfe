/*
 * Checks the app-list adapter end to end. It binds a row, reads the name and icon, then taps the
 * row twice: once when the link's activity can start and once when nothing resolves it.
 */
package galmerix.voicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import galmerix.voicesearch.adapter.AppList_Adapter_splash1;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    @Test
    public void rowShowsTheAppAndATapOpensItsLinkOrToastsWhenNothingCan() {
        // HomeActivity serves only as a real context that can start activities and show toasts.
        Activity app = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Three parallel lists hold links, icon paths and names, in that order. The icon files do
        // not exist, yet the row is still expected to get a drawable.
        AppList_Adapter_splash1 adapter = new AppList_Adapter_splash1(app,
                new ArrayList<>(Arrays.asList("market://details?id=a", "market://details?id=b")),
                new ArrayList<>(Arrays.asList("file:///none/a.png", "file:///none/b.png")),
                new ArrayList<>(Arrays.asList("App A", "App B")));
        assertEquals(2, adapter.getItemCount());
        AppList_Adapter_splash1.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // The RecyclerView stub's bindViewHolder records position 1 before onBindViewHolder runs,
        // so the row shows the second app.
        adapter.bindViewHolder(row, 1);

        assertEquals("App B", row.txtname.getText().toString());
        assertNotNull(row.imgIcon.getDrawable());
        row.itemView.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=b", opened.getDataString());

        // From here Robolectric refuses intents that no activity resolves, so the second tap has
        // to end in the toast.
        shadowOf(app.getApplication()).checkActivities(true);
        row.itemView.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
