/*
 * Holds a tour's highlights grouped into categories and derives three flat views of them: the
 * distinct highlight types, every item, and a sample of up to ten items taken in turn across
 * categories. Each view returns null when there are no categories. Each view also expects every
 * category's item list to be non-null.
 */
package com.evvitra.guide.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TourHighlight implements Serializable {
    public List<TourHighlightCategory> highlights;
    public int id;
    public String navTitle;
    public int order;

    public ArrayList<HighlightType> getAllHighLightCategories() {
        if (this.highlights == null || this.highlights.size() == 0) {
            return null;
        }
        ArrayList<HighlightType> allHighLightsCate = new ArrayList<>();
        HashMap<String, HighlightType> hashMap = new HashMap<>();
        for (TourHighlightCategory tourHighlightsCate : this.highlights) {
            for (TourHighlightItem tourHighlight : tourHighlightsCate.items) {
                // Types are deduplicated by title, keeping the first one met in category and item
                // order, and items with no type are skipped; titles A, B, A give [A, B].
                if (tourHighlight.getHighlightType() != null && !hashMap.containsKey(tourHighlight.getHighlightType().getTitle())) {
                    hashMap.put(tourHighlight.getHighlightType().getTitle(), tourHighlight.getHighlightType());
                    allHighLightsCate.add(tourHighlight.getHighlightType());
                }
            }
        }
        return allHighLightsCate;
    }

    public ArrayList<TourHighlightItem> getAllHighLights() {
        if (this.highlights == null || this.highlights.size() == 0) {
            return null;
        }
        ArrayList<TourHighlightItem> allHighLights = new ArrayList<>();
        for (TourHighlightCategory tourHighlightsCate : this.highlights) {
            for (TourHighlightItem tourHighlight : tourHighlightsCate.items) {
                // Resets order to 0 on the shared item objects themselves, so the change persists
                // after this call.
                tourHighlight.setOrder(0);
                allHighLights.add(tourHighlight);
            }
        }
        return allHighLights;
    }

    public List<TourHighlightCategory> getHighlights() {
        return this.highlights;
    }

    public int getId() {
        return this.id;
    }

    public String getNavTitle() {
        return this.navTitle;
    }

    public int getOrder() {
        return this.order;
    }

    public ArrayList<TourHighlightItem> getTenHighLights() {
        if (this.highlights == null || this.highlights.size() == 0) {
            return null;
        }
        // Picks up to ten items, taking one item from each category in turn.
        ArrayList<TourHighlightItem> allHighLights = new ArrayList<>();
        // index walks the categories, startIndex is the item position taken from each, and
        // emptyCount counts the categories in the current pass that had no item at that position.
        int index = 0;
        int startIndex = 0;
        int emptyCount = 0;
        while (true) {
            int j = index;
            // Checked before every step, so the result never holds more than ten items.
            if (allHighLights.size() >= 10) {
                return allHighLights;
            }
            // A finished pass moves to the next item position and resets emptyCount, so the loop
            // ends only when a whole pass adds nothing. Categories with 3, 1 and 2 items yield A0,
            // B0, C0, A1, C1, A2.
            if (j >= this.highlights.size()) {
                startIndex++;
                index = 0;
                emptyCount = 0;
            } else if (this.highlights.get(j).items.size() > startIndex) {
                allHighLights.add(this.highlights.get(j).items.get(startIndex));
                index = j + 1;
            } else {
                emptyCount++;
                if (emptyCount == this.highlights.size()) {
                    return allHighLights;
                }
                index = j + 1;
            }
        }
    }

    public void setHighlights(List<TourHighlightCategory> highlights) {
        this.highlights = highlights;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
