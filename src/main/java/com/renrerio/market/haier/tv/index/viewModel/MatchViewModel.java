/*
 * Holds programme beans for a match screen. A click picks one bean, opens its details screen with
 * the bean's setId, then sends a collect request for it.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renrerio.market.haier.tv.activity.ProgrammeDetailsActivity;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.ProgrammeBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.List;

public class MatchViewModel extends BaseViewModel implements HttpRequestCallBack {


    public MatchViewModel(Context context) {
        super(context);
    }



    List<ProgrammeBean> programmeBeanList = new ArrayList<>();
    private String setId ;
    private int sourceSetId;
    @Override
    public void request() {
              // Only clears the list; setData refills it.
              programmeBeanList.clear();
    }

    public  void itemClick(View view, int position){

        Intent intent = new Intent(mContext, ProgrammeDetailsActivity.class);
        // Positions 0 and 1 map to list items 1 and 0, swapped, and other positions map directly.
        // When the index is out of range, setId and sourceSetId keep the previous click's values.
        if (position == 0){
            if (programmeBeanList.size()>1){
                setId = programmeBeanList.get(1).getSetId();
                sourceSetId = programmeBeanList.get(1).getSourceSetId();
            }
        }else if (position == 1){
            if (programmeBeanList.size()>0){
                setId = programmeBeanList.get(0).getSetId();
                sourceSetId = programmeBeanList.get(0).getSourceSetId();
            }
        }else {
            if (programmeBeanList.size()>position){
                setId = programmeBeanList.get(position).getSetId();
                sourceSetId = programmeBeanList.get(position).getSourceSetId();
            }

        }
        intent.putExtra("setId",setId);
        mContext.startActivity(intent);
        collect();
    }


    public void setData(List<ProgrammeBean> list) {
        programmeBeanList.clear();
        programmeBeanList.addAll(list);

    }

    private void collect() {
        // Sends the current setId and sourceSetId with request code 11002; onLoadData ignores the
        // reply.
        JSHRequests.getCollectSchemeSelectio(mContext, this, 11002, setId, sourceSetId);

    }

    @Override
    public void onLoadData(int requestCode, int status, BaseReply reply) {

    }

}
