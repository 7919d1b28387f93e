/*
 * Shows a full-screen share sheet and sends the current MessageInfo to QQ, Qzone, WeChat chat,
 * WeChat Moments or Sina through the Umeng ShareAction builder. Callers set the item with
 * setShareItem and then call show. Each platform button, when an item is set, calls share and then
 * dismisses the sheet. A successful share reaches a listener built on first use, which reports the
 * result through submitShareResult. A listener passed to setUmShareListener replaces that default,
 * and this class then submits no result itself.
 */
package com.iss.yimi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.iss.yimi.util.LogUtil;

import com.iss.yimi.R;
import com.iss.yimi.activity.service.request.GenericRequest;
import com.iss.yimi.activity.service.request.LotteryRequest;
import com.iss.yimi.activity.service.request.ReportRequest;
import com.iss.yimi.model.MessageInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.WechatUtils;

public class PopupShare implements OnClickListener
{

  /**
   * Used as the ShareAction host, as the dialog owner and as the source of the layout inflater.
   */
  private Activity context = null;

  private PopupWindow mPopup = null;

  /**
   * share reads this item, and the default listener reads it again when the result arrives, so
   * replacing it between a share and its callback reports the new item.
   */
  private MessageInfo mShareItem = null;
  

  /**
   * Built on the first share only if still null, and reused for every later share.
   */
  private UMShareListener mUmShareListener = null;

  public PopupShare(final Activity context)
  {
    this.context = context;
  }

  private void share(SHARE_MEDIA media)
  {
    // Both WeChat targets need the app installed. Without it an OK dialog is shown and nothing is
    // shared, but onClick still dismisses the sheet afterwards.
    if (media.equals(SHARE_MEDIA.WEIXIN) || media.equals(SHARE_MEDIA.WEIXIN_CIRCLE))
    {
      if(!WechatUtils.isWechatInstalled(context))
      {
        DialogHelper.showOkDialog(context, null, "未安装微信，分享失败！", "知道了", null);
        
        return;
      }
    }

    LogUtil.warn("test", "share SHARE_MEDIA:" + media);

    // The code maps the item's fields this way: the thumbnail comes from getDesc, the link from
    // getRemark, the title from getUrl and the description from getEmojiText.
    UMImage image = new UMImage(context, mShareItem.getDesc());//网络图片

    UMWeb web = new UMWeb(mShareItem.getRemark());
    web.setTitle(mShareItem.getUrl());//标题
    web.setThumb(image);  //缩略图
    web.setDescription(mShareItem.getEmojiText());

    if (mUmShareListener == null)
    {
      mUmShareListener = new UMShareListener()
      {
        // Only success reports a result, always with "1". Errors and cancels send nothing.
        @Override
        public void onResult(SHARE_MEDIA platform)
        {
          PopupShare.submitShareResult(context, mShareItem, "1");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
        }

        @Override
        public void onStart(SHARE_MEDIA platform)
        {

        }
      };
    }

    new ShareAction(context)
        .setPlatform(media)//传入平台
        .withMedia(web)
        .setCallback(mUmShareListener)//回调监听器
        .share();
  }

  /**
   * Posts share statistics keyed by message.getName(), which is sent as share_source. Sources "1"
   * and "2" return at once, source "6" goes to ReportRequest with two extra keys, and any other
   * source, null included, goes to GenericRequest.
   */
  public static void submitShareResult(Context context, MessageInfo message, String result){
    // share sources "1" and "2" are not submitted
    if("1".equals(message.getName())||"2".equals(message.getName())){
      return;
    }
    Bundle params = new Bundle();

    params.putString("share_source", message.getName());
    params.putString("id", message.getTitle());
    // The type is turned into a string because every value in this Bundle is put as a string.
    params.putString("share_target", String.valueOf(message.getType()));
    params.putString("content", message.getEmojiText());
    params.putString("url", message.getRemark());
    params.putString("result", result);

    // For a message named "6", share_url repeats the url value and type carries getShareText(),
    // and then the method returns before the generic request.
    if("6".equals(message.getName())){
      ReportRequest request = new ReportRequest();

      params.putString("share_url", message.getRemark());
      params.putString("type", message.getShareText());

      request.send(context, params, null);

      return;
    }

    if(message.getName() != "1" && message.getName() != "2"){
      GenericRequest request = new GenericRequest();

      request.send(context, params, null);
    }
    else
    {
      new LotteryRequest().send(context, params, null);
    }
  }

