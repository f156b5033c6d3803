/*
 * Holds one tab's tour buttons together with its background, how-to-use items, video and image,
 * tips and reviews. AppContent keeps one instance for driving tours and one for walking tours.
 * Beyond plain getters, it offers a sorted copy of the buttons, lookup of the trip-planning tip,
 * and in-place replacement of a button by id.
 */
package com.evvitra.guide.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DrivingTab implements Serializable {
    public int id;
    public String topBackground;
    public List<HowToUseItem> howToUse;
    private String howToUseVideo;
    public String howToUseImage;
    public List<TourButton> tourButtons;
    private List<Tip> tips;
    private List<AppReview> reviews;

    public List<HowToUseItem> getHowToUse() {
        return howToUse;
    }

    public String getHowToUseImage() {
        return howToUseImage;
    }

    public String getHowToUseVideo() {
        return howToUseVideo;
    }

    public int getId() {
        return id;
    }

    public List<AppReview> getReviews() {
        return reviews;
    }

    public List<TourButton> getSortedButtons() {
        // Sorts a copy by ascending order, so the stored button list keeps its sequence. The sort
        // is stable, so buttons with equal order keep their original relative positions.
        List<TourButton> sortableList = new ArrayList<>();
        sortableList.addAll(tourButtons);
        Collections.sort(sortableList, new Comparator<TourButton>() {
            @Override
            public int compare(TourButton entry, TourButton entry2) {
                return entry.getOrder() - entry2.getOrder();
            }
        });
        return sortableList;
    }

    public List<Tip> getTips() {
        return tips;
    }

    public String getTopBackground() {
        return topBackground;
    }

    public List<TourButton> getTourButtons() {
        return tourButtons;
    }

    public String getTripContent() {

        // Returns the trip-planning tip's content, or an empty string when there is none, so
        // callers never get null from a missing tip.
        Tip tripPlanningTip = getTripPlanningTip();
        if (tripPlanningTip != null) {
            return tripPlanningTip.getContent();
        }

        return "";
    }

    public Tip getTripPlanningTip() {
        // Returns the first tip whose isTripPlanning is true, in list order; null when tips is
        // null or no tip is flagged.
        if (tips != null) {
            for (Tip tip : tips) {
                if (tip.isTripPlanning()) {
                    return tip;
                }
            }
        }
        return null;
    }

    public String getTripTitle() {
        Tip tripPlanningTip = getTripPlanningTip();
        if (tripPlanningTip != null) {
            return tripPlanningTip.getTitle();
        }
        return "";
    }

    public void updateTour(TourButton tourButton) {
        int position = -1;
        // Scans the whole list without stopping early, so with duplicate ids the last match is
        // replaced. When no button has the id, the list is left unchanged and nothing is appended.
        for (int i = 0; i < tourButtons.size(); i++) {
            if (tourButtons.get(i).getId() == tourButton.getId()) {
                position = i;
            }
        }
        if (position >= 0) {
            tourButtons.set(position, tourButton);
        }
    }
}
