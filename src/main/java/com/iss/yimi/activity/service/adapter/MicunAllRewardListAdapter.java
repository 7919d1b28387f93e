/*
 * Binds each UserInfo2 row to an avatar, trimmed nickname, level badge and money value, reusing
 * row views through a tag-held holder. Cached avatars show at once; other avatars are fetched
 * immediately while allow is true, or parked in map by position once lock() sets it false. After
 * unlock(), loadLimit fetches the parked avatars for a position range and empties map. clear()
 * empties map along with the data so old positions are not fetched.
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
import com.iss.yimi.util.AsyncLoadingImage;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.view.RoundImageView;

import java.util.HashMap;
import java.util.List;

/**
 * UserInfo2 row adapter. While locked, avatars missing from the memory cache are not fetched; their
 * views are kept by position in map for loadLimit.
 */
public class MicunAllRewardListAdapter extends ArrayAdapter<UserInfo2>{

	/**缓存需要加载的图片区域*/
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer,RoundImageView> map = new HashMap<Integer,RoundImageView>();
	/**是否允许加载图片*/
	public boolean allow = true;
	private int level = 2;

	/**
	 * Level badge drawables indexed directly by member level, so level n uses the n-th array
	 * entry; 0 is the fallback when that entry holds no resource.
	 */
	private TypedArray pictures;

	public MicunAllRewardListAdapter(Context context,List<UserInfo2> coments) {
		super(context, 0,coments);
		pictures =getContext().getResources().obtainTypedArray(R.array.lelve_drawables);
	}


	@Override
	public void clear() {
		super.clear();
		map.clear();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView;
		View view;
		if(convertView == null){
			itemView = new ItemView();
			view =LayoutInflater.from(getContext()).inflate(R.layout.v7_micun_all_reward_list_item, null);
			itemView.avatar =(RoundImageView) view.findViewById(R.id.avatar);
			itemView.name =(TextView) view.findViewById(R.id.name);
			itemView.levelImage =(ImageView) view.findViewById(R.id.level_image);
			itemView.rewardValue =(TextView) view.findViewById(R.id.reward_value);
			view.setTag(itemView);
		}else{
			view = convertView;
			itemView =(ItemView) view.getTag();
		}

		try{
			// The placeholder goes in first so a recycled row never keeps the previous user's
			// avatar while the new one loads or waits.
			itemView.avatar.setImageResource(R.drawable.avatar_little);
			UserInfo2 coment =getItem(position);
			itemView.avatar.setTag(coment.getAvatar());
			// A cache hit is shown at once and drops any entry parked for this position, so
			// loadLimit will not fetch it again.
			if(ImageLruCache.getInstance().getBitmapFromMemCache(coment.getAvatar()) !=null){
				itemView.avatar.setImageBitmap(ImageLruCache.getInstance().getBitmapFromMemCache(coment.getAvatar()));
				if(map.get(position) !=null){
					map.remove(position);
				}
			}else{
				//判断列表是否空闲不空闲不加载
				if(!allow){
					if(map.get(position) ==null){
						map.put(position, itemView.avatar);
					}
				}else{
					AsyncLoadingImage.getInitialize().showImage(getContext(), itemView.avatar,coment.getAvatar(),60,true);
				}
			}

			itemView.name.setText(coment.getNick_name() == null ? "" : coment.getNick_name().trim());
			itemView.levelImage.setImageResource(pictures.getResourceId(coment.getMember_level(), 0));
			itemView.rewardValue.setText(coment.getMoney()  + "");
		}catch(Exception e){
			e.printStackTrace();
		}

		return view;
	}


	/**
	 * 锁定图片加载
	 */
	public void lock(){
		allow = false;
	}

	/**
	 * 允许加载图片
	 */
	public void unlock(){
		allow = true;
	}


	/**
	 * 从有限区域加载图片
	 */
	public void loadLimit(int startTime,int mTotal){
		// Walks startTime to mTotal inclusive and stops early if lock() turns allow off. For
		// example, loadLimit(3, 5) with positions 2 and 4 parked fetches only row 4.
		int i = startTime;
		while(i <=mTotal && allow){
			if(map.get(i) !=null){
				AsyncLoadingImage.getInitialize().showImage(getContext(), map.get(i),getItem(i).getAvatar(),60,true);
			}
			i++;
		}
		// The map is cleared whether or not the walk finished, so unreached or out-of-range
		// entries wait for their next getView.
		map.clear();
	}


	private class ItemView{
		RoundImageView avatar;
		TextView name;
		ImageView levelImage;
		TextView rewardValue;
	}

}
