/*
 * Turns layout identifiers into the generated binding objects for those layouts, and numeric
 * binding-property ids into their property names. A tag string such as "layout/brand_item_0" goes
 * through getLayoutId to become a layout resource id, and that id picks the binding class in
 * getDataBinder, which binds it to the given view. Neither method keeps any state between calls.
 * The only shared data is the static name table in InnerBrLookup, which convertBrIdToString reads
 * by index.
 */
package android.databinding;

import android.view.View;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.ActivityMainTvBinding;
import com.renrerio.market.haier.tv.databinding.ActivityMatchBinding;
import com.renrerio.market.haier.tv.databinding.ActivityPadMainBinding;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneDetailBinding;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneListBinding;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneProductListBinding;
import com.renrerio.market.haier.tv.databinding.BrandItemBinding;
import com.renrerio.market.haier.tv.databinding.BrandItemInfoBinding;
import com.renrerio.market.haier.tv.databinding.CategoriesItemBinding;
import com.renrerio.market.haier.tv.databinding.DialogSynProductAttrBinding;
import com.renrerio.market.haier.tv.databinding.DialogSynProductExchangeBinding;
import com.renrerio.market.haier.tv.databinding.FamilyItemBinding;
import com.renrerio.market.haier.tv.databinding.FeatureItemAdBinding;
import com.renrerio.market.haier.tv.databinding.FeatureItemToolBinding;
import com.renrerio.market.haier.tv.databinding.FragmentBrandTabBinding;
import com.renrerio.market.haier.tv.databinding.FragmentCategoriesTabBinding;
import com.renrerio.market.haier.tv.databinding.FragmentFamilyTabBinding;
import com.renrerio.market.haier.tv.databinding.FragmentFeatureTabBinding;
import com.renrerio.market.haier.tv.databinding.FragmentRealTabBinding;
import com.renrerio.market.haier.tv.databinding.FragmentSynTabBinding;
import com.renrerio.market.haier.tv.databinding.LayoutHeadPicBinding;
import com.renrerio.market.haier.tv.databinding.LayoutTvMainHeaderBinding;
import com.renrerio.market.haier.tv.databinding.NavigationItemBinding;
import com.renrerio.market.haier.tv.databinding.RealItemBinding;
import com.renrerio.market.haier.tv.databinding.SynChildSectionItemBinding;
import com.renrerio.market.haier.tv.databinding.SynSceneDetailImgBinding;
import com.renrerio.market.haier.tv.databinding.SynSceneItemBinding;
import com.renrerio.market.haier.tv.databinding.SynSceneProductExchangeItemBinding;
import com.renrerio.market.haier.tv.databinding.SynSceneProductItemBinding;
import com.renrerio.market.haier.tv.databinding.SynSceneProductListItemBinding;
import com.renrerio.market.haier.tv.databinding.SynSceneTagItemBinding;
import com.renrerio.market.haier.tv.databinding.SynSceneTagOptionItemBinding;
import com.renrerio.market.haier.tv.databinding.SynSceneTypeItemBinding;
import com.renrerio.market.haier.tv.databinding.SynSectionItemBinding;

