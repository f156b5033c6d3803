/*
 * Runnable that sets the presenter's ready flag to true when run; it never sets it back to false.
 */
package app.tour.preview.presenter;

public final class ReadyFlagRunnable implements Runnable {

	public final TourMapPresenter presenter;

	@Override
	public final void run()
	{
		this.presenter.ready = true;
	}

	public ReadyFlagRunnable(final TourMapPresenter presenter)
	{
		this.presenter = presenter;
	}

}
