/*
 * Lets the user fill in or edit an avatar, nickname and phone, in one of two modes read from the
 * intent extras. Mode 0 adds a skip action and the phone row and requires a bound phone; any other
 * mode hides the phone row and shows a back button. Choosing an avatar goes through a popup menu,
 * then the album or camera, then a 150x150 crop in onActivityResult, and then an upload.
 * handleMessage redraws the avatar row from the profile's avatar status. Saving sends the nickname
 * and, once the reply arrives as MSG_SAVE_DONE, stores the profile and finishes.
 */
package com.iss.yimi.activity.account;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.mine.account.UpdateOperate;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.response.BaseOperate.OperateCallback;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DeviceUtil;
import com.iss.yimi.util.DialogUtils;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.view.CircularButton;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.view.RoundImageView;
import com.pelvano.common.util.PhotoPicker;
import com.pelvano.common.utils.photoalbum.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxParams;

import app.common.net.ApiClient;

public class FirstUpdateInfoActivity extends BaseActivity implements OnClickListener {
    /**
     * Activity request codes 0, 1 and 2; onActivityResult dispatches on them, and REQUEST_CAMERA's
     * result is the one that triggers the upload.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_TAKE_PHOTO = REQUEST_CAMERA + 1;
    public static final int REQUEST_ALBUM = REQUEST_TAKE_PHOTO + 1;// 从图库选择

    /**
     * Intent extra keys read by readArguments; KEY_TYPE selects the mode.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_NICK = "nick";
    public static final String KEY_PHONE = "phone";

    /**
     * Handler message ids handled in handleMessage.
     */
    private final int MSG_REFRESH_STATUS = 10000;
    private final int MSG_UPLOAD_FAILED = 10001;
    private final int MSG_SAVE_DONE = 10002;

    private final int REQUEST_VERIFY_PHONE = 20000;
    /**
     * Decides the save button text, the skip action, whether the phone row is shown and whether
     * save requires a phone.
     */
    private int mode = 0;// 0：个人信息补充，1：个人信息修改
    private String avatarUrl = null;
    /**
     * Avatar status string: empty, "1" or "2" (under-review text), "3" (image shown) or "4"
     * (rejected text).
     */
    private String avatarStatus = null;
    private String nick = null;
    private String phone = null;
    private RoundImageView avatarView = null;
    private TextView photoStatusText = null;
    private ImageView photoArrow = null;
    private EditText nickEdit = null;
    private TextView phoneText = null;
    private CircularButton saveButton = null;
    private PopupMenu popupMenu = null;
    /**
     * Decoded copy of the cropped image, shown only when a status refresh finds the avatar at "3".
     */
    private Bitmap avatarBitmap = null;
    UserProfile user = null;

