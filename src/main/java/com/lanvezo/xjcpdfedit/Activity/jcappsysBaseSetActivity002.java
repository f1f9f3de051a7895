/*
 * Lists 49 drawable icons, one per row, each labelled with the row's 1-based position:
 * jcappsys_icon101 to 125, 145 and 146, 165 to 182, and 197 to 200, in that order. As in
 * jcappsysBaseSetActivity001, each onResume rebuilds the id list and attaches a new adapter that
 * reads the mImgList field for its row count and images. The back icon finishes the screen, and
 * the settings icon starts jcappsysBaseSetActivity002, the class of this same screen.
 */
package com.lanvezo.xjcpdfedit.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvezo.xjcpdfedit.R;

import java.util.ArrayList;
import java.util.List;

public class jcappsysBaseSetActivity002 extends Activity implements View.OnClickListener{
    private ImageView mIdBack;
    private ImageView mIdSetting;
    private ListView mIdListview;

    /**
     * Drawable ids in row order; null until the first onResume and replaced by a new list on every
     * later one.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcappsys_yy_user_002);
        initView();

    }

    @Override
    public void onResume(){
        super.onResume();
        showListView();
    }

    private void showListView(){
        // A fresh list on each call, so repeated resumes keep exactly 49 entries.
        mImgList = new ArrayList<>();
        mImgList.add(R.drawable.jcappsys_icon101);
        mImgList.add(R.drawable.jcappsys_icon102);
        mImgList.add(R.drawable.jcappsys_icon103);
        mImgList.add(R.drawable.jcappsys_icon104);
        mImgList.add(R.drawable.jcappsys_icon105);
        mImgList.add(R.drawable.jcappsys_icon106);
        mImgList.add(R.drawable.jcappsys_icon107);
        mImgList.add(R.drawable.jcappsys_icon108);
        mImgList.add(R.drawable.jcappsys_icon109);
        mImgList.add(R.drawable.jcappsys_icon110);

        mImgList.add(R.drawable.jcappsys_icon111);
        mImgList.add(R.drawable.jcappsys_icon112);
        mImgList.add(R.drawable.jcappsys_icon113);
        mImgList.add(R.drawable.jcappsys_icon114);
        mImgList.add(R.drawable.jcappsys_icon115);
        mImgList.add(R.drawable.jcappsys_icon116);
        mImgList.add(R.drawable.jcappsys_icon117);
        mImgList.add(R.drawable.jcappsys_icon118);
        mImgList.add(R.drawable.jcappsys_icon119);
        mImgList.add(R.drawable.jcappsys_icon120);

        mImgList.add(R.drawable.jcappsys_icon121);
        mImgList.add(R.drawable.jcappsys_icon122);
        mImgList.add(R.drawable.jcappsys_icon123);
        mImgList.add(R.drawable.jcappsys_icon124);
        mImgList.add(R.drawable.jcappsys_icon125);
        // The sequence jumps here from 125 to 145, later to 165, and from 182 to 197, so row
        // numbers no longer track icon numbers: row 26 shows icon145, row 28 shows icon165 and row
        // 49 shows icon200.
        mImgList.add(R.drawable.jcappsys_icon145);
        mImgList.add(R.drawable.jcappsys_icon146);

        mImgList.add(R.drawable.jcappsys_icon165);
        mImgList.add(R.drawable.jcappsys_icon166);
        mImgList.add(R.drawable.jcappsys_icon167);
        mImgList.add(R.drawable.jcappsys_icon168);
        mImgList.add(R.drawable.jcappsys_icon169);
        mImgList.add(R.drawable.jcappsys_icon170);
        mImgList.add(R.drawable.jcappsys_icon171);
        mImgList.add(R.drawable.jcappsys_icon172);
        mImgList.add(R.drawable.jcappsys_icon173);
        mImgList.add(R.drawable.jcappsys_icon174);

        mImgList.add(R.drawable.jcappsys_icon175);
        mImgList.add(R.drawable.jcappsys_icon176);
        mImgList.add(R.drawable.jcappsys_icon177);
        mImgList.add(R.drawable.jcappsys_icon178);
        mImgList.add(R.drawable.jcappsys_icon179);
        mImgList.add(R.drawable.jcappsys_icon180);
        mImgList.add(R.drawable.jcappsys_icon181);
        mImgList.add(R.drawable.jcappsys_icon182);
        mImgList.add(R.drawable.jcappsys_icon197);
        mImgList.add(R.drawable.jcappsys_icon198);

        mImgList.add(R.drawable.jcappsys_icon199);
        mImgList.add(R.drawable.jcappsys_icon200);


        // Attached after filling because the adapter reads mImgList directly each time getCount or
        // getView runs.
        jcappsysAdater002 jcappsysAdater = new jcappsysAdater002();
        mIdListview.setAdapter(jcappsysAdater);
    }

    private void initView() {
        mIdBack = findViewById(R.id.id_back);
        mIdSetting = findViewById(R.id.id_setting);
        mIdListview = findViewById(R.id.id_listview);

        mIdBack.setOnClickListener(this);
        mIdSetting.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_setting:
                Intent intent = new Intent(jcappsysBaseSetActivity002.this,jcappsysBaseSetActivity002.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Same shape as the adapter in jcappsysBaseSetActivity001: getItem is null and getItemId is 0
     * for every position, so the ListView is driven by getCount and getView alone.
     */
    private class jcappsysAdater002 extends BaseAdapter {

        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new item_jcappsys_user_002 row on every call, sets the icon at this
            // position and labels it with the position plus one, so position 48, the last, reads
            // "第49个" with icon200.
            View view = View.inflate(jcappsysBaseSetActivity002.this, R.layout.item_jcappsys_user_002, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            ImageView ivImg = view.findViewById(R.id.id_img);
            ivImg.setImageResource(mImgList.get(position));
            tvName.setText("第" + (position+1)+"个");
            return view;
        }
    }



}
