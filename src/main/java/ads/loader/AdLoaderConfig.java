package ads.loader;

/** An ad loader's configuration as an ad view holds it (AdViewHolder.loaderConfig); none of it is read yet. */
public class AdLoaderConfig {
}
