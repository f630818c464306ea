/*
 * The number of entries in one category, as the server counts them.
 */
package app.tv.core.model;

public final class CategorySummary {

    public String categoryId;
    public String total;
}
