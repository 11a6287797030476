/*
 * Lays out a page of scenery photos passed in through the fragment arguments. The first photo goes
 * straight into ll_all at a large size, and the rest go into up to two horizontal rows stacked in
 * a vertical column, which is added to ll_all after every photo is placed. onCreateView must run
 * first because it stores the list that onActivityCreated reads. Each photo's direction value
 * picks one of two inflated image layouts, Glide fills the image with rounded corners, and the
 * description and item name go into text views of the same layout. Lists longer than five put
 * three photos in each row; shorter ones put two.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.SceneryPhotoShowBean;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Photo grid fragment whose root layout supplies ll_all, the container that receives both the
 * first photo and the column of rows.
 */
@ContentView(R.layout.fragment_scenery_show8)
public class SceneryShow8Fragment extends BaseFragment {
    /**
     * Outer container; its children end up in the order first photo, then the column, because the
     * column is only added after the loop finishes.
     */
    @ViewInject(R.id.ll_sps_all)
    LinearLayout ll_all;

    /**
     * Photos in display order; a photo's index in this list alone decides where it is placed.
     */
    ArrayList<SceneryPhotoShowBean> list;

    /**
     * Stores the photo list before the superclass builds the view, so the list is ready when
     * onActivityCreated lays it out.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument stored under "sDate" must be an ArrayList of SceneryPhotoShowBean, or this
        // cast throws ClassCastException.
        list= (ArrayList<SceneryPhotoShowBean>)getArguments().getSerializable("sDate");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Vertical column holding the rows; rows are looked up later by position with
        // getChildAt(0) and getChildAt(1), so they must be added in the order the ascending loop
        // creates them.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // More than five photos: photo 0 stands alone, photos 1 to 3 fill the top row and photos 4
        // to 6 fill the bottom row. With 7 photos, i=1 creates row 0, i=2 and i=3 join it, i=4
        // creates row 1, and i=5 and i=6 join that.
        if (list.size()>5){
            for (int i = 0; i < list.size(); i++) {
                View inflate = null;
                // Each photo gets its own params with a dp_10 margin on every side, so two images
                // side by side in a row are spaced by twice dp_10.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_10), getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_10),
                        getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_10), getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_10));
                // The index picks the target: case 0 goes to ll_all, a case that creates a row
                // adds it to the column before putting its photo in it, and the other cases append
                // to a row made earlier.
                switch (i) {
                    case 0:
                        // Direction "2" selects the h800_w600 layout and any other value the
                        // h600_w800 one; the row photos apply the same test to the h360_w270 and
                        // h270_w360 pair.
                        if (list.get(i).getDirection().equals("2")) {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h800_w600, null);
                        } else {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h600_w800, null);
                        }
                        inflate.setLayoutParams(layoutParams);
                        // Goes into ll_all itself, not the column, so it precedes the column that
                        // is appended at the end.
                        ll_all.addView(inflate);
                        break;
                    case 1:
                        // Top row, created on the second photo and aligned to the top; it becomes
                        // child 0 of the column because nothing was added to the column before it.
                        LinearLayout linearLayout2 = new LinearLayout(getContext());
                        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout2.setGravity(Gravity.TOP);
                        linearLayout.addView(linearLayout2);
                        if (list.get(i).getDirection().equals("2")) {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                        } else {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                        }
                        inflate.setLayoutParams(layoutParams);
                        ((LinearLayout)linearLayout.getChildAt(0)).addView(inflate);
                        break;
                    case 2:
                        if (list.get(i).getDirection().equals("2")) {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                        } else {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                        }
                        inflate.setLayoutParams(layoutParams);
                        ((LinearLayout)linearLayout.getChildAt(0)).addView(inflate);
                        break;
                    case 3:
                        // Inside this branch the list always has more than five items, so this
                        // test always passes and the fourth photo joins the top row, making it
                        // three photos wide.
                        if (list.size()>5){
                            if (list.get(i).getDirection().equals("2")) {
                                inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                            } else {
                                inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                            }
                            inflate.setLayoutParams(layoutParams);
                            ((LinearLayout)linearLayout.getChildAt(0)).addView(inflate);
                            break;
                        }else {
                            LinearLayout linearLayout3 = new LinearLayout(getContext());
                            linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout3.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                            linearLayout.addView(linearLayout3);
                            if (list.get(i).getDirection().equals("2")) {
                                inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                            } else {
                                inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                            }
                            inflate.setLayoutParams(layoutParams);
                            ((LinearLayout)linearLayout.getChildAt(1)).addView(inflate);
                        }
                    case 4:
                        if (list.size()>5){
                            // Bottom row, created on the fifth photo; it takes the parent's height
                            // with MATCH_PARENT and pins its images to the bottom, and it becomes
                            // child 1 of the column.
                            LinearLayout linearLayout5 = new LinearLayout(getContext());
                            linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout5.setWeightSum(1);
                            linearLayout5.setGravity(Gravity.BOTTOM);
                            linearLayout.addView(linearLayout5);
                            if (list.get(i).getDirection().equals("2")) {
                                inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                            } else {
                                inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                            }
                            inflate.setLayoutParams(layoutParams);
                            ((LinearLayout)linearLayout.getChildAt(1)).addView(inflate);
                        }else {
                            if (list.get(i).getDirection().equals("2")) {
                                inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                            } else {
                                inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                            }
                            inflate.setLayoutParams(layoutParams);
                            ((LinearLayout)linearLayout.getChildAt(1)).addView(inflate);
                        }break;
                    // The sixth and seventh photos append to the bottom row created at index 4.
                    case 5:
                        if (list.get(i).getDirection().equals("2")) {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                        } else {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                        }
                        inflate.setLayoutParams(layoutParams);
                        ((LinearLayout)linearLayout.getChildAt(1)).addView(inflate);
                        break;
                    case 6:
                        if (list.get(i).getDirection().equals("2")) {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                        } else {
                            inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                        }
                        inflate.setLayoutParams(layoutParams);
                        ((LinearLayout)linearLayout.getChildAt(1)).addView(inflate);
                        break;

                }
                // Every image layout used above must contain iv_com, tv_imgshow_description and
                // tv_imgshow_itemname, because all three are looked up on whichever view was
                // inflated.
                ImageView iv_comm= (ImageView) inflate.findViewById(R.id.iv_com);
                TextView imgDescription= (TextView) inflate.findViewById(R.id.tv_imgshow_description);
                TextView itemName= (TextView) inflate.findViewById(R.id.tv_imgshow_itemname);
                // The dp_7 rounded corners are applied as a bitmap transformation, and the
                // RESOURCE disk strategy caches the transformed result, so a reload can skip
                // decoding and transforming again.
                Glide.with(getContext())
                        .load(list.get(i).getImg())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.dp_7)))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into(iv_comm);
                imgDescription.setText(list.get(i).getImgDescription());
                // A null or empty item name hides the view with GONE, so it takes up no space
                // under the photo.
                if (OrNull(list.get(i).getItemName())){
                    itemName.setText(list.get(i).getItemName());
                }else {
                    itemName.setVisibility(View.GONE);
                }
            }
        }else {
          // Five or fewer photos: photo 0 stands alone, photos 1 and 2 fill the top row and photos
          // 3 and 4 fill the bottom row. With 4 photos, i=1 creates row 0, i=2 joins it, and i=3
          // creates row 1 and is the only photo there.
          for (int i=0;i<list.size();i++){
              LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
              layoutParams.setMargins(getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_10), getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_10),
                      getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_10), getActivity().getResources().getDimensionPixelOffset(R.dimen.dp_10));
              View inflate = null;
              switch (i){
                  case 0:
                      if (list.get(i).getDirection().equals("2")) {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h800_w600, null);
                      } else {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h600_w800, null);
                      }
                      inflate.setLayoutParams(layoutParams);
                      ll_all.addView(inflate);
                      break;
                  case 1:
                      // Top row of the short layout, created on the second photo; with a single
                      // photo it is never created and the column stays empty.
                      LinearLayout linearLayout2 = new LinearLayout(getContext());
                      linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                      linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                      linearLayout2.setGravity(Gravity.TOP);
                      linearLayout.addView(linearLayout2);
                      if (list.get(i).getDirection().equals("2")) {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                      } else {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                      }
                      inflate.setLayoutParams(layoutParams);
                      ((LinearLayout)linearLayout.getChildAt(0)).addView(inflate);
                      break;
                  case 2:
                      if (list.get(i).getDirection().equals("2")) {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                      } else {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                      }
                      inflate.setLayoutParams(layoutParams);
                      ((LinearLayout)linearLayout.getChildAt(0)).addView(inflate);
                      break;
                  case 3:
                      // Bottom row of the short layout, created on the fourth photo and aligned
                      // bottom-left; with three or fewer photos it is never created and the column
                      // holds only the top row.
                      LinearLayout linearLayout3 = new LinearLayout(getContext());
                      linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                      linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                      linearLayout3.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                      linearLayout.addView(linearLayout3);
                      if (list.get(i).getDirection().equals("2")) {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                      } else {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                      }
                      inflate.setLayoutParams(layoutParams);
                      ((LinearLayout)linearLayout.getChildAt(1)).addView(inflate);
                      break;
                  // The fifth photo is the last one this branch places, joining the bottom row
                  // beside the fourth.
                  case 4:
                      if (list.get(i).getDirection().equals("2")) {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h360_w270, null);
                      } else {
                          inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_h270_w360, null);
                      }
                      inflate.setLayoutParams(layoutParams);
                      ((LinearLayout)linearLayout.getChildAt(1)).addView(inflate);
                      break;
              }
              // The text views are filled before the image starts loading, the reverse of the
              // order in the long branch; the visible result is the same.
              TextView imgDescription= (TextView) inflate.findViewById(R.id.tv_imgshow_description);
               TextView itemName= (TextView) inflate.findViewById(R.id.tv_imgshow_itemname);
              imgDescription.setText(list.get(i).getImgDescription());
              itemName.setText(list.get(i).getItemName());
              if (OrNull(list.get(i).getItemName())){
                  itemName.setText(list.get(i).getItemName());
              }else {
                  itemName.setVisibility(View.GONE);
              }
              ImageView iv_comm= (ImageView) inflate.findViewById(R.id.iv_com);
              Glide.with(getContext())
                      .load(list.get(i).getImg())
                      .apply(RequestOptions.bitmapTransform(new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.dp_7)))
                              .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                      .into(iv_comm);

          }
        }
        // Appending the column last places it after the first photo in ll_all; with an empty list
        // the loop adds nothing and only the empty column is appended.
        ll_all.addView(linearLayout);
    }

    /**
     * Handles no keys and reports false for every event.
     */
    @Override
    public boolean onKey(KeyEvent event, int currentFocus) {
        return false;
    }


    //判断是否有这类物品
    public boolean OrNull(String whNull) {
        // Returns true only for a non-null, non-empty string; null and the empty string both give
        // false, and any text with at least one character gives true.
        if (whNull == null) {
            return false;
        } else {
            if (whNull.equals("")) {
                return false;
            } else {
                return true;
            }
        }
    }

}
