/*
 * Builds a dashboard feed that mixes content rows, loader rows and native ad rows in one
 * RecyclerView. getItemViewType gives a null list entry the loader type 999, a non-null entry at
 * every nonzero multiple of ten the ad type 45, and every other entry the feed type 1. Feed rows
 * show a main image with a cached random height ratio, the category name and icon, the user
 * picture and the view count, and report taps through one listener with an action code. Ad rows
 * take NativeAd objects from the NativeAdsManager passed in and keep them in loadedAds, so each ad
 * slot keeps its ad across rebinds.
 */
package adapter.mainApp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import customclass.LinkModelFly;
import customclass.ResizableImageViewModule;

import example.smscollectionm.Kannad.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.appDashboard.DadaDashboardCategoryMixFlyImage;

import util.UtilsData;

public class AdapterMainDashBoardVideoFeedSnapHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final SparseArray<LinkModelFly> previewUrls = new SparseArray<>();
    private final NativeAdsManager adsManager;
    private List<DadaDashboardCategoryMixFlyImage.DashboardList> dashboardList = new ArrayList<>();
    private String defaultTag = "";
    /**
     * Static, so the ratios are shared by every instance of this adapter and keyed only by list
     * position.
     */
    private static final android.util.SparseArray<Double> heightRatioCache = new android.util.SparseArray<>();
    private final Random random;
    /**
     * Ads already shown, indexed by ad slot (position / 10 - 1). onBindViewHolder fills it only in
     * slot order.
     */
    private final List<NativeAd> loadedAds;

    public AdapterMainDashBoardVideoFeedSnapHome(Context context, List<DadaDashboardCategoryMixFlyImage.DashboardList> dashboardList,
                                                 String defaultTag, NativeAdsManager adsManager) {
        this.context = context;
        this.dashboardList = dashboardList;
        this.defaultTag = defaultTag;
        this.random = new Random();
        this.adsManager = adsManager;
        this.loadedAds = new java.util.ArrayList<>();
    }

    private OnItemClickListener clickListener;

    /**
     * action is 0 for the row, 375 for the category name and 9981 for the user picture. tag is
     * always an empty string in this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int action, String tag);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // The type values 1, 999 and 45 must match those returned by getItemViewType.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_snap_list_pager_data_savan, parent, false);
                return new FeedViewHolder(view);
            case 999:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard_feed_progress_loader_gif_kevin, parent, false);
                return new LoaderViewHolder(view);
            case 45: {
                // The root of the ad layout must be a NativeAdLayout, because the inflated view is
                // cast to it and AdViewHolder uses it as the ad container.
                NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit_full_video_alert_hardik, parent, false);
                return new AdViewHolder(nativeAdLayout);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FeedViewHolder) {

            FeedViewHolder feedHolder = (FeedViewHolder) holder;
            DadaDashboardCategoryMixFlyImage.DashboardList dashboard = dashboardList.get(position);

            // getImage must be non-null. An image that is blank or only whitespace hides the main
            // image instead of loading it.
            if (!dashboard.getImage().trim().equalsIgnoreCase("")) {
                // 0 means no ratio is cached yet, since a generated ratio is never below 1.
                double ratio = heightRatioCache.get(position, 0d);

                if (ratio == 0) {
                    // nextDouble is in [0, 1), so the ratio is in [1, 1.5); for example, 0.4 gives
                    // 1.2. Caching it keeps the row the same height when it is rebound after
                    // scrolling.
                    ratio = 1 + (random.nextDouble() / 2);
                    heightRatioCache.append(position, ratio);
                }

                feedHolder.mainImage.setHeightRatio(ratio);

                feedHolder.mainImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(dashboard.getImage().trim())
                        .dontAnimate()
                        .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                        .error(R.drawable.default_gray_image_behaviour_image_rahul)
                        .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                        .into(feedHolder.mainImage);
            } else {
                feedHolder.mainImage.setVisibility(View.GONE);
            }

            // getCatName and getCatImage are trimmed without a null check, unlike the profile
            // image below, so both must be non-null.
            feedHolder.catNameText.setText(dashboard.getCatName().trim());

            Glide.with(context)
                    .load(dashboard.getCatImage().trim())
                    .placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                    .error(R.drawable.default_gray_image_behaviour_image_rahul)
                    .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                    .into(feedHolder.catIcon);

            int placeHolder = UtilsData.getRandomUserProfile();

            // A null profile URL reaches Glide as null, so the fallback drawable shows.
            Glide.with(context)
                    .load(dashboard.getUserProfileImg() == null ? null : dashboard.getUserProfileImg().trim())
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder)
                    .into(feedHolder.userImage);

            // The visit count is turned into a string and parsed back to a long for
            // UtilsData.format; for example, 1234 becomes 1234L. A value that isn't a plain
            // integer string throws NumberFormatException.
            feedHolder.viewCountText.setText(UtilsData.format(Long.parseLong("" + dashboard.getVisitCount())));

            // These three handlers report the position passed to this bind rather than reading
            // getAdapterPosition at tap time.
            feedHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, 0, "");
                    }
                }
            });

            feedHolder.catNameLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, 375, "");
                    }

                }
            });

            feedHolder.userImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, 9981, "");
                    }

                }
            });


        } else if (holder instanceof AdViewHolder) {

            AdViewHolder adHolder = (AdViewHolder) holder;

            // Hide card before loading data (avoid flicker)
            adHolder.adCardView.setVisibility(View.GONE);

            // Without a manager the card stays hidden and no ad is requested.
            if (adsManager == null)
                return;

            // The cache slot is position / 10 - 1, so position 10 maps to slot 0 and position 30
            // to slot 2. An existing slot is reused. Otherwise the manager's next ad is used, and
            // it is appended to the cache only when it is non-null, not invalidated and its slot
            // is the next one, so each row keeps an ad of its own.
            NativeAd nativeAd;

            // Reuse from cache — do NOT call nextNativeAd() on every bind
            if (loadedAds.size() > position / 10 - 1) {
                nativeAd = loadedAds.get(position / 10 - 1);
            } else {
                nativeAd = adsManager.nextNativeAd();
                if (nativeAd != null && !nativeAd.isAdInvalidated() && loadedAds.size() == position / 10 - 1) {
                    loadedAds.add(nativeAd);
                }
            }

            // Clear previous AdOptionsView before adding a new one (avoid stacking on recycle)
            adHolder.adChoicesContainer.removeAllViews();

            // When no ad is available, the card stays GONE from the step above.
            if (nativeAd != null) {
                // Populate ad data
                adHolder.adTitleText.setText(nativeAd.getAdvertiserName());
                adHolder.adBodyText.setText(nativeAd.getAdBodyText());
                adHolder.sponsoredLabel.setText("Sponsored");
                adHolder.ctaButton.setText(nativeAd.getAdCallToAction());
                // INVISIBLE, unlike GONE, keeps the button's space, so the card keeps its layout
                // for ads without a call to action.
                adHolder.ctaButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // Add AdOptionsView (AdChoices)
                AdOptionsView options = new AdOptionsView(context, nativeAd, adHolder.adLayout);
                // The container was emptied above, so it now holds only this ad's options view.
                adHolder.adChoicesContainer.addView(options, 0);

                // Register clickable views
                List<View> clickableViews = new java.util.ArrayList<>();
                // Only the icon, media and call-to-action views are made clickable; the title and
                // body text are left out of the list.
                clickableViews.add(adHolder.adIconView);
                clickableViews.add(adHolder.adMediaView);
                clickableViews.add(adHolder.ctaButton);
                // Ties this ad to the layout for interaction, using adMediaView for the main media
                // and adIconView for the icon.
                nativeAd.registerViewForInteraction(adHolder.adLayout, adHolder.adMediaView, adHolder.adIconView, clickableViews);

                // ONLY show the card if we have valid data
                adHolder.adCardView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The null check comes first, so a null entry at position 20 becomes a loader, not an ad.
        if (dashboardList.get(position) == null) {
            return 999;
        }
        
        // Position 0 is excluded, so positions 10, 20 and 30 are ads. The list entry at such a
        // position must be non-null, but it is not shown as a feed row.
        if (position != 0 && position % 10 == 0) {
            return 45;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        return dashboardList.size();
    }

    final class FeedViewHolder extends RecyclerView.ViewHolder {

        final ResizableImageViewModule mainImage;
        final TextView catNameText;
        final TextView viewCountText;
        final RelativeLayout parentLayout;
        final RelativeLayout catNameLayout;

        final ImageView userImage;
        final ImageView catIcon;

        FeedViewHolder(View viewMain) {
            super(viewMain);

            userImage = viewMain.findViewById(R.id.imgUser);
            mainImage = viewMain.findViewById(R.id.imgMainImage);
            catNameLayout = viewMain.findViewById(R.id.relativeCatName);
            catIcon = viewMain.findViewById(R.id.imgCatIcon);
            catNameText = viewMain.findViewById(R.id.txtCatName);
            viewCountText = viewMain.findViewById(R.id.txtViewd);
            parentLayout = viewMain.findViewById(R.id.realtiveMainParent);
        }
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    final static class LoaderViewHolder extends RecyclerView.ViewHolder {
        LoaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Static like LoaderViewHolder. Its views are looked up once from the NativeAdLayout root and
     * reused on every ad bind.
     */
    final static class AdViewHolder extends RecyclerView.ViewHolder {
        final NativeAdLayout adLayout;
        final MediaView adMediaView;
        final TextView adTitleText;
        final TextView adBodyText;
        final TextView sponsoredLabel;
        final Button ctaButton;
        final MediaView adIconView;
        final LinearLayout adChoicesContainer;
        final CardView adCardView;

        /** Constructor receives NativeAdLayout (the root view); we use it directly */
        AdViewHolder(NativeAdLayout root) {
            super(root);
            this.adLayout = root;
            this.adMediaView = root.findViewById(R.id.native_ad_media);
            this.adTitleText = root.findViewById(R.id.native_ad_title);
            this.adBodyText = root.findViewById(R.id.native_ad_body);
            this.sponsoredLabel = root.findViewById(R.id.native_ad_sponsored_label);
            this.ctaButton = root.findViewById(R.id.native_ad_call_to_action);
            this.adIconView = root.findViewById(R.id.native_ad_icon);
            this.adChoicesContainer = root.findViewById(R.id.ad_choices_container);
            this.adCardView = root.findViewById(R.id.adCARD);
        }
    }

    /**
     * Empties the preview map only when it has entries.
     */
    public void clearPreviewUrls() {
        if (previewUrls != null && previewUrls.size() > 0) {
            previewUrls.clear();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot in the feed, not a particular feed item or
        // ad.
        return position;
    }
}
