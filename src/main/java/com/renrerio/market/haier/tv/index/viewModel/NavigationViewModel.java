/*
 * Wraps one navigation entry for data binding. Getters choose between the picked and normal
 * variants by the entry's select flag, or use a suspended value and fall back to another field
 * when it is empty.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;

public class NavigationViewModel extends BaseObservable {
    private TerminalStyleEntity.TvNavigationSetDtosBean entity;// 数据实体类

    public NavigationViewModel(TerminalStyleEntity.TvNavigationSetDtosBean entity) {
        this.entity = entity;
    }

    @Bindable
    public boolean isSelect(){
        return entity.select;
    }

    @Bindable
    public String getBg(){
        if (entity.select){
            return entity.themeUrlPick;
        }else {
            return entity.themeUrl;
        }
    }

    @Bindable
    public String getDefaultBg(){
        // Suspended values fall back to the normal theme URL here and to the picked image in
        // getDefaultImage.
        if (TextUtils.isEmpty(entity.suspendedThemeUrl)){
            return entity.themeUrl;
        }else {
            return entity.suspendedThemeUrl;
        }
    }

    @Bindable
    public String getDefaultImage(){
        if (TextUtils.isEmpty(entity.suspendedImgPath)){
            return entity.imgUrlPick;
        }else {
            return entity.suspendedImgPath;
        }
    }

    @Bindable
    public int getDefaultTextColor(){
        // Only emptiness is checked here: an empty value gives a fixed colour, and any other
        // string goes straight to Color.parseColor.
        if (TextUtils.isEmpty(entity.suspendedFontColor)){
            return Color.parseColor("#ffd094");
        }else {
            return Color.parseColor(entity.suspendedFontColor);
        }
    }

    @Bindable
    public int getTitleColor(){
        // Any exception from parsing either colour, such as one from a malformed string, falls
        // back to white.
        try {
            if (entity.select){
                return Color.parseColor(entity.pickFontColor);
            }else {
                return Color.parseColor(entity.fontColor);
            }
        }catch (Exception e){
            return Color.parseColor("#ffffff");
        }
    }

    /**
     * Gives the raw bean; MainViewModel reads navigationNick from it to route clicks.
     */
    public TerminalStyleEntity.TvNavigationSetDtosBean getEntity() {
        return entity;
    }

    public String getTitle(){
        return entity.navigationName;
    }

    @Bindable
    public String getImageUrl(){
        if (entity.select){
            return entity.imgUrlPick;
        }else {
            return entity.imgUrl;
        }
    }
}
