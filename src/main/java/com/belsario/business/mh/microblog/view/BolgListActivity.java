/*
 * Screen listing microblog accounts. onCreate connects an adapter to an empty list and requests
 * page 1 with size 5. showList later replaces the list's contents with the loaded page and swaps
 * the loading view for the list.
 */
package com.belsario.business.mh.microblog.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.business.mh.microblog.controller.MicroBolgFun;

import java.util.ArrayList;

public class BolgListActivity extends MicroBolgFun {

    ArrayList bolgList;

    private ListView listView;

    private int pageIndex = 1;

    private int pageSize = 5;

    private BolgAdapter adapter;

    @Override
    protected void showList(ArrayList list) {
        super.showList(list);
        // The list is cleared and refilled in place, not replaced, because the adapter and
        // ItemClickListener both read this same object.
        bolgList.clear();
        bolgList.addAll(list);
        adapter.notifyDataSetChanged();
        this.findViewById(R.id.loading).setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.microbolg_poplist);

        bolgList = new ArrayList();
        listView = (ListView) findViewById(R.id.mb_list);
        adapter = new BolgAdapter(this, bolgList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        loadWeiBoList(pageIndex, pageSize);
    }

}
