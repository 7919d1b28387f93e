/*
 * Shows an update prompt built from the intent's prompt text and URL, and closes at once if either
 * is missing. Pressing OK swaps the prompt for a progress bar, starts a DownloadTask thread that
 * saves the file under the app's files directory, and schedules a ProgressTimerTask every 100 ms
 * to refresh the bar. The download thread reports back through the DownloadHandler field, which
 * calls installApk after checking the archive. The fields url, downloader, downloadDir, the
 * message codes and the progress views are package-visible and shared with those helper classes.
 */
package com.pelvano.common.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iss.yimi.R;
import com.pelvano.common.util.FileDownloader;
import com.pelvano.common.util.StringUtils;
import com.pelvano.common.upload.roundcornerprogressbar.RoundCornerProgressBar;

import java.io.File;
import java.util.Timer;

public class UpdateActivity extends Activity implements View.OnClickListener
{
    
    public static final String URL_KEY = "url";
    public static final String PROMPT_KEY = "prompt";
    
    private String promptText = null;
    String url = null;
    
    FileDownloader downloader = null;
    String downloadDir = null;
    
    /**
     * DownloadHandler tells the outcome apart by comparing against these two codes, so they must
     * stay distinct.
     */
    int successMessage = 1;
    int failureMessage = 0;
    /**
     * Built during field initialisation, so it is bound to the Looper of the thread constructing
     * the activity and handles its messages there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new DownloadHandler(this);
    
    RoundCornerProgressBar progressBar;
    TextView progressText;
    
    /**下载apk包*/
    private void downloadApk(String url)
    {
        // Returns at once; the result arrives later as a handler message.
        new Thread(new DownloadTask(this, url)).start();
    }
    
    /**
     * 获取子路径
     */
    public static String getSubpath(String path)
    {
        // Keeps the text after the last slash, e.g. "a/b/app.apk" gives "app.apk"; with no slash
        // lastIndexOf is -1, so the whole string is kept.
        return path.substring(path.lastIndexOf("/") + 1);
    }
    
    @Override
    public void onClick(View v)
    {
        
        // The view is enabled again at the end of this same call, because the download and timer
        // run on their own threads and this method does not wait for them.
        v.setEnabled(false);
        
        if (v.getId() == R.id.dialog_id_ok)
        {
            //隐藏选择层
            ((LinearLayout)findViewById(R.id.prompt_txt_dialog)).setVisibility(View.GONE);
            
            ((LinearLayout)findViewById(R.id.progressbar_dialog)).setVisibility(View.VISIBLE);
            //下载安装程序包，下载完成之后会自动启动安装。
            downloadApk(url);
            Timer timer = new Timer();
            // First tick after 100 ms, then every 100 ms until ProgressUpdater cancels the timer.
            timer.schedule(new ProgressTimerTask(this, timer),
                100,
                100);
        }
        
        v.setEnabled(true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Without extras both fields stay null and the activity finishes below.
        if (getIntent().getExtras() != null)
        {
            promptText = getIntent().getExtras().getString(PROMPT_KEY);
            url = getIntent().getExtras().getString(URL_KEY);
        }
        //提示信息和下载地址都不为空
        if (!StringUtils.isEmptyOrNull(promptText) && !StringUtils.isEmptyOrNull(url))
        {
            progressBar = (RoundCornerProgressBar)findViewById(R.id.round_corner_progress_bar);
            progressText = (TextView)findViewById(R.id.update_progress_txt);
            
            progressBar.setProgressBackgroundColor(getResources().getColor(R.color.app_white));
            progressBar.setProgressColor(getResources().getColor(R.color.app_blue2));
            
            //隐藏进度条
            ((LinearLayout)findViewById(R.id.prompt_txt_dialog)).setVisibility(View.VISIBLE);
            
            ((LinearLayout)findViewById(R.id.progressbar_dialog)).setVisibility(View.GONE);
            
            int index = promptText.indexOf("\n");
            if (index != -1)
            {
                String title = promptText.substring(0, index);
                // The content skips two characters after the break; for "Title\n\nBody" the index
                // is 5, the title is "Title" and the content starts at 7, "Body". Math.min keeps
                // the start in range when the text ends right after the newline.
                String content = promptText.substring(Math.min(index + 2, promptText.length()));
                
                ((TextView)findViewById(R.id.dialog_prompt_title)).setText(title);
                ((TextView)findViewById(R.id.dialog_content)).setText(content);
            }
            else
            {
                ((TextView)findViewById(R.id.dialog_content)).setText(promptText);
            }
            
            ((Button)findViewById(R.id.dialog_id_ok)).setText("更新");
            findViewById(R.id.dialog_id_ok).setOnClickListener(this);
            
            // Set here, before any click can be handled, because DownloadTask and DownloadHandler
            // read it together with downloader.
            downloadDir = "/data/data/" + getPackageName() + "/files";
            downloader = new FileDownloader(this);
            
        }
        else
        {
            finish();
        }
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back sends the user to the home screen instead of closing this prompt; returning true
        // consumes the key so the default handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 返回桌面
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**安装apk*/
    final void installApk(String path)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        
        intent.setAction(Intent.ACTION_VIEW);
        
        Uri uri;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            uri = FileProvider.getUriForFile(UpdateActivity.this,
                "com.iss.yimi.FileProvider",
                new File(path)); //获取File路径
                
            //授予读取uri权限
            UpdateActivity.this.grantUriPermission(getPackageName(),
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                
            // Attaching the URI as ClipData makes the read-grant flag on the intent apply to it.
            intent.setClipData(ClipData.newRawUri("output", uri));
            
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            // Uses addFlags after setFlags, because setFlags replaces every flag set before it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            uri = Uri.fromFile(new File(path));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set in both
        // branches.
        getApplication().startActivity(intent);
        // The installer runs in its own process, so it carries on after this one is killed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