/**
 * Package-private, so only classes in android.databinding can create or call it; every method is a
 * pure lookup with no instance fields.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  /**
   * Holds nothing, so one instance can serve any number of lookups, and a fresh instance behaves
   * exactly like any other.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding for a single root view: the layout id picks the generated class, whose
   * static bind attaches it to the view and the given component. An id that matches no case falls
   * through to null, so callers must check before use.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java allows these case labels only because each R.layout field is a compile-time constant;
    // two layouts with equal ids could not both appear here.
    switch(layoutId) {
      // Each branch returns at once, so no case falls into the next and the first matching id
      // decides the binding class.
      case R.layout.activity_main_tv: {
        return ActivityMainTvBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_match: {
        return ActivityMatchBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_pad_main: {
        return ActivityPadMainBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_syn_scene_detail: {
        return ActivitySynSceneDetailBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_syn_scene_list: {
        return ActivitySynSceneListBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_syn_scene_product_list: {
        return ActivitySynSceneProductListBinding.bind(view, bindingComponent);
      }
      case R.layout.brand_item: {
        return BrandItemBinding.bind(view, bindingComponent);
      }
      case R.layout.brand_item_info: {
        return BrandItemInfoBinding.bind(view, bindingComponent);
      }
      case R.layout.categories_item: {
        return CategoriesItemBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_syn_product_attr: {
        return DialogSynProductAttrBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_syn_product_exchange: {
        return DialogSynProductExchangeBinding.bind(view, bindingComponent);
      }
      case R.layout.family_item: {
        return FamilyItemBinding.bind(view, bindingComponent);
      }
      case R.layout.feature_item_ad: {
        return FeatureItemAdBinding.bind(view, bindingComponent);
      }
      case R.layout.feature_item_tool: {
        return FeatureItemToolBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_brand_tab: {
        return FragmentBrandTabBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_categories_tab: {
        return FragmentCategoriesTabBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_family_tab: {
        return FragmentFamilyTabBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_feature_tab: {
        return FragmentFeatureTabBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_real_tab: {
        return FragmentRealTabBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_syn_tab: {
        return FragmentSynTabBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_head_pic: {
        return LayoutHeadPicBinding.bind(view, bindingComponent);
      }
      case R.layout.layout_tv_main_header: {
        return LayoutTvMainHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.navigation_item: {
        return NavigationItemBinding.bind(view, bindingComponent);
      }
      case R.layout.real_item: {
        return RealItemBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_child_section_item: {
        return SynChildSectionItemBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_scene_detail_img: {
        return SynSceneDetailImgBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_scene_item: {
        return SynSceneItemBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_scene_product_exchange_item: {
        return SynSceneProductExchangeItemBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_scene_product_item: {
        return SynSceneProductItemBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_scene_product_list_item: {
        return SynSceneProductListItemBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_scene_tag_item: {
        return SynSceneTagItemBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_scene_tag_option_item: {
        return SynSceneTagOptionItemBinding.bind(view, bindingComponent);
      }
      case R.layout.syn_scene_type_item: {
        return SynSceneTypeItemBinding.bind(view, bindingComponent);
      }
      // Last known layout; an id that is not listed above, including 0 from a failed tag lookup,
      // skips every case.
      case R.layout.syn_section_item: {
        return SynSectionItemBinding.bind(view, bindingComponent);
      }
    }
    // Reached for any unlisted layout id, so a zero or unknown id yields null rather than an
    // exception.
    return null;
  }

  /**
   * The form for several root views returns null for every layout id and view array, so no
   * multi-root binding can come from this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Maps a layout tag string to its layout resource id, giving 0 when the tag is null or matches
   * no known layout. Its result is the kind of id that getDataBinder switches on.
   */
  int getLayoutId(String tag) {
    // The null check must come first, because the hashCode call below would otherwise throw on a
    // null tag.
    if (tag == null) {
      return 0;
    }
    // Switching on the int hash lets Java jump straight to one candidate case instead of comparing
    // the tag with every known string in turn.
    final int code = tag.hashCode();
    // Each case label is the hash of exactly one known tag, so at most one branch is tried for any
    // input.
    switch(code) {
      // Every case guards its return with equals, because a different string can share the same
      // hash; such a string fails the equals test and breaks out.
      case 1121176142: {
        if(tag.equals("layout/activity_main_tv_0")) {
          return R.layout.activity_main_tv;
        }
        // Breaking rather than returning here sends a hash collision to the shared return 0 at the
        // end of the method.
        break;
      }
      case 261284683: {
        if(tag.equals("layout/activity_match_0")) {
          return R.layout.activity_match;
        }
        break;
      }
      case -361699039: {
        if(tag.equals("layout/activity_pad_main_0")) {
          return R.layout.activity_pad_main;
        }
        break;
      }
      case -945822153: {
        if(tag.equals("layout/activity_syn_scene_detail_0")) {
          return R.layout.activity_syn_scene_detail;
        }
        break;
      }
      case 44021892: {
        if(tag.equals("layout/activity_syn_scene_list_0")) {
          return R.layout.activity_syn_scene_list;
        }
        break;
      }
      case 224708820: {
        if(tag.equals("layout/activity_syn_scene_product_list_0")) {
          return R.layout.activity_syn_scene_product_list;
        }
        break;
      }
      case -708889471: {
        if(tag.equals("layout/brand_item_0")) {
          return R.layout.brand_item;
        }
        break;
      }
      case -381365458: {
        if(tag.equals("layout/brand_item_info_0")) {
          return R.layout.brand_item_info;
        }
        break;
      }
      case 1826403810: {
        if(tag.equals("layout/categories_item_0")) {
          return R.layout.categories_item;
        }
        break;
      }
      case 1738848955: {
        if(tag.equals("layout/dialog_syn_product_attr_0")) {
          return R.layout.dialog_syn_product_attr;
        }
        break;
      }
      case 1867240941: {
        if(tag.equals("layout/dialog_syn_product_exchange_0")) {
          return R.layout.dialog_syn_product_exchange;
        }
        break;
      }
      case 1522468122: {
        if(tag.equals("layout/family_item_0")) {
          return R.layout.family_item;
        }
        break;
      }
      case 2040352530: {
        if(tag.equals("layout/feature_item_ad_0")) {
          return R.layout.feature_item_ad;
        }
        break;
      }
      case -1466623033: {
        if(tag.equals("layout/feature_item_tool_0")) {
          return R.layout.feature_item_tool;
        }
        break;
      }
      case 70239652: {
        if(tag.equals("layout/fragment_brand_tab_0")) {
          return R.layout.fragment_brand_tab;
        }
        break;
      }
      case -1645378163: {
        if(tag.equals("layout/fragment_categories_tab_0")) {
          return R.layout.fragment_categories_tab;
        }
        break;
      }
      case -954480171: {
        if(tag.equals("layout/fragment_family_tab_0")) {
          return R.layout.fragment_family_tab;
        }
        break;
      }
      case 963520595: {
        if(tag.equals("layout/fragment_feature_tab_0")) {
          return R.layout.fragment_feature_tab;
        }
        break;
      }
      case -525351153: {
        if(tag.equals("layout/fragment_real_tab_0")) {
          return R.layout.fragment_real_tab;
        }
        break;
      }
      case -950427227: {
        if(tag.equals("layout/fragment_syn_tab_0")) {
          return R.layout.fragment_syn_tab;
        }
        break;
      }
      case -1333055444: {
        if(tag.equals("layout/layout_head_pic_0")) {
          return R.layout.layout_head_pic;
        }
        break;
      }
      case -7530409: {
        if(tag.equals("layout/layout_tv_main_header_0")) {
          return R.layout.layout_tv_main_header;
        }
        break;
      }
      case -1599075606: {
        if(tag.equals("layout/navigation_item_0")) {
          return R.layout.navigation_item;
        }
        break;
      }
      case -733729696: {
        if(tag.equals("layout/real_item_0")) {
          return R.layout.real_item;
        }
        break;
      }
      case -874503555: {
        if(tag.equals("layout/syn_child_section_item_0")) {
          return R.layout.syn_child_section_item;
        }
        break;
      }
      case -200275595: {
        if(tag.equals("layout/syn_scene_detail_img_0")) {
          return R.layout.syn_scene_detail_img;
        }
        break;
      }
      case 1560718707: {
        if(tag.equals("layout/syn_scene_item_0")) {
          return R.layout.syn_scene_item;
        }
        break;
      }
      case -275017535: {
        if(tag.equals("layout/syn_scene_product_exchange_item_0")) {
          return R.layout.syn_scene_product_exchange_item;
        }
        break;
      }
      case 652305347: {
        if(tag.equals("layout/syn_scene_product_item_0")) {
          return R.layout.syn_scene_product_item;
        }
        break;
      }
      case -729254298: {
        if(tag.equals("layout/syn_scene_product_list_item_0")) {
          return R.layout.syn_scene_product_list_item;
        }
        break;
      }
      case 1954134584: {
        if(tag.equals("layout/syn_scene_tag_item_0")) {
          return R.layout.syn_scene_tag_item;
        }
        break;
      }
      case -1110575526: {
        if(tag.equals("layout/syn_scene_tag_option_item_0")) {
          return R.layout.syn_scene_tag_option_item;
        }
        break;
      }
      case -2074381158: {
        if(tag.equals("layout/syn_scene_type_item_0")) {
          return R.layout.syn_scene_type_item;
        }
        break;
      }
      // All tags follow the same "layout/<name>_0" form, so a tag with the same name but a
      // different suffix fails the equals test in its case.
      case 1312389626: {
        if(tag.equals("layout/syn_section_item_0")) {
          return R.layout.syn_section_item;
        }
        break;
      }
    }
    // Reached for a tag whose hash matches no case or whose text differs from the expected tag, so
    // 0 means "no known layout" to the caller.
    return 0;
  }

  /**
   * Reads the property name for a binding id straight from the table, so the id is a plain array
   * index into sKeys.
   */
  String convertBrIdToString(int id) {
    // Guards both ends of the table: with 32 names, ids 0 to 31 are valid, while -1 or 32 returns
    // null instead of throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // For example, id 0 gives "_all", id 19 gives "model" and id 31 gives "village".
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested and static, so it needs no DataBinderMapper instance, and the class is set up only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Position in this array is the binding id, so inserting or reordering a name shifts the id of
     * every later name. The field is static and non-final, so it is one array shared by every
     * mapper instance.
     */
    static String[] sKeys = new String[]{
      "_all",
      "adapterPosition",
      "apartment",
      "backgroundImg",
      "bg",
      "childSection",
      "currentTime",
      "defaultBg",
      "defaultImage",
      "defaultTextColor",
      "detailUrl",
      "deviceCode",
      "group",
      "headBg",
      "home",
      "imageUrl",
      "indexImg",
      "mainViewModel",
      "matchViewMode",
      "model",
      "padMainViewModel",
      "product",
      "scene",
      "sceneTag",
      "section",
      "select",
      "serialNumber",
      "style",
      "tagOption",
      "titleColor",
      "viewModel",
      "village"};
  }
}
