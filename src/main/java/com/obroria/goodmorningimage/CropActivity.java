/*
 * Lets the user rotate, mirror and crop the image held in BitmapHolder.firstBitmap, then hands the
 * crop back to MainActivity. One Matrix collects every rotation and flip the user asks for. Each
 * button re-renders the untouched original through that matrix and shows the result in the
 * CropImageView. Pressing OK takes the cropped area of whatever is currently displayed, stores it
 * in BitmapHolder.secondBitmap, flags MainActivity.cropStatus and reopens MainActivity.
 */
package com.obroria.goodmorningimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obroria.goodmorningimage.commonclasses.CommonUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity extends Activity {

    /**
     * Holds every rotation and flip made since the activity opened, never reset. Two left taps
     * leave a total of -180 degrees applied to the original, rather than rotating an already
     * rotated copy, so quality does not degrade step by step.
     */
    Matrix matrix;
    Bitmap transformedBitmap;
    CropImageView cropImageView;
    TextView ok;
    ImageView back, left, right, flipVertical, flipHorizontal;
    /**
     * Width and height of firstBitmap, read again by the flip handlers just before each
     * createBitmap call.
     */
    int h,w;
    CommonUtils appUtils = CommonUtils.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        left = (ImageView)findViewById(R.id.iv_left);
        right = (ImageView)findViewById(R.id.iv_right);
        cropImageView = (CropImageView)findViewById(R.id.cropImageView);
        ok = (TextView)findViewById(R.id.btn_ok);
        flipVertical = (ImageView)findViewById(R.id.iv_flip_vertical);
        flipHorizontal = (ImageView)findViewById(R.id.iv_flip_horizontal);
        matrix = new Matrix();
        back = (ImageView)findViewById(R.id.ic_img_back);
        // Editing always starts from firstBitmap, and the crop rectangle may take any aspect
        // ratio.
        cropImageView.setImageBitmap(BitmapHolder.firstBitmap);
        cropImageView.setFixedAspectRatio(false);

        // Connectivity is queried, but the result is not used.
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            networkInfo.isConnectedOrConnecting();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postRotate appends this turn after the earlier transforms, and the whole chain
                // is applied to the original in one pass with filtering on.
                matrix.postRotate(-90);
                transformedBitmap = Bitmap.createBitmap(BitmapHolder.firstBitmap, 0, 0, BitmapHolder.firstBitmap.getWidth(), BitmapHolder.firstBitmap.getHeight(), matrix, true);
                cropImageView.setImageBitmap(transformedBitmap);
            }
        });


        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matrix.postRotate(90);
                transformedBitmap = Bitmap.createBitmap(BitmapHolder.firstBitmap, 0, 0, BitmapHolder.firstBitmap.getWidth(), BitmapHolder.firstBitmap.getHeight(), matrix, true);
                cropImageView.setImageBitmap(transformedBitmap);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before MainActivity starts, so the new instance can tell that a
                // crop result is waiting.
                MainActivity.cropStatus = 1;
                // getCroppedImage cuts from the bitmap currently shown, so the stored crop
                // includes any rotations and flips.
                BitmapHolder.secondBitmap = cropImageView.getCroppedImage();
                Intent i = new Intent(CropActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });


        flipHorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BitmapHolder.firstBitmap != null) {
                    w = BitmapHolder.firstBitmap.getWidth();
                    h = BitmapHolder.firstBitmap.getHeight();
                    // preScale puts the mirror before the existing rotations, so it acts in the
                    // original image's own axes; (1, -1) negates y, turning the picture top to
                    // bottom.
                    matrix.preScale(1, -1);
                    try {
                        transformedBitmap = Bitmap.createBitmap(BitmapHolder.firstBitmap, 0, 0, w, h, matrix, false);
                        cropImageView.setImageBitmap(transformedBitmap);
                        // Returning here skips the toast, which therefore appears only when there
                        // is no firstBitmap or createBitmap threw.
                        return;
                    } catch (Exception e) {
                    }

                }
                Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();

            }
        });


        flipVertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BitmapHolder.firstBitmap != null) {
                    w = BitmapHolder.firstBitmap.getWidth();
                    h = BitmapHolder.firstBitmap.getHeight();
                    // (-1, 1) negates x, mirroring left to right in the original's axes.
                    matrix.preScale(-1, 1);
                    try {
                        transformedBitmap = Bitmap.createBitmap(BitmapHolder.firstBitmap, 0, 0, w, h, matrix, true);
                        cropImageView.setImageBitmap(transformedBitmap);
                        return;
                    } catch (Exception e) {
                    }

                }
                Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