    /**
     * Besides binding views, it draws the avatar row from avatarStatus with the same four-way
     * rules as the refresh message, and loads the remote avatar only for status "3". Any other
     * non-empty status leaves the row's visibility as the layout sets it.
     */
    private void initViews() {
        setTitleText(getString(R.string.v4_setting_base_info));
        avatarView = (RoundImageView) findViewById(R.id.user_info_photo_img);
        photoStatusText = (TextView) findViewById(R.id.user_info_photo_status);
        photoArrow = (ImageView) findViewById(R.id.user_info_photo_arrow);
        nickEdit = (EditText) findViewById(R.id.user_info_nick_name_txt);
        nickEdit.setFilters(new InputFilter[]{new InfoSpaceInputFilter(this),
                new InputFilter.LengthFilter(getResources().getInteger(R.integer.nick_name_max_length))});
        phoneText = (TextView) findViewById(R.id.user_info_phone_txt);
        saveButton = (CircularButton) findViewById(R.id.save);

        if (mode == 0) {
            saveButton.setText(getString(R.string.v4_base_info_goto_yimi));
            setRightText(getString(R.string.v4_base_info_skip), this);
        } else {
            findViewById(R.id.user_info_phone_line).setVisibility(View.GONE);
            findViewById(R.id.user_info_phone).setVisibility(View.GONE);
            setLeftTitleButton(R.drawable.btn_back, this);
        }

        // Empty status shows only the arrow, so the row can be tapped to pick a photo.
        if (StringUtils.isEmpty(avatarStatus)) {
            avatarView.setVisibility(View.GONE);
            photoStatusText.setVisibility(View.GONE);
            photoArrow.setVisibility(View.VISIBLE);
        } else if (avatarStatus.equals("1") || avatarStatus.equals("2")) {
            avatarView.setVisibility(View.GONE);
            photoStatusText.setVisibility(View.VISIBLE);
            photoArrow.setVisibility(View.GONE);
            photoStatusText.setText("审核中");
        } else if (avatarStatus.equals("3")) {
            avatarView.setVisibility(View.VISIBLE);
            photoStatusText.setVisibility(View.GONE);
            photoArrow.setVisibility(View.VISIBLE);
            AsyncImageLoader.getInstance().display(this,avatarView,avatarUrl);
        } else if (avatarStatus.equals("4")) {
            avatarView.setVisibility(View.GONE);
            photoStatusText.setVisibility(View.VISIBLE);
            photoArrow.setVisibility(View.VISIBLE);
            photoStatusText.setText("审核不过");
        }

        nickEdit.setText(nick);
        phoneText.setText(phone);

        findViewById(R.id.user_info_photo).setOnClickListener(this);
        findViewById(R.id.user_info_phone).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    /**
     * Copies mode, avatar URL, nickname and phone from the extras and takes avatarStatus from the
     * stored profile. It returns false when there are no extras or no stored user, and onCreate
     * then skips initViews entirely.
     */
    private boolean readArguments() {
        if (getIntent().getExtras() == null) {
            return false;
        }

        // The phone stays null when the key is absent, and the phone click then opens
        // verification.
        if (getIntent().getExtras().containsKey(KEY_PHONE)) {
            phone = getIntent().getExtras().getString(KEY_PHONE);
        }

        try {
            mode = getIntent().getExtras().getInt(KEY_TYPE);
            avatarUrl = getIntent().getExtras().getString(KEY_AVATAR);
            nick = getIntent().getExtras().getString(KEY_NICK);
            // Throws NullPointerException when no profile is stored, which the catch turns into
            // false.
            avatarStatus = user.getAvatarStatus();
        } catch (NullPointerException e) {
            return false;
        }
        return true;
    }

    /**
     * Checks, in order, an avatar status other than empty or "4", then a non-empty trimmed
     * nickname, then (in mode 0) a bound mobile. Each failed check shows a prompt and stops. The
     * request sends only the nickname with operation_type "0".
     */
    private void save() {
        nick = nickEdit.getText().toString().trim();
        // Falls back to the stored profile when it was missing at creation; with no profile at
        // all, the avatar and phone checks are skipped.
        if (user == null) {
            user = UserManager.getInstance().loadUser(this);
        }
        if (user != null) {
            if (StringUtils.isEmpty(user.getAvatarStatus())
                    || user.getAvatarStatus().equals("4")) {
                DialogUtils.showPromptGoodDialog(this, getString(R.string.error_avatar_not_null),
                        new NoopClickListener(), null);

                return;
            }
        }

        if (StringUtils.isEmpty(nick)) {
            // The nickname prompt's button focuses the nickname field.
            DialogUtils.showPromptGoodDialog(this, getString(R.string.error_nick_not_null),
                    new AvatarClickListener(), null);

            return;
        }
        if (user != null) {
            // The phone is checked against the stored profile, not the text on screen, so a number
            // just verified counts because REQUEST_VERIFY_PHONE reloads the user.
            if (mode == (0) && StringUtils.isEmpty(user.getMobile())) {
                // The button on this prompt opens phone verification.
                DialogUtils.showPromptGoodDialog(this, getString(R.string.error_phone_not_null),
                        new BirthdayClickListener(), null);
                return;
            }
        }


        UpdateOperate updateOperate = new UpdateOperate();
        Bundle bundle = new Bundle();
        bundle.putString("nick_name", nick);
        bundle.putString("operation_type", "0");
        updateOperate.requestUpdate(getApplicationContext(), bundle, new InfoMessageCallback(this, updateOperate));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks, crops and verifications change nothing.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CAMERA: {
                if (data == null)
                    return;
                if (!DeviceUtil.isSdCardAvailable()) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bm = extras.getParcelable("data");
                        PhotoPicker.getInstance().saveBitmapAsUri(this, bm);
                    }
                }
                // Uses the image at PhotoPicker's output path, where the crop was written. It is
                // decoded for display once the avatar is approved, and the output file is uploaded.
                avatarBitmap = BitmapFactory.decodeFile(PhotoPicker.getInstance().getOutputPath());
                uploadAvatar(PhotoPicker.getInstance().getOutputFile());
            }
            break;
            // The captured photo goes to the crop step at 150x150, reading from PhotoPicker's
            // output file prepared before capture.
            case REQUEST_TAKE_PHOTO: {
                // Without an SD card the photo arrives under "data" in the extras and is saved
                // through PhotoPicker first.
                if (!DeviceUtil.isSdCardAvailable() && data != null && data.getExtras() != null) {
                    Bitmap bm = data.getExtras().getParcelable("data");
                    PhotoPicker.getInstance().saveBitmapAsUri(this, bm);
                }
                PhotoPicker.getInstance().cropImage(this,
                        Uri.fromFile(PhotoPicker.getInstance().getOutputFile()), 150, 150);
            }
            break;
            // Only the first selected image is cropped; the loop breaks after one item.
            case REQUEST_ALBUM: {
                // The in-memory image cache is cleared before the new album image is handled.
                ImageLruCache.getInstance().clear();
                if (data == null || data.equals("")) {
                    return;
                }
                ArrayList<ImageItem> list = data
                        .getParcelableArrayListExtra("RESULT_DATA");
                if (list != null) {
                    for (ImageItem item : list) {
                        PhotoPicker.getInstance().cropImage(this, item.getUri(), 150, 150);
                        break;
                    }
                }
            }
            break;
            // Reloads the profile so the verified mobile appears, and locks the phone row once a
            // mobile is stored.
            case REQUEST_VERIFY_PHONE: {
                user = UserManager.getInstance().loadUser(FirstUpdateInfoActivity.this);
                if (user != null) {
                    phoneText.setText(user.getMobile());
                    if (StringUtils.isEmpty(user.getMobile())) {
                        findViewById(R.id.user_info_phone).setEnabled(true);
                    } else {
                        findViewById(R.id.user_info_phone).setEnabled(false);
                    }
                }
            }
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The clicked view is disabled while its action runs and re-enabled afterwards for every
        // id, including unknown ones.
        v.setEnabled(false);
        switch (v.getId()) {
            case R.id.user_info_photo:
                // A photo can be picked only when there is no status or the status is neither "1"
                // nor "2", so an avatar under review cannot be replaced.
                if (StringUtils.isEmpty(avatarStatus)
                        || (!(avatarStatus.equals("1") || avatarStatus.equals("2")))) {
                    //如果非等待审核，可以重新更换头像
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard so it does not cover the photo menu.
                    manager.hideSoftInputFromWindow(nickEdit.getWindowToken(), 0);
                    showPhotoMenu(v, new String[]{
                            getString(R.string.myinfo_erweima_card_from_album),
                            getString(R.string.myinfo_erweima_card_from_camera)});
                }
                break;
            case R.id.user_info_phone:
                // Verification opens only when no phone came in the extras.
                if (StringUtils.isEmpty(phone)) {
                    Bundle mb = new Bundle();
                    FirstUpdateInfoActivity.this.openActivityForResult(FirstVerifyMobileActivity.class,
                            mb, REQUEST_VERIFY_PHONE);

                }

                break;
            case R.id.save:
                save();
                break;
            case R.id.include_title_btn_left:
                finish();
                break;
            case R.id.include_title_txt_right:
                // Skip finishes with RESULT_OK without saving anything.
                setResult(RESULT_OK);
                finish();
                break;

        }
        v.setEnabled(true);
    }

    /**
     * The profile is loaded before readArguments, which reads the avatar status from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.first_update_info);
        user = UserManager.getInstance().loadUser(this);
        if (readArguments()) {
            initViews();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // MSG_REFRESH_STATUS re-reads the status from the user field and applies the same rules as
        // initViews. It adds a toast for "1" or "2" and shows the local bitmap for "3" instead of
        // loading the URL.
        switch (msg.what) {
            case MSG_REFRESH_STATUS:
                avatarStatus = user.getAvatarStatus();
                if (StringUtils.isEmpty(avatarStatus)) {
                    avatarView.setVisibility(View.GONE);
                    photoStatusText.setVisibility(View.GONE);
                    photoArrow.setVisibility(View.VISIBLE);
                } else if (avatarStatus.equals("1") || avatarStatus.equals("2")) {
                    avatarView.setVisibility(View.GONE);
                    photoStatusText.setVisibility(View.VISIBLE);
                    photoArrow.setVisibility(View.GONE);
                    photoStatusText.setText("审核中");
                    Toast.makeText(FirstUpdateInfoActivity.this, "头像已提交审核，请耐心等待", Toast.LENGTH_SHORT).show();
                } else if (avatarStatus.equals("3")) {
                    avatarView.setVisibility(View.VISIBLE);
                    photoStatusText.setVisibility(View.GONE);
                    photoArrow.setVisibility(View.VISIBLE);
                    if (avatarBitmap != null) {
                        avatarView.setImageBitmap(avatarBitmap);
                    }

                } else if (avatarStatus.equals("4")) {
                    avatarView.setVisibility(View.GONE);
                    photoStatusText.setVisibility(View.VISIBLE);
                    photoArrow.setVisibility(View.VISIBLE);
                    photoStatusText.setText("审核不过");
                }
                break;
            case MSG_UPLOAD_FAILED:
                Toast.makeText(FirstUpdateInfoActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                break;
            case MSG_SAVE_DONE:
                UpdateOperate updateOperate = (UpdateOperate) msg.obj;
                // handleResult decides success; on failure the screen stays open.
                boolean isSuccess = updateOperate.handleResult(FirstUpdateInfoActivity.this);
                if (!isSuccess) {
                    break;
                }
                user.setNickName(nick);
                UserManager.getInstance().saveUser(this, user);
                // RESULT_OK is set only when UserManager reports that no further info is needed
                // for this mode; the screen finishes either way.
                if (!UserManager.getInstance().needsUserInfo(this, mode == 0)) {
                    FirstUpdateInfoActivity.this.setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }

    /**
     * Click listener with an empty body, passed to the avatar prompt in save.
     */
    private class NoopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }

    }

    /**
     * Moves focus to the nickname field; save passes it with the nickname prompt.
     */
    private class AvatarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            nickEdit.requestFocus();
        }

    }

    /**
     * Opens phone verification with REQUEST_VERIFY_PHONE; save passes it with the phone prompt.
     */
    private class BirthdayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openActivityForResult(FirstVerifyMobileActivity.class, new Bundle(), REQUEST_VERIFY_PHONE);

        }

    }

    private void uploadAvatar(File file) {
        postAvatar(file, user);
    }

    /**
     * Builds one menu item per label, with ids 0, 1 and so on in array order. The ids must match
     * the switch below: 0 opens the album and 1 opens the camera. Any menu that is still showing
     * is dismissed first, so only one exists.
     */
    public void showPhotoMenu(View anchor, String[] menuData) {
        ArrayList<PopupMenu.ItemBean> data = new ArrayList<PopupMenu.ItemBean>();

        int n = 0;
        for (String o : menuData) {
            PopupMenu.ItemBean b = new PopupMenu.ItemBean();
            b.setValue(o);
            b.setId(n++);
            data.add(b);
        }

        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }

        popupMenu = new PopupMenu(this);
        popupMenu.setData(anchor, data);
        popupMenu.setIOnClickListener(new PopupMenu.IOnClickListener() {
            @Override
            public void onClick(View view, PopupMenu.ItemBean bean) {

                if (bean != null) {
                    switch (bean.getId()) {
                        case 0: { // 从相册中获取
                            ArrayList<ImageItem> selectedImageList = new ArrayList<ImageItem>();
                            // The album is limited to one image and answers with REQUEST_ALBUM.
                            PhotoPicker.getInstance().openAlbumWithLimit(FirstUpdateInfoActivity.this,
                                    1, REQUEST_ALBUM);
                        }
                        break;
                        case 1: {
                            Intent i = new Intent(
                                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                // The output file is prepared before capture; with an SD card the
                                // camera writes straight to it, and otherwise the photo comes back
                                // in the extras.
                                PhotoPicker.getInstance().prepareTakePhotoOutput();

                                if (DeviceUtil.isSdCardAvailable()) {
                                    i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri
                                            .fromFile(PhotoPicker.getInstance().getOutputFile()));
                                }

                                startActivityForResult(i, REQUEST_TAKE_PHOTO);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(FirstUpdateInfoActivity.this, "没有摄像头",
                                        Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                Toast.makeText(FirstUpdateInfoActivity.this, "没有SD卡",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Posts the file as the "avatar" multipart field with AjaxParams. If the file cannot be
     * opened, MSG_UPLOAD_FAILED is sent and no request is made.
     */
    public void postAvatar(File avatar, UserProfile profile) {
        AjaxParams params = new AjaxParams();
        try {
            params.put("avatar", avatar);

        } catch (FileNotFoundException e) {
            getHandler().sendEmptyMessage(MSG_UPLOAD_FAILED);
            return;
        }

        // The reply (result, txt_msg, avatar_status) is read as for the other avatar uploads.
        ApiClient.post2(ApiUrls.getUploadAvatarUrl(), params, new AvatarUploadCallback(this));
    }

}
