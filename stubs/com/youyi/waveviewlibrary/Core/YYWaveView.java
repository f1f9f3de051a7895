// Stand-in replacing the waveviewlibrary's YYWaveView, written for this project.
// The drawer's header decoration: a plain view in a solid colour (the layout's background, if
// it sets one, is kept).
package com.youyi.waveviewlibrary.Core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YYWaveView extends View {

    public YYWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(0xFF2F80ED);
        }
    }
}
