/*
 * Stores and browses named card records, each with a front image, through DatabaseHelper under the
 * argument "1". When onCreate finds no records it shows an entry form; otherwise it shows the
 * first record, and next and previous buttons move the shared index count, which update and delete
 * also use to choose their target row. Images come from the gallery or the camera through dialogs
 * and runtime-permission checks, and they return through onActivityResult keyed by request code.
 * Front picks from the entry form go through UCrop first; the crop result is routed to the front
 * or back image by imagestr. fileUri, cameraPath, cropPath and imagestr are saved in the instance
 * state so the camera and crop results can still be matched if the activity is recreated.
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

public class PanCardActivity extends AppCompatActivity {


    /**
     * edt_name is the entry-form name field; edt_getname only exists once a stored record is
     * shown, and it holds that record's editable name.
     */
    EditText edt_name,edt_getname;
    ImageView img_front,img_back,img_frontview,img_backview;
    Button btn_save,btn_next,btn_prev,btn_update,btn_delete;
    RelativeLayout rel_ad_layout,rel_data;
    Bitmap bitmap;
    InputStream iStream ;
    /**
     * Latest front image bytes, from a picker, camera, crop or the shown record; save and update
     * write this array to the database.
     */
    byte[] imageByte_front;
    /**
     * Latest back image bytes, set by request codes 2 and 3 and by a crop result when imagestr is
     * "back".
     */
    byte[] imageByte_back;
    /**
     * "front" or "back"; the crop-result branch of onActivityResult uses it to decide which image
     * receives the cropped file.
     */
    String imagestr;
    public Activity pan_card_activity;
    /**
     * Folder name under the app's external Pictures directory where getOutputMediaFile places
     * camera captures for request codes 0 and 2.
     */
    private static final String IMAGE_DIRECTORY_NAME = ".cardwallet";
    Uri fileUri;
    FloatingActionButton fab;
    /**
     * Index into the list returned by getpancard("1") of the record now on screen; paging keeps it
     * within the list bounds, and update and delete use it to pick the row id.
     */
    int count = 0;
    /**
     * Static folders created in onCreate, shared by every instance; camera shots for code 102 are
     * written to destination_camera, and crop outputs to destination_crop.
     */
    public static File destination_camera;
    public static File destination_crop;
    /**
     * cameraPath is set just before the camera starts with code 102 and read back as the crop
     * source; cropPath is set before UCrop starts so the crop result can find its output file.
     */
    public static String cropPath,cameraPath;
    private String imgPath;

    /**
     * File written by the code 0 and 2 branches of onActivityResult; it holds the recompressed PNG
     * bytes even though its name ends in .jpg.
     */
    private File destination = null;
    private String mImageFullPathAndName = "";
    AdRequest interstitial_adRequest;
    /**
     * Adds an Audience Network 320x50 banner, using the fb_banner string as placement id, into
     * adViewContainer and starts loading it.
     */
    private void showbanner() {
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        AdView adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
        adContainer.addView(adView);
        AdSettings.addTestDevice("HASHED ID");
        adView.loadAd();
    }


    /**
     * Builds the screen, restores the pending capture and crop state, and picks between the entry
     * form (no stored records) and the browse view (one or more records).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pancard);
        // On recreation, for example after the camera app took over, these values link the pending
        // result to its file and its target image.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            cameraPath = savedInstanceState.getString("cameraPath");
            cropPath = savedInstanceState.getString("cropPath");
            imagestr = savedInstanceState.getString("imagestr");
        }
        pan_card_activity =  this;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Both folders sit in app-specific external storage, so mkdirs needs no storage
        // permission; it runs only when a folder is missing.
        destination_crop = new File(getExternalFilesDir(null) + "/" + getString(R.string.app_name) + "/.crop_gallery_folder");
        if (!destination_crop.exists()) {
            destination_crop.mkdirs();
        }
        showbanner();
        destination_camera = new File(getExternalFilesDir(null) + "/" + getString(R.string.app_name) + "/.crop_camera_folder");
        if (!destination_camera.exists()) {
            destination_camera.mkdirs();
        }
        // init must run first, because the branches below change the visibility of btn_save and
        // edt_name, which init looks up.
        init();
        img_frontview = findViewById(R.id.img_frontview);
        img_backview = findViewById(R.id.img_backview);
        final DatabaseHelper dbHelper = new DatabaseHelper(this);
        Log.e("arraysize",""+dbHelper.getpancard("1").size());
        rel_data = findViewById(R.id.rel_data);
        // No stored record: the data panel is hidden and only the entry form with its save button
        // is shown.
        if (dbHelper.getpancard("1").size()==0){
            rel_data.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
        }else{
            edt_name.setVisibility(View.GONE);
            findViewById(R.id.card_front).setVisibility(View.GONE);
            rel_data.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);
            edt_getname = findViewById(R.id.edt_getname);
            edt_getname.setText(dbHelper.getpancard("1").get(0).getName());
            imageByte_front = dbHelper.getpancard("1").get(0).getImage();
             // A record can have no image; getImage would throw on a null array, so the view keeps
             // its default image.
             if (imageByte_front!=null){
            img_frontview.setImageBitmap(getImage(imageByte_front));
             }
            btn_update = findViewById(R.id.btn_update);
            btn_delete = findViewById(R.id.btn_delete);
            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row id comes from the record at count, so after paging with next or
                    // previous, the record on screen is the one updated, with the current name
                    // text and imageByte_front.
                    dbHelper.updatepancard(String.valueOf(dbHelper.getpancard("1").get(count).getId()), edt_getname.getText().toString(),
                            imageByte_front,"1");
                    onBackPressed();
                }
            });

            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes the row at the current count index and then leaves the screen, so
                    // the list is reloaded the next time the activity opens.
                    dbHelper.deletepancard(String.valueOf(dbHelper.getpancard("1").get(count).getId()));
                    onBackPressed();
                }
            });
        }
        btn_next = findViewById(R.id.btn_next);
        btn_prev = findViewById(R.id.btn_prev);

        // Moves count forward first, then checks the bound. For example, with 3 records and count
        // 2, count becomes 3, which is not below 3, so it goes back to 2 and a toast is shown.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;
                // The list is fetched again on every call, so rows added or removed while the
                // screen is open are taken into account.
                if (count < dbHelper.getpancard("1").size()){
                    edt_getname.setText(dbHelper.getpancard("1").get(count).getName());
                    imageByte_front =  dbHelper.getpancard("1").get(count).getImage();
                    if (imageByte_front!=null) {
                        img_frontview.setImageBitmap(getImage(imageByte_front));
                    }
                }else {
                    count--;
                    RimanClass.ShowErrorToast(PanCardActivity.this,"Not available next data!");
                }
            }
        });

        // bringToFront moves the previous-button container, and then the button, to the top of
        // their parent's drawing order, so they draw above overlapping siblings and receive the
        // touches.
        findViewById(R.id.rel_prev).bringToFront();
        btn_prev.bringToFront();
        // Mirrors next: count drops, and if it falls to -1 it is restored to 0 and an error toast
        // is shown.
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count--;
                if (count >= 0){
                    edt_getname.setText(dbHelper.getpancard("1").get(count).getName());
                    imageByte_front =  dbHelper.getpancard("1").get(count).getImage();
                    Log.e("image",""+imageByte_front);
                    if (imageByte_front!=null) {
                        img_frontview.setImageBitmap(getImage(imageByte_front));
                    }
                }else {
                    count++;
                    RimanClass.ShowErrorToast(PanCardActivity.this,"Not available previous data!");
                }
            }
        });

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener());

        // Tapping the shown front image offers to replace it (Update) or to open it full screen
        // (Preview).
        img_frontview.setOnClickListener(new PreviewClickListener());
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to the app cache as name + ".jpg", replacing any
     * earlier file of that name. Failures are only logged, and the path is returned either way.
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {

        File outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name + ".jpg");

        FileOutputStream outputStream;
        try {

            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (Exception e) {
            Log.e(context.getClass().getSimpleName(), "Error writing file", e);
        }

        return imageFile.getAbsolutePath();
    }


    /**
     * Decodes encoded image bytes into a Bitmap; BitmapFactory returns null for bytes it cannot
     * decode, and callers must not pass a null array.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }


    /**
     * Looks up the entry-form views and attaches the front and back image pickers and the save
     * handler; onCreate relies on these fields being set.
     */
    public void init(){
        edt_name = findViewById(R.id.edt_name);
        img_front = findViewById(R.id.img_front);
        img_back = findViewById(R.id.img_back);
        img_front.setOnClickListener(new FrontImageClickListener());
        img_back.setOnClickListener(new BackImageClickListener());
        btn_save = findViewById(R.id.btn_save);

        btn_save.setOnClickListener(new SaveClickListener());

    }

    /**
     * Routes every picker, camera and crop result by request code: 1 and 3 are gallery picks for
     * the front and back, 0 and 2 are camera shots into fileUri for the front and back, 101 and
     * 102 hand a gallery or camera image to UCrop, and any other code loads the cropped file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The image chosen in the gallery for the shown record's front is read fully and
            // passed with RimanHelper.max_image_size to RimanClass.shrinkImage; the returned bytes
            // become the front image and are shown in both front views.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImageUri = data.getData();
                    try {
                        iStream = getContentResolver().openInputStream(selectedImageUri);
                        imageByte_front = RimanClass.shrinkImage(getBytes(iStream), RimanHelper.max_image_size);
                        bitmap = getImage(imageByte_front);
                        img_front.setImageBitmap(bitmap);
                        img_frontview.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImageUri = data.getData();
                    try {
                        iStream = getContentResolver().openInputStream(selectedImageUri);
                        imageByte_back = RimanClass.shrinkImage(getBytes(iStream), RimanHelper.max_image_size);
                        bitmap = getImage(imageByte_back);
                        img_back.setImageBitmap(bitmap);
                        img_backview.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // The camera has written its full image to fileUri. An inSampleSize of 8 decodes it at
            // one eighth of its width and height, so a 4000x3000 photo becomes 500x375 before it
            // is re-encoded as PNG.
            case 0:

                if (resultCode == RESULT_OK) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    imageByte_front = bytes.toByteArray();
                    Log.e("Activity", "Pick from Camera::>>> ");

                    // The copy on disk is named IMG_ plus the yyyyMMdd_HHmmss timestamp, so two
                    // captures in the same second would share one name.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "IMG_" + timeStamp + ".jpg";
                    String dir = getExternalFilesDir(null) + "/" + getString(R.string.app_name);
                    destination = new File(dir, imageFileName);
                    try {
                        destination.createNewFile();
                        try (FileOutputStream fo = new FileOutputStream(destination)) {
                            fo.write(bytes.toByteArray());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imgPath = destination.getAbsolutePath();
                    img_front.setImageBitmap(bitmap);
                    img_frontview.setImageBitmap(bitmap);
                }
                break;
            // Same steps as code 0, but the result becomes the back image and is shown in the back
            // views.
            case 2:

                if (resultCode == RESULT_OK) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    imageByte_back = bytes.toByteArray();
                    Log.e("Activity", "Pick from Camera::>>> ");

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String imageFileName = "IMG_" + timeStamp + ".jpg";
                    String dir = getExternalFilesDir(null) + "/" + getString(R.string.app_name);
                    destination = new File(dir, imageFileName);
                    try {
                        destination.createNewFile();
                        try (FileOutputStream fo = new FileOutputStream(destination)) {
                            fo.write(bytes.toByteArray());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    imgPath = destination.getAbsolutePath();
                    img_back.setImageBitmap(bitmap);
                    img_backview.setImageBitmap(bitmap);
                }
                break;

            // A gallery pick for the front is not loaded directly. UCrop opens on it with
            // free-style cropping and output capped at max_image_size on both sides, writing to a
            // millisecond-named file whose path is kept in cropPath.
            case 101:
                if (resultCode == RESULT_OK) {
                    Uri selectedImageUri = data.getData();
                    String mImageName = Calendar.getInstance().getTimeInMillis()+".jpg";
                    cropPath = destination_crop+"/"+mImageName;

                    UCrop.Options options = new UCrop.Options();
                    options.setFreeStyleCropEnabled(true);

                    UCrop.of(selectedImageUri, Uri.fromFile(new File(destination_crop, mImageName)))
                            .withMaxResultSize(RimanHelper.max_image_size, RimanHelper.max_image_size)
                            .withOptions(options)
                            .start(PanCardActivity.this);

                }
                break;

            // The camera wrote to cameraPath, set before code 102 was launched; that file becomes
            // the crop source, and the cropped output goes to a new millisecond-named file under
            // destination_crop.
            case 102:
                if (resultCode == RESULT_OK) {

                    String mImageName = Calendar.getInstance().getTimeInMillis()+".jpg";
                    cropPath = destination_crop+"/"+mImageName;
                    UCrop.Options options = new UCrop.Options();
                    options.setFreeStyleCropEnabled(true);

                    UCrop.of(Uri.fromFile(new File(cameraPath)), Uri.fromFile(new File(destination_crop, mImageName)))
                            .withMaxResultSize(RimanHelper.max_image_size, RimanHelper.max_image_size)
                            .withOptions(options)
                            .start(PanCardActivity.this);

                }
                break;

            // Crop result, and any other request code, loads the cropped file
            case UCrop.REQUEST_CROP:
            default:
                // If the crop was cancelled, the file at cropPath may not exist; opening it then
                // throws, and the exception is only printed, so both images keep their previous
                // values.
                mImageFullPathAndName = cropPath;
                try {
                    iStream = getContentResolver().openInputStream(Uri.fromFile(new File(mImageFullPathAndName)));
                    if (imagestr.equals("front")){
                        imageByte_front = getBytes(iStream);
                        // The bitmap is decoded again from the file through MediaStore, because
                        // getBytes has already read and closed iStream.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(mImageFullPathAndName)));
                        img_front.setImageBitmap(bitmap);
                        img_frontview.setImageBitmap(bitmap);
                    }else if (imagestr.equals("back")){
                        imageByte_back = getBytes(iStream);
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(mImageFullPathAndName)));
                        img_back.setImageBitmap(bitmap);
                        img_backview.setImageBitmap(bitmap);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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
     * Builds a timestamped capture file path under the app's external Pictures folder. It returns
     * null when the folder cannot be created, or for any type other than 10, and it only names the
     * file without creating it.
     */
    private File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == 10) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "image" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Copies the whole stream into memory 1024 bytes at a time, and always closes the stream, even
     * if a read throws. For example, a 2500-byte stream is read in pieces of 1024, 1024 and 452
     * bytes before read returns -1.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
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
     * Persists the four values that onCreate restores, so a result that arrives after the activity
     * is recreated still finds its file and target.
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
     * Hides ad_layout when the REMOVE_ADS flag from FastSave is set, or when RimanClass.isOnline
     * reports no connection.
     */
    private void AdMobConsent() {
        if(FastSave.getInstance().getBoolean("REMOVE_ADS")){
            // Remove all ads
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }else if(!RimanClass.isOnline(this)) {
            // Internet is not available. Remove admob banner view.
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }else if(FastSave.getInstance().getBoolean("EEA_USER")){
            FastSave.getInstance().getBoolean("ADS_CONSENT_SET");
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the screen with a fade-in and fade-out transition instead of the default animation.
     */
    private void BackScreen(){
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Front picker on the entry form: the dialog's cancel button opens the gallery and its confirm
     * button opens the camera; both routes end in UCrop.
     */
    class FrontImageClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            new SweetAlertDialog(PanCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose cover image")
                    .setContentText("Select")
                    .setCancelText("Gallery")
                    .setConfirmText("Camera")
                    .showCancelButton(true)
                    .setCancelClickListener(new FrontGalleryListener())
                    .setConfirmClickListener(new FrontCameraListener())
                    .show();
        }

        /**
         * Asks for READ_EXTERNAL_STORAGE, then marks the target as "front" and opens the gallery
         * picker with request code 101.
         */
        class FrontGalleryListener implements SweetAlertDialog.OnSweetClickListener{

            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {


                TedPermission.with(PanCardActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                RimanHelper.is_ad_closed = false;

                                sweetAlertDialog.cancel();
                                // imagestr must be set before the picker starts, because the crop
                                // result later reads it to choose the front image.
                                imagestr = "front";
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 101);

                            }

                            // Denial callbacks do nothing, so a refused permission leaves the
                            // dialog open and starts no picker.
                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }
                        })
                        .check();
            }
        }


        /**
         * Asks for CAMERA, then starts a capture into a millisecond-named file under
         * destination_camera with request code 102.
         */
        class FrontCameraListener implements SweetAlertDialog.OnSweetClickListener{

            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {

                TedPermission.with(PanCardActivity.this)
                        .setPermissions(Manifest.permission.CAMERA)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                RimanHelper.is_ad_closed = false;

                                sweetAlertDialog.cancel();
                                imagestr = "front";
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The path is kept in the field as well as passed to the camera,
                                // because the code 102 result reads cameraPath to find the photo.
                                cameraPath = destination_camera + File.separator + Calendar.getInstance().getTimeInMillis() + ".jpg";
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                                startActivityForResult(intent, 102);
                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }
                        })
                        .check();
            }
        }
    }

    /**
     * Back picker: its two routes load the image directly with codes 3 and 2, without cropping.
     */
    class BackImageClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            new SweetAlertDialog(PanCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose cover image")
                    .setContentText("Select")
                    .setCancelText("Gallery")
                    .setConfirmText("Camera")
                    .showCancelButton(true)
                    .setCancelClickListener(new BackGalleryListener())
                    .setConfirmClickListener(new BackCameraListener())
                    .show();
        }

        /**
         * After READ_EXTERNAL_STORAGE is granted, it opens the gallery with request code 3; the
         * result is shrunk and shown as the back image.
         */
        class BackGalleryListener implements SweetAlertDialog.OnSweetClickListener{

            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {

                TedPermission.with(PanCardActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;

                                sweetAlertDialog.cancel();
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 3);
                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }
                        })
                        .check();
            }
        }

        /**
         * After CAMERA is granted, it creates a capture Uri under the Pictures folder and starts
         * the camera with request code 2.
         */
        class BackCameraListener implements SweetAlertDialog.OnSweetClickListener{

            @Override
            public void onClick(final SweetAlertDialog sweetAlertDialog) {

                TedPermission.with(PanCardActivity.this)
                        .setPermissions(Manifest.permission.CAMERA)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {

                                RimanHelper.is_ad_closed = false;

                                sweetAlertDialog.cancel();
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                fileUri = getOutputMediaFileUri(10);
                                // With no capture file, getOutputMediaFileUri has already shown a
                                // toast, and the camera is not started.
                                if (fileUri == null) {
                                    return;
                                }
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                startActivityForResult(intent, 2);
                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }
                        })
                        .check();

            }
        }
    }



    /**
     * Handles taps on the shown record's front image: Update replaces the image, and Preview opens
     * the current image in PhotoShareActivity.
     */
    class PreviewClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            new SweetAlertDialog(PanCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose options")
                    .setContentText("Select")
                    .setCancelText("Update")
                    .setConfirmText("Preview")
                    .showCancelButton(true)
                    .setCancelClickListener(new UpdateOptionListener())
                    .setConfirmClickListener(new PreviewOptionListener())
                    .show();
        }


        /**
         * Closes the options dialog and opens a gallery-or-camera dialog whose results replace the
         * front image directly, using codes 1 and 0, without cropping.
         */
        class UpdateOptionListener implements SweetAlertDialog.OnSweetClickListener{

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.cancel();
                new SweetAlertDialog(PanCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Choose cover image")
                        .setContentText("Select")
                        .setCancelText("Gallery")
                        .setConfirmText("Camera")
                        .showCancelButton(true)
                        .setCancelClickListener(new UpdateGalleryListener())
                        .setConfirmClickListener(new UpdateCameraListener())
                        .show();
            }

            /**
             * After READ_EXTERNAL_STORAGE is granted, it opens the gallery with request code 1.
             */
            class UpdateGalleryListener implements SweetAlertDialog.OnSweetClickListener{

                @Override
                public void onClick(final SweetAlertDialog sweetAlertDialog) {

                    TedPermission.with(PanCardActivity.this)
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {

                                    RimanHelper.is_ad_closed = false;

                                    sweetAlertDialog.cancel();
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, 1);
                                }

                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }
                            })
                            .check();
                }
            }

            /**
             * After CAMERA is granted, it captures into a new Pictures-folder file with request
             * code 0; the new image is stored in the database only when update is pressed.
             */
            class UpdateCameraListener implements SweetAlertDialog.OnSweetClickListener{

                @Override
                public void onClick(final SweetAlertDialog sweetAlertDialog) {

                    TedPermission.with(PanCardActivity.this)
                            .setPermissions(Manifest.permission.CAMERA)
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    RimanHelper.is_ad_closed = false;

                                    sweetAlertDialog.cancel();
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    fileUri = getOutputMediaFileUri(10);
                                    if (fileUri == null) {
                                        return;
                                    }
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                    startActivityForResult(intent, 0);
                                }

                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }
                            })
                            .check();

                }
            }

        }

        /**
         * Writes the current front bytes to the cache as name.jpg and opens PhotoShareActivity
         * with that path in the "path" extra. Nothing happens when there is no front image.
         */
        class PreviewOptionListener implements SweetAlertDialog.OnSweetClickListener{

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                sweetAlertDialog.cancel();
                if (imageByte_front!=null){
                    String TempImageCache = tempFileImage(PanCardActivity.this,getImage(imageByte_front),"name");

                    Intent i = new Intent(PanCardActivity.this,PhotoShareActivity.class);
                    i.putExtra("path",TempImageCache);
                    startActivity(i);

                }

            }
        }

    }

    /**
     * Switches from browsing to the entry form, so a new record can be added while others exist.
     */
    class FabClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            rel_data.setVisibility(View.GONE);
            edt_name.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
            findViewById(R.id.card_front).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inserts a new row with the entry-form name and the current imageByte_front under "1", then
     * leaves the screen; the image may be null if none was picked.
     */
    class SaveClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            Log.e("image",""+imageByte_front);
            DatabaseHelper db = new DatabaseHelper(PanCardActivity.this);
            db.addpanEntry(edt_name.getText().toString(),imageByte_front,"1");
            onBackPressed();

        }
    }

}
