/*
 * Maps Android layout resource IDs and layout tag strings to this app's data binding classes, and
 * numeric binding-variable IDs to their names. A layout resource ID first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP, which turns it into a dense local number from 1 to 50. getDataBinder
 * then switches on that number, checks that the root view's tag is the matching "layout/<name>_0"
 * string and constructs that layout's BindingImpl. getLayoutId goes the other way, from tag string
 * to resource ID, through InnerLayoutIdLookup, and convertBrIdToString reads names from
 * InnerBrLookup. All three tables are static, are filled once in static initializers and are only
 * read afterwards; collectDependencies names two further mappers that the data binding library
 * consults alongside this one.
 */
package com.renrerio.market.haier.tv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.databinding.ActivityMainTvBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivityMatchBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivityPadMainBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoListBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoPlayerBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoRelatedListBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoSearchBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneDetailBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneListBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneProductListBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivityYxSelectionBindingImpl;
import com.renrerio.market.haier.tv.databinding.ActivityYxSelectionDetailsBindingImpl;
import com.renrerio.market.haier.tv.databinding.BrandItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.BrandItemInfoBindingImpl;
import com.renrerio.market.haier.tv.databinding.CategoriesItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.DialogSynProductAttrBindingImpl;
import com.renrerio.market.haier.tv.databinding.DialogSynProductExchangeBindingImpl;
import com.renrerio.market.haier.tv.databinding.FamilyItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.FeatureItemAdBindingImpl;
import com.renrerio.market.haier.tv.databinding.FeatureItemToolBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentBrandTabBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentCategoriesTabBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentFamilyTabBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentFeatureTabBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentRealTabBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentSceneTabBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentShortVideoListBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentSynTabBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentYxSelectionBindingImpl;
import com.renrerio.market.haier.tv.databinding.FragmentYxSelectionDetailsBindingImpl;
import com.renrerio.market.haier.tv.databinding.ItemSceneBindingImpl;
import com.renrerio.market.haier.tv.databinding.ItemYxSelectionBindingImpl;
import com.renrerio.market.haier.tv.databinding.ItemYxSelectionHeaderBindingImpl;
import com.renrerio.market.haier.tv.databinding.ItemYxTabBindingImpl;
import com.renrerio.market.haier.tv.databinding.LayoutHeadPicBindingImpl;
import com.renrerio.market.haier.tv.databinding.LayoutTvMainHeaderBindingImpl;
import com.renrerio.market.haier.tv.databinding.NavigationItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.RealItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.ShortVideoItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.ShortVideoPlayerItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynChildSectionItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSceneDetailImgBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSceneItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSceneProductExchangeItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSceneProductItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSceneProductListItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSceneTagItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSceneTagOptionItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSceneTypeItemBindingImpl;
import com.renrerio.market.haier.tv.databinding.SynSectionItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper so the library can ask it for bindings by
 * layout. An instance holds no state of its own, since every table is static.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder treats 0 as a layout this mapper does not know. The constants follow the
   * alphabetical order of the layout names, and each appears once as a value in
   * INTERNAL_LAYOUT_ID_LOOKUP and once as a case label.
   */
  private static final int LAYOUT_ACTIVITYMAINTV = 1;

  private static final int LAYOUT_ACTIVITYMATCH = 2;

  private static final int LAYOUT_ACTIVITYPADMAIN = 3;

  private static final int LAYOUT_ACTIVITYSHORTVIDEOLIST = 4;

  private static final int LAYOUT_ACTIVITYSHORTVIDEOPLAYER = 5;

  private static final int LAYOUT_ACTIVITYSHORTVIDEORELATEDLIST = 6;

  private static final int LAYOUT_ACTIVITYSHORTVIDEOSEARCH = 7;

  private static final int LAYOUT_ACTIVITYSYNSCENEDETAIL = 8;

  private static final int LAYOUT_ACTIVITYSYNSCENELIST = 9;

  private static final int LAYOUT_ACTIVITYSYNSCENEPRODUCTLIST = 10;

  private static final int LAYOUT_ACTIVITYYXSELECTION = 11;

  private static final int LAYOUT_ACTIVITYYXSELECTIONDETAILS = 12;

  /**
   * Item and dialog layouts continue the numbering from 13 with no gap after the activity layouts,
   * so the local numbers form the contiguous range 1 to 50.
   */
  private static final int LAYOUT_BRANDITEM = 13;

  private static final int LAYOUT_BRANDITEMINFO = 14;

  private static final int LAYOUT_CATEGORIESITEM = 15;

  private static final int LAYOUT_DIALOGSYNPRODUCTATTR = 16;

  private static final int LAYOUT_DIALOGSYNPRODUCTEXCHANGE = 17;

  private static final int LAYOUT_FAMILYITEM = 18;

  private static final int LAYOUT_FEATUREITEMAD = 19;

  private static final int LAYOUT_FEATUREITEMTOOL = 20;

  /**
   * Fragment layouts take local numbers 21 to 30.
   */
  private static final int LAYOUT_FRAGMENTBRANDTAB = 21;

  private static final int LAYOUT_FRAGMENTCATEGORIESTAB = 22;

  private static final int LAYOUT_FRAGMENTFAMILYTAB = 23;

  private static final int LAYOUT_FRAGMENTFEATURETAB = 24;

  private static final int LAYOUT_FRAGMENTREALTAB = 25;

  private static final int LAYOUT_FRAGMENTSCENETAB = 26;

  private static final int LAYOUT_FRAGMENTSHORTVIDEOLIST = 27;

  private static final int LAYOUT_FRAGMENTSYNTAB = 28;

  private static final int LAYOUT_FRAGMENTYXSELECTION = 29;

  private static final int LAYOUT_FRAGMENTYXSELECTIONDETAILS = 30;

  /**
   * The item_ layouts take 31 to 34; the names sort alphabetically, which is why they follow the
   * fragment group rather than the other item layouts.
   */
  private static final int LAYOUT_ITEMSCENE = 31;

  private static final int LAYOUT_ITEMYXSELECTION = 32;

  private static final int LAYOUT_ITEMYXSELECTIONHEADER = 33;

  private static final int LAYOUT_ITEMYXTAB = 34;

  private static final int LAYOUT_LAYOUTHEADPIC = 35;

  private static final int LAYOUT_LAYOUTTVMAINHEADER = 36;

  private static final int LAYOUT_NAVIGATIONITEM = 37;

  private static final int LAYOUT_REALITEM = 38;

  private static final int LAYOUT_SHORTVIDEOITEM = 39;

  private static final int LAYOUT_SHORTVIDEOPLAYERITEM = 40;

  private static final int LAYOUT_SYNCHILDSECTIONITEM = 41;

  private static final int LAYOUT_SYNSCENEDETAILIMG = 42;

  private static final int LAYOUT_SYNSCENEITEM = 43;

  private static final int LAYOUT_SYNSCENEPRODUCTEXCHANGEITEM = 44;

  private static final int LAYOUT_SYNSCENEPRODUCTITEM = 45;

  private static final int LAYOUT_SYNSCENEPRODUCTLISTITEM = 46;

  private static final int LAYOUT_SYNSCENETAGITEM = 47;

  private static final int LAYOUT_SYNSCENETAGOPTIONITEM = 48;

  private static final int LAYOUT_SYNSCENETYPEITEM = 49;

  /**
   * Highest local number. It equals the entry count passed to the SparseIntArray and HashMap
   * constructors, so adding a layout means a new constant 51, a new put in both layout tables and
   * a new case in getDataBinder.
   */
  private static final int LAYOUT_SYNSECTIONITEM = 50;

  /**
   * Keyed by the R.layout resource ID, whose value is set at build time and is neither small nor
   * dense, and valued by the local constant. A lookup of any resource ID not put below returns 0.
   * The capacity of 50 matches the number of puts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each line pairs one layout resource with its local number; a second put for the same
    // resource ID would keep only the later value, so every resource is listed once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_main_tv, LAYOUT_ACTIVITYMAINTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_match, LAYOUT_ACTIVITYMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_pad_main, LAYOUT_ACTIVITYPADMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_short_video_list, LAYOUT_ACTIVITYSHORTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_short_video_player, LAYOUT_ACTIVITYSHORTVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_short_video_related_list, LAYOUT_ACTIVITYSHORTVIDEORELATEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_short_video_search, LAYOUT_ACTIVITYSHORTVIDEOSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_syn_scene_detail, LAYOUT_ACTIVITYSYNSCENEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_syn_scene_list, LAYOUT_ACTIVITYSYNSCENELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_syn_scene_product_list, LAYOUT_ACTIVITYSYNSCENEPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_yx_selection, LAYOUT_ACTIVITYYXSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.activity_yx_selection_details, LAYOUT_ACTIVITYYXSELECTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.brand_item, LAYOUT_BRANDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.brand_item_info, LAYOUT_BRANDITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.categories_item, LAYOUT_CATEGORIESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.dialog_syn_product_attr, LAYOUT_DIALOGSYNPRODUCTATTR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.dialog_syn_product_exchange, LAYOUT_DIALOGSYNPRODUCTEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.family_item, LAYOUT_FAMILYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.feature_item_ad, LAYOUT_FEATUREITEMAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.feature_item_tool, LAYOUT_FEATUREITEMTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_brand_tab, LAYOUT_FRAGMENTBRANDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_categories_tab, LAYOUT_FRAGMENTCATEGORIESTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_family_tab, LAYOUT_FRAGMENTFAMILYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_feature_tab, LAYOUT_FRAGMENTFEATURETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_real_tab, LAYOUT_FRAGMENTREALTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_scene_tab, LAYOUT_FRAGMENTSCENETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_short_video_list, LAYOUT_FRAGMENTSHORTVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_syn_tab, LAYOUT_FRAGMENTSYNTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_yx_selection, LAYOUT_FRAGMENTYXSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.fragment_yx_selection_details, LAYOUT_FRAGMENTYXSELECTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.item_scene, LAYOUT_ITEMSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.item_yx_selection, LAYOUT_ITEMYXSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.item_yx_selection_header, LAYOUT_ITEMYXSELECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.item_yx_tab, LAYOUT_ITEMYXTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.layout_head_pic, LAYOUT_LAYOUTHEADPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.layout_tv_main_header, LAYOUT_LAYOUTTVMAINHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.navigation_item, LAYOUT_NAVIGATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.real_item, LAYOUT_REALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.short_video_item, LAYOUT_SHORTVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.short_video_player_item, LAYOUT_SHORTVIDEOPLAYERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_child_section_item, LAYOUT_SYNCHILDSECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_scene_detail_img, LAYOUT_SYNSCENEDETAILIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_scene_item, LAYOUT_SYNSCENEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_scene_product_exchange_item, LAYOUT_SYNSCENEPRODUCTEXCHANGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_scene_product_item, LAYOUT_SYNSCENEPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_scene_product_list_item, LAYOUT_SYNSCENEPRODUCTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_scene_tag_item, LAYOUT_SYNSCENETAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_scene_tag_option_item, LAYOUT_SYNSCENETAGOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_scene_type_item, LAYOUT_SYNSCENETYPEITEM);
    // Last pair, local number 50; the count of puts here stays in step with the constructor
    // capacity and the case labels.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrerio.market.haier.tv.R.layout.syn_section_item, LAYOUT_SYNSECTIONITEM);
  }

  /**
   * Builds the binding for a layout inflated with a single root view. The resource ID is turned
   * into a local number, the root's tag is checked against the expected string for that layout,
   * and the matching BindingImpl is built from the given component and view. Returns null when the
   * resource ID is not in this mapper's table, which leaves the layout to the mappers listed by
   * collectDependencies.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: R.layout.brand_item yields 13, LAYOUT_BRANDITEM; a resource ID absent from
    // the table yields the SparseIntArray default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results are real matches, since the constants run from 1 to 50. A 0 skips the
    // tag check and falls through to return null, so a view with no tag is not an error for a
    // layout this mapper does not own.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. Data binding layouts carry
      // their identifying string as the root view's tag, and the cases compare it with
      // String.equals, so only a String tag can match.
      final Object tag = view.getTag();
      // A missing tag raises a plain RuntimeException before any per-layout check, so this message
      // does not name the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 50 local numbers has its own case, and every case either returns a new binding
      // or throws. For a positive lookup result control therefore never leaves the switch
      // normally, and no default branch is needed.
      switch(localizedLayoutId) {
        // Every case follows this pattern: the expected tag is the layout name with "layout/"
        // before it and "_0" after it, compared with the literal on the left so the Object tag
        // needs no cast. A view passed with R.layout.activity_main_tv but tagged
        // "layout/activity_match_0" fails the comparison and throws.
        case  LAYOUT_ACTIVITYMAINTV: {
          if ("layout/activity_main_tv_0".equals(tag)) {
            return new ActivityMainTvBindingImpl(component, view);
          }
          // Reached only when the tag is non-null but differs; the received tag is concatenated
          // into the message through its toString.
          throw new IllegalArgumentException("The tag for activity_main_tv is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMATCH: {
          if ("layout/activity_match_0".equals(tag)) {
            return new ActivityMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPADMAIN: {
          if ("layout/activity_pad_main_0".equals(tag)) {
            return new ActivityPadMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pad_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTVIDEOLIST: {
          if ("layout/activity_short_video_list_0".equals(tag)) {
            return new ActivityShortVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_short_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTVIDEOPLAYER: {
          if ("layout/activity_short_video_player_0".equals(tag)) {
            return new ActivityShortVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_short_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTVIDEORELATEDLIST: {
          if ("layout/activity_short_video_related_list_0".equals(tag)) {
            return new ActivityShortVideoRelatedListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_short_video_related_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTVIDEOSEARCH: {
          if ("layout/activity_short_video_search_0".equals(tag)) {
            return new ActivityShortVideoSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_short_video_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNSCENEDETAIL: {
          if ("layout/activity_syn_scene_detail_0".equals(tag)) {
            return new ActivitySynSceneDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_syn_scene_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNSCENELIST: {
          if ("layout/activity_syn_scene_list_0".equals(tag)) {
            return new ActivitySynSceneListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_syn_scene_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNSCENEPRODUCTLIST: {
          if ("layout/activity_syn_scene_product_list_0".equals(tag)) {
            return new ActivitySynSceneProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_syn_scene_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYXSELECTION: {
          if ("layout/activity_yx_selection_0".equals(tag)) {
            return new ActivityYxSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yx_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYXSELECTIONDETAILS: {
          if ("layout/activity_yx_selection_details_0".equals(tag)) {
            return new ActivityYxSelectionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_yx_selection_details is invalid. Received: " + tag);
        }
        // brand_item and brand_item_info are separate resources with local numbers 13 and 14.
        // Because equals compares whole strings, the tag "layout/brand_item_info_0" does not
        // satisfy this case even though it begins with the same text.
        case  LAYOUT_BRANDITEM: {
          if ("layout/brand_item_0".equals(tag)) {
            return new BrandItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brand_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BRANDITEMINFO: {
          if ("layout/brand_item_info_0".equals(tag)) {
            return new BrandItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for brand_item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_CATEGORIESITEM: {
          if ("layout/categories_item_0".equals(tag)) {
            return new CategoriesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for categories_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSYNPRODUCTATTR: {
          if ("layout/dialog_syn_product_attr_0".equals(tag)) {
            return new DialogSynProductAttrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_syn_product_attr is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSYNPRODUCTEXCHANGE: {
          if ("layout/dialog_syn_product_exchange_0".equals(tag)) {
            return new DialogSynProductExchangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_syn_product_exchange is invalid. Received: " + tag);
        }
        case  LAYOUT_FAMILYITEM: {
          if ("layout/family_item_0".equals(tag)) {
            return new FamilyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for family_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREITEMAD: {
          if ("layout/feature_item_ad_0".equals(tag)) {
            return new FeatureItemAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_item_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FEATUREITEMTOOL: {
          if ("layout/feature_item_tool_0".equals(tag)) {
            return new FeatureItemToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feature_item_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBRANDTAB: {
          if ("layout/fragment_brand_tab_0".equals(tag)) {
            return new FragmentBrandTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brand_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORIESTAB: {
          if ("layout/fragment_categories_tab_0".equals(tag)) {
            return new FragmentCategoriesTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAMILYTAB: {
          if ("layout/fragment_family_tab_0".equals(tag)) {
            return new FragmentFamilyTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEATURETAB: {
          if ("layout/fragment_feature_tab_0".equals(tag)) {
            return new FragmentFeatureTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feature_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREALTAB: {
          if ("layout/fragment_real_tab_0".equals(tag)) {
            return new FragmentRealTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_real_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCENETAB: {
          if ("layout/fragment_scene_tab_0".equals(tag)) {
            return new FragmentSceneTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scene_tab is invalid. Received: " + tag);
        }
        // fragment_short_video_list and activity_short_video_list, local number 4, are separate
        // layouts with their own tags and binding classes. A view passed with this resource but
        // tagged with the activity's string throws here rather than getting the activity binding.
        case  LAYOUT_FRAGMENTSHORTVIDEOLIST: {
          if ("layout/fragment_short_video_list_0".equals(tag)) {
            return new FragmentShortVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_short_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYNTAB: {
          if ("layout/fragment_syn_tab_0".equals(tag)) {
            return new FragmentSynTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_syn_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTYXSELECTION: {
          if ("layout/fragment_yx_selection_0".equals(tag)) {
            return new FragmentYxSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_yx_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTYXSELECTIONDETAILS: {
          if ("layout/fragment_yx_selection_details_0".equals(tag)) {
            return new FragmentYxSelectionDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_yx_selection_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENE: {
          if ("layout/item_scene_0".equals(tag)) {
            return new ItemSceneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYXSELECTION: {
          if ("layout/item_yx_selection_0".equals(tag)) {
            return new ItemYxSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_yx_selection is invalid. Received: " + tag);
        }
        // item_yx_selection_header shares its opening text with item_yx_selection, local number
        // 32, but each case accepts only its own exact tag, so the two cannot be swapped.
        case  LAYOUT_ITEMYXSELECTIONHEADER: {
          if ("layout/item_yx_selection_header_0".equals(tag)) {
            return new ItemYxSelectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_yx_selection_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYXTAB: {
          if ("layout/item_yx_tab_0".equals(tag)) {
            return new ItemYxTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_yx_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHEADPIC: {
          if ("layout/layout_head_pic_0".equals(tag)) {
            return new LayoutHeadPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_head_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTVMAINHEADER: {
          if ("layout/layout_tv_main_header_0".equals(tag)) {
            return new LayoutTvMainHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tv_main_header is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONITEM: {
          if ("layout/navigation_item_0".equals(tag)) {
            return new NavigationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REALITEM: {
          if ("layout/real_item_0".equals(tag)) {
            return new RealItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for real_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHORTVIDEOITEM: {
          if ("layout/short_video_item_0".equals(tag)) {
            return new ShortVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for short_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHORTVIDEOPLAYERITEM: {
          if ("layout/short_video_player_item_0".equals(tag)) {
            return new ShortVideoPlayerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for short_video_player_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNCHILDSECTIONITEM: {
          if ("layout/syn_child_section_item_0".equals(tag)) {
            return new SynChildSectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_child_section_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNSCENEDETAILIMG: {
          if ("layout/syn_scene_detail_img_0".equals(tag)) {
            return new SynSceneDetailImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_scene_detail_img is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNSCENEITEM: {
          if ("layout/syn_scene_item_0".equals(tag)) {
            return new SynSceneItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_scene_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNSCENEPRODUCTEXCHANGEITEM: {
          if ("layout/syn_scene_product_exchange_item_0".equals(tag)) {
            return new SynSceneProductExchangeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_scene_product_exchange_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNSCENEPRODUCTITEM: {
          if ("layout/syn_scene_product_item_0".equals(tag)) {
            return new SynSceneProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_scene_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNSCENEPRODUCTLISTITEM: {
          if ("layout/syn_scene_product_list_item_0".equals(tag)) {
            return new SynSceneProductListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_scene_product_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNSCENETAGITEM: {
          if ("layout/syn_scene_tag_item_0".equals(tag)) {
            return new SynSceneTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_scene_tag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNSCENETAGOPTIONITEM: {
          if ("layout/syn_scene_tag_option_item_0".equals(tag)) {
            return new SynSceneTagOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_scene_tag_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SYNSCENETYPEITEM: {
          if ("layout/syn_scene_type_item_0".equals(tag)) {
            return new SynSceneTypeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_scene_type_item is invalid. Received: " + tag);
        }
        // Final case, local number 50, the highest value INTERNAL_LAYOUT_ID_LOOKUP can return.
        case  LAYOUT_SYNSECTIONITEM: {
          if ("layout/syn_section_item_0".equals(tag)) {
            return new SynSectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for syn_section_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is for a resource ID this mapper does not list;
    // every positive result has already returned or thrown inside the switch.
    return null;
  }

  /**
   * Overload for a layout whose roots arrive as an array of views. A null or empty array returns
   * null at once. For a known layout the first root must carry a tag, or a RuntimeException is
   * thrown, but the method has no case for any of the 50 layouts, so every path that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before views[0] is read, so the index cannot go out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload; an unknown resource ID gives 0 and skips
    // the tag read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup: a tag such as "layout/real_item_0" returns the value of R.layout.real_item,
   * read from InnerLayoutIdLookup. The first access to that nested class triggers its static
   * initializer, so its HashMap is built on the first call rather than when this class loads.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value used for an unrecognized tag, so callers get 0 as the
    // no-layout answer in both cases.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, and returning that boxed Integer as an int would
    // throw NullPointerException on unboxing, so the next line maps null to 0 explicitly.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name stored under a numeric ID: 31 gives "videoItem" and 0 gives
   * "_all". Any ID outside 0 to 33 yields null, because SparseArray.get returns null for an absent
   * key, and that null is passed to the caller unchanged. As with getLayoutId, the first call
   * initializes InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers whose layouts and variables the library merges with this one's: the
   * base adapters mapper from the data binding library and the mapper in the com.chad.library
   * package. Each call builds a new list holding new mapper instances, and the capacity of 2
   * matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable names keyed by the dense IDs 0 to 33, read only by convertBrIdToString. The
   * names after ID 0 run in alphabetical order, and the capacity of 34 matches the 34 puts.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(34);

    static {
      // ID 0 holds "_all", the name the data binding library uses to signal that every property
      // changed. It sits before the alphabetical run of variable names, which starts at ID 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapterPosition");
      sKeys.put(2, "apartment");
      sKeys.put(3, "backgroundImg");
      sKeys.put(4, "bg");
      sKeys.put(5, "childSection");
      sKeys.put(6, "currentTime");
      sKeys.put(7, "defaultBg");
      sKeys.put(8, "defaultImage");
      sKeys.put(9, "defaultTextColor");
      sKeys.put(10, "detailUrl");
      sKeys.put(11, "deviceCode");
      sKeys.put(12, "group");
      sKeys.put(13, "headBg");
      sKeys.put(14, "home");
      sKeys.put(15, "imageUrl");
      sKeys.put(16, "indexImg");
      // The three view-model names are stored under separate IDs: 17 for mainViewModel, 21 for
      // padMainViewModel and 32 for viewModel. Converting each ID therefore gives a distinct name
      // even though the names overlap in text.
      sKeys.put(17, "mainViewModel");
      sKeys.put(18, "matchViewMode");
      sKeys.put(19, "model");
      sKeys.put(20, "onClickListener");
      sKeys.put(21, "padMainViewModel");
      sKeys.put(22, "product");
      sKeys.put(23, "scene");
      sKeys.put(24, "sceneTag");
      sKeys.put(25, "section");
      sKeys.put(26, "select");
      sKeys.put(27, "serialNumber");
      sKeys.put(28, "style");
      sKeys.put(29, "tagOption");
      sKeys.put(30, "titleColor");
      sKeys.put(31, "videoItem");
      sKeys.put(32, "viewModel");
      // Highest ID in the table; convertBrIdToString returns null for 34 and above.
      sKeys.put(33, "village");
    }
  }

  /**
   * Tag-string-to-resource-ID table used by getLayoutId. Its 50 keys are exactly the string
   * literals that the cases in getDataBinder accept, so a tag resolved here maps to a resource ID
   * that INTERNAL_LAYOUT_ID_LOOKUP also holds. Keys must stay identical to those literals,
   * character for character.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Example entry: the key "layout/activity_main_tv_0" gives R.layout.activity_main_tv, the
      // same resource that INTERNAL_LAYOUT_ID_LOOKUP turns into local number 1.
      sKeys.put("layout/activity_main_tv_0", com.renrerio.market.haier.tv.R.layout.activity_main_tv);
      sKeys.put("layout/activity_match_0", com.renrerio.market.haier.tv.R.layout.activity_match);
      sKeys.put("layout/activity_pad_main_0", com.renrerio.market.haier.tv.R.layout.activity_pad_main);
      sKeys.put("layout/activity_short_video_list_0", com.renrerio.market.haier.tv.R.layout.activity_short_video_list);
      sKeys.put("layout/activity_short_video_player_0", com.renrerio.market.haier.tv.R.layout.activity_short_video_player);
      sKeys.put("layout/activity_short_video_related_list_0", com.renrerio.market.haier.tv.R.layout.activity_short_video_related_list);
      sKeys.put("layout/activity_short_video_search_0", com.renrerio.market.haier.tv.R.layout.activity_short_video_search);
      sKeys.put("layout/activity_syn_scene_detail_0", com.renrerio.market.haier.tv.R.layout.activity_syn_scene_detail);
      sKeys.put("layout/activity_syn_scene_list_0", com.renrerio.market.haier.tv.R.layout.activity_syn_scene_list);
      sKeys.put("layout/activity_syn_scene_product_list_0", com.renrerio.market.haier.tv.R.layout.activity_syn_scene_product_list);
      sKeys.put("layout/activity_yx_selection_0", com.renrerio.market.haier.tv.R.layout.activity_yx_selection);
      sKeys.put("layout/activity_yx_selection_details_0", com.renrerio.market.haier.tv.R.layout.activity_yx_selection_details);
      sKeys.put("layout/brand_item_0", com.renrerio.market.haier.tv.R.layout.brand_item);
      sKeys.put("layout/brand_item_info_0", com.renrerio.market.haier.tv.R.layout.brand_item_info);
      sKeys.put("layout/categories_item_0", com.renrerio.market.haier.tv.R.layout.categories_item);
      sKeys.put("layout/dialog_syn_product_attr_0", com.renrerio.market.haier.tv.R.layout.dialog_syn_product_attr);
      sKeys.put("layout/dialog_syn_product_exchange_0", com.renrerio.market.haier.tv.R.layout.dialog_syn_product_exchange);
      sKeys.put("layout/family_item_0", com.renrerio.market.haier.tv.R.layout.family_item);
      sKeys.put("layout/feature_item_ad_0", com.renrerio.market.haier.tv.R.layout.feature_item_ad);
      sKeys.put("layout/feature_item_tool_0", com.renrerio.market.haier.tv.R.layout.feature_item_tool);
      sKeys.put("layout/fragment_brand_tab_0", com.renrerio.market.haier.tv.R.layout.fragment_brand_tab);
      sKeys.put("layout/fragment_categories_tab_0", com.renrerio.market.haier.tv.R.layout.fragment_categories_tab);
      sKeys.put("layout/fragment_family_tab_0", com.renrerio.market.haier.tv.R.layout.fragment_family_tab);
      sKeys.put("layout/fragment_feature_tab_0", com.renrerio.market.haier.tv.R.layout.fragment_feature_tab);
      sKeys.put("layout/fragment_real_tab_0", com.renrerio.market.haier.tv.R.layout.fragment_real_tab);
      sKeys.put("layout/fragment_scene_tab_0", com.renrerio.market.haier.tv.R.layout.fragment_scene_tab);
      sKeys.put("layout/fragment_short_video_list_0", com.renrerio.market.haier.tv.R.layout.fragment_short_video_list);
      sKeys.put("layout/fragment_syn_tab_0", com.renrerio.market.haier.tv.R.layout.fragment_syn_tab);
      sKeys.put("layout/fragment_yx_selection_0", com.renrerio.market.haier.tv.R.layout.fragment_yx_selection);
      sKeys.put("layout/fragment_yx_selection_details_0", com.renrerio.market.haier.tv.R.layout.fragment_yx_selection_details);
      sKeys.put("layout/item_scene_0", com.renrerio.market.haier.tv.R.layout.item_scene);
      sKeys.put("layout/item_yx_selection_0", com.renrerio.market.haier.tv.R.layout.item_yx_selection);
      sKeys.put("layout/item_yx_selection_header_0", com.renrerio.market.haier.tv.R.layout.item_yx_selection_header);
      sKeys.put("layout/item_yx_tab_0", com.renrerio.market.haier.tv.R.layout.item_yx_tab);
      sKeys.put("layout/layout_head_pic_0", com.renrerio.market.haier.tv.R.layout.layout_head_pic);
      sKeys.put("layout/layout_tv_main_header_0", com.renrerio.market.haier.tv.R.layout.layout_tv_main_header);
      sKeys.put("layout/navigation_item_0", com.renrerio.market.haier.tv.R.layout.navigation_item);
      sKeys.put("layout/real_item_0", com.renrerio.market.haier.tv.R.layout.real_item);
      sKeys.put("layout/short_video_item_0", com.renrerio.market.haier.tv.R.layout.short_video_item);
      sKeys.put("layout/short_video_player_item_0", com.renrerio.market.haier.tv.R.layout.short_video_player_item);
      sKeys.put("layout/syn_child_section_item_0", com.renrerio.market.haier.tv.R.layout.syn_child_section_item);
      sKeys.put("layout/syn_scene_detail_img_0", com.renrerio.market.haier.tv.R.layout.syn_scene_detail_img);
      sKeys.put("layout/syn_scene_item_0", com.renrerio.market.haier.tv.R.layout.syn_scene_item);
      sKeys.put("layout/syn_scene_product_exchange_item_0", com.renrerio.market.haier.tv.R.layout.syn_scene_product_exchange_item);
      sKeys.put("layout/syn_scene_product_item_0", com.renrerio.market.haier.tv.R.layout.syn_scene_product_item);
      sKeys.put("layout/syn_scene_product_list_item_0", com.renrerio.market.haier.tv.R.layout.syn_scene_product_list_item);
      sKeys.put("layout/syn_scene_tag_item_0", com.renrerio.market.haier.tv.R.layout.syn_scene_tag_item);
      sKeys.put("layout/syn_scene_tag_option_item_0", com.renrerio.market.haier.tv.R.layout.syn_scene_tag_option_item);
      sKeys.put("layout/syn_scene_type_item_0", com.renrerio.market.haier.tv.R.layout.syn_scene_type_item);
      // Last of the 50 entries, one for each case in getDataBinder.
      sKeys.put("layout/syn_section_item_0", com.renrerio.market.haier.tv.R.layout.syn_section_item);
    }
  }
}
