/*
 * Adds a synthetic "ALL" row with id "0" to category lists held as HashMaps, depending on the
 * ORT_WHICH_CAT setting, whose default is "TV". ensurePlayerAll adds the row only for TV. prepare
 * also prepends a matching CategorySummary so that index i of both lists refers to the same
 * category. selectAll then points ChannelListActivity at that first row. Both insert methods first
 * scan for an existing id "0", so repeated calls never add a second row.
 */
package com.zalrerex;

import android.content.SharedPreferences;

import app.settings.AppSettingsProvider;
import app.tv.core.model.CategorySummary;

import com.nathnetwork.trojan.ChannelListActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Helpers for a synthetic "ALL" category (id "0") in the category lists.
 */
public final class CategoryTotals {

    /**
     * Inserts an "ALL" row at the top of the live TV category list unless a row
     * with id "0" is already present.
     */
    public static void ensurePlayerAll(ArrayList categories) {
        // Only the TV list gets this row; VOD and SERIES lists are left unchanged here.
        if (categories == null
                || !"TV".equals(AppSettingsProvider.get().getString("ORT_WHICH_CAT", "TV"))) return;

        for (int i = 0; i < categories.size(); i++) {
            HashMap item = (HashMap) categories.get(i);
            if ("0".equals(item.get("category_id"))) return;
        }

        HashMap row = new HashMap<>();
        row.put("category_id", "0");
        row.put("category_name", "ALL");
        row.put("parent_id", "0");
        // Inserting at index 0 shifts every existing row down by one, so any stored positions move
        // by one as well.
        categories.add(0, row);
    }

    /**
     * True when the current category type is TV, VOD or SERIES.
     */
    public static boolean supported() {
        String which = AppSettingsProvider.get().getString("ORT_WHICH_CAT", "TV");
        return "TV".equals(which) || "VOD".equals(which) || "SERIES".equals(which);
    }

    /**
     * Inserts a synthetic "ALL" entry as the first row of {@code categories} and its
     * summary into {@code summary} (positions kept aligned). The total is the sum of the
     * totals of the listed categories. No-op if not {@link #supported()}, either list is
     * null, or an entry with id "0" already exists.
     */
    public static void prepare(ArrayList categories, ArrayList summary) {
        // The setting is read again on every call, so a change between calls changes the outcome.
        if (!supported() || categories == null || summary == null) return;

        int grandTotal = 0;
        for (int i = 0; i < categories.size(); i++) {
            HashMap item = (HashMap) categories.get(i);
            String id = (String) item.get("category_id");
            // The method returns before anything is inserted, even mid-scan, so neither list is
            // partly changed.
            if ("0".equals(id)) return; // an ALL entry already exists; do nothing

            // Only the first summary with a matching id counts. For example, categories "5" and
            // "7" with totals "10" and "x" give 10, because a non-numeric total is skipped. A
            // category with no summary adds nothing.
            for (int j = 0; j < summary.size(); j++) {
                CategorySummary cs = (CategorySummary) summary.get(j);
                if (id != null && id.equals(cs.categoryId)) {
                    try {
                        grandTotal += Integer.parseInt(cs.total);
                    } catch (NumberFormatException ignored) {
                    }
                    break;
                }
            }
        }

        HashMap row = new HashMap<>();
        row.put("category_id", "0");
        row.put("category_name", "ALL");
        row.put("parent_id", "0");
        // Both the row and its summary go to index 0, which keeps the two lists aligned by
        // position.
        categories.add(0, row);

        CategorySummary all = new CategorySummary();
        all.categoryId = "0";
        all.total = String.valueOf(grandTotal);
        summary.add(0, all);
    }

    /**
     * Maps the "ALL" name (case-insensitive) to the id "0"; any other value is returned unchanged.
     */
    public static String playerCategoryId(String selected) {
        // For example, "all" and "All" both map to "0"; null and other names pass through
        // unchanged.
        return "ALL".equalsIgnoreCase(selected) ? "0" : selected;
    }

    /**
     * Selects the synthetic ALL category in {@link ChannelListActivity} and stores it
     * as the chosen category.
     */
    public static void selectAll(ChannelListActivity activity) {
        if (!supported()) return;
        activity.selectedCategoryId = "0";
        activity.selectedCategoryName = "ALL";
        activity.categoryTitle.setText("ALL");
        // Each value is written in its own editor with apply(), so the writes are saved
        // asynchronously. Position 0 matches where prepare and ensurePlayerAll insert the ALL row.
        SharedPreferences preferences = AppSettingsProvider.get().preferences;
        preferences.edit().putString("ORT_CAT_NAME", "ALL").apply();
        preferences.edit().putInt("ORT_SELECTED_POS", 0).apply();
        // The synthetic ALL entry sits at index 0.
        ChannelListActivity.categoryListView.setSelection(0);
    }
}
