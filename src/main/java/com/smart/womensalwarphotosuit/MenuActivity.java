/*
 * Acts as the home screen, offering camera capture, gallery pick, saved photos, a store rating
 * link and a privacy link, and showing cross-promotion app entries in a three-column grid and in
 * an exit dialog. The promotion data comes from the ads JSON cached by preferencesHelper. When
 * that cache is empty, getCrossAds fetches it from Constant.ADS_URL, caches it and passes it to
 * setAdsGrid, which also builds the dialog's list adapter through setAdsList. The back key opens
 * the exit dialog instead of closing. Camera and gallery results both put a bitmap into
 * sessionManager and start CropActivity, which reads it from there.
 */
package com.smart.womensalwarphotosuit;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.womensalwarphotosuit.ApiParser.GetApiResultJson;
import com.smart.womensalwarphotosuit.adapter.AdsGridAdepter;
import com.smart.womensalwarphotosuit.adapter.AdsListAdapter;
import com.smart.womensalwarphotosuit.util.Constant;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends BaseActivity {
    private LinearLayout lnvCamera, lnvGallry, lnvMySavedPhoto, lnvRateUs;

    ArrayList<HashMap<String, String>> adsListArray;
    AdsListAdapter adsListAdapter;
    public GridLayoutManager gridLayoutManager;
    public RecyclerView recyclerAdsGrid;
    private TextView txtPrivercyPolicy;
    ArrayList<HashMap<String, String>> adsGridsArray;
    public AdsGridAdepter adsGridAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is initialised with the app id before its splash is shown, and both
        // happen before the layout is set.
        StartAppSDK.init(this, Constant.STARTAPP_APP_ID, false);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.BLAZE)
                        .setAppName(getString(R.string.app_name))
                        .setLogo(R.drawable.ic_launcher)
                        .setOrientation(SplashConfig.Orientation.PORTRAIT));
        setContentView(R.layout.menu_activity);
        initComponent();
        initData();
        initClickListner();
        displayAdmobBanner();
    }

    @Override
    public void initComponent() {
        recyclerAdsGrid = findViewById(R.id.recyclerAdsGrid);
        // Three columns, scrolling vertically, not in reverse order.
        gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerAdsGrid.setLayoutManager(gridLayoutManager);
        lnvCamera = findViewById(R.id.lnvCamera);
        lnvGallry = findViewById(R.id.lnvGallry);
        lnvMySavedPhoto = findViewById(R.id.lnvMySavedPhoto);
        lnvRateUs = findViewById(R.id.lnvRateUs);
        txtPrivercyPolicy = findViewById(R.id.txtPrivercyPolicy);
    }

    @Override
    public void initData() {
        // Both lists are created before any parsing, since setAdsGrid and setAdsList add to them.
        adsListArray = new ArrayList<>();
        adsGridsArray = new ArrayList<>();
        // A non-empty cache is used without a network call; an empty one triggers getCrossAds,
        // which fills the grid later, when the response arrives.
        if (!preferencesHelper.getAdsPreferences().equals("")) {
            JSONObject jsonResult = null;
            try {
                // If the cached string does not parse, jsonResult stays null and setAdsGrid's
                // catch absorbs the resulting exception, so the grid stays empty.
                jsonResult = new JSONObject(preferencesHelper.getAdsPreferences());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setAdsGrid(jsonResult);
        } else {
            getCrossAds();
        }
    }

    @Override
    public void initClickListner() {
        lnvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera result comes back in onActivityResult under Constant.REQ_CAMERA.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, Constant.REQ_CAMERA);
            }
        });
        lnvGallry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Any image MIME type is accepted; the chosen content URI arrives in
                // onActivityResult under Constant.REQ_GALLERY.
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, Constant.REQ_GALLERY);
            }
        });
        lnvMySavedPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, MyWorkActivity.class);
                startActivity(intent);
            }
        });
        lnvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's store page, built from the running package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        });
        txtPrivercyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://apps.example/privacypolicy.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }


    /**
     * Reads the data array from result into adsGridsArray and binds a new AdsGridAdepter to the
     * recycler. setAdsList runs first, so the exit dialog's list is built from the same object.
     * Unlike setAdsList, this method does not check status. Any exception, including a missing key
     * or a null result, is printed and stops the loop. In that case the grid adapter is not set,
     * and entries already added stay in adsGridsArray.
     */
    public void setAdsGrid(JSONObject result) {
        try {
            JSONArray jsonarray = result.getJSONArray("data");
            setAdsList(result);
            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject jdata = jsonarray.getJSONObject(i);

                HashMap<String, String> map = new HashMap<String, String>();

                map.put("app_link", jdata.getString("app_link"));
                map.put("app_name", jdata.getString("app_name"));
                // Image links arrive as names relative to Constant.ADS_IMAGE_URL, so each entry
                // gets that prefix to form a full URL for the adapter.
                map.put("app_image_link", Constant.ADS_IMAGE_URL + jdata.getString("app_image_link"));
                map.put("app_desc", jdata.getString("app_desc"));


                adsGridsArray.add(map);
            }
            adsGridAdapter = new AdsGridAdepter(mContext, adsGridsArray);
            recyclerAdsGrid.setAdapter(adsGridAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds adsListArray from jobj and creates a new AdsListAdapter for the exit dialog, but
     * only when status equals the string "true". Otherwise the list is left empty and
     * adsListAdapter keeps whatever value it had.
     */
    public void setAdsList(JSONObject jobj) {
        // Cleared first so that repeated calls do not duplicate entries.
        adsListArray.clear();
        try {
            // get returns an Object, so this matches only a JSON string "true", not the JSON
            // boolean true.
            if (jobj.get("status").equals("true")) {

                JSONArray jsonarray = jobj.getJSONArray("data");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jdata = jsonarray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("app_link", jdata.getString("app_link"));
                    map.put("app_name", jdata.getString("app_name"));
                    map.put("app_image_link", Constant.ADS_IMAGE_URL + jdata.getString("app_image_link"));
                    map.put("app_desc", jdata.getString("app_desc"));

                    adsListArray.add(map);
                }
                adsListAdapter = new AdsListAdapter(this, adsListArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getCrossAds() {

        // The request carries no parameters.
        final HashMap<String, String> map = new HashMap<String, String>();
        apiClient.dogetResult(this, map, Constant.ADS_URL, new GetApiResultJson() {
            @Override
            public void onSuccesResult(JSONObject result) throws JSONException {

                String data = result.toString();
                // The raw response is cached first and then read back from preferences, so the
                // grid is built from exactly what later launches will load in initData.
                preferencesHelper.setAdsPreferences(data);
                JSONObject jsonResult = null;
                try {
                    jsonResult = new JSONObject(preferencesHelper.getAdsPreferences());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setAdsGrid(jsonResult);
            }

            // A failed request leaves both ad views empty and the cache unset, so the next launch
            // fetches again.
            @Override
            public void onFailureResult(String messgae) throws JSONException {

            }
        });
    }

    int backcount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            // Back is always consumed here, and the exit dialog decides whether to finish, so the
            // activity does not close directly on back.
            case KeyEvent.KEYCODE_BACK:
                displayAdsDialog();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }


    /**
     * Shows a full-screen dialog listing the promotion apps, with Exit and Cancel buttons. Exit
     * cancels the dialog and finishes the activity. Cancel cancels it and asks sessionManager to
     * show an interstitial. A tapped entry opens its store page through the market scheme, falling
     * back to the web store URL when no app handles that scheme.
     */
    public void displayAdsDialog() {
        final Dialog dialog = new Dialog(MenuActivity.this, android.R.style.Theme_Black_NoTitleBar);
        dialog.setContentView(R.layout.ads_dialog_wall);
        ListView adsListView = dialog.findViewById(R.id.adsListView);
        final Button btnExit = dialog.findViewById(R.id.btnExit);
        final Button btnsCancel = dialog.findViewById(R.id.btnCancel);

        adsListView.setAdapter(adsListAdapter);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        btnsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                sessionManager.displayIntrestialAds();
            }
        });
        adsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index adsListArray because adsListAdapter was built over that same
                // list.
                String applink = adsListArray.get(position).get("app_link");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applink)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + applink)));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; only RESULT_OK with one of the two request codes is
        // handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constant.REQ_GALLERY) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == Constant.REQ_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * A null intent or a read error opens nothing.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                // Decodes the bitmap behind the returned content URI; a read failure leaves bm
                // null, so the method returns below.
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            return;
        }
        sessionManager.setBmpSelectedImage(bm);
        Intent intent = new Intent(this, CropActivity.class);
        startActivity(intent);
    }

    private void onCaptureImageResult(Intent data) {
        // The camera intent was sent without an output URI, so the result carries only the small
        // bitmap in the data extra.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 90 in memory first, so the file write below is a single
        // call.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // Named by the current time in milliseconds and placed at the top level of external
        // storage.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        try {
            destination.createNewFile();
            // try-with-resources closes the stream even if the write fails; any IO failure is only
            // printed, and the flow still continues to the crop screen.
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(bytes.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The thumbnail, not the saved file, is what goes on to CropActivity.
        sessionManager.setBmpSelectedImage(thumbnail);
        Intent intent = new Intent(this, CropActivity.class);
        startActivity(intent);
    }

}
