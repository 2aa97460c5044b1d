/*
 * Shows the images returned by AppUtility.getFilePaths in a fixed three-column grid. initComponent
 * sizes the grid from the screen width, loads the paths and binds a MyWorkImageAdapter that
 * receives the computed column width. initData and initClickListner do nothing here.
 */
package com.smart.womensalwarphotosuit;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.GridView;

import com.smart.womensalwarphotosuit.adapter.MyWorkImageAdapter;
import com.smart.womensalwarphotosuit.util.AppUtility;

import java.util.ArrayList;

public class MyWorkActivity extends BaseActivity {
    private AppUtility utils;
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private MyWorkImageAdapter adapter;
    private GridView gridView;
    private int columnWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);
        initToolBar("MY IMAGES");
        initComponent();
        initData();
        initClickListner();
        displayAdmobBanner();
        sessionManager.displayIntrestialAds();
    }

    /**
     * Computes columnWidth from the screen width and an 8dp gap converted to pixels. Four gaps
     * (two edges and two between columns) are subtracted and the rest is split three ways. For
     * example, a 1080 px screen at 3x density gives padding 24, so (1080 - 96) / 3 = 328 px. This
     * must run before the adapter is built, since the adapter takes columnWidth.
     */
    private void InitilizeGridLayout() {
        Resources r = getResources();
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8.0F, r.getDisplayMetrics());
        // three columns with padding on both sides and between them
        columnWidth = (int) ((utils.getScreenWidth() - (4 * padding)) / 3.0F);
        gridView.setNumColumns(3);
        gridView.setColumnWidth(columnWidth);
        // NO_STRETCH keeps columns at exactly columnWidth instead of widening them to fill the
        // row.
        gridView.setStretchMode(GridView.NO_STRETCH);
        // Padding and spacing use the same value subtracted in the width formula, so three columns
        // plus gaps fill the screen width, give or take rounding.
        gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }

    @Override
    public void initComponent() {
        try {
            gridView = findViewById(R.id.grid_view);
            // utils must exist before InitilizeGridLayout, which reads the screen width from it.
            utils = new AppUtility(this);
            // Initilizing Grid View
            InitilizeGridLayout();

            // loading all image paths
            imagePaths = utils.getFilePaths();

            // Gridview adapter
            adapter = new MyWorkImageAdapter(this, imagePaths,
                    columnWidth);

            // setting grid view adapter
            gridView.setAdapter(adapter);
        } catch (Exception e) {
            // A failure before setAdapter, such as an error reading the paths, is printed and
            // leaves the grid without an adapter.
            e.printStackTrace();
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListner() {

    }
}
