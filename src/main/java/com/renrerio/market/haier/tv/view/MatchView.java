/*
 * Shows one programme as a card with an image, a name, a price, a sales count, a horizontal tag
 * list and a matching badge, and animates the badge along a curved path when data is bound.
 * initView inflates the card once and keeps references to its child views. setData fills those
 * views and picks the badge's size, drawable and animation from the card's index. parabola and
 * parabolaSlide have the same structure and differ only in their path coefficients: each moves the
 * badge along a parabola while doubling its scale for 500 ms, then shrinks it back over another
 * 500 ms.
 */
package com.renrerio.market.haier.tv.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.MatchViewRecyclerAdapter;
import com.renrerio.market.lib.bean.pad.ProgrammeBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.List;

//场景匹配度
public class MatchView extends RelativeLayout {

    /**
     * The adapter is recreated on each setData call that has a tag list.
     */
    RecyclerView recyclerView;
    MatchViewRecyclerAdapter adapter;

    Context mContext;
    ImageView iconIv;
    TextView programmeName;

    TextView programmeSize;

    TextView programmeTotal;

    ImageView programmeMatching;

    public MatchView(Context context) {
        super(context);
        initView(context);
    }

    public MatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // Inflated with a null root, so the root's layout_ attributes from match_view are not
        // applied; addView below attaches it with default RelativeLayout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.match_view, null);
        recyclerView = view.findViewById(R.id.recycler_matchview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        programmeName = view.findViewById(R.id.tv_name);
        programmeSize = view.findViewById(R.id.tv_size);
        programmeTotal = view.findViewById(R.id.tv_total);
        programmeMatching = view.findViewById(R.id.iv_matching);

        iconIv = view.findViewById(R.id.iv_image);
        addView(view);
    }

