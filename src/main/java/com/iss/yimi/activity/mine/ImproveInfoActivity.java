/*
 * Lets the user complete a profile of avatar, mobile and nickname. onCreate loads the stored
 * UserProfile and initViews fills the rows. Tapping the avatar opens an album/camera menu; results
 * with request codes 1 and 2 go to a 150×150 crop, and the crop result is decoded and uploaded by
 * uploadAvatar. The nickname is edited in NickEditActivity and saved locally on return, while the
 * mobile is changed in FirstVerifyMobileActivity and then reread from UserManager. The save button
 * checks the stored profile and returns RESULT_OK only when all three fields are present.
 */
package com.iss.yimi.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstVerifyMobileActivity;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.DeviceUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.widget.dialog.LoadingDialog;
import com.pelvano.android.core.ui.lifecycle.annotation.InjectView;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.util.DialogHelper;
import com.pelvano.common.util.ImageLoader;
import com.pelvano.common.util.PhotoPicker;
import com.pelvano.common.utils.photoalbum.ImageItem;
import com.pelvano.common.view.RoundImageView;

import app.common.net.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

/**
 * 完善个人信息
 */
public class ImproveInfoActivity extends BasicActivity implements View.OnClickListener
{
    /**
     * Request codes for the nickname and mobile editors. They must stay final with constant values
     * to be usable as case labels in onActivityResult, and must not collide with the picker codes
     * 0, 1 and 2 handled there.
     */
    private final int requestNickCode = 20000;

    private final int requestPhoneCode = 20001;

    private RoundImageView photoImg = null;

    private TextView photoStatusTxt = null;

    private ImageView photoArrow = null;

    private TextView phoneTxt = null;

    private TextView nickTxt = null;

    /**
     * Loaded in onCreate; onActivityResult updates it after a nickname edit and replaces it after
     * a mobile change.
     */
    private UserProfile userInfo = null;

    private Context context;

    /**
     * Decoded from the crop output in onActivityResult; refreshPhotoStatus shows it once the
     * avatar status is 3.
     */
    private Bitmap photoBitmap;

    private PopupMenu popupMenu = null;

    @InjectView
    public LoadingDialog loadingDialog;

    // 初始化各个控件
    private void initViews()
    {
        setBarTitle("个人信息");
        showReturnButton();
        photoImg = (RoundImageView) findViewById(R.id.user_info_photo_img);
        photoStatusTxt = (TextView) findViewById(R.id.user_info_photo_status);
        photoArrow = (ImageView) findViewById(R.id.user_info_photo_arrow);
        phoneTxt = (TextView) findViewById(R.id.user_info_phone_txt);
        nickTxt = (TextView) findViewById(R.id.user_info_nick_txt);
        // With no stored profile the rows keep their layout defaults, but the click listeners
        // below are still attached.
        if (userInfo != null)
        {
            // Statuses 1 or 2, and status 4, replace the avatar with a status text. Any other
            // status shows the avatar image, which is loaded only when a URL is present.
            if (userInfo.getAvatarStatus().equals("1") || userInfo.getAvatarStatus().equals("2"))
            {
                photoImg.setVisibility(View.GONE);
                photoStatusTxt.setVisibility(View.VISIBLE);
                photoStatusTxt.setText("审核中");
            }
            else if (userInfo.getAvatarStatus().equals("4"))
            {
                photoImg.setVisibility(View.GONE);
                photoStatusTxt.setVisibility(View.VISIBLE);
                photoStatusTxt.setText("审核不通过");
            }
            else
            {
                photoImg.setVisibility(View.VISIBLE);
                photoStatusTxt.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(userInfo.getAvatar()))
                {
                    ImageLoader.getInstance().displayImage(context, photoImg, userInfo.getAvatar());
                }
            }
            phoneTxt.setText(userInfo.getMobile());
            nickTxt.setText(userInfo.getNickName());
        }

