/*
 * Shows a gallery of detail entries for the category named in the intent's "categoryName" extra: a
 * banner of large images, a horizontal strip of thumbnails and text fields for the current entry.
 * The getCasarteDetail reply fills detailList, which the thumbnail adapter shares, and builds the
 * banner from the entries' URLs. After that, banner page changes, D-pad keys and thumbnail
 * selection all move one 1-based cursor, currentIndex. Each page change calls showDetail to
 * refresh the text and tags, and moveImageRv to mark and center the matching thumbnail. Clicking
 * the banner opens CasarteRealisticImageViewerActivity at the current entry.
 */
package com.renrerio.market.haier.tv.activity.casarte;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.adapter.casarte.CasarteDetailImageAdapter;
import com.renrerio.market.haier.tv.index.util.BannerHelper;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.casarte.CasarteLiveDetailResponse;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Realistic Details.
 */
@ContentView(R.layout.activity_casarte_realistic_detail)
public class CasarteRealisticDetailActivity extends BaseActivity implements HttpRequestCallBack {

    private static final int REQUEST_CODE_GET_DETAIL = 2000;

    @ViewInject(R.id.tv_detail_name)
    private TextView mDetailNameTv;
    @ViewInject(R.id.tfl_detail_tag)
    private TagFlowLayout mDetailTfl;
    @ViewInject(R.id.banner_images)
    private Banner mImagesBanner;
    @ViewInject(R.id.rv_detail_images)
    private BaseRecyclerView mImagesRv;
    @ViewInject(R.id.iv_indicator_next)
    private ImageView mNextIndicatorIv;
    @ViewInject(R.id.iv_indicator_previous)
    private ImageView mPreviousIndicatorIv;
    private CasarteDetailImageAdapter imageAdapter;
    // detailList is shared with the adapter, so it must not be reassigned.
    private final ArrayList<CasarteLiveDetailResponse> detailList = new ArrayList<>();
    /**
     * 1-based cursor: entry currentIndex - 1 is shown, and the same value is passed to the
     * banner's setCurrentItem, so the first entry is 1.
     */
    private int currentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // Paints the root view with a gradient between the two given colors.
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this, new int[]{0xFF541B86, 0xFF171040}));

        mLoadingDialog.show();

        mImagesRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mImagesRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // With no item animator, the notifyItemChanged calls in moveImageRv redraw thumbnails
        // without change animations.
        mImagesRv.setItemAnimator(null);
        // The strip itself takes no focus; focus goes to its item views, which is what the
        // D-pad-down handler requests.
        mImagesRv.setFocusable(false);
        mImagesRv.setFocusableInTouchMode(false);
        imageAdapter = new CasarteDetailImageAdapter(mImagesRv, detailList);
        imageAdapter.setHasStableIds(true);
        mImagesRv.setAdapter(imageAdapter);
        // Selecting thumbnail p sets currentIndex to p + 1 and moves the banner to it; the
        // banner's onPageSelected then refreshes the text.
        imageAdapter.setOnItemSelectedListener((itemView, selectedView, position) -> {
            currentIndex = position + 1;
            mImagesBanner.setCurrentItem(currentIndex);
        });
        // Right and left are consumed even when they cannot move, so focus stays on the banner at
        // either end; with 3 entries and currentIndex 3, right does nothing.
        mImagesBanner.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                // Moves only when there is more than one entry and a next one, meaning
                // currentIndex is below the size.
                if (detailList.size() > 1 && currentIndex < detailList.size()) {
                    currentIndex++;
                    mImagesBanner.setCurrentItem(currentIndex);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                if (detailList.size() > 1 && currentIndex > 1) {
                    currentIndex--;
                    mImagesBanner.setCurrentItem(currentIndex);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
                // Down moves focus to the current entry's thumbnail if it is laid out; otherwise
                // returning false leaves the key to normal focus search.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mImagesRv.getLayoutManager();
                if (null != linearLayoutManager && null != linearLayoutManager.findViewByPosition(currentIndex - 1)) {
                    linearLayoutManager.findViewByPosition(currentIndex - 1).requestFocus();
                    return true;
                }
            }
            return false;
        });
        // The banner auto-plays only while it has focus.
        mImagesBanner.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mImagesBanner.startAutoPlay();
            } else {
                mImagesBanner.stopAutoPlay();
            }
        });

        mImagesBanner.setOnClickListener(v -> {
            Intent intent = new Intent(this, CasarteRealisticImageViewerActivity.class);
            // Passes the whole list as a Serializable extra, together with the 0-based position of
            // the current entry.
            intent.putExtra("detailList", detailList);
            intent.putExtra("position", currentIndex - 1);
            startActivity(intent);
        });

        JSHRequests.getCasarteDetail(this, this, REQUEST_CODE_GET_DETAIL, getIntent().getStringExtra("categoryName"));
    }

    @Override
    public void onLoadData(int apiFlag, int taskFlag, BaseReply reply) {
        // Branches on taskFlag, not apiFlag: 1000 carries the reply, and 1001 only shows the
        // network-error toast.
        if (taskFlag == 1000) {
            mLoadingDialog.dismiss();
            if (reply != null && reply.isSuccess()) {
                detailList.clear();
                // The list is refilled in place because the thumbnail adapter holds this same list
                // object.
                detailList.addAll((List<CasarteLiveDetailResponse>) reply.getRealData());
                List<String> imgs = new ArrayList<>();
                for (int i = 0; i < detailList.size(); i++) {
                    // Only the first entry starts marked as current; imgs collects the URLs in the
                    // same order, so banner page i matches detailList entry i.
                    detailList.get(i).setCurrent(i == 0);
                    imgs.add(detailList.get(i).getUrl());
                }
                imageAdapter.notifyDataSetChanged();
                new BannerHelper()
                        .inject(mImagesBanner, getResources().getDimensionPixelOffset(R.dimen.dp_6))
                        .setBannerStyle(BannerConfig.NOT_INDICATOR)
                        .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // position is 0-based, so page 2 makes currentIndex 3.
                                currentIndex = position + 1;
                                showDetail();
                                if (detailList.size() < 1) {
                                    mNextIndicatorIv.setVisibility(View.GONE);
                                    mPreviousIndicatorIv.setVisibility(View.GONE);
                                } else {
                                    // The next arrow hides on the last page and the previous arrow
                                    // on the first; with 4 images, position 3 hides the next
                                    // arrow.
                                    mNextIndicatorIv.setVisibility(position < imgs.size() - 1 ? View.VISIBLE : View.GONE);
                                    mPreviousIndicatorIv.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
                                    moveImageRv();
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        })
                        .setImages(imgs)
                        .build();
                // Sets the first arrow state before any page change: the next arrow shows only
                // when there is more than one image.
                mNextIndicatorIv.setVisibility(imgs.size() > 1 ? View.VISIBLE : View.GONE);
                // Fills the text for the current currentIndex without waiting for onPageSelected.
                showDetail();
            } else {
                if (!checkError(reply))
                    JSHUtils.showToast(getString(R.string.common_net_error));
            }
        } else if (taskFlag == 1001) {
            JSHUtils.showToast(getString(R.string.common_net_error));
        }
    }

    private void showDetail() {
        // Guards against a cursor past the end; an empty list with currentIndex 1 returns here
        // before get(0).
        if (null == detailList || detailList.size() < currentIndex) return;
        CasarteLiveDetailResponse response = detailList.get(currentIndex - 1);
        setText(R.id.tv_detail_name, response.getUserName() + " " + response.getDwellingPlace());
        // Runs after the name is set, so the gradient width uses the new text length.
        setTextViewStyles(mDetailNameTv);
        setText(R.id.tv_detail_code, response.getCode());
        setText(R.id.tv_detail_user_name, response.getUserName());
        setText(R.id.tv_detail_family, response.getFamilyMembers());
        setText(R.id.tv_detail_place, response.getDwellingPlace());
        setText(R.id.tv_indicator, String.format(Locale.CHINA, "%d/%d", currentIndex, detailList.size()));
        SpannableStringBuilder productStyle = new SpannableStringBuilder();
        SpannableString productStr = new SpannableString("产品  ");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#E6FFD2A4"));
        // The range 0 to 4 covers the two-character label plus its two trailing spaces.
        productStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        productStr.setSpan(foregroundColorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        productStyle.append(productStr);
        // Joins the products with " | " and adds none after the last one, so A, B, C gives "A | B
        // | C".
        for (int i = 0; i < response.getProductGroup().size(); i++) {
            SpannableString spannableString = new SpannableString(response.getProductGroup().get(i));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#CCFFD2A4")), 0, response.getProductGroup().get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productStyle.append(spannableString);
            if (i < response.getProductGroup().size() - 1) {
                SpannableString sign = new SpannableString(" | ");
                sign.setSpan(new ForegroundColorSpan(Color.parseColor("#CCFFD2A4")), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                productStyle.append(sign);
            }
        }
        ((TextView) findViewById(R.id.tv_detail_product_group)).setText(productStyle);
        // The label is always prefixed; a null or empty range hides the view below, so that text
        // is never seen.
        setText(R.id.tv_detail_price_range, "价格区间" + response.getPriceRange());
        findViewById(R.id.tv_detail_price_range).setVisibility(TextUtils.isEmpty(response.getPriceRange()) ? View.GONE : View.VISIBLE);

        // Builds a new TagAdapter on each call, so the tag views are rebuilt from this entry's
        // tags.
        mDetailTfl.setAdapter(new TagAdapter<String>(response.getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_casarte_detail_tag, null, false);
                ((TextView) view.findViewById(R.id.tv_tag_name)).setText(s);
                // Tags are not focusable, so D-pad focus skips them.
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                return view;
            }
        });
    }

    /**
     * Marks the current thumbnail and clears only the entries directly before and after it, then
     * scrolls the strip to center it.
     */
    private void moveImageRv() {
        detailList.get(currentIndex - 1).setCurrent(true);
        imageAdapter.notifyItemChanged(currentIndex - 1);
        if (currentIndex - 2 >= 0) {
            detailList.get(currentIndex - 2).setCurrent(false);
            imageAdapter.notifyItemChanged(currentIndex - 2);
        }
        if (currentIndex < detailList.size()) {
            detailList.get(currentIndex).setCurrent(false);
            imageAdapter.notifyItemChanged(currentIndex);
        }

        Rect parentVisibleRect = new Rect();
        mImagesRv.getGlobalVisibleRect(parentVisibleRect);
        // Horizontal center of the strip's visible area, in screen coordinates.
        int parentCenterX = (int) ((parentVisibleRect.left + parentVisibleRect.right) * 1.0f / 2.0f);

        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) mImagesRv.getLayoutManager());
        View centerView = linearLayoutManager.findViewByPosition(currentIndex - 1);
        if (null != centerView) {
            Rect visibleRect = new Rect();
            centerView.getGlobalVisibleRect(visibleRect);
            int distance = (int) ((visibleRect.right + visibleRect.left) * 1.0f / 2.0f);
            // A positive offset scrolls right; a strip at 0..1000 (center 500) and a thumbnail at
            // 700..900 (center 800) give smoothScrollBy(300, 0).
            int offset = distance - parentCenterX;
            if (parentCenterX != distance) {
                mImagesRv.smoothScrollBy(offset, 0);
            }
        } else {
            // When the current thumbnail is not laid out, the strip scrolls back to its start
            // instead.
            mImagesRv.smoothScrollToPosition(0);
        }
    }

    /**
     * A null text is shown as an empty string.
     */
    private void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(null == text ? "" : text);
    }

    private void setTextViewStyles(TextView textView) {
        int[] gradient = new int[]{
                Color.parseColor("#FFD09B"),
                Color.parseColor("#FFF3E5"),
                Color.parseColor("#FFCE98")
        };
        float border = textView.getPaint().getTextSize();
        // Estimates the gradient width as character count times text size; 10 characters at 40 px
        // give 400 px, and REPEAT tiles the colors beyond that.
        float width = textView.getText().length() * border;
        Shader shader = new LinearGradient(0, 0, width, 0, gradient, null, Shader.TileMode.REPEAT);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }
}
