/*
 * Runs a form for adding new scenery photo and video records or editing existing ones, then posts
 * them to the server as a JSON list of UpLoadSceneryBean. Each media entry is a row view inflated
 * into llPiclist, and that row's view tag is its UpLoadSceneryBean. Industry and goods pickers,
 * media replacement and the save loop all read and write that tag, so the tag is the single source
 * of truth for a row. New media comes from EasyPhotos and is compressed with Luban before
 * uploadImgOrVideo sends it; videos first go through AliVideoUploadHelper and then upload a
 * thumbnail, and doSuccess turns the returned URLs into rows. Lookup and save replies arrive in
 * onLoadData, keyed by the integer tag each JSHRequests call was given. setRateViewStyle
 * recomputes a completeness score whenever a tracked field, a description or the row list changes.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.aliplay.AliVideoUploadHelper;
import com.renrerio.market.haier.aliplay.emums.AliVideoEnum;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.UpLoadSceneryBean;
import com.renrerio.market.haier.tv.index.util.XUtil;
import com.renrerio.market.haier.tv.utils.AmapUtil;
import com.renrerio.market.haier.tv.utils.CommGetPicandDeal;
import com.renrerio.market.haier.tv.utils.EmojiUtil;
import com.renrerio.market.haier.tv.utils.FileUtils;
import com.renrerio.market.haier.tv.utils.glide.GlideEnGine;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.HouseTypyDialog;
import com.renrerio.market.haier.tv.view.IndustryDialog;
import com.renrerio.market.haier.tv.view.OfftenPlotDialog;
import com.renrerio.market.haier.tv.view.PhotoChildTypeDialog;
import com.renrerio.market.haier.tv.view.PhotoTypeDialog;
import com.renrerio.market.haier.tv.view.RateView;
import com.renrerio.market.haier.tv.view.SceneryAgreementDialog;
import com.renrerio.market.haier.tv.view.SelectPhotoPopupwindow;
import com.renrerio.market.haier.tv.view.dialog.BigPictureDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CityBean;
import com.renrerio.market.lib.bean.HouseTypeBean;
import com.renrerio.market.lib.bean.ImageBean;
import com.renrerio.market.lib.bean.IndustryBean;
import com.renrerio.market.lib.bean.PhotoTypeBean;
import com.renrerio.market.lib.bean.ProductMsgBean;
import com.renrerio.market.lib.bean.RealPicListUploadBean;
import com.renrerio.market.lib.bean.SceneryDetailBean;
import com.renrerio.market.lib.bean.ScenerySearchGoodsResultBean;
import com.renrerio.market.lib.bean.UserMsgBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * 实景上传新增/编辑页面
 */
@ContentView(R.layout.activity_new_scenery_add)
public class NewSceneryAddActivity extends BaseActivity implements HttpRequestCallBack {

    //权限请求
    private static final int REQUEST_PERMISSION = 1001;

    @ViewInject(R.id.ll_sceneryadd_piclist)
    LinearLayout llPiclist;
    @ViewInject(R.id.btn_sceneryadd_picadd)
    Button btnAddpic;
    @ViewInject(R.id.btn_sceneryadd_saveon)
    Button btnSaveon;
    @ViewInject(R.id.ll_btn_sceneryadd_picadd)
    LinearLayout llBtnAddPic;
    @ViewInject(R.id.et_sceneryadd_username)
    EditText etUserName;
    @ViewInject(R.id.tv_phone_new_scenery_add)
    EditText etPhone;
    @ViewInject(R.id.et_sceneryadd_housetype)
    TextView tvHousetype;
    @ViewInject(R.id.iv_sceneryadd_housedelete)
    ImageView ivHousedelete;
    @ViewInject(R.id.et_sceneryadd_plot)
    TextView etPlot;
    @ViewInject(R.id.et_sceneryadd_story)
    EditText etStory;
    @ViewInject(R.id.tv_scenery_local)
    TextView tvLocal;

    @ViewInject(R.id.tv_photo_type_selection)
    TextView tvPhotoType;

    @ViewInject(R.id.tv_child_photo_type_selection)
    TextView tvChildPhotoTypeSelection;

    @ViewInject(R.id.fl_sa_all)
    RelativeLayout flAll;

    /**
     * onCreate gives this view five stops (0, 0.2, 0.5, 0.7, 1), and setRateViewStyle only ever
     * selects stops 1 to 4, because the score never falls below START_RATE.
     */
    @ViewInject(R.id.rate_view_scenert_upload)
    RateView rateView;

    @ViewInject(R.id.rl_back_title_portrait)
    RelativeLayout rlBackTitlePortrait;
    @ViewInject(R.id.tv_name_title_portrait)
    TextView tvNameTitlePortrait;
    @ViewInject(R.id.ll_improving_data)
    LinearLayout llImprovingData;
    @ViewInject(R.id.tv_improving_data)
    TextView tvImProVingData;
    @ViewInject(R.id.cl_mandatory_child_photo)
    ConstraintLayout clMandatoryChildPhoto;
    @ViewInject(R.id.tv_rate_scenert_upload)
    TextView tvRate;
    /**
     * This location helper's callback enables tvLocal, and it fills the field with the detected
     * address only in add mode; tvLocal's click handler also asks it for the current city.
     */
    private AmapUtil amap;
    /**
     * Only set in edit mode, from the "sceneryDate" extra. Entry 0 supplies the fields shared by
     * the whole form, and every entry becomes one row.
     */
    private ArrayList<SceneryDetailBean> beanlist;
    private HouseTypyDialog houseTypyDialog;
    /**
     * Toggled by the share icon, and written to every bean on save as "1" or "0".
     */
    private boolean isCheckShare; //分享
    @ViewInject(R.id.iv_scenery_start_share)
    ImageView mIvSceneryStartShare;
    private static int ALL_RATE = 100;
    /**
     * Baseline added to every score, so sumRate is at least 20 even on an empty form.
     */
    private static int START_RATE = 20; // 起始分为20分

    @ViewInject(R.id.tv_photo_child)
    TextView tvPhotoChild;

    /**
     * 0 means no house type is chosen. It is set by the house-type dialog, by edit-mode records
     * and by tag-0 label matching, and it is reset by the delete icon. Save always sends it as a
     * string, so "no type" is sent as "0".
     */
    private int houstType = 0;
    /**
     * Filled only by the tag-0 reply and passed to HouseTypyDialog, so the dialog sees an empty
     * list if it is opened before that reply arrives.
     */
    private ArrayList<HouseTypeBean.TagValueListBean> housttypeList = new ArrayList<>();
    /**
     * Filled by the tag-9 reply and shared by every row's IndustryDialog.
     */
    private ArrayList<IndustryBean> industryList = new ArrayList<>();
    /**
     * This dialog covers the initial lookups and the single-image replace (tag 1). The inherited
     * mLoadingDialog covers batch uploads, video uploads and saves.
     */
    private CommonLoadingDialog loadingDialog;
    private String imgUrl = "";
    /**
     * The row view most recently targeted by a replace or goods tap. Activity result code 2, the
     * 1000/1001 picture results, the tag-1 reply and replace-mode doSuccess all write into this
     * row's tag bean, so it must be set before any of those flows start.
     */
    private View itemPicClick;
    private int itemID = 0;
    private String brandId = "";
    /**
     * Request tag for batch media uploads. Their reply goes to the anonymous callback in
     * uploadImgOrVideo, not to onLoadData.
     */
    private static final int CODE_UPLOAD_IMGS = 103;
    private SceneryAgreementDialog agreementDialoh;
    private String share = "0";//是否同意分享
    /**
     * Regenerated by every loadDate call, and passed along with the lookup requests and the
     * single-image upload.
     */
    private String requestId;
    private boolean goodsIn = false;
    /**
     * 1 means plain save, which finishes the screen on success. 2 means save-and-continue, which
     * clears the form so another batch can be entered.
     */
    private int clickType = 1;
    private SelectPhotoPopupwindow photoPopupwindow;
    /**
     * Set by showPop before the popup opens. When true, the pickers allow only one item and
     * doSuccess overwrites the itemPicClick row instead of adding a new one.
     */
    private boolean picVideoReplace; // 是否替换照片或视频
    private static final int CODE_PHOTO_TYPE = 10;
    private ArrayList<PhotoTypeBean> photoTypeBeanList;
    private PhotoTypeBean photoTypeBean;

    /**
     * Limit in megabytes, compared against the MB value FileUtils.getFileSize returns for a chosen
     * video.
     */
    private static final int MAX_FILE_SIZE = 50;  // 文件最大尺寸
    /**
     * Read from the "intentType" extra and defaulting to 0. It picks the title, the visible
     * controls, the save endpoint (tag 2 or 5) and which community-id field is filled.
     */
    private int intentType; //   0:上传实景;1:编辑实景.
    /**
     * When true, the tag-10 reply preselects the photo type whose id equals the "TYPE_ID" extra,
     * falling back to the first type if none matches.
     */
    private boolean intentAtm;   //0:tanotal跳转;1:atmosphere跳转.
    /**
     * -1 means no community has been chosen from a list; save then sends a null community id even
     * when a name has been typed.
     */
    private int communityId = -1; //小区Id
    /**
     * Resolved once in getTerminal and copied into every saved bean as a single TeminalBean.
     */
    private int terminalId;
    private String terminalName;
    /**
     * Stays null until the user picks a sub-type, except in edit mode where it is prefilled. Save
     * refuses to proceed while the child list is non-empty and this is still null.
     */
    PhotoTypeBean.ActivePhotoTypeChildListsBean photoChildTypeBean;
    List<PhotoTypeBean.ActivePhotoTypeChildListsBean> photoChildTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout and the @ViewInject fields; every view access below depends on this
        // running first.
        x.view().inject(this);
        agreementDialoh = new SceneryAgreementDialog(this);

