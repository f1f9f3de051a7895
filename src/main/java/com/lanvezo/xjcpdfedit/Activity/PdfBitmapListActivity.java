/*
 * Shows, in a grid, the Bitmaps handed over through DataUtil.mBitmapList, and lets the user save
 * or enlarge them. onCreate binds the title bar, where the menu saves all images and back closes
 * the screen, and gives the grid a BitmapAdapter. The adapter and saveAll read the same mList,
 * which is the shared list itself, so DataUtil.mBitmapList must be filled before this screen
 * starts. Saving and enlarging both write PNG files through YYPdfSDK.saveBitmpToFile.
 */
package com.lanvezo.xjcpdfedit.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvezo.xjcpdfedit.AD.MyApp;
import com.lanvezo.xjcpdfedit.PDFCore.YYPdfSDK;
import com.lanvezo.xjcpdfedit.R;
import com.lanvezo.xjcpdfedit.Util.DataUtil;
import com.lanvezo.xjcpdfedit.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyGridView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.List;

/**
 * Shows the images held in DataUtil.mBitmapList. The title-bar menu saves them all into a chosen
 * folder; a tap on an image shows it full size.
 */
public class PdfBitmapListActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    MyGridView mIdGridview;
    private List<Bitmap> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_bitmap_list);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);
        // Takes the shared list reference rather than a copy, so later changes to that list show
        // up in the grid and in saves.
        mList = DataUtil.mBitmapList;
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                saveAll();
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        mIdGridview.setAdapter(new BitmapAdapter());
    }

    /**
     * Saves every image into the chosen folder as <id>_<n>.png, n counted from 1.
     */
    private void saveAll() {
        YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean isScuss, String path1, String path2) {
                // path2 is the folder written to; when isScuss is false nothing is saved and no
                // toast is shown.
                if (isScuss) {
                    // One id serves the whole batch: three images give <id>_1.png, <id>_2.png and
                    // <id>_3.png, and a save in a later millisecond gets a new id, so it does not
                    // overwrite them.
                    String id = TimeUtils.createID();
                    for (int i = 0; i < mList.size(); i++) {
                        YYPdfSDK.saveBitmpToFile(mList.get(i), new File(path2, id + "_" + (i + 1) + ".png"));
                    }
                    ToastUtil.success("已保存到：" + path2);
                }
            }
        });
    }

    private class BitmapAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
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
            // A fresh view is inflated for every position and convertView is ignored, so each
            // row's click listener captures its own bitmap and ImageView.
            View view = View.inflate(PdfBitmapListActivity.this, R.layout.item_pdf_bitmap, null);
            final ImageView img = view.findViewById(R.id.id_img);
            final Bitmap bitmap = mList.get(position);
            img.setImageBitmap(bitmap);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The big view reads a file, so the image is written to app storage first.
                    File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + "temp.png");
                    YYPdfSDK.saveBitmpToFile(bitmap, file);
                    YYSDK.getInstance().showBigImg(PdfBitmapListActivity.this, img, file, true);
                }
            });
            return view;
        }
    }
}
