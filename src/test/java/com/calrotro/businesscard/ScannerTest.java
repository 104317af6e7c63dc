/*
 * Exercises the scan list and the camera scanner under Robolectric. ScannerActivity shows stored
 * scans in a RecyclerView, its fab starts FullScannerActivity, and a row's delete icon removes
 * that scan. The second test feeds a built NV21 camera frame with a QR code into the
 * ZXingScannerView, then goes through the results dialog and the save form until the scan is
 * stored and listed when the list screen returns. rows() reads what the list shows and stored()
 * reads the database, so comparing both checks that they agree.
 */
package com.calrotro.businesscard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrotro.businesscard.activity.FullScannerActivity;
import com.calrotro.businesscard.activity.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * One application context serves every DatabaseHelper the tests create.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layOut(View view, int w, int h) {
        view.measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY));
        view.layout(0, 0, w, h);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each shown row as "name|description|data". */
    private static List<String> rows(ScannerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The RecyclerView has no children until it is measured and laid out; 1920 pixels is tall
        // enough for the few rows used here.
        layOut(list, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.txt_name) + "|" + text(row, R.id.txt_desc) + "|" + text(row, R.id.txt_data));
        }
        return rows;
    }

    private List<String> stored() {
        List<String> rows = new ArrayList<>();
        // Reads the database directly, independent of any activity, in the order getscandata
        // returns.
        for (Cardgetset scan : new DatabaseHelper(app).getscandata()) {
            rows.add(scan.getName() + "|" + scan.getDescription() + "|" + scan.getData());
        }
        return rows;
    }

    @Test
    public void listsOpensScannerAndDeletesScans() {
        DatabaseHelper db = new DatabaseHelper(app);
        db.addscandata("Shop", "Loyalty card", "4006381333931");
        db.addscandata("Gym", "Member", "GYM-77");
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // Rows appear in the order the scans were added.
        assertEquals(Arrays.asList("Shop|Loyalty card|4006381333931", "Gym|Member|GYM-77"), rows(activity));

        activity.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScannerActivity.class.getName(), next.getComponent().getClassName());

        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.img_delete).performClick();
        assertEquals(Arrays.asList("Gym|Member|GYM-77"), rows(activity));
        assertEquals(Arrays.asList("Gym|Member|GYM-77"), stored());
    }

    @Test
    public void scannedBarcodeIsSavedAndListed() throws Exception {
        // The scanner opens camera 0, so Robolectric's camera shadow needs a registered
        // back-facing camera first.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);

        ActivityController<ScannerActivity> list = Robolectric.buildActivity(ScannerActivity.class).setup();
        list.get().findViewById(R.id.fab).performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        // The list is paused and stopped as during real navigation, so the later restart exercises
        // its return path.
        list.pause().stop();
        FullScannerActivity scanner = Robolectric.buildActivity(FullScannerActivity.class, next).setup().get();

        ZXingScannerView view = (ZXingScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
        // Waits up to 200 rounds of 10 ms and a main-looper idle until the scanner view has gained
        // a child.
        for (int i = 0; i < 200 && view.getChildCount() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // A fixed layout gives the view a size from which the framing rectangle can be worked out.
        layOut(view, 720, 1280);
        Camera camera = Camera.open(0);
        // The frame must match the shadow camera's preview size for its bytes to line up.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn inside the rectangle the view reports for this preview size.
        view.onPreviewFrame(qrFrame("CARD-42", size.width, size.height,
                view.getFramingRectInPreview(size.width, size.height)), camera);
        // Runs main-thread work posted after the frame, so the results dialog is showing before
        // the checks.
        idle();

        MessageDialogFragment results = (MessageDialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("scan_results");
        AlertDialog dialog = (AlertDialog) results.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Scan Results", shadowOf(dialog).getTitle().toString());
        assertEquals("Contents = CARD-42, Format = QR_CODE", shadowOf(dialog).getMessage().toString());
        assertEquals("CARD-42", ((EditText) scanner.findViewById(R.id.edt_data)).getText().toString());

        // Accepting the dialog must show the rel_dialog form for a name and description.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.rel_dialog).getVisibility());
        ((EditText) scanner.findViewById(R.id.edt_name)).setText("Library");
        ((EditText) scanner.findViewById(R.id.edt_desc)).setText("Book pass");
        scanner.findViewById(R.id.btn_save).performClick();
        assertEquals(Arrays.asList("Library|Book pass|CARD-42"), stored());
        // Saving stores the scan and closes the scanner.
        assertTrue(scanner.isFinishing());

        // When the list screen resumes it must show the new scan.
        list.restart().start().resume();
        assertEquals(Arrays.asList("Library|Book pass|CARD-42"), rows(list.get()));
    }

    /** An NV21 frame of a white preview with a QR code of text drawn into rect of its Y plane. */
    private static byte[] qrFrame(String text, int width, int height, Rect rect) throws Exception {
        // An NV21 frame holds a width*height luma plane followed by half as many interleaved
        // chroma bytes; for 640x480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Full luma makes the whole preview white.
        Arrays.fill(frame, 0, width * height, (byte) 255);
        // 128 is the neutral chroma value, so the frame carries no colour.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        // The code is encoded at the rectangle's size, so its matrix fits exactly inside the
        // rectangle.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, rect.width(), rect.height());
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // A dark module sets one luma byte to black; the row offset is (rect.top + y)
                    // * width and the column offset is rect.left + x.
                    frame[(rect.top + y) * width + rect.left + x] = 0;
                }
            }
        }
        return frame;
    }
}
