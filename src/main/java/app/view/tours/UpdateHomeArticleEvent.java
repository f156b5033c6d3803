package app.view.tours;

/**
 * Event without payload: the Explore tab saved new article groups to prefs, so the Home and Support tabs redraw their article sections.
 */
public class UpdateHomeArticleEvent { }
