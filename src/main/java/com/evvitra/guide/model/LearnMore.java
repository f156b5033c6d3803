/*
 * Plain holder of a title, an icon text and lines of text, exposed both as public fields and
 * through getters.
 */
package com.evvitra.guide.model;

import java.util.List;

public class LearnMore {

    public String getOfferIcontext() {
        return OfferIcontext;
    }

    public String OfferIcontext;
    public List<LineOfText> LineOfText;

    public List<LineOfText> getLineOfText() {
        return LineOfText;
    }

    public String getTitle() {
        return title;
    }

    public String title;


}
