/*
 * Shows the text held in DataUtil.mText in an editable field and lets the user copy it. onCreate
 * binds the views, fills the field and wires the title bar. The menu button trims the field's
 * current contents and passes them to setCopyText, whose true or false result picks the success or
 * failure toast. The back button closes the screen, and the status bar is then made immersive with
 * the title bar padded for it.
 */
package com.lanvezo.xjcpdfedit.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.lanvezo.xjcpdfedit.R;
import com.lanvezo.xjcpdfedit.Util.DataUtil;
import com.lanvezo.xjcpdfedit.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class PdfTextListActivity extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    EditText mIdResult;
    ScrollView mIdResultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offic_basic_get_text);
        // initView has to run first: the field and title bar stay null until it assigns them, and
        // the next lines dereference both.
        initView();
        // The text is loaded once, so edits typed into the field stay when the screen comes back.
        mIdResult.setText(DataUtil.mText);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // Copies what is in the field at the time of the tap, including any edits, with
                // leading and trailing whitespace removed.
                String sText = mIdResult.getText().toString().trim();
                if (setCopyText(PdfTextListActivity.this, sText)) {
                    ToastUtil.success("复制成功！");
                } else {
                    ToastUtil.err("复制失败！");
                }
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

        //状态栏
        //设置成沉浸式
        StateBarUtil.immersive(PdfTextListActivity.this);
        StateBarUtil.setPadding(this, mIdTitleBar);
    }

    /**
     * Puts the text on the primary clipboard as plain text labelled "Label". Returns false when
     * that fails.
     */
    public boolean setCopyText(Context context, String text) {
        // Any exception is caught and turned into a false return instead of crashing the menu
        // click. That includes a null clipboard service, where the cast yields null and
        // setPrimaryClip throws.
        try {
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("Label", text);
            myClipboard.setPrimaryClip(myClip);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdResult = findViewById(R.id.id_result);
        mIdResultLayout = findViewById(R.id.id_result_layout);
    }
}
