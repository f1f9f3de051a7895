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

/**
 * Shows the text held in DataUtil.mText in an editable field. The title-bar menu copies the
 * field's current contents to the clipboard.
 */
public class PdfTextListActivity extends AppCompatActivity {

    TitleBarView mIdTitleBar;
    EditText mIdResult;
    ScrollView mIdResultLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offic_basic_get_text);
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The text is trimmed, so leading and trailing whitespace is never copied. An
                // empty field copies an empty string.
                String sText = mIdResult.getText().toString().trim();
                setCopyText(PdfTextListActivity.this, sText);

                ToastUtil.success("复制成功！");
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
     * Puts the text on the primary clipboard as plain text labelled "Label". Any exception is
     * printed and swallowed, so the caller is never told about a failure.
     */
    public void setCopyText(Context context, String text) {
        try {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip;
            myClip = ClipData.newPlainText("Label", text);
            myClipboard.setPrimaryClip(myClip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the text from DataUtil.mText on every resume. Edits typed into the field are
        // replaced each time the activity comes back to the foreground.
        mIdResult.setText(DataUtil.mText);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdResult = (EditText) findViewById(R.id.id_result);
        mIdResultLayout = (ScrollView) findViewById(R.id.id_result_layout);
    }
}
