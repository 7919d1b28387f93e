/*
 * Builds the cashback application form. It loads an application's details for a flow id, shows
 * which documents the server requires, and lets the user attach, preview and remove up to seven
 * photos: two ID card sides, a badge and four payroll images. The photos are posted together with
 * a bank card name and number. Each photo slot pairs an image view, a lock view and a delete view
 * with a Photo field; onActivityResult fills a slot from a camera or album result, onClick
 * previews, clears or asks for a photo, and onSaveInstanceState and onCreate carry thumbnail paths
 * and typed text across recreation. showDetail must run before the form responds to taps, because
 * it fetches the text field references, builds the ValidationWatcher and registers the slot click
 * listeners; submitApply sends the form and onApplyResult moves on to the success screen, whose OK
 * result closes this activity too.
 */
package com.iss.yimi.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.activity.service.PicActivity;
import com.iss.yimi.activity.service.model.Photo;
import com.iss.yimi.config.ApiUrls;
import com.iss.yimi.response.BaseOperate;
import com.iss.yimi.util.ImageLruCache;
import com.iss.yimi.util.AsyncImageLoader;
import com.iss.yimi.util.DialogUtils;
import com.iss.yimi.util.FileManager;
import com.pelvano.common.util.StringUtils;
import com.iss.yimi.util.UserManager;
import com.iss.yimi.validation.ValidatedView;
import com.iss.yimi.validation.ValidationRules;
import com.iss.yimi.validation.ValidationWatcher;
import com.iss.yimi.view.PopupMenu;
import com.pelvano.common.account.LoginActivity;
import com.pelvano.common.util.PhotoPicker;
import com.pelvano.common.utils.photoalbum.ImageItem;
import com.pelvano.common.util.ToastUtil;
import app.common.net.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * The activity is its own click listener for every slot. Each public photo request code is a
 * multiple of 16 (20000 is 16 × 1250, 800000 is 16 × 50000), which leaves the low four bits free
 * to carry the photo source; onActivityResult splits an incoming code back into slot and source
 * with requestCodeMask and resultTypeMask.
 */
