/*
 * Main screen of a PDF tool app: a grid of tool tiles built from FdfToolEnum, plus a side drawer
 * with feedback, update, service agreement, privacy, share and exit entries. onCreate binds the
 * views through initView and then fills the grid. Tapping a tile checks the network, may show an
 * ad first, and then runTool starts one of four flows. Each flow asks for storage permission and
 * lets the user pick one PDF. It then either passes the path to an editing activity as the
 * "pdfPath" extra, or extracts text or images on a background thread into static DataUtil fields
 * that a list activity opens afterwards.
 */
package com.lanvezo.xjcpdfedit.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvezo.xjcpdfedit.AD.ADSDK;
import com.lanvezo.xjcpdfedit.AD.MyApp;
import com.lanvezo.xjcpdfedit.PDFCore.FdfToolEnum;
import com.lanvezo.xjcpdfedit.PDFCore.YYPdfSDK;
import com.lanvezo.xjcpdfedit.R;
import com.lanvezo.xjcpdfedit.Util.ActivityUtil;
import com.lanvezo.xjcpdfedit.Util.DataUtil;
import com.lanvezo.xjcpdfedit.Util.DebugUtli;
import com.lanvezo.xjcpdfedit.Util.LayoutDialogUtil;
import com.lanvezo.xjcpdfedit.Util.PhoneUtil;
import com.youyi.waveviewlibrary.Core.YYWaveView;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

/**
 * Handles clicks on the drawer entries through onClick. Tiles get their own listeners in
 * ToolAdapter.
 */
