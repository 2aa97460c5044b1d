/*
 * Lets the user crop the bitmap held in sessionManager and passes the result on to EditorActivity.
 * initData loads the selected bitmap into the CropImageView. The four buttons adjust the crop
 * window or transform the image in place. The done menu item writes the cropped bitmap back into
 * the same sessionManager slot, starts EditorActivity and finishes. EditorActivity therefore reads
 * the cropped image from the shared session, not from the intent.
 */
package com.smart.womensalwarphotosuit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.womensalwarphotosuit.cropper.CropImageView;

public class CropActivity extends BaseActivity {
    CropImageView cropImageView;
    private LinearLayout lnvRectangle, lnvOval, lnvFlip, lnvRotate;
    /**
     * Toggled by the flip button to decide which axis the next flip uses.
     */
    boolean isFliped = false;
    /**
     * The amount passed to rotateImage on every rotate press.
     */
    int rotation = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        initToolBar("CROP IMAGE");
        initComponent();
        initData();
        initClickListner();
    }

    @Override
    public void initComponent() {
        cropImageView = findViewById(R.id.cropView);
        lnvRectangle = findViewById(R.id.lnvRectangle);
        lnvOval = findViewById(R.id.lnvOval);
        lnvFlip = findViewById(R.id.lnvFlip);
        lnvRotate = findViewById(R.id.lnvRotate);
    }

    @Override
    public void initData() {
        cropImageView.setImageBitmap(sessionManager.getBmpSelectedImage());
    }

    @Override
    public void initClickListner() {
        lnvOval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only frees the aspect ratio; the crop shape is left as it was.
                cropImageView.clearAspectRatio();
            }
        });
        lnvRectangle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears first, then sets a rectangle shape with a 1:1 ratio, so the crop window
                // becomes square.
                cropImageView.clearAspectRatio();
                cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
                cropImageView.setAspectRatio(1, 1);
            }
        });
        lnvFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses alternate: the first flips vertically and sets the flag, the next flips
                // horizontally and clears it.
                if (isFliped) {
                    isFliped = false;
                    cropImageView.flipImageHorizontally();
                } else {
                    isFliped = true;
                    cropImageView.flipImageVertically();
                }
            }
        });
        lnvRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(rotation);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_done:
                // The cropped bitmap replaces the original in sessionManager before EditorActivity
                // starts, so the editor receives the cropped version; finish then removes this
                // screen from the back stack.
                sessionManager.setBmpSelectedImage(cropImageView.getCroppedImage());
                Intent intent = new Intent(this, EditorActivity.class);
                startActivity(intent);
                finish();
                break;
        }
        // Returns true for every item, including ones the switch does not match.
        return true;
    }
}
