/*
 * Forwards each of five ad events to a replaceable delegate and drops the event while the delegate
 * is null; every forward runs under one lock.
 */
package ads.loader;

import com.google.android.gms.ads.AdListener;

import ad.webview.KeepAnnotation;

@KeepAnnotation
public class DelegatingAdListener extends AdListener
{
    /**
     * Held during every forward, so code that swaps the delegate while holding it knows no event
     * is still going to the old one.
     */
    public final Object lock;
    /**
     * Null until assigned; events that arrive before then are lost, not queued.
     */
    public AdListener delegate;

    public DelegatingAdListener()
    {
        lock = new Object();
    }

    @Override
    public void onAdClosed()
    {
        synchronized (lock)
        {
            if (delegate != null)
            {
                delegate.onAdClosed();
            }
        }
    }

    @Override
    public void onAdLeftApplication()
    {
        synchronized (lock)
        {
            if (delegate != null)
            {
                delegate.onAdLeftApplication();
            }
        }
    }

    @Override
    public void onAdOpened()
    {
        synchronized (lock)
        {
            if (delegate != null)
            {
                delegate.onAdOpened();
            }
        }
    }

    @Override
    public void onAdLoaded()
    {
        synchronized (lock)
        {
            if (delegate != null)
            {
                delegate.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        synchronized (lock)
        {
            if (delegate != null)
            {
                // The error code is passed through unchanged.
                delegate.onAdFailedToLoad(errorCode);
            }
        }
    }
}