public class FanxianApplyActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * 身份证正面的选取
     */
    public static final int REQUEST_CARD_FRONT = 20000;

    /**
     * 身份证背面的选取
     */
    public static final int REQUEST_CARD_BACK = 10000;

    /**
     * 工卡证照片的选取
     */
    public static final int REQUEST_BADGE = 40000;

    /**
     * 工资证照片的选取
     */
    public static final int REQUEST_PAYROLL = 100000;

    /**
     * 工资证2照片的选取
     */
    public static final int REQUEST_PAYROLL_2 = 200000;

    /**
     * 工资证3照片的选取
     */
    public static final int REQUEST_PAYROLL_3 = 400000;

    /**
     * 工资证4照片的选取
     */
    public static final int REQUEST_PAYROLL_4 = 800000;

    /**
     * A non-OK result for this code closes the screen, so the form is never left open without a
     * logged-in user. An OK login result has no effect on the photo switches: 20200 masks to
     * source 8 and slot 20192, and neither matches a case.
     */
    private final int REQUEST_LOGIN = 20200;

    /**
     * When the success screen returns OK, onActivityResult passes OK on to this activity's caller
     * and finishes before any photo handling.
     */
    private final int REQUEST_APPLY_SUCCESS = 20201;

    /**
     * Used as the Message.what that handleMessage matches for the detail response, not as an
     * activity request code.
     */
    private final int REQUEST_APPLY_DETAIL = 20202;

    /**
     * Both text fields are looked up in showDetail, so they stay null until the detail has loaded;
     * onSaveInstanceState checks for that before reading them.
     */
    TextView cardNumberInput;

    TextView cardNameInput;

    /**
     * The last JSON passed to showDetail. The apply button reads its "status" to decide whether to
     * ask for confirmation of a re-upload first.
     */
    private JSONObject detail;

    // 身份证背面
    ImageView cardBackView = null;

    /**
     * Shown only by showDetail when the loaded status is 6. The same image, lock, delete and Photo
     * grouping repeats for every slot below.
     */
    ImageView cardBackLockView = null;

    /**
     * Shown once a photo is attached and hidden again by its own click in onClick.
     */
    ImageView cardBackDeleteView = null;

    /**
     * Null means no local photo is attached to this slot. When it is set, taps preview it instead
     * of offering a source, and submitApply uploads its thumbnail file.
     */
    Photo cardBackPhoto = null;

    // 身份证正面
    ImageView cardFrontView = null;

    ImageView cardFrontLockView = null;

    ImageView cardFrontDeleteView = null;

    Photo cardFrontPhoto = null;

    // 工卡证照片
    ImageView badgeView = null;

    ImageView badgeLockView = null;

    ImageView badgeDeleteView = null;

    Photo badgePhoto = null;

    // 工资证照片
    ImageView payrollView = null;

    ImageView payrollLockView = null;

    ImageView payrollDeleteView = null;

    Photo payrollPhoto = null;

    // 工资证照片2
    ImageView payroll2View = null;

    ImageView payroll2LockView = null;

    ImageView payroll2DeleteView = null;

    Photo payroll2Photo = null;

    // 工资证照片3
    ImageView payroll3View = null;

    ImageView payroll3LockView = null;

    ImageView payroll3DeleteView = null;

    Photo payroll3Photo = null;

    // 工资证照片4
    ImageView payroll4View = null;

    ImageView payroll4LockView = null;

    ImageView payroll4DeleteView = null;

    Photo payroll4Photo = null;

    /**
     * Evaluates to 0x7FFFFFF0, which clears the low four bits. For example 20001 & mask gives
     * 20000, the card front slot, and 800002 gives 800000, the fourth payroll slot.
     */
    private int requestCodeMask = Integer.MAX_VALUE >> 4 << 4;

    /**
     * Evaluates to 15 and keeps only the low four bits. For example 20001 & 15 is 1, which
     * onActivityResult handles as a camera shot, and 20002 & 15 is 2, an album pick.
     */
    private int resultTypeMask = (1 << 4) - 1;

    /**
     * Created at the end of showDetail. Every use elsewhere checks for null because photo results
     * or deletions can arrive before the detail has loaded.
     */
    ValidationWatcher formWatcher;

    /**
     * savedNumber and savedName hold text restored in onCreate. showDetail applies them over the
     * server's values, so edits typed before recreation win.
     */
    String savedNumber;

    String savedName;

    /**
     * Shared between the two switches in onActivityResult: the first switch sets it from the new
     * photo, and the second puts it into the chosen slot's image view.
     */
    private Bitmap previewBitmap;

    /**
     * Kept so that showPhotoMenu can dismiss a menu that is still showing before it builds a new
     * one.
     */
    private PopupMenu popupMenu = null;

    /**
     * Handles three kinds of result: login, the success screen, and photo picks whose code is a
     * slot base plus a source in the low bits. For photos it first builds the Photo and preview
     * from the source, then assigns them to the slot decoded from the high bits and revalidates
     * that view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored, except for login, where backing out closes the
        // form.
        if (resultCode != Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_LOGIN)
            {
                finish();
            }
        }
        else
        {
            // Handled before the photo switches because 20201 would otherwise be masked into
            // meaningless slot and source values.
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_APPLY_SUCCESS)
            {
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }
            Photo photo = null;
            // Source 1 is a camera shot saved at PhotoPicker's output path; source 2 is an album
            // pick carried in the intent.
            int resultType = (requestCode) & resultTypeMask;
            switch (resultType)
            {
            // 拍照
            case 1:
                // When the camera wrote an EXIF rotation, the image is loaded scaled to the
                // screen, rotated and written back over the same file at quality 100. The
                // thumbnail made next is then upright. A failed write is only printed, and the
                // unrotated file is used.
                int rotate = PhotoPicker.getInstance().readExifRotation(PhotoPicker.getInstance().getOutputPath());
                if (rotate != 0)
                {
                    Bitmap bitmap = null;
                    bitmap = PhotoPicker.getInstance().loadBitmapScaledToScreen(getApplicationContext(),
                            PhotoPicker.getInstance().getOutputPath());
                    if (bitmap != null)
                    {
                        Bitmap mmBitmap = PhotoPicker.getInstance().rotateBitmap(rotate, bitmap);
                        try
                        {
                            PhotoPicker.getInstance().saveBitmapToFile(getApplicationContext(),
                                    PhotoPicker.getInstance().getOutputPath(), mmBitmap, 100);
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // createPhoto writes a new timestamped thumbnail under /YIMI/photo/, and the
                // preview below is decoded from that thumbnail, not from the full camera file.
                photo = createPhoto(PhotoPicker.getInstance().getOutputPath());

                // The cache is keyed by the thumbnail path. Only a cache miss decodes the file and
                // stores the bitmap; a failed decode leaves previewBitmap unchanged.
                if (ImageLruCache.getInstance().getBitmapFromMemCache(photo.getThumbnail_img()) == null)
                {
                    Bitmap sourceBitmap = BitmapFactory.decodeFile(photo.getThumbnail_img());
                    if (sourceBitmap != null)
                    {
                        previewBitmap = sourceBitmap;
                        ImageLruCache.getInstance().addBitmapToMemoryCache(photo.getThumbnail_img(), previewBitmap);
                    }
                }
                else
                {
                    previewBitmap = ImageLruCache.getInstance().getBitmapFromMemCache(photo.getThumbnail_img());
                }
                break;
            // 从相册选取
            case 2:
                // The whole shared image cache is cleared before an album pick, not just this
                // slot's entry.
                ImageLruCache.getInstance().clear();
                // The album screen returns its selection under "RESULT_DATA". Only the first image
                // is used, because the loop breaks after one pass.
                ArrayList<ImageItem> bImages = data.getParcelableArrayListExtra("RESULT_DATA");
                if (bImages != null)
                {
                    for (ImageItem image : bImages)
                    {
                        photo = createPhoto(image.getImagePath());
                        previewBitmap = BitmapFactory.decodeFile(photo.getThumbnail_img());
                        break;
                    }
                }
                break;
            default:
                break;
            }
            // For example 40001 masks to 40000, so a camera result lands in the badge slot; the
            // source bits do not affect which slot is chosen.
            int clickType = (requestCode) & requestCodeMask;
            switch (clickType)
            {
            case REQUEST_PAYROLL:
            {
                payrollPhoto = photo;
                payrollDeleteView.setVisibility(View.VISIBLE);
                payrollView.setImageBitmap(previewBitmap);
                // The watcher is null until showDetail has run. Revalidating the changed view lets
                // the form state follow the new photo.
                if (formWatcher != null)
                {
                    formWatcher.validate(payrollView);
                }
                break;
            }
            case REQUEST_PAYROLL_2:
            {
                payroll2Photo = photo;
                payroll2DeleteView.setVisibility(View.VISIBLE);
                payroll2View.setImageBitmap(previewBitmap);
                if (formWatcher != null)
                {
                    formWatcher.validate(payroll2View);
                }
                break;
            }
            case REQUEST_PAYROLL_3:
            {
                payroll3Photo = photo;
                payroll3DeleteView.setVisibility(View.VISIBLE);
                payroll3View.setImageBitmap(previewBitmap);
                if (formWatcher != null)
                {
                    formWatcher.validate(payroll3View);
                }
                break;
            }
            case REQUEST_PAYROLL_4:
            {
                payroll4Photo = photo;
                payroll4DeleteView.setVisibility(View.VISIBLE);
                payroll4View.setImageBitmap(previewBitmap);
                if (formWatcher != null)
                {
                    formWatcher.validate(payroll4View);
                }
                break;
            }
            case REQUEST_CARD_FRONT:
            {
                cardFrontPhoto = photo;
                cardFrontDeleteView.setVisibility(View.VISIBLE);
                cardFrontView.setImageBitmap(previewBitmap);
                if (formWatcher != null)
                {
                    formWatcher.validate(cardFrontView);
                }
                break;
            }
            case REQUEST_CARD_BACK:
            {
                cardBackPhoto = photo;
                cardBackDeleteView.setVisibility(View.VISIBLE);
                cardBackView.setImageBitmap(previewBitmap);
                if (formWatcher != null)
                {
                    formWatcher.validate(cardBackView);
                }
                break;
            }
            case REQUEST_BADGE:
            {
                badgePhoto = photo;
                badgeDeleteView.setVisibility(View.VISIBLE);
                badgeView.setImageBitmap(previewBitmap);
                if (formWatcher != null)
                {
                    formWatcher.validate(badgeView);
                }
                break;
            }
            default:
                break;
            }
        }
    }

    /**
     * Image and lock views either preview an attached photo or offer a source menu. Delete views
     * reset their slot, the title's left button closes the screen, and the apply button submits,
     * with a confirmation step first for re-uploads.
     */
    @Override
    public void onClick(View view)
    {
        Intent intent = null;

        switch (view.getId())
        {
        case R.id.card_front_lock:
        case R.id.card_front:
        {
            // With a photo attached, the tap opens PicActivity on a one-item list holding the
            // local thumbnail path, at index 0, with "save" set to false.
            if (cardFrontPhoto != null)
            {
                ArrayList<String> res = new ArrayList<String>();

                res.add(cardFrontPhoto.getThumbnail_img());

                intent = new Intent(FanxianApplyActivity.this, PicActivity.class);

                intent.putStringArrayListExtra("pics", res);

                intent.putExtra("index", 0);

                intent.putExtra("save", false);

                startActivity(intent);

                return;
            }
            else
            {
                // The album entry comes first and so gets menu id 0; the camera entry gets id 1.
                // This order is what FanxianApplyPhotoListener receives through the menu.
                showPhotoMenu(view, new String[] { getString(R.string.myinfo_erweima_card_from_album),
                        getString(R.string.myinfo_erweima_card_from_camera) });
                return;
            }
        }
        case R.id.card_back_lock:
        case R.id.card_back:
        {
            if (cardBackPhoto != null)
            {
                ArrayList<String> res = new ArrayList<String>();

                res.add(cardBackPhoto.getThumbnail_img());

                intent = new Intent(FanxianApplyActivity.this, PicActivity.class);

                intent.putStringArrayListExtra("pics", res);

                intent.putExtra("index", 0);

                intent.putExtra("save", false);

                startActivity(intent);

                return;
            }
            else
            {
                showPhotoMenu(view, new String[] { getString(R.string.myinfo_erweima_card_from_album),
                        getString(R.string.myinfo_erweima_card_from_camera) });
                return;
            }
        }
        // Each delete puts back the slot's placeholder drawable, clears its Photo so submitApply
        // skips it, hides the delete button itself and revalidates the image view.
        case R.id.fanxian_photo_del_1:
        {
            cardFrontView.setImageDrawable(getResources().getDrawable(R.drawable.card_front));
            cardFrontPhoto = null;
            view.setVisibility(View.GONE);
            if (formWatcher != null)
            {
                formWatcher.validate(cardFrontView);
            }
            break;
        }
        case R.id.fanxian_photo_del_2:
        {
            cardBackView.setImageDrawable(getResources().getDrawable(R.drawable.card_back));
            cardBackPhoto = null;
            view.setVisibility(View.GONE);
            if (formWatcher != null)
            {
                formWatcher.validate(cardBackView);
            }
            break;
        }
        case R.id.fanxian_photo_del_3:
        {
            badgeView.setImageDrawable(getResources().getDrawable(R.drawable.card));
            badgePhoto = null;
            view.setVisibility(View.GONE);
            if (formWatcher != null)
            {
                formWatcher.validate(badgeView);
            }
            break;
        }
        // The first payroll slot resets to payrollbt, while the three extra payroll slots below
        // share the payrollxt placeholder.
        case R.id.fanxian_photo_del_4:
        {
            payrollView.setImageDrawable(getResources().getDrawable(R.drawable.payrollbt));
            payrollPhoto = null;
            view.setVisibility(View.GONE);
            if (formWatcher != null)
            {
                formWatcher.validate(payrollView);
            }
            break;
        }
        case R.id.fanxian_photo_del_4_2:
        {
            payroll2View.setImageDrawable(getResources().getDrawable(R.drawable.payrollxt));
            payroll2Photo = null;
            view.setVisibility(View.GONE);
            if (formWatcher != null)
            {
                formWatcher.validate(payroll2View);
            }
            break;
        }
        case R.id.fanxian_photo_del_4_3:
        {
            payroll3View.setImageDrawable(getResources().getDrawable(R.drawable.payrollxt));
            payroll3Photo = null;
            view.setVisibility(View.GONE);
            if (formWatcher != null)
            {
                formWatcher.validate(payroll3View);
            }
            break;
        }
        case R.id.fanxian_photo_del_4_4:
        {
            payroll4View.setImageDrawable(getResources().getDrawable(R.drawable.payrollxt));
            payroll4Photo = null;
            view.setVisibility(View.GONE);
            if (formWatcher != null)
            {
                formWatcher.validate(payroll4View);
            }
            break;
        }
        // Closing here just finishes, without setting a result.
        case R.id.include_title_btn_left:
        {
            finish();
            break;
        }
        case R.id.payroll_lock:
        case R.id.payroll:
        {
            if (payrollPhoto != null)
            {
                ArrayList<String> res = new ArrayList<String>();

                res.add(payrollPhoto.getThumbnail_img());

                intent = new Intent(FanxianApplyActivity.this, PicActivity.class);

                intent.putStringArrayListExtra("pics", res);

                intent.putExtra("index", 0);

                intent.putExtra("save", false);

                startActivity(intent);

                return;
            }
            else
            {
                showPhotoMenu(view, new String[] { getString(R.string.myinfo_erweima_card_from_album),
                        getString(R.string.myinfo_erweima_card_from_camera) });
                return;
            }
        }

        case R.id.payroll_lock_2:
        case R.id.payroll_2:
        {
            if (payroll2Photo != null)
            {
                ArrayList<String> res = new ArrayList<String>();

                res.add(payroll2Photo.getThumbnail_img());

                intent = new Intent(FanxianApplyActivity.this, PicActivity.class);

                intent.putStringArrayListExtra("pics", res);

                intent.putExtra("index", 0);

                intent.putExtra("save", false);

                startActivity(intent);

                return;
            }
            else
            {
                showPhotoMenu(view, new String[] { getString(R.string.myinfo_erweima_card_from_album),
                        getString(R.string.myinfo_erweima_card_from_camera) });
                return;
            }
        }

        case R.id.payroll_lock_3:
        case R.id.payroll_3:
        {
            if (payroll3Photo != null)
            {
                ArrayList<String> res = new ArrayList<String>();

                res.add(payroll3Photo.getThumbnail_img());

                intent = new Intent(FanxianApplyActivity.this, PicActivity.class);

                intent.putStringArrayListExtra("pics", res);

                intent.putExtra("index", 0);

                intent.putExtra("save", false);

                startActivity(intent);

                return;
            }
            else
            {
                showPhotoMenu(view, new String[] { getString(R.string.myinfo_erweima_card_from_album),
                        getString(R.string.myinfo_erweima_card_from_camera) });
                return;
            }
        }

        case R.id.payroll_lock_4:
        case R.id.payroll_4:
        {
            if (payroll4Photo != null)
            {
                ArrayList<String> res = new ArrayList<String>();

                res.add(payroll4Photo.getThumbnail_img());

                intent = new Intent(FanxianApplyActivity.this, PicActivity.class);

                intent.putStringArrayListExtra("pics", res);

                intent.putExtra("index", 0);

                intent.putExtra("save", false);

                startActivity(intent);

                return;
            }
            else
            {
                showPhotoMenu(view, new String[] { getString(R.string.myinfo_erweima_card_from_album),
                        getString(R.string.myinfo_erweima_card_from_camera) });
                return;
            }
        }

        case R.id.card_lock:
        case R.id.card:
        {
            if (badgePhoto != null)
            {
                ArrayList<String> res = new ArrayList<String>();

                res.add(badgePhoto.getThumbnail_img());

                intent = new Intent(FanxianApplyActivity.this, PicActivity.class);

                intent.putStringArrayListExtra("pics", res);

                intent.putExtra("index", 0);

                intent.putExtra("save", false);

                startActivity(intent);

                return;
            }
            else
            {
                showPhotoMenu(view, new String[] { getString(R.string.myinfo_erweima_card_from_album),
                        getString(R.string.myinfo_erweima_card_from_camera) });
                return;
            }
        }

        case R.id.fanxian_apply:
        {
            // A re-upload is detected only when the loaded detail has status 3. It asks for
            // confirmation only if the intent also carried a non-empty reason; otherwise the form
            // goes straight to submitApply.
            boolean update = detail != null && detail.optInt("status") == 3 ? true : false;
            if (update && !StringUtils.isEmpty(reason))
            {
                // The reason is formatted into the confirmation text. What happens on confirm or
                // cancel is left to the two listener objects given to the dialog.
                String updateConfirm = String.format("你确定重新上传的信息无误要继续提交（重新上传原因：%s）？", reason);
                DialogUtils.showDoubleButtonDialog(this, 0, null, getString(R.string.confirm2), updateConfirm,
                        getString(R.string.cancel2), new FanxianApplySubmitListener(this),
                        new FanxianApplyClickListener(this));
            }
            else
            {
                // Concatenating with "" turns the fields' CharSequence text into plain strings for
                // the form map.
                Map<String, String> params = new HashMap<String, String>();

                params.put("bankcard_name", "" + cardNameInput.getText());

                params.put("bankcard_number", "" + cardNumberInput.getText());

                // flowId comes from the launching intent and ties the submission to the same flow
                // whose detail was loaded.
                params.put("flow_id", flowId);

                submitApply(params);
            }

            break;
        }
        default:
            break;
        }
    }

    /**
     * Read from the intent extra "flow_id" in initData. It is sent with both the detail request
     * and the submission.
     */
    String flowId;

    /**
     * Read from the intent extra "reason". When non-empty on a status-3 application, it is shown
     * in the re-upload confirmation.
     */
    String reason;

    /**
     * Only delegates to the superclass. Overriding it changes nothing unless the manifest routes
     * configuration changes to this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The view is inflated and the detail request is started before saved state is restored.
     * showDetail reads the restored Photo fields and saved text, so they must be set before the
     * detail response is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_fanxian_apply_activity);
        // initData binds all slot views and reads the intent extras that fetchDetail needs.
        initData();

        // The saved values are thumbnail paths written by onSaveInstanceState. Each path sits in
        // /YIMI/photo/ and its name starts with "thumb_", so createPhoto reuses the existing file
        // instead of making another thumbnail.
        if (savedInstanceState != null)
        {
            String cardFront = savedInstanceState.getString("card_front_photo");
            if (!StringUtils.isEmpty(cardFront))
            {
                cardFrontPhoto = createPhoto(cardFront);
            }
            String cardBack = savedInstanceState.getString("card_back_photo");
            if (!StringUtils.isEmpty(cardBack))
            {
                cardBackPhoto = createPhoto(cardBack);
            }
            // "card_photo" is the key under which the badge slot is saved; it must stay in step
            // with onSaveInstanceState.
            String card = savedInstanceState.getString("card_photo");
            if (!StringUtils.isEmpty(card))
            {
                badgePhoto = createPhoto(card);
            }
            String payroll = savedInstanceState.getString("payroll_photo");
            if (!StringUtils.isEmpty(payroll))
            {
                payrollPhoto = createPhoto(payroll);
            }
            String payroll2 = savedInstanceState.getString("payroll_photo_2");
            if (!StringUtils.isEmpty(payroll2))
            {
                payroll2Photo = createPhoto(payroll2);
            }
            String payroll3 = savedInstanceState.getString("payroll_photo_3");
            if (!StringUtils.isEmpty(payroll3))
            {
                payroll3Photo = createPhoto(payroll3);
            }
            String payroll4 = savedInstanceState.getString("payroll_photo_4");
            if (!StringUtils.isEmpty(payroll4))
            {
                payroll4Photo = createPhoto(payroll4);
            }
            // Only stored here; showDetail later writes them into the inputs, because the inputs
            // are not looked up yet at this point.
            savedName = savedInstanceState.getString("tv_name");
            savedNumber = savedInstanceState.getString("tv_number");
        }
    }

    /**
     * Checked on every resume, so losing the login while away sends the user back to
     * LoginActivity; cancelling that login closes this form.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (!UserManager.getInstance().isLogin(this))
        {
            openActivityForResult(LoginActivity.class, null, REQUEST_LOGIN);
        }
    }

    /**
     * Stores each attached photo's thumbnail path and the two text fields under keys that onCreate
     * reads back. Slots without a photo and fields not yet looked up are simply omitted.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (cardFrontPhoto != null)
        {
            outState.putString("card_front_photo", cardFrontPhoto.getThumbnail_img());
        }
        if (cardBackPhoto != null)
        {
            outState.putString("card_back_photo", cardBackPhoto.getThumbnail_img());
        }
        if (badgePhoto != null)
        {
            outState.putString("card_photo", badgePhoto.getThumbnail_img());
        }
        if (payrollPhoto != null)
        {
            outState.putString("payroll_photo", payrollPhoto.getThumbnail_img());
        }
        if (payroll2Photo != null)
        {
            outState.putString("payroll_photo_2", payroll2Photo.getThumbnail_img());
        }
        if (payroll3Photo != null)
        {
            outState.putString("payroll_photo_3", payroll3Photo.getThumbnail_img());
        }
        if (payroll4Photo != null)
        {
            outState.putString("payroll_photo_4", payroll4Photo.getThumbnail_img());
        }
        // The inputs are null until showDetail has run, so a screen recreated before the detail
        // loads saves no text.
        if (cardNameInput != null)
        {
            outState.putString("tv_name", cardNameInput.getText().toString());
        }
        if (cardNumberInput != null)
        {
            outState.putString("tv_number", cardNumberInput.getText().toString());
        }
    }

    /**
     * Looks up the image, lock and delete view of every slot. It must run before any slot field is
     * used, which is why initData calls it before fetchDetail.
     */
    private void bindViews()
    {
        cardBackView = (ImageView) findViewById(R.id.card_back);
        cardBackLockView = (ImageView) findViewById(R.id.card_back_lock);
        cardBackDeleteView = (ImageView) findViewById(R.id.fanxian_photo_del_2);

        cardFrontView = (ImageView) findViewById(R.id.card_front);
        cardFrontLockView = (ImageView) findViewById(R.id.card_front_lock);
        cardFrontDeleteView = (ImageView) findViewById(R.id.fanxian_photo_del_1);

        badgeView = (ImageView) findViewById(R.id.card);
        badgeLockView = (ImageView) findViewById(R.id.card_lock);
        badgeDeleteView = (ImageView) findViewById(R.id.fanxian_photo_del_3);

        payrollView = (ImageView) findViewById(R.id.payroll);
        payrollLockView = (ImageView) findViewById(R.id.payroll_lock);
        payrollDeleteView = (ImageView) findViewById(R.id.fanxian_photo_del_4);

        payroll2View = (ImageView) findViewById(R.id.payroll_2);
        payroll2LockView = (ImageView) findViewById(R.id.payroll_lock_2);
        payroll2DeleteView = (ImageView) findViewById(R.id.fanxian_photo_del_4_2);

        payroll3View = (ImageView) findViewById(R.id.payroll_3);
        payroll3LockView = (ImageView) findViewById(R.id.payroll_lock_3);
        payroll3DeleteView = (ImageView) findViewById(R.id.fanxian_photo_del_4_3);

        payroll4View = (ImageView) findViewById(R.id.payroll_4);
        payroll4LockView = (ImageView) findViewById(R.id.payroll_lock_4);
        payroll4DeleteView = (ImageView) findViewById(R.id.fanxian_photo_del_4_4);
    }

    /**
     * img holds the path built from the source file name in /YIMI/photo/, and thumbnail_img holds
     * the compressed copy that the rest of this class displays and uploads.
     */
    private Photo buildPhoto(String imgURI, String thumbFile)
    {
        Photo photo = new Photo();
        photo.setImg(imgURI);
        photo.setThumbnail_img(thumbFile);
        return photo;
    }

    /**
     * Returns a Photo whose thumbnail lives under /YIMI/photo/ on external storage. The thumbnail
     * is named "thumb_" plus the current time and the source file name, for example a.jpg becomes
     * thumb_&lt;time&gt;_a.jpg. It is made at most 800×600, so sources with the same file name get
     * their own thumbnails.
     */
    final Photo createPhoto(String imgURI)
    {

        // The directory is created on first use; if mkdirs fails, compression into it fails and
        // the error is only printed.
        String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path_img = SDCARD + "/YIMI/photo/";
        File dir = new File(path_img);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        // The target path reuses the source's bare file name, so Photo.img points into
        // /YIMI/photo/ even when the source came from elsewhere.
        String fileName = FileManager.getInstance().getFileName(imgURI);
        String targetFile = path_img + fileName;

        String thumbFile;
        // Reuse applies only to a file already named "thumb_..." that exists in this directory,
        // such as a path restored in onCreate. This keeps a restored thumbnail from being
        // compressed again into a thumb_<time>_thumb_... copy.
        if (fileName.startsWith("thumb_") && new File(targetFile).exists())
        {
            thumbFile = targetFile;
        }
        else
        {
            // For example, a.jpg taken at time 1700 becomes /YIMI/photo/thumb_1700_a.jpg.
            thumbFile = "thumb_" + System.currentTimeMillis() + "_" + fileName;

            thumbFile = path_img + thumbFile;

            if (!new File(thumbFile).exists())
            {
                try
                {
                    // Bounded at 800 by 600. If compression throws, the error is printed and the
                    // thumbnail path is still returned even though no file may exist there.
                    PhotoPicker.getInstance().compressImageFile(imgURI, thumbFile, 800, 600);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return buildPhoto(targetFile, thumbFile);
    }

    /**
     * Requests the application detail for flowId. The page's fields, required slots and validation
     * are only set up once the response reaches showDetail.
     */
    private void fetchDetail()
    {
        // 使用申请页面初始化数据
        Bundle bundle = new Bundle();
        bundle.putString("flow_id", flowId);
        BaseOperate baseOperate = new BaseOperate();
        // BaseOperate posts to the apply-detail URL with flow_id as its only parameter and reports
        // to the FanxianApplyCallback it is given.
        baseOperate.execute(this, ApiUrls.getApplyDetailUrl(), bundle, new FanxianApplyCallback(this, baseOperate));
    }

    /**
     * Sets the title bar, binds views, reads "flow_id" and "reason" from the launching intent's
     * extras, then starts the detail request, in that order, because the request sends flowId.
     */
    private void initData()
    {
        setTitleText(getString(R.string.mine_fanxian_apply));
        setLeftTitleButton(R.drawable.btn_back, this);

        bindViews();
        Bundle bundle = getIntent().getExtras();
        flowId = bundle.getString("flow_id");
        reason = bundle.getString("reason");

        fetchDetail();
    }

    /**
     * Called from showDetail, so slot taps do nothing until the detail has loaded. Lock views are
     * not given this listener here.
     */
    private void bindClickListeners()
    {
        cardBackView.setOnClickListener(this);
        cardBackDeleteView.setOnClickListener(this);

        cardFrontView.setOnClickListener(this);
        cardFrontDeleteView.setOnClickListener(this);

        badgeView.setOnClickListener(this);
        badgeDeleteView.setOnClickListener(this);

        payrollView.setOnClickListener(this);
        payrollDeleteView.setOnClickListener(this);

        payroll2View.setOnClickListener(this);
        payroll2DeleteView.setOnClickListener(this);

        payroll3View.setOnClickListener(this);
        payroll3DeleteView.setOnClickListener(this);

        payroll4View.setOnClickListener(this);
        payroll4DeleteView.setOnClickListener(this);
    }

    /**
     * For REQUEST_APPLY_DETAIL the message object is the BaseOperate that made the request. A
     * result that handleResult rejects stops here before showDetail.
     */
    @Override
    protected void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case REQUEST_APPLY_DETAIL:
        {
            BaseOperate operate = (BaseOperate) msg.obj;
            if (!operate.handleResult(this))
                return;
            JSONObject json = operate.getJson();
            try
            {
                // Any exception from showDetail is discarded. For example, a response missing
                // "status" makes getInt throw, leaving the form without its watcher and slot
                // listeners.
                showDetail(json);
            }
            catch (Exception e)
            {
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Fills the header texts, restores or downloads each required slot's image, and adds one
     * validation rule per required slot unless status is 6. It then builds the ValidationWatcher
     * over those rules and registers all listeners. It may run more than once, in which case the
     * earlier watcher is used for the per-slot validate calls and then replaced.
     */
    void showDetail(JSONObject json) throws Exception
    {
        detail = json;
        if (json != null)
        {
            // The company line appends a non-blank dispatch_nick in parentheses. For example,
            // company "A" with nick "B" shows "A(B)", and a blank nick shows just "A".
            String name = json.optString("company_name");
            if (!StringUtils.isBlank(json.optString("dispatch_nick")))
            {
                name += "(" + json.optString("dispatch_nick") + ")";
            }
            ((TextView) findViewById(R.id.qiye_name)).setText(name);
            ((TextView) findViewById(R.id.job_name)).setText(json.optString("job_name"));
        }

        ((TextView) findViewById(R.id.fanxian_number)).setText(json.optString("amount"));
        ((TextView) findViewById(R.id.fanxian_reason)).setText(json.optString("cashback_reason"));
        ((TextView) findViewById(R.id.fanxian_apply_tip_2)).setText(Html.fromHtml(this.getResources().getString(
                R.string.v5_fanxian_apply_tip_2, json.optString("cashback_reason"))));

        // These four use getInt, so a missing or non-numeric key throws here and ends showDetail
        // before any slot is shown.
        int status = json.getInt("status");
        int perStatus = json.getInt("per_status");
        int idcardRequired = json.getInt("idcard_required");

        int badgeRequired = json.getInt("badge_required");
        int payBillRequired = json.getInt("pay_bill_required");

        View view = findViewById(R.id.fanxian_apply);
        ArrayList<ValidatedView> rules = new ArrayList<ValidatedView>();

        // The number field accepts digits only. Both fields start from the server's bank card
        // values and are then overridden by any text saved before recreation.
        cardNumberInput = (EditText) findViewById(R.id.card_number);
        cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumberInput.setText(json.optString("bankcard_number"));
        cardNameInput = (EditText) findViewById(R.id.card_name);
        cardNameInput.setText(json.optString("bankcard_name"));

        if (!StringUtils.isEmpty(savedNumber))
        {
            cardNumberInput.setText(savedNumber);
        }
        if (!StringUtils.isEmpty(savedName))
        {
            cardNameInput.setText(savedName);
        }

        // Remote images are cached under /YIMI/cache/img/ by their bare file name, separate from
        // the local thumbnails in /YIMI/photo/.
        String basePath = FileManager.getInstance().getPath(this, "/YIMI/cache/img/");

        // The ID card section is shown only when idcard_required is exactly 1; any other value
        // keeps it hidden and adds no rules for either side.
        if (idcardRequired == 1)
        {
            findViewById(R.id.card_info_contanier).setVisibility(View.VISIBLE);
            // 身份证正面
            try
            {
                String cardFront = json.optString("idcard_front");
                // A local photo restored after recreation takes priority over the server's image
                // URL. The URL is only fetched when no local photo exists.
                if (cardFrontPhoto != null)
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(cardFrontPhoto.getThumbnail_img());
                    cardFrontView.setImageBitmap(bitmap);
                    // Status 6 shows the lock view instead of a delete button. For the ID card
                    // sides, per_status 1 makes the delete button invisible while keeping its
                    // space in the layout.
                    if (status == 6)
                    {
                        cardFrontLockView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if (perStatus == 1)
                        {
                            cardFrontDeleteView.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            cardFrontDeleteView.setVisibility(View.VISIBLE);
                        }
                    }
                    // On the first call formWatcher is still null here, so this only runs when
                    // showDetail runs again with a watcher already built.
                    if (formWatcher != null)
                    {
                        formWatcher.validate(cardFrontView);
                    }
                }
                else
                {
                    String localPath = basePath + FileManager.getInstance().getFileName(cardFront);
                    // The remote URL is stored as the view's tag before the asynchronous load, and
                    // the callback receives the cache path and both status values.
                    cardFrontView.setTag(cardFront);
                    AsyncImageLoader.getInstance().loadImage(this, cardFront, localPath,
                            new FanxianApplyImageCallback(this, localPath, status, perStatus));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                // In finally, so the rule is added even if loading this side threw. With status 6
                // no photo rule is added for this slot.
                if (status != 6)
                {
                    FanxianCardFrontValidator cardFrontChecker = new FanxianCardFrontValidator(this);
                    ValidationRules.addRule(rules, cardFrontView, cardFrontChecker);
                }
            }

            try
            {
                // 身份证背面
                String cardBack = json.optString("idcard_back");
                if (cardBackPhoto != null)
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(cardBackPhoto.getThumbnail_img());
                    cardBackView.setImageBitmap(bitmap);
                    if (status == 6)
                    {
                        cardBackLockView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if (perStatus == 1)
                        {
                            cardBackDeleteView.setVisibility(View.INVISIBLE);
                        }
                        else
                        {
                            cardBackDeleteView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (formWatcher != null)
                    {
                        formWatcher.validate(cardBackView);
                    }
                }
                else
                {
                    String localPath = basePath + FileManager.getInstance().getFileName(cardBack);
                    cardBackView.setTag(cardBack);
                    AsyncImageLoader.getInstance().loadImage(this, cardBack, localPath,
                            new FanxianCardBackImageCallback(this, localPath, status, perStatus));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (status != 6)
                {
                    FanxianCardBackValidator cardBackChecker = new FanxianCardBackValidator(this);
                    ValidationRules.addRule(rules, cardBackView, cardBackChecker);
                }
            }
        }

        // The badge slot follows the same pattern as the ID card sides, but its delete button
        // ignores per_status.
        if (badgeRequired == 1)
        {
            findViewById(R.id.badge_info_contanier).setVisibility(View.VISIBLE);
            // 工卡证照片
            try
            {
                String payroll = json.optString("badge");
                if (badgePhoto != null)
                {
                    Bitmap bitmap = BitmapFactory.decodeFile(badgePhoto.getThumbnail_img());
                    badgeView.setImageBitmap(bitmap);
                    if (status == 6)
                    {
                        badgeLockView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        badgeDeleteView.setVisibility(View.VISIBLE);
                    }
                    if (formWatcher != null)
                    {
                        formWatcher.validate(badgeView);
                    }
                }
                else
                {
                    String localPath = basePath + FileManager.getInstance().getFileName(payroll);
                    badgeView.setTag(payroll);
                    AsyncImageLoader.getInstance().loadImage(this, payroll, localPath,
                            new ImageLoadCallback(this, localPath, status));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (status != 6)
                {
                    FanxianApplyChecker badgeChecker = new FanxianApplyChecker(this);
                    ValidationRules.addRule(rules, badgeView, badgeChecker);
                }
            }
        }

        // When pay_bill_required is 1, the four payroll slots each get their own image callback
        // and validator class, keyed on pay_bill, pay_bill_2, pay_bill_3 and pay_bill_4.
        if (payBillRequired == 1)
        {
            findViewById(R.id.bill_info_contanier).setVisibility(View.VISIBLE);
            try
            {
                // 工资证照片
                String payroll = json.optString("pay_bill");
                if (payrollPhoto != null)
                {
                    payrollPhoto.getThumbnail_img();
                    Bitmap bitmap = BitmapFactory.decodeFile(payrollPhoto.getThumbnail_img());
                    payrollView.setImageBitmap(bitmap);

                    if (status == 6)
                    {
                        payrollLockView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        payrollDeleteView.setVisibility(View.VISIBLE);
                    }
                    if (formWatcher != null)
                    {
                        formWatcher.validate(payrollView);
                    }
                }
                else
                {
                    String localPath = basePath + FileManager.getInstance().getFileName(payroll);
                    payrollView.setTag(payroll);
                    AsyncImageLoader.getInstance().loadImage(this, payroll, localPath,
                            new FanxianImageLoadCallback(this, localPath, status));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (status != 6)
                {
                    FanxianApplyCheck payrollChecker = new FanxianApplyCheck(this);
                    ValidationRules.addRule(rules, payrollView, payrollChecker);
                }
            }

            try
            {
                // 工资证照片2
                String payroll = json.optString("pay_bill_2");
                if (payroll2Photo != null)
                {
                    payroll2Photo.getThumbnail_img();
                    Bitmap bitmap = BitmapFactory.decodeFile(payroll2Photo.getThumbnail_img());
                    payroll2View.setImageBitmap(bitmap);
                    if (status == 6)
                    {
                        payroll2LockView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        payroll2DeleteView.setVisibility(View.VISIBLE);
                    }
                    if (formWatcher != null)
                    {
                        formWatcher.validate(payroll2View);
                    }
                }
                else
                {
                    String localPath = basePath + FileManager.getInstance().getFileName(payroll);
                    payroll2View.setTag(payroll);
                    AsyncImageLoader.getInstance().loadImage(this, payroll, localPath,
                            new FanxianImageCallback(this, localPath, status));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (status != 6)
                {
                    Payroll2ErrorCallback payrollChecker = new Payroll2ErrorCallback(this);
                    ValidationRules.addRule(rules, payroll2View, payrollChecker);
                }
            }

            try
            {
                // 工资证照片3
                String payroll = json.optString("pay_bill_3");
                if (payroll3Photo != null)
                {
                    payroll3Photo.getThumbnail_img();
                    Bitmap bitmap = BitmapFactory.decodeFile(payroll3Photo.getThumbnail_img());
                    payroll3View.setImageBitmap(bitmap);
                    if (status == 6)
                    {
                        payroll3LockView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        payroll3DeleteView.setVisibility(View.VISIBLE);
                    }
                    if (formWatcher != null)
                    {
                        formWatcher.validate(payroll3View);
                    }
                }
                else
                {
                    String localPath = basePath + FileManager.getInstance().getFileName(payroll);
                    payroll3View.setTag(payroll);
                    AsyncImageLoader.getInstance().loadImage(this, payroll, localPath,
                            new FanxianPayroll3ImageCallback(this, localPath, status));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (status != 6)
                {
                    FanxianApplyValidator payrollChecker = new FanxianApplyValidator(this);
                    ValidationRules.addRule(rules, payroll3View, payrollChecker);
                }
            }

            try
            {
                // 工资证照片4
                String payroll = json.optString("pay_bill_4");
                if (payroll4Photo != null)
                {
                    payroll4Photo.getThumbnail_img();
                    Bitmap bitmap = BitmapFactory.decodeFile(payroll4Photo.getThumbnail_img());
                    payroll4View.setImageBitmap(bitmap);
                    if (status == 6)
                    {
                        payroll4LockView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        payroll4DeleteView.setVisibility(View.VISIBLE);
                    }
                    if (formWatcher != null)
                    {
                        formWatcher.validate(payroll4View);
                    }
                }
                else
                {
                    String localPath = basePath + FileManager.getInstance().getFileName(payroll);
                    payroll4View.setTag(payroll);
                    AsyncImageLoader.getInstance().loadImage(this, payroll, localPath,
                            new FanxianPayroll4ImageCallback(this, localPath, status));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (status != 6)
                {
                    FanxianApplyReadyChecker payrollChecker = new FanxianApplyReadyChecker(this);
                    ValidationRules.addRule(rules, payroll4View, payrollChecker);
                }
            }
        }

        // The watcher is built over whichever rules were added above, so when status is 6 or no
        // document is required, only what ValidationWatcher itself checks applies.
        formWatcher = new ValidationWatcher(view, this, rules);

        cardNumberInput.addTextChangedListener(formWatcher);
        cardNameInput.addTextChangedListener(formWatcher);
        // The apply button's click goes to the watcher, which was given this activity, rather than
        // straight to onClick.
        view.setOnClickListener(formWatcher);

        // Slot listeners are registered only now, after the views hold their restored or
        // placeholder images.
        bindClickListeners();
        // Runs one validation pass over the form right after the watcher exists, using the name
        // field as the trigger.
        if (formWatcher != null)
        {
            formWatcher.validate(cardNameInput);
        }
    }

    /**
     * 提交表单
     */
    public void submitApply(Map<String, String> params)
    {
        // Starts from the text fields and flow_id, then adds one file part per attached photo
        // under the keys the server reads back in the detail: idcard_front, idcard_back, badge and
        // pay_bill through pay_bill_4.
        AjaxParams args = new AjaxParams(params);

        if (cardFrontPhoto != null)
        {
            try
            {
                // The compressed thumbnail is uploaded, not the original image. If the file is
                // missing, the exception is dropped and that field is simply left out of the
                // request.
                args.put("idcard_front", new File(cardFrontPhoto.getThumbnail_img()));
            }
            catch (FileNotFoundException e)
            {
            }
        }
        if (cardBackPhoto != null)
        {
            try
            {
                args.put("idcard_back", new File(cardBackPhoto.getThumbnail_img()));
            }
            catch (FileNotFoundException e)
            {
            }
        }
        if (badgePhoto != null)
        {
            try
            {
                args.put("badge", new File(badgePhoto.getThumbnail_img()));
            }
            catch (FileNotFoundException e)
            {
            }
        }
        if (payrollPhoto != null)
        {
            try
            {
                args.put("pay_bill", new File(payrollPhoto.getThumbnail_img()));
            }
            catch (FileNotFoundException e)
            {
            }
        }
        if (payroll2Photo != null)
        {
            try
            {
                args.put("pay_bill_2", new File(payroll2Photo.getThumbnail_img()));
            }
            catch (FileNotFoundException e)
            {
            }
        }
        if (payroll3Photo != null)
        {
            try
            {
                args.put("pay_bill_3", new File(payroll3Photo.getThumbnail_img()));
            }
            catch (FileNotFoundException e)
            {
            }
        }
        if (payroll4Photo != null)
        {
            try
            {
                args.put("pay_bill_4", new File(payroll4Photo.getThumbnail_img()));
            }
            catch (FileNotFoundException e)
            {
            }
        }

        // The response is handled by FanxianApplyHttpHandler, which is given this activity.
        ApiClient.post(ApiUrls.getApplySubmitUrl(), args, new FanxianApplyHttpHandler(this));
    }

    /**
     * Status 1 opens the success screen for REQUEST_APPLY_SUCCESS, status 0 shows a failure toast,
     * and any other value does nothing.
     */
    public void onApplyResult(int status)
    {
        if (1 == status)
        {
            Bundle bundle = null;
            // No extras are passed. Its OK result later makes onActivityResult set OK and finish
            // this form.
            openActivityForResult(FanxianApplySuccessActivity.class, bundle, REQUEST_APPLY_SUCCESS);
        }
        else if (status == 0)
        {
            ToastUtil.showText("申请失败!");
            // Re-enables the title bar's right button after a failed submission.
            this.setRightTitleEnabled(true);
        }
    }

    /**
     * Builds a popup menu whose item ids follow the order of menus, starting at 0. The tapped slot
     * view is passed both as the menu's anchor and to the item listener, which is how a choice is
     * tied back to one slot.
     */
    public void showPhotoMenu(View parent, String[] menus)
    {
        ArrayList<PopupMenu.ItemBean> itemlist = new ArrayList<PopupMenu.ItemBean>();
        int i = 0;
        for (String menuItem : menus)
        {
            PopupMenu.ItemBean itb = new PopupMenu.ItemBean();
            itb.setValue(menuItem);
            itb.setId(i++);
            itemlist.add(itb);
        }

        // An earlier menu that is still showing is dismissed first, so only one source menu is
        // open at a time.
        if (popupMenu != null)
        {
            if (popupMenu.isShowing())
            {
                popupMenu.dismiss();
            }
        }

        popupMenu = new PopupMenu(this);
        popupMenu.setData(parent, itemlist);
        // The listener keeps parent, so each menu choice knows which slot was tapped.
        popupMenu.setIOnClickListener(new FanxianApplyPhotoListener(this, parent));
    }
}
