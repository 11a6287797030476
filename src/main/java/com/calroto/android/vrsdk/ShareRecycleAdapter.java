/*
 * Lays out share targets as one flat list: mini-program entries first, then web-page entries, then
 * a single copy-link cell when copy data exists. Positions map back to their lists by subtracting
 * the sizes of earlier lists, and the last position becomes view type 1 for the copy cell. Each
 * share click first notifies the bridge. It then lets the host listener consume items flagged as
 * handled outside, or else falls back to WxShareUtils. Finally it calls the click listener, which
 * the dialog uses to close itself. The copy cell puts the URL on the clipboard and closes the
 * sheet only when the URL is non-empty.
 */
package com.calroto.android.vrsdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydetec.common.vr.util.Base64ImageUtil;
import com.calroto.vr.R;

import java.util.List;

class ShareRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ShareModel shareModel;
    /**
     * Set by the dialog to its dismiss; runs after a share or a successful copy.
     */
    private View.OnClickListener clickListener = null;
    /**
     * Holds only the most recently inflated item view.
     */
    private View inflater;
    private RsVrShareListener shareListener;

    public ShareRecycleAdapter(Context context, ShareModel shareModel) {

        this.context = context;
        this.shareModel = shareModel;

    }

    /**
     * A null model or a null list counts as zero items.
     */
    private int miniProgramSize() {
        int miniProgramSize = 0;
        if (shareModel != null) {
            List<MiniProgramData> miniProgram = shareModel.getMiniProgram();
            if (miniProgram != null) {
                miniProgramSize = miniProgram.size();
            }
        }
        return miniProgramSize;
    }

    private int webPageSize() {
        int webPageSize = 0;
        if (shareModel != null) {
            List<WebPageData> webPage = shareModel.getWebPage();

            if (webPage != null) {
                webPageSize = webPage.size();
            }
        }
        return webPageSize;
    }

    @Override
    public int getItemCount() {
        // Example: 2 mini programs, 1 web page and copy data give 4 items.
        int itemCount = miniProgramSize() + webPageSize();
        if (shareModel != null && shareModel.getCopyData() != null) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (shareModel == null || shareModel.getCopyData() == null) {
            return 0;
        }

        // With copy data, the last slot is the copy cell with type 1; in the example above that is
        // position 3. Without copy data, every item uses type 0.
        if (position == getItemCount() - 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // Positions below the mini-program count index that list directly; the rest are web
            // pages.
            if (position < miniProgramSize()) {
                List<MiniProgramData> list = shareModel.getMiniProgram();
                if (list == null) {
                    return;
                }

                MyViewHolder viewHolder = (MyViewHolder) holder;
                viewHolder.tv_title.setText(list.get(position).getIconName());
                RequestOptions options = new RequestOptions()
                        .transform(new CircleTransform(context));
                String imgUrl = list.get(position).getIconUrl();
                // A non-empty icon URL wins and is loaded through Glide with a circular crop.
                // Otherwise a Base64 icon is decoded, and with neither the image is left
                // unchanged.
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(context).load(imgUrl).apply(options).into(viewHolder.iv_icon);
                } else {
                    String drawableBase64Str = list.get(position).getIconBase64String();
                    if (!TextUtils.isEmpty(drawableBase64Str)) {
                        Bitmap bitmap = Base64ImageUtil.toBitmap(drawableBase64Str);
                        viewHolder.iv_icon.setImageBitmap(bitmap);
                    }
                }
                // The listener keeps the position from binding time and looks up the item only
                // when clicked.
                viewHolder.itemView.setOnClickListener((v) -> {
                    MiniProgramData miniProgramData = list.get(position);
                    // The bridge is notified before any share path runs.
                    BridgeUtils.bridgeShareXcxClicked();
                    // Only items marked as handled outside ask the host listener. A true return
                    // consumes the click and skips the built-in share, while false or no listener
                    // falls back to it.
                    if (miniProgramData.isOutSideImpl()) {
                        if (shareListener != null) {
                            boolean isConsume = shareListener.onShareItemClick(miniProgramData);
                            if (!isConsume) {
                                WxShareUtils.shareMiniProgram(context, miniProgramData);
                            }
                        } else {
                            WxShareUtils.shareMiniProgram(context, miniProgramData);
                        }
                    } else {
                        WxShareUtils.shareMiniProgram(context, miniProgramData);
                    }

                    // Runs after whichever share branch was taken, including a consumed one.
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                });
            } else {//webPage
                List<WebPageData> list = shareModel.getWebPage();
                if (list == null) {
                    return;
                }

                MyViewHolder viewHolder = (MyViewHolder) holder;
                // Example: with 2 mini programs, position 2 becomes web-page index 0.
                int webPagePosition = position - miniProgramSize();

                viewHolder.tv_title.setText(list.get(webPagePosition).getIconName());
                RequestOptions options = new RequestOptions()
                        .transform(new CircleTransform(context));

                String imgUrl = list.get(webPagePosition).getIconUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(context).load(imgUrl).apply(options).into(viewHolder.iv_icon);
                } else {
                    String drawableBase64Str = list.get(webPagePosition).getIconBase64String();
                    if (!TextUtils.isEmpty(drawableBase64Str)) {
                        Bitmap bitmap = Base64ImageUtil.toBitmap(drawableBase64Str);
                        viewHolder.iv_icon.setImageBitmap(bitmap);
                    }
                }
                viewHolder.itemView.setOnClickListener((v) -> {
                    WebPageData webPageData = list.get(webPagePosition);
                    // Web-page clicks notify the same bridge call as mini-program clicks.
                    BridgeUtils.bridgeShareXcxClicked();
                    if (webPageData.isOutSideImpl()) {
                        if (shareListener != null) {
                            boolean isConsume = shareListener.onShareItemClick(webPageData);
                            if (!isConsume) {
                                WxShareUtils.shareWebPage(context, webPageData);
                            }
                        } else {
                            WxShareUtils.shareWebPage(context, webPageData);
                        }
                    } else {
                        WxShareUtils.shareWebPage(context, webPageData);
                    }

                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                });
            }
        }

        if (holder instanceof CopyViewHolder) {
            CopyViewHolder viewHolder = (CopyViewHolder) holder;
            // The copy icon is loaded without the circular crop used for share icons; empty values
            // leave the views as inflated.
            if (!TextUtils.isEmpty(shareModel.getCopyData().getIconUrl())) {
                Glide.with(context).load(shareModel.getCopyData().getIconUrl()).into(viewHolder.ivCopy);
            }

            if (!TextUtils.isEmpty(shareModel.getCopyData().getIconName())) {
                viewHolder.tvCopy.setText(shareModel.getCopyData().getIconName());
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //把数据复制到剪切板
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (shareModel == null) return;
                    String copyUrl = "";

                    if (shareModel.getCopyData() != null && !TextUtils.isEmpty(shareModel.getCopyData().getUrl())) {
                        copyUrl = shareModel.getCopyData().getUrl();
                    }
                    // An empty or missing URL only shows a toast; the sheet stays open and the
                    // bridge is not notified.
                    if (TextUtils.isEmpty(copyUrl)) {
                        Toast.makeText(context, "链接为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The clip label is empty; only the URL text is copied.
                        ClipData clipData = ClipData.newPlainText("", copyUrl);
                        clipboard.setPrimaryClip(clipData);
                        Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show();

                        BridgeUtils.bridgeShareCopyClicked();
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the copy cell; every other type inflates a share cell.
        if (viewType == 1) {
            inflater = LayoutInflater.from(context).inflate(R.layout.cl_item_copy, parent, false);
            return new CopyViewHolder(inflater);
        } else {
            inflater = LayoutInflater.from(context).inflate(R.layout.cl_item_share, parent, false);
            return new MyViewHolder(inflater);
        }

    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setShareListener(RsVrShareListener shareListener) {
        this.shareListener = shareListener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    static class CopyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCopy;
        TextView tvCopy;

        public CopyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCopy = itemView.findViewById(R.id.iv_copy);
            tvCopy = itemView.findViewById(R.id.tv_copy);
        }
    }
}
