package ad.webview;

/** The content an ad view shows beside its ad (AdViewHolder.contentData); none of it is read yet. */
public class ContentData {
}
