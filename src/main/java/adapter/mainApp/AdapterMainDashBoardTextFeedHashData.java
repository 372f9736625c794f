/*
 * Turns a list of dashboard items into the rows of a RecyclerView feed: getItemViewType picks a
 * row kind from the item and its position, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills it in. Post rows are filled from the item's fields and report
 * taps to one OnItemClickListener as a position plus a numeric action code. The category strip and
 * the trending block each host their own nested adapter and forward chosen taps under fixed codes.
 * Native ad rows take ads from a NativeAdsManager and keep them in nativeAds, so a slot shows the
 * same ad when it is bound again. No tap is reported until setOnItemClickListener has supplied a
 * listener.
 */
package adapter.mainApp;

import adapter.AllOther.AdapterHorizontalForCategoryDashBoardVideo;
import adapter.AllOther.AdapterTrendingCategorySecurityImage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdsManager;

import customclass.LinkModelFly;

import example.smscollectionm.Kannad.R;

import java.util.ArrayList;
import java.util.List;

import model.allOther.DataAllCatArray;
import model.allOther.DataTrendingCategoryFlyVideo;
import model.appDashboard.DadaDashboardCategoryMixFlyImage;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import util.AppconstantFtg;
import util.DetectHtmlNewData;
import util.MyBounceInterpolatorJko;
import util.UtilsData;

/**
 * Feed adapter that mixes post rows, a category strip, a trending block, native ads and a loading
 * row. The view type depends on the item, the position and whether trending categories exist.
 */
