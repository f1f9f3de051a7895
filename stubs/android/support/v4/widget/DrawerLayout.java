// Stand-in replacing the support library's DrawerLayout, written for this project.
// The child with layout_gravity start is the drawer: hidden until openDrawer shows it over the
// content, closed again by a touch outside it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private View mDrawer;
    /**
     * True from the touch that closed the drawer until that gesture ends, so the content under it
     * does not also get the gesture.
     */
    private boolean mSwallowGesture;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mDrawer == null && isStartGravity(child)) {
            mDrawer = child;
            child.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mDrawer) {
            mDrawer = null;
        }
    }

    /**
     * Shows the drawer over the content. Only the start drawer exists, so the gravity is not
     * checked further.
     */
    public void openDrawer(int gravity) {
        if (mDrawer == null) {
            return;
        }
        mDrawer.setVisibility(View.VISIBLE);
        bringChildToFront(mDrawer);
        invalidate();
    }

    private void closeDrawer() {
        if (mDrawer != null) {
            mDrawer.setVisibility(View.GONE);
        }
    }

    private boolean isDrawerShown() {
        return mDrawer != null && mDrawer.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mSwallowGesture = false;
            if (isDrawerShown() && !isInsideDrawer(ev.getX(), ev.getY())) {
                closeDrawer();
                mSwallowGesture = true;
                return true;
            }
        }
        if (mSwallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isInsideDrawer(float x, float y) {
        return x >= mDrawer.getLeft() && x < mDrawer.getRight()
                && y >= mDrawer.getTop() && y < mDrawer.getBottom();
    }

    private boolean isStartGravity(View child) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return false;
        }
        int direction = getLayoutDirection();
        int side = Gravity.getAbsoluteGravity(gravity, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int start = Gravity.getAbsoluteGravity(Gravity.START, direction) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == start;
    }
}
