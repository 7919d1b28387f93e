/*
 * Renders RongIM image messages as chat rows. newView inflates the row and caches its views in a
 * holder, and bindView picks the bubble by direction, loads the remote image and shows upload
 * progress. A click opens the SDK's picture pager for the message, and the conversation summary is
 * a fixed image label.
 */
package com.pelvano.common.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;

import io.rong.imkit.MyAsyncImageView;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 自定义消息模板
 */
@ProviderTag(messageContent = ImageMessage.class, showReadState = true, showProgress = false)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
    private static final String TAG = "ImageMessageItemProvider";

    /**
     * Holds the row's views in the view tag so bindView skips repeated lookups.
     */
    private static class ViewHolder {
        TextView text;
        MyAsyncImageView image;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_image_message, null);

        ViewHolder holder = new ViewHolder();
        holder.text = (TextView) view.findViewById(R.id.rc_msg);
        holder.image = (MyAsyncImageView) view.findViewById(R.id.rc_img);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, int position, ImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Sent messages use the right-side bubble and received ones the left.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            view.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        } else {
            view.setBackgroundResource(R.drawable.rc_ic_bubble_no_left);
        }
        // The image is loaded from the remote URI, not the thumbnail URI.
        holder.image.setResource(content.getRemoteUri());
        try {
            LogUtil.warn("test", "content.isDestruct():" + content.isDestruct());
            LogUtil.warn("test", "content.getThumUri():" + content.getThumUri());
            LogUtil.warn("test", "content.getRemoteUri():" + content.getRemoteUri());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Progress text shows only while sending and below 100: 45 gives "45%", while 100 or any
        // other sent status hides the text.
        int progress = message.getProgress();

        if (message.getSentStatus().equals(Message.SentStatus.SENDING) && progress < 100) {
            holder.text.setText(progress + "%");
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(Context mContext, ImageMessage message) {
        // Returns the same label for every image message, whatever its content.
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        if (content != null) {
            // The implicit intent is limited to this app's package and carries the whole Message
            // for the pager.
            String action = "io.rong.imkit.intent.action.picturepagerview";
            Intent intent = new Intent(action);
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra("message", message.getMessage());
            view.getContext().startActivity(intent);
        }
    }

    /**
     * The overload without a Context returns null; the label comes from the Context overload
     * above.
     */
    @Override
    public Spannable getContentSummary(ImageMessage message) {
        return null;
    }
}