  public void dismiss()
  {
    // Safe to call before show, since isShowing reports false while no popup exists.
    if (isShowing())
    {
      mPopup.dismiss();
    }
  }

  public boolean isShowing()
  {
    // False when show was never called, as well as when the popup was closed.
    if ((mPopup != null) && (mPopup.isShowing()))
    {
      return true;
    }

    return false;
  }

  @Override
  public void onClick(View v)
  {
    int resId = v.getId();

    // share_weixin sends to WeChat Moments and share_weixin_friend sends to a WeChat chat.
    switch (resId)
    {
      // Tapping the dimmed background or the cancel button only closes the sheet.
      case R.id.popup_share_bg:
      case R.id.share_cancel:
        dismiss();
        break;
      case R.id.share_qq:
        // With no item set, a platform button does nothing and the sheet stays open.
        if (mShareItem == null)
        {
          return;
        }

        share(SHARE_MEDIA.QQ);

        this.dismiss();
        break;
      case R.id.share_weixin:
        if (mShareItem == null)
        {
          return;
        }

        share(SHARE_MEDIA.WEIXIN_CIRCLE);

        this.dismiss();
        break;
      case R.id.share_weixin_friend:
        if (mShareItem == null)
        {
          return;
        }



        share(SHARE_MEDIA.WEIXIN);
        dismiss();
        break;

      case R.id.share_qq_zone:
        if (mShareItem == null)
        {
          return;
        }

        share(SHARE_MEDIA.QZONE);
        dismiss();
        break;

      case R.id.share_sina:
        if (mShareItem == null)
        {
          return;
        }

        share(SHARE_MEDIA.SINA);
        dismiss();
        break;
    }
  }

  public void setShareItem(MessageInfo item)
  {
    mShareItem = item;
  }

  public void setUmShareListener(UMShareListener listener)
  {
    mUmShareListener = listener;
  }

  public void show(View parent)
  {
    LayoutInflater inflater = LayoutInflater.from(context);

    // A fresh view is inflated and wired on every call, so each show gets new click bindings.
    View v = inflater.inflate(R.layout.v4_popup_share, null);
    v.findViewById(R.id.popup_share_bg).setOnClickListener(this);
    v.findViewById(R.id.share_qq).setOnClickListener(this);
    v.findViewById(R.id.share_qq_zone).setOnClickListener(this);
    v.findViewById(R.id.share_weixin_friend).setOnClickListener(this);
    v.findViewById(R.id.share_weixin).setOnClickListener(this);
    v.findViewById(R.id.share_sina).setOnClickListener(this);
    v.findViewById(R.id.share_cancel).setOnClickListener(this);

    // The old window is closed before the field is overwritten, so it does not stay on screen
    // without a reference.
    if ((mPopup != null) && (mPopup.isShowing()))
    {
      mPopup.dismiss();
    }

    // -1 is MATCH_PARENT for both sides, so the sheet covers the whole window, and true makes it
    // focusable.
    mPopup = new PopupWindow(v, -1, -1, true);
    mPopup.setContentView(v);
    mPopup.setWindowLayoutMode(-1, -1);
    mPopup.setBackgroundDrawable(new BitmapDrawable());
    mPopup.setAnimationStyle(R.style.popup_menu_anim);
    mPopup.setOnDismissListener(new OnDismissListener()
    {

      @Override
      public void onDismiss()
      {
      }
    });

    mPopup.setFocusable(true);
    mPopup.setTouchable(true);
    mPopup.update();
    // With NO_GRAVITY at 0,0 the sheet sits at the top left of the parent's window, and parent
    // only supplies that window.
    mPopup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
  }

}
