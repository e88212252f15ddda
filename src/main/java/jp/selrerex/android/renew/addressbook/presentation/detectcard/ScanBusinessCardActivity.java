/*
 * onCreate places the camera preview and hooks up the two-sides switch. takePhoto saves each shot
 * and refreshes the counters. nextScreenScan asks the server for a blank contact, and
 * postNetAccess adds one image item per photo before opening the edit screen. The photos list is
 * the shared state: its size compared with sides() decides which side is asked for, whether Next
 * is enabled, and the next file's name.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.presentation.custom.LabeledSwitch;
import jp.selrerex.android.renew.addressbook.presentation.custom.ShutterButtonImageView;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.data.address.AddressDetail;
import jp.selrerex.common.data.address.AddressGroup;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.device.camera.CardCamera;

/**
 * Business card scan: the camera's preview with a focus frame, flash and front/back camera,
 * the card's front (and, with the switch on, its back) taken into filesDir/Scan_Card. Next asks
 * the server for a new contact's items and opens the add screen with the card images; once the
 * contact is saved this screen closes with RESULT_OK. The card is cut out of each picture with
 * OpenCV when its native library loads; otherwise the picture is kept whole.
 */
public class ScanBusinessCardActivity extends TimerBaseActivity {
    /**
     * Intent extra keys for the provider number and the folder id. Both are passed on to the
     * server request and to the edit screen.
     */
    private static final String PROVIDER_NO = "providerNo";
    private static final String FOLDER_ID = "folderId";
    private static final String SCAN_DIR = "Scan_Card";
    /**
     * The work code of this screen's only network request; doNetAccess does not branch on it.
     */
    private static final int NETACCESS_NEW_CONTACT = 1;

    ShutterButtonImageView ivPhoto;
    ImageView ivFlash;
    RelativeLayout rlSwitchCamera;
    TextView tvSwitchCamera;
    TextView tvCardSide;
    RelativeLayout rlCameraFocus;
    TextView tvCountImage;
    RelativeLayout rlScanCard;
    ImageView ivNextScreen;
    ImageView ivLastTakenPhoto;
    LabeledSwitch labeledSwitch;
    LinearLayout rlImageCardView;
    RelativeLayout headerCameraBar;
    ProgressBar pbLoading;
    LinearLayout rootView;
    FrameLayout rlCameraView;
    FrameLayout flRootView;
    LinearLayout containerPreview;

