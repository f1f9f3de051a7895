/*
 * Replaces one piece of text with another in a PDF and saves the result as a new PDF in a folder
 * the user chooses. The source path comes from the "pdfPath" intent extra. The user enters the
 * search text and the replacement text, both trimmed, and picks an output folder. The start button
 * checks these in order, clears two static fields in DataUtil, and calls YYPdfSDK on a background
 * thread. The outcome is shown back on the UI thread.
 */
package com.lanvezo.xjcpdfedit.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvezo.xjcpdfedit.PDFCore.FdfToolEnum;
import com.lanvezo.xjcpdfedit.PDFCore.YYPdfSDK;
import com.lanvezo.xjcpdfedit.R;
import com.lanvezo.xjcpdfedit.Util.DataUtil;
import com.lanvezo.xjcpdfedit.Util.LayoutDialogUtil;
import com.lanvezo.xjcpdfedit.Util.MyIntent;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;

public class PdfReplaceTextActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private EditText mEditSrc;
    private EditText mEditDes;
    private ImageView mIdDesAdd;
    private ImageView mIdDesIcon;
    private TextView mIdDesVallue;
    private ImageView mIdDesDel;
    private LinearLayout mIdDesLayout;
    private RelativeLayout mIdFolderLayout;
    private TextView mBtStart;
    /**
     * Output folder taken from the picker's second path; removing it sets "", which the start
     * checks treat as missing.
     */
    private String mDesFolder;
    /**
     * Read once in onCreate; nothing else in this class sets it.
     */
    private String mSrcPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_replace_text);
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
        mSrcPath = getIntent().getStringExtra("pdfPath");
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mEditSrc = findViewById(R.id.edit_src);
        mEditDes = findViewById(R.id.edit_des);
        mIdDesAdd = findViewById(R.id.id_des_add);
        mIdDesIcon = findViewById(R.id.id_des_icon);
        mIdDesVallue = findViewById(R.id.id_des_vallue);
        mIdDesDel = findViewById(R.id.id_des_del);
        mIdDesLayout = findViewById(R.id.id_des_layout);
        mIdFolderLayout = findViewById(R.id.id_folder_layout);
        mBtStart = findViewById(R.id.bt_start);

        mIdDesAdd.setOnClickListener(this);
        mIdDesDel.setOnClickListener(this);
        mBtStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_des_add:
                YYPickSDK.getInstance(PdfReplaceTextActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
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
                mDesFolder = "";
                mIdDesVallue.setText("");
                mIdDesLayout.setVisibility(View.GONE);
                mIdDesAdd.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_start:
                // The checks run in order and stop at the first failure: source path, output
                // folder, search text, replacement text. Only whitespace counts as empty after
                // trim().
                if (TextUtils.isEmpty(mSrcPath)) {
                    ToastUtil.warning("请先选择要转换的文件");
                    return;
                }
                if (TextUtils.isEmpty(mDesFolder)) {
                    ToastUtil.warning("请先选择要保存到的目录");
                    return;
                }
                // Declared final so the background Runnable below can capture it.
                final String wordSrc = mEditSrc.getText().toString().trim();
                if (TextUtils.isEmpty(wordSrc)) {
                    ToastUtil.warning("请先输入要替换的文字");
                    return;
                }
                final String wordDes = mEditDes.getText().toString().trim();
                if (TextUtils.isEmpty(wordDes)) {
                    ToastUtil.warning("请先输入替换后的文字");
                    return;
                }
                // These shared static fields are reset on the UI thread before the background work
                // starts.
                DataUtil.mBitmapList = null;
                DataUtil.mText = "";


                LoadingDialog.show(PdfReplaceTextActivity.this, LoadingDialog.DialogType.CENTER, false, "处理中……");
                //开线程
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //处理输出目录
                            String baseName = new File(mSrcPath).getName().split("\\.")[0];
                            File desFlie = null;
                            if (!TextUtils.isEmpty(mDesFolder)) {
                                // The name is the part of the source file name before its first
                                // dot, then the tool enum's name, then ".pdf"; "a.b.pdf" gives "a"
                                // plus that name.
                                desFlie = new File(mDesFolder, baseName + FdfToolEnum.PDF_Replace_Txt.getName() + ".pdf");
                                // Folders and an empty file are created only if the target is
                                // missing; an existing file is kept and its path is passed on.
                                if (!desFlie.exists()) {//文件不存在
                                    File fl = new File(desFlie.getParent());
                                    fl.mkdirs();
                                    desFlie.createNewFile();
                                }
                            }

                            // A null or empty return is shown as "操作失败,无法找到目标文字"; otherwise the
                            // returned path is shown and can be opened from the dialog.
                            String resultPath = YYPdfSDK.getInstance().repalceText(mSrcPath, desFlie.getAbsolutePath(), wordSrc, wordDes);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.hidden();
                                    if (!TextUtils.isEmpty(resultPath)) {
                                        LayoutDialogUtil.showSureDialog(PdfReplaceTextActivity.this, "操作成功", "文件路径如下：\n" + resultPath, true, true, "返回", "打开文件", new LayoutDialogUtil.OnResultClickListener() {
                                            @Override
                                            public void result(boolean isSure) {
                                                if (isSure) {
                                                    MyIntent.openFile(PdfReplaceTextActivity.this, resultPath);
                                                }
                                            }
                                        },false);
                                    } else {
                                        ToastUtil.err("操作失败,无法找到目标文字");
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Any exception in the background work hides the loading dialog on the
                            // UI thread and shows the exception message in an error toast.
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
}
