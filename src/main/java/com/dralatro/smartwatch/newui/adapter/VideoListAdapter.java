/*
 * Fills a RecyclerView with one row per video course. setData swaps in the list and redraws every
 * row, onCreateViewHolder inflates a row and caches its views in VideoHolder, and onBindViewHolder
 * loads that row's cover, counts, title and teacher. A tap on a row opens the course detail
 * screen, using the user id set through setUserId.
 */
package com.dralatro.smartwatch.newui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.VideoCourse;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.smartwatch.R;
import com.dralatro.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoHolder> {
    private Context context;
    /**
     * Held by reference and null until setData is called; getItemCount reports zero rows while it
     * is null.
     */
    private List<VideoCourse> data;
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VideoCourse> list) {
        this.data = list;
        this.notifyDataSetChanged();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_list_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder articleHolder, int position) {
        // A bind that arrives while the list is null or empty returns early and leaves the
        // recycled row's old contents in place.
        if (data == null || data.size() == 0) {
            return;
        }
        final VideoCourse courseDetail = data.get(position);
        // The cover is scaled to 118 by 92 dp, and the loading drawable is shown both while
        // loading and when the load fails.
        Picasso.get().load(courseDetail.cover_url)
                .placeholder(R.drawable.pic_holder_loading)
                .error(R.drawable.pic_holder_loading)
                .resize(DisplayUtils.dp2px(context, 118), DisplayUtils.dp2px(context, 92))
                .into(articleHolder.cover);
        articleHolder.collectCount.setText(String.valueOf(courseDetail.collect));
        articleHolder.viewCount.setText(String.valueOf(courseDetail.play));
        articleHolder.title.setText(courseDetail.video_title);
        articleHolder.author_name.setText("主讲人：" + courseDetail.teacher);
        // The listener reads the userId field when the tap happens, so a later setUserId call also
        // applies to rows already bound.
        articleHolder.itemView.setOnClickListener(view -> {
            Util.enterCourseDetailActivity(
                    context,
                    userId,
                    courseDetail.course_id,
                    courseDetail.ali_vid,
                    courseDetail.video_title,
                    courseDetail.video_id
            );
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the five row views once per inflated row, so binding does not repeat findViewById.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView author_name;
        TextView viewCount;
        TextView collectCount;

        public VideoHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            title = (TextView) itemView.findViewById(R.id.title);
            author_name = (TextView) itemView.findViewById(R.id.author_name);
            viewCount = (TextView) itemView.findViewById(R.id.view_count);
            collectCount = (TextView) itemView.findViewById(R.id.collect_count);
        }
    }
}
