/*
 * The live TV category list. It shows the categories stored under LIVE_CATEGORIES, one JSON array
 * as the server lists them (category_id, category_name, parent_id, total), with the ALL row of
 * CategoryTotals on top, and opens with ALL selected. A tap selects a category and stores it.
 */
package com.nathnetwork.trojan;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrerex.CategoryTotals;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.settings.AppSettingsProvider;
import app.tv.core.model.CategorySummary;

import skasiatv.zalrerex.R;

public class ChannelListActivity extends Activity {

    public static final String LIVE_CATEGORIES = "live_categories";

    public static ListView categoryListView;
    public TextView categoryTitle;
    public String selectedCategoryId;
    public String selectedCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        categoryTitle = findViewById(R.id.categoryTitle);
        categoryListView = findViewById(R.id.categoryListView);

        ArrayList<HashMap<String, String>> catList = new ArrayList<>();
        ArrayList<CategorySummary> summary = new ArrayList<>();
        try {
            JSONArray categories = new JSONArray(AppSettingsProvider.get().getString(LIVE_CATEGORIES, "[]"));
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                CategorySummary count = new CategorySummary();
                count.categoryId = category.getString("category_id");
                count.total = category.getString("total");
                HashMap<String, String> row = new HashMap<>();
                row.put("category_id", count.categoryId);
                row.put("category_name", category.getString("category_name"));
                row.put("parent_id", category.getString("parent_id"));
                // Added together, so that index i of both lists stays the same category.
                catList.add(row);
                summary.add(count);
            }
        } catch (JSONException e) {
            // A stored list that can't be read whole shows the categories read before the fault.
        }
        CategoryTotals.prepare(catList, summary);

        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < catList.size(); i++) {
            names.add(catList.get(i).get("category_name") + " (" + summary.get(i).total + ")");
        }
        categoryListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        categoryListView.setOnItemClickListener((parent, view, position, id) -> select(catList.get(position), position));
        CategoryTotals.selectAll(this);
    }

    private void select(HashMap<String, String> row, int position) {
        if ("0".equals(row.get("category_id"))) {
            CategoryTotals.selectAll(this);
            return;
        }
        selectedCategoryId = row.get("category_id");
        selectedCategoryName = row.get("category_name");
        categoryTitle.setText(selectedCategoryName);
        AppSettingsProvider.get().preferences.edit()
                .putString("ORT_CAT_NAME", selectedCategoryName)
                .putInt("ORT_SELECTED_POS", position)
                .apply();
    }
}
