/*
 * Robolectric tests that drive the card screens through their real views, dialogs and activity
 * results, then check what DatabaseHelper stored. Each test opens a screen with open, taps views,
 * and plays the gallery, camera, crop and permission screens by taking the intent the screen
 * started and feeding a result back. Rows are then read back through getcard or getpancard. The
 * click and dialog helpers idle the main looper after each tap, so posted work is done before the
 * next step. Images are blank JPEG files or PNG byte arrays of chosen sizes, so the width on
 * screen or the stored size shows which image arrived.
 */
package com.calrotro.businesscard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calrotro.businesscard.activity.AadharCardActivity;
import com.calrotro.businesscard.activity.DrivingCardActivity;
import com.calrotro.businesscard.activity.PanCardActivity;
import com.calrotro.businesscard.activity.PhotoShareActivity;
import com.calrotro.businesscard.activity.VotingCardActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {
    /**
     * SweetAlertDialog's button ids. In these screens, cancel is Update on the shown image's first
     * dialog and Gallery on the source dialog, and confirm is preview and Camera.
     */
    private static final int CANCEL = cn.pedant.SweetAlert.R.id.cancel_button;
    private static final int CONFIRM = cn.pedant.SweetAlert.R.id.confirm_button;
    private Application app;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so every test starts with an empty
        // database.
        app = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(app);
        // With both permissions granted, Gallery and Camera start at once unless a test denies the
        // camera first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void aadharCardIsAddedWithCroppedFrontAndBackImages() throws Exception {
        // The "aadhar" extra selects the Aadhar header and the key "1", which getcard reads below.
        Activity screen = open(AadharCardActivity.class, "aadhar");
        assertEquals("Aadhar Card", text(screen, R.id.txt_header));
        // pick returns the bytes the crop wrote. The test expects exactly those bytes to be
        // stored, with no further re-encoding.
        byte[] front = pick(screen, R.id.img_front, jpeg("front.jpg", 40, 30));
        byte[] back = pick(screen, R.id.img_back, jpeg("back.jpg", 30, 20));
        ((EditText) screen.findViewById(R.id.edt_name)).setText("Asha");
        screen.findViewById(R.id.btn_save).performClick();

        List<Cardgetset> cards = db.getcard("1");
        assertEquals(1, cards.size());
        assertEquals("Asha", cards.get(0).getName());
        assertArrayEquals(front, cards.get(0).getImage_front());
        assertArrayEquals(back, cards.get(0).getImage_back());
        // A successful save finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aadharCardsWalkUpdateAndDelete() throws Exception {
        // Two rows of different widths under key "1", so the width on screen tells which row is
        // current.
        db.addEntry("First", png(40, 30), png(40, 30), "1");
        db.addEntry("Second", png(20, 10), png(20, 10), "1");
        Activity screen = open(AadharCardActivity.class, "aadhar");
        EditText name = screen.findViewById(R.id.edt_getname);
        assertEquals("First", name.getText().toString());
        assertEquals(40, shownWidth(screen, R.id.img_frontview));

        // Next moves to the second row. Another Next past the end only toasts, and Prev does the
        // same at the start.
        click(screen, R.id.btn_next);
        assertEquals("Second", name.getText().toString());
        assertEquals(20, shownWidth(screen, R.id.img_frontview));
        click(screen, R.id.btn_next);
        assertEquals("Not available next data!", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.btn_prev);
        assertEquals("First", name.getText().toString());
        click(screen, R.id.btn_prev);
        assertEquals("Not available previous data!", ShadowToast.getTextOfLatestToast());

        // Back on the second row: tapping the shown image, then Update and Gallery, starts
        // ACTION_PICK.
        click(screen, R.id.btn_next);
        screen.findViewById(R.id.img_frontview).performClick();
        click(dialog(), CANCEL);
        click(dialog(), CANCEL);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File newFront = jpeg("new.jpg", 50, 25);
        // No crop follows on this update path. At 50x25 the picked file is within the size limit,
        // so its bytes are stored as they are.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(newFront)));
        name.setText("Second, renamed");
        click(screen, R.id.btn_update);
        assertTrue(screen.isFinishing());
        List<Cardgetset> cards = db.getcard("1");
        // Index 1 is the row added second, so this relies on getcard returning rows in the order
        // they were added.
        assertEquals("Second, renamed", cards.get(1).getName());
        assertArrayEquals(Files.readAllBytes(newFront.toPath()), cards.get(1).getImage_front());

        // A freshly opened screen shows the first row, so Delete removes "First" and leaves the
        // renamed row.
        click(open(AadharCardActivity.class, "aadhar"), R.id.btn_delete);
        cards = db.getcard("1");
        assertEquals(1, cards.size());
        assertEquals("Second, renamed", cards.get(0).getName());
    }

    @Test
    public void userCategoryStoresUnderKeySixAndFabOpensFormAgain() {
        // A card extra that is not a built-in name makes a user category. Its name becomes the
        // header, and its rows go under key "6", as the end of the test checks.
        Activity screen = open(AadharCardActivity.class, "My cards");
        assertEquals("My cards", text(screen, R.id.txt_header));
        // With no saved rows, the viewing panel is hidden and only the entry form is offered.
        assertEquals(View.GONE, screen.findViewById(R.id.rel_data).getVisibility());
        save(screen, "Gym pass");

        screen = open(AadharCardActivity.class, "My cards");
        assertEquals("Gym pass", text(screen, R.id.edt_getname));
        // Once a row exists, the screen opens in viewing mode with Save hidden. The fab brings
        // back the empty form without leaving the screen.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_save).getVisibility());
        click(screen, R.id.fab);
        assertEquals(View.GONE, screen.findViewById(R.id.rel_data).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edt_name).getVisibility());
        save(screen, "Library card");
        // Both user rows are under "6", and none went into the Aadhar key.
        assertEquals(2, db.getcard("6").size());
        assertEquals(0, db.getcard("1").size());
    }

    @Test
    public void panCardSavedWalkedUpdatedAndDeleted() throws Exception {
        Activity screen = open(PanCardActivity.class, null);
        byte[] image = pick(screen, R.id.img_front, jpeg("pan.jpg", 40, 30));
        save(screen, "Pan one");
        // Single-image cards are read through getpancard, where PAN uses key "1", apart from the
        // two-image Aadhar rows that getcard reads.
        assertArrayEquals(image, db.getpancard("1").get(0).getImage());
        db.addpanEntry("Pan two", png(20, 10), "1");

        screen = open(PanCardActivity.class, null);
        assertEquals("Pan one", text(screen, R.id.edt_getname));
        click(screen, R.id.btn_next);
        assertEquals(20, shownWidth(screen, R.id.img_frontview));
        click(screen, R.id.btn_next);
        assertEquals("Not available next data!", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_getname)).setText("Pan two, renamed");
        click(screen, R.id.btn_update);
        assertEquals("Pan two, renamed", db.getpancard("1").get(1).getName());

        click(open(PanCardActivity.class, null), R.id.btn_delete);
        assertEquals(1, db.getpancard("1").size());
        assertEquals("Pan two, renamed", db.getpancard("1").get(0).getName());
    }

    @Test
    public void updatedVotingAndDrivingCardsKeepTheirOwnKeys() throws Exception {
        // A voting or driving row moved to the PAN key "1" by an update would break the final
        // assertion.
        updateKeepsKey(VotingCardActivity.class, "2");
        updateKeepsKey(DrivingCardActivity.class, "3");
        assertEquals(0, db.getpancard("1").size());
    }

    /**
     * Saves one card with a picked image, reopens the screen and renames it. Exactly one row must
     * remain under key, renamed, with its image unchanged.
     */
    private void updateKeepsKey(Class<? extends Activity> type, String key) throws Exception {
        Activity screen = open(type, null);
        byte[] image = pick(screen, R.id.img_front, jpeg("card" + key + ".jpg", 40, 30));
        save(screen, "Card " + key);
        screen = open(type, null);
        assertEquals("Card " + key, text(screen, R.id.edt_getname));
        ((EditText) screen.findViewById(R.id.edt_getname)).setText("Updated " + key);
        click(screen, R.id.btn_update);
        List<Pancardgetset> cards = db.getpancard(key);
        assertEquals(1, cards.size());
        assertEquals("Updated " + key, cards.get(0).getName());
        assertArrayEquals(image, cards.get(0).getImage());
    }

    @Test
    public void shownImagePreviewsAndSharesThroughTheMediaStore() throws Exception {
        db.addEntry("Asha", png(40, 30), png(30, 20), "1");
        Activity screen = open(AadharCardActivity.class, "aadhar");
        // On a shown image, the first dialog's cancel button reads Update and its confirm button
        // opens the preview.
        screen.findViewById(R.id.img_frontview).performClick();
        SweetAlertDialog options = dialog();
        assertEquals("Update", ((Button) options.findViewById(CANCEL)).getText().toString());
        click(options, CONFIRM);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the image as a path extra, and the file must already exist when the
        // activity starts.
        assertTrue(new File(preview.getStringExtra("path")).isFile());

        Activity share = Robolectric.buildActivity(PhotoShareActivity.class, preview).setup().get();
        // Width 40 is the front image's, while the back is 30, so the front is the one written
        // out.
        assertEquals(40, shownWidth(share, R.id.image));
        click(share, R.id.btn_share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is wrapped in a chooser and carries a content Uri, not a file Uri, as its
        // stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertEquals("content", stream.getScheme());

        // A media store that refuses the image shares nothing.
        playMediaScanner();
        click(share, R.id.btn_share);
        assertEquals("Unable to share this image!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void drivingLicenceUpdateShrinksLargePicksAndOutlivesTheCamera() throws Exception {
        // The MediaScanner provider must be installed before anything starts the camera.
        playMediaScanner();
        db.addpanEntry("Licence", png(20, 10), "3");
        Activity screen = open(DrivingCardActivity.class, null);
        screen.findViewById(R.id.img_frontview).performClick();
        click(dialog(), CANCEL);
        click(dialog(), CANCEL);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // 2400x1200 is over the 1000 limit. Halving gives 1200, still too large, and quartering
        // gives 600, which fits, so the stored image is 600x300.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("large.jpg", 2400, 1200))));
        click(screen, R.id.btn_update);
        assertSize(600, 300, db.getpancard("3").get(0).getImage());

        // No folder for the photo: the camera does not start.
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The pictures directory is replaced by a plain file of the same name, so no image file
        // can be created inside it.
        Files.delete(pictures.toPath());
        assertTrue(pictures.createNewFile());
        screen = open(DrivingCardActivity.class, null);
        openCamera(screen);
        assertEquals("Unable to create image file!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The screen is recreated while the camera is open; its photo still arrives.
        assertTrue(pictures.delete());
        // Built through a controller so the same screen can be recreated while the camera is open.
        ActivityController<DrivingCardActivity> controller = Robolectric.buildActivity(DrivingCardActivity.class).setup();
        openCamera(controller.get());
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The photo is written where the camera was told to write it, before recreation, as a real
        // camera would do.
        jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 400, 240);
        // The result reaches the new instance with the original request code and no data intent.
        // The screen must therefore keep the photo's path across recreation, since nothing in the
        // result supplies it.
        screen = controller.recreate().get();
        shadowOf(screen).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        click(screen, R.id.btn_update);
        // A 400x240 camera photo is stored as 50x30, an eighth per side, in each camera update
        // here, unlike gallery picks.
        assertSize(50, 30, db.getpancard("3").get(0).getImage());
    }

    /** Taps the shown front image, then Update and Camera. */
    private static void openCamera(Activity screen) {
        screen.findViewById(R.id.img_frontview).performClick();
        click(dialog(), CANCEL);
        click(dialog(), CONFIRM);
    }

    @Test
    public void aadharCameraAsksFirstThenCropsAndUpdatesTheBack() throws Exception {
        playMediaScanner();
        // With the camera denied, choosing Camera must ask for the permission before starting
        // anything.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity screen = open(AadharCardActivity.class, "aadhar");
        screen.findViewById(R.id.img_front).performClick();
        click(dialog(), CONFIRM);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        answer(screen, true);
        // Request code 102 is the front camera on the Aadhar add form. The back view's update uses
        // 2, and the PAN update uses 0.
        File photo = takePhoto(screen, 102, 40, 30);
        // A photo taken from the add form goes through the crop, and the crop's output is what
        // gets stored.
        byte[] cropped = crop(screen, photo, jpeg("cropped.jpg", 20, 10));
        save(screen, "Camera card");
        assertArrayEquals(cropped, db.getcard("1").get(0).getImage_front());

        screen = open(AadharCardActivity.class, "aadhar");
        // The back view this time: Update, then Camera.
        screen.findViewById(R.id.img_backview).performClick();
        click(dialog(), CANCEL);
        click(dialog(), CONFIRM);
        updateFromCamera(screen, 2);
        assertSize(50, 30, db.getcard("1").get(0).getImage_back());
    }

    @Test
    public void panCameraDeniedStartsNothingThenUpdatesTheFront() throws Exception {
        playMediaScanner();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        db.addpanEntry("Pan", png(20, 10), "1");
        Activity screen = open(PanCardActivity.class, null);
        screen.findViewById(R.id.img_frontview).performClick();
        click(dialog(), CANCEL);
        SweetAlertDialog source = dialog();
        click(source, CONFIRM);
        // A denial starts nothing and leaves the source dialog open with the old 20-wide image on
        // screen, so the user can choose again.
        answer(screen, false);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(source.isShowing());
        assertEquals(20, shownWidth(screen, R.id.img_frontview));

        // The same dialog is used again, and this time the permission is granted.
        click(source, CONFIRM);
        answer(screen, true);
        updateFromCamera(screen, 0);
        assertSize(50, 30, db.getpancard("1").get(0).getImage());
    }

    /** The camera writes a 400x240 photo; the screen keeps a copy in the app's folder; Update stores it. */
    private void updateFromCamera(Activity screen, int requestCode) throws Exception {
        takePhoto(screen, requestCode, 400, 240);
        // The kept copy goes in a folder named by the app_name string inside
        // getExternalFilesDir(null), with an "IMG_" prefix.
        File folder = new File(app.getExternalFilesDir(null), app.getString(R.string.app_name));
        assertTrue(Arrays.stream(folder.list()).anyMatch(name -> name.startsWith("IMG_")));
        click(screen, R.id.btn_update);
    }

    /** Plays the camera started under requestCode: writes a w x h photo to EXTRA_OUTPUT and returns it. */
    private File takePhoto(Activity screen, int requestCode, int w, int h) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(requestCode, camera.requestCode);
        // inAppFolder also asserts that the camera was pointed inside the app's external files
        // directory.
        File photo = jpeg(inAppFolder(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), w, h);
        // No data intent is sent, as a camera given EXTRA_OUTPUT may return none, so the screen
        // must use the path it chose.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return photo;
    }

    /** ID pictures stay in the app's own folder, out of shared storage. */
    private File inAppFolder(String path) {
        // The trailing slash keeps a sibling directory whose name only starts with the same path
        // from passing.
        assertTrue(path, path.startsWith(app.getExternalFilesDir(null).getPath() + "/"));
        return new File(path);
    }

    private static void assertSize(int w, int h, byte[] image) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals(w, bitmap.getWidth());
        assertEquals(h, bitmap.getHeight());
    }

    /** Plays the system's answer to the permission request, before which nothing else started. */
    private void answer(Activity screen, boolean grant) {
        // Robolectric shows the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS, and the answer comes back through it like any activity
        // result.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        String[] names = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        // Granting in the application too, so later permission checks agree with the answer.
        if (grant) shadowOf(app).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idles so work posted by the permission callback runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For a target SDK below 30, starting the camera with a file Uri asks the media provider to scan
     * that file; Robolectric has none, so this plays the device's scanner, which keeps the file's Uri.
     */
    private static void playMediaScanner() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * Answers only call, putting the file Uri of the given path under EXTRA_STREAM; query, getType
     * and insert return null, and delete and update return 0.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Gallery pick of src, then the crop writes it; returns the bytes the crop wrote. */
    private byte[] pick(Activity screen, int imageId, File src) throws Exception {
        screen.findViewById(imageId).performClick();
        click(dialog(), CANCEL);
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // 101 is the gallery request code on an empty image's dialog.
        assertEquals(101, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        // The picked file also serves as the crop's result, so the stored bytes should equal the
        // source file's.
        byte[] cropped = crop(screen, src, src);
        // The image must appear on screen once the crop result arrives.
        assertNotNull(((ImageView) screen.findViewById(imageId)).getDrawable());
        return cropped;
    }

    /** Plays the crop screen started on source: writes result as the crop; returns the bytes written. */
    private byte[] crop(Activity screen, File source, File result) throws Exception {
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The crop must start from exactly the file that was picked or taken.
        assertEquals(Uri.fromFile(source), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // Both crop limits are 1000 px, the value of RimanHelper.max_image_size.
        assertEquals(1000, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        assertEquals(1000, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        // The crop's output must also stay inside the app's external files directory.
        File out = inAppFolder(UCrop.getOutput(crop.intent).getPath());
        // REPLACE_EXISTING lets the copy succeed whether or not the output file already exists.
        Files.copy(result.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The output Uri goes in UCrop's own extra, where UCrop.getOutput reads it.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(out)));
        return Files.readAllBytes(out.toPath());
    }

    /**
     * A null card leaves the extra out, for the screens that take none; setup runs the screen
     * through create, start and resume.
     */
    private Activity open(Class<? extends Activity> type, String card) {
        Intent intent = new Intent(app, type);
        if (card != null) intent.putExtra("card", card);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void save(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.edt_name)).setText(name);
        click(screen, R.id.btn_save);
    }

    private static SweetAlertDialog dialog() {
        // Idles first so a dialog shown by posted work exists before the latest one is fetched;
        // the cast fails if another kind of dialog is the latest.
        shadowOf(Looper.getMainLooper()).idle();
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling after the tap lets its posted effects, such as dialogs and started activities,
        // settle before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(SweetAlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int shownWidth(Activity screen, int id) {
        // The bitmap's width identifies which stored image is on screen; this fails if the
        // drawable is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    private File jpeg(String name, int w, int h) throws Exception {
        // Source files go in the cache directory, outside the external files folder that
        // inAppFolder checks.
        return jpeg(new File(app.getCacheDir(), name), w, h);
    }

    private static File jpeg(File file, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap, since only its size matters to these tests.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG bytes for rows inserted straight into the database, without going through any
        // screen.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
