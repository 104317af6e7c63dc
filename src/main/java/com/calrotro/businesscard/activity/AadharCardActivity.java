/*
 * Stores, browses, edits and deletes records of one card category, each a name plus front and back
 * images, through DatabaseHelper. The "card" intent extra picks a category code from "1" to "6"
 * and the header text; with no stored records the entry form is shown, otherwise the first record
 * is shown and next/previous buttons move the shared index count. The entry form's images go from
 * gallery (request 101) or camera (request 102) through UCrop, and the crop result lands on side
 * imagestr. Tapping a shown image offers Update, which uses gallery requests 1/3 or camera
 * requests 0/2 without cropping, or Preview, which writes a cached JPEG and opens
 * PhotoShareActivity. Save and update write the imageByte_front and imageByte_back arrays to the
 * database, and save, update and delete then leave through onBackPressed.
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
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.calrotro.businesscard.Cardgetset;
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

/**
 * Request codes fall into three families handled in onActivityResult: 101/102 start a crop,
 * UCrop.REQUEST_CROP stores the cropped file, and 0 to 3 replace a shown record's image directly.
 */
public class AadharCardActivity extends AppCompatActivity {

    public Activity photo_click_activity;
    /**
     * Banner created and loaded in showbanner.
     */
    private AdView adView;
    /**
     * File that camera results for requests 0 and 2 are copied into; imgPath keeps its absolute
     * path.
     */
    private File destination = null;
    /**
     * Last stream opened in onActivityResult; getBytes closes it after reading.
     */
    InputStream iStream;
    private String imgPath = null;

    Button btn_prev,btn_next;
    /**
     * cardget is the raw intent extra; card is the category code passed to every DatabaseHelper
     * call.
     */
    String card,cardget;

    /**
     * cameraPath is the file the camera writes for request 102, and cropPath is where UCrop writes
     * its output, read back on REQUEST_CROP. Both are static and are also kept in the saved
     * instance state.
     */
    public static String cameraPath, cropPath;
    /**
     * Copy of cropPath taken when the crop result arrives.
     */
    private String mImageFullPathAndName = "";
    /**
     * Folders under the app's external files directory, created in onCreate, for crop output and
     * camera captures.
     */
    public static File destination_crop, destination_camera;

    /**
     * Camera output target for requests 0 and 2, obtained from getOutputMediaFileUri(10) and
     * decoded from its path in onActivityResult.
     */
    Uri fileUri;
    /**
     * Subfolder of the external Pictures files directory for requests 0 and 2; also used as the
     * log tag.
     */
    private static final String IMAGE_DIRECTORY_NAME = ".cardwallet";
    /**
     * Side ("front" or "back") that the next crop result belongs to; it is set just before
     * requests 101/102 start, and any other value makes the crop result change nothing.
     */
    String imagestr = "";

    AdRequest interstitial_adRequest;
    Bitmap bitmap;

    ImageView img_front, img_back,img_frontview,img_backview;
    EditText edt_name;
    Button btn_save,btn_update,btn_delete;
    TextView txt_header;
    RelativeLayout rel_ad_layout,rel_data;
    FloatingActionButton fab;
    /**
     * Image bytes of the form or of the record on screen; save and update write exactly these
     * arrays, and either can be null.
     */
    byte[] imageByte_front,imageByte_back;
    EditText edt_getname;

    /**
     * Index into dbHelper.getcard(card) of the record on screen, starting at the first record.
     */
    int count=0;

