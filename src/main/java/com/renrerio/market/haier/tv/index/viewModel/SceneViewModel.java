/*
 * Loads scene experience types into a SceneAdapter behind a loading dialog this class creates
 * itself. request() shows the dialog; onLoadData closes it and passes either the parsed list or an
 * empty list to setData. setData appends one entry with typeId -1000 at the end of whatever list
 * it receives. getSceneAdapter must be called before a reply arrives.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.index.view.adapter.SceneAdapter;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.SceneInfoBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.util.ArrayList;
import java.util.List;

public class SceneViewModel extends BaseViewModel implements HttpRequestCallBack {
    private CommonLoadingDialog loadingDialog;
    private SceneAdapter sceneAdapter;
    public SceneViewModel(Context context) {
        super(context);
        loadingDialog = new CommonLoadingDialog(context);
    }

    public RecyclerView.Adapter getSceneAdapter() {
        sceneAdapter = new SceneAdapter();
        return sceneAdapter;
    }

    @Override
    public void onLoadData(int what, int responseCode, BaseReply response) {
        loadingDialog.dismiss();
        // On a rejected reply, the adapter still gets a list that holds only the -1000 entry.
        if (!checkData(what, responseCode, response)) {
            setData(new ArrayList<>());
            return;
        }
        switch (what) {
            case 100008:
                Gson gson = new Gson();
                // The reply data is written back to JSON and parsed with a TypeToken, which turns
                // it into a typed list of SceneInfoBean. A null result becomes an empty list, so
                // setData can always append to it.
                List<SceneInfoBean> list = gson.fromJson(gson.toJson(response.getRealData()), new TypeToken<ArrayList<SceneInfoBean>>() {

                }.getType());
                if (list == null) {
                    list = new ArrayList<>();
                }
                setData(list);
                break;

        }
    }

    @Override
    public void request() {
        loadingDialog.show();
        JSHRequests.getListSceneExperienceType(mContext, this, 100008);
    }

    private void setData(List<SceneInfoBean> list) {
        // Removes a trailing -1000 entry from the adapter's current list before the new list
        // replaces it.
        if (sceneAdapter.getDatas() != null && sceneAdapter.getDatas().size() > 0 && sceneAdapter.getDatas().get(sceneAdapter.getDatas().size() - 1).getTypeId() == -1000) {
            sceneAdapter.getDatas().remove(sceneAdapter.getDatas().size() - 1);
        }
        // Three scenes in the reply give the adapter four entries, and the last one has typeId
        // -1000.
        SceneInfoBean infoBean = new SceneInfoBean();
        infoBean.setTypeId(-1000);
        list.add(infoBean);

        sceneAdapter.setDatas(list);
    }
}