        //添加默认接口请求
        loadDate();
        // JSHUtils.EditinputFilter replaces any earlier filters on these two fields, so the filter
        // array set here is the only input restriction on them.
        etPlot.setFilters(new InputFilter[]{JSHUtils.EditinputFilter});
        etUserName.setFilters(new InputFilter[]{JSHUtils.EditinputFilter});

        //获取跳转值
        intentType = getIntent().getIntExtra("intentType", 0);
        intentAtm = getIntent().getBooleanExtra("intentAtm", false);
        //高德定位
        amap = new AmapUtil(this, new AmapUtil.MapCallBack() {
            @Override
            public void callBack() {
                // Once a location is available, tvLocal becomes usable for address search. Only
                // add mode overwrites its text, so an edited record keeps its saved address.
                tvLocal.setEnabled(true);
                if (intentType == 0) {
                    tvLocal.setText(amap.reLocal().getAddress());
                }
            }
        });
        //设置rate
        rateView.rateStep(new float[]{0, 0.2f, 0.5f, 0.7f, 1});
        //设置  哪些地方完善度有增加,并添加默认进度
        addShouldRateView();

        //判断跳转过来的是新增还是编辑
        if (intentType == 0) {
            //新增
            tvNameTitlePortrait.setText("实景上传");
            // An itemID extra in add mode starts a tag-6 goods lookup. Its reply writes the goods
            // onto the first row, creating an empty row if the list is still empty.
            if (getIntent().getIntExtra("itemID", 0) != 0) {
                JSHRequests.getGoodsMsg(this, this, 6, requestId, getIntent().getIntExtra("itemID", 0) + "");
                goodsIn = true;
            }
            //只展示提升完善度
            tvImProVingData.setVisibility(View.VISIBLE);
            llImprovingData.setVisibility(View.GONE);
        } else {
            // The "sceneryDate" extra must be a non-empty ArrayList<SceneryDetailBean>; entry 0 is
            // read without a size check.
            tvNameTitlePortrait.setText("实景编辑");
            //将传入的对象赋值
            beanlist = (ArrayList<SceneryDetailBean>) getIntent().getSerializableExtra("sceneryDate");
            //隐藏 保存
            btnSaveon.setVisibility(View.GONE);
            //隐藏 添加照片视频
            llBtnAddPic.setVisibility(View.GONE);
            //地址
            tvLocal.setText(beanlist.get(0).getAddress());
            //房屋类型
            if (!TextUtils.isEmpty(beanlist.get(0).getHouseTypeId())) {
                // parseInt throws NumberFormatException if the stored house type id is non-empty
                // but not numeric.
                houstType = Integer.parseInt(beanlist.get(0).getHouseTypeId());
            }

            // FindNull works as a has-value test here, as it does throughout the file: the delete
            // icon appears only when the record already names a house type.
            if (JSHUtils.FindNull(beanlist.get(0).getHouseType())) {
                ivHousedelete.setVisibility(View.VISIBLE);
            } else {
                ivHousedelete.setVisibility(View.GONE);
            }

            //小区
            etPlot.setText(beanlist.get(0).getCommunity());
            // Keeps the record's community id, so a save without re-picking the community sends
            // the same id back as realCommunityId.
            communityId = beanlist.get(0).getRealCommunityId();

            //推销名
            etUserName.setText(beanlist.get(0).getInventedName());
            //小区故事
            etStory.setText(beanlist.get(0).getStory());
            //装载图片信息
            for (SceneryDetailBean bean : beanlist) {
                //先创建图片view,然后赋值
                View view = editItemPicView(bean);
                // Rows are added after addShouldRateView has run. That order matters because each
                // row's description watcher calls setRateViewStyle, which reads the tracked views'
                // tags.
                llPiclist.addView(view);
            }
            //推销员电话
            etPhone.setText(beanlist.get(0).inventedPhone);
            //展示完善资料区域
            tvImProVingData.setVisibility(View.GONE);
            // Edit mode shows the full optional-data area at once instead of the "improve
            // completeness" prompt.
            llImprovingData.setVisibility(View.VISIBLE);

            //照片类型赋值
            photoTypeBean = new PhotoTypeBean();
            // Builds a placeholder photo type from the record with a single child entry. The
            // tag-10 reply later swaps it for the server entry that has the same id, so the child
            // list shown becomes the server's full list.
            photoTypeBean.setPhotoTypeName(beanlist.get(0).photoTypeName);
            photoTypeBean.setId(beanlist.get(0).photoTypeId);
            PhotoTypeBean.ActivePhotoTypeChildListsBean photoChildTypeBean=new PhotoTypeBean.ActivePhotoTypeChildListsBean();
            photoChildTypeBean.setChildPhotoTypeId(beanlist.get(0).childPhotoTypeId);
            photoChildTypeBean.setChildPhotoTypeName(beanlist.get(0).childPhotoTypeName);
            List<PhotoTypeBean.ActivePhotoTypeChildListsBean> photoChildTypeList=new ArrayList<>();
            photoChildTypeList.add(photoChildTypeBean);
            photoTypeBean.setActivePhotoTypeChildLists(photoChildTypeList);
            tvPhotoType.setText(photoTypeBean.getPhotoTypeName());
            if(!TextUtils.isEmpty(beanlist.get(0).childPhotoTypeName)) {
                tvChildPhotoTypeSelection.setText(beanlist.get(0).childPhotoTypeName);
            }
            //解析子分类
            this.photoChildTypeList=photoTypeBean.getActivePhotoTypeChildLists();
            // Prefills the child selection from the record, so a save sends the stored
            // childPhotoTypeId even if the child dialog is never opened.
            this.photoChildTypeBean = this.photoChildTypeList.get(0);
            judgePhotoChild();

            //同意

            isCheckShare = "1".equals(beanlist.get(0).getIsShared());
            // Sharing counts as on only when the stored value is exactly "1"; setImageCheck then
            // mirrors the flag on the checkbox icon.
            setImageCheck();
        }


