/*
 * Lets the user keep records under the category "3" in DatabaseHelper, each record holding a name
 * and one image, with a form for new entries and a viewer for saved ones. onCreate picks the mode:
 * the form when no record exists, otherwise the viewer, which starts at the first record and moves
 * by count with next/prev, update and delete. Images come from the gallery or the camera. The
 * front-image paths go through a UCrop step, and the results come back through request codes in
 * onActivityResult into imageByte_front or imageByte_back. Only imageByte_front is written by save
 * and update. fileUri, cameraPath, cropPath and imagestr carry a pending pick or crop across
 * activity recreation through onSaveInstanceState.
 */
package com.calrotro.businesscard.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.calrotro.businesscard.DatabaseHelper;
import com.calrotro.businesscard.Pancardgetset;
import com.calrotro.businesscard.R;
import com.calrotro.businesscard.RimanClass;
import com.calrotro.businesscard.RimanHelper;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DrivingCardActivity extends AppCompatActivity {

    /**
     * Reference to this activity, assigned in onCreate.
     */
    public Activity driving_card_activity;
    Button btn_save, btn_update, btn_delete, btn_next, btn_prev;
    EditText edt_name, edt_getname;
    ImageView img_front, img_back, img_frontview, img_backview;
    Bitmap bitmap;
    /**
     * Static, so the values persist beyond one instance. Both directories are created in onCreate
     * and used as the targets for crops and front camera captures.
     */
    public static File destination_crop, destination_camera;
    /**
     * cameraPath is set before the front camera starts and read in case 102. cropPath is set in
     * cases 101/102 before the crop starts and read in case 69. Both are also saved and restored
     * with the instance state.
     */
    public static String cameraPath, cropPath;

    /**
     * Last stream opened on a picked or cropped image; getBytes closes it once it has been read.
     */
    InputStream iStream;

    /**
     * Subfolder of the app's Pictures directory that holds camera files requested through
     * getOutputMediaFile.
     */
    private static final String IMAGE_DIRECTORY_NAME = ".cardwallet";
    AdRequest interstitial_adRequest;
    RelativeLayout rel_ad_layout;
    Uri fileUri;
    private File destination = null;
    /**
     * imagestr is "front" or "back" and tells case 69 which slot a cropped image fills; imgPath
     * records the last camera copy written under the app folder.
     */
    String imgPath = null, imagestr;
    /**
     * Encoded image bytes for each side; save and update only persist imageByte_front, while
     * imageByte_back is only displayed.
     */
    byte[] imageByte_front, imageByte_back;
    FloatingActionButton fab;
    RelativeLayout rel_data;
    /**
     * Index of the record shown in viewer mode; next/prev keep it between 0 and size-1.
     */
    int count = 0;
    private String mImageFullPathAndName = "";

    /**
     * Compresses the bitmap as JPEG at quality 100 into the cache dir, e.g. name "name" gives
     * <cacheDir>/name.jpg, replacing any file of that name. If writing fails it only logs, and the
     * path is still returned.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {
        File outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            Log.e(context.getClass().getSimpleName(), "Error writing file", e);
        }
        return imageFile.getAbsolutePath();
    }

    /**
     * Decodes the whole array; BitmapFactory returns null for bytes it cannot decode, and a null
     * array throws when its length is read.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    /**
     * Builds a 320x50 Facebook Audience Network banner from the fb_banner string and adds it to
     * the container before loading. The test device registration makes the SDK serve test ads to
     * that device.
     */
    private void showbanner() {
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adContainer.addView(adView);
        AdSettings.addTestDevice("HASHED ID");
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivingcard);
        // A camera or crop app can run while this activity is destroyed, so the pending paths and
        // the front/back tag are restored here for onActivityResult to use.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            cameraPath = savedInstanceState.getString("cameraPath");
            cropPath = savedInstanceState.getString("cropPath");
            imagestr = savedInstanceState.getString("imagestr");
        }
        driving_card_activity = this;

        // Default VM policy, so file:// URIs can be handed to the camera app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Crop outputs go to a folder under the app-specific external files dir, which is created
        // on every launch if it is missing.
        destination_crop = new File(getExternalFilesDir(null) + "/" + getString(R.string.app_name) + "/.crop_gallery_folder");
        if (!destination_crop.exists()) {
            destination_crop.mkdirs();
        }

        showbanner();

        // Front camera captures are written here, named by the current millis, before cropping.
        destination_camera = new File(getExternalFilesDir(null) + "/" + getString(R.string.app_name) + "/.crop_camera_folder");
        if (!destination_camera.exists()) {
            destination_camera.mkdirs();
        }

        // init must run before the branch below, because that branch hides or shows edt_name and
        // btn_save.
        init();
        img_frontview = findViewById(R.id.img_frontview);
        img_backview = findViewById(R.id.img_backview);
        // getpancard("3") is queried again at each use, so every click below sees the database as
        // it is at that moment.
        DatabaseHelper db = new DatabaseHelper(this);
        Log.e("arraysize", "" + db.getpancard("3").size());
        rel_data = findViewById(R.id.rel_data);

        // An empty list shows the entry form. Otherwise the viewer shows element 0, which matches
        // the starting value of count.
        if (db.getpancard("3").size() == 0) {
            rel_data.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
        } else {
            edt_name.setVisibility(View.GONE);
            CardView cardview = findViewById(R.id.card_front);
            cardview.setVisibility(View.GONE);
            rel_data.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);
            edt_getname = findViewById(R.id.edt_getname);
            edt_getname.setText(db.getpancard("3").get(0).getName());
            imageByte_front = db.getpancard("3").get(0).getImage();
            if (imageByte_front != null) {
                img_frontview.setImageBitmap(getImage(imageByte_front));
            }
            btn_update = findViewById(R.id.btn_update);
            btn_delete = findViewById(R.id.btn_delete);
            // Writes the record at index count using the edited name and the current
            // imageByte_front. That array may have been replaced through the preview dialog
            // (request codes 0 and 1). The screen then closes.
            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db.updatepancard(String.valueOf(db.getpancard("3").get(count).getId()), edt_getname.getText().toString(), imageByte_front, "3");
                    onBackPressed();
                }
            });
            // Deletes the record at index count by its id, then closes the screen.
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db.deletepancard(String.valueOf(db.getpancard("3").get(count).getId()));
                    onBackPressed();
                }
            });
        }
        btn_next = findViewById(R.id.btn_next);
        btn_prev = findViewById(R.id.btn_prev);
        // Increments first, then checks the bound and rolls back on failure. Example: with 2
        // records and count 1, count becomes 2, 2 < 2 fails, so count returns to 1 and the error
        // toast shows.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                if (count < db.getpancard("3").size()) {
                    edt_getname.setText(db.getpancard("3").get(count).getName());
                    // A record without an image leaves the previous bitmap on screen.
                    imageByte_front = db.getpancard("3").get(count).getImage();
                    if (imageByte_front != null) {
                        img_frontview.setImageBitmap(getImage(imageByte_front));
                    }
                } else {
                    count--;
                    RimanClass.ShowErrorToast(DrivingCardActivity.this, "Not available next data!");
                }
            }
        });
        // Mirrors next. With count 0 it goes to -1, fails the check and returns to 0.
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count--;
                if (count >= 0) {
                    edt_getname.setText(db.getpancard("3").get(count).getName());
                    imageByte_front = db.getpancard("3").get(count).getImage();
                    if (imageByte_front != null) {
                        img_frontview.setImageBitmap(getImage(imageByte_front));
                    }
                } else {
                    count++;
                    RimanClass.ShowErrorToast(DrivingCardActivity.this, "Not available previous data!");
                }

                // Runs on both branches, so the resulting index is always shown after a prev
                // click.
                RimanClass.ShowSuccessToast(DrivingCardActivity.this, String.valueOf(count));

            }
        });
        // The fab switches the screen back to the entry form; tapping the front preview offers
        // update or preview.
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new ResetFormClickListener());
        img_frontview.setOnClickListener(new FrontPreviewClickListener());
    }

    /**
     * Binds the form widgets; both image views open a gallery/camera dialog, and the button saves
     * a new record.
     */
    public void init() {
        edt_name = findViewById(R.id.edt_name);
        img_front = findViewById(R.id.img_front);
        img_back = findViewById(R.id.img_back);
        img_front.setOnClickListener(new FrontImageClickListener());
        img_back.setOnClickListener(new BackImageClickListener());

        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new SaveClickListener());

    }

    /**
     * Dispatch by request code. 0/1 are the front camera and gallery without cropping, and 2/3 are
     * the same for the back. 101/102 start a crop from a gallery pick or a front camera shot, and
     * 69 reads the cropped file back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ByteArrayOutputStream blob;
        switch (requestCode) {
            //For camera capture.
            case 0:
                if (resultCode == RESULT_OK) {
                    // inSampleSize 8 decodes at one eighth of each side, e.g. a 4000x3000 photo
                    // becomes 500x375, which is 1/64 of the pixels. That bitmap is then re-encoded
                    // as PNG.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                    blob = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
                    imageByte_front = blob.toByteArray();
                    Log.e("Activity", "Pick from Camera::>>> ");
                    // The PNG bytes are also written to a file under the app folder, named IMG_
                    // plus a timestamp to the second, and imgPath points at it. Any failure is
                    // printed and skipped.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "IMG_" + timeStamp + ".jpg";
                    String Targetpath = (getExternalFilesDir(null) + "/" + getString(R.string.app_name));
                    destination = new File(Targetpath, imageFileName);
                    try {
                        destination.createNewFile();
                        try (FileOutputStream fo = new FileOutputStream(destination)) {
                            fo.write(blob.toByteArray());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imgPath = destination.getAbsolutePath();
                    img_front.setImageBitmap(bitmap);
                    img_frontview.setImageBitmap(bitmap);
                }
                break;
            //For Gallery
            case 1:
                if (resultCode == RESULT_OK) {
                    // The picked image is read fully, then passed with RimanHelper.max_image_size
                    // to RimanClass.shrinkImage, and the returned bytes become the front image. On
                    // any exception the previous image stays.
                    Uri originalUri = data.getData();
                    try {
                        iStream = getContentResolver().openInputStream(originalUri);
                        imageByte_front = RimanClass.shrinkImage(getBytes(iStream), RimanHelper.max_image_size);
                        bitmap = getImage(imageByte_front);
                        img_front.setImageBitmap(bitmap);
                        img_frontview.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //For Camera capture.
            case 2:
                if (resultCode == RESULT_OK) {
                    // Same flow as case 0, but the result fills the back slot and views.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                    blob = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
                    imageByte_back = blob.toByteArray();
                    Log.e("Activity", "Pick from Camera::>>> ");
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "IMG_" + timeStamp + ".jpg";
                    String Targetpath = (getExternalFilesDir(null) + "/" + getString(R.string.app_name));
                    destination = new File(Targetpath, imageFileName);
                    try {
                        destination.createNewFile();
                        try (FileOutputStream fo = new FileOutputStream(destination)) {
                            fo.write(blob.toByteArray());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imgPath = destination.getAbsolutePath();
                    img_back.setImageBitmap(bitmap);
                    img_backview.setImageBitmap(bitmap);
                }
                break;
            //For Gallery
            case 3:
                if (resultCode == RESULT_OK) {
                    // Same flow as case 1, but for the back slot.
                    Uri originalUri = data.getData();
                    try {
                        iStream = getContentResolver().openInputStream(originalUri);
                        imageByte_back = RimanClass.shrinkImage(getBytes(iStream), RimanHelper.max_image_size);
                        bitmap = getImage(imageByte_back);
                        img_back.setImageBitmap(bitmap);
                        img_backview.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Reads the file at cropPath. Its raw bytes are stored without re-encoding into the
            // slot named by imagestr, and the file is decoded again for display. Any other
            // imagestr value leaves both slots unchanged.
            case 69:
                mImageFullPathAndName = cropPath;
                try {
                    iStream = getContentResolver().openInputStream(Uri.fromFile(new File(mImageFullPathAndName)));
                    if (imagestr.equals("front")) {
                        imageByte_front = getBytes(iStream);
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(mImageFullPathAndName)));
                        img_front.setImageBitmap(bitmap);
                        img_frontview.setImageBitmap(bitmap);

                    } else if (imagestr.equals("back")) {
                        imageByte_back = getBytes(iStream);
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(mImageFullPathAndName)));
                        img_back.setImageBitmap(bitmap);
                        img_backview.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A gallery image was picked for the front. The crop target in destination_crop is
            // named "<millis>.jpg", and cropPath is set before the crop starts so case 69 can find
            // the output.
            case 101:
                if (resultCode == RESULT_OK) {
                    Uri sourceuri = data.getData();
                    String t = String.valueOf(Calendar.getInstance().getTimeInMillis());
                    String EXTENSION = ".jpg";
                    String name = t.concat(EXTENSION);
                    cropPath = destination_crop + "/" + name;
                    // Free-style crop lets the user resize the crop frame without a fixed ratio,
                    // and the output is capped at max_image_size on both sides.
                    UCrop.Options options = new UCrop.Options();
                    options.setFreeStyleCropEnabled(true);
                    UCrop.of(sourceuri, Uri.fromFile(new File(destination_crop, name)))
                            .withMaxResultSize(RimanHelper.max_image_size, RimanHelper.max_image_size)
                            .withOptions(options)
                            .start(this);
                }
                break;
            // The camera app wrote its photo to cameraPath through EXTRA_OUTPUT, so data is not
            // read. That file becomes the crop source.
            case 102:
                if (resultCode == RESULT_OK) {
                    String t = String.valueOf(Calendar.getInstance().getTimeInMillis());
                    String EXTENSION = ".jpg";
                    String name = t.concat(EXTENSION);
                    cropPath = destination_crop + "/" + name;
                    UCrop.Options options = new UCrop.Options();
                    options.setFreeStyleCropEnabled(true);
                    UCrop.of(Uri.fromFile(new File(cameraPath)), Uri.fromFile(new File(destination_crop, name)))
                            .withMaxResultSize(RimanHelper.max_image_size, RimanHelper.max_image_size)
                            .withOptions(options)
                            .start(this);
                }
                break;
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        if (mediaFile == null) {
            RimanClass.ShowErrorToast(this, "Unable to create image file!");
            return null;
        }
        return Uri.fromFile(mediaFile);
    }

    /**
     * Only type 10 gives a file; any other type returns null. Names use a timestamp to the second,
     * so two captures in the same second share a name.
     */
    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 10) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "image" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. The finally block closes the
     * stream even when a read throws, and an empty stream gives an empty array.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }
        return byteBuffer.toByteArray();
    }


    /**
     * Mirrors the restore at the start of onCreate, so a result that arrives after recreation
     * still finds its paths and slot tag.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("fileUri", fileUri);
        outState.putString("cameraPath", cameraPath);
        outState.putString("cropPath", cropPath);
        outState.putString("imagestr", imagestr);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hides the ad layout when the REMOVE_ADS flag is set or the device is offline; otherwise the
     * layout is left as it is.
     */
    private void AdMobConsent() {

        if (FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        } else if (!RimanClass.isOnline(this)) {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        } else {
            if (FastSave.getInstance().getBoolean("EEA_USER")) {
                FastSave.getInstance().getBoolean("ADS_CONSENT_SET");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the screen with a fade in and fade out.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Front-image dialog: the cancel button is Gallery and the confirm button is Camera. Both
     * paths tag imagestr "front" and go through a crop.
     */
    class FrontImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new SweetAlertDialog(DrivingCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose cover image")
                    .setContentText("Select")
                    .setCancelText("Gallery")
                    .setConfirmText("Camera")
                    .showCancelButton(true)
                    .setCancelClickListener(new FrontGalleryListener())
                    .setConfirmClickListener(new FrontCameraListener())
                    .show();
        }

        class FrontGalleryListener implements SweetAlertDialog.OnSweetClickListener {

            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                // The picker only launches once the permission is granted; denial does nothing,
                // and the dialog stays open.
                TedPermission.with(DrivingCardActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;
                                sweetAlertDialog.cancel();
                                imagestr = "front";
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 101);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        })
                        .check();

            }
        }

        class FrontCameraListener implements SweetAlertDialog.OnSweetClickListener {
            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {

                TedPermission.with(DrivingCardActivity.this)
                        .setPermissions(Manifest.permission.CAMERA)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;
                                sweetAlertDialog.cancel();
                                imagestr = "front";
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraPath = destination_camera + File.separator + Calendar.getInstance().getTimeInMillis() + ".jpg";
                                Uri picUri = Uri.fromFile(new File(cameraPath));
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                                startActivityForResult(cameraIntent, 102);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        })
                        .check();
            }
        }
    }

    /**
     * Inserts a new record under "3" with the typed name and imageByte_front, which is null if no
     * front image was chosen, then closes the screen.
     */
    class SaveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("image", "" + imageByte_front);
            DatabaseHelper databaseHelper = new DatabaseHelper(DrivingCardActivity.this);
            databaseHelper.addpanEntry(edt_name.getText().toString(), imageByte_front, "3");
            onBackPressed();

        }
    }

    /**
     * Back-image dialog. Unlike the front, these paths skip cropping: gallery results arrive as
     * code 3 and camera results as code 2.
     */
    class BackImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new SweetAlertDialog(DrivingCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose cover image")
                    .setContentText("Select")
                    .setCancelText("Gallery")
                    .setConfirmText("Camera")
                    .showCancelButton(true)
                    .setCancelClickListener(new BackGalleryListener())
                    .setConfirmClickListener(new BackCameraListener())
                    .show();
        }

        class BackGalleryListener implements SweetAlertDialog.OnSweetClickListener {
            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {

                TedPermission.with(DrivingCardActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;
                                sweetAlertDialog.cancel();
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 3);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        })
                        .check();

            }
        }

        class BackCameraListener implements SweetAlertDialog.OnSweetClickListener {
            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                TedPermission.with(DrivingCardActivity.this)
                        .setPermissions(Manifest.permission.CAMERA)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;
                                sweetAlertDialog.cancel();
                                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // fileUri must be kept in a field, because case 2 decodes the
                                // photo from its path. A null Uri stops the capture.
                                fileUri = getOutputMediaFileUri(10);
                                if (fileUri == null) {
                                    return;
                                }
                                i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                startActivityForResult(i, 2);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        })
                        .check();

            }
        }
    }

    /**
     * Returns to form mode: hides the viewer and shows the name field, the save button and the
     * front card.
     */
    class ResetFormClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rel_data.setVisibility(View.GONE);
            edt_name.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);

            CardView cardview = findViewById(R.id.card_front);
            cardview.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Tapping the shown image offers Update, which replaces the image, or Preview, which opens it
     * full screen.
     */
    class FrontPreviewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            new SweetAlertDialog(DrivingCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose options")
                    .setContentText("Select")
                    .setCancelText("Update")
                    .setConfirmText("Preview")
                    .showCancelButton(true)
                    .setCancelClickListener(new UpdateOptionsClickListener())
                    .setConfirmClickListener(new PreviewClickListener())
                    .show();

        }

        /**
         * Closes the first dialog and opens a second gallery/camera chooser. Its results (codes 1
         * and 0) replace imageByte_front without cropping, so a later Update click stores the new
         * image.
         */
        class UpdateOptionsClickListener implements SweetAlertDialog.OnSweetClickListener {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();

                new SweetAlertDialog(DrivingCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Choose cover image")
                        .setContentText("Select")
                        .setCancelText("Gallery")
                        .setConfirmText("Camera")
                        .showCancelButton(true)
                        .setCancelClickListener(new GalleryPickListener())
                        .setConfirmClickListener(new CameraCaptureListener())
                        .show();
            }

            class GalleryPickListener implements SweetAlertDialog.OnSweetClickListener {

                @Override
                public void onClick(final SweetAlertDialog sweetAlertDialog) {
                    TedPermission.with(DrivingCardActivity.this)
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    RimanHelper.is_ad_closed = false;
                                    sweetAlertDialog.cancel();
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, 1);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }

                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }
                            })
                            .check();

                }
            }

            class CameraCaptureListener implements SweetAlertDialog.OnSweetClickListener {
                @Override
                public void onClick(final SweetAlertDialog sweetAlertDialog) {

                    TedPermission.with(DrivingCardActivity.this)
                            .setPermissions(Manifest.permission.CAMERA)
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    RimanHelper.is_ad_closed = false;
                                    sweetAlertDialog.cancel();
                                    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Case 0 reads the captured photo back from this Uri.
                                    fileUri = getOutputMediaFileUri(10);
                                    if (fileUri == null) {
                                        return;
                                    }
                                    i.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                    startActivityForResult(i, 0);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }

                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }
                            })
                            .check();
                }
            }
        }

        /**
         * Writes the current front image to a cache file named name.jpg, overwritten on each
         * preview, and hands its path to PhotoShareActivity under "path". Nothing opens when there
         * is no front image.
         */
        class PreviewClickListener implements SweetAlertDialog.OnSweetClickListener {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
                if (imageByte_front != null) {
                    String imagePath = tempFileImage(DrivingCardActivity.this, getImage(imageByte_front), "name");
                    Intent imagePreview = new Intent(DrivingCardActivity.this, PhotoShareActivity.class);
                    imagePreview.putExtra("path", imagePath);
                    startActivity(imagePreview);
                }

            }
        }
    }
}
