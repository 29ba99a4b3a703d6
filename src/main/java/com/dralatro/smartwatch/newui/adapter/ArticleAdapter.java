/*
 * Feeds a RecyclerView with three fixed header rows followed by one row per article. Position 0
 * shows an advertisement banner plus three icon shortcuts, position 1 shows two recommended
 * videos, position 2 shows up to six article category tags, and every later position shows an
 * article. Each setter stores its list and calls notifyDataSetChanged, and onBindViewHolder skips
 * any row whose list is still null, so the rows fill in as each list arrives, in any order. Click
 * handlers start activities or browsers through the host BaseMainActivity and report events
 * through BaiduStatUtils.
 */
package com.dralatro.smartwatch.newui.adapter;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.NewAdvAdapter;
import com.dralatro.model.Advertisement;
import com.dralatro.model.Article;
import com.dralatro.model.ArticleTitleType;
import com.dralatro.model.ReCommendVideo;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.PreUtils;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.newui.activity.ArticleDetailActivity;
import com.dralatro.smartwatch.newui.activity.ArticleListActivity;
import com.dralatro.smartwatch.newui.activity.BaseMainActivity;
import com.dralatro.smartwatch.newui.activity.VideoListActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.DisplayUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * Row layout is fixed by position, not by data: getItemViewType maps positions 0, 1 and 2 to types
 * 0, 1 and 2 and every later position to type 3. getItemCount always reserves the three header
 * rows, so a header whose list is missing is still shown, just left unbound.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "com.dralatro.smartwatch.newui.adapter.ArticleAdapter";

    /**
     * Banner slides; the banner row is left unbound while this is null or empty.
     */
    private List<Advertisement> advertisements;
    /**
     * Shortcut entries for the three icon slots; they are applied only when exactly as many
     * entries as slots are present.
     */
    private List<Advertisement> iconAdvertisements;
    private List<ArticleTitleType> articleTitleTypes;
    /**
     * Binding reads only entries 0 and 1, one per video card.
     */
    private List<ReCommendVideo> reCommendVideos;
    /**
     * The article at list index i appears at adapter position i + 3.
     */
    private List<Article> articles;

    /**
     * Read when a video card is tapped, not when it is bound, so a later setUserId also applies to
     * cards already on screen; setting it does not refresh the list.
     */
    private String userId;

    /**
     * Typed as BaseMainActivity rather than a plain Context because binding uses it as the
     * banner's lifecycle owner and the icon clicks read its user and device models.
     */
    private BaseMainActivity context;

    /**
     * Replaced on every bind of the banner row. The icon click handlers read this field at tap
     * time, so they call startBrowser and startWeChatSmallApp on the most recently created
     * NewAdvAdapter.
     */
    private NewAdvAdapter adapter;

    public ArticleAdapter(BaseMainActivity context) {
        this.context = context;
    }

    public void setAdvertisements(List<Advertisement> data) {
        this.advertisements = data;
        notifyDataSetChanged();
    }

    public void setIconAdvertisements(List<Advertisement> data) {
        this.iconAdvertisements = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces the three content lists together with a single full refresh; any of them may be
     * null, and its rows are then left unbound.
     */
    public void setAllData(List<ReCommendVideo> videos, List<ArticleTitleType> types, List<Article> articles ) {
        this.reCommendVideos = videos;
        this.articles = articles;
        this.articleTitleTypes = types;
        notifyDataSetChanged();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // View types follow getItemViewType; any type other than 0, 1 or 2 gets the article
        // layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_adv_pager, parent, false);
            holder = new AdvViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            holder = new VideoHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_article_title, parent, false);
            holder = new ArticleTitleHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
            holder = new ArticleHolder(view);
        }
        return holder;
    }

    /**
     * Gives a pressed view shrink feedback: both axes animate from 1.0 to 0.94 on ACTION_DOWN and
     * back on ACTION_UP or ACTION_CANCEL. The listener returns false, so the touch is not consumed
     * and the view's own click listener still fires.
     */
    protected void setupViewClickAnimation(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.94f).start();
                    ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.94f).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ObjectAnimator.ofFloat(v, "scaleX", 0.94f, 1.0f).start();
                    ObjectAnimator.ofFloat(v, "scaleY", 0.94f, 1.0f).start();
                    break;
            }
            return false;
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch uses the position's view type, which also chose the holder class in
        // onCreateViewHolder, so each cast below matches the holder it receives.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (advertisements == null || advertisements.size() == 0) {
                    break;
                }
                AdvViewHolder advHolder = (AdvViewHolder) holder;

                // A fresh NewAdvAdapter and indicator are set up every time this row is bound,
                // which happens after each setter call because each one triggers a full refresh.
                adapter = new NewAdvAdapter(context, advertisements);
                advHolder.banner.addBannerLifecycleObserver(context)
                        .setAdapter(adapter)
                        .setIndicator(new CircleIndicator(context))
                        .setIndicatorNormalWidth(15)
                        .setIndicatorSelectedWidth(19)
                        .setIndicatorSelectedColorRes(R.color.white)
                        .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, 35))
                        .setIndicatorNormalColorRes(R.color.second_color_subpre);

                // Icons are filled only when the list length equals the slot count, three here;
                // with two or four entries the slots are not touched and get no click handler.
                if (iconAdvertisements != null && iconAdvertisements.size() != 0 && iconAdvertisements.size() == advHolder.funNames.length) {
                    for (int i = 0; i < iconAdvertisements.size(); i++) {
                        TextView funName = advHolder.funNames[i];
                        ImageView funImg = advHolder.funImgs[i];
                        Advertisement advertisement = iconAdvertisements.get(i);
                        funName.setText(advertisement.name);
                        x.image().bind(funImg, advertisement.imgUrl);

                        // Only the icon image is animated and made clickable; the name label
                        // beside it gets neither.
                        setupViewClickAnimation(funImg);

                        funImg.setOnClickListener(v -> {
                            // When offline, a tap only shows a toast and opens nothing.
                            if (!NetworkUtil.isNetworkConnect(context)) {
                                MyToast.showShortToast(context, R.string.no_network_please_check, null);
                                return;
                            }
                            // The route is chosen by name first and link second. An entry whose
                            // name contains "寄修" or "产品教程" is routed by its name whatever its link
                            // holds. Otherwise an http: or https: link opens in a browser, a
                            // wechat: link goes to startWeChatSmallApp, and any other link does
                            // nothing.
                            if (advertisement.name.contains("寄修")) {
                                // Before the web page opens, the current user id and auth token
                                // are packed into a MobileRegisterResponse and stored as a string
                                // under "signup_success_info" through PreUtils.
                                MobileRegisterResponse result = new MobileRegisterResponse();
                                result.setUid(context.getUserModel().userId);
                                result.setAccess_token(context.getUserModel().auth);
                                PreUtils.putString("signup_success_info", result.toString());
                                Util.enterPublicWebActivity(context, "https://h5-repair.example/#/", 4);
                            } else if( advertisement.name.contains( "产品教程" ) ){
                                // The device type is upper-cased and appended to the fixed
                                // address, so the page opened depends on the bound device's type.
                                adapter.startBrowser( "https://func-intro.example/"
                                        + context.getDeviceModel().deviceType.toUpperCase(), false );

                            } else if (advertisement.link.contains("http:") || advertisement.link.contains("https:")) {
                                adapter.startBrowser(advertisement.link, false);
                            } else if (advertisement.link.contains("wechat:")) {
                                adapter.startWeChatSmallApp(advertisement.link);
                            }
                        });
                    }
                }
                break;
            case 1:
                if (reCommendVideos == null) {
                    break;
                }
                VideoHolder videoHolder = (VideoHolder) holder;

                // Both covers get the same 720 by 1280 figures from ScreenUtils so the two cards
                // are sized alike; Picasso then resizes each image to 320 by 180 dp, converted to
                // pixels.
                int coverW = 720;
                int coverH = 1280;
                ScreenUtils.fixImageSizeByHalfScreenWidth(coverW, coverH, videoHolder.cover_0);
                ScreenUtils.fixImageSizeByHalfScreenWidth(coverW, coverH, videoHolder.cover_1);

                ReCommendVideo video0 = reCommendVideos.get(0);
                Picasso.get().load(video0.cover).placeholder(R.drawable.pic_holder_loading).error(R.drawable.pic_holder_loading)
                        .resize(DisplayUtils.dp2px(context, 320), DisplayUtils.dp2px(context, 180))
                        .into(videoHolder.cover_0);
                videoHolder.title_0.setText(video0.title);
                // Only this first card records event A23 before opening the course. Both cards
                // pass userId, course id, aliVid, title and video id to
                // Util.enterCourseDetailActivity.
                videoHolder.cover_0.setOnClickListener(v -> {
                    BaiduStatUtils.onEvent(context, "A23", "发现节目点击视频", 1);
                    Util.enterCourseDetailActivity(context, userId, video0.courseId, video0.aliVid, video0.title, video0.videoId);
                });

                ReCommendVideo video1 = reCommendVideos.get(1);
                Picasso.get().load(video1.cover).placeholder(R.drawable.pic_holder_loading).error(R.drawable.pic_holder_loading)
                        .resize(DisplayUtils.dp2px(context, 320), DisplayUtils.dp2px(context, 180))
                        .into(videoHolder.cover_1);
                videoHolder.title_1.setText(video1.title);
                // The "more" view opens the full video list.
                videoHolder.more.setOnClickListener(v -> {
                    Intent intent = new Intent(context, VideoListActivity.class);
                    context.startActivity(intent);
                });
                videoHolder.cover_1.setOnClickListener(v -> Util.enterCourseDetailActivity(context, userId, video1.courseId, video1.aliVid, video1.title, video1.videoId));
                break;
            case 2:
                if (articleTitleTypes == null) {
                    break;
                }
                ArticleTitleHolder titleHolder = (ArticleTitleHolder) holder;
                // Tags are written only when the server list fits the six slots; with seven or
                // more names none are written, and with fewer the unused slots are not touched.
                if (articleTitleTypes.size() <= titleHolder.types.length) {
                    for (int j = 0; j < articleTitleTypes.size(); j++) {
                        // The raw name goes into the tag because articleTypeOnClickListener reads
                        // it back from there; the visible text gets a "#" prefix, so a name X
                        // shows as "#X".
                        titleHolder.types[j].setTag(articleTitleTypes.get(j).name);
                        titleHolder.types[j].setText("#" + articleTitleTypes.get(j).name);
                        titleHolder.types[j].setOnClickListener(articleTypeOnClickListener);
                    }
                }
                break;
            case 3:
                if (articles == null) {
                    break;
                }
                ArticleHolder articleHolder = (ArticleHolder) holder;
                // Header rows occupy positions 0 to 2, so position 3 maps to articles.get(0) and
                // position 7 to articles.get(4).
                Article article = articles.get(position - 3);
                Picasso.get().load(article.articleCoverUrl).placeholder(R.drawable.pic_holder_loading)
                        .error(R.drawable.pic_holder_loading)
                        .resize(DisplayUtils.dp2px(context, 98), DisplayUtils.dp2px(context, 76))
                        .into(articleHolder.cover);
                // Counts are shown as absolute values, so an approve of -5 is displayed as 5.
                articleHolder.clickCount.setText(String.valueOf(Math.abs(article.approve)));
                articleHolder.viewCount.setText(String.valueOf(Math.abs(article.view)));

                // The leading "1" is replaced by a spacer image
                String text = "1" + article.articleTitle;
                SpannableString spannableString = new SpannableString(text);
                // The span covers only index 0, the placeholder character, and
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading over the title text;
                // ALIGN_BOTTOM lines the spacer up with the bottom of the line.
                ImageSpan imageSpan = new ImageSpan(context, R.drawable.type_space, DynamicDrawableSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, 0, "1".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                articleHolder.title.setText(spannableString);

                // Each known category gets its own icon. Any other type clears the image, which
                // matters because holders are reused and would otherwise keep the previous
                // article's icon.
                switch (article.type) {
                    case "亲子关系":
                        articleHolder.type.setImageResource(R.drawable.title_relation_icon);
                        break;
                    case "儿童教育":
                        articleHolder.type.setImageResource(R.drawable.title_child_icon);
                        break;
                    case "政策解读":
                        articleHolder.type.setImageResource(R.drawable.title_policy_icon);
                        break;
                    case "热点推送":
                        articleHolder.type.setImageResource(R.drawable.title_hot_push_icon);
                        break;
                    case "精英家长":
                        articleHolder.type.setImageResource(R.drawable.title_parent_icon);
                        break;
                    case "营养健康":
                        articleHolder.type.setImageResource(R.drawable.title_health_icon);
                        break;
                    default:
                        articleHolder.type.setImageDrawable(null);
                        break;
                }

                // Event A24 is logged first. The article id is then passed together with the
                // article type, not its title, under the "title" extra.
                articleHolder.itemView.setOnClickListener(v -> {
                    BaiduStatUtils.onEvent(context, "A24", "发现节目点击文章", 1);
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("id", article.articleId);
                    intent.putExtra("title", article.type);
                    context.startActivity(intent);
                });
                break;
        }
    }

    /**
     * Maps a category name to the type id sent to ArticleListActivity. Without server types it
     * uses a built-in table, so "政策解读" gives 4. With server types it returns the typeId of the
     * first entry whose name equals the title. Any name found in neither falls through to 2450.
     */
    private int getTypeFromServerData(String title) {
        if (articleTitleTypes == null || articleTitleTypes.size() == 0) {
            switch (title) {
                case "精英家长":
                    return 1;
                case "政策解读":
                    return 4;
                case "儿童教育":
                    return 5;
                case "亲子关系":
                    return 6;
                case "营养健康":
                    return 7;

            }
        } else {
            for (ArticleTitleType typeServer : articleTitleTypes) {
                if (typeServer.name.equals(title)) {
                    return typeServer.typeId;
                }
            }
        }
        return 2450;
    }

    /**
     * Shared by all six tag views. The category name comes from the tag set in onBindViewHolder
     * and is passed as the list title and as the "热点分类" value of the CHECK_HOT_ARTICAL event.
     */
    private View.OnClickListener articleTypeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String type = (String) v.getTag();
            Intent intent = new Intent(context, ArticleListActivity.class);
            intent.putExtra("type_id", getTypeFromServerData(type));
            intent.putExtra("title", type);

            Map<String, String> map = new HashMap<>();
            map.put("热点分类", type);
            BaiduStatUtils.onEvent(context, "CHECK_HOT_ARTICAL", "查看热点分类", 1, map);

            context.startActivity(intent);
        }
    };

    @Override
    public int getItemCount() {
        // The three header rows are always counted, so there are never fewer than three positions;
        // with five articles the count is 8.
        if (articles != null) {
            return 3 + articles.size();
        } else {
            return 3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * The three func slots are gathered into parallel arrays so that slot i lines up with
     * iconAdvertisements index i.
     */
    class AdvViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        View func_0;
        ImageView func_0_img;
        TextView func_0_name;
        View func_1;
        ImageView func_1_img;
        TextView func_1_name;
        View func_2;
        ImageView func_2_img;
        TextView func_2_name;
        ImageView[] funImgs;
        TextView[] funNames;

        public AdvViewHolder(View itemView) {
            super(itemView);

            func_0 = itemView.findViewById(R.id.func_0);
            func_0_img = itemView.findViewById(R.id.img_0);
            func_0_name = itemView.findViewById(R.id.name_0);
            func_1 = itemView.findViewById(R.id.func_1);
            func_1_img = itemView.findViewById(R.id.img_1);
            func_1_name = itemView.findViewById(R.id.name_1);
            func_2 = itemView.findViewById(R.id.func_2);
            func_2_img = itemView.findViewById(R.id.img_2);
            func_2_name = itemView.findViewById(R.id.name_2);
            funNames = new TextView[]{func_0_name, func_1_name, func_2_name};
            funImgs = new ImageView[]{func_0_img, func_1_img, func_2_img};

            banner = itemView.findViewById(R.id.banner);
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        TextView more;
        ImageView cover_0;
        ImageView cover_1;
        TextView title_0;
        TextView title_1;

        public VideoHolder(View itemView) {
            super(itemView);
            more = itemView.findViewById(R.id.more);
            cover_0 = itemView.findViewById(R.id.cover_0);
            cover_1 = itemView.findViewById(R.id.cover_1);
            title_0 = itemView.findViewById(R.id.content_0);
            title_1 = itemView.findViewById(R.id.content_1);
        }
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        ImageView type;
        TextView viewCount;
        TextView clickCount;

        public ArticleHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            type = itemView.findViewById(R.id.type);
            viewCount = itemView.findViewById(R.id.view_count);
            clickCount = itemView.findViewById(R.id.click_count);
        }
    }

    /**
     * Holds exactly six tag views; onBindViewHolder fills them only when there are at most this
     * many category names.
     */
    class ArticleTitleHolder extends RecyclerView.ViewHolder {
        TextView[] types;

        public ArticleTitleHolder(View itemView) {
            super(itemView);
            types = new TextView[6];
            types[0] = itemView.findViewById(R.id.type_0);
            types[1] = itemView.findViewById(R.id.type_1);
            types[2] = itemView.findViewById(R.id.type_2);
            types[3] = itemView.findViewById(R.id.type_3);
            types[4] = itemView.findViewById(R.id.type_4);
            types[5] = itemView.findViewById(R.id.type_5);

        }
    }
}