        findViewById(R.id.user_info_photo).setOnClickListener(this);
        findViewById(R.id.user_info_phone).setOnClickListener(this);
        findViewById(R.id.user_info_nick).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

    }

    /**
     * Uploads for the profile currently held in userInfo.
     */
    private void uploadAvatar(File file)
    {
        this.uploadAvatar(file,userInfo);
    }

    /**
     * 上传头像到服务器
     * 
     * @param file
     *            保存的文件
     * @param user
     *            用户信息
     */
    public void uploadAvatar(final File file, final UserProfile user)
    {
        // If the file cannot be opened, a failure toast is shown and no request is sent. Otherwise
        // the outcome goes to AvatarUploadHandler, which gets this activity and the given user.
        AjaxParams params = new AjaxParams();
        try
        {
            params.put("avatar", file);
        }
        catch (FileNotFoundException e)
        {
            showModifyFailToast();
            return;
        }
        ApiClient.post2(ApiUrls.avatarUrl(), params, new AvatarUploadHandler(this,user));
    }

    public void showModifyFailToast()
    {
        Toast.makeText(getApplicationContext(), R.string.mine_info_modify_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Redraws the avatar row from userInfo's avatar status. Empty hides the image and text and
     * shows the arrow. Statuses 1 or 2 show the pending text with an invisible arrow and a toast.
     * Status 3 shows photoBitmap, and status 4 shows the rejection text. Any other value leaves
     * the views unchanged.
     */
    public void refreshPhotoStatus()
    {
        // 根据头像审核状态刷新头像区域
        if (StringUtils.isEmpty(userInfo.getAvatarStatus()))
        {
            photoImg.setVisibility(View.GONE);
            photoStatusTxt.setVisibility(View.GONE);
            photoArrow.setVisibility(View.VISIBLE);
        }
        else if (userInfo.getAvatarStatus().equals("1") ||  userInfo.getAvatarStatus().equals("2"))
        {
            photoImg.setVisibility(View.GONE);
            photoStatusTxt.setVisibility(View.VISIBLE);
            photoArrow.setVisibility(View.INVISIBLE);
            photoStatusTxt.setText("审核中");
            Toast.makeText(this, "头像已提交审核，请耐心等待", Toast.LENGTH_SHORT).show();
        }
        else if(userInfo.getAvatarStatus().equals("3"))
        {
            photoImg.setVisibility(View.VISIBLE);
            photoStatusTxt.setVisibility(View.GONE);
            photoArrow.setVisibility(View.VISIBLE);
            photoImg.setImageBitmap(photoBitmap);
        }
        else if(userInfo.getAvatarStatus().equals("4"))
        {
            photoImg.setVisibility(View.GONE);
            photoStatusTxt.setVisibility(View.VISIBLE);
            photoArrow.setVisibility(View.VISIBLE);
            photoStatusTxt.setText("审核不过");
        }
    }

    /**
     * 显示弹出菜单
     * 
     * @param v
     *            菜单依附的控件
     * @param strData
     *            菜单项文字
     */
    public void showPhotoMenu(View v, String[] strData)
    {
        // Item ids equal their position in strData, so with the album and camera strings passed
        // from onClick, id 0 is the album and id 1 the camera.
        ArrayList<PopupMenu.ItemBean> data = new ArrayList<PopupMenu.ItemBean>();
        for (int i = 0, len = strData.length; i < len; i++)
        {
            PopupMenu.ItemBean itemBean = new PopupMenu.ItemBean();
            itemBean.setValue(strData[i]);
            itemBean.setId(i);
            data.add(itemBean);
        }
        // A menu that is still showing is dismissed before it is replaced, so the old popup is not
        // left behind the new one.
        dismissPopupMenu();
        popupMenu = new PopupMenu(this);
        popupMenu.setData(v, data);
        popupMenu.setIOnClickListener(new ImproveInfoMenuClickListener(this));
    }

    /**
     * 若显示弹出菜单，则隐藏
     */
    private void dismissPopupMenu()
    {
        if (popupMenu != null && popupMenu.isShowing())
        {
            popupMenu.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK || resultCode == -1)
        {
            switch (requestCode)
            {
                // Code 1 sends the picker's output file to a 150×150 crop.
                case 1:
                    PhotoPicker.getInstance().cropImage(this, Uri.fromFile(PhotoPicker.getInstance().getOutputFile()), 150, 150);
                    break;
                case 0:
                    if (data == null)
                    {
                        break;
                    }
                    // 从返回的 data 中取出裁剪后的 bitmap 并保存
                    if (!DeviceUtil.isCropSupported())
                    {
                        Bundle extras = data.getExtras();
                        if (extras != null)
                        {
                            Bitmap bitmap = extras.getParcelable("data");
                            PhotoPicker.getInstance().saveBitmapAsUri(this, bitmap);
                        }
                    }
                    // Order matters: the output (the crop, or the saved bitmap) is decoded for
                    // display in refreshPhotoStatus, then the same file is uploaded.
                    photoBitmap = BitmapFactory.decodeFile(PhotoPicker.getInstance().getOutputPath());
                    this.uploadAvatar(PhotoPicker.getInstance().getOutputFile());
                    break;
                case 2:
                    // The image cache is cleared before a new album pick. Because the loop breaks
                    // after one pass, only the first image of RESULT_DATA is cropped, and a
                    // missing list does nothing.
                    ImageLruCache.getInstance().clear();
                    ArrayList<ImageItem> list = data.getParcelableArrayListExtra("RESULT_DATA");
                    if (list != null)
                    {
                        for (ImageItem item : list)
                        {
                            PhotoPicker.getInstance().cropImage(this, item.getImageUri(), 150, 150);
                            break;
                        }
                    }
                    break;
                case requestNickCode:
                    // The new nickname from "request_content" is shown, put into userInfo and
                    // persisted through UserManager, so the save check, which rereads the stored
                    // user, sees it.
                    if (data != null)
                    {
                        String nickName = data.getStringExtra("request_content");
                        nickTxt.setText(nickName);
                        userInfo.setNickName(nickName);
                        UserManager.getInstance().saveUser(getApplicationContext(), userInfo);
                    }
                    break;
                case requestPhoneCode:
                    // The mobile is reread from the stored user rather than from the result
                    // intent; if no user is stored, userInfo becomes null and the field keeps its
                    // old text.
                    userInfo = UserManager.getInstance().loadUser(context);
                    if (userInfo != null)
                    {
                        phoneTxt.setText(userInfo.getMobile());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Checks run on the stored profile in the order mobile, nickname, avatar, and the
            // first failure shows a dialog. A missing avatar blocks only when its status is empty
            // or 4. So with status 1 and no avatar URL the dialog is skipped, the completeness
            // branch fails and the screen finishes without RESULT_OK; a null stored profile also
            // just finishes.
            case R.id.save:

                UserProfile savedUser = UserManager.getInstance().loadUser(context);
                if (savedUser != null && StringUtils.isEmpty(savedUser.getMobile()))
                {
                    DialogHelper.showMessageDialogWithAction(context, "手机号不能为空哦~", DialogHelper.getDismissListener());
                }
                else if (savedUser != null && StringUtils.isEmpty(savedUser.getNickName()))
                {
                    DialogHelper.showMessageDialogWithAction(context, "昵称不能为空哦~", DialogHelper.getDismissListener());
                }
                else if (savedUser != null && StringUtils.isEmpty(savedUser.getAvatar())
                        && (StringUtils.isEmpty(savedUser.getAvatarStatus()) || savedUser.getAvatarStatus().equals("4")))
                {
                    DialogHelper.showMessageDialogWithAction(context, "头像不能为空哦~", DialogHelper.getDismissListener());
                }
                else if (savedUser != null && !StringUtils.isEmpty(savedUser.getAvatar()) && !StringUtils.isEmpty(savedUser.getMobile())
                        && !StringUtils.isEmpty(savedUser.getNickName()))
                {
                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    finish();
                }

                break;
            case R.id.user_info_photo:
                // Avatar taps are ignored when no profile is loaded or while the status is 1 or 2.
                if (userInfo == null || (!StringUtils.isEmpty(userInfo.getAvatarStatus()) && (userInfo.getAvatarStatus().equals("1") || userInfo.getAvatarStatus().equals("2"))))
                {
                    return;
                }
                showPhotoMenu(v, new String[] { getString(R.string.myinfo_erweima_card_from_album),
                    getString(R.string.myinfo_erweima_card_from_camera) });
                break;
            case R.id.user_info_nick:
                // NickEditActivity gets type 1, the title and the current nickname; its reply
                // arrives under requestNickCode.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("title", getString(R.string.mine_detail_nick_name));
                bundle.putString("content", nickTxt.getText().toString().trim());
                openActivityForResult(NickEditActivity.class, bundle, requestNickCode);
                break;
            case R.id.user_info_phone:
                // No extras are passed; the new mobile is read back from UserManager under
                // requestPhoneCode.
                openActivityForResult(FirstVerifyMobileActivity.class, null, requestPhoneCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_mine_info);
        // context must be set before loadUser and initViews, because both use it.
        context = ImproveInfoActivity.this;
        userInfo = UserManager.getInstance().loadUser(context);
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Both loading helpers do nothing when the injected loadingDialog is null.
     */
    public void showLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.show();
        }
    }

    public void dismissLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }


}