        // Every branch dismisses the popup before launching EasyPhotos. Photo pickers allow 1 item
        // in replace mode and 9 otherwise, and their results flow into setImageFiles.
        photoPopupwindow = new SelectPhotoPopupwindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_pick_photo:
                        photoPopupwindow.dismiss();
                        // Album picker without a camera button, using the project's Glide engine
                        // for thumbnails.
                        EasyPhotos.createAlbum(NewSceneryAddActivity.this, false, GlideEnGine.getInstance())//参数说明：上下文，是否显示相机按钮，Glide图片加载引擎
                                .setCount(picVideoReplace ? 1 : 9)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {//返回一个ArrayList<Photo>对象，包含了用户选择的图片和视频的信息，具体可查看Photo实体类
                                        setImageFiles(resultPhotos);
                                    }
                                });
                        break;
                    case R.id.btn_take_photo:
                        photoPopupwindow.dismiss();
                        // The camera needs the FileProvider authority string so the captured file
                        // can be shared with the camera app.
                        EasyPhotos.createCamera(NewSceneryAddActivity.this)
                                .setFileProviderAuthority(getString(R.string.jsh_authorities))
                                .setCount(picVideoReplace ? 1 : 9)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                                        setImageFiles(resultPhotos);
                                    }
                                });
                        break;
                    case R.id.btn_pick_video:
                        photoPopupwindow.dismiss();
                        // The video album is filtered to videos and sets no count. Only the first
                        // selected entry is uploaded, through uploadGoodVideo's size check and
                        // video upload.
                        EasyPhotos.createAlbum(NewSceneryAddActivity.this, false, GlideEnGine.getInstance())
                                .setFileProviderAuthority(getString(R.string.jsh_authorities))
                                .filter("video")
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                                        File file = new File(resultPhotos.get(0).path);
                                        //上传
                                        uploadGoodVideo(file, resultPhotos);
                                    }
                                });
                        break;
                    default:
                }
            }
        });

        // Terminal id and name are resolved once here and then copied unchanged into every bean at
        // save time.
        getTerminal();
        // The title-bar back area simply finishes the activity, without confirming or saving.
        rlBackTitlePortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * 设置文件Photo
     *
     * @param resultPhotos
     */
    private void setImageFiles(ArrayList<Photo> resultPhotos) {

        // Compresses each picked image with Luban; each call loads one file, so get(0) is its only
        // output. An IOException ends the loop, and the files compressed up to that point are
        // still uploaded.
        List<File> files = new ArrayList<>();
        try {
            for (int i = 0; i < resultPhotos.size(); i++) {
                //压缩
                List<File> resultFile = Luban.with(mContext)
                        .load(new File(resultPhotos.get(i).path))
                        .get();
                files.add(resultFile.get(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        //图片上传
        uploadImgOrVideo(resultPhotos, files, false);
    }

    /**
     * Shows mLoadingDialog and uploads the files under CODE_UPLOAD_IMGS. The optional videoId
     * varargs carries the VOD id only on the video path, so doSuccess can tell a thumbnail of a
     * video apart from a plain image.
     */
    private void uploadImgOrVideo(final ArrayList<Photo> resultPhotos, final List<File> files, final boolean isVideo, String... videoId) {
        String tipJson = JSHUtils.toJson("0000987", TAG, "uploadImgOrVideo");
        mLoadingDialog.show();
        JSHRequests.upLoadImages(mContext, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestType, int code, BaseReply obj) {
                // The dialog is dismissed for every reply, but rows are built only when the reply
                // has data, so a failed upload adds or changes nothing.
                mLoadingDialog.dismiss();
                if (obj.getRealData() != null) {
                    // doSuccess pairs list[i] with resultPhotos[i], so this relies on the server
                    // returning one result per file in the same order the files were sent.
                    List<RealPicListUploadBean> list = (List<RealPicListUploadBean>) obj.getRealData();
                    doSuccess(list, resultPhotos, isVideo, videoId);
                }

            }
        }, CODE_UPLOAD_IMGS, files, tipJson);
    }

    private void uploadGoodVideo(final File file, final ArrayList<Photo> photoList) {

        // For example, a file reported as 51 MB is rejected with a toast before any upload starts,
        // while one reported as 50 MB is accepted.
        long fileSize = FileUtils.getFileSize(file, FileUtils.MemoryUnit.MB);
        if (fileSize > MAX_FILE_SIZE) {
            JSHUtils.showToast("视频不能超过" + MAX_FILE_SIZE + "M，请修改后重新上传");
            return;
        }
        mLoadingDialog.show();

        // Title and description come from the file name, and the category id comes from
        // AliVideoEnum.CLASSIFY_SCENERY.
        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle(file.getName());
        svideoInfo.setDesc("实景上传" + file.getName());
        svideoInfo.setCateId(AliVideoEnum.CLASSIFY_SCENERY.getCateId());

        // On success the video id is carried on to the thumbnail upload, which creates the row. On
        // failure the code and message are logged and only a toast is shown. Progress updates are
        // ignored.
        AliVideoUploadHelper.getInstance().uploadAliVideo(mContext, svideoInfo, file, new AliVideoUploadHelper.UploadVideoCallBack() {
            @Override
            public void onUploadSuccess(String videoId, String videoUrl) {
                mLoadingDialog.dismiss();
                uploadVideoBreviaryPic(videoId, photoList);
            }

            @Override
            public void onUploadFail(String code, String message) {
                LogUtils.e("onUploadFail---" + code + message);
                mLoadingDialog.dismiss();
                ToastUtils.showShortToast("上传失败");

            }

            @Override
            public void onUploadProgress(int uploadRate) {

            }
        });
    }

    /**
     * 上传缩略图
     *
     * @param videoId
     * @param photoList
     */
    private void uploadVideoBreviaryPic(final String videoId, final ArrayList<Photo> photoList) {
        // Glide decodes the first picked entry's path into a Bitmap. That bitmap becomes the row's
        // preview image, while the video itself is referenced only by its id.
        Glide.with(mContext).asBitmap()
                .load(photoList.get(0).path)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource
                            , @Nullable Transition<? super Bitmap> transition) {

                        // doSuccess copies photo.width and photo.height into the bean, so the
                        // decoded bitmap's size is written onto the Photo first. Save later uses
                        // those values to choose the image direction.
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        Photo photo = photoList.get(0);
                        photo.width = width;
                        photo.height = height;

                        //进行图片压缩上传
                        try {
                            List<File> files = new ArrayList<>();
                            //创建文件夹
                            File cacheDir = new File(getExternalCacheDir(), ".market.cloud.tv.scene");
                            // The thumbnail folder is wiped and recreated on each upload, so it
                            // never holds more than the current thumbnail.
                            if (cacheDir.exists()) {
                                FileUtils.deleteDirWihtFile(cacheDir);
                            }
                            cacheDir.mkdirs();

                            //保存图片
                            File imgFile = FileUtils.saveBitmapFile(resource, cacheDir, System.currentTimeMillis() + ".jpg");
                            //压缩
                            List<File> resultFile = Luban.with(mContext)
                                    .load(imgFile)
                                    .get();
                            // The single compressed thumbnail goes through the shared image upload
                            // with isVideo=true and the VOD id attached.
                            files.add(resultFile.get(0));
                            uploadImgOrVideo(photoList, files, true, videoId);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Turns the upload results into rows. In add mode every result becomes a new row; in replace
     * mode every result is written into the itemPicClick row's existing bean.
     */
    private void doSuccess(List<RealPicListUploadBean> list, ArrayList<Photo> resultPhotos, boolean isVideo, String... videoId) {
        UpLoadSceneryBean bean;
        for (int i = 0; i < list.size(); i++) {
            // Indexes the picked photos in step with the results; if the server returned more
            // results than photos were picked, this index would go out of range.
            Photo photo = resultPhotos.get(i);

            // Reusing the existing tag bean keeps that row's description, industry, goods and
            // realsceneId, and swaps only the media fields.
            if (!picVideoReplace) {
                //  新增数据信息
                bean = new UpLoadSceneryBean();
            } else {
                //   修改数据信息
                bean = (UpLoadSceneryBean) itemPicClick.getTag();
            }
            //使用上传后的文件地址
            bean.setImage(list.get(i).getFileUrl());
            bean.setImageWidth(photo.width);
            bean.setImageHeight(photo.height);
            // Provisional direction; save recomputes it from the stored width and height.
            bean.setImageDirection("2");
            // An image result clears videoCode, so replacing a video with a photo turns the row
            // back into a picture row. A video result sets videoCode only when an id was supplied.
            if (isVideo) {
                if (videoId != null && !TextUtils.isEmpty(videoId[0])) {
                    bean.videoCode = videoId[0];
                }
            } else {
                //新图片没有视频id
                bean.videoCode = "";
            }
            // itemPicView builds the row, attaches its listeners and stores bean as its tag before
            // the row is appended.
            if (!picVideoReplace) {
                llPiclist.addView(itemPicView(bean));
            } else {
                //修改数据
                ImageView ivSceneryaddPhoto = itemPicClick.findViewById(R.id.iv_sceneryadd_photo);
                LinearLayout llShowPicVideoScenery = itemPicClick.findViewById(R.id.ll_show_pic_video_scenery);
                ImageView ivShowVideoScenery = itemPicClick.findViewById(R.id.iv_show_video_scenery);

                ImageView ivPlayPicVideoScenery = itemPicClick.findViewById(R.id.iv_play_pic_video_scenery);
                TextView tvPlayPicVideoScenery = itemPicClick.findViewById(R.id.tv_play_pic_video_scenery);
                TextView tvTips = itemPicClick.findViewById(R.id.tv_tips);

                // Switches the row's overlay between the play-video and view-large-image styles,
                // matching whether the bean now holds a video.
                if (!TextUtils.isEmpty(bean.videoCode)) {
                    ivShowVideoScenery.setVisibility(View.VISIBLE);
                    ivPlayPicVideoScenery.setBackgroundResource(R.drawable.cloud_shop_ico_video_play);
                    tvPlayPicVideoScenery.setText("播放视频");
                    tvTips.setVisibility(View.VISIBLE);
                } else {
                    ivShowVideoScenery.setVisibility(View.GONE);
                    ivPlayPicVideoScenery.setBackgroundResource(R.drawable.cloud_shop_ico_pic_big);
                    tvPlayPicVideoScenery.setText("查看大图");
                    tvTips.setVisibility(View.GONE);
                }

                // Only the preview image is reloaded; the row's other widgets and listeners are
                // left as they were.
                Glide.with(this).load(list.get(i).getFileUrl())
                        .apply(bitmapTransform(new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.dp_4)))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivSceneryaddPhoto);
            }

        }

    }

    /**
     * Registers the six views that each add 5 points when non-empty. Each tag is seeded with
     * Integer 0 because setRateViewStyle unboxes every tag as an int, so a view with no tag would
     * make that unboxing fail.
     */
    private void addShouldRateView() {
        sholdRateListenerViews = new ArrayList<>();

        sholdRateListenerViews.add(tvPhotoType); // 照片类型
        sholdRateListenerViews.add(etPhone);
        sholdRateListenerViews.add(etUserName);
        sholdRateListenerViews.add(etPlot);  //小区名称
        sholdRateListenerViews.add(tvHousetype); //房屋
        sholdRateListenerViews.add(etStory); //文字故事

        tvPhotoType.setTag(0);
        etPhone.setTag(0);
        etUserName.setTag(0);
        etPlot.setTag(0);  //小区名称
        tvHousetype.setTag(0); //房屋
        etStory.setTag(0); //文字故事

        setTextViewChangeListener();
    }

    //获取终端类型
    /**
     * 0  其他
     * 1  海尔智家云店
     * 2  统帅智家云店
     * 3  国美智家云店
     */
    private void getTerminal() {
        //获取终端名称和id
        terminalId = Configurations.getTerminalId(this);
        // Ids 1 to 3 map to fixed display names, and any other id, including 0, maps to the
        // "other" label.
        terminalName = "";
        if (terminalId == 1) {
            terminalName = "海尔智家云店";
        } else if (terminalId == 2) {
            terminalName = "统帅智家云店";
        } else if (terminalId == 3) {
            terminalName = "国美智家云店";
        } else {
            terminalName = "其他";
        }
    }

    /**
     * xUtils routes clicks on every listed id to this method. Ids not handled by a case fall
     * through to default and do nothing.
     */
    @Event({R.id.iv_scenery_start_share, //同意
            R.id.btn_sceneryadd_save, R.id.btn_sceneryadd_saveon, R.id.btn_seneryadd_often, R.id.iv_sceneryadd_housedelete,
            R.id.tv_scenery_local, R.id.cl_mandatory_sceneryadd_housetype, R.id.btn_sceneryadd_picadd, R.id.tv_improving_data,
            R.id.tv_sceneryadd_share, R.id.cl_mandatory_photo, R.id.cl_mandatory_child_photo})
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_sceneryadd_share:
                //分享信息
                agreementDialoh.show();
                // The dialog gets the screen capture held in the base class's screenCaptBmp as its
                // background, and this is set after show().
                agreementDialoh.setBackGround(screenCaptBmp);
                break;

            case R.id.btn_sceneryadd_picadd:
                //隐藏键盘
                XUtil.hideKeyBoard(this);
                //添加照片/视频按钮点击
                showPop(false);
                // showPop(false) puts the pickers in add mode, so picked media becomes new rows.
                break;
            case R.id.iv_scenery_start_share: //分享

                // Only the flag changes here; it reaches the beans the next time the form is
                // saved.
                isCheckShare = !isCheckShare;
                setImageCheck();
                break;

            // Plain save: every row's bean is completed from the shared fields and sent together.
            // Add mode uses tag 2 and edit mode uses tag 5.
            case R.id.btn_sceneryadd_save:
                ArrayList<UpLoadSceneryBean> saveonlist = new ArrayList<>();

                //筛选照片
                if (filterPic()) return;
                //循环组装信息
                for (int i = 0; i < llPiclist.getChildCount(); i++) {
                    //装载图片信息
                    UpLoadSceneryBean bean = (UpLoadSceneryBean) llPiclist.getChildAt(i).getTag();
                    //图片描述信息
                    EditText et = llPiclist.getChildAt(i).findViewById(R.id.et_sceneryadd_description);
                    // The story-field emoji check repeats once for every row. Any failed check in
                    // any row shows a toast and returns before anything is sent, although beans
                    // from earlier rows may already have been changed.
                    if (EmojiUtil.noContainsEmoji(etStory.getText().toString())) {
                        JSHUtils.showToast("请检查输入内容是否含有表情符号");
                        return;
                    }
                    // A row whose bean has no image URL, for example the empty row that a tag-6
                    // reply creates, blocks the save.
                    if (!JSHUtils.FindNull(bean.getImage())) {
                        //提示,图片不存在,请先添加图片
                        JSHUtils.showToast("请选择实景图片");
                        return;
                    }
                    // A sub-type is required only when the chosen photo type has children.
                    if(photoChildTypeList!=null && photoChildTypeList.size()>0&& photoChildTypeBean==null){
                        //提示必填字段
                        JSHUtils.showToast("请选择子分类");
                        return;
                    }
                    if (!JSHUtils.FindNull(et.getText().toString())) {
                        //提示,请添加实景描述
                        JSHUtils.showToast("请添加实景描述");
                        return;
                    }
                    //图片描述
                    bean.setDescription(et.getText().toString());

                    //公用信息
                    //地址
                    bean.setAddress(tvLocal.getText().toString());
                    //小区名称
                    bean.setCommunityName(etPlot.getText().toString());
                    //0:上传实景;1:编辑实景.
                    if(intentType == 0){
                        // A community id is sent only when both a name is present and an id was
                        // chosen; for example, "Park" with id 12 sends "12", while a typed name
                        // with id -1 sends null. Add mode fills communityId and edit mode fills
                        // realCommunityId.
                        bean.setCommunityId(!TextUtils.isEmpty(etPlot.getText().toString()) && communityId != -1 ? String.valueOf(communityId) : null); //小区ID
                    }else{
                        bean.setRealCommunityId(!TextUtils.isEmpty(etPlot.getText().toString()) && communityId != -1 ? String.valueOf(communityId) : null); //小区ID
                    }
                    //地区枚举值
                    bean.setCountryCode(Configurations.getAREACODE(this));

                    bean.setGmCode(Configurations.getUSER_GMCODE(this));
                    bean.setGmName(Configurations.getUSER_GMNAME(this));

                    //房屋类型
                    bean.setHouseType(houstType + "");

                    //图片方向
                    if (bean.getImageHeight() > bean.getImageWidth()) {
                        // Portrait only when height exceeds width: 1080x1920 gives "2", while
                        // 1920x1080 and square images give "1".
                        bean.setImageDirection("2");
                    } else {
                        bean.setImageDirection("1");
                    }

                    //推销人名字
                    bean.setInventedName(etUserName.getText().toString());

                    bean.setMemberId(Configurations.getMemberId(this));
                    //会员名称
                    bean.setMemberName(Configurations.getUSER_MENBERNAME(this));
                    bean.setSellerCode(Configurations.getUSER_SELLER(this));
                    //是否同意分享
                    if (isCheckShare) {
                        bean.setShare("1");
                    } else {
                        bean.setShare("0");
                    }

                    //Sid
                    bean.setSid(Configurations.getSerialNumber(this));
                    //来源
                    bean.setSource("1");
                    bean.setStory(etStory.getText().toString());

                    // Every bean carries a one-element terminal list built from the values
                    // getTerminal resolved.
                    List<UpLoadSceneryBean.TeminalBean> terminalBeans = new ArrayList<>();
                    UpLoadSceneryBean.TeminalBean teminalBean = new UpLoadSceneryBean.TeminalBean();
                    teminalBean.terminalId = terminalId;
                    teminalBean.terminalName = terminalName;
                    terminalBeans.add(teminalBean);
                    bean.terminalDtos = terminalBeans;
                    // A photo type id is sent only if one has been chosen. The child id is sent as
                    // a string, concatenated from getChildPhotoTypeId().
                    if (photoTypeBean != null) {
                        bean.photoTypeId = photoTypeBean.getId();
                    }
                    if(photoChildTypeBean!=null){
                        bean.childPhotoTypeId = photoChildTypeBean.getChildPhotoTypeId()+"";
                    }
                    bean.inventedPhone = etPhone.getText().toString();
                    // The beans are the rows' own tags, so these changes stay on the rows and a
                    // repeated save sends the same updated objects.
                    saveonlist.add(bean);

                }
                // The whole list is sent in a single request; the server reply is handled in
                // onLoadData under tag 2 or 5.
                Gson gson = new GsonBuilder().create();
                String json = gson.toJson(saveonlist);
                String tipJson = JSHUtils.toJson("0000985", TAG, "onCLick");
                //0:上传实景;1:编辑实景.
                if(intentType == 0) {
                    // show(true) is the inherited dialog's overload; mLoadingDialog is dismissed
                    // in the tag 2/5 reply.
                    mLoadingDialog.show(true);
                    JSHRequests.uploadScenery(this, this, 2, json, tipJson);
                }else{
                    mLoadingDialog.show(true);
                    JSHRequests.editScenery(this, this, 5, json, tipJson);
                }
                // Marks this as a plain save, so a successful tag 2/5 reply finishes the activity.
                clickType = 1;
                break;

            // Save-and-continue: clickType is set before validation, and the request always goes
            // out as an upload (tag 2) filling communityId, whatever intentType is.
            case R.id.btn_sceneryadd_saveon: //保存再传
                clickType = 2;
                ArrayList<UpLoadSceneryBean> saveonlists = new ArrayList<>();

                // Returns with a toast when there are no rows, before any bean is touched.
                if (filterPic()) return;

                //循环组装信息
                for (int i = 0; i < llPiclist.getChildCount(); i++) {
                    //装载图片信息
                    UpLoadSceneryBean bean = (UpLoadSceneryBean) llPiclist.getChildAt(i).getTag();
                    //图片描述信息
                    EditText et = llPiclist.getChildAt(i).findViewById(R.id.et_sceneryadd_description);

                    if (EmojiUtil.noContainsEmoji(etStory.getText().toString())) {
                        JSHUtils.showToast("请检查输入内容是否含有表情符号");
                        return;
                    }
                    if (!JSHUtils.FindNull(bean.getImage())) {
                        //提示,图片不存在,请先添加图片
                        JSHUtils.showToast("请选择实景图片");
                        return;
                    }
                    if(photoChildTypeList!=null && photoChildTypeList.size()>0&& photoChildTypeBean==null){
                        //提示必填字段
                        JSHUtils.showToast("请选择子分类");
                        return;
                    }
                    if (!JSHUtils.FindNull(et.getText().toString())) {
                        //提示,请添加实景描述
                        JSHUtils.showToast("请添加实景描述");
                        return;
                    }
                    //图片描述
                    bean.setDescription(et.getText().toString());

                    //公用信息
                    //地址
                    bean.setAddress(tvLocal.getText().toString());
                    //小区名称
                    bean.setCommunityName(etPlot.getText().toString());
                    // Unlike plain save, this never fills realCommunityId.
                    bean.setCommunityId(!TextUtils.isEmpty(etPlot.getText().toString()) && communityId != -1 ? String.valueOf(communityId) : null); //小区ID

                    //地区枚举值
                    bean.setCountryCode(Configurations.getAREACODE(this));

                    bean.setGmCode(Configurations.getUSER_GMCODE(this));
                    bean.setGmName(Configurations.getUSER_GMNAME(this));

                    //房屋类型
                    bean.setHouseType(houstType + "");

                    //图片方向
                    if (bean.getImageHeight() > bean.getImageWidth()) {
                        bean.setImageDirection("2");
                    } else {
                        bean.setImageDirection("1");
                    }

                    //推销人名字
                    bean.setInventedName(etUserName.getText().toString());

                    bean.setMemberId(Configurations.getMemberId(this));
                    //会员名称
                    bean.setMemberName(Configurations.getUSER_MENBERNAME(this));
                    bean.setSellerCode(Configurations.getUSER_SELLER(this));
                    //是否同意分享
                    if (isCheckShare) {
                        bean.setShare("1");
                    } else {
                        bean.setShare("0");
                    }

                    //Sid
                    bean.setSid(Configurations.getSerialNumber(this));
                    //来源
                    bean.setSource("1");
                    bean.setStory(etStory.getText().toString());

                    List<UpLoadSceneryBean.TeminalBean> terminalBeans = new ArrayList<>();
                    UpLoadSceneryBean.TeminalBean teminalBean = new UpLoadSceneryBean.TeminalBean();
                    teminalBean.terminalId = terminalId;
                    teminalBean.terminalName = terminalName;
                    terminalBeans.add(teminalBean);
                    bean.terminalDtos = terminalBeans;
                    if (photoTypeBean != null) {
                        bean.photoTypeId = photoTypeBean.getId();
                    }
                    if(photoChildTypeBean!=null){
                        bean.childPhotoTypeId = photoChildTypeBean.getChildPhotoTypeId()+"";
                    }
                    bean.inventedPhone = etPhone.getText().toString();
                    saveonlists.add(bean);

                }
                Gson gsons = new GsonBuilder().create();
                // Same serialisation as plain save; only the request tag and clickType differ.
                String jsons = gsons.toJson(saveonlists);
                String tipJsons = JSHUtils.toJson("0000985", TAG, "onCLick");
                // On success, the clickType == 2 path in onLoadData clears the form instead of
                // finishing.
                mLoadingDialog.show(true);
                //保存并上传
                JSHRequests.uploadScenery(this, this, 2, jsons, tipJsons);


                break;

            case R.id.btn_seneryadd_often:
                //常用小区弹窗
                OfftenPlotDialog dialog = new OfftenPlotDialog(this, etPlot.getText().toString(), new OfftenPlotDialog.plotDialogCallBack() {
                    @Override
                    public void callBack(CityBean.ListBean bean) {
                        etPlot.setText(bean.getVillageName());
                        // Choosing a community from this dialog is the only way, besides edit
                        // mode, that communityId leaves -1. Typing in the field later keeps the
                        // old id.
                        communityId = bean.getId();
                    }
                });
                dialog.show();
                dialog.setBackGround(screenCaptBmp);
                break;

            case R.id.iv_sceneryadd_housedelete:
                // Resets both the id, which is sent as "0" on save, and the label; clearing the
                // label also drops its 5 completeness points through the watcher.
                houstType = 0;
                tvHousetype.setText("");
                ivHousedelete.setVisibility(View.GONE);
                break;
            case R.id.tv_scenery_local:
                // Exceptions from the location helper, such as when no location has been obtained
                // yet, are caught here and shown as the "locating, please wait" toast. Result code
                // 4 brings back the chosen address.
                try {
                    Intent intent = new Intent(this, AddressSearchActivity.class);
                    intent.putExtra("city", amap.reLocal().getCity());
                    startActivityForResult(intent, 4);
                } catch (Exception e) {
                    JSHUtils.showToast("正在定位请稍等");
                }

                break;
            case R.id.cl_mandatory_sceneryadd_housetype:
                //房屋类型
                houseTypyDialog = new HouseTypyDialog(this, housttypeList, houstType, new HouseTypyDialog.HouseDialogCallBask() {
                    @Override
                    public void callBack(HouseTypeBean.TagValueListBean bean) {
                        houstType = bean.getTagValueId();
                        tvHousetype.setText(bean.getTagValueName());
                        ivHousedelete.setVisibility(View.VISIBLE);
                        houseTypyDialog.dismiss();
                    }
                });
                houseTypyDialog.show();
                houseTypyDialog.setBackGround(screenCaptBmp);

                break;
            case R.id.cl_mandatory_photo:
                //照片类型
                final PhotoTypeDialog photoTypeDialog = new PhotoTypeDialog(mContext, photoTypeBean, photoTypeBeanList, new PhotoTypeDialog.PhotoTypeCallBack() {
                    @Override
                    public void callBack(PhotoTypeBean bean) {
                        photoTypeBean = bean;
                        tvPhotoType.setText(bean.getPhotoTypeName());
                        judgePhotoChild();
                    }
                });
                photoTypeDialog.show();
                break;
            case R.id.cl_mandatory_child_photo:
                //子照片类型
                final PhotoChildTypeDialog photoChildTypeDialog = new PhotoChildTypeDialog(mContext,photoChildTypeBean, photoChildTypeList, new PhotoChildTypeDialog.PhotoChildTypeCallBack() {
                    @Override
                    public void callBack(PhotoTypeBean.ActivePhotoTypeChildListsBean bean) {
                        photoChildTypeBean = bean;
                        tvChildPhotoTypeSelection.setText(bean.getChildPhotoTypeName());

                    }
                });
                photoChildTypeDialog.show();
                break;
            case R.id.tv_improving_data://提升完善度

                // Reveals the optional fields that raise the completeness score.
                tvImProVingData.setVisibility(View.GONE);
                llImprovingData.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }

    /**
     * Returns true, meaning abort, when no row exists; both save paths return immediately on true.
     */
    private boolean filterPic() {
        if (llPiclist.getChildCount() <= 0) {
            JSHUtils.showToast("请添加照片/视频");
            return true;
        }
        return false;
    }

    //改变分享按钮状态
    private void setImageCheck() {
        // The icon shows the green checkbox when sharing is on and the plain one otherwise.
        mIvSceneryStartShare.setImageResource(isCheckShare ? R.drawable.icon_checkbox_green_selsction : R.drawable.icon_checkbox_normal);
    }

    public void loadDate() {

        // Creates a fresh requestId and shows loadingDialog, which is dismissed only by the tag-0
        // reply or turned into an error state there.
        String tipJson = JSHUtils.toJson("0000979", TAG, "loadDate");
        requestId = UUID.randomUUID().toString();

        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.show();

        // The profile fetch (tag 8) runs only when no seller code is stored, because save reads
        // the seller and member fields from Configurations.
        if ("".equals(Configurations.getUSER_SELLER(this))) {
            JSHRequests.getUserInfo(this, this, 8, requestId, tipJson);
        }
        //.加载房屋类型
        JSHRequests.getHouseType(this, this, 0, requestId, tipJson);

        // Industries arrive under tag 9 and photo types under CODE_PHOTO_TYPE; neither reply
        // dismisses loadingDialog.
        JSHRequests.getAllIndustry(this, this, 9, requestId, tipJson);

        JSHRequests.getPhotoType(this,this,CODE_PHOTO_TYPE, "PHOTO_TYPE", tipJson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED, so a cancelled child activity changes nothing.
        if (resultCode != 0) {
            switch (requestCode) {
                case 4://地址
                    // Code 4 is the AddressSearchActivity result, which carries the chosen address
                    // in the "address" extra.
                    tvLocal.setText(data.getStringExtra("address"));
                    break;
                case 3:  //小区
                    etPlot.setText(data.getStringExtra("plot"));
                    break;
                case 2:  //选择商品
                    if (resultCode != 0) {
                        ScenerySearchGoodsResultBean.ScenerySearchGoods bean = (ScenerySearchGoodsResultBean.ScenerySearchGoods) data.getSerializableExtra("Produck");
                        // Code 2 is the goods search result, and it is applied to the row saved in
                        // itemPicClick by the goods tap.
                        itemID = bean.getItemSkuId();
                        //赋值操作,标签赋值
                        ((UpLoadSceneryBean) itemPicClick.getTag()).setIndustryName(bean.getIndustryName());
                        ((UpLoadSceneryBean) itemPicClick.getTag()).setIndustry(bean.getIndustryCode());
                        ((UpLoadSceneryBean) itemPicClick.getTag()).setIndustryId(bean.getIndustryCode());
                        ((UpLoadSceneryBean) itemPicClick.getTag()).setBrandId(bean.getBrandId());
                        ((UpLoadSceneryBean) itemPicClick.getTag()).setItemId(bean.getItemId());
                        // Shows the goods name and its industry on the row. The goods-delete icon
                        // is hidden and the industry-delete icon is shown, so goods are cleared by
                        // clearing the industry.
                        TextView industry = itemPicClick.findViewById(R.id.tv_sceneryadd_industry);
                        TextView sceneryadd_good = itemPicClick.findViewById(R.id.et_sceneryadd_good);

                        ImageView iv_sceneryadd_gooddelete = itemPicClick.findViewById(R.id.iv_sceneryadd_gooddelete);
                        ImageView iv_sceneryadd_industrydelete = itemPicClick.findViewById(R.id.iv_sceneryadd_industrydelete);
                        sceneryadd_good.setText(bean.getItemName());
                        industry.setText(bean.getIndustryName());
                        iv_sceneryadd_gooddelete.setVisibility(View.GONE);
                        iv_sceneryadd_industrydelete.setVisibility(View.VISIBLE);
                        // Replaces the row's industry-delete listener with one that clears the
                        // industry, name, brand and item fields on itemPicClick's bean at the time
                        // of the click.
                        iv_sceneryadd_industrydelete.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((UpLoadSceneryBean) itemPicClick.getTag()).setIndustry("");
                                ((UpLoadSceneryBean) itemPicClick.getTag()).setIndustryName("");
                                industry.setText("");
                                iv_sceneryadd_industrydelete.setVisibility(View.GONE);

                                sceneryadd_good.setText("");
                                ((UpLoadSceneryBean) itemPicClick.getTag()).setBrandId(0);
                                ((UpLoadSceneryBean) itemPicClick.getTag()).setItemId(0);

                            }
                        });
                    }
                    break;
                // Both codes come from the CommGetPicandDeal picture flow, which returns a local
                // path or null.
                case REQUEST_PERMISSION:
                case 1000:
                    String filePath = CommGetPicandDeal.dealWithFinelPic(this, requestCode, resultCode, data);
                    if (filePath != null) {
                        File fileSentInter = new File(filePath);
                        //获得图片的宽高
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes only the image bounds, with no pixel buffer allocated, to learn
                        // the width and height before uploading.
                        options.inJustDecodeBounds = true;
                        //根据路径读取图片
                        BitmapFactory.decodeFile(filePath, options);
                        //缩放比例
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = false;

                        ((UpLoadSceneryBean) itemPicClick.getTag()).setImageWidth(options.outWidth);
                        ((UpLoadSceneryBean) itemPicClick.getTag()).setImageHeight(options.outHeight);
                        // Tag 1 uploads the single image; its reply stores the URL on
                        // itemPicClick's bean and reloads the row's preview.
                        loadingDialog.show();
                        //拿上图片去做上传，然后更改
                        JSHRequests.loagImg(this, this, 1, fileSentInter, requestId);
                    }
                    break;

            }

        }
    }

    /**
     * 查看大图做相应显示
     */
    public View editItemPicView(final SceneryDetailBean b) {

        //新添加条目
        final UpLoadSceneryBean bean = new UpLoadSceneryBean();
        //视频
        bean.videoCode = b.videoCode;

        //.图片信息村购入
        bean.setImage(b.getImage());
        // Builds an edit-mode row from an existing record: media, house type, industry, brand and
        // item are copied into a new bean that becomes the row's tag.
        bean.setImageHeight(b.getImageHeight());
        bean.setImageWidth(b.getImageWidth());

        //房屋类型
        if (JSHUtils.FindNull(b.getHouseTypeId())) {
            bean.setHouseType(b.getHouseTypeId());
            // Each record with a house type overwrites houstType, so the last such record decides
            // the form's house type; Integer.valueOf throws on a non-numeric id.
            houstType = Integer.valueOf(b.getHouseTypeId());
        }

        //.商品，行业
        if (JSHUtils.FindNull(b.getIndustry())) {
            bean.setIndustryName(b.getIndustry());
        }
        // The brand and item ids are copied from the record, so they stay on the bean and are
        // saved again unless the industry or goods is cleared.
        bean.setBrandId(b.getBrandId());

        bean.setIndustryId(b.getIndustryId());
        bean.setItemId(b.getItemId());
        itemID = b.getItemId();

        //.创建条目
        final View view = LayoutInflater.from(this).inflate(R.layout.item_scenery_add_photo_video, null);


        //.查看组件
        LinearLayout rl_sceneryadd_industry = view.findViewById(R.id.rl_sceneryadd_industry);

        LinearLayout rl_sceneryadd_good = view.findViewById(R.id.rl_sceneryadd_good);
        //图片
        ImageView iv_sceneryadd_photo = view.findViewById(R.id.iv_sceneryadd_photo);
        LinearLayout ll_show_pic_video_scenery = view.findViewById(R.id.ll_show_pic_video_scenery);

        ImageView iv_show_video_scenery = view.findViewById(R.id.iv_show_video_scenery);

        ImageView iv_play_pic_video_scenery = view.findViewById(R.id.iv_play_pic_video_scenery);
        TextView tv_play_pic_video_scenery = view.findViewById(R.id.tv_play_pic_video_scenery);
        RelativeLayout rl_replace_pic_video_scenery = view.findViewById(R.id.rl_replace_pic_video_scenery);

        TextView tv_tips = view.findViewById(R.id.tv_tips);

        // A non-empty videoCode switches the row to the video style, with the play icon, the "play
        // video" label and the tip visible.
        if (!TextUtils.isEmpty(bean.videoCode)) {
            iv_show_video_scenery.setVisibility(View.VISIBLE);
            iv_play_pic_video_scenery.setBackgroundResource(R.drawable.cloud_shop_ico_video_play);
            tv_play_pic_video_scenery.setText("播放视频");
            tv_tips.setVisibility(View.VISIBLE);
        } else {
            iv_show_video_scenery.setVisibility(View.GONE);
            iv_play_pic_video_scenery.setBackgroundResource(R.drawable.cloud_shop_ico_pic_big);
            tv_play_pic_video_scenery.setText("查看大图");
            tv_tips.setVisibility(View.GONE);
        }
        ll_show_pic_video_scenery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video rows open AliVideoPlayActivity with the code as VIDEO_ID; picture rows
                // construct a BigPictureDialog with the image URL.
                if (!TextUtils.isEmpty(bean.videoCode)) {
                    Intent intent = new Intent(mContext, AliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_ID", bean.videoCode);
                    mContext.startActivity(intent);
                } else {
                    //放大图片
                    BigPictureDialog dialog = new BigPictureDialog(mContext, bean.getImage());
                }

            }
        });

        ImageView iv_sceneryadd_delete = view.findViewById(R.id.iv_sceneryadd_delete);
        //行业
        final TextView tv_sceneryadd_industry = view.findViewById(R.id.tv_sceneryadd_industry);
        //文本
        final EditText et_sceneryadd_description = view.findViewById(R.id.et_sceneryadd_description);
        // Edits to the description re-score completeness, but only the first row's description
        // counts toward the score.
        setDescripTextChangeListener(et_sceneryadd_description);
        //商品
        final TextView et_sceneryadd_good = view.findViewById(R.id.et_sceneryadd_good);
        // Linking the bean to the existing record's id is what lets editScenery update that record
        // instead of creating one.
        bean.setRealsceneId(b.getId());
        final ImageView iv_sceneryadd_industrydelete = view.findViewById(R.id.iv_sceneryadd_industrydelete);
        final ImageView iv_sceneryadd_gooddelete = view.findViewById(R.id.iv_sceneryadd_gooddelete);

        //.装载信息
        et_sceneryadd_description.setText(b.getDescription());
        tv_sceneryadd_industry.setText(b.getIndustry());
        if (JSHUtils.FindNull(b.getIndustry())) {
            iv_sceneryadd_industrydelete.setVisibility(View.VISIBLE);

        } else {
            iv_sceneryadd_industrydelete.setVisibility(View.GONE);

        }
        et_sceneryadd_good.setText(b.getItemName());
        if (JSHUtils.FindNull(b.getItemName())) {
            iv_sceneryadd_gooddelete.setVisibility(View.GONE);
        } else {
            iv_sceneryadd_gooddelete.setVisibility(View.GONE);
        }
        //. 添加点击事件，选择行业
        rl_sceneryadd_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog preselects by industryId. Choosing an industry clears the row's
                // goods, brand and item, because goods are searched within an industry.
                IndustryDialog dialog = new IndustryDialog(NewSceneryAddActivity.this, bean.getIndustryId(), industryList, new IndustryDialog.IndustryDialogCallBask() {
                    @Override
                    public void callBack(IndustryBean b) {
                        //赋值操作,标签赋值
                        bean.setIndustry(b.getIndustryCode());
                        bean.setIndustryId(b.getIndustryCode());
                        bean.setIndustryName(b.getIndustryName());
                        tv_sceneryadd_industry.setText(b.getIndustryName());
                        iv_sceneryadd_industrydelete.setVisibility(View.VISIBLE);
                        et_sceneryadd_good.setText("");
                        iv_sceneryadd_gooddelete.setVisibility(View.GONE);
                        bean.setBrandId(0);
                        bean.setItemId(0);
                    }
                });
                dialog.show();
                dialog.setBackGround(screenCaptBmp);
            }
        });
        //. 添加点击事件，选择商品
        rl_sceneryadd_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //.商品点击事件

                itemPicClick = view;
                //. 跳转商品搜索页面,并返回商品信息
                Intent intent = new Intent(NewSceneryAddActivity.this, ScenerySearchActivity.class);

                // The search page gets IntentType 2 and the row's current industry code; its
                // result returns under code 2 and is applied to itemPicClick.
                intent.putExtra("IntentType", 2);
                intent.putExtra("IntdustryCode", bean.getIndustry());
                startActivityForResult(intent, 2);
            }
        });

        //.替换图片/视频
        rl_replace_pic_video_scenery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemPicClick must be set before the popup opens, because replace-mode doSuccess
                // writes into this row's bean.
                itemPicClick = view;
                showPop(true);
            }
        });


        //.删除行业，删除商品
        iv_sceneryadd_industrydelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setIndustry("");
                bean.setIndustryName("");
                // Clearing the industry also clears the goods, brand and item, since the goods
                // depend on the industry.
                bean.setIndustryId("");
                tv_sceneryadd_industry.setText("");
                iv_sceneryadd_industrydelete.setVisibility(View.GONE);

                et_sceneryadd_good.setText("");
                iv_sceneryadd_gooddelete.setVisibility(View.GONE);
                bean.setBrandId(0);
                bean.setItemId(0);
            }
        });
        iv_sceneryadd_gooddelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_sceneryadd_good.setText("");
                iv_sceneryadd_gooddelete.setVisibility(View.GONE);
                bean.setBrandId(0);
                bean.setItemId(0);
            }
        });

        //. 查看图片
        Glide.with(this).load(b.getImage())
                .apply(bitmapTransform(new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.dp_4)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transition(DrawableTransitionOptions.withCrossFade()).into(iv_sceneryadd_photo);
        // The delete icon is hidden, so rows loaded from existing records cannot be removed on
        // this screen.
        iv_sceneryadd_delete.setVisibility(View.GONE);

        //.装载自己信息，tag
        view.setTag(bean);


        return view;

    }

    //显示选择照片/视频弹窗
    private void showPop(boolean picVideoReplace) {
        // The mode is stored before the popup opens because the picker count and doSuccess both
        // read it afterwards.
        this.picVideoReplace = picVideoReplace;
        photoPopupwindow.showAtLocation(flAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 图片以及条目赋值，删除，以及点击事件挂接等
     *
     * @param bean
     * @return
     */
    public View itemPicView(final UpLoadSceneryBean bean) {

        // New rows start with no industry, even when the bean passed in is reused.
        bean.setIndustryName("");
        bean.setIndustry("");

        //创建条目
        final View view = LayoutInflater.from(this).inflate(R.layout.item_scenery_add_photo_video, null);


        //.查看组件
        LinearLayout rl_sceneryadd_industry = view.findViewById(R.id.rl_sceneryadd_industry);

        LinearLayout rl_sceneryadd_good = view.findViewById(R.id.rl_sceneryadd_good);
        ImageView iv_sceneryadd_photo = view.findViewById(R.id.iv_sceneryadd_photo);
        // Unlike edit rows, new rows keep their delete icon visible; its listener is attached
        // below.
        ImageView iv_sceneryadd_delete = view.findViewById(R.id.iv_sceneryadd_delete);
        //行业
        final TextView tv_sceneryadd_industry = view.findViewById(R.id.tv_sceneryadd_industry);
        //文本
        final EditText et_sceneryadd_description = view.findViewById(R.id.et_sceneryadd_description);
        setDescripTextChangeListener(et_sceneryadd_description);
        //商品
        final TextView et_sceneryadd_good = view.findViewById(R.id.et_sceneryadd_good);

        final ImageView iv_sceneryadd_industrydelete = view.findViewById(R.id.iv_sceneryadd_industrydelete);
        final ImageView iv_sceneryadd_gooddelete = view.findViewById(R.id.iv_sceneryadd_gooddelete);
        LinearLayout ll_show_pic_video_scenery = view.findViewById(R.id.ll_show_pic_video_scenery);
        ImageView iv_show_video_scenery = view.findViewById(R.id.iv_show_video_scenery);

        ImageView iv_play_pic_video_scenery = view.findViewById(R.id.iv_play_pic_video_scenery);
        TextView tv_play_pic_video_scenery = view.findViewById(R.id.tv_play_pic_video_scenery);
        RelativeLayout rl_replace_pic_video_scenery = view.findViewById(R.id.rl_replace_pic_video_scenery);

        TextView tv_tips = view.findViewById(R.id.tv_tips);

        if (!TextUtils.isEmpty(bean.videoCode)) {
            iv_show_video_scenery.setVisibility(View.VISIBLE);
            iv_play_pic_video_scenery.setBackgroundResource(R.drawable.cloud_shop_ico_video_play);
            tv_play_pic_video_scenery.setText("播放视频");
            tv_tips.setVisibility(View.VISIBLE);
        } else {
            iv_show_video_scenery.setVisibility(View.GONE);
            iv_play_pic_video_scenery.setBackgroundResource(R.drawable.cloud_shop_ico_pic_big);
            tv_play_pic_video_scenery.setText("查看大图");
            tv_tips.setVisibility(View.GONE);
        }
        ll_show_pic_video_scenery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.videoCode)) {
                    Intent intent = new Intent(mContext, AliVideoPlayActivity.class);
                    intent.putExtra("VIDEO_ID", bean.videoCode);
                    mContext.startActivity(intent);
                } else {
                    //放大图片
                    BigPictureDialog dialog = new BigPictureDialog(mContext, bean.getImage());
                }

            }
        });

        //. 查看图片
        Glide.with(this).load(bean.getImage())
                .apply(bitmapTransform(new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.dp_4)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transition(DrawableTransitionOptions.withCrossFade()).into(iv_sceneryadd_photo);

        //. 添加点击事件，选择行业
        rl_sceneryadd_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New rows preselect the industry by its code, getIndustry, whereas edit rows use
                // getIndustryId.
                IndustryDialog dialog = new IndustryDialog(NewSceneryAddActivity.this, bean.getIndustry(), industryList, new IndustryDialog.IndustryDialogCallBask() {
                    @Override
                    public void callBack(IndustryBean b) {
                        //赋值操作,标签赋值
                        bean.setIndustry(b.getIndustryCode());
                        bean.setIndustryName(b.getIndustryName());
                        tv_sceneryadd_industry.setText(b.getIndustryName());
                        iv_sceneryadd_industrydelete.setVisibility(View.VISIBLE);
                        et_sceneryadd_good.setText("");
                        iv_sceneryadd_gooddelete.setVisibility(View.GONE);
                        bean.setBrandId(0);
                        bean.setItemId(0);
                    }
                });
                dialog.show();
                dialog.setBackGround(screenCaptBmp);
            }
        });
        //. 添加点击事件，选择商品
        rl_sceneryadd_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //.商品点击事件

                itemPicClick = view;
                //. 跳转商品搜索页面,并返回商品信息
                Intent intent = new Intent(NewSceneryAddActivity.this, ScenerySearchActivity.class);

                intent.putExtra("IntentType", 2);
                intent.putExtra("IntdustryCode", bean.getIndustry());
                startActivityForResult(intent, 2);
            }
        });

        //.替换图片/视频
        rl_replace_pic_video_scenery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                itemPicClick = view;
                showPop(true);
            }
        });

        //.删除行业，删除商品
        iv_sceneryadd_industrydelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setIndustry("");
                bean.setIndustryName("");
                tv_sceneryadd_industry.setText("");
                iv_sceneryadd_industrydelete.setVisibility(View.GONE);

                et_sceneryadd_good.setText("");
                iv_sceneryadd_gooddelete.setVisibility(View.GONE);
                bean.setBrandId(0);
                bean.setItemId(0);
            }
        });
        iv_sceneryadd_gooddelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_sceneryadd_good.setText("");
                iv_sceneryadd_gooddelete.setVisibility(View.GONE);
                bean.setBrandId(0);
                bean.setItemId(0);
            }
        });

        //.删除条目
        iv_sceneryadd_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing a row can change which row is first, so the score is recomputed right
                // away.
                llPiclist.removeView(view);
                setRateViewStyle();
            }
        });

        //.装载自己信息，tag
        view.setTag(bean);

        // Recomputed while the row is being built; the caller adds it to llPiclist only after this
        // returns.
        setRateViewStyle();

        return view;

    }

    /**
     * Attaches a watcher that re-scores after every change to a row's description.
     */
    private void setDescripTextChangeListener(EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setRateViewStyle();
            }
        });
    }

    @Override
    public void onLoadData(int tag, int errorCode, BaseReply obj) {

        // Null replies are ignored, so a dialog shown for that request stays open.
        if (obj == null) {
            return;
        }
        switch (tag) {
            case 0://.房屋类型
                if (obj.isSuccess()) {
                    if (obj.getRealData() != null) {
                        HouseTypeBean houseTypeBean = (HouseTypeBean) obj.getRealData();
                        // New types are appended; loadDate runs once from onCreate, so this list
                        // is filled once per screen.
                        housttypeList.addAll(houseTypeBean.getTagValueList());
                        //房屋类型赋值
                        if (houstType != 0) {
                            for (int i = 0; i < houseTypeBean.getTagValueList().size(); i++) {
                                if (houseTypeBean.getTagValueList().get(i).getTagValueId() == houstType) {
                                    tvHousetype.setText(houseTypeBean.getTagValueList().get(i).getTagValueName());
                                }
                            }
                        }


                        loadingDialog.dismiss();
                    } else {
                        // An empty payload leaves loadingDialog in an error state instead of
                        // dismissing it.
                        loadingDialog.setError("无数据");
                    }
                } else {
                    // checkError is inherited; when it returns false, the generic network error
                    // string is shown in loadingDialog.
                    if (!checkError(obj)) {
                        loadingDialog.setError(getString(R.string.common_net_error));
                    }
                }

                break;
            case 1: //上传图片
                loadingDialog.dismiss();
                // The single-image reply must carry an ImageBean. Its URL becomes the bean's image
                // and the row's preview.
                ImageBean bean = (ImageBean) obj.getRealData();
                imgUrl = bean.getFileUrl();

                ((UpLoadSceneryBean) itemPicClick.getTag()).setImage(bean.getFileUrl());
                ImageView view = itemPicClick.findViewById(R.id.iv_sceneryadd_photo);
                Glide.with(this).load(bean.getFileUrl())
                        .apply(bitmapTransform(new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.dp_4)))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .transition(DrawableTransitionOptions.withCrossFade()).into(view);

                //如果上传的是第一张截图，会影响完善度。
                if (itemPicClick == llPiclist.getChildAt(0)) {

                    // Only the first row's image counts toward the 30 media points, so other rows
                    // skip the re-score.
                    setRateViewStyle();
                }
                break;
            case 2: //保存
            case 5://保存
                mLoadingDialog.dismiss();
                // errorCode 1000 is the only code that gets a result toast. The server's isSuccess
                // flag then decides between success and its error message, and any other code only
                // dismisses the dialog.
                if (errorCode == 1000) {

                    if (obj.isSuccess()) {
                        JSHUtils.showToast("保存成功");
                        setResult(RESULT_OK);
                        //保存并上传才自动退出
                        if (clickType == 1) {
                            // A plain save (clickType 1) finishes the screen after
                            // setResult(RESULT_OK).
                            finish();
                        } else {
                            //清空相关信息
                            etPlot.setText("");
                            // Save-and-continue clears the rows and the per-record fields but
                            // keeps the address, the photo type and the share flag for the next
                            // batch.
                            communityId = -1;
                            tvHousetype.setText("");
                            ivHousedelete.setVisibility(View.GONE);
                            etPhone.setText("");
                            etUserName.setText("");
                            etStory.setText("");
                            tvChildPhotoTypeSelection.setText("");
                            houstType = 0;
                            // With no rows left, the score falls back to START_RATE plus the
                            // 5-point entries of any tracked field still filled, such as the photo
                            // type.
                            llPiclist.removeAllViews();

                            setRateViewStyle();
                        }
                    } else {
                        JSHUtils.showToast(obj.getErrorMsg());
                    }
                }
                break;
            case 6:
                if (obj.isSuccess()) {
                    // Only the first product in the reply is used.
                    ProductMsgBean b = ((ArrayList<ProductMsgBean>) obj.getRealData()).get(0);
                    //查看是否有条目，有的话添加商品信息，无的话直接赋值,调用图片创建事件
                    if (llPiclist.getChildCount() <= 0) {
                        // A row with no image is created just to hold the goods; save rejects it
                        // until media is added to it.
                        UpLoadSceneryBean upLoadSceneryBean = new UpLoadSceneryBean();

                        llPiclist.addView(itemPicView(upLoadSceneryBean));

                    }
                    // The goods always go to the first row, even when several rows exist.
                    View itemView = llPiclist.getChildAt(0);
                    ((UpLoadSceneryBean) itemView.getTag()).setIndustryName(b.getInsdustryName());
                    ((UpLoadSceneryBean) itemView.getTag()).setIndustry(b.getInsdustryCode());
                    ((UpLoadSceneryBean) itemView.getTag()).setBrandId(b.getBrandId());
                    ((UpLoadSceneryBean) itemView.getTag()).setItemId(b.getItemId());

                    TextView tv_sceneryadd_industry = itemView.findViewById(R.id.tv_sceneryadd_industry);
                    final TextView et_sceneryadd_good = itemView.findViewById(R.id.et_sceneryadd_good);
                    et_sceneryadd_good.setText(b.getItemName());
                    tv_sceneryadd_industry.setText(b.getInsdustryName());

                }
                break;
            case 8: //得到用户信息
                if (errorCode == 1000) {
                    // 成功请求
                    ArrayList<UserMsgBean> userMsgList = (ArrayList<UserMsgBean>) obj.getRealData();
                    // The profile is saved to Configurations, where save reads the member, area,
                    // gm and seller fields for every bean.
                    Configurations.setMemberId(this, "" + userMsgList.get(0).getMenberId());
                    Configurations.setAREACODE(this, userMsgList.get(0).getDistrictCode());
                    Configurations.setUSER_GMCODE(this, userMsgList.get(0).getGmCode());
                    Configurations.setUSER_GMNAME(this, userMsgList.get(0).getGmName());
                    Configurations.setUSER_MENBERNAME(this, userMsgList.get(0).getMenberName());
                    Configurations.setUSER_SELLER(this, userMsgList.get(0).getSellerCode());
                }
                break;
            case 9:
                if (errorCode == 1000 && obj.getRealData() != null) {
                    // Industries are appended for the row dialogs; replies with another code or no
                    // data leave the list empty.
                    industryList.addAll((ArrayList<IndustryBean>) obj.getRealData());
                }
                break;

            case CODE_PHOTO_TYPE:
                if (errorCode == 1000 && obj.getRealData() != null) {
                    photoTypeBeanList = (ArrayList<PhotoTypeBean>) obj.getRealData();
                    // An empty type list returns early, leaving photoTypeBean unset in add mode
                    // and skipping judgePhotoChild.
                    if (photoTypeBeanList == null || photoTypeBeanList.size() <= 0) {
                        return;
                    }
                    if (intentType == 0) {//上传进入
                        boolean isOut = false;
                        // Add mode without the atmosphere flag simply takes the first type.
                        if(!intentAtm){
                            photoTypeBean = photoTypeBeanList.get(0);
                            tvPhotoType.setText(photoTypeBean.getPhotoTypeName());
                        }else {
                            // With the atmosphere flag, the type whose id equals TYPE_ID is
                            // chosen. The loop does not stop at a match, so a later duplicate id
                            // would win.
                            String typeId = getIntent().getStringExtra("TYPE_ID");
                            for (PhotoTypeBean photoTypeBean : photoTypeBeanList) {
                                if (photoTypeBean.getId().equals(typeId)) {
                                    this.photoTypeBean = photoTypeBean;
                                    tvPhotoType.setText(photoTypeBean.getPhotoTypeName());
                                    isOut = true;
                                }
                            }
                            // No match falls back to the first type, so add mode always leaves a
                            // type selected once the list is non-empty.
                            if(!isOut){
                                photoTypeBean = photoTypeBeanList.get(0);
                                tvPhotoType.setText(photoTypeBean.getPhotoTypeName());
                            }
                        }
                    } else {//编辑进入
                        // Edit mode replaces the placeholder with the server entry of the same id,
                        // giving judgePhotoChild the full child list; with no match the
                        // placeholder stays.
                        if (photoTypeBean != null) {
                            String id=photoTypeBean.getId();
                            for(PhotoTypeBean typeBean:photoTypeBeanList){
                                if(id.equals(typeBean.getId())){
                                    photoTypeBean=typeBean;
                                    break;
                                }
                            }

                        }
                    }
                    // judgePhotoChild dereferences photoTypeBean; both branches above have set it
                    // by this point.
                    judgePhotoChild();
                }
                break;
        }
    }

    /**
     * 设置完善度展示
     */
    private void setRateViewStyle() {

        // Score = 20 + 30 for an image on the first row + 20 for the first row's description + 5
        // for each non-empty tracked field. Six fields give at most 30, so the maximum is 100.
        int allFileRate = 0, descriptionRate = 0, mediaRate = 0;
        for (int i = 0; i < sholdRateListenerViews.size(); i++) {
            // Each tag is the Integer 0 or 5 stored by the watchers. For example, a photo type and
            // a phone number filled give 10.
            allFileRate += (int) sholdRateListenerViews.get(i).getTag();
        }

        if (llPiclist.getChildCount() > 0) {
            View firstView = llPiclist.getChildAt(0);
            EditText et = firstView.findViewById(R.id.et_sceneryadd_description);
            // Only the first row counts: a description there adds 20, and further rows'
            // descriptions add nothing.
            descriptionRate = !TextUtils.isEmpty(et.getText().toString()) ? 20 : 0;
            UpLoadSceneryBean bean= (UpLoadSceneryBean) firstView.getTag();
            mediaRate=bean!=null&&!TextUtils.isEmpty(bean.getImage())?30:0;
        }
        int sumRate = START_RATE  + mediaRate +  descriptionRate + allFileRate ;
        // Bands: 20 to 49 is step 1, 50 to 69 step 2, 70 to 99 step 3, and 100 step 4. For
        // example, an image, a description and 2 fields give 20+30+20+10 = 80, which is step 3.
        if (sumRate >= 20 && sumRate < 50) {
            rateView.setCurrentStep(1);
            tvRate.setText("完善度20%，再优秀一点！");
            tvRate.setTextColor(Color.parseColor("#E74A3E"));
        } else if (sumRate >= 50 && sumRate < 70) {
            rateView.setCurrentStep(2);
            tvRate.setText("完善度50%，进度已过半");
            tvRate.setTextColor(Color.parseColor("#ffffb11a"));
        } else if (sumRate >= 70 && sumRate < 100) {
            rateView.setCurrentStep(3);
            tvRate.setText("完善度70%，最后一步");
            tvRate.setTextColor(Color.parseColor("#2792FF"));
        } else if (sumRate >= 100) {
            rateView.setCurrentStep(4);
            tvRate.setText("完善度100%，给你101分");
            tvRate.setTextColor(Color.parseColor("#46BE89"));
        }
    }

    /**
     * 设置展示可以增加完善度的控件
     */
    private List<TextView> sholdRateListenerViews;

    /**
     * Each watcher stores 5 in its view's tag when the text is non-empty and 0 otherwise, then
     * re-scores; setText calls therefore change the score as well.
     */
    private void setTextViewChangeListener() {
        for (int i = 0; i < sholdRateListenerViews.size(); i++) {
            final TextView textView = sholdRateListenerViews.get(i);
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text counts, including whitespace, because TextUtils.isEmpty
                    // only checks length.
                    if (TextUtils.isEmpty(s.toString())) {
                        textView.setTag(0);
                    } else {
                        textView.setTag(5);
                    }
                    setRateViewStyle();
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_PERMISSION is handled here. When the first permission is granted the
        // picture chooser opens, otherwise a toast names the app and the camera; other codes go to
        // the superclass.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommGetPicandDeal.showSelectPhoto(this);
            } else {
                JSHUtils.showToast("允许" + getString(R.string.app_name) + "访问相机才可以进行操作。");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Derives the child list from photoTypeBean, which must be non-null, and shows the sub-type
     * row and its label only when that list has entries. Save uses the same list to decide whether
     * a sub-type is required.
     */
    private void judgePhotoChild(){
        //照片类型
        photoChildTypeList = photoTypeBean.getActivePhotoTypeChildLists();
        if (photoChildTypeList != null && photoChildTypeList.size() > 0) {
            clMandatoryChildPhoto.setVisibility(View.VISIBLE);
            tvPhotoChild.setVisibility(View.VISIBLE);

        }else{
            clMandatoryChildPhoto.setVisibility(View.GONE);
            tvPhotoChild.setVisibility(View.GONE);
        }
    }




}
