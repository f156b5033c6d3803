package app.tour.preview.presenter;

import app.base.BasePresenter;
import app.tour.preview.view.LocationDetailView;

/**
 * Declares no members of its own; the image listeners use its view.
 */
public final class LocationPresenter extends BasePresenter<LocationDetailView>
{
}
