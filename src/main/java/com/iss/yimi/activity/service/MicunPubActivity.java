package com.iss.yimi.activity.service;

import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FileManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvano.common.util.ToastUtil;
import app.lib.common.util.http.HttpClient;

import com.iss.yimi.R;
import com.iss.yimi.activity.account.FirstUpdateInfoActivity;
import com.iss.yimi.activity.service.adapter.PhotoAdapter;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.activity.service.model.TalkItem;
import com.iss.yimi.activity.service.request.MoneyRequest;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.activity.service.utils.DraftStore;
import com.iss.yimi.db.model.City;
import com.iss.yimi.model.UserProfile;
import com.iss.yimi.module.CallBackActivity;
import com.iss.yimi.service.MLocationService;
import com.iss.yimi.emoji.EmojiParser;
import com.iss.yimi.emoji.ParseEmojiMsgUtil;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AddressUtils;
import com.iss.yimi.util.EmoteManager;
import com.iss.yimi.util.LogUtil;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.view.FixGridLayout;
import com.iss.yimi.view.KeyboardLinearLayout;
import com.iss.yimi.view.PopupMenu;
import com.iss.yimi.widget.gridview.MyGridview;
import com.qiniu.pili.droid.shortvideo.H;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.pelvano.common.BasicActivity;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.net.ApiUrls;
import com.pelvano.common.util.PhotoPicker;
import com.pelvano.common.util.RequestCallbacks;
import com.pelvano.common.utils.photoalbum.ImageItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弥村说说 发表
 */
public class MicunPubActivity extends CallBackActivity implements View.OnClickListener, PLUploadResultListener, PLUploadProgressListener {
    public static final String TAG = "MicunPubActivity";
    /**
     * Intent extra holding a Serializable TalkItem; when present, onCreate keeps it in talkItem
     * and fillForwardContent pre-fills the editor with it as a forwarded post.
     */
    public static String ITEM_MODEL_KEY = "micun_item_model";
    /**
     * Intent extra whose string replaces the default action bar title in initActionBar.
     */
    public static String TITLE_KEY = "title";
    /**
     * Intent extra with a topic id; a non-empty value makes initView hide the type tabs and reward
     * entry and fix postType to 3.
     */
    public static String TOPIC_ID_KEY = "topic_id";
    public static String TOPIC_TITLE_KEY = "topic_title";
    public static int commitCount;

    /**
     * Upper bound on real photos; it is also handed to PhotoAdapter and restored with setMaxCount
     * whenever the picker switches back from video to photo mode.
     */
    private static final int MAX_PHOTO_COUNT = 6;
    /**
     * Login and profile-completion request codes are the only ones for which a non-OK result
     * closes the screen in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 20000;
    private static final int REQUEST_FIRST_UPDATE = 20001;
    private static final int REQUEST_CAPTURE_IMAGE = 1;
    private static final int REQUEST_PICK_ALBUM = 2;
    /**
     * Result code for the multi-album picker, whose result may hold either images or one video.
     * Camera video comes back under the bare code 4 handled in onActivityResult.
     */
    private static final int REQUEST_PICK_EXTRA = 3;

    /**
     * Returning OK under this code makes onActivityResult call restoreDraft again, re-reading
     * whatever DraftStore now holds.
     */
    public static final int REQUEST_PATCH_REFRESH = 20002;
    public static final int REQUEST_LOCATION = 20003;
    public static final int REQUEST_VIDEO_RECORD = 20004;
    /**
     * Bundle key under which photoList, placeholder included, is saved and restored across
     * recreation.
     */
    private final String imageListKey = "image_list";


    /**
     * Grid data. It always ends with an empty placeholder Photo added by resetPhotoList, and every
     * insert goes in front of it, so a list of size 4 holds 3 real pictures.
     */
    ArrayList<Photo> photoList = new ArrayList<>();
    /**
     * Editor the user types into; its text is the source for drafts, the preview and the published
     * content.
     */
    EditText contentEdit;
    /**
     * Read-only preview of the encoded, emoji-rendered text. refreshPreview fills it only while
     * mentions are present and empties it otherwise.
     */
    private EditText plainContentEdit;
    private TextView contentPromptView;
    private MyGridview photoGrid;
    PhotoAdapter photoAdapter;
    /**
     * Tag id taken from the saved state when recreated, otherwise from the "tag_id" intent extra,
     * and sent as tag_id only when non-null.
     */
    private String tagId;
    /**
     * Reference to the current popup menu, so showPopupMenu can dismiss a still-showing one before
     * building the next.
     */
    private PopupMenu popupMenu = null;

    /**
     * Forwarded post, or null when none was passed. Its photo count decides how many leading
     * photos submitPublish skips.
     */
    private TalkItem talkItem = null;
    //主题id
    public String topicId;
    //主题名称
    public String topicTitle;

    /**
     * Pixel size for emote spans. The value 60 stays in effect for text parsed inside initView,
     * because onCreate assigns the dimension resource only after initView returns.
     */
    int emojiSize = 60;
    public Context selfContext = null;

    public String cityId = "";
    /**
     * Location picked in MicunPubLocationActivity. An empty uid means the user's own location, and
     * submitPublish sends the name only when both fields are non-empty.
     */
    public String selectedUid = "";
    public String selectedName = "";

    /**
     * Values are 1, 2 or 3. Only 1 and 2 are set by the tabs, 3 is set by a topic id, and
     * restoreDraft keeps 3 even if the draft stored another type.
     */
    public int postType = 1;
    //1说说，2问答，3话题

    public static final int TYPE_ONE = 1;
    /**
     * Type value compared in submitPublish to decide whether reward parameters are added.
     */
    public static final int SECOND_MODE = 2;
    /**
     * Overlay shown during a video upload; commitPost shows it and onUploadVideoFailed or a token
     * parse error hides it again.
     */
    LinearLayout videoUploadLayout;
    ImageView videoUploadProgress;

    /********************************** qiyePatchLayout变量开始 *********************************************/
    LinearLayout qiyePatchLayout;
    /**
     * Grid of mention chips filled by showPatchMembers; its cell and spacing metrics are set in
     * initView.
     */
    FixGridLayout patchGridLayout;
    private ImageView patchCloseView;
    /********************************** qiyePatchLayout变量结束 *********************************************/


    private KeyboardLinearLayout keyboardRootLayout;

    /**
     * Fields read and written by MicunPubTextWatcher and the other listener classes while mentions
     * are being typed.
     */
    public String pendingText = "";
    /**
     * Selected members, each a map read in showPatchMembers through the keys "nick_name" and
     * "city_id".
     */
    public ArrayList<HashMap<String, Object>> mentionList = new ArrayList<>();
    /**
     * Character count compared in refreshPreview: while the editor holds no more characters than
     * this, the preview is cleared.
     */
    public int pendingCount = 0;
    /**
     * Reset to 0 whenever a publish request completes or fails on a missing file.
     */
    public int isSubmitting = 0;
    public boolean pendingFlag = false;
    public int pendingStart = 0;
    /**
     * True while the user types, so MicunPubTextWatcher matches company names. Code that sets the
     * text clears it first, so that edit refreshes the preview instead; the watcher sets it back.
     */
    public boolean suppressTextChange = true;

