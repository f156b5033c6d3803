/*
 * Entry of the language list, holding a code, one display name per app language, and a selected
 * flag that the list toggles through setSelected.
 */
package com.evvitra.guide.net.responses;

/**
 * A language the app content is offered in: its code and its name written in each app language.
 * The change-language list reads the name field "name_" + current language code by reflection, so
 * each language the app runs in needs such a field.
 */
public class Language {
    private String code;
    /**
     * Only name_en has a getter; the other names are reached only through reflection, so renaming
     * any name_ field breaks that lookup.
     */
    private String name_en;
    private String name_ja;
    private String name_de;
    private String name_fr;
    private String name_es;
    private String name_zh;
    private String name_ko;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public String getName_en() {
        return name_en;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
