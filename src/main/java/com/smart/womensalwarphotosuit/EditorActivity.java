/*
 * Editor screen: it shows the bitmap that the crop screen left in SessionManager and prefetches
 * the frame feed into preferences when none is cached. It asks ChooseFrameActivity for a frame,
 * and the chooser answers through RESULT_OK and the static frame path, which Picasso then loads
 * over the photo. The done menu item rasterises the photo and frame together and writes them out
 * as a timestamped JPEG.
 */
package com.smart.womensalwarphotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.smart.womensalwarphotosuit.ApiParser.GetApiResultJson;
import com.smart.womensalwarphotosuit.util.AppUtility;
import com.smart.womensalwarphotosuit.util.Constant;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the cropped photo under the chosen frame and saves both as one JPEG where My Work looks.
 */
public class EditorActivity extends BaseActivity {
    /**
     * Request code matched in onActivityResult; no other result is handled here.
     */
    private static final int REQ_FRAME = 3;
    private ImageView imgPhoto, imgFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        initToolBar("EDIT PHOTO");
        initComponent();
        initData();
        initClickListner();
    }

    @Override
    public void initComponent() {
        imgPhoto = findViewById(R.id.imgPhoto);
        imgFrame = findViewById(R.id.imgFrame);
    }

    @Override
    public void initData() {
        // The bitmap is null if nothing was cropped yet, and the view then stays empty.
        imgPhoto.setImageBitmap(sessionManager.getBmpSelectedImage());
        // The template feed that ChooseFrameActivity reads is fetched while none is cached.
        if (preferencesHelper.getTemplatePreferences().equals("")) {
            apiClient.dogetResult(this, new HashMap<String, String>(), Constant.TEMPLATE_URL, new GetApiResultJson() {
                @Override
                public void onSuccesResult(JSONObject result) {
                    preferencesHelper.setTemplatePreferences(result.toString());
                }

                @Override
                public void onFailureResult(String messgae) {
                }
            });
        }
    }

    @Override
    public void initClickListner() {
        findViewById(R.id.lnvFrames).setOnClickListener(
                v -> startActivityForResult(new Intent(this, ChooseFrameActivity.class), REQ_FRAME));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser leaves the current frame in place.
        if (requestCode == REQ_FRAME && resultCode == RESULT_OK) {
            Picasso.with(this).load(sessionManager.getFrame_path()).into(imgFrame);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, and a missing photo, are consumed without saving.
        if (item.getItemId() != R.id.action_done || sessionManager.getBmpSelectedImage() == null) {
            return true;
        }
        // What the editor shows: the photo with the frame over it.
        View framed = (View) imgFrame.getParent();
        // The bitmap takes the view's on-screen size in pixels, not the photo's, so the view must
        // already be laid out: a zero side makes createBitmap throw.
        Bitmap result = Bitmap.createBitmap(framed.getWidth(), framed.getHeight(), Bitmap.Config.ARGB_8888);
        framed.draw(new Canvas(result));
        File folder = AppUtility.getSavedFolder();
        // The result of mkdirs is ignored; a folder that already exists is fine.
        folder.mkdirs();
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(this, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // On a write failure no toast appears.
            e.printStackTrace();
        }
        return true;
    }
}