    /**
     * 链接与被转换后的对应数组
     */
    public List<List<String>> linkPairs = new ArrayList<>();

    public List<List<String>> mentionPairs = new ArrayList<>();


    private H shortVideoTool;
    /**
     * A new uploader is built for every uploadVideo call, with this activity as both its progress
     * and result listener.
     */
    private PLShortVideoUploader uploader;
    //上传进度条阶段
    private int uploadProgressStep = 0;

    /**
     * Token returned by the video upload info request in commitPost; it must be set before
     * uploadVideo passes it to the uploader.
     */
    String videoToken = "";
    //是否需要审核
    private boolean needsReview = false;
    /**
     * Message code under which loadServiceInfo hands the finished MoneyRequest to handleMessage.
     */
    public static final int MSG_COIN_BALANCE = 20005;
    public static final int[] VIDEO_BITRATES = {500000, 800000, 1000000, 1200000, 1600000, 2000000, 2500000, 4000000, 8000000};
    // 0 --> 500kbps //1 --> 800kbps //2 --> 1000kbps //3 --> 1200kbps //4 --> 1600kbps //5 --> 2000kbps //6 --> 2500kbps //7 -->
    // 4000kbps
    // 8 --> 8000kbps
    //奖励
    // 奖励规则
    // 元宝奖励
    public int rewardType = 0;
    /**
     * Reward amount for a type 2 post. Together with rewardType (1 or 2) and rewardCount it is
     * edited through the award dialog and only sent when the amount is above 0.
     */
    public int rewardAmount = 0;
    public int rewardCount = 1;
    /**
     * Coin balance from MoneyRequest; it starts at 0 until the first balance request succeeds and
     * is passed to the award dialog.
     */
    private Integer coinBalance = 0;// 元宝余额


