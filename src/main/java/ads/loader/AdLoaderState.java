package ads.loader;

/** An ad loader's state as an ad view holds it (AdViewHolder.loaderState); none of it is read yet. */
public class AdLoaderState {
}