    public void setData(ProgrammeBean programmeBean, int i) {
        programmeName.setText(programmeBean.getSetName());
        // The name is set first so that JSHUtils.autoSplitText can work from the view, then
        // replaced with that method's result.
        programmeName.setText(JSHUtils.autoSplitText(programmeName));
        // A total of 0 shows the no-price text instead of a formatted price.
        if (programmeBean.getTotalPrice() == 0) {
            programmeTotal.setText("暂无价格");
        } else {
            programmeTotal.setText(JSHUtils.getPadPrice(programmeBean.getTotalPrice()));
        }
        // A sales count of 0 hides the line entirely instead of showing zero users.
        if (programmeBean.getSalesCount() != 0) {
            programmeSize.setVisibility(VISIBLE);
            programmeSize.setText(programmeBean.getSalesCount() + "位用户的选择");
        } else {
            programmeSize.setVisibility(GONE);
        }
        Glide.with(mContext).load(programmeBean.getSuiteMainUrl()).into(iconIv);
        // Indexes 0 and 2 are the side cards, with a smaller badge, a left or right drawable and
        // the shorter path. Index 1 is the center card, with a larger badge and the longer path.
        // Any other index leaves the badge unchanged and starts no animation.
        switch (i) {
            case 0:
                // The cast requires the badge's parent in match_view to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) programmeMatching.getLayoutParams();
                layoutParams0.width = getResources().getDimensionPixelOffset(R.dimen.dp_87);
                layoutParams0.height = getResources().getDimensionPixelOffset(R.dimen.dp_70);
                layoutParams0.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
                layoutParams0.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_7);
                programmeMatching.setLayoutParams(layoutParams0);
                programmeMatching.setBackgroundResource(R.drawable.degree_left);
                parabolaSlide();
                break;
            case 1:
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) programmeMatching.getLayoutParams();
                layoutParams1.width = getResources().getDimensionPixelOffset(R.dimen.dp_96);
                layoutParams1.height = getResources().getDimensionPixelOffset(R.dimen.dp_77);
                layoutParams1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                layoutParams1.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                programmeMatching.setLayoutParams(layoutParams1);
                programmeMatching.setBackgroundResource(R.drawable.degree_center);
                parabola();
                break;
            case 2:
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) programmeMatching.getLayoutParams();
                layoutParams2.width = getResources().getDimensionPixelOffset(R.dimen.dp_87);
                layoutParams2.height = getResources().getDimensionPixelOffset(R.dimen.dp_70);
                layoutParams2.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_12);
                layoutParams2.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_7);
                programmeMatching.setLayoutParams(layoutParams2);
                programmeMatching.setBackgroundResource(R.drawable.degree_right);
                parabolaSlide();
                break;
        }
        List<ProgrammeBean.TagListBean> tagListBeans = programmeBean.getTagList();
        // A null tag list keeps the previous adapter, so the old tags stay on screen.
        if (tagListBeans != null) {
            adapter = new MatchViewRecyclerAdapter(mContext, tagListBeans);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 做抛物线运动类
     */
    public void parabola() {
        // A ValueAnimator with a custom evaluator drives the path, and the scale animators below
        // run alongside it.
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(500);
        // The evaluator ignores its start and end values, so this single PointF only sets the type
        // of the animated value.
        valueAnimator.setObjectValues(new PointF(0.0f, 0.0f));
        //设置线性差值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        //设置估值器，根据我们传入的时间、位移高度去计算单位时间内位移的具体大小
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float time, PointF startValue, PointF endValue) {
                //下面就是平抛物体运动的公式运算了
                PointF pointF = new PointF();
                //x轴坐标的运算公式 x= Vx * t
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                //建立实例，其作用是获得屏幕尺寸
                Display display = windowManager.getDefaultDisplay();
                Point outSize = new Point();
                // The screen size is read on every evaluate call, so the path scales to the
                // display's current size.
                display.getSize(outSize);
                //得到屏幕宽和高
                int screenWidth = outSize.x;
                int screenHeight = outSize.y;

                // x = 140 × 3t, scaled by screen width over 1920, and y = 57.5 × (3t)², scaled by
                // screen height over 1200. At t = 1 on a 1920 by 1200 screen this gives x = 420
                // and y = 517.5; on a 960 by 600 screen both halve, to 210 and 258.75.
                pointF.x = 140 * time * 3 * (screenWidth / 1920.0f);
                //y轴坐标的运算公式 y= 1/2 g * t的平方
                pointF.y = 57.5f * (time * 3) * (time * 3) * (screenHeight / 1200.0f);
                return pointF;
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder imageUp = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f);
        PropertyValuesHolder imageUp2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(programmeMatching, imageUp, imageUp2);

        PropertyValuesHolder imageDown = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f);
        PropertyValuesHolder imageDown2 = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(programmeMatching, imageDown, imageDown2);
        animator2.setDuration(500);
        // AnimatorSet's duration overrides its children's durations, so every animator here runs
        // for 500 ms.
        animatorSet.setDuration(500);
        // The path and the scale-up to 2x run together, then the scale back to 1x follows, about
        // 1000 ms in all. The badge ends at the t = 1 point at normal scale.
        animatorSet.play(valueAnimator).with(animator).before(animator2);
        animatorSet.start();

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pf = (PointF) animation.getAnimatedValue();
                // setX and setY set the position within the parent by adjusting translation, so
                // the margins from setData no longer decide where the badge ends up.
                programmeMatching.setX(pf.x);
                programmeMatching.setY(pf.y);
            }
        });
    }


    /**
     * Runs the same sequence as parabola with smaller coefficients, and is used for the side
     * cards.
     */
    public void parabolaSlide() {
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(500);
        valueAnimator.setObjectValues(new PointF(0.0f, 0.0f));
        //设置线性差值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        //设置估值器，根据我们传入的时间、位移高度去计算单位时间内位移的具体大小
        valueAnimator.setEvaluator(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float time, PointF startValue, PointF endValue) {
                //下面就是平抛物体运动的公式运算了
                PointF pointF = new PointF();
                //x轴坐标的运算公式 x= Vx * t
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                //建立实例，其作用是获得屏幕尺寸
                Display display = windowManager.getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                //得到屏幕宽和高
                int screenWidth = outSize.x;
                int screenHeight = outSize.y;

                // x = 110 × 3t and y = 52.5 × (3t)², scaled the same way. At t = 1 on a 1920 by
                // 1200 screen this gives x = 330 and y = 472.5, both shorter than parabola's 420
                // and 517.5.
                pointF.x = 110 * time * 3 * (screenWidth / 1920.0f);
                //y轴坐标的运算公式 y= 1/2 g * t的平方
                pointF.y = 52.5f * (time * 3) * (time * 3) * (screenHeight / 1200.0f);
                return pointF;
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        PropertyValuesHolder imageUp = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f);
        PropertyValuesHolder imageUp2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(programmeMatching, imageUp, imageUp2);

        PropertyValuesHolder imageDown = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f);
        PropertyValuesHolder imageDown2 = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(programmeMatching, imageDown, imageDown2);
        animator2.setDuration(500);
        animatorSet.setDuration(500);
        // Same ordering as parabola: the badge moves and grows together for 500 ms, then shrinks
        // for 500 ms.
        animatorSet.play(valueAnimator).with(animator).before(animator2);
        animatorSet.start();

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pf = (PointF) animation.getAnimatedValue();
                programmeMatching.setX(pf.x);
                programmeMatching.setY(pf.y);
            }
        });
    }
}
