/*
 * Binds explore-tab article groups into rows whose layout and filling depend on the articleType
 * given to the constructor. The branded type has its own layout with an image, title, subcategory
 * and detail line, while every other type shares one article layout. In that shared layout, the
 * with-subcategory and with-detail types choose which text views show and cap the title lines.
 * There, the detail text comes from the item's highlight category in App.getAppContent(). Rows
 * come from ItemAdapter's items list. In the branded type and the two named types, the holder
 * itself handles row clicks.
 */
package app.ui.explore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.TourHighlightCategory;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import app.common2.AppConstants;
import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;


public final class ExploreArticleAdapter extends ItemAdapter {
    /**
     * Set once; it is compared with Intrinsics.areEqual, so a null value is allowed and falls to
     * the shared article layout.
     */
    public final String articleType;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is not read; every row of one adapter gets the same layout, chosen by
        // articleType alone.
        ItemAdapter.ItemViewHolder holder;
        // Only the branded type gets item_branded_article. Any other value, null included, gets
        // item_custome_article, and onBindViewHolder relies on this when it casts the holder.
        if (Intrinsics.areEqual(this.articleType, AppConstants.ARTICLE_TYPE_BRANDED)) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_branded_article, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…d_article, parent, false)");
            holder = new BrandedArticleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_custome_article, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…e_article, parent, false)");
            holder = new ArticleViewHolder(view);
        }
        return holder;
    }

    public ExploreArticleAdapter(ArrayList<ExploreTabArticleGroupItem> exploreTabArticleList,
                                 String articleType) {
        // Java requires the super call first, so the list reaches ItemAdapter before this null
        // check can throw.
        super(exploreTabArticleList);
        Intrinsics.checkNotNullParameter(exploreTabArticleList, "exploreTabArticleList");
        this.articleType = articleType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder comes from onCreateViewHolder, so it is always an ItemViewHolder subclass.
        ItemAdapter.ItemViewHolder holder = (ItemAdapter.ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");

        // articleType is final, so this test always agrees with onCreateViewHolder, and each
        // branch's cast matches the holder class made there.
        if (Intrinsics.areEqual(this.articleType, AppConstants.ARTICLE_TYPE_BRANDED)) {
            ExploreTabArticleGroupItem item = (ExploreTabArticleGroupItem) this.items.get(position);
            BrandedArticleViewHolder brandedHolder = (BrandedArticleViewHolder)holder;

            View itemView = brandedHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            Context context = itemView.getContext();

            // A null item throws here instead of binding an empty row.
            Intrinsics.checkNotNull(item);
            String image = item.getImage();

            View itemView2 = brandedHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            AppCompatImageView image_view = (AppCompatImageView) itemView2.findViewById(R.id.ivBrandedArticle);

            AppUtils.loadImage(context, image, image_view, R.color.gray3);
            View itemView3 = brandedHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
            TextView tvBrandedArticleTitle = (AppCompatTextView) itemView3.findViewById(R.id.tvBrandedArticleTitle);
            Intrinsics.checkNotNullExpressionValue(tvBrandedArticleTitle, "itemView.tvBrandedArticleTitle");
            tvBrandedArticleTitle.setText(item.getTitle());
            View itemView4 = brandedHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView4, "itemView");
            TextView tvBrandedArticleType = (AppCompatTextView) itemView4.findViewById(R.id.tvBrandedArticleType);
            Intrinsics.checkNotNullExpressionValue(tvBrandedArticleType, "itemView.tvBrandedArticleType");
            tvBrandedArticleType.setText(item.getSubcategory());
            View itemView5 = brandedHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView5, "itemView");
            TextView tvBrandedArticleDetail = (AppCompatTextView) itemView5.findViewById(R.id.tvBrandedArticleDetail);
            Intrinsics.checkNotNullExpressionValue(tvBrandedArticleDetail, "itemView.tvBrandedArticleDetail");
            String sub_title = item.getSubTitle();
            // Example: a subtitle of "" with the title "Beach" puts "Beach" in both the title and
            // the detail line. A subtitle of "Tips" puts "Tips" in the detail line.
            boolean is_nullable_subtitle = sub_title == null || sub_title.length() == 0;
            String title_sub_title = (is_nullable_subtitle)
                    ? item.getTitle() : item.getSubTitle();
            tvBrandedArticleDetail.setText(title_sub_title);
            // Row clicks go to the holder itself, which must implement View.OnClickListener or
            // this cast fails at runtime.
            brandedHolder.itemView.setOnClickListener((View.OnClickListener)brandedHolder);
        } else {
            ExploreTabArticleGroupItem item = (ExploreTabArticleGroupItem) this.items.get(position);
            ArticleViewHolder articleHolder = (ArticleViewHolder)holder;
            AppContent appContent = App.getAppContent();
            Intrinsics.checkNotNull(item);
            Integer itemId = item.getId();
            // A null id throws here, because the category lookup needs it.
            Intrinsics.checkNotNull(itemId);

            // A null category is allowed; it later hides the detail view.
            final TourHighlightCategory highlight_category =
                    appContent.getHighlightCategory(itemId);
            View itemView;
            // The with-subcategory type hides the detail, shows the type and caps the title at
            // SUBCATEGORY_ARTICLE_TITLE_MAX_LINES. The with-detail type below does the reverse,
            // with DETAIL_ARTICLE_TITLE_MAX_LINES.
            if (Intrinsics.areEqual(this.articleType, AppConstants.ARTICLE_TYPE_WITH_SUBCATEGORY)) {
                itemView = articleHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView tv_article_detail = (TextView)((AppCompatTextView)itemView.findViewById
                        (R.id.tvArticleDetail));
                Intrinsics.checkNotNullExpressionValue(tv_article_detail, "itemView.tvArticleDetail");
                tv_article_detail.setVisibility(View.GONE);
                itemView = articleHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView tv_article_type =(TextView) ((AppCompatTextView)itemView.findViewById
                        (R.id.tvArticleType));
                Intrinsics.checkNotNullExpressionValue(tv_article_type, "itemView.tvArticleType");
                tv_article_type.setVisibility(View.VISIBLE);
                itemView = articleHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView titleView = (TextView)((AppCompatTextView)itemView.findViewById(R.id.tvArticleTitle));
                Intrinsics.checkNotNullExpressionValue(titleView, "itemView.tvArticleTitle");
                titleView.setMaxLines(AppConstants.SUBCATEGORY_ARTICLE_TITLE_MAX_LINES);
                articleHolder.itemView.setOnClickListener((View.OnClickListener)articleHolder);
            } else if (Intrinsics.areEqual(this.articleType, AppConstants.ARTICLE_TYPE_WITH_DETAIL)) {
                itemView = articleHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView tv_article_detail = (TextView)((AppCompatTextView) itemView.findViewById
                (R.id.tvArticleDetail));
                Intrinsics.checkNotNullExpressionValue(tv_article_detail, "itemView.tvArticleDetail");
                tv_article_detail.setVisibility(View.VISIBLE);
                itemView = articleHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView tv_article_type =(TextView)((AppCompatTextView)itemView.findViewById
                        (R.id.tvArticleType));
                Intrinsics.checkNotNullExpressionValue(tv_article_type, "itemView.tvArticleType");
                tv_article_type.setVisibility(View.GONE);
                itemView = articleHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView titleView = (TextView)((AppCompatTextView)itemView.findViewById(R.id.tvArticleTitle));
                Intrinsics.checkNotNullExpressionValue(titleView, "itemView.tvArticleTitle");
                titleView.setMaxLines(AppConstants.DETAIL_ARTICLE_TITLE_MAX_LINES);
                articleHolder.itemView.setOnClickListener((View.OnClickListener)articleHolder);
            }

            // The steps from here apply to every non-branded type. A type that matched neither
            // branch keeps whatever visibility and max lines the recycled view last had, and gets
            // no click listener here.
            itemView = articleHolder.itemView;

            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            Context context = itemView.getContext();

            String image = item.getImage();

            itemView = articleHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            AppCompatImageView image_view = (AppCompatImageView)itemView.findViewById(R.id.ivArticle);

            AppUtils.loadImage(context, image, image_view, R.color.gray3);

            itemView = articleHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            TextView tvArticleTitle = (TextView)((AppCompatTextView)itemView.findViewById
            (R.id.tvArticleTitle));
            Intrinsics.checkNotNullExpressionValue(tvArticleTitle, "itemView.tvArticleTitle");
            tvArticleTitle.setText((CharSequence)item.getTitle());
            itemView = articleHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            TextView typeView = (TextView)((AppCompatTextView)itemView.findViewById(R.id.tvArticleType));
            Intrinsics.checkNotNullExpressionValue(typeView, "itemView.tvArticleType");
            typeView.setText((CharSequence)item.getSubcategory());
            itemView = articleHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            typeView = (TextView)((AppCompatTextView)itemView.findViewById(R.id.tvArticleType));
            Intrinsics.checkNotNullExpressionValue(typeView, "itemView.tvArticleType");
            // This overrides both branches for the type view: with-detail rows show it whenever
            // the subcategory is non-null, and with-subcategory rows hide it when it is null. An
            // empty string still shows.
            typeView.setVisibility(item.getSubcategory() != null ? View.VISIBLE : View.GONE);
            // With a category, only the text is set and visibility stays as set above, so
            // with-subcategory rows get the description filled in but hidden.
            if (highlight_category != null) {
                itemView = articleHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView tvArticleDetail = (TextView)((AppCompatTextView)itemView.findViewById
                        (R.id.tvArticleDetail));
                Intrinsics.checkNotNullExpressionValue(tvArticleDetail, "itemView.tvArticleDetail");
                tvArticleDetail.setText((CharSequence)highlight_category.getCatDescription());
            } else {
                // Without a category the detail view hides, even for the with-detail type that set
                // it VISIBLE.
                itemView = articleHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                TextView detailView = (TextView)((AppCompatTextView)itemView.findViewById(R.id.tvArticleDetail));
                Intrinsics.checkNotNullExpressionValue(detailView, "itemView.tvArticleDetail");
                detailView.setVisibility(View.GONE);
            }

            int visiblity;
            // The podcast icon shows only when isPodCast is non-null and true; null and false both
            // reach the GONE path below.
            if (item.isPodCast() != null) {
                Boolean isPodCast = item.isPodCast();
                Intrinsics.checkNotNull(isPodCast);
                if (isPodCast.booleanValue()) {
                    visiblity = View.VISIBLE;
                    itemView = articleHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                    AppCompatImageView iv_pod_cast = (AppCompatImageView)itemView.findViewById(R.id.ivPodCast);
                    Intrinsics.checkNotNullExpressionValue(iv_pod_cast, "itemView.ivPodCast");
                    iv_pod_cast.setVisibility(visiblity);
                    // Returning here skips the GONE step, and nothing else follows it in the
                    // method.
                    return;
                }
            }

            // VISIBLE check didn't get passed, turn to GONE
            visiblity = View.GONE;
            itemView = articleHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            AppCompatImageView podCastView = (AppCompatImageView)itemView.findViewById(R.id.ivPodCast);
            Intrinsics.checkNotNullExpressionValue(podCastView, "itemView.ivPodCast");
            podCastView.setVisibility(visiblity);
        }
    }

    /**
     * Holder for the shared article layout; onBindViewHolder casts to it for every non-branded
     * type.
     */
    public final class ArticleViewHolder extends ItemAdapter.ItemViewHolder {
        public ArticleViewHolder(View itemview) {
            super(itemview);
        }
    }

    /**
     * Holder for the branded layout, created and cast only for the branded type.
     */
    public final class BrandedArticleViewHolder extends ItemAdapter.ItemViewHolder {
        public BrandedArticleViewHolder(View itemview) {
            super(itemview);
        }
    }
}