    /**
     * Rebuilds camera output, editor text and photo grid after recreation. Everything runs inside
     * one catch, so a failing step skips the steps after it without stopping the restore; super
     * runs last.
     */
    @Override
    protected void onRestoreInstanceState(Bundle outState) {

        try {
            // The "uri" and "path" keys exist only if a camera output Uri was set when the state
            // was saved.
            if (outState.containsKey("uri")) {
                PhotoPicker.getInstance().setOutputUri(Uri.parse(outState.getString("uri")));
            }
            if (outState.containsKey("path")) {
                PhotoPicker.getInstance().setOutputPath(outState.getString("path"));
                if (outState.getString("path") != null) {
                    PhotoPicker.getInstance().setOutputFile(new File(outState.getString("path")));
                }
            }


            // The text was saved as a plain string, so emote spans are rebuilt here from their
            // markers.
            CharSequence content = EmoteManager.getInstance().buildEmoteText(getApplicationContext(), outState.getString("content"));
            contentEdit.setText(content);


            // The saved list already ends with its own placeholder, so it replaces the current
            // contents instead of being appended to them.
            ArrayList<Photo> imageList = outState.getParcelableArrayList(imageListKey);
            photoList.clear();
            photoList.addAll(0, imageList);

            // The adapter normally exists already from initView; this branch builds one with the
            // same removal behaviour only if it does not.
            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapter(this, photoList, MAX_PHOTO_COUNT, new PhotoAdapter.PhotoRemoveListener() {
                    @Override
                    public void onRemove(Photo photo) {
                        photoList.remove(photo);
                        photoAdapter.notifyDataSetChanged();
                    }
                });
                photoGrid.setAdapter(photoAdapter);
            }
            photoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestoreInstanceState(outState);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the photo list, the pending camera output, the editor text and the tag id, which
        // onCreate reads back before initView runs.
        outState.putParcelableArrayList(imageListKey, photoList);
        if (PhotoPicker.getInstance().getOutputUri() != null) {
            outState.putString("uri", PhotoPicker.getInstance().getOutputUri().toString());
            outState.putString("path", PhotoPicker.getInstance().getOutputPath());
        }
        outState.putString("content", contentEdit.getText().toString());
        outState.putString("tag_id", tagId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the title, with the TITLE_KEY extra overriding the default string, wires the back arrow
     * to confirmExit and the send button to commitPost, and starts with sending disabled and its
     * text in the prompt colour.
     */
    private void initActionBar() {
        setBarTitle(getString(R.string.service_micun_talk));
        try {
            if (this.getIntent().hasExtra(TITLE_KEY)) {
                setBarTitle(getIntent().getExtras().getString(TITLE_KEY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setLeftButton(new BasicActivity.ButtonConfig(R.mipmap.returnback,
                true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmExit();
            }
        }));
        setRightButton(new BasicActivity.ButtonConfig(
                R.string.service_micun_send, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPost();
            }
        })
        );
        // Sending starts disabled; commitPost, onCommitResult and the upload failure paths are
        // where this code enables it again.
        setRightTextEnabled(false);

        TextView text = (TextView) findViewById(R.id.rightText1);
        text.setTextColor(getResources().getColor(R.color.v3_prompt));
    }


    /**
     * Pre-fills the editor with "转发" + user name + ":\n" + the original content, rendered with
     * emoji and emote spans, and adds the original photos from their cached thumbnails. It does
     * nothing when no TalkItem was passed.
     */
    private void fillForwardContent() {
        if (talkItem == null) {
            return;
        }
        String userName = talkItem.getUsername();
        String userContent = talkItem.getContent();
        String pref = "转发" + userName + ":\n";
        SpannableStringBuilder spanText = ParseEmojiMsgUtil.getExpressionString(getApplicationContext(), pref + userContent);

        CharSequence txt = EmoteManager.getInstance().parseEmotes(getApplicationContext(), spanText, emojiSize);
        contentEdit.setText(txt);

        //图片
        List<Photo> photoList = talkItem.getPhoto_list();
        if (photoList != null && photoList.size() > 0) {
            int imgSize = photoList.size();
            for (int i = 0; i < imgSize; i++) {

                Photo photo = photoList.get(i);
                if (photo != null) {
                    // Each photo is expected in the app's image cache under the file name of its
                    // thumbnail URL, and it is added through addPhoto without compression.
                    String imgPath = FileManager.getInstance().
                            getFilePath(this, "/YIMI/cache/img/")
                            + FileManager.getInstance().getFileName(photo.getThumbnail_img());
                    addPhoto(imgPath);
                }
            }
        }
    }

    /**
     * Builds the screen in a fixed order: topic extras and layouts, view lookups, grid metrics,
     * listeners, text watchers, draft restore, tab state, photo adapter and finally the forwarded
     * content.
     */
    private void initView() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int max_width = dm.widthPixels;


        // Extras are read inside a try so a missing extras Bundle only prints a trace and leaves
        // both topic fields null.
        try {
            if (this.getIntent().hasExtra(TOPIC_ID_KEY)) {
                topicId = getIntent().getExtras().getString(TOPIC_ID_KEY);
                LogUtil.d("test", "test mTopicId:" + topicId);
            }
            if (this.getIntent().hasExtra(TOPIC_TITLE_KEY)) {
                topicTitle = getIntent().getExtras().getString(TOPIC_TITLE_KEY);
                LogUtil.d("test", "test mTopicTitle:" + topicTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果有主题id传过来 就不显示问答
        if (!StringUtils.isEmpty(topicId)) {
            findViewById(R.id.shuoshuo_type_layout).setVisibility(View.GONE);
            findViewById(R.id.award_layout).setVisibility(View.GONE);
            findViewById(R.id.participate_topic_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.padding_layout).setVisibility(View.VISIBLE);
            postType = 3;
            //设置话题和颜色
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(MicunPubActivity.this.getString(R.string.v7_service_participate_topic));
            // The label's length marks where the topic title starts, so only the title is coloured
            // orange; a 5-character label gives a span from 5 to the end.
            int posTypeLength = builder.length();
            builder.append(topicTitle);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_orange)), posTypeLength, builder.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.participate_topic_txt)).setText(builder);

        } else {
            findViewById(R.id.shuoshuo_type_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.participate_topic_layout).setVisibility(View.GONE);
            findViewById(R.id.padding_layout).setVisibility(View.GONE);
        }
        contentEdit = (EditText) this.findViewById(R.id.service_micun_content);
        plainContentEdit = (EditText) this.findViewById(R.id.service_micun_content_text);
        contentPromptView = (TextView) this.findViewById(R.id.service_micun_content_prompt);
        photoGrid = (MyGridview) this.findViewById(R.id.service_micun_photos);
        keyboardRootLayout = (KeyboardLinearLayout) this.findViewById(R.id.service_micun_root);
        qiyePatchLayout = (LinearLayout) this.findViewById(R.id.patch_qiye);
        patchCloseView = (ImageView) this.findViewById(R.id.patch_result_close);
        patchGridLayout = (FixGridLayout) this.findViewById(R.id.fix_grid_layout);
        videoUploadLayout = (LinearLayout) this.findViewById(R.id.video_upload_layout);
        videoUploadProgress = (ImageView) this.findViewById(R.id.video_upload_progress);
        int patchGridHeight = this.getResources().getDimensionPixelSize(R.dimen.v3_padding_seventy);
        int verticalSpace = this.getResources().getDimensionPixelSize(R.dimen.v3_padding_five);
        int horizontalSpace = this.getResources().getDimensionPixelSize(R.dimen.v3_padding_thirty);
        int margin = this.getResources().getDimensionPixelSize(R.dimen.v3_padding_thirty);

        // Each chip cell is the full screen width high by the seventy-padding dimension, while the
        // layout width is the screen width minus a thirty-padding margin on both sides.
        patchGridLayout.setmCellHeight(patchGridHeight);
        patchGridLayout.setmCellWidth(max_width);
        patchGridLayout.setVerticalSpace(verticalSpace);
        patchGridLayout.setHorizontalSpace(horizontalSpace);
        patchGridLayout.setLayoutWidth(max_width - 2 * margin);

        patchCloseView.setOnClickListener(this);

        findViewById(R.id.shuoshuo).setOnClickListener(this);
        findViewById(R.id.question).setOnClickListener(this);
        findViewById(R.id.location_layout).setOnClickListener(this);
        findViewById(R.id.award_layout).setOnClickListener(this);

        //内容字数
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!suppressTextChange) {
                    refreshPreview();
                }
            }
        });
        contentEdit.addTextChangedListener(new MicunPubTextWatcher(this));
        final Window window = getWindow();
        // When the keyboard hides, the window is set to keep it hidden with resize mode, and an
        // empty editor also empties the preview.
        keyboardRootLayout.setOnKeyBoardChangeListener(new KeyboardLinearLayout.IKeyBoardChangeListener() {

            @Override
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case KeyboardLinearLayout.KEYBOARD_STATE_HIDE: {
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager
                                .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        if (contentEdit.getText().toString().length() == 0) {
                            plainContentEdit.setText("");
                        }
                    }
                    break;

                }
            }
        });

        // 从草稿恢复内容
        restoreDraft();

        updateTypeTabs();

        // Removing a photo from the grid removes that entry from the shared list and redraws.
        photoAdapter = new PhotoAdapter(this, photoList, MAX_PHOTO_COUNT, new PhotoAdapter.PhotoRemoveListener() {
            @Override
            public void onRemove(Photo photo) {
                photoList.remove(photo);
                photoAdapter.notifyDataSetChanged();

            }
        });
        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnItemClickListener(new MicunPubItemClickListener(this));

        //转发动态
        fillForwardContent();
    }

    //1:说说,2:问答,3,弥村话题
    public void updateTypeTabs() {

        // Only types 1 and 2 are handled. Type 3 keeps the layout initView set up, and the
        // unselected tab's marker is INVISIBLE rather than GONE so the tab text stays centred.
        if (postType == 1) {
            contentEdit.setHint(R.string.v7_life_publish_hint);
            ((TextView) findViewById(R.id.shuoshuo_text)).setTextColor(getResources().getColor(R.color.v3_black));
            findViewById(R.id.shuoshuo_select).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.question_text)).setTextColor(getResources().getColor(R.color.v6_work_title));
            //为了保持居中
            findViewById(R.id.question_select).setVisibility(View.INVISIBLE);

            findViewById(R.id.location_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.award_layout).setVisibility(View.GONE);

        } else if (postType == 2) {
            contentEdit.setHint(R.string.v7_life_publish_hint_question);
            ((TextView) findViewById(R.id.question_text)).setTextColor(getResources().getColor(R.color.v3_black));
            findViewById(R.id.question_select).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.shuoshuo_text)).setTextColor(getResources().getColor(R.color.v6_work_title));
            findViewById(R.id.shuoshuo_select).setVisibility(View.INVISIBLE);
            findViewById(R.id.location_layout).setVisibility(View.GONE);
            findViewById(R.id.award_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传图片
     *
     * @param filePath 文件路径
     */
    private void addPhoto(String filePath) {
        // Inserts an image path before the placeholder. The check uses the full size, so with size
        // 7 (six real photos) a further add is refused with a toast, while at size 6 the sixth
        // real photo still goes in.
        LogUtil.d("test", "test dealPhoto filePath:" + filePath);
        if (photoList == null) {
            photoList = new ArrayList<Photo>();
        }

        if (photoList.size() > MAX_PHOTO_COUNT) {
            Toast.makeText(this, String.format("最大上传%s张", "6"), Toast.LENGTH_LONG).show();
            return;
        }
        Photo photo = new Photo();
        photo.setThumbnail_img(filePath);
        if (photoList.size() > 0) {
            // Inserting at size() - 1 keeps the placeholder last; with only the placeholder
            // present the new photo lands at index 0.
            photoList.add(photoList.size() - 1, photo);
        } else {
            photoList.add(photo);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Resolves which file goes into the grid. A normal name such as IMG_1.jpg is compressed, with
     * 800 and 600 as size arguments, into /YIMI/photo/thumb_IMG_1.jpg unless that file already
     * exists. A name already starting with thumb_ is used directly when it exists in /YIMI/photo/,
     * otherwise it is compressed to thumb_thumb_ plus the name.
     */
    private void addImageFile(String imagePath) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YIMI/photo/";
        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        String fileName = FileManager.getInstance().getFileName(imagePath);
        String newPath = path + fileName;
        String thumbFileName;
        File file;

        if (fileName.startsWith("thumb_")) {
            file = new File(newPath);
            if (!file.exists()) {
                // 本地没有缩略图
                thumbFileName = "thumb_" + fileName;
                newPath = path + thumbFileName;
            } else {
                // 上传缩略图
                imagePath = newPath;
            }
        } else {
            thumbFileName = "thumb_" + fileName;
            newPath = path + thumbFileName;
        }

        file = new File(newPath);

        // Compression runs only for a target not on disk yet; an IOException is printed and the
        // path is still added to the grid.
        if (!file.exists()) {

            try {
                PhotoPicker.getInstance().compressImageFile(imagePath, newPath, 800, 600);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        addPhoto(newPath);
    }


    /**
     * Makes a JPEG thumbnail of a video under /YIMI/photo/ and adds the video to the grid. The
     * file name must contain a dot: VID_1.mp4 becomes VID_1.jpg and then thumb_VID_1.jpg, and an
     * existing thumbnail is reused without decoding.
     */
    private void addVideoFile(String imagePath) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YIMI/photo/";
        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        String fileName = FileManager.getInstance().getFileName(imagePath);
        //去掉视频后缀
        String index = fileName.substring(0, fileName.indexOf("."));

        fileName = index + ".jpg";

        String newPath = path + fileName;
        String thumbFileName;
        File file;

        if (fileName.startsWith("thumb_")) {
            file = new File(newPath);
            if (!file.exists()) {
                // 本地没有缩略图
                thumbFileName = "thumb_" + fileName;
                newPath = path + thumbFileName;
            }
        } else {
            thumbFileName = "thumb_" + fileName;
            newPath = path + thumbFileName;
        }
        file = new File(newPath);
        if (!file.exists()) {
            MediaMetadataRetriever retriever = null;
            FileOutputStream out = null;
            try {
                // 创建一个 MediaMetadataRetriever 对象
                retriever = new MediaMetadataRetriever();
                // Any failure while decoding or writing, including a null frame, is caught and
                // printed, and the video is still added with its thumbnail path.
                retriever.setDataSource(imagePath);
                // 以第一帧为缩略图 (单位：microsecond )
                Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

                out = new FileOutputStream(newPath);
                // JPEG at quality 100, written into the thumbnail path computed above.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // 释放资源
                try {
                    // Stream and retriever are closed in separate try blocks so a failure closing
                    // one still releases the other.
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    if (retriever != null) {
                        retriever.release();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // 上传视频
        addVideoPhoto(newPath, imagePath);

    }

    /**
     * Empties the list and adds the single placeholder Photo that the size() - 1 counts rely on;
     * onCreate calls it before initView, which fills the list.
     */
    private void resetPhotoList() {
        if (photoList == null) {
            photoList = new ArrayList<Photo>();
        }
        photoList.clear();
        Photo photo = new Photo();
        photoList.add(photo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every requested permission must be granted; an empty result array leaves granted true.
        boolean granted = true;

        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            if (requestCode == 2001) {
                // Opens the album for the remaining slots, MAX_PHOTO_COUNT - (size() - 1); with
                // size 3, meaning two real photos, up to 4 more can be picked.
                PhotoPicker.getInstance().openMultiAlbum(this, MAX_PHOTO_COUNT - photoList.size() + 1);
            } else if (requestCode == 2002) {
                PhotoPicker.getInstance().openCamera(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled login or profile completion closes the screen; any other cancelled request
        // is ignored.
        if (resultCode != BasicActivity.RESULT_OK) {

            if (requestCode == REQUEST_LOGIN || requestCode == REQUEST_FIRST_UPDATE) finish();
            return;
        }

        switch (requestCode) {
            case REQUEST_LOGIN: {
                loadServiceInfo();
            }
            break;
            case REQUEST_PATCH_REFRESH: {
                restoreDraft();
            }
            break;
            // The picker result must carry select_UID; an empty uid shows the "my location" label,
            // otherwise the chosen name is shown.
            case REQUEST_LOCATION: {
                selectedName = data.getStringExtra("select_name");
                selectedUid = data.getStringExtra("select_UID");
                LogUtil.d("test", "test onActivityResult name:" + selectedName);
                LogUtil.d("test", "test onActivityResult uid:" + selectedUid);
                if (selectedUid.equals("")) {
                    ((TextView) findViewById(R.id.location_text)).setText(getString(R.string.v7_service_my_location));
                } else {
                    ((TextView) findViewById(R.id.location_text)).setText(selectedName);
                }
            }
            break;
            case REQUEST_VIDEO_RECORD: {
                // Video mode limits the adapter to one item before the video entry is added.
                photoAdapter.setMaxCount(1);
                photoAdapter.setVideoMode(1);
                String videoPath = data.getStringExtra("video_path");
                LogUtil.d("test", "test onActivityResult video path:" + videoPath);
                // 上传视频
                addVideoFile(videoPath);
            }
            break;
            case REQUEST_CAPTURE_IMAGE: {
                // Back to photo mode with six slots; a non-zero EXIF rotation is applied by
                // loading, rotating and overwriting the captured file before it is compressed and
                // added.
                photoAdapter.setMaxCount(MAX_PHOTO_COUNT);
                photoAdapter.setVideoMode(0);
                int degree = PhotoPicker.getInstance().readExifRotation(PhotoPicker.getInstance().getOutputPath());
                if (degree != 0) {
                    //拍摄的图片旋转相应的角度
                    Bitmap currentBitmap = PhotoPicker.getInstance().loadBitmapScaledToScreen(getApplicationContext(), PhotoPicker.getInstance().getOutputPath());
                    if (currentBitmap != null) {
                        currentBitmap = PhotoPicker.getInstance().rotateBitmap(degree, currentBitmap);
                        try {
                            //旋转的图片保存到所设定路径
                            PhotoPicker.getInstance().saveBitmapToFile(getApplicationContext(), PhotoPicker.getInstance().getOutputPath(), currentBitmap, 100);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                addImageFile(PhotoPicker.getInstance().getOutputPath());

            }
            break;
            case REQUEST_PICK_EXTRA: {
                // The picked items decide the mode from the first entry: media type 1 adds only
                // that first item as a video, any other type adds every item as a photo.
                ImageLruCache.getInstance().clear();
                ArrayList<ImageItem> imageList = data.getParcelableArrayListExtra("RESULT_DATA");
                if (imageList != null && imageList.size() > 0) {

                    // 判断最终选择的相册里面是图片还是视频
                    if (imageList.get(0).getMediaType() == 1) {
                        photoAdapter.setMaxCount(1);
                        // 视频
                        photoAdapter.setVideoMode(1);
                        addVideoFile(imageList.get(0).getPath());

                    } else {
                        photoAdapter.setMaxCount(MAX_PHOTO_COUNT);
                        photoAdapter.setVideoMode(0);
                        for (ImageItem imageItem : imageList) {
                            addImageFile(imageItem.getPath());
                        }
                    }
                }
            }
            break;
            /**********************************视频相关***********************************/

            case 4: {
                // Camera video result under the bare request code 4. Files over 50 * 1024 * 1024 =
                // 52,428,800 bytes are refused with a dialog; smaller ones are thumbnailed and
                // added.
                LogUtil.i("test", "test REQUEST_CODE_GETIMAGE_BYCAMERA_VIDEO cameraPath:" + PhotoPicker.getInstance().getOutputPath());
                photoAdapter.setMaxCount(1);
                // 视频
                photoAdapter.setVideoMode(1);
                String camerapath = PhotoPicker.getInstance().getOutputPath();
                // 文件小于50M才提交视频
                File file = new File(camerapath);
                if (file.exists() && file.isFile()) {
                    long size = file.length();
                    if (size > 50 * 1024 * 1024) {
                        DialogUtils.showPromptGoodDialog(this, "您拍摄的视频过大，建议拍摄10s内的视频", null, null);
                    } else {
                        //上传视频
                        addVideoFile(camerapath);
                    }
                } else {
                    DialogUtils.showPromptGoodDialog(this, "文件不存在", null, null);
                }
            }
            break;
            /**********************************视频相关***********************************/
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the award entry, the location row, the mention panel close button and the two type
     * tabs; each tab changes postType and redraws the tabs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.award_layout:
                // The award dialog is given the current balance and reward settings so it opens
                // with the last choices; MicunPubAwardClickListener handles the confirmation.
                DialogUtils.showAwardDialog(this, true, coinBalance.intValue(), rewardType, rewardAmount, rewardCount,
                        getString(R.string.confirm), new MicunPubAwardClickListener(this), null);
                break;
            case R.id.location_layout: {
                Bundle bundle = new Bundle();
                // The current uid is passed so the picker can show the existing choice; the answer
                // returns under REQUEST_LOCATION.
                bundle.putString("current_uid", selectedUid);
                openActivityForResult(MicunPubLocationActivity.class, bundle, REQUEST_LOCATION);
            }
            break;
            case R.id.patch_result_close:
                hidePatchPanel();
                break;
            case R.id.question:
                postType = 2;
                updateTypeTabs();
                break;
            case R.id.shuoshuo:
                postType = 1;
                updateTypeTabs();
                break;
            default:
                break;
        }
    }


    /**
     * The placeholder list must exist before initView, since restoring, forwarding and the adapter
     * all use it. A missing extras Bundle makes the TalkItem lookup throw NullPointerException,
     * which leaves talkItem null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_micun_pub_activity);
        selfContext = this;
        EmoteManager.getInstance().loadConfigs(getApplicationContext());

        resetPhotoList();

        try {
            talkItem = (TalkItem) this.getIntent().getExtras().getSerializable(ITEM_MODEL_KEY);
        } catch (NullPointerException e) {
            talkItem = null;
        }

        if (savedInstanceState != null) {
            // A saved tag id takes precedence over the intent extra.
            tagId = savedInstanceState.getString("tag_id");
        } else {
            Intent intent = this.getIntent();
            if (intent != null && intent.getExtras() != null) {
                tagId = intent.getExtras().getString("tag_id");
            }
        }
        initActionBar();
        initView();
        emojiSize = getResources().getDimensionPixelSize(R.dimen.v3_emoji_width_height);

        // cityId stays "" when the location service has no city object.
        City selectedCity = MLocationService.getInitialize().getCityObject(getApplicationContext());
        if (selectedCity != null) {
            cityId = selectedCity.getCityID();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mentionList != null) {
            mentionList.clear();
        }
        if (linkPairs != null) {
            linkPairs.clear();
        }

        if (mentionPairs != null) {
            mentionPairs.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here and routed to confirmExit, so exits go through
        // the draft logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Checked on every resume: without login the login screen opens and nothing else runs;
        // otherwise the balance is reloaded and, if the profile still needs completing,
        // FirstUpdateInfoActivity opens with type 1 and the current nick name and avatar.
        super.onResume();
        if (!UserManager.getInstance().isLogin(getApplicationContext())) {
            openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
            return;
        }
        loadServiceInfo();
        if (UserManager.getInstance().needCompleteInfo(getApplicationContext(), false)) {
            Bundle bundle = new Bundle();
            UserProfile user = UserManager.getInstance().getUser(getApplicationContext());
            bundle.putInt("type", 1);
            bundle.putString("nick", user.getNickName());
            bundle.putString("avatar", user.getAvatar());
            openActivityForResult(FirstUpdateInfoActivity.class, bundle, REQUEST_FIRST_UPDATE);
        }
    }

    /**
     * Empties the selection and lets showPatchMembers clear the chip grid and refresh the preview.
     */
    public void clearMentions() {
        mentionList.clear();
        showPatchMembers(mentionList);
    }

    /**
     * Validates and starts publishing. Empty trimmed text shows a toast and re-enables sending;
     * without login it returns without a message.
     */
    public synchronized void commitPost() {
        LogUtil.i("test", "test doCommit()");
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showRes(R.string.commit_msg_empty);
            setRightTextEnabled(true);
            return;
        }

        if (!UserManager.getInstance().isLogin(getApplicationContext())) {
            return;
        }

        // 如果包含视频则先上传视频
        if (photoList != null && photoList.size() > 0 && photoList.get(0).getType() == 1) {
            // A video entry can only sit at index 0, because addVideoPhoto refuses when any real
            // entry exists and inserts before the placeholder.
            uploadProgressStep = 0;
            videoUploadLayout.setVisibility(View.VISIBLE);
            videoUploadProgress.setImageResource(R.drawable.v7_video_upload_00);
            videoUploadProgress.setVisibility(View.VISIBLE);

            HashMap<String, String> getvideomap = new HashMap<>();
            // The returned video_token is stored in videoToken before startUpload. The
            // post itself is only sent later from onUploadVideoSuccess, with the returned key as the
            // video name.
            requestWithParams(ApiUrls.VIDEO_UPLOAD_INFO, RequestCallbacks.wrap(new RequestCallbacks.JsonCallback() {
                @Override
                public void callback(JSONObject jsonObject) {
                    LogUtil.i("test", "test jsonObject:" + jsonObject);
                    try {
                        JSONObject data = jsonObject.getJSONObject("object");
                        videoToken = data.getString("video_token");
                        startUpload(MicunPubActivity.this, photoList.get(0).getImg());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        videoUploadLayout.setVisibility(View.GONE);
                        setRightTextEnabled(true);
                    }
                }
            }), getvideomap);

        } else {
            // 提交说说的接口
            submitPublish(content, photoList, null);
        }

    }


    /**
     * With at least one real photo (size() - 1 > 0) a dialog asks first: its first button saves
     * the draft and finishes, its second does nothing. With no photos the draft is saved and the
     * screen closes at once. Only the text goes into the draft.
     */
    public void confirmExit() {
        if (photoList != null && photoList.size() - 1 > 0) {
            DialogUtils.showDoubleButtonDialog(MicunPubActivity.this, 0, null, getString(R.string.service_micun_exit_edit), getString(R.string.service_micun_exit), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //草稿箱
                    saveDraftAndFinish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            //草稿箱
            saveDraftAndFinish();
        }
    }

    /**
     * 获取服务账号信息
     */
    public void loadServiceInfo() {
        // Requests the coin balance with an empty Bundle; the outcome is read in handleMessage.
        final MoneyRequest request = new MoneyRequest();
        request.send(this, new Bundle(), new BaseOperate.OperateCallback() {
            @Override
            public void doingCallBack() {
                // The balance result is handed straight to handleMessage under MSG_COIN_BALANCE,
                // not queued.
                Message msg = Message.obtain();
                msg.what = MSG_COIN_BALANCE;
                msg.obj = request;
                handleMessage(msg);
            }
        });
    }

    /**
     * 草稿箱恢复
     */
    public void restoreDraft() {

        // Restores a non-empty draft once: the stored type is adopted unless in topic mode, the
        // draft is cleared, the text is set with emotes and the cursor moved to the end, and the
        // link tags inside it are recorded in linkPairs.
        if (!DraftStore.getDraftContent(this).equals("")) {

            if (postType != 3) {
                postType = DraftStore.getDraftType(this);
            }
            String gDraft = DraftStore.getDraftContent(this);
            DraftStore.clearDraft(this);

            // Clearing the flag makes the first watcher treat the setText below as a programmatic
            // edit and refresh the preview.
            suppressTextChange = false;
            SpannableStringBuilder spanText = ParseEmojiMsgUtil.getExpressionString(getApplicationContext(), gDraft.toString());
            CharSequence txt = EmoteManager.getInstance().parseEmotes(getApplicationContext(), spanText, emojiSize);
            contentEdit.setText(txt);
            contentEdit.setSelection(contentEdit.getText().toString().length());
            // Scans each "<a ...>text</a>" pair: "x <a href=y>site</a>" yields the display text
            // "site" and the full tag "<a href=y>site</a>", so encodeLinks can swap the text back
            // to the tag later.
            int nextIndex = 0;
            while (true) {
                //出现位置
                int endIndex = gDraft.indexOf("</a>", nextIndex);
                //找不到就退出循环
                if (endIndex == -1) {
                    break;
                }
                //打开
                int startIndex = gDraft.indexOf("<a", nextIndex);
                //截取显示文本
                String showTxt = gDraft.substring(gDraft.indexOf(">", startIndex) + 1, endIndex);
                //截取带标签文本
                String urlTxt = gDraft.substring(startIndex, endIndex + 4);

                // A display text already in linkPairs is not added again; the first tag recorded
                // for it wins.
                boolean canAdd = true;
                for (int i = 0; i < linkPairs.size(); i++) {
                    if (linkPairs.get(i).get(0).equals(showTxt)) {
                        canAdd = false;
                    }
                }
                if (canAdd == true) {
                    List<String> item = new ArrayList<String>();
                    item.add(showTxt);
                    item.add(urlTxt);
                    linkPairs.add(item);
                }
                // Moves past the 4 characters of "</a>" so the next pass looks for the following
                // link.
                nextIndex = endIndex + 4;
            }
        }
    }


    /********************************** qiyePatchLayout部分开始 ***********************************/

    public void hidePatchPanel() {
        // Clearing first also empties the chip grid and refreshes the preview before the panel is
        // hidden.
        clearMentions();
        qiyePatchLayout.setVisibility(View.GONE);
    }


    /**
     * Non-empty trimmed text is stored encoded, the same form submitPublish sends, together with
     * postType; the screen finishes either way.
     */
    public void saveDraftAndFinish() {
        String text = contentEdit.getText().toString().trim();
        if (text != null && !text.equals("")) {
            //编码
            DraftStore.saveDraft(this, encodeTalkText(text), postType);
        }
        finish();
    }

    /**
     * Fills the preview only when mentions exist and the editor holds more than pendingCount
     * characters; with pendingCount 3 and text "abc" the preview is emptied. The filled preview is
     * the encoded text with emoji and emotes rendered, and both cursors end at the end of their
     * text.
     */
    public void refreshPreview() {
        try {
            if (contentEdit.length() <= pendingCount || mentionList == null || mentionList.size() <= 0) {
                plainContentEdit.setText("");
            } else {
                // Clearing the flag makes the next editor change count as programmatic, until
                // MicunPubTextWatcher sets it back.
                suppressTextChange = false;
                // 先转换字符串
                String cacheText = contentEdit.getText().toString();
                // 上次总字数之后的字符索引
                int index = cacheText.length() - pendingCount;
                // 把<>、[]等常见的特殊字符替换为转义字符
                String cacheText_encode = encodeTalkText(cacheText);
                cacheText_encode = EmojiParser.getInstance(this).parse(cacheText_encode);
                CharSequence txt = EmoteManager.getInstance().parseEmotes(MicunPubActivity.this,
                        ParseEmojiMsgUtil.getExpressionString(MicunPubActivity.this, cacheText_encode), emojiSize);
                plainContentEdit.setText(txt);
                plainContentEdit.setSelection(plainContentEdit.length());
            }

            contentEdit.setSelection(contentEdit.length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /********************************** qiyePatchLayout部分结束 ***********************************/

    public void onCommitResult(int result) {
        // Result 1 logs the MobclickAgent and TCAgent events, shows a review or success toast
        // based on needsReview, returns RESULT_OK and finishes. Result 0 shows a failure toast.
        // Any result re-enables sending, so the user can edit and retry after a failure.
        LogUtil.i("test", "test commit result:" + result);
        if (1 == result) {
            MobclickAgent.onEvent(MicunPubActivity.this, "micun_talk_send");
            TCAgent.onEvent(MicunPubActivity.this, "micun_talk_send");
            if (needsReview) {
                //若需要审核提示
                ToastUtil.showText("请等待说说审核。你可在“我”-“动态”中查看审核进度");
            } else {
                ToastUtil.showText("发表成功!");
            }

            Intent intent = new Intent();
            setResult(BasicActivity.RESULT_OK, intent);

            finish();
        } else if (result == 0) {
            ToastUtil.showText("发表失败!");
            setRightTextEnabled(true);
        }
        //解决失败以后不能再次编辑的状态
        setRightTextEnabled(true);
    }

    /**
     * 编码字符串，主要编码链接
     *
     * @param content
     * @return
     */
    public String encodeLinks(String content) {
        // Escapes angle brackets, then replaces every occurrence of each recorded display text
        // with its full link tag in list order, so with ("site", "<a href=y>site</a>") the text
        // "see site" becomes "see <a href=y>site</a>". A display text inside a longer word is
        // replaced too.
        String content_replace = content.replace("<", "&lt;").replace(">", "&gt;");
        for (int i = 0; i < linkPairs.size(); i++) {
            content_replace = content_replace.replace(linkPairs.get(i).get(0), linkPairs.get(i).get(1));
        }
        return content_replace;
    }


    /**
     * 编码文本
     */
    public String encodeTalkText(String text) {


        // Angle and square brackets are all escaped before the emoji and link passes, e.g. "a<b"
        // becomes "a&lt;b".
        String talk_content = text.replace("<", "&lt;").replace(">", "&gt;").replace("[", "&lsb;").replace("]", "&gsb;");

        // "&" itself is never escaped, so a typed "&nbsp;" also ends up as a plain space, the same
        // as U+00A0.
        talk_content = talk_content.replace("&nbsp;", " ");
        // Non-breaking spaces also become plain spaces. After that the escaped emoji markers are
        // turned back so "[e]12[/e]", escaped to "&lsb;e&gsb;12&lsb;/e&gsb;", ends up as
        // "[e]12[/e]" again, and the result goes through encodeLinks.
        talk_content = talk_content.replace("\u00a0", " ");
        //表情被处理成为[e]xxx[/e]，把转义后的表情标记还原
        int posIndex = 0;
        while (posIndex < talk_content.length()) {
            // Finds the next escaped opener; "&lsb;e&gsb;" is 11 characters long, which the index
            // arithmetic below uses.
            int index = talk_content.indexOf("&lsb;e&gsb;", posIndex);
            // 如果没有需要处理的索引，就退出
            if (index == -1) {
                break;
            }
            index += "&lsb;e&gsb;".length();
            int lastIndex = talk_content.indexOf("&lsb;/e&gsb;", index);
            if (lastIndex == -1) {
                // 没找到结束标记，也得退出
                break;
            }
            // Only a code of 1 to 9 characters between the markers is restored; longer or empty
            // content is left escaped and the search resumes after that opener.
            if ((lastIndex > index) && (lastIndex - index < 10)) {
                String emotion_content = talk_content.substring(index, lastIndex);
                talk_content = talk_content.replace("&lsb;e&gsb;" + emotion_content + "&lsb;/e&gsb;", "[e]" + emotion_content + "[/e]");
                // The replace rewrites every identical marker at once, and the negative start
                // index makes indexOf search again from 0; restored markers no longer match, so
                // the loop still ends.
                posIndex -= "&lsb;e&gsb;".length();
                continue;
            }
            posIndex = index;
        }

        return encodeLinks(talk_content);
    }


    /**
     * 显示艾特成员列表
     *
     * @param mentionsAry 选中的联系人
     */
    public void showPatchMembers(ArrayList<HashMap<String, Object>> mentionsAry) {
        // With no members the chip grid is emptied; either way the preview is refreshed first.
        if (mentionsAry == null || mentionsAry.size() == 0) {
            patchGridLayout.removeAllViews();
            refreshPreview();
            return;
        }

        refreshPreview();

        for (int i = 0; i < mentionsAry.size(); i++) {
            final HashMap<String, Object> tmpDic = mentionsAry.get(i);
            // Each map must hold a String under "nick_name"; the chip reads nick name, then "·"
            // and the city name.
            StringBuilder city = new StringBuilder((String) tmpDic.get("nick_name"));

            City mentionCity = AddressUtils.getInitialize().getCityById((String) tmpDic.get("city_id"));
            if (mentionCity != null) {
                String cityContent = mentionCity.getCity();
                // Only city names longer than 2 characters lose "市", so "成都市" becomes "成都" while a
                // 2-character name stays as it is.
                if (cityContent.length() > 2) {
                    cityContent = cityContent.replace("市", "");
                }
                city.append("·");
                city.append(cityContent);
            }

            final String name = city.toString();


            TextView userNameTextField = new TextView(this);
            int itemHeight = this.getResources().getDimensionPixelSize(R.dimen.v3_padding_seventy);
            userNameTextField.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams
                    .WRAP_CONTENT, itemHeight));
            userNameTextField.setText(name);
            userNameTextField.setGravity(Gravity.CENTER);
            userNameTextField.setTextSize(15);
            userNameTextField.setTextColor(0xFFFFFFFF);
            userNameTextField.setSingleLine();
            userNameTextField.setBackgroundResource(R.drawable.v4_patch_item_bg);
            userNameTextField.setClickable(true);
            userNameTextField.setOnClickListener(new MicunPubEmojiClickListener(this, name, tmpDic));

            patchGridLayout.addView(userNameTextField);
            // Adding stops once the grid reports more lines than its maximum; the chip that
            // crossed the limit has already been added.
            if (patchGridLayout.getLineCount() > patchGridLayout.getMaxCount()) {
                break;
            }
        }
        // Runs MicunPubTimerTask once after 50 ms on a new Timer background thread.
        Timer autoUpdate = new Timer();
        autoUpdate.schedule(new MicunPubTimerTask(this), 50);
    }


     /**
      * Builds menu items whose ids are their array indexes, dismisses a previous menu that is
      * still showing and hands the new one to MicunPubMenuListener.
      */
     void showPopupMenu(View v, String[] menu_name) {
        ArrayList<PopupMenu.ItemBean> items = new ArrayList<>();
        for (int i = 0, length = menu_name.length; i < length; i++) {
            PopupMenu.ItemBean item = new PopupMenu.ItemBean();
            item.setValue(menu_name[i]);
            item.setId(i);
            items.add(item);
        }
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        }
        popupMenu = new PopupMenu(this);
        popupMenu.setData(v, items);
        popupMenu.setIOnClickListener(new MicunPubMenuListener(this));
    }

    /**
     * Builds and posts the publish request. videoName is the uploaded key for a video post and
     * null otherwise, and needsReview is recomputed on each call for onCommitResult.
     */
    public void submitPublish(String content, List<Photo> dataList, String videoName) {
        needsReview = false;

        //替换小于号，大于号等，防止通过接口修改html代码
        String cacheText_encode = encodeTalkText(content);
        AjaxParams params = new AjaxParams();
        params.put("ifshow", "1");
        params.put("content", cacheText_encode);
        //1:说说,2:问答,3,弥村话题
        params.put("type", String.valueOf(postType));

        // Location goes only with types 1 and 3, and only when both name and uid are set.
        if (postType == TYPE_ONE || postType == 3) {
            if (!StringUtils.isEmpty(selectedName) && !StringUtils.isEmpty(selectedUid)) {
                params.put("location", selectedName);
            }
        }

        //问答发贴奖励内容
        if (postType == SECOND_MODE) {
            // Coin reward (type 1) always sends reward_count "1"; type 2 also requires rewardCount
            // above 0. Any other combination sends no reward parameters.
            if (rewardType == 1 && rewardAmount > 0) {
                //元宝奖励
                params.put("reward_type", String.valueOf(rewardType));
                params.put("reward", String.valueOf(rewardAmount));
                params.put("reward_count", "1");
            } else if (rewardType == 2 && rewardAmount > 0 && rewardCount > 0) {
                params.put("reward_type", String.valueOf(rewardType));
                params.put("reward", String.valueOf(rewardAmount));
                params.put("reward_count", String.valueOf(rewardCount));
            }
        }

        params.put("account", UserManager.getInstance().getUser(getApplicationContext()).getAccount());
        params.put("membertype", "1");

        // Start index for attached photos; a forwarded post's own photos, which sit first in the
        // list, are not uploaded again.
        int index = 0;
        //标签
        if (tagId != null) {
            params.put("tag_id", tagId);
        }

        //主题id
        if (topicId != null) {
            params.put("topic_id", topicId);
        }
        //已有的图片不重新上传
        if (talkItem != null) {
            index = talkItem.getPhoto_list() == null ? 0 : talkItem.getPhoto_list().size();
            params.put("talk_id", talkItem.getTalk_id());
        }

        //若为视频说说
        if (!StringUtils.isEmpty(videoName)) {
            params.put("video", videoName);

            // Video posts and posts with attached photos are flagged for review, which changes the
            // success toast.
            needsReview = true;
        }

        if (dataList != null) {
            if (dataList.size() - 1 > 0) {
                needsReview = true;

                // Stops before the placeholder. With a forwarded post of 2 photos and 4 list
                // entries only publish_picture2 is sent; for a video post the thumbnail JPEG goes
                // as publish_picture0 next to the video key.
                for (int i = index; i < dataList.size() - 1; i++) {
                    try {
                        // A file missing at this point aborts the whole publish and reports
                        // failure.
                        params.put("publish_picture" + i, new File(dataList.get(i).getThumbnail_img()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        isSubmitting = 0;
                        onCommitResult(0);
                        return;
                    }
                }
            }

        }

        LogUtil.i("test", "doCommit url:" + com.iss.yimi.config.ApiUrls.micunPublishUrl());
        LogUtil.i("test", "doCommit params:" + params);
        HttpClient.post(com.iss.yimi.config.ApiUrls.micunPublishUrl(), params, new HttpClient.ResponseCallback() {
            @Override
            public void onComplete(int statusCode, String response) {
                LogUtil.i("test", "doCommit onComplete  statusCode:" + statusCode);
                isSubmitting = 0;
                // Only HTTP 201 counts as success; any other status, error responses included,
                // reports failure.
                onCommitResult(statusCode == 201 ? 1 : 0);
            }
        });

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Stores the balance for the award dialog, or shows the request's error text in a
            // dialog.
            case MSG_COIN_BALANCE: {
                MoneyRequest request = (MoneyRequest) msg.obj;
                if (request.isSuccess()) {
                    coinBalance = request.getMoney();
                } else {
                    DialogUtils.showPromptGoodDialog(this, request.getError(), null, null);
                }
            }
            break;
        }
    }

    private int getBitrate(int type) {
        return VIDEO_BITRATES[type];
    }

    /**
     * 上传视频
     *
     * @param filePath 视频缩略图路径
     */
    private void addVideoPhoto(String filePath, String videoUrl) {
        // Adds a video entry whose thumbnail is the grid image and whose img is the source video.
        // Any real entry already present (size() > 1) makes it refuse with a toast.
        LogUtil.d("test", "test dealPhoto filePath:" + filePath);
        if (photoList == null) {
            photoList = new ArrayList<Photo>();
        }

        if (photoList.size() > 1) {
            Toast.makeText(this, "只能上传一个视频文件", Toast.LENGTH_LONG).show();
            return;
        }
        //防止视频重复添加
        int st = photoList.size();
        boolean isAddVideo = false;
        for (int i = 0; i < st - 1; i++) {
            if (photoList.get(i).getThumbnail_img().equals(filePath)) {
                isAddVideo = true;
            }
        }

        if (!isAddVideo) {
            Photo photo = new Photo();
            photo.setThumbnail_img(filePath);
            photo.setImg(videoUrl);
            // Type 1 marks the entry as a video. setImg keeps the source video path that
            // commitPost later passes to startUpload.
            photo.setType(1);
            if (photoList.size() > 0) {
                // With only the placeholder present the video goes to index 0, where commitPost
                // looks for it.
                photoList.add(photoList.size() - 1, photo);
            } else {
                photoList.add(photo);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The context argument is not used; the path is passed on to uploadVideo.
     */
    public void startUpload(Context context, String sourcePath) {
        uploadVideo(sourcePath);
    }

    /**
     * Creates the uploader with default settings, registers this activity for progress and result
     * callbacks and starts uploading src with the previously fetched videoToken.
     */
    public void uploadVideo(final String src) {
        PLUploadSetting uploadSetting = new PLUploadSetting();
        uploader = new PLShortVideoUploader(getApplicationContext(), uploadSetting);
        uploader.setUploadProgressListener(this);
        uploader.setUploadResultListener(this);
        // The second argument is videoToken, the token fetched in commitPost.
        uploader.startUpload(src, videoToken);

    }

    @Override
    public void onUploadProgress(String fileName, double percent) {
        LogUtil.i("test", "test onUploadProgress s:" + fileName + "   v:" + percent);
        // percent is read as a 0-1 fraction and mapped to 21 steps of 5%: 0.37 gives 37 / 5 = 7,
        // which shows the 35% image. A step equal to the last one returns early so the same image
        // is not set again.
        int index = (int) (percent * 100) / 5;
        if (index == uploadProgressStep) {
            return;
        }
        uploadProgressStep = index;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // Cases 0 to 20 each show the image for that 5% step; a step outside that range leaves the
        // image unchanged.
        switch (index) {
            case 0: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_00);
            }
            break;
            case 1: {

                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_05);

            }
            break;
            case 2: {

                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_10);

            }
            break;
            case 3: {

                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_15);

            }
            break;
            case 4: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_20);

            }
            break;
            case 5: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_25);

            }
            break;
            case 6: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_30);

            }
            break;
            case 7: {

                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_35);

            }
            break;
            case 8: {

                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_40);

            }
            break;
            case 9: {

                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_45);

            }
            break;
            case 10: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_50);

            }
            break;
            case 11: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_55);

            }
            break;
            case 12: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_60);

            }
            break;

            case 13: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_65);

            }
            break;

            case 14: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_70);

            }
            break;

            case 15: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_75);

            }
            break;

            case 16: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_80);

            }
            break;

            case 17: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_85);

            }
            break;

            case 18: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_90);

            }
            break;
            case 19: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_95);
            }
            break;

            case 20: {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_100);
            }
            break;


        }
            }
        });
    }

    @Override
    public void onUploadVideoSuccess(JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoUploadProgress.setImageResource(R.drawable.v7_video_upload_100);
            }
        });
        LogUtil.i("test", "test onUploadVideoSuccess jsonObject:" + jsonObject);
        try {
            final String key = jsonObject.getString("key");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 提交视频说说
                    submitPublish(contentEdit.getText().toString().trim(), photoList, key);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadVideoFailed(final int statusCode, final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showText(error);
                LogUtil.i("test", "test onUploadVideoFail code:" + statusCode + " msg:" + error);
                videoUploadLayout.setVisibility(View.GONE);
                setRightTextEnabled(true);
            }
        });
    }

    //拦截父类event
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without calling super, so touches not consumed by a view are reported as
        // unhandled.
        return false;
    }
}