    private CardCamera camera;
    private boolean flash;
    private boolean frontCamera;
    /**
     * Files of the current card in the order taken, front first. The list is cleared when a new
     * card begins.
     */
    private final List<File> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_business_card);
        ButterKnife.bind(this);
        camera = new CardCamera(this);
        // Index 0 puts the preview beneath the overlay children already in the layout.
        rlCameraView.addView(camera.getPreview(), 0);
        // sides() reads the switch each time, so toggling it refreshes the counter and the Next
        // state at once.
        labeledSwitch.setOnCheckedChangeListener((button, checked) -> showState());
        showState();
    }

    /** The sides still to take; a picture after the last side starts the card again. */
    void takePhoto() {
        // Example with the switch on: after the front and back (size 2), the next shot clears the
        // list and starts again at card1.png. Turning the switch off after one photo makes that
        // single photo count as a finished card.
        if (photos.size() >= sides()) {
            photos.clear();
        }
        File dir = new File(getFilesDir(), SCAN_DIR);
        // Created when needed; calling it again on an existing directory does no harm.
        dir.mkdirs();
        pbLoading.setVisibility(View.VISIBLE);
        // The shutter stays disabled until the callback, so a second shot cannot start while one
        // is being saved, and photos.size() in the file name stays correct.
        ivPhoto.setEnabled(false);
        // Names follow the position, card1.png for the front and card2.png for the back, so each
        // new card reuses the previous card's file names.
        camera.takePicture(new File(dir, "card" + (photos.size() + 1) + ".png"), file -> {
            // The crop runs before the file is added to the list, so the thumbnail in showState
            // decodes the cropped picture.
            detectCard(file);
            photos.add(file);
            pbLoading.setVisibility(View.GONE);
            ivPhoto.setEnabled(true);
            showState();
        });
    }

    void turnOnOffFlash() {
        flash = !flash;
        camera.setFlash(flash);
        // Full opacity shows the flash as on; half opacity dims the icon when it is off.
        ivFlash.setAlpha(flash ? 1f : 0.5f);
    }

    void switchCamera() {
        frontCamera = !frontCamera;
        camera.setFacingFront(frontCamera);
        tvSwitchCamera.setText(frontCamera ? R.string.scan_camera_front : R.string.scan_camera_back);
    }

    void nextScreenScan() {
        pbLoading.setVisibility(View.VISIBLE);
        // The request carries only the session id; the provider and folder are read from the
        // intent in doNetAccess.
        startNetAccess(NETACCESS_NEW_CONTACT, new NetRequest(getSessionId()));
    }

    void onClose() {
        finish();
    }

    @Override
    protected NetResponse doNetAccess(int workCode, NetRequest request) throws RequestException {
        // The provider number falls back to 0 when the extra is missing.
        return ((AddressClient) getDataAccessInstance(AddressClient.class)).getNewContact(getSessionId(),
                getIntent().getIntExtra(PROVIDER_NO, 0), getIntent().getStringExtra(FOLDER_ID));
    }

    @Override
    protected boolean postNetAccess(int workCode, NetResponse response) {
        pbLoading.setVisibility(View.GONE);
        // The loading bar is hidden before this check, so it disappears on both paths. When the
        // base class rejects the response, no screen is opened.
        if (!super.postNetAccess(workCode, response)) {
            return false;
        }
        // Uses the first contact in the response, which is expected to hold at least one address,
        // as the template for the new entry.
        AddressGroup contact = ((AddressDetail) response).getAddresses().getAddress().get(0);
        for (File photo : photos) {
            // Each photo becomes an item with id "image" and type "IMG" whose text is the file
            // path, added in shooting order: front, then back.
            AddressItem image = new AddressItem();
            image.setId("image");
            image.setType("IMG");
            image.setTextValue(photo.getPath());
            contact.getItems().add(image);
        }
        EditContactActivity.start(this, true, getIntent().getIntExtra(PROVIDER_NO, 0), getIntent().getStringExtra(FOLDER_ID), contact, null);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a save reported by the edit screen with RESULT_OK closes this screen with
        // RESULT_OK. Backing out of the edit screen leaves the scanner open with its photos.
        if (requestCode == EditContactActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private int sides() {
        // Read live from the switch, so changing it in the middle of a card changes the target
        // count.
        return labeledSwitch.isChecked() ? 2 : 1;
    }

    /** The side to take next, the count taken, the last picture; Next once every side is taken. */
    private void showState() {
        boolean done = photos.size() >= sides();
        // Back is asked for only when exactly one photo exists and two sides are needed. Every
        // other state, including a finished card, shows front, because the next shot starts a new
        // card.
        tvCardSide.setText(photos.size() == 1 && !done ? R.string.scan_card_back : R.string.scan_card_front);
        // For example, "1/2" after the front of a two-sided card.
        tvCountImage.setText(photos.size() + "/" + sides());
        ivNextScreen.setEnabled(done);
        ivNextScreen.setAlpha(done ? 1f : 0.3f);
        // Decodes the last file at full size on every refresh; with no photos the thumbnail is
        // cleared.
        ivLastTakenPhoto.setImageBitmap(photos.isEmpty() ? null : BitmapFactory.decodeFile(photos.get(photos.size() - 1).getPath()));
    }

    /** Cuts the picture down to the largest outline in it (the card), when OpenCV is there. */
    private static void detectCard(File file) {
        // initDebug loads OpenCV's native library; if it fails, the picture stays uncropped.
        if (!OpenCVLoader.initDebug()) {
            return;
        }
        Mat picture = Imgcodecs.imread(file.getPath());
        Mat edges = new Mat();
        // Grayscale, then a 5×5 blur to damp noise, then Canny with thresholds 50 and 150. This
        // leaves the edge map the outlines are traced on.
        Imgproc.cvtColor(picture, edges, Imgproc.COLOR_BGR2GRAY);
        Imgproc.GaussianBlur(edges, edges, new Size(5, 5), 0);
        Imgproc.Canny(edges, edges, 50, 150);
        List<MatOfPoint> contours = new ArrayList<>();
        // RETR_EXTERNAL keeps only the outermost outlines, so marks printed on the card do not
        // compete with its border.
        Imgproc.findContours(edges, contours, new Mat(), Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        Rect card = null;
        for (MatOfPoint contour : contours) {
            Rect bounds = Imgproc.boundingRect(contour);
            // Outlines are compared by the area of their bounding rectangles; on a tie the earlier
            // one stays.
            if (card == null || bounds.area() > card.area()) {
                card = bounds;
            }
        }
        // The box must cover more than a quarter of the picture. In a 4000×3000 shot (12,000,000
        // px) it needs more than 3,000,000 px, for example 2000×1600. Smaller boxes are treated as
        // noise and the file is left as taken.
        if (card != null && card.area() > picture.size().area() / 4) {
            // Overwrites the original file with only the pixels inside the rectangle.
            Imgcodecs.imwrite(file.getPath(), picture.submat(card));
        }
    }
}
