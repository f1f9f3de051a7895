/*
 * Lists 100 drawable icons, jcappsys_icon101 through jcappsys_icon200 in order, one per row, each
 * labelled with its 1-based position. Every onResume rebuilds the icon list and sets a new
 * adapter. The inner adapter reads the activity's mImgList field for both its row count and each
 * row's image, so the list must be filled before the adapter is attached. The back icon finishes
 * the screen and the settings icon starts jcappsysBaseSetActivity002.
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

public class jcappsysBaseSetActivity001 extends Activity implements View.OnClickListener{
    private ImageView mIdBack;
    private ImageView mIdSetting;
    private ListView mIdListview;

    /**
     * Drawable resource ids in row order; null until the first onResume, which is also when the
     * adapter that reads it is first attached.
     */
    private List<Integer> mImgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcappsys_yy_user_001);
        initView();

    }

    @Override
    public void onResume(){
        super.onResume();
        showListView();
    }

    private void showListView(){
        // A new list is created on each call instead of appending to the old one, so repeated
        // resumes keep exactly 100 entries rather than growing the list.
        mImgList = new ArrayList<>();
        // Ids are added in ascending order in blocks of ten, from 101 to 200, so row N shows
        // jcappsys_icon(100+N): row 1 shows icon101 and row 100 shows icon200.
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
        mImgList.add(R.drawable.jcappsys_icon126);
        mImgList.add(R.drawable.jcappsys_icon127);
        mImgList.add(R.drawable.jcappsys_icon128);
        mImgList.add(R.drawable.jcappsys_icon129);
        mImgList.add(R.drawable.jcappsys_icon130);

        mImgList.add(R.drawable.jcappsys_icon131);
        mImgList.add(R.drawable.jcappsys_icon132);
        mImgList.add(R.drawable.jcappsys_icon133);
        mImgList.add(R.drawable.jcappsys_icon134);
        mImgList.add(R.drawable.jcappsys_icon135);
        mImgList.add(R.drawable.jcappsys_icon136);
        mImgList.add(R.drawable.jcappsys_icon137);
        mImgList.add(R.drawable.jcappsys_icon138);
        mImgList.add(R.drawable.jcappsys_icon139);
        mImgList.add(R.drawable.jcappsys_icon140);

        mImgList.add(R.drawable.jcappsys_icon141);
        mImgList.add(R.drawable.jcappsys_icon142);
        mImgList.add(R.drawable.jcappsys_icon143);
        mImgList.add(R.drawable.jcappsys_icon144);
        mImgList.add(R.drawable.jcappsys_icon145);
        mImgList.add(R.drawable.jcappsys_icon146);
        mImgList.add(R.drawable.jcappsys_icon147);
        mImgList.add(R.drawable.jcappsys_icon148);
        mImgList.add(R.drawable.jcappsys_icon149);
        mImgList.add(R.drawable.jcappsys_icon150);

        mImgList.add(R.drawable.jcappsys_icon151);
        mImgList.add(R.drawable.jcappsys_icon152);
        mImgList.add(R.drawable.jcappsys_icon153);
        mImgList.add(R.drawable.jcappsys_icon154);
        mImgList.add(R.drawable.jcappsys_icon155);
        mImgList.add(R.drawable.jcappsys_icon156);
        mImgList.add(R.drawable.jcappsys_icon157);
        mImgList.add(R.drawable.jcappsys_icon158);
        mImgList.add(R.drawable.jcappsys_icon159);
        mImgList.add(R.drawable.jcappsys_icon160);

        mImgList.add(R.drawable.jcappsys_icon161);
        mImgList.add(R.drawable.jcappsys_icon162);
        mImgList.add(R.drawable.jcappsys_icon163);
        mImgList.add(R.drawable.jcappsys_icon164);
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
        mImgList.add(R.drawable.jcappsys_icon183);
        mImgList.add(R.drawable.jcappsys_icon184);
        mImgList.add(R.drawable.jcappsys_icon185);
        mImgList.add(R.drawable.jcappsys_icon186);
        mImgList.add(R.drawable.jcappsys_icon187);
        mImgList.add(R.drawable.jcappsys_icon188);
        mImgList.add(R.drawable.jcappsys_icon189);
        mImgList.add(R.drawable.jcappsys_icon190);

        mImgList.add(R.drawable.jcappsys_icon191);
        mImgList.add(R.drawable.jcappsys_icon192);
        mImgList.add(R.drawable.jcappsys_icon193);
        mImgList.add(R.drawable.jcappsys_icon194);
        mImgList.add(R.drawable.jcappsys_icon195);
        mImgList.add(R.drawable.jcappsys_icon196);
        mImgList.add(R.drawable.jcappsys_icon197);
        mImgList.add(R.drawable.jcappsys_icon198);
        mImgList.add(R.drawable.jcappsys_icon199);
        mImgList.add(R.drawable.jcappsys_icon200);


        // Attached after the list is filled because the adapter holds no copy; getCount and
        // getView read the mImgList field each time they run.
        jcappsysAdater001 jcappsysAdater = new jcappsysAdater001();
        mIdListview.setAdapter(jcappsysAdater);
    }

    private void initView() {
        // A missing back or settings id in the layout leaves that field null, and the
        // setOnClickListener calls below then throw.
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
                // Opens the second icon screen on top of this one. This activity stays in the back
                // stack, so going back from there returns here and onResume rebuilds the list.
                Intent intent = new Intent(jcappsysBaseSetActivity001.this,jcappsysBaseSetActivity002.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter over mImgList with no item objects: getItem returns null and getItemId returns 0 for
     * every position, so only getCount and getView drive the ListView.
     */
    private class jcappsysAdater001 extends BaseAdapter {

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
            // A row is inflated from item_jcappsys_user_001 on every call. The image comes from
            // mImgList at this position and the label is the position plus one, so position 0
            // reads "第1个" and position 99 reads "第100个".
            View view = View.inflate(jcappsysBaseSetActivity001.this, R.layout.item_jcappsys_user_001, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            ImageView ivImg = view.findViewById(R.id.id_img);
            ivImg.setImageResource(mImgList.get(position));
            tvName.setText("第" + (position+1)+"个");
            return view;
        }
    }



}
