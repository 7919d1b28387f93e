/*
 * Test screen that lists accounts read from the raw login resource in a grid. onCreate binds an
 * empty entries list to a LoginAdapter, then starts LoadLoginsTask on a new thread. That task
 * fills the list through loadLogins and sends message 1000, and handleMessage then refreshes the
 * adapter. Each entry shows a zero-padded sequence number and keeps a phone and password from one
 * property key and value. Tapping an entry returns its phone through LoginItemClickListener.
 */
package com.iss.yimi.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.iss.yimi.BaseActivity;
import com.iss.yimi.R;
import com.iss.yimi.view.KeyLinearView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TestLoginActvity extends BaseActivity {


    /**
     * Grid item: its display text comes from the inherited value, and its phone and password come
     * from one property pair.
     */
    class LoginEntry extends KeyLinearView.KeyLinearBean   {
        private String password;
        private String phone;

        private LoginEntry() {}

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }


    /**
     * Defaults replaced in onCreate by the pixel sizes of dimension resources.
     */
    private int paddingSmall = 20;
    private int smallTextSize = 12;
    private GridView grid = null;
    /**
     * Shared with LoadLoginsTask and LoginItemClickListener. The adapter wraps this same list, so
     * entries added to it appear after notifyDataSetChanged.
     */
    ArrayList<LoginEntry> entries = null;
    LoginAdapter adapter = null;

    class LoginAdapter extends ArrayAdapter<LoginEntry> {
        public LoginAdapter(Context context, List<LoginEntry> objects) {
            super(context, 0, objects);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            TextView t;
            // Holder pattern: the TextView is cached as the view's tag, so recycled views skip
            // findViewById.
            if (convertView == null) {
                v = LayoutInflater.from(getContext()).inflate(R.layout.test_login_item, null);
                t = (TextView) v.findViewById(R.id.txt);
                v.setTag(t);
            }else{
                v = convertView;
                t = (TextView) v.getTag();
            }
            t.setText(getItem(position).getValue());
            return v;
        }
    }

    /**
     * 从登录文件login.properties中读取登录帐号
     */
    final ArrayList<LoginEntry> loadLogins(){
        final ArrayList<LoginEntry> list = new ArrayList<LoginEntry>();

        Properties prooties = new Properties();
        InputStream in = null;
        try {
            in = getResources().openRawResource(R.raw.login);
            // If reading fails, the error is printed and the loop below sees whatever was loaded,
            // so the method returns an empty or partial list.
            prooties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Properties is a Hashtable, so iteration follows key hashing, not file order, and numbers
        // are assigned in that order.
        for(Object key : prooties.keySet()){
            String k = key.toString();
            String v = prooties.get(k).toString();
            LoginEntry entry = new LoginEntry();
            int m = list.size();
            // zero-pad the running number to four digits
            String num = String.valueOf(m + 1);
            // m is the zero-based index and num is m+1. For example, m=0 gives "0001", m=9 gives
            // "0010" and m=99 gives "0100". From m=999 on, num already has four digits and gets no
            // padding.
            if(m < 9){
                num = "000" + num;
            }else if(m < 99){
                num = "00" + num;
            } else if(m < 999){
                num = "0" + num;
            }
            // Two spaces on each side pad the label that LoginAdapter shows.
            entry.setValue("  " + num + "  ");
            entry.setPhone(k);
            entry.setPassword(v);
            list.add(entry);
        }
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paddingSmall = getResources().getDimensionPixelSize(R.dimen.padding_small);
        smallTextSize = getResources().getDimensionPixelSize(R.dimen.work_home_small_size_txt);
        setContentView(R.layout.test_login);


        grid = (GridView) findViewById(R.id.grid);
        entries = new ArrayList<LoginEntry>();
        adapter = new LoginAdapter(this, entries);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new LoginItemClickListener(this));

        // Loading runs off the UI thread, so the grid stays empty until message 1000 arrives.
        new Thread(new LoadLoginsTask(this)).start();
    }

    @Override
    protected void handleMessage(Message msg) {
        // 1000: login list has been loaded
        if(msg.what == 1000){
            // Redraws the grid from the entries list that LoadLoginsTask filled.
            adapter.notifyDataSetChanged();
        }
    }
}
