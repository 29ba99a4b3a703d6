/*
 * Shows a flat list of articles, one row per entry in the list given to setData, reusing the
 * item_article layout with its category icon hidden. Binding fills the cover, counts and title,
 * and tapping a row opens ArticleDetailActivity for that article.
 */
package com.dralatro.smartwatch.newui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.Article;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.newui.activity.ArticleDetailActivity;
import com.dralatro.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ArticleHolder> {
    private List<Article> data;
    /**
     * The click handler casts this to Activity to start the detail screen, so callers need to pass
     * an Activity.
     */
    private Context context;
    public ArticleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and refreshes every row; passing null shows no rows.
     */
    public void setData(List<Article> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        ArticleHolder holder = new ArticleHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ArticleHolder articleHolder, int position) {
        // Returns without binding when the list is null or empty; getItemCount already gives zero
        // rows in those cases.
        if (data == null || data.size() == 0) {
            return;
        }
        Article article = data.get(position);
        // Covers are resized to 118 by 92 dp, converted to pixels.
        Picasso.get().load(article.articleCoverUrl).placeholder(R.drawable.pic_holder_loading)
                .error(R.drawable.pic_holder_loading)
                .resize(DisplayUtils.dp2px(context, 118), DisplayUtils.dp2px(context, 92))
                .into(articleHolder.cover);
        // Counts are shown exactly as stored, negative values included.
        articleHolder.clickCount.setText(String.valueOf(article.approve));
        articleHolder.viewCount.setText(String.valueOf(article.view));
        articleHolder.title.setText(article.articleTitle);
        articleHolder.type.setVisibility(View.GONE);

        //点击事件 跳转
        articleHolder.itemView.setOnClickListener(v -> {
            // Passes the article id and, under "title", the article type, matching the extras
            // ArticleAdapter sends.
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("id", article.articleId);
            intent.putExtra("title", article.type);
            ((Activity) context).startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Same view set as ArticleAdapter's article holder, bound to the same layout ids.
     */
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
}