    /**
     * Builds a 320x50 banner with the id from R.string.fb_banner and adds it to adViewContainer,
     * so it must run after setContentView.
     */
    private void showbanner()
    {
        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Initiate a request to load an ad.
        AdSettings.addTestDevice("HASHED ID");
        // Loading starts only after the view is attached to the container.
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoclick);
        // Restores what onSaveInstanceState stored, so a camera or crop result arriving after the
        // activity was recreated still finds its paths and side.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("fileUri");
            cameraPath = savedInstanceState.getString("cameraPath");
            cropPath = savedInstanceState.getString("cropPath");
            imagestr = savedInstanceState.getString("imagestr");
        }
        photo_click_activity = AadharCardActivity.this;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Crop output goes to <external files>/<app_name>/.crop_gallery_folder, created on first
        // use.
        destination_crop = new File(String.valueOf(getExternalFilesDir(null)) + "/" + getString(R.string.app_name) + "/.crop_gallery_folder");
        if (!destination_crop.exists()) {
            destination_crop.mkdirs();
        }

        showbanner();

        // Camera captures for request 102 go to <external files>/<app_name>/.crop_camera_folder.
        destination_camera = new File(String.valueOf(getExternalFilesDir(null)) + "/" + getString(R.string.app_name) + "/.crop_camera_folder");
        if (!destination_camera.exists()) {
            destination_camera.mkdirs();
        }


        txt_header = findViewById(R.id.txt_header);
        // The extra must be present, since equals is called on it directly; an unknown value such
        // as "license" maps to code "6" and is shown as the header unchanged.
        cardget=getIntent().getStringExtra("card");
        if (cardget.equals("aadhar")){
            card="1";
            txt_header.setText("Aadhar Card");
        }else if (cardget.equals("passport")){
            card="2";
            txt_header.setText("Passport");
        }
        else if (cardget.equals("business")){
            card="3";
            txt_header.setText("Business card");
        }
        else if (cardget.equals("rcbook")){
            card="4";
            txt_header.setText("RC book");
        }
        else if (cardget.equals("others")){
            card="5";
            txt_header.setText("Others");
        }else {
            card="6";
            txt_header.setText(cardget);
        }

        // init has to run before the branch below, because that branch toggles btn_save and
        // edt_name, which init assigns.
        init();
        img_frontview=findViewById(R.id.img_frontview);
        img_backview=findViewById(R.id.img_backview);
        final DatabaseHelper dbHelper =new DatabaseHelper(AadharCardActivity.this);

        Log.e("arraysize",""+dbHelper.getcard(card).size());
        rel_data=findViewById(R.id.rel_data);

        // No stored records leaves just the entry form; otherwise the form is hidden and the
        // viewer shows the record at index 0.
        if (dbHelper.getcard(card).size()==0){
            rel_data.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
        }else {
            edt_name.setVisibility(View.GONE);
            CardView card_backview = findViewById(R.id.card_backview);
            CardView card_frontview = findViewById(R.id.card_frontview);
            card_frontview.setVisibility(View.GONE);
            card_backview.setVisibility(View.GONE);
            btn_save.setVisibility(View.GONE);
            rel_data.setVisibility(View.VISIBLE);

            edt_getname=findViewById(R.id.edt_getname);
            edt_getname.setText(dbHelper.getcard(card).get(0).getName());

            // Images are stored as encoded bytes and decoded for display; a null column leaves
            // that view's current image.
            imageByte_front = dbHelper.getcard(card).get(0).getImage_front();
            imageByte_back = dbHelper.getcard(card).get(0).getImage_back();
            if (imageByte_front != null) {
                Bitmap bitmap = getImage(imageByte_front);
                img_frontview.setImageBitmap(bitmap);

            }

            if (imageByte_back != null) {
                Bitmap bitmap = getImage(imageByte_back);
                img_backview.setImageBitmap(bitmap);
            }
            btn_update=findViewById(R.id.btn_update);
            btn_delete=findViewById(R.id.btn_delete);

            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rewrites the record at count with the edited name and the current byte
                    // arrays, which the Update options may have replaced, keeping the same
                    // category code.
                    dbHelper.updatecard(dbHelper.getcard(card).get(count).getId()+"",edt_getname.getText().toString(),imageByte_front,imageByte_back,card);
                    onBackPressed();
                }
            });

            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes the record at count by its id, then leaves the screen.
                    dbHelper.deletecard(dbHelper.getcard(card).get(count).getId()+"");
                    onBackPressed();
                }
            });




        }
        fab = findViewById(R.id.fab);
       // The FAB switches the viewer back to the entry form for adding a new record.
       fab.setOnClickListener(new FabClickListener());

        btn_next=findViewById(R.id.btn_next);
        btn_prev=findViewById(R.id.btn_prev);

        // Next moves count forward and, if it passed the end, steps back and shows a toast; with 3
        // records and count 2, count becomes 3, which is not below 3, so it returns to 2.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;
                if (count<dbHelper.getcard(card).size()) {
                    edt_getname.setText(dbHelper.getcard(card).get(count).getName());
                    imageByte_front = dbHelper.getcard(card).get(count).getImage_front();
                    imageByte_back = dbHelper.getcard(card).get(count).getImage_back();
                    // A record with a null image keeps the previous record's image on screen.
                    if (imageByte_front != null) {
                        Bitmap bitmap = getImage(imageByte_front);
                        img_frontview.setImageBitmap(bitmap);
                    }

                    if (imageByte_back != null) {
                        Bitmap bitmap = getImage(imageByte_back);
                        img_backview.setImageBitmap(bitmap);
                    }
                }
                else {
                    count--;
                    RimanClass.ShowErrorToast(AadharCardActivity.this, "Not available next data!");
                }

            }


        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previous moves count back and, below zero, restores it and shows a toast; from
                // count 0 it tries -1 and returns to 0.
                count--;
                if (count>=0) {
                    edt_getname.setText(dbHelper.getcard(card).get(count).getName());
                    imageByte_front = dbHelper.getcard(card).get(count).getImage_front();
                    imageByte_back = dbHelper.getcard(card).get(count).getImage_back();
                    if (imageByte_back != null) {
                        Bitmap bitmap = getImage(imageByte_back);
                        img_backview.setImageBitmap(bitmap);
                    }

                    if (imageByte_front != null) {
                        Bitmap bitmap = getImage(imageByte_front);
                        img_frontview.setImageBitmap(bitmap);
                    }
                }else {
                    count++;
                    RimanClass.ShowErrorToast(AadharCardActivity.this, "Not available previous data!");
                }

            }
        });

        // Tapping a shown image opens the Update/Preview menu for that side.
        img_frontview.setOnClickListener(new FrontOptionsClickListener());
        img_backview.setOnClickListener(new BackOptionsClickListener());

    }


    /**
     * Decodes the whole array; the array must not be null, and BitmapFactory returns null for
     * bytes it cannot decode.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }



    /**
     * Wires the entry form: each image opens a gallery/camera chooser, and save stores the typed
     * name with the current byte arrays, either of which is null if no image was picked.
     */
    public void init() {
        edt_name=findViewById(R.id.edt_name);
        img_front = findViewById(R.id.img_front);
        img_back = findViewById(R.id.img_back);
        img_front.setOnClickListener(new ImageFrontClickListener());
        img_back.setOnClickListener(new ImageBackClickListener());
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseHelper dbhelper = new DatabaseHelper(AadharCardActivity.this);
                dbhelper.addEntry(edt_name.getText().toString(), imageByte_front,imageByte_back,card);

                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three switches below run in order on the same request code, and each code matches a
        // case in at most one of them.
        super.onActivityResult(requestCode, resultCode, data);

        // 101 (gallery) and 102 (camera) hand the picked image to UCrop before it is stored
        switch (requestCode) {

            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image's content Uri is the crop source.
                    Uri uri = data.getData();

                    // The crop file is named <current millis>.jpg; its path goes into cropPath
                    // because UCrop writes there and the crop result reads it back.
                    String filename = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";

                    cropPath = "" + destination_crop + "/" + filename;

                    // Free-style cropping allows any aspect ratio, and the output is capped at
                    // RimanHelper.max_image_size on each side.
                    UCrop.Options options = new UCrop.Options();
                    options.setFreeStyleCropEnabled(true);

                    UCrop.of(uri, Uri.fromFile(new File(destination_crop, filename)))
                            .withMaxResultSize(RimanHelper.max_image_size, RimanHelper.max_image_size)
                            .withOptions(options)
                            .start(AadharCardActivity.this);
                }

                break;
            case 102:
                if (resultCode == Activity.RESULT_OK) {

                    String filename = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";
                    cropPath = "" + destination_crop + "/" + filename;

                    UCrop.Options options = new UCrop.Options();
                    options.setFreeStyleCropEnabled(true);

                    // The camera wrote its full image to cameraPath, set just before request 102
                    // started, so the crop reads from that file.
                    Uri newuri = Uri.fromFile(new File(cameraPath));

                    UCrop.of(newuri, Uri.fromFile(new File(destination_crop, filename)))
                            .withMaxResultSize(RimanHelper.max_image_size, RimanHelper.max_image_size)
                            .withOptions(options)
                            .start(AadharCardActivity.this);
                }

                break;
        }

        switch (requestCode) {
            case UCrop.REQUEST_CROP:

                // The result code is not checked; if the crop was cancelled the file is missing,
                // opening it throws, and the catch leaves both images unchanged.
                mImageFullPathAndName = cropPath;

                try {
                    iStream = getContentResolver().openInputStream(Uri.fromFile(new File(mImageFullPathAndName)));
                    // The stored bytes are the cropped file's bytes; the form and viewer images
                    // are both updated so either mode shows the new picture.
                    if (imagestr.equals("front")) {
                        imageByte_front = getBytes(iStream);
                        // The bitmap is decoded separately from the file because getBytes has
                        // already consumed and closed the stream.
                        bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(),
                                Uri.fromFile(new File(mImageFullPathAndName)));
                        img_front.setImageBitmap(bitmap);
                        img_frontview.setImageBitmap(bitmap);
                    } else if (imagestr.equals("back")) {
                        imageByte_back = getBytes(iStream);
                        bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(),
                                Uri.fromFile(new File(mImageFullPathAndName)));
                        img_back.setImageBitmap(bitmap);
                        img_backview.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // inSampleSize 8 decodes at one eighth of each dimension, so a 4000x3000
                    // capture becomes 500x375, one sixty-fourth of the pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                            options);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value has no effect; the re-encoded bytes
                    // become the front image.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    imageByte_front = bytes.toByteArray();
                    Log.e("Activity", "Pick from Camera::>>> ");

                    // The same bytes are also written to IMG_<yyyyMMdd_HHmmss>.jpg under <external
                    // files>/<app_name>; a failure there is only logged and the in-memory bytes
                    // are still used.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                            Locale.getDefault()).format(new Date());

                    String mImageName = "IMG_" + timeStamp + ".jpg";

                    String path = getExternalFilesDir(null)
                            + "/" + getString(R.string.app_name);

                    destination = new File(path, mImageName);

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
            // Gallery update for the front: the whole stream is read, passed through
            // RimanClass.shrinkImage with RimanHelper.max_image_size, and the result is decoded
            // for display.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImageUri = data.getData();

                    try {
                        iStream = getContentResolver().openInputStream(
                                selectedImageUri);
                        imageByte_front = RimanClass.shrinkImage(getBytes(iStream), RimanHelper.max_image_size);
                        bitmap = getImage(imageByte_front);
                        img_front.setImageBitmap(bitmap);
                        img_frontview.setImageBitmap(bitmap);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same as request 0 but for the back image.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                            options);

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    imageByte_back = bytes.toByteArray();

                    Log.e("Activity", "Pick from Camera::>>> ");

                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                            Locale.getDefault()).format(new Date());

                    String mImageName = "IMG_" + timeStamp + ".jpg";

                    String path = getExternalFilesDir(null)
                            + "/" + getString(R.string.app_name);

                    destination = new File(path, mImageName);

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


            // Same as request 1 but for the back image.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Uri selectedImageUri = data.getData();

                    try {
                        iStream = getContentResolver().openInputStream(
                                selectedImageUri);
                        imageByte_back = RimanClass.shrinkImage(getBytes(iStream), RimanHelper.max_image_size);
                        bitmap = getImage(imageByte_back);
                        img_back.setImageBitmap(bitmap);
                        img_backview.setImageBitmap(bitmap);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * Returns a file Uri for the camera or, after a toast, null; callers stop before starting the
     * camera when they get null.
     */
    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        if (mediaFile == null) {
            RimanClass.ShowErrorToast(this, "Unable to create image file!");
            return null;
        }
        return Uri.fromFile(mediaFile);
    }

    /**
     * Builds <external Pictures files>/.cardwallet/image<yyyyMMdd_HHmmss>.jpg without creating the
     * file; type 10 is the only value that yields a file, and any other type or a failed mkdirs
     * returns null.
     */
    private File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + "" + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // The name has one-second resolution, so two captures in the same second share a file.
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
     * Reads in 1024-byte chunks until read returns -1, copying exactly len bytes each time; a
     * 2500-byte stream is read as 1024, 1024 and 452 bytes. An empty stream gives an empty array.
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
            // The stream is closed even when a read fails, so callers cannot reuse it afterwards.
            inputStream.close();
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named <name>.jpg in the app cache directory,
     * overwriting any earlier file, and returns its path even if writing failed (the error is only
     * logged).
     */
    public static String tempFileImage(Context context, Bitmap bitmap, String name) {

        File outputDir = context.getCacheDir();
        File imageFile = new File(outputDir, name + ".jpg");

        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.e(context.getClass().getSimpleName(), "Error writing file", e);
        }

        return imageFile.getAbsolutePath();
    }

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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    // ImageClickListener
    class ImageFrontClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The cancel button is labelled Gallery and the confirm button Camera.
            final SweetAlertDialog pDialog = new SweetAlertDialog(AadharCardActivity.this,SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose cover image")
                    .setContentText("Select")
                    .setCancelText("Gallery")
                    .setConfirmText("Camera")
                    .showCancelButton(true)
                    .setCancelClickListener(new FrontGalleryClickListener())
                    .setConfirmClickListener(new FrontCameraClickListener());
            pDialog.show();

        }

        class FrontGalleryClickListener implements SweetAlertDialog.OnSweetClickListener {
            @Override
            public void onClick(SweetAlertDialog dialog) {

                // Nothing happens if permission is denied; on grant, imagestr is set before the
                // pick starts because the crop result reads it to choose the side.
                TedPermission.with(AadharCardActivity.this).setPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE).setPermissionListener(
                        new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;

                                dialog.cancel();
                                imagestr = "front";
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 101);

                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        }).check();

            }
        }

        class FrontCameraClickListener implements SweetAlertDialog.OnSweetClickListener {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                // Each capture gets a new <millis>.jpg path passed as EXTRA_OUTPUT, so the camera
                // writes the full image where request 102 expects it.
                TedPermission.with(AadharCardActivity.this).setPermissions(
                        Manifest.permission.CAMERA).setPermissionListener(
                        new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;

                                dialog.cancel();
                                imagestr = "front";
                                Intent intent2 = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraPath = "" + destination_camera + File.separator + (Calendar.getInstance().getTimeInMillis()) + ".jpg";
                                intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(cameraPath)));
                                startActivityForResult(intent2, 102);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        }).check();

            }
        }

    }

    // ImageClickListener
    class ImageBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final SweetAlertDialog pDialog = new SweetAlertDialog(AadharCardActivity.this,SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose cover image")
                    .setContentText("Select")
                    .setCancelText("Gallery")
                    .setConfirmText("Camera")
                    .showCancelButton(true)
                    .setCancelClickListener(new BackGalleryClickListener())
                    .setConfirmClickListener(new BackCameraClickListener());
            pDialog.show();

        }

        class BackGalleryClickListener implements SweetAlertDialog.OnSweetClickListener {
            @Override
            public void onClick(SweetAlertDialog dialog) {

                // Shares request 101 with the front gallery; only imagestr tells the crop result
                // this one is for the back.
                TedPermission.with(AadharCardActivity.this).setPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE).setPermissionListener(
                        new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;

                                dialog.cancel();
                                imagestr = "back";
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 101);
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        }).check();

            }
        }

        class BackCameraClickListener implements SweetAlertDialog.OnSweetClickListener {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                // Like the front camera path, but marks the result for the back side.
                TedPermission.with(AadharCardActivity.this).setPermissions(
                        Manifest.permission.CAMERA).setPermissionListener(
                        new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                RimanHelper.is_ad_closed = false;

                                dialog.cancel();
                                imagestr = "back";
                                Intent intent2 = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraPath = "" + destination_camera + File.separator + (Calendar.getInstance().getTimeInMillis()) + ".jpg";
                                intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(cameraPath)));
                                startActivityForResult(intent2, 102);

                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {

                            }

                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        }).check();


            }
        }

    }

    class FrontOptionsClickListener implements View.OnClickListener{


        @Override
        public void onClick(View view) {

            // Menu for a shown image: the cancel button is labelled Update and the confirm button
            // Preview.
            final SweetAlertDialog pDialog = new SweetAlertDialog(AadharCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose options")
                    .setContentText("Select")
                    .setCancelText("Update")
                    .setConfirmText("Preview")
                    .showCancelButton(true)
                    .setCancelClickListener(new FrontUpdateClickListener())
                    .setConfirmClickListener(new FrontPreviewClickListener());

            pDialog.show();

        }

        class FrontUpdateClickListener implements SweetAlertDialog.OnSweetClickListener{
            @Override
            public void onClick(SweetAlertDialog dialog) {
                // The menu is closed before the gallery/camera chooser opens.
                dialog.cancel();

                final SweetAlertDialog pDialog1 = new SweetAlertDialog(AadharCardActivity.this,SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Choose cover image")
                        .setContentText("Select")
                        .setCancelText("Gallery")
                        .setConfirmText("Camera")
                        .showCancelButton(true)
                        .setCancelClickListener(new FrontUpdateGalleryClickListener())
                        .setConfirmClickListener(new FrontUpdateCameraClickListener());
                pDialog1.show();

            }

            class FrontUpdateGalleryClickListener implements SweetAlertDialog.OnSweetClickListener{
                @Override
                public void onClick(SweetAlertDialog dialog) {

                    // Request 1 replaces the front image without cropping, so imagestr is not set.
                    TedPermission.with(AadharCardActivity.this).setPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE).setPermissionListener(
                            new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    RimanHelper.is_ad_closed = false;

                                    dialog.cancel();
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, 1);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }

                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }
                            }).check();

                }
            }

            class FrontUpdateCameraClickListener implements SweetAlertDialog.OnSweetClickListener{
                @Override
                public void onClick(SweetAlertDialog dialog) {
                    TedPermission.with(AadharCardActivity.this).setPermissions(
                            Manifest.permission.CAMERA).setPermissionListener(
                            new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    RimanHelper.is_ad_closed = false;

                                    dialog.cancel();
                                    Intent intent2 = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // fileUri is assigned before the camera starts because request
                                    // 0 decodes fileUri's path; on null no camera is launched.
                                    fileUri = getOutputMediaFileUri(10);
                                    if (fileUri == null) {
                                        return;
                                    }
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                                            fileUri);
                                    startActivityForResult(intent2, 0);

                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }

                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }
                            }).check();

                }
            }
        }

        class FrontPreviewClickListener implements SweetAlertDialog.OnSweetClickListener{

            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.cancel();
                try {
                    // Preview only works when front bytes exist; they are re-encoded to a cached
                    // JPEG whose path goes to PhotoShareActivity as "path".
                    if(imageByte_front != null){
                        Bitmap orBitmap = getImage(imageByte_front);

                        // Both previews use the name "name", so each preview overwrites the same
                        // cache file.
                        String tempimgpath = tempFileImage(AadharCardActivity.this, orBitmap, "name");
                        Intent intent2 = new Intent(AadharCardActivity.this, PhotoShareActivity.class);
                        intent2.putExtra("path", tempimgpath);
                        startActivity(intent2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    class BackOptionsClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            final SweetAlertDialog pDialog = new SweetAlertDialog(AadharCardActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("Choose options")
                    .setContentText("Select")
                    .setCancelText("Update")
                    .setConfirmText("Preview")
                    .showCancelButton(true)
                    .setCancelClickListener(new BackUpdateClickListener())
                    .setConfirmClickListener(new BackPreviewClickListener());

            pDialog.show();

        }

        class BackUpdateClickListener implements SweetAlertDialog.OnSweetClickListener{
            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.cancel();

                final SweetAlertDialog pDialog1 = new SweetAlertDialog(AadharCardActivity.this,SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Choose cover image")
                        .setContentText("Select")
                        .setCancelText("Gallery")
                        .setConfirmText("Camera")
                        .showCancelButton(true)
                        .setCancelClickListener(new BackUpdateGalleryClickListener())
                        .setConfirmClickListener(new BackUpdateCameraClickListener());
                pDialog1.show();
            }

            class BackUpdateGalleryClickListener implements SweetAlertDialog.OnSweetClickListener{
                @Override
                public void onClick(SweetAlertDialog dialog) {

                    // Request 3 replaces the back image from the gallery without cropping.
                    TedPermission.with(AadharCardActivity.this).setPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE).setPermissionListener(
                            new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    RimanHelper.is_ad_closed = false;

                                    dialog.cancel();
                                    Intent intent = new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, 3);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }

                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }
                            }).check();

                }
            }

            class BackUpdateCameraClickListener implements SweetAlertDialog.OnSweetClickListener{
                @Override
                public void onClick(SweetAlertDialog dialog) {

                    TedPermission.with(AadharCardActivity.this).setPermissions(
                            Manifest.permission.CAMERA).setPermissionListener(
                            new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    RimanHelper.is_ad_closed = false;

                                    dialog.cancel();
                                    Intent intent2 = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Same as the front camera update, with request 2 so the
                                    // result lands on the back image.
                                    fileUri = getOutputMediaFileUri(10);
                                    if (fileUri == null) {
                                        return;
                                    }
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                                            fileUri);
                                    startActivityForResult(intent2, 2);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {

                                }

                                public void onPermissionDenied(ArrayList<String> arrayList) {

                                }
                            }).check();

                }
            }
        }

        class BackPreviewClickListener implements SweetAlertDialog.OnSweetClickListener{

            @Override
            public void onClick(SweetAlertDialog dialog) {
                dialog.cancel();

                // Preview runs only when back bytes exist.
                if(imageByte_back != null){
                    Bitmap orBitmap = getImage(imageByte_back);

                    String tempimgpath = tempFileImage(AadharCardActivity.this, orBitmap, "name");
                    Intent intent2 = new Intent(AadharCardActivity.this, PhotoShareActivity.class);
                    intent2.putExtra("path", tempimgpath);
                    startActivity(intent2);
                }
            }
        }
    }

    class FabClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Switches the viewer to the entry form; the byte arrays keep whatever the viewer last
            // loaded, so saving without picking new images stores those.
            rel_data.setVisibility(View.GONE);
            edt_name.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
            CardView card_backview = findViewById(R.id.card_backview);
            CardView card_frontview = findViewById(R.id.card_frontview);
            card_frontview.setVisibility(View.VISIBLE);
            card_backview.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Finishes the activity and replaces the exit animation with a fade.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

}