public class AdapterMainDashBoardTextFeedHashData extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself, so both share one
     * list. A null entry marks a loading row. Like taps change entries in place, so the caller
     * sees the new like state and count.
     */
    List<DadaDashboardCategoryMixFlyImage.DashboardList> dashboardList = new ArrayList<>();
    final Context context;
    OnItemClickListener itemClickListener;
    /**
     * Compared with each item's user id, so posts by the current user never show the follow
     * control.
     */
    private String currentUserId = "";
    /**
     * May be null. Ad rows are then bound with their container hidden.
     */
    private final NativeAdsManager adsManager;
    /**
     * Ads already shown, indexed by ad slot (position / 10 - 1). The list grows only by appending
     * the next index, so index i always belongs to position (i + 1) * 10.
     */
    private final List<NativeAd> nativeAds;
    private final SparseArray<LinkModelFly> linkCache = new SparseArray<>();


    /**
     * Read by getItemViewType to decide whether a post of type 125856 gets the trending row, and
     * handed to the trending row's nested adapter on each bind.
     */
    private ArrayList<DataTrendingCategoryFlyVideo> trendingCategories = new ArrayList<>();
    /**
     * Handed to a new category strip adapter each time a row of type 21 is bound.
     */
    private ArrayList<DataAllCatArray> categories = new ArrayList<>();

    /**
     * The value 36589201 hides the follow control on every post row. Any other value leaves it to
     * the item's follow state.
     */
    private int profileMode = 0;


    /**
     * View type codes returned by getItemViewType. The other codes in use are the literals 3, 21
     * and 102, and all six must stay distinct, because onCreateViewHolder switches on them.
     */
    private static final int PROGRESS_LOADER = 999;
    private static final int TRENDING_FEED = 2001;
    private static final int NATIVE_AD_ITEM = 45;

    /**
     * Keeps the given lists as they are, without copying them. dashboardList and
     * trendingCategories are read on every count or view type query, so they must not be null. The
     * ad cache always starts empty, so ads are fetched again for a new adapter.
     */
    public AdapterMainDashBoardTextFeedHashData(
            Context context,
            List<DadaDashboardCategoryMixFlyImage.DashboardList> dashboardList,
            String currentUserId,

            ArrayList<DataTrendingCategoryFlyVideo> trendingCategories,
            NativeAdsManager adsManager,
            int profileMode,
            ArrayList<DataAllCatArray> categories
    ) {
        this.context = context;
        this.dashboardList = dashboardList;
        this.currentUserId = currentUserId;
        this.trendingCategories = trendingCategories;
        this.adsManager = adsManager;
        nativeAds = new ArrayList<>();
        this.profileMode = profileMode;
        this.categories = categories;
    }

    /**
     * Ids are plain positions, so an item that moves in the list takes on a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The order of the checks decides the row kind. A null entry is a loader even at positions 10,
     * 20 and so on. Every other tenth position becomes an ad whatever its item holds, so the item
     * stored at position 10 is never drawn as a post. Position 0 is never an ad. Only after these
     * checks does the post type choose between the trending row, the category strip and the plain
     * post row.
     */
    @Override
    public int getItemViewType(int position) {
        if (dashboardList.get(position) == null) {
            return PROGRESS_LOADER;
        } else if (position != 0 && position % 10 == 0) {
            // every tenth row is a native ad
            return NATIVE_AD_ITEM;
        } else if (dashboardList.get(position).getPostTypeId() == 125856) {

            // A post of type 125856 gets the trending row only when trending categories exist.
            // Otherwise it becomes type 102, whose holder binds nothing.
            if (trendingCategories.size() > 0) {
                return TRENDING_FEED;
            } else {
                return 102;
            }
        } else if (dashboardList.get(position).getPostTypeId() == 359685) {

            // Code for the horizontal category strip row.
            return 21;
        } else {
            // Every other post, whatever its type, uses the shared post row. onBindViewHolder then
            // tells types 3, 4, 5 and 6 apart.
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        return dashboardList.size();
    }

    /**
     * Every code that getItemViewType can return has a case here. For any other code, holder stays
     * null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case 3:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_main_dashboard_feed_video_sub_data_ravi, parent, false);
                holder = new VideoFeedViewHolder(view);
                break;
            case 21:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_dashboard_feed_horizontal_follower_first_bhavin, parent, false);
                holder = new FollowerViewHolder(view);
                break;

            // The root of this layout is a NativeAdLayout. The holder keeps it as adLayout for
            // AdOptionsView and registerViewForInteraction.
            case NATIVE_AD_ITEM: {
                // Create a new view.
                NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ad_unit_common_subham, parent, false);
                holder = new NativeAdViewHolder(adView);
                break;
            }
            case TRENDING_FEED:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_main_dashboard_trending_item_first_paras, parent, false);
                holder = new TrendingViewHolder(view);
                break;


            // Loading row for null entries. Its holder has no views to bind.
            case PROGRESS_LOADER:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_dashboard_feed_progress_loader_gif_kevin, parent, false);
                holder = new LoaderViewHolder(view);
                break;
            case 102:

                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_main_dashboard_feed_screen_view_102_viewer_paras, parent, false);
                holder = new Feed102ViewHolder(view);
                break;


        }

        return holder;
    }

    /**
     * Chooses a branch by holder class, not by view type. LoaderViewHolder and Feed102ViewHolder
     * match no branch, so binding them does nothing. The item is null for loader rows, but only
     * the post branch reads it.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // The item is read at the position argument, the row being bound, as the ad branch further
        // down does.
        final DadaDashboardCategoryMixFlyImage.DashboardList item = dashboardList.get(position);

        if (holder instanceof VideoFeedViewHolder) {

            final VideoFeedViewHolder videoHolder = (VideoFeedViewHolder) holder;

            // Holders are reused, so each of types 3 to 6 sets the visibility of every media view.
            // A post type outside 3 to 6 sets none of them and keeps whatever the reused holder
            // showed last.
            if (item.getPostTypeId() == 3) {
                videoHolder.mainImage.setVisibility(View.VISIBLE);
                videoHolder.videoIcon.setVisibility(View.VISIBLE);
                videoHolder.gifText.setVisibility(View.GONE);
                videoHolder.gifProgress.setVisibility(View.GONE);
                videoHolder.textLayout.setVisibility(View.GONE);
                // An empty image URL skips the load, and mainImage keeps the picture it held
                // before.
                if (!item.getImage().trim().equalsIgnoreCase("")) {
                    Glide.with(context)
                            .load(item.getImage().trim()).placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                            .error(R.drawable.default_gray_image_behaviour_image_rahul)
                            .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                            .into(videoHolder.mainImage);
                }
            } else if (item.getPostTypeId() == 4) {
                videoHolder.mainImage.setVisibility(View.VISIBLE);
                videoHolder.videoIcon.setVisibility(View.GONE);
                videoHolder.gifText.setVisibility(View.GONE);
                videoHolder.gifProgress.setVisibility(View.GONE);
                videoHolder.textLayout.setVisibility(View.GONE);
                if (!item.getImage().trim().equalsIgnoreCase("")) {
                    Glide.with(context)
                            .load(item.getImage().trim()).placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                            .error(R.drawable.default_gray_image_behaviour_image_rahul)
                            .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                            .into(videoHolder.mainImage);
                }
            } else if (item.getPostTypeId() == 5) {
                videoHolder.mainImage.setVisibility(View.VISIBLE);
                videoHolder.gifText.setVisibility(View.VISIBLE);
                videoHolder.gifProgress.setVisibility(View.VISIBLE);
                videoHolder.videoIcon.setVisibility(View.GONE);
                videoHolder.textLayout.setVisibility(View.GONE);
                if (!item.getImage().trim().equalsIgnoreCase("")) {
                    videoHolder.mainImage.setVisibility(View.VISIBLE);
                    videoHolder.gifProgress.setVisibility(View.VISIBLE);
                    videoHolder.gifText.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(item.getImage().trim()).placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                            .error(R.drawable.default_gray_image_behaviour_image_rahul)
                            .listener(new RequestListener() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    videoHolder.gifProgress.setVisibility(View.GONE);
                                    videoHolder.gifText.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    videoHolder.gifProgress.setVisibility(View.GONE);
                                    videoHolder.gifText.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(videoHolder.mainImage);
                }
            } else if (item.getPostTypeId() == 6) {
                videoHolder.textLayout.setVisibility(View.VISIBLE);
                videoHolder.mainImage.setVisibility(View.GONE);
                videoHolder.gifText.setVisibility(View.GONE);
                videoHolder.gifProgress.setVisibility(View.GONE);
                videoHolder.videoIcon.setVisibility(View.GONE);
                if (!item.getTextOne().trim().equalsIgnoreCase("")) {
                    videoHolder.htmlText.setVisibility(View.VISIBLE);

                    // The HTML check runs on the trimmed text, but the untrimmed text is what is
                    // displayed.
                    if (DetectHtmlNewData.isHtml(item.getTextOne().trim())) {
                        videoHolder.htmlText.setHtml(item.getTextOne());
                    } else {
                        videoHolder.htmlText.setText(item.getTextOne());
                    }


                } else {
                    videoHolder.htmlText.setVisibility(View.GONE);
                }

                // for text posts the title holds the background colour
                if (!item.getTitle().equalsIgnoreCase("")) {
                    // Only a value containing '#' is parsed, for example "#FF5722". Without one,
                    // the background keeps the colour from the last bind.
                    if (item.getTitle().contains("#")) {
                        videoHolder.textLayout.setBackgroundColor(Color.parseColor(item.getTitle()));
                    }
                }
            }


            // Text posts keep a colour in the title, so the title is shown as a caption only on
            // non-text posts with a non-empty title.
            if (!item.getTitle().equalsIgnoreCase("") && item.getPostTypeId() != 6) {
                videoHolder.titleText.setVisibility(View.VISIBLE);
                videoHolder.titleText.setText(item.getTitle());
            } else {
                videoHolder.titleText.setVisibility(View.GONE);
            }
            videoHolder.userName.setText(item.getUniqueUserName().trim());
            videoHolder.userFullName.setText(item.getUserName().trim());
            videoHolder.catName.setText(item.getCatName().trim());

            // The category icon is loaded on every bind. Its placeholder, error and fallback
            // images are the same gray drawable used for the main image.
            Glide.with(context)
                    .load(item.getCatImage().trim()).placeholder(R.drawable.default_gray_image_behaviour_image_rahul)
                    .error(R.drawable.default_gray_image_behaviour_image_rahul)
                    .fallback(R.drawable.default_gray_image_behaviour_image_rahul)
                    .into(videoHolder.catIcon);

            // A new random avatar is chosen on each bind, so the placeholder can change between
            // binds. A null profile URL is passed as null, so Glide shows the fallback.
            int randomImage = UtilsData.getRandomUserProfile();
            Glide.with(context)
                    .load(item.getUserProfileImg() == null ? null : item.getUserProfileImg().trim()).placeholder(randomImage)
                    .error(randomImage)
                    .fallback(randomImage)
                    .into(videoHolder.userImage);
            //Its means need to show following button
            if (item.getIs_following() != 1 && !currentUserId.equalsIgnoreCase(item.getUserId()) && profileMode != 36589201) {

                videoHolder.followLayout.setVisibility(View.VISIBLE);

                // Inside the visible case, 0 shows the follow icon and 2 shows the following icon,
                // both with the progress bar hidden. Any other value except 1 hides the whole
                // control. For example, is_following 2 on another user's post shows the following
                // icon.
                if (item.getIs_following() == 0) {

                    videoHolder.followIcon.setVisibility(View.VISIBLE);
                    videoHolder.followingIcon.setVisibility(View.GONE);
                    videoHolder.followProgress.setVisibility(View.GONE);
                } else if (item.getIs_following() == 2) {
                    videoHolder.followingIcon.setVisibility(View.VISIBLE);
                    videoHolder.followIcon.setVisibility(View.GONE);
                    videoHolder.followProgress.setVisibility(View.GONE);
                } else {

                    videoHolder.followLayout.setVisibility(View.GONE);
                }

            } else {
                videoHolder.followLayout.setVisibility(View.GONE);
            }


            // The counts are turned into strings, because TextView.setText(int) would treat a
            // number as a resource id.
            videoHolder.viewCount.setText(item.getVisitCount() + "");
            videoHolder.whatsAppText.setText(item.getDownloadCount() + "");
            // Both branches show the same count. Only the icon tells a liked post from one that
            // isn't.
            if (item.getIsYouLiked() == 1) {
                videoHolder.likeCountText.setText(item.getLikeCount() + "");
                videoHolder.likeIcon.setImageResource(R.drawable.img_feed_like_selected_female_jigar);
            } else {
                videoHolder.likeCountText.setText(item.getLikeCount() + "");
                videoHolder.likeIcon.setImageResource(R.drawable.img_feed_like_normal_hack_male_ankit);
            }
            videoHolder.commentCountText.setText(item.getCommentCount() + "");

            if (item.getIsYouCommented() == 1) {
                videoHolder.commentIcon.setImageResource(R.drawable.img_feed_comment_selected_new_boys_jigar);
            } else {
                videoHolder.commentIcon.setImageResource(R.drawable.img_feed_comment_normal_female_ankit);
            }


            // All the handlers below are created again on each bind and replace those on the
            // reused views. Most of them read the position at tap time, so they follow the row if
            // it moves.
            videoHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row being removed, or one of a data set just changed, has no position.
                    if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                        if (UtilsData.isNetworkAvailable(context)) {

                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bounce);
                            MyBounceInterpolatorJko interpolator = new MyBounceInterpolatorJko(0.2, 20);
                            animation.setInterpolator(interpolator);
                            videoHolder.likeIcon.startAnimation(animation);

                            // The model is flipped and the count moved by one before the listener
                            // is told. For example, 7 likes become 8 on the first tap and 7 again
                            // on the second. The listener therefore sees the new state at this
                            // position. With no network, or with no position, the tap does
                            // nothing, not even the animation.
                            if (dashboardList.get(holder.getAdapterPosition()).getIsYouLiked() == 1) {
                                dashboardList.get(holder.getAdapterPosition()).setIsYouLiked(0);
                                dashboardList.get(holder.getAdapterPosition()).setLikeCount(dashboardList.get(holder.getAdapterPosition()).getLikeCount() - 1);
                                videoHolder.likeIcon.setImageResource(R.drawable.img_feed_like_normal_hack_male_ankit);
                                videoHolder.likeCountText.setText(dashboardList.get(holder.getAdapterPosition()).getLikeCount() + "");
                            } else {
                                dashboardList.get(holder.getAdapterPosition()).setIsYouLiked(1);
                                dashboardList.get(holder.getAdapterPosition()).setLikeCount(dashboardList.get(holder.getAdapterPosition()).getLikeCount() + 1);
                                videoHolder.likeIcon.setImageResource(R.drawable.img_feed_like_selected_female_jigar);
                                videoHolder.likeCountText.setText(dashboardList.get(holder.getAdapterPosition()).getLikeCount() + "");
                            }
                            itemClickListener.onItemClick(holder.getAdapterPosition(), 1, "");
                        }
                    }
                }
            });
            // Action codes sent to the listener: 11 like count, 2 comment, 36987001 follow, 3
            // share, 4 download, 9982 more, 9981 user name or avatar, 0 row or text, 375 category.
            // These handlers don't check for NO_POSITION, so the listener can receive -1.
            videoHolder.likeCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 11, "");
                    }
                }
            });
            videoHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 2, "");
                    }
                }
            });
            // Reads the item captured at bind time, not the one at the current position. Only
            // is_following 0 reports a tap. The adapter never changes is_following itself, so each
            // tap reports again until the model is updated and the row is bound again.
            videoHolder.followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        // Swaps the follow icon for the progress bar before the listener runs. The
                        // following icon appears only after the item's state is set to 2 and the
                        // row is bound again.
                        if (item.getIs_following() == 0) {

                            videoHolder.followIcon.setVisibility(View.GONE);
                            videoHolder.followProgress.setVisibility(View.VISIBLE);
                            itemClickListener.onItemClick(holder.getAdapterPosition(), 36987001, "");
                        }

                    }
                }
            });
            videoHolder.whatsAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 3, "");
                    }
                }
            });
            videoHolder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 4, "");
                    }
                }
            });
            videoHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 9982, "");
                    }
                }
            });
            videoHolder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 9981, "");
                    }
                }
            });
            videoHolder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 9981, "");
                    }
                }
            });
            // The whole row and the text view report the same code 0, so tapping either opens the
            // same action.
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 0, "");
                    }
                }
            });
            videoHolder.htmlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 0, "");
                    }
                }
            });
            // Code 375 is sent with the feed position. The listener looks up which category
            // belongs to it.
            videoHolder.catNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {

                        itemClickListener.onItemClick(holder.getAdapterPosition(), 375, "");
                    }
                }
            });


        } else if (holder instanceof FollowerViewHolder) {

            // The category strip gets a new layout manager and a new adapter on every bind. Nested
            // scrolling is turned off on the inner list, so the outer feed does the scrolling.
            FollowerViewHolder followerViewHolder = (FollowerViewHolder) holder;
            ViewCompat.setNestedScrollingEnabled(followerViewHolder.recyclerView, false);
            followerViewHolder.recyclerView.setNestedScrollingEnabled(false);
            RecyclerView.LayoutManager layoutManager = new SafeLinearLayoutManager(context);
            // A change duration of 0 makes item changes in the strip show at once, with no
            // animation.
            followerViewHolder.recyclerView.getItemAnimator().setChangeDuration(0);
            followerViewHolder.recyclerView.setHasFixedSize(true);
            followerViewHolder.recyclerView.setLayoutManager(layoutManager);

            final AdapterHorizontalForCategoryDashBoardVideo adapter = new AdapterHorizontalForCategoryDashBoardVideo(context, categories);
            followerViewHolder.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Only taps of sub-type 6035 are forwarded, as code 23652 with the tag "cat_data". The
            // position is the one inside the strip, not in the feed.
            adapter.setOnItemClickListener(new AdapterHorizontalForCategoryDashBoardVideo.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int viewType) {
                    if (position != RecyclerView.NO_POSITION) {
                        if (itemClickListener != null) {
                            if (viewType == 6035) {
                                itemClickListener.onItemClick(position, 23652, "cat_data");
                            }
                        }
                    }
                }
            });


        } else if (holder instanceof TrendingViewHolder) {

            // A new trending adapter is attached on each bind. Its layout manager was set once, in
            // the holder's constructor.
            final TrendingViewHolder trendingViewHolder = (TrendingViewHolder) holder;
            final AdapterTrendingCategorySecurityImage adapter = new AdapterTrendingCategorySecurityImage(context, trendingCategories);
            trendingViewHolder.trendingRecycler.setAdapter(adapter);
            // Only sub-type 23589 with tag "dash_trend_sub" is forwarded, as code 23523 with
            // "dash_trend_main". The position is the one in the trending list.
            adapter.setOnItemClickListener(new AdapterTrendingCategorySecurityImage.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int viewType, String subViewType) {
                    if (position != RecyclerView.NO_POSITION) {
                        if (itemClickListener != null) {
                            if (viewType == 23589) {
                                if (subViewType.equalsIgnoreCase("dash_trend_sub")) {
                                    itemClickListener.onItemClick(position, 23523, "dash_trend_main");
                                }
                            }
                        }
                    }
                }
            });


            // The flag is checked on every bind, with an exact, case-sensitive match to "yes". A
            // change shows when the row is next bound.
            if (AppconstantFtg.isShowStatusMaker.equals("yes")){

                trendingViewHolder.cardView.setVisibility(View.VISIBLE);

            }else {

                trendingViewHolder.cardView.setVisibility(View.GONE);
            }


            // Reports code 363696 with the feed position of the trending row itself.
            trendingViewHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.getAdapterPosition(), 363696, "");
                    }
                }
            });

        }
        else if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            // Hidden first, so a slot with no manager or no ad stays empty. It is shown again only
            // after an ad has been registered on it.
            nativeAdViewHolder.adContainer.setVisibility(View.GONE);
            if (adsManager != null) {
                final NativeAd ad;
                // Ads are looked up in nativeAds by position / 10 - 1, so position 10 gives index 0
                // and position 30 index 2. A fetched ad is kept only when it is non-null, not
                // invalidated and its index is the next one, so each slot keeps an ad of its own.
                // Otherwise the slot asks the manager for another ad the next time it binds.
                final int index = position / 10 - 1;
                if (nativeAds.size() > index) {
                    ad = nativeAds.get(index);
                } else {
                    ad = adsManager.nextNativeAd();
                    // Slot 20 (index 1) that binds before slot 10 has stored an ad sees size 0,
                    // not 1, so its ad is shown but not stored.
                    if (ad != null && !ad.isAdInvalidated() && nativeAds.size() == index) {
                        nativeAds.add(ad);
                    }
                }

                // Cleared before the options view is added, so a reused holder never collects more
                // than one.
                nativeAdViewHolder.adChoicesContainer.removeAllViews();

                if (ad != null) {
                    nativeAdViewHolder.titleView.setText(ad.getAdvertiserName());
                    nativeAdViewHolder.bodyView.setText(ad.getAdBodyText());
                    nativeAdViewHolder.socialContextView.setText(ad.getAdSocialContext());
                    // This label is a fixed English string and doesn't come from the ad.
                    nativeAdViewHolder.sponsoredLabel.setText("Sponsored");
                    nativeAdViewHolder.callToActionButton.setText(ad.getAdCallToAction());
                    // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't
                    // shift between ads.
                    nativeAdViewHolder.callToActionButton.setVisibility(
                            ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);


                    AdOptionsView adOptionsView = new AdOptionsView(context, ad, nativeAdViewHolder.adLayout);
                    nativeAdViewHolder.adChoicesContainer.addView(adOptionsView, 0);


                    // Only the icon, the media and the call-to-action button respond to taps on
                    // the ad. The title and body text don't.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdViewHolder.iconView);
                    clickableViews.add(nativeAdViewHolder.adMedia);
                    clickableViews.add(nativeAdViewHolder.callToActionButton);
                    // Links the ad to this layout and its clickable views. It runs on every bind,
                    // including binds that show a cached ad.
                    ad.registerViewForInteraction(nativeAdViewHolder.adLayout, nativeAdViewHolder.adMedia, nativeAdViewHolder.iconView, clickableViews);
                    nativeAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    /**
     * Replaces any earlier listener. Passing null stops all reports, since every handler checks
     * for null first.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * position is a feed position, or a position in a nested list for the category and trending
     * codes. viewType is the action code. from is "" for post actions, "cat_data" or
     * "dash_trend_main" otherwise.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int viewType, String from);
    }

    final class Feed102ViewHolder extends RecyclerView.ViewHolder {

        public Feed102ViewHolder(View view) {
            super(view);

        }


    }


    /**
     * Looks up all views once, when the holder is created. The category block is made visible here
     * and is never hidden in onBindViewHolder.
     */
    final class VideoFeedViewHolder extends RecyclerView.ViewHolder {

        final ImageView userImage, moreButton, catIcon, whatsAppIcon, likeIcon, commentIcon, downloadIcon, mainImage, videoIcon;
        final TextView catName, userName, userFullName, viewCount, whatsAppText, likeCountText, commentCountText, titleText, gifText;

        final LinearLayout whatsAppLayout, likeLayout, commentLayout, downloadLayout;
        final RelativeLayout catNameLayout, contentLayout, textLayout;
        final ProgressBar gifProgress;
        final HtmlTextView htmlText;
        RelativeLayout followLayout;
        ImageView followIcon, followingIcon;
        ProgressBar followProgress;

        VideoFeedViewHolder(View view) {
            super(view);
            catNameLayout = (RelativeLayout) view.findViewById(R.id.relativeCatName);
            catIcon = (ImageView) view.findViewById(R.id.imgCatIcon);
            catName = (TextView) view.findViewById(R.id.txtCatName);
            userImage = (ImageView) view.findViewById(R.id.imgUser);
            moreButton = (ImageView) view.findViewById(R.id.imgMore);
            userFullName = (TextView) view.findViewById(R.id.txtUserFullName);
            userName = (TextView) view.findViewById(R.id.txtUserName);
            viewCount = (TextView) view.findViewById(R.id.txtViewd);
            whatsAppLayout = (LinearLayout) view.findViewById(R.id.linearWhatsApp);
            likeLayout = (LinearLayout) view.findViewById(R.id.linearLike);
            commentLayout = (LinearLayout) view.findViewById(R.id.linearComment);
            downloadLayout = (LinearLayout) view.findViewById(R.id.linearDownload);
            whatsAppText = (TextView) view.findViewById(R.id.txtWhatsApp);
            likeCountText = (TextView) view.findViewById(R.id.txtLike);
            commentCountText = (TextView) view.findViewById(R.id.txtComment);
            whatsAppIcon = (ImageView) view.findViewById(R.id.imgWhatsApp);
            likeIcon = (ImageView) view.findViewById(R.id.imgLike);
            commentIcon = (ImageView) view.findViewById(R.id.imgComment);
            downloadIcon = (ImageView) view.findViewById(R.id.imgViewDownload);

            contentLayout = (RelativeLayout) view.findViewById(R.id.relativeContent);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            mainImage = (ImageView) view.findViewById(R.id.imgMainImage);

            videoIcon = (ImageView) view.findViewById(R.id.imgVideo);
            gifText = (TextView) view.findViewById(R.id.txtGif);
            gifProgress = (ProgressBar) view.findViewById(R.id.progressGif);
            textLayout = (RelativeLayout) view.findViewById(R.id.relativeText);
            htmlText = (HtmlTextView) view.findViewById(R.id.txtText);
            catNameLayout.setVisibility(View.VISIBLE);

            followLayout = (RelativeLayout) view.findViewById(R.id.realtiveFollowView);
            followIcon = (ImageView) view.findViewById(R.id.imgUserFollow);
            followingIcon = (ImageView) view.findViewById(R.id.imgUserFollowing);
            followProgress = (ProgressBar) view.findViewById(R.id.progressBarLoading);

        }
    }


    /**
     * The strip's title is read once, at creation, from AppconstantFtg.localLanguageList with key
     * 139. A later change to that list shows only in holders created after it.
     */
    final class FollowerViewHolder extends RecyclerView.ViewHolder {

        TextView listTitle;
        RecyclerView recyclerView;

        FollowerViewHolder(View view) {
            super(view);
            listTitle = (TextView) view.findViewById(R.id.txtText);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
            listTitle.setText(AppconstantFtg.localLanguageList.get(139, ""));
        }
    }

    /**
     * Holds only the inflated loading layout. Being static, it keeps no reference to the adapter.
     */
    static final class LoaderViewHolder extends RecyclerView.ViewHolder {

        LoaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The chip layout manager is built once per holder, and its context comes from the enclosing
     * adapter. Binding then only swaps the adapter.
     */
    final class TrendingViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout trendingRoot;
        private final TextView trendingText;
        private final RecyclerView trendingRecycler;
        RelativeLayout videoLayout;
        CardView cardView;
        TextView videoTitle, videoDesc;


        TrendingViewHolder(View view) {
            super(view);
            trendingRoot = (RelativeLayout) view.findViewById(R.id.relativeTrending);
            trendingText = (TextView) view.findViewById(R.id.txtTrendingText);
            trendingRecycler = (RecyclerView) view.findViewById(R.id.recycleTrending);

            videoLayout = (RelativeLayout) view.findViewById(R.id.realtiveLyRicalVideo);
            cardView = (CardView) view.findViewById(R.id.cardtwo);
            videoTitle = (TextView) view.findViewById(R.id.txtLyRicalVideo);
            videoDesc = (TextView) view.findViewById(R.id.txtLyRicalVideoDesc);

            // Like the category strip's title, this label is read once, under key 100, when the
            // holder is created.
            trendingText.setText(AppconstantFtg.localLanguageList.get(100, ""));
            cardView.setBackgroundResource(R.drawable.grad_one_secure_rahul);


            // Lays out trending chips in horizontal rows of at most four, with scrolling enabled.
            // The resolver gives every chip START gravity.
            trendingRecycler.setLayoutManager(ChipsLayoutManager.newBuilder(context)
                    .setChildGravity(Gravity.CENTER_HORIZONTAL)
                    .setScrollingEnabled(true)
                    .setMaxViewsInRow(4)
                    .setGravityResolver(new IChildGravityResolver() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public int getItemGravity(int i) {
                            return Gravity.START;
                        }
                    })
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                    .withLastRow(true)
                    .build());

            trendingRecycler.setItemAnimator(new DefaultItemAnimator());

        }
    }

    /**
     * NativeAdViewHolder
     */
    static final class NativeAdViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView bodyView;
        final TextView socialContextView;
        final TextView sponsoredLabel;
        final MediaView adMedia;
        final MediaView iconView;
        final Button callToActionButton;
        final LinearLayout adChoicesContainer;
        final NativeAdLayout adLayout;
        final LinearLayout adContainer;

        NativeAdViewHolder(NativeAdLayout adLayout) {
            super(adLayout);
            this.adLayout = adLayout;
            adMedia = (MediaView) adLayout.findViewById(R.id.native_ad_media);
            titleView = (TextView) adLayout.findViewById(R.id.native_ad_title);
            bodyView = (TextView) adLayout.findViewById(R.id.native_ad_body);
            socialContextView = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
            sponsoredLabel = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
            iconView = (MediaView) adLayout.findViewById(R.id.native_ad_icon);
            adChoicesContainer = (LinearLayout) adLayout.findViewById(R.id.ad_choices_container);
            adContainer = (LinearLayout) adLayout.findViewById(R.id.adLIN);
        }
    }

    /**
     * Horizontal layout manager for the category strip. An IndexOutOfBoundsException thrown during
     * layout is printed and ends that layout pass without crashing the app.
     */
    final class SafeLinearLayoutManager extends LinearLayoutManager {


        SafeLinearLayoutManager(Context context) {
            super(context, LinearLayoutManager.HORIZONTAL, false);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

    }


}
