/*
 * Shows one saved photo and shares it. onCreate reads the file path from the SELECTED_PHOTO extra,
 * decodes the file into the image view and wires the button. onClick sends that same path as a
 * file URI through an image/png ACTION_SEND chooser.
 */
package com.obroria.goodmorningimage.commonclasses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obroria.goodmorningimage.R;

import java.io.File;

public class ShareActivitySingle extends Activity implements View.OnClickListener {
	String photoPath;
	ImageView sharedImage;
	Button shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity_single);
		// getExtras() is null when the starting intent carries no extras, so this screen must be
		// started with the path extra set.
		photoPath = getIntent().getExtras().getString("SELECTED_PHOTO");
		sharedImage = (ImageView) findViewById(R.id.shared_image);
		sharedImage.setImageBitmap(BitmapFactory.decodeFile(photoPath));
		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/png");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photoPath)));
		startActivity(Intent.createChooser(sharingIntent, "Share via..."));
	}
}
