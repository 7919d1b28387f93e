/*
 * Test screen that sends a sample resume submission to the vote endpoint in two ways. submitVote
 * posts AjaxParams through ApiClient with a ResumeVoteCallback, while function_resume builds a
 * Bundle and submits an HttpManager.RequestTask. Both fill the same fields with placeholder
 * Chinese text and a random mobile number. function_vote and function_resume take a View, the
 * signature Android requires for onClick handlers declared in layout XML.
 */
package com.iss.yimi.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.common.net.ApiClient;

import com.iss.yimi.R;
import com.iss.yimi.net.HttpManager;
import com.pelvano.common.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.tsz.afinal.http.AjaxParams;

public class TestActivity extends Activity {

    public void submitVote() {
        AjaxParams pars = new AjaxParams();
        pars.put("recommend_unit", "推荐单位");
        pars.put("name", "姓名");
        // Mobile is "18" followed by StringUtils.randomDigits(9), giving a fresh random suffix per
        // call.
        pars.put("mobile", "18" + StringUtils.randomDigits(9));
        pars.put("company", "单位");
        pars.put("job", "职位");
        pars.put("hometown", "家乡");
        pars.put("content", "手机游戏设计：有效分清并执行迭代设计与计划设计\n" +
                "2015-04-03 10:19 Sam Lee 游戏邦 字号：T | T\n" +
                "一键收藏，随时查看，分享好友！\n" +
                "希望本文能够帮助大家通过进行更好地计划而提升产品的成功几率，根据不同情境了解何时应该侧重计划而何时又该侧重迭代，利用下述实践去减少游戏开发的制作阶段的迭代次数；并且应该在前期制作阶段便完成大多数计划工作。\n" +
                "AD：WOT2015 互联网运维与开发者大会 热销抢票\n" +
                "c7819027bbbc11a5ebe71c7dd3348a95.jpg\n" +
                "\n" +
                "“现在不用担心盈利，我们只需要创造出乐趣便可。”\n");
        // Failure payloads reach ResumeVoteCallback.onFailureData; every other outcome goes
        // straight to ApiCallback's default handling.
        ApiClient.post2("https://api.jobapp.example:443/vote/function_resume.json", pars, new ResumeVoteCallback(this));
    }

    public void function_vote(View view) {
        submitVote();
    }

    public void function_resume(View view) {

        Bundle pars = new Bundle();

        try {
            pars.putString("recommend_unit", "推荐单位");
            pars.putString("name", "姓名");
            // Same scheme as submitVote: "18" plus nine random digits, so each call sends a
            // different eleven-digit number.
            pars.putString("mobile", "18" + StringUtils.randomDigits(9));
            pars.putString("company", "单位");
            pars.putString("job", "职位");
            pars.putString("hometown", "家乡");
            // reason and content are URL-encoded as UTF-8 before being stored, unlike submitVote,
            // which sends raw text. Every Java platform supports UTF-8, so the catch is not
            // expected to run.
            pars.putString("reason", URLEncoder.encode("微理由", "utf-8"));
            pars.putString("content", URLEncoder.encode(" Android 修改Bitmap 图片像素的信息 R G B 颜色值 详解\n" +
                    "2011-07-02 19:55:14\n" +
                    "标签：Android Bitmap 移动开发 R G B 颜色值\n" +
                    "原创作品，允许转载，转载时请务必以超链接形式标明文章 原始出处 、作者信息和本声明。否则将追究法律责任。http://blog.author.example/post/1\n" +
                    "要想修改Bitmap图片的 R G B信息 首先 得先拿到这张图片每个点的Color值 然后根据这个Color值 就可以算出对应的R G B 值 我们都知道在计算机语言中在内存中加载一张图片实际上是把图片的每个点的RGB信息写入内存 如果动态的修改了这些颜色信息 那绘制出来的图片就会改变。 \n" +
                    "\n" +
                    "修改图片的颜色值其实在很多地方都有用处，我记得以前我做J2ME游戏开发的时候 因为手机本身内存比较低 不能同时在内存中加载过多的图片 比如 在打怪的时候 玩家肯定不希望每次看到的怪物都一样 在不加大内存的情况下可以选择修改图片的R G B信息 就会给玩家耳目一新的感觉 这就是游戏调色板的原理。\n" +
                    "\n" +
                    "接下来我介绍一下代码。下面这两张图片中的话筒图片中间的颜色是白色 在这里我动态的修改图片中间的颜色值 让它动起来。 \n" +
                    " \n" +
                    "\n" +
                    "//启动activity\n" +
                    " \n" +
                    "package cn.m15.demo;  \n" +
                    " \n" +
                    " \n", "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An empty files bundle means the request carries no attachments.
        Bundle files = new Bundle();
        HttpManager service = HttpManager.getInstance();
        HttpManager.RequestTask task = new HttpManager.RequestTask();
        // prepare sets the method, URL and parameters on the task before it is handed to the
        // shared HttpManager instance.
        task.prepare(this, "POST", "https://api.jobapp.example:443/vote/function_resume.json", pars);
        task.setFiles(files);
        service.submit(task);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
    }
}
