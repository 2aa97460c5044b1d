/*
 * Shows a grid of frame images read from the cached template JSON and hands the tapped one back to
 * the screen that opened it. onCreate runs initComponent, initData and initClickListner in that
 * order. initComponent reads the stored template string and creates an empty list already bound to
 * the adapter. initData fills that list with Constant.FRAME_IMAGE_PATH plus each entry's frame
 * name. initClickListner stores the chosen path in sessionManager, then returns RESULT_OK and
 * closes.
 */
package com.smart.womensalwarphotosuit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.smart.womensalwarphotosuit.adapter.FrameAdapter;
import com.smart.womensalwarphotosuit.util.Constant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFrameActivity extends BaseActivity {
    GridView grid;
    FrameAdapter adapter;
    JSONObject templateJsonObject;
    String templateData;
    ArrayList<String> framesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_frame);
        initToolBar("SELECT WOMEN SALWAR SUIT");
        initComponent();
        initData();
        initClickListner();
        displayAdmobBanner();
        sessionManager.displayIntrestialAds();
    }

    @Override
    public void initComponent() {
        // Read here so initData can parse it; initData must run after this method because it uses
        // templateData, grid and adapter.
        templateData = preferencesHelper.getTemplatePreferences();
        grid = findViewById(R.id.gridView1);
        framesList = new ArrayList<>();
        adapter = new FrameAdapter(getApplicationContext(), framesList);
    }

    @Override
    public void initData() {
        try {
            // A malformed template string throws JSONException, which the catch below only prints,
            // leaving framesList empty so the grid shows nothing.
            templateJsonObject = new JSONObject(templateData);
            if (templateJsonObject != null) {
                // Frames are loaded only when status holds the string "true"; any other value
                // leaves the list empty.
                if (templateJsonObject.getString("status").equals("true")) {
                    JSONArray frameJsonArray = templateJsonObject.getJSONArray("frame");
                    for (int i = 0; i < frameJsonArray.length(); i++) {
                        framesList.add(Constant.FRAME_IMAGE_PATH + frameJsonArray.getJSONObject(i).getString("frame"));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Binding happens outside the try, so the grid gets its adapter even when parsing fails.
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initClickListner() {
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes framesList directly, since the adapter was built on that
                // same list.
                sessionManager.setFrame_path(framesList.get(position));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
