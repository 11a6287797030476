/*
 * Lets the user search for an address inside the city given by the launching intent's "city"
 * extra, and returns the chosen suggestion's name to the caller with result code 4. Every edit of
 * the text field starts a new asynchronous AMap input-tips query, limited to that city. A reply is
 * applied only if its query text still equals the latest keyword, so late replies for older text
 * are dropped. The adapter, the reply handler and the click handler all work on the shared
 * adrList.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.AddressListAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_address_search)
public class AddressSearchActivity extends BaseActivity implements Inputtips.InputtipsListener {


    @ViewInject(R.id.et_address_detail)
    EditText et_detail;

    @ViewInject(R.id.tv_address_city)
    TextView tv_city;

    @ViewInject(R.id.rv_address_list)
    BaseRecyclerView rv_list;

    AddressListAdapter adapter;
    /**
     * Holds the text of the newest query; it is overwritten on every text change, and reply
     * callbacks compare against it.
     */
    String keyword = "北京";

    /**
     * Backing list for the adapter; onGetInputtips refills it and the item-click handler indexes
     * into it.
     */
    ArrayList<Tip> adrList = new ArrayList<Tip>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        tv_city.setText(getIntent().getStringExtra("city"));
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(lm);
        adapter = new AddressListAdapter(rv_list, adrList);
        rv_list.setAdapter(adapter);

        et_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adrList.clear();
                keyword = et_detail.getText().toString();
                // Reads the "city" extra again for every query, so the city stays fixed for the
                // whole screen while the keyword changes.
                InputtipsQuery inputquery = new InputtipsQuery(keyword, getIntent().getStringExtra("city"));
                inputquery.setCityLimit(true);
                Inputtips inputTips = new Inputtips(AddressSearchActivity.this, inputquery);
                // Freezes the keyword at request time. Example: typing "a" then "ab" sends two
                // requests; if the "a" reply arrives after keyword became "ab", the equals check
                // fails and that reply is ignored.
                final String query = keyword;
                inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> list, int i) {
                        if (query.equals(keyword)) {
                            AddressSearchActivity.this.onGetInputtips(list, i);
                        }
                    }
                });
                inputTips.requestInputtipsAsyn();

            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View v, int position) {
                Intent i =new Intent();
                if (adrList.size()>position){
                    i.putExtra("address",adrList.get(position).getName());
                }
                setResult(4,i);
                finish();
            }
        });
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // Replaces the whole list with the latest tips instead of appending, so only one query's
        // results are ever shown.
        adrList.clear();
        adrList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Event({R.id.btn_addresssearch_cencle, R.id.iv_addresssearch_clear})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_addresssearch_cencle:
                finish();
                break;
            case R.id.iv_addresssearch_clear:
                // Setting empty text fires afterTextChanged, which then sends a query with an
                // empty keyword.
                et_detail.setText("");
                break;
        }
    }
}
