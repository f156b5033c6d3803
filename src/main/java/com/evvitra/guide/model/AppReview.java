/*
 * Serializable review record with an id, title, rating, author name, message, date and developer
 * reply; none of these review fields has a setter.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class AppReview implements Serializable {
    private int id;
    private String title;
    private int rating;
    private String username;
    private String message;
    private long date;
    private String developerComment;
    /**
     * Only mutable field, starting false and changed solely through setExpanded.
     */
    private boolean isExpanded;

    public long getDate() {
        return date;
    }

    public String getDeveloperComment() {
        return developerComment;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
