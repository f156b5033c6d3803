/*
 * Gson data class for one page of filtered articles. It holds the articles on that page plus
 * paging data read from the JSON keys named in SerializedName: current and last page numbers, page
 * size, total, neighbour page references and first/last flags. Every field is a reference type, so
 * any key missing from the response leaves its field null.
 */
package com.evvitra.guide.model.articlefilter;

import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import app.ui.adapter.Orderable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArticleFilterResult implements Orderable, Serializable {

    @SerializedName("articles")
    private ArrayList<ExploreTabArticleGroupItem> articles;

    @SerializedName("current_page")
    private Integer currentPage;

    @SerializedName("last_page")
    private Integer lastPage;

    /**
     * Kept as a String, exactly as the "next_page" key supplies it, and never parsed here;
     * prevPage is handled the same way.
     */
    @SerializedName("next_page")
    private String nextPage;

    /**
     * onFirstPage and onLastPage are stored as sent and never derived from currentPage and
     * lastPage. If the response data is inconsistent, the flags and the page numbers can disagree.
     */
    @SerializedName("on_first_page")
    private Boolean onFirstPage;

    @SerializedName("on_last_page")
    private Boolean onLastPage;

    /**
     * perPage and total are independent values. Nothing here checks them against the number of
     * entries in articles.
     */
    @SerializedName("per_page")
    private Integer perPage;

    @SerializedName("prev_page")
    private String prevPage;

    @SerializedName("total")
    private Integer total;

    public final ArrayList<ExploreTabArticleGroupItem> getArticles() {
        return this.articles;
    }

    public final Integer getCurrentPage() {
        return this.currentPage;
    }

    public final Integer getLastPage() {
        return this.lastPage;
    }

    public final String getNextPage() {
        return this.nextPage;
    }

    public final Boolean getOnFirstPage() {
        return this.onFirstPage;
    }

    public final Boolean getOnLastPage() {
        return this.onLastPage;
    }

    @Override
    public int getOrder() {
        return 0;
    }

    public final Integer getPerPage() {
        return this.perPage;
    }

    public final String getPrevPage() {
        return this.prevPage;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setArticles(final ArrayList<ExploreTabArticleGroupItem> articles) {
        this.articles = articles;
    }

    public final void setCurrentPage(final Integer currentPage) {
        this.currentPage = currentPage;
    }

    public final void setLastPage(final Integer lastPage) {
        this.lastPage = lastPage;
    }

    public final void setNextPage(final String nextPage) {
        this.nextPage = nextPage;
    }

    public final void setOnFirstPage(final Boolean onFirstPage) {
        this.onFirstPage = onFirstPage;
    }

    public final void setOnLastPage(final Boolean onLastPage) {
        this.onLastPage = onLastPage;
    }

    public final void setPerPage(final Integer perPage) {
        this.perPage = perPage;
    }

    public final void setPrevPage(final String prevPage) {
        this.prevPage = prevPage;
    }

    public final void setTotal(final Integer total) {
        this.total = total;
    }

}
