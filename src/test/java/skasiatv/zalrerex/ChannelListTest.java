/*
 * Robolectric checks of the live category list and of CategoryTotals. start() stores three
 * categories as JSON under LIVE_CATEGORIES, in the preferences that AppSettingsProvider hands out.
 * The provider must already be set, as ZalrerexApp sets it on start, before the activity reads
 * them. The tests read the rows through the static categoryListView. They check each selection
 * both in the activity's fields and in the stored ORT_CAT_NAME and ORT_SELECTED_POS. The last two
 * tests call CategoryTotals directly, with lists built by row() and summary().
 */
package skasiatv.zalrerex;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.widget.ListView;

import com.nathnetwork.trojan.ChannelListActivity;
import com.zalrerex.CategoryTotals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import app.settings.AppSettingsProvider;
import app.tv.core.model.CategorySummary;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

    @Test
    public void listOpensWithAllFirstCarryingSumAndSelected() {
        ChannelListActivity list = start();
        ListView rows = ChannelListActivity.categoryListView;
        // Three stored categories plus the ALL row make 4. ALL's 15 is News 10 plus Kids 5;
        // Sport's total "x" adds nothing to it.
        assertEquals(4, rows.getCount());
        assertEquals("ALL (15)", rows.getItemAtPosition(0));
        assertEquals("News (10)", rows.getItemAtPosition(1));
        assertSelected(list, "0", "ALL", 0);
    }

    @Test
    public void tapSelectsCategoryAndAllRowSelectsAll() {
        ChannelListActivity list = start();
        // Position 2 is Sport, since ALL takes 0 and News takes 1. A null view is enough for the
        // click to reach the listener.
        ChannelListActivity.categoryListView.performItemClick(null, 2, 0);
        assertSelected(list, "7", "Sport", 2);
        // The ALL row, id "0", goes through selectAll, which is expected to store "ALL" and
        // position 0 just as a normal tap stores its own row.
        ChannelListActivity.categoryListView.performItemClick(null, 0, 0);
        assertSelected(list, "0", "ALL", 0);
    }

    @Test
    public void prepareAddsOneAllForTvVodAndSeriesOnly() {
        for (String which : new String[]{"TV", "VOD", "SERIES", "RADIO"}) {
            preferences().edit().putString("ORT_WHICH_CAT", which).commit();
            ArrayList<HashMap<String, String>> rows = new ArrayList<>();
            ArrayList<CategorySummary> summary = new ArrayList<>();
            rows.add(row("5"));
            summary.add(summary("5", "10"));
            rows.add(row("9"));
            summary.add(summary("9", "5"));
            // prepare runs twice on the same lists to show that a second call adds no second ALL
            // row. For TV, VOD and SERIES the count goes from 2 to 3 and the first total is 10
            // plus 5, while RADIO keeps its 2 rows with "5" first.
            CategoryTotals.prepare(rows, summary);
            CategoryTotals.prepare(rows, summary);
            boolean all = !which.equals("RADIO");
            assertEquals(which, all ? 3 : 2, rows.size());
            assertEquals(which, all ? "0" : "5", rows.get(0).get("category_id"));
            assertEquals(which, all ? "15" : "10", summary.get(0).total);
        }
    }

    @Test
    public void playerGetsOneAllRowForTvOnlyAndAllMapsToZero() {
        ArrayList<HashMap<String, String>> tv = new ArrayList<>();
        tv.add(row("5"));
        // Called twice on the same list, yet only one ALL row goes on top, which makes 2 rows from
        // 1.
        CategoryTotals.ensurePlayerAll(tv);
        CategoryTotals.ensurePlayerAll(tv);
        assertEquals(2, tv.size());
        assertEquals("ALL", tv.get(0).get("category_name"));

        preferences().edit().putString("ORT_WHICH_CAT", "VOD").commit();
        ArrayList<HashMap<String, String>> vod = new ArrayList<>();
        vod.add(row("5"));
        CategoryTotals.ensurePlayerAll(vod);
        assertEquals(1, vod.size());

        // Both "all" and "All" map to id "0"; any other name comes back unchanged.
        assertEquals("0", CategoryTotals.playerCategoryId("all"));
        assertEquals("0", CategoryTotals.playerCategoryId("All"));
        assertEquals("News", CategoryTotals.playerCategoryId("News"));
    }

    private static ChannelListActivity start() {
        preferences().edit().putString(ChannelListActivity.LIVE_CATEGORIES, "["
                + "{\"category_id\":\"5\",\"category_name\":\"News\",\"parent_id\":\"0\",\"total\":\"10\"},"
                + "{\"category_id\":\"7\",\"category_name\":\"Sport\",\"parent_id\":\"0\",\"total\":\"x\"},"
                + "{\"category_id\":\"9\",\"category_name\":\"Kids\",\"parent_id\":\"0\",\"total\":\"5\"}]").commit();
        // setup() runs onCreate through to resume, so the list is filled and ALL is already
        // selected when the activity is returned.
        return Robolectric.buildActivity(ChannelListActivity.class).setup().get();
    }

    private static void assertSelected(ChannelListActivity list, String id, String name, int position) {
        assertEquals(id, list.selectedCategoryId);
        assertEquals(name, list.selectedCategoryName);
        assertEquals(name, list.categoryTitle.getText().toString());
        assertEquals(name, preferences().getString("ORT_CAT_NAME", null));
        assertEquals(position, preferences().getInt("ORT_SELECTED_POS", -1));
    }

    private static SharedPreferences preferences() {
        // These are the same preferences that select edits, so what a tap stores is visible here.
        return AppSettingsProvider.get().preferences;
    }

    /**
     * Names follow "Category " plus the id; these tests check only ids and totals.
     */
    private static HashMap<String, String> row(String id) {
        HashMap<String, String> row = new HashMap<>();
        row.put("category_id", id);
        row.put("category_name", "Category " + id);
        row.put("parent_id", "0");
        return row;
    }

    private static CategorySummary summary(String id, String total) {
        CategorySummary summary = new CategorySummary();
        summary.categoryId = id;
        summary.total = total;
        return summary;
    }
}