public class PdfMainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PdfMainActivity";
    private DrawerLayout mIdDrawlayout;
    private GridView mIdGridview;
    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private FdfToolEnum mToolEnumNow;
    /**
     * Shared by onClick, replaceTxt and replacePng; each path builds a new Intent here right
     * before starting its activity.
     */
    private Intent mIntent;
    private YYWaveView mMultiWaveHeader;
    private LinearLayout mBtShareList;
    private LinearLayout mBtShareSdk;
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_main);
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated; every later step uses these fields.
        initView();
        // In release builds the app exits at once if the signature check for SignEnum.lanvezo
        // fails; debug builds skip the check.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.lanvezo)) {
                MyApp.getInstance().exit();
            }
        }

        // Shows the version string returned by PhoneUtil.getAPPVersion after a fixed label.
        mIdVersion.setText("当前版本：" + PhoneUtil.getAPPVersion());
        // Only the back button of the title bar does anything: it slides the drawer in from the
        // start edge. Menu and title clicks are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        // Clears the first-run flag before the grid is built.
        initFirstData();
        showListView();
        // Debug builds only: a long press on the drawer's left panel starts
        // jcappsysBaseSetActivity001 and then jcappsysBaseSetActivity002, so the second one ends
        // up on top of the back stack.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mIdLeft.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(PdfMainActivity.this, jcappsysBaseSetActivity001.class);
                    ActivityUtil.skipActivity(PdfMainActivity.this, jcappsysBaseSetActivity002.class);
                    return true;
                }
            });
        }
    }

    /**
     * 初始化数据列表
     */
    private void showListView() {
        // Every FdfToolEnum constant becomes a tile, in declaration order. A constant not handled
        // in runTool still shows a tile but does nothing when tapped.
        FdfToolEnum[] fdfToolEnums = FdfToolEnum.values();
        mIdGridview.setAdapter(new ToolAdapter(fdfToolEnums));
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);

        mMultiWaveHeader = findViewById(R.id.multiWaveHeader);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids wired in initView; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(this);
                break;
            case R.id.id_bt_exit:
                // The exit confirmation only quits the app when the positive button is pressed;
                // cancelling just closes the dialog.
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?",
                        true, true, "取消", "确定",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isPositive) {
                                if (isPositive) {
                                    MyApp.getInstance().exit();
                                }
                            }
                        }, false);
                break;
            case R.id.id_bt_quetion:
                // The feedback dialog calls sendMail only on the positive button.
                LayoutDialogUtil.showSureDialog(this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@support.example\n反馈问题或提出好的建议",
                        true, true, "取消", "现在发邮件",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isPositive) {
                                if (isPositive) {
                                    sendMail();
                                }
                            }
                        }, false);
                break;
            case R.id.id_bt_update:
                // When ADSDK.nowCheckVersion starts with "HW", no store lookup happens and a
                // success toast is shown; otherwise the store page for this package opens.
                if (ADSDK.nowCheckVersion.startsWith("HW")) {
                    ToastUtil.success("已经是最新版本");
                } else {
                    openByMarket(this, getPackageName());
                }
                break;
            case R.id.id_server:
                // Both web pages share the same URL scheme, ADSDK.HOST plus a fixed path; "title"
                // and "url" are passed as extras to WebViewActivity.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Maps each tile's enum to its flow; constants without a case here fall through and do
     * nothing.
     */
    private void runTool(FdfToolEnum tool) {
        switch (tool) {
            case PDF_Replace_Img:
                replacePng();
                break;
            case PDF_Replace_Txt:
                replaceTxt();
                break;
            case PDF_Insign_Pngs:
                getPDfPngList();
                break;
            case PDF_Insign_Txt:
                getPDfTxt();
                break;
        }
    }

    /**
     * 获取PDf文本
     */
    private void getPDfTxt() {
        // The permission prompt comes first; the file picker opens only if every requested
        // permission was granted.
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isAllSuccess, String noPerName) {
                if (isAllSuccess) {
                    // Asks for files of type "pdf" with a count of 1; only the first returned path
                    // is read below.
                    YYPickSDK.getInstance(PdfMainActivity.this).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, final List<String> list) {
                            if (isSuccess) {
                                // Clears any earlier result first, so a failed or empty run cannot
                                // show stale text from a previous file.
                                DataUtil.mText = "";
                                LoadingDialog.show(PdfMainActivity.this, LoadingDialog.DialogType.CENTER, false, "文字提取中……");
                                // Extraction runs off the main thread so the modal loading dialog
                                // stays responsive.
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        DataUtil.mText = YYPdfSDK.getInstance().getAllText(list.get(0));
                                        // Hides the dialog, shows toasts and starts activities
                                        // back on the UI thread, since these touch views.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.hidden();
                                                // TextUtils.isEmpty treats null and "" alike, so
                                                // both lead to the message that the PDF's text is
                                                // only in images.
                                                if (!TextUtils.isEmpty(DataUtil.mText)) {
                                                    ToastUtil.success("文字提取成功");
                                                    ActivityUtil.skipActivity(PdfMainActivity.this, PdfTextListActivity.class);
                                                } else {
                                                    ToastUtil.err("此PDF文字为图片文字，无法提取！");
                                                }

                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取PDf图片列表
     */
    private void getPDfPngList() {
        // Same permission and picker sequence as getPDfTxt, but the extracted bitmaps go into
        // DataUtil.mBitmapList for PdfBitmapListActivity.
        YYPerUtils.sdThree(this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isAllSuccess, String noPerName) {
                if (isAllSuccess) {
                    YYPickSDK.getInstance(PdfMainActivity.this).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, final List<String> list) {
                            if (isSuccess) {
                                DataUtil.mText = "";
                                LoadingDialog.show(PdfMainActivity.this, LoadingDialog.DialogType.CENTER, false, "文字提取中……");
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the background thread; the result is only read
                                        // inside the runOnUiThread block below.
                                        DataUtil.mBitmapList = YYPdfSDK.getInstance().getAllImgs(list.get(0));
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LoadingDialog.hidden();
                                                // A null list and an empty list both give the same
                                                // "0 images" warning; only a non-empty list opens
                                                // the bitmap list screen.
                                                if (DataUtil.mBitmapList == null) {
                                                    ToastUtil.warning("图片数量为0！");
                                                } else {
                                                    if (DataUtil.mBitmapList.size() == 0) {
                                                        ToastUtil.warning("图片数量为0！");
                                                    } else {
                                                        ActivityUtil.skipActivity(PdfMainActivity.this, PdfBitmapListActivity.class);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });

                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 替换文本
     */
    private void replaceTxt() {
        // No extraction happens here; the picked path goes straight to PdfReplaceTextActivity as
        // the "pdfPath" extra.
        YYPerUtils.sdThree(PdfMainActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isAllSuccess, String noPerName) {
                if (isAllSuccess) {
                    YYPickSDK.getInstance(PdfMainActivity.this).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, List<String> list) {
                            if (isSuccess) {
                                mIntent=new Intent(PdfMainActivity.this,PdfReplaceTextActivity.class);
                                // Only the first picked file is used; the picker was asked for a
                                // single file.
                                mIntent.putExtra("pdfPath",list.get(0));
                                startActivity(mIntent);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Mirrors replaceTxt but opens PdfReplaceImgActivity with the same "pdfPath" extra.
     */
    private void replacePng() {
        YYPerUtils.sdThree(PdfMainActivity.this, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
            @Override
            public void result(boolean isAllSuccess, String noPerName) {
                if (isAllSuccess) {
                    YYPickSDK.getInstance(PdfMainActivity.this).choseFile("pdf", 1, false, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean isSuccess, String msg, List<String> list) {
                            if (isSuccess) {
                                mIntent=new Intent(PdfMainActivity.this,PdfReplaceImgActivity.class);
                                mIntent.putExtra("pdfPath",list.get(0));
                                startActivity(mIntent);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始数据
     */
    private void initFirstData() {
        // Only clears the first-run flag when it is set; no other first-run work is done.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setFisrtData(MyApp.getContext(), false);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Backs the grid with one tile per FdfToolEnum entry. Each tile's click listener captures its
     * own enum, so getItem and getItemId are not needed for dispatch.
     */
    private class ToolAdapter extends BaseAdapter {
        private FdfToolEnum[] mList;

        public ToolAdapter(FdfToolEnum[] mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // The tile count equals the array length, so adding an enum constant adds a tile.
            return mList.length;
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
            // Inflates the tile layout on every call and binds the icon and label from the enum at
            // this position.
            View view = View.inflate(PdfMainActivity.this, R.layout.item_file_tool, null);
            ImageView idImg = view.findViewById(R.id.id_img);
            TextView idName = view.findViewById(R.id.id_name);
            // Declared final so the anonymous click listener below can capture it.
            final FdfToolEnum anEnum = mList[position];
            // Glide loads whatever getImg returns into the tile's image view.
            Glide.with(PdfMainActivity.this).load(anEnum.getImg()).into(idImg);
            idName.setText(anEnum.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: no network gives a warning only; with network, a true
                    // ADSDK.mIsGDT runs the tool at once; otherwise showADWith24HourCheck runs
                    // first.
                    if(!ADSDK.getInstance().isNetworkConnected(MyApp.getContext())){
                        ToastUtil.warning("请先打开网络");
                    }else {
                        if (ADSDK.mIsGDT) {
                            runTool(anEnum);
                        } else {
                            ADSDK.getInstance().showADWith24HourCheck(PdfMainActivity.this
                                    , new ADSDK.OnADActionListener() {
                                        @Override
                                        public void onActionExecute(boolean close) {
                                            // The tool only starts when the ad callback reports
                                            // close as true; a false value leaves the user on the
                                            // grid.
                                            if (close) {
                                                runTool(anEnum);
                                            }
                                        }
                                    });
                        }
                    }
                }
            });
            return view;
        }

    }

    /**
     * 根据包名跳转应用商店
     */
    public void openByMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            // FLAG_ACTIVITY_NEW_TASK lets this work with any Context, not just an Activity;
            // CLEAR_TOP stops stacking duplicate store pages.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when startActivity throws, which Android does when no installed app handles
            // the market scheme.
            ToastUtil.warning("没有找到应用市场");
        }
    }

    /**
     * 发送邮件
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps rather than any app
            // that shares text.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The body has one line each for brand, model, "Android" plus system version, and the
            // value from PhoneUtil.getIMEI, then a closing string resource.
            String body = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n" +
                    "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n" +
                    "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" +
                    getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@support.example"));
            // The subject line is a string resource followed by the app version, so each report
            // names the build it came from.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            intent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(intent);
        } catch (Exception e) {
            // Shown when startActivity throws, for example when no email app is installed.
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }
}
