/*
 * Lets the user swap images inside one PDF and save the result as a new PDF in a folder they
 * choose. On start, the images are pulled out of the PDF given in the "pdfPath" intent extra on a
 * background thread and shown in a grid. For each cell the user can pick and crop a new picture,
 * which goes into replaceSet under that image's ID. The start button checks the inputs, then
 * passes the source path, an output path and replaceSet to YYPdfSDK on a background thread. The
 * result is shown back on the UI thread.
 */
package com.lanvezo.xjcpdfedit.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.xjcpdfedit.AD.MyApp;
import com.lanvezo.xjcpdfedit.PDFCore.Core.MatchImgBean;
import com.lanvezo.xjcpdfedit.PDFCore.FdfToolEnum;
import com.lanvezo.xjcpdfedit.PDFCore.YYPdfSDK;
import com.lanvezo.xjcpdfedit.R;
import com.lanvezo.xjcpdfedit.Util.LayoutDialogUtil;
import com.lanvezo.xjcpdfedit.Util.MyIntent;
import com.lanvezo.xjcpdfedit.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.MyGridView;
import com.youyi.yyviewsdklibrary.View.MyTitleView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfReplaceImgActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private MyTitleView mIdFolderTitle;
    private ImageView mIdDesAdd;
    private ImageView mIdDesIcon;
    private TextView mIdDesVallue;
    private ImageView mIdDesDel;
    private LinearLayout mIdDesLayout;
    private RelativeLayout mIdFolderLayout;
    private TextView mIdEmptyText;
    private LinearLayout mIdEmpty;
    private MyGridView mIdGridview;
    private TextView mBtStart;
    /**
     * Output folder: the second path from the folder picker, or "" after the user removes it. The
     * start button refuses to run while it is empty.
     */
    private String mDesFolder;
    /**
     * Path of the PDF being edited, taken once from the intent in onCreate; null or empty puts the
     * screen into its empty state.
     */
    private String mSrcPath;
    /**
     * Stays null until extraction returns at least one image, so the start button treats null as
     * "no images".
     */
    private ImgAdapter mImgAdapter;
    /**
     * Replacement bitmaps keyed by MatchImgBean image ID. The grid adapter reads and writes it,
     * and the start button hands it to YYPdfSDK as is. An ID with no entry keeps its original
     * image.
     */
    Map<String, Bitmap> replaceSet = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_replace_img);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        // Must be read before showBitmap, which decides between the empty state and extraction
        // based on this value.
        mSrcPath = getIntent().getStringExtra("pdfPath");
        showBitmap();
    }

    /**
     * 提取出pdf中的所有图片和图片信息
     */
    private void showBitmap() {
        if (TextUtils.isEmpty(mSrcPath)) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdEmptyText.setText("请先选择PDF文件");
        } else {
            LoadingDialog.show(PdfReplaceImgActivity.this, LoadingDialog.DialogType.CENTER, false, "图片加载中……");
            // Extraction runs off the UI thread, and the loading dialog was shown non-cancellable
            // just before it; both UI paths below hide the dialog again.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Returns one MatchImgBean per image, carrying its ID, encoded bytes and width
                    // and height; the result is used below without a null check.
                    final List<MatchImgBean> imgList = YYPdfSDK.getInstance().getAllImgaData(mSrcPath);
                    // Views may only be touched on the UI thread, so the result is posted back
                    // before the grid or empty state is updated.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.hidden();
                            if (imgList.size() == 0) {//没有图片
                                mIdEmpty.setVisibility(View.VISIBLE);
                                mIdEmptyText.setText("此PDF没有图片可替换");
                            } else {
                                mIdEmpty.setVisibility(View.GONE);
                                mImgAdapter = new ImgAdapter(imgList);
                                mIdGridview.setAdapter(mImgAdapter);
                            }
                        }
                    });
                }
            });
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdFolderTitle = findViewById(R.id.id_folder_title);
        mIdDesAdd = findViewById(R.id.id_des_add);
        mIdDesIcon = findViewById(R.id.id_des_icon);
        mIdDesVallue = findViewById(R.id.id_des_vallue);
        mIdDesDel = findViewById(R.id.id_des_del);
        mIdDesLayout = findViewById(R.id.id_des_layout);
        mIdFolderLayout = findViewById(R.id.id_folder_layout);
        mIdEmptyText = findViewById(R.id.id_empty_text);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);
        mBtStart = findViewById(R.id.bt_start);


        mIdDesAdd.setOnClickListener(this);
        mIdDesDel.setOnClickListener(this);
        mBtStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_des_add:
                // On success the picker's second path becomes the output folder, and the add icon
                // is swapped for the row that shows the folder.
                YYPickSDK.getInstance(PdfReplaceImgActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                    @Override
                    public void result(boolean isScuss, String path1, String path2) {
                        if (isScuss) {
                            mDesFolder = path2;
                            mIdDesVallue.setText(mDesFolder);
                            mIdDesLayout.setVisibility(View.VISIBLE);
                            mIdDesAdd.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.id_des_del:
                // Clearing to "" rather than null still makes the TextUtils.isEmpty check in the
                // start case fail.
                mDesFolder = "";
                mIdDesVallue.setText("");
                mIdDesLayout.setVisibility(View.GONE);
                mIdDesAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_start:
                // The checks run in this order and stop at the first failure, each with its own
                // warning: source path, output folder, an adapter, a non-empty list, then at least
                // one chosen replacement.
                if (TextUtils.isEmpty(mSrcPath)) {
                    ToastUtil.warning("请先选择要转换的文件");
                    return;
                }
                if (TextUtils.isEmpty(mDesFolder)) {
                    ToastUtil.warning("请先选择要保存到的目录");
                    return;
                }
                if (mImgAdapter == null) {
                    ToastUtil.warning("暂无图片可替换");
                    return;
                }
                List<MatchImgBean> list = mImgAdapter.getList();
                if (list == null) {
                    ToastUtil.warning("暂无图片可替换");
                    return;
                }
                if (list.size() == 0) {
                    ToastUtil.warning("暂无图片可替换");
                    return;
                }
                if (replaceSet.size() == 0) {
                    ToastUtil.warning("请先选择替换一张图片");
                    return;
                }
                LoadingDialog.show(PdfReplaceImgActivity.this, LoadingDialog.DialogType.CENTER, false, "处理中……");
                //开线程
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //处理输出目录
                            String baseName = new File(mSrcPath).getName().split("\\.")[0];
                            File desFlie = null;
                            if (!TextUtils.isEmpty(mDesFolder)) {
                                // Output name is the base name, then the tool enum's name, then
                                // ".pdf"; the same source and folder always give the same file
                                // name.
                                desFlie = new File(mDesFolder, baseName + FdfToolEnum.PDF_Replace_Img.getName() + ".pdf");
                                // Parent folders and an empty file are created only when the file
                                // does not exist yet; an existing file at that path is left for
                                // the SDK call to receive.
                                if (!desFlie.exists()) {//文件不存在
                                    File fl = new File(desFlie.getParent());
                                    fl.mkdirs();
                                    desFlie.createNewFile();
                                }
                            }
                            // An empty or null return is treated as failure below; any other value
                            // is shown to the user as the saved file's path.
                            String resultPath = YYPdfSDK.getInstance().repalceImg(mSrcPath, desFlie.getAbsolutePath(), replaceSet);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.hidden();
                                    // On success the dialog's "打开文件" button opens the result; "返回"
                                    // only closes the dialog.
                                    if (!TextUtils.isEmpty(resultPath)) {
                                        ToastUtil.success("操作成功！");
                                        LayoutDialogUtil.showSureDialog(PdfReplaceImgActivity.this, "操作成功", "文件路径如下：\n" + resultPath, true, true, "返回", "打开文件", new LayoutDialogUtil.OnResultClickListener() {
                                            @Override
                                            public void result(boolean isSure) {
                                                if (isSure) {
                                                    MyIntent.openFile(PdfReplaceImgActivity.this, resultPath);
                                                }
                                            }
                                        },false);
                                    } else {
                                        ToastUtil.err("操作失败,无法替换目标图片！");
                                    }
                                }
                            });

                        } catch (IOException e) {
                            // Only IOException, such as from creating the folder or file, reaches
                            // this branch, which hides the dialog and shows the exception message.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.hidden();
                                    ToastUtil.err("操作失败：" + e.getMessage());
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    //适配器
    private class ImgAdapter extends BaseAdapter {
        /**
         * The extracted images, in the order the SDK returned them; position in the grid is the
         * index into this list.
         */
        private List<MatchImgBean> mList;

        public ImgAdapter(List<MatchImgBean> mList) {
            this.mList = mList;
        }

        /**
         * Lets the start button check that the grid actually holds images before processing.
         */
        public List<MatchImgBean> getList() {
            return mList;
        }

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
            // A new cell is inflated on every call instead of reusing convertView, so each call
            // rebuilds the image and all three listeners.
            View view = View.inflate(PdfReplaceImgActivity.this, R.layout.item_pdf_png_replace, null);
            ImageView img = view.findViewById(R.id.id_img);
            ImageView replaceBtn = view.findViewById(R.id.id_replac);
            ImageView delBtn = view.findViewById(R.id.id_del);
            MatchImgBean imgBean = mList.get(position);
            final byte[] imgByte = imgBean.getImageByte();
            // The original image is decoded from its bytes on every getView call. It is shown when
            // no replacement exists and is also used for the enlarged preview.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
            final String imgID = imgBean.getImgID();
            // If a replacement exists, the cell shows it and its delete button. Deleting removes
            // the entry and redraws, so the original comes back.
            if (replaceSet.containsKey(imgID)) {//已经有了替换的图片
                final Bitmap replacetBitmap = replaceSet.get(imgID);
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replaceSet.remove(imgID);
                        notifyDataSetChanged();
                    }
                });
                delBtn.setVisibility(View.VISIBLE);
                img.setImageBitmap(replacetBitmap);
            } else {//还没有替换的图片
                delBtn.setVisibility(View.GONE);
                img.setImageBitmap(bitmap);
            }

            replaceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picture picker runs only after the storage permission request reports
                    // success; a refusal does nothing.
                    YYPerUtils.sdThree(PdfReplaceImgActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                //外部调用：选择图片
                                YYChoseSDK.getInstance(PdfReplaceImgActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                    @Override
                                    public void onResult(ArrayList<Photo> select, boolean isOrigin) {
                                        // Only one picture is asked for, so the first selection is
                                        // used. It is then cropped to the original image's width
                                        // and height, cast to int, which drops any fraction (e.g.
                                        // 120.7 becomes 120).
                                        String path = select.get(0).path;
                                        //外部调用：裁剪图片
                                        YYCutSDK.getInstance(PdfReplaceImgActivity.this)
                                                .cutBySize(path, true, (int) imgBean.getImgWidth(), (int) imgBean.getImgHeight(), new YYCutSDK.OnYYCutListener() {
                                                    @Override
                                                    public void result(boolean isScuss, String path, Bitmap bitmap) {
                                                        // Stores the cropped bitmap as this image's
                                                        // replacement, overwriting any earlier one;
                                                        // a cancelled or failed crop keeps what was there.
                                                        if (isScuss) {
                                                            replaceSet.put(imgID, bitmap);
                                                            notifyDataSetChanged();
                                                        }
                                                    }
                                                });

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                            }
                        }
                    });
                }
            });
            // Tapping the cell writes the shown bitmap, replacement or original, to a PNG in the
            // app's files folder and opens it in the enlarged viewer.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // createID() gives each preview its own file name; a file with the same
                        // name is deleted first, so createNewFile starts from an empty file.
                        File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + "temp.png");
                        if (file.exists()) {
                            file.delete();
                        }
                        File fl = new File(file.getParent());
                        fl.mkdirs();
                        file.createNewFile();
                        // Checks replaceSet again at tap time, so the preview follows the current
                        // state even if a replacement was set after this cell was bound.
                        if (replaceSet.containsKey(imgID)) {//替换
                            YYPdfSDK.saveBitmpToFile(replaceSet.get(imgID), file);
                        } else {//原始
                            YYPdfSDK.saveBitmpToFile(bitmap, file);
                        }
                        // Any failure while writing or showing the preview is only printed; the
                        // user sees nothing.
                        YYSDK.getInstance().showBigImg(PdfReplaceImgActivity.this, img, file,true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            return view;
        }
    }

    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
