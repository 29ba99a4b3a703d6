/*
 * Binds a list of Feedback records into item_feedback rows, each showing the user's avatar and
 * message, a reply text and a reformatted timestamp. The list is given once through the
 * constructor and has no setter, so a caller that changes it must tell the adapter through the
 * RecyclerView notify methods.
 */
package com.dralatro.smartwatch.newui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.net.util.XImageLoader;
import com.dralatro.room.feedback.Feedback;
import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

import java.util.List;

/**
 * 说明 : 客服回复的adapter
 */
public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.ViewHolder>{
    private List<Feedback> data;
    private Context context;
    /**
     * Keeps the caller's list reference; a null list gives zero rows.
     */
    public FeedbackListAdapter(Context context, List<Feedback> data) {
        this.data = data;
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feedback, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The avatar is loaded from the feedback's userId through XImageLoader.
        Feedback feedback = data.get(position);
        XImageLoader.displayUserAvatar(context, holder.userAvatar, feedback.userId);
        // A status of 0 shows the stored reply; any other status shows the default_feedback string
        // instead.
        if (feedback.status == 0) {
            holder.replyContent.setText(feedback.reply);
        } else {
            holder.replyContent.setText(R.string.default_feedback);
        }
        // A null or empty time clears the field. Otherwise every "T" and "+" becomes a
        // space, so a stamp shaped "dateTtime+offset" reads "date time offset".
        if (!TextUtils.isEmpty(feedback.createTime)) {
            holder.time.setText(feedback.createTime.replace("T", " ").replace("+", " "));
        } else {
            holder.time.setText("");
        }
        holder.userContent.setText(feedback.content);
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView userAvatar;
        CircleImageView dslAvatar;
        TextView userContent;
        TextView replyContent;
        TextView time;
        public ViewHolder(View itemView) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.user_avatar);
            dslAvatar = itemView.findViewById(R.id.dsl_avatar);
            userContent = itemView.findViewById(R.id.feedback_content);
            replyContent = itemView.findViewById(R.id.reply_content);
            time = itemView.findViewById(R.id.time_item);
        }
    }
}
