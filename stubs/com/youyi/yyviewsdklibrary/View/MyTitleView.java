// Stand-in replacing the yyviewsdklibrary's MyTitleView, written for this project.
// A section title: a TextView in bold.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTitleView extends TextView {

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
