/*
 * Lists users who gave rewards, each with an avatar, trimmed nickname, member-level icon and
 * amount. Avatar loading can be paused. While loadImages is false, rows whose avatar is not in the
 * memory cache record their image view in avatarViews by position. preloadAvatars later loads
 * those views for a range and empties the map. Level icons come from a typed array read once in
 * the constructor.
 */
package com.iss.yimi.activity.service.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.model.UserInfo2;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.view.RoundImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 当日打赏列表
 */
public class RewardListAdapter extends ArrayAdapter<UserInfo2> {

    /**
     * Image views still waiting for an avatar, keyed by list position and filled only while
     * loading is paused.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, RoundImageView> avatarViews = new HashMap<Integer, RoundImageView>();

    /**
     * 是否同时异步加载
     */
    public boolean loadImages = true;

    /**
     * Level index used when a member level falls outside the icon array.
     */
    private int defaultLevel = 2;

    private TypedArray levelDrawables;

    public RewardListAdapter(Context context, List<UserInfo2> items) {
        super(context, 0, items);

        levelDrawables = getContext().getResources().obtainTypedArray(
                R.array.lelve_drawables);
    }

    /**
     * 
     * 暂停加载
     * 
     * 
     */
    public void pauseLoading() {
        loadImages = false;
    }

    /**
     * 
     * 恢复加载
     * 
     * 
     */
    public void resumeLoading() {
        loadImages = true;
    }

    /**
     * Empties only the pending avatar map and leaves the adapter's items as they are.
     */
    @Override
    public void clear() {
        avatarViews.clear();
    }

    /**
     * view holder
     */
    private class ViewHolder {
        RoundImageView avatarView;
        TextView nameView;
        ImageView levelImage;
        TextView rewardView;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.v7_micun_all_reward_list_item, null);
            holder.avatarView = (RoundImageView) view
                    .findViewById(R.id.avatar);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.levelImage = (ImageView) view
                    .findViewById(R.id.level_image);
            holder.rewardView = (TextView) view
                    .findViewById(R.id.reward_value);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        try {
            // Each bind first shows the placeholder, so a recycled row does not keep another
            // user's avatar while the new one loads.
            holder.avatarView.setImageResource(R.drawable.avatar_little);
            UserInfo2 rewardModel = getItem(position);
            holder.avatarView.setTag(rewardModel.getAvatar());

            // Load avatar
            if (ImageLruCache.getInstance().getBitmapFromMemCache(rewardModel.getAvatar()) != null) {
                // A cache hit is drawn directly, and any pending entry for this position is
                // dropped because no deferred load is needed.
                holder.avatarView.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(rewardModel.getAvatar()));
                // 取消挂载
                if (null != avatarViews.get(position)) {
                    avatarViews.remove(position);
                }
            } else if (loadImages) {
                // Math.round of the int 60 returns 60, the value passed as the loader's fourth
                // argument.
                AsyncImageLoader.getInstance().display(getContext(),
                        holder.avatarView, rewardModel.getAvatar(),
                        Math.round(60), true);
            } else {
                // 待加载的头像
                if (null == avatarViews.get(position)) {
                    // While loading is paused, the row's image view is remembered once per
                    // position for preloadAvatars.
                    avatarViews.put(position, holder.avatarView);
                }
            }

            // Display name
            String nickName = rewardModel.getNick_name();
            holder.nameView.setText(nickName == null ? "" : nickName.trim());

            int level = rewardModel.getMember_level();
            // Out-of-range levels use defaultLevel: with a 10-entry array, level 12 or -1 shows
            // the icon at index 2.
            if (level < 0 || level >= levelDrawables.length()) {
                level = defaultLevel;
            }
            holder.levelImage.setImageResource(levelDrawables
                    .getResourceId(level, 0));

            holder.rewardView
                    .setText((rewardModel.getMoney()) + "");

        } catch (Exception e) {
            // A failure while binding, such as a null row item, leaves the row partly bound
            // instead of propagating.
            e.printStackTrace();
        }

        return view;
    }

    public void preloadAvatars(int fromPosition, int toPosition) {
        // The range includes both ends, and the loop stops as soon as loading is paused.
        for (; fromPosition <= toPosition; fromPosition++) {
            if (!loadImages) {
                break;
            }

            if (null != avatarViews.get(fromPosition)) {
                AsyncImageLoader.getInstance().display(getContext(),
                        avatarViews.get(fromPosition),
                        getItem(fromPosition).getAvatar(), 60, true);
            }
        }

        // The map is emptied after the loop, including positions outside the range and any skipped
        // by a pause, so this method will not load them later.
        avatarViews.clear();

    }
}
