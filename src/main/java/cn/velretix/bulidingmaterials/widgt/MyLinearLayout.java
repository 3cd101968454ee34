/*
 * A LinearLayout that decides whether to take a touch gesture away from its children. It records
 * where each gesture starts and intercepts mostly horizontal moves, except for a band near the top
 * while which is 1. The Context must be a MainActivity, because init casts it.
 */
package cn.velretix.bulidingmaterials.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.velretix.bulidingmaterials.MainActivity;
import cn.velretix.bulidingmaterials.utils.MyUtils;

public class MyLinearLayout extends LinearLayout {

    private MainActivity mainAct;
    /** 应用程序屏幕宽度 */
    private int windowWidth;
    /** 为1时顶部区域的左右滑动交给子控件处理 */
    public int which = 1;
    /** 是否正显示 */
    private boolean isShowing = false;
    Context context;

    public MyLinearLayout(Context context) {
        super(context);
        this.context =context;
        init();
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        mainAct = (MainActivity) context;
        windowWidth = MyUtils.getWindowWidth(context);

    }
    class FrameOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    public int downX, downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Starts as false, so down events and moves that are mostly vertical, or 10 px or less
        // sideways, go to the children.
        boolean intercept=false;
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            // Each later ACTION_MOVE is measured from this start point. For example, a down at
            // (100,40) and a move to (115,45) give dx 15, which is more than dy 5 and more than
            // 10, so the move counts as horizontal.
            downX=(int) ev.getX();
            downY=(int) ev.getY();
        }
        // 即 水平方向偏移大于竖直方向偏移量 并且 水平偏移量大于10 则拦截事件
        if (ev.getAction() == MotionEvent.ACTION_MOVE
                && (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
                && (Math.abs(ev.getX() - downX) > 10)) {
            /*
				 * 如果是顶部左右滑动则不拦截事件交给子类处理
				 */
            if(which==1){
                // While which is 1, a drag whose y lies strictly between dip2px of 50 and 250
                // stays with the children.
                if (ev.getY()>MyUtils.dip2px(context, 50)&&ev.getY()<MyUtils.dip2px(context, 250)) {
                    System.out.println("不拦截事件");
                    intercept = false;
                }else{
                    System.out.println("拦截事件");
                    intercept=true;
                }
            }else{
                System.out.println("拦截事件");
                intercept=true;
            }
        }else{
            System.out.println("不拦截事件");
        }

        return intercept;
    }

}
