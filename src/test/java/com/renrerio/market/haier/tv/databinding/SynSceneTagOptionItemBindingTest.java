package com.renrerio.market.haier.tv.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSceneTagOptionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A scene filter option (三翼鸟 scene list) shows its name, and its checked look once checked. */
@RunWith(RobolectricTestRunner.class)
public class SynSceneTagOptionItemBindingTest {

    @Test
    public void bindsTheOptionAndRebindsWhenItIsSetAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup list = new FrameLayout(activity);
        View item = LayoutInflater.from(activity).inflate(R.layout.syn_scene_tag_option_item, list, false);
        // as the app's DataBinderMapperImpl does for the root tag "layout/syn_scene_tag_option_item_0"
        SynSceneTagOptionItemBinding binding =
                new SynSceneTagOptionItemBindingImpl(DataBindingUtil.getDefaultComponent(), item);
        TextView name = (TextView) ((ViewGroup) item).getChildAt(0);

        SynSceneTagOptionBean option = new SynSceneTagOptionBean("T01", "三居室", 0, 1);
        binding.setTagOption(option);
        binding.executePendingBindings();

        assertEquals("三居室", name.getText().toString());
        assertEquals(activity.getColor(R.color.syn_category_filter_normal), name.getCurrentTextColor());
        assertFalse(binding.hasPendingBindings());

        option.setShowCheck(true);
        option.setTagOptionName("四居室");
        binding.setTagOption(option);
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(binding.hasPendingBindings());
        assertEquals("四居室", name.getText().toString());
        assertEquals(activity.getColor(R.color.syn_category_filter_selected), name.getCurrentTextColor());
        assertEquals(Color.parseColor("#E3AF77"),
                ((GradientDrawable) item.getBackground()).getColor().getDefaultColor());
    }
}
