/*
 * Declares no members and carries only the keep annotation.
 */
package ads.cache;

import ad.webview.KeepAnnotation;

@KeepAnnotation
public class CacheFlags
{
}
