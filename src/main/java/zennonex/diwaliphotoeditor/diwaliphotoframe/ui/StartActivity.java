/*
 * Runs the path from the start button to the editor. A tap requests both storage permissions, a
 * grant opens the gallery picker, the picked image goes to the cropper locked to a square, and a
 * successful crop starts EditActivity. Each step is driven by a result callback, so the request
 * codes tell which step has answered.
 */
package zennonex.diwaliphotoeditor.diwaliphotoframe.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import common.ToastHelper;
import zennonex.diwaliphotoeditor.diwaliphotoframe.R;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.EditActivity;
import zennonex.diwaliphotoeditor.diwaliphotoframe.activity.RuntimePermissionsActivity;

/**
 * Start screen. Its button asks for storage, picks a photo from the gallery, crops it square as the
 * editor does, and opens EditActivity with the cropped file's URI as FINAL_URI.
 */
public class StartActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    /**
     * This is the request code for the gallery picker; the crop step is recognised by the cropper
     * library's own code instead.
     */
    final int PICK_IMAGE_REQUESTCODE = 1;
    final int PERMISSON_REQUESTCODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        checkAndRequestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSON_REQUESTCODE);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, PICK_IMAGE_REQUESTCODE);
    }

    /**
     * A refusal does nothing, so the user stays on this screen and can tap again.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUESTCODE && resultCode == RESULT_OK) {
            CropImage.ActivityBuilder cropBuilder = CropImage.activity(data.getData());
            cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropBuilder.setMultiTouchEnabled(false);
            // The fixed 1:1 ratio keeps the crop square whatever the user drags.
            cropBuilder.setFixAspectRatio(true);
            cropBuilder.setAspectRatio(1, 1);
            cropBuilder.start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Intent edit = new Intent(this, EditActivity.class);
                edit.putExtra("FINAL_URI", CropImage.getActivityResult(data).getUri().toString());
                startActivity(edit);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastHelper.showToast(getApplicationContext(), R.string.error_went_wrong);
            }
        }
    }
}
