package ads.loader;

/** An ad loader's running load as an ad view holds it (AdViewHolder.loaderJob); none of it is read yet. */
public class AdLoaderJob {
}
