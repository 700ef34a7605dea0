/*
 * Camera screen for taking a photo for a job detail (the "JobDetailID" extra). initState gets the
 * provider future, creating it once under the provider's lock if no other caller has. It chains a
 * transform on a background executor and runs a listener on the main executor when the result is
 * ready. bindCamera binds the preview and image-capture use cases to this activity's lifecycle, so
 * the provider, selector and both use cases must be set first. When the configuration changes, the
 * capture use case's target rotation, resolution and aspect ratio are brought in line with the
 * screen rotation. The static helpers write a location into EXIF GPS tags.
 */
package de.sellanix.Taris.BaseLibrary.Activity;

import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Trace;
import android.util.Rational;
import android.util.Size;
import android.view.Display;
import android.view.Surface;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.Arrays;
import java.util.Locale;

import de.sellanix.Taris.BaseLibrary.R;
import unnamed.AppUtils;
import unnamed.CallbackDispatcher2;
import unnamed.CameraCallbackHolder;
import unnamed.CameraFuture;
import unnamed.CameraProvider;
import unnamed.CameraProviderHolder;
import unnamed.CameraSelector;
import unnamed.CameraUpdateFactory;
import unnamed.ClassNames;
import unnamed.DispatchRunnable6;
import unnamed.DrawerMenuActivity;
import unnamed.ExifWriter;
import unnamed.TeaCipher;
import unnamed.ImageCaptureBuilder;
import unnamed.ChainableFuture;
import unnamed.PhotoClickListener;
import unnamed.PreviewUseCase;
import unnamed.TraceLabels;
import unnamed.TypedAdapter;
import unnamed.UseCase;
import unnamed.UseCaseConfig;

public class PhotoActivity extends DrawerMenuActivity {
    public CameraProvider cameraProvider;
    public CameraSelector cameraSelector;
    public PreviewUseCase previewUseCase;
    public ImageCaptureBuilder imageCapture;
    public static int DEFAULT_VALUE;
    public File outputFile;
    public boolean bound;
    /** The job detail the photo is for (0: none). */
    public long entryId;
    /** Runs the picture taking and the upload off the UI thread. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PhotoActivity() {
        super(R.string.recordImage, R.menu.menu_back);
    }

    /**
     * Formats the absolute value of deg as degrees/1, minutes/1 and seconds in hundredths,
     * truncating at each step. For example, 52.52 gives d 52, min 31 and sec (0.52 - 31/60) *
     * 360000 = 1200, so "52/1,31/1,1200/100". The sign is dropped and carried by the Ref tags
     * instead.
     */
    public static String toExifRational(double deg) {

        var value = Math.abs(deg);

        var d = (int) value;
        var fraction = value - d;
        var min = (int) (fraction * 60);
        var sec = (int) ((fraction - min / 60.0) * 3600 * 100);

        return String.format(Locale.US, "%d/1,%d/1,%d/100", d, min, sec);
    }

    /**
     * Writes the four GPS tags. A latitude or longitude of exactly 0 counts as N or E.
     */
    public static void writeGpsExif(ExifWriter exif, Location location) {

        exif.setAttribute("GPSLatitude", toExifRational(location.getLatitude()));
        exif.setAttribute(
                "GPSLatitudeRef", location.getLatitude() >= 0 ? "N" : "S"
        );
        exif.setAttribute("GPSLongitude", toExifRational(location.getLongitude()));
        exif.setAttribute(
                "GPSLongitudeRef", location.getLongitude() >= 0 ? "E" : "W"
        );
    }

    public final void bindCamera() {

        var cameraProvider = this.cameraProvider;
        var cameraSelector = this.cameraSelector;

        // Preview and capture are bound together, in that order, in one call.
        UseCase[] useCases = new UseCase[2];
        // Stays 0 when the provider has no camera holder, which skips the concurrency check.
        int mode = 0;
        useCases[0] = previewUseCase;
        useCases[1] = imageCapture;

        // The trace section opened here is closed in the finally block, so it ends even when
        // binding throws.
        Trace.beginSection(TraceLabels.label("CX:bindToLifecycle"));

        try {
            var cameraHolder = cameraProvider.cameraHolder;

            if (cameraHolder != null) {
                var config = cameraHolder.config;

                // A holder without a config means the provider is not ready, so binding fails
                // early.
                if (config == null) {
                    throw new IllegalStateException("CameraX not initialized yet.");
                }

                mode = config.concurrency.mode;
            }

            // A single camera cannot be bound while the concurrent camera mode is active
            if (mode == 2) {
                throw new UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first");
            }

            // The operating mode is set on the provider before the use cases are bound.
            CameraProvider.setOperatingMode(cameraProvider, 1);

            cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    Arrays.copyOf(useCases, 2)
            );
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Keep the capture use case's target rotation in line with the screen rotation.
        if (imageCapture == null) {
            return;
        }

        // On API 30+ the activity's display may be null, which counts as ROTATION_0. Older
        // versions read the default display of the window manager.
        final int screenRotation;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = getDisplay();

            if (display == null) {
                screenRotation = Surface.ROTATION_0;
            } else {
                screenRotation = display.getRotation();
            }
        } else {
            screenRotation = getWindowManager().getDefaultDisplay().getRotation();
        }

        // The current target rotation, with ROTATION_0 as fallback. It is kept for the
        // aspect-ratio delta further down.
        var defaultRotation = ((UseCaseConfig) imageCapture.options).getTargetRotationOr(Surface.ROTATION_0);
        // -1 means the capture config has no target rotation yet.
        var currentRotation = ((UseCaseConfig) imageCapture.options).getTargetRotationOr(-1);

        // The capture config is rebuilt only when the rotation is unset or differs from the screen
        // rotation.
        if (currentRotation == -1 ||
                currentRotation != screenRotation) {
            // The temporary build only reads the rotation and resolution stored in the builder's
            // config.
            var builder = imageCapture.createUseCase(imageCapture.config);
            var useCase = (UseCaseConfig) builder.build();
            var updateTargetRotation = useCase.getTargetRotationOr(-1);
            // Only update the target rotation when the current value is different from
            // the screen rotation.
            if (updateTargetRotation == -1 || updateTargetRotation !=
                    screenRotation) {
                // Builders of kind 3 get only the target rotation. All other kinds also get the
                // app target rotation.
                switch (builder.kind) {
                    case 3:
                        builder.options.put(
                                UseCaseConfig.OPTION_TARGET_ROTATION, screenRotation);
                        break;
                    default: {
                        var mutableConfig = builder.options;
                        mutableConfig.put(
                                UseCaseConfig.OPTION_TARGET_ROTATION, screenRotation);
                        mutableConfig.put(
                                UseCaseConfig.OPTION_APP_TARGET_ROTATION, screenRotation);
                        break;
                    }
                }
            }
            // The resolution swap is needed only when both rotations are known and they differ.
            if (updateTargetRotation !=
                    -1 && screenRotation != -1 && updateTargetRotation !=
                    screenRotation) {

                int oldNormalizedRotationDegree = ClassNames.normalizeDegrees(
                        updateTargetRotation
                );

                int newNormalizedRotationDegree = ClassNames.normalizeDegrees(
                        screenRotation
                );

                // Taking the difference mod 180 leaves 90 only for quarter turns. Normalized
                // values of 0 and 270 give 270 % 180 = 90, while 0 and 180 give 0.
                var rotationDegreeDelta = Math.abs(
                        newNormalizedRotationDegree - oldNormalizedRotationDegree
                ) %
                        180;

                // A quarter turn swaps the width and height of the target resolution
                if (rotationDegreeDelta == 90) {
                    var resolution = useCase.getResolution();

                    if (resolution != null) {
                        // Width and height trade places: a 1920x1080 target becomes 1080x1920.
                        var update = new Size(
                            resolution.getHeight(), resolution.getWidth()
                        );

                        switch (builder.kind) {
                            case 3:
                                builder.options.put(
                                    UseCaseConfig.OPTION_TARGET_RESOLUTION, update
                                );
                                break;
                            default:
                                builder.options.put(
                                    UseCaseConfig.OPTION_TARGET_RESOLUTION, update
                                );
                                break;
                        }
                    }
                }
            }

            // The rebuilt config replaces the old one before the options are derived from it.
            imageCapture.config = builder.build();

            var info = imageCapture.resolveCamera();

            // Without a resolved camera, the options are the config as built. Otherwise they are
            // rebuilt from the camera's sensor rotation, the default options and the resolution
            // selector.
            if (info == null) {
                imageCapture.options = imageCapture.config;
            } else {
                imageCapture.options =
                        imageCapture.buildOptions(
                            info.getSensorRotation(), imageCapture.defaultOptions,
                            imageCapture.resolutionSelector
                        );
            }

            if (imageCapture.aspectRatio != null) {
                var oldNormalizedTargetRotationDegree =
                        ClassNames.normalizeDegrees(defaultRotation);

                var newNormalizedTargetRotationDegree =
                        ClassNames.normalizeDegrees(screenRotation);

                // No mod is applied here, so both 90 and 270 are tested below. The delta runs from
                // the rotation read before the rebuild to the screen rotation.
                var targetRotationDelta = Math.abs(
                        newNormalizedTargetRotationDegree - oldNormalizedTargetRotationDegree
                );

                var aspectRatio = imageCapture.aspectRatio;

                if (targetRotationDelta == 90 || targetRotationDelta == 270) {

                    if (aspectRatio != null) {
                        // A quarter turn inverts the ratio: 4/3 becomes 3/4. Any other delta keeps
                        // the same numerator and denominator.
                        aspectRatio = new Rational(
                                aspectRatio.getDenominator(), aspectRatio.getNumerator()
                        );
                    }
                } else {
                    aspectRatio = new Rational(
                            aspectRatio.getNumerator(), aspectRatio.getDenominator()
                    );
                }

                imageCapture.aspectRatio = aspectRatio;
            }
        }
    }

    @Override
    public final void initState() {
        super.initState();

        setContentView(R.layout.activity_photo);
        // 0 when there is no launch intent or no "JobDetailID" extra.
        entryId = launchIntent == null ? 0L : launchIntent.getLongExtra("JobDetailID", 0L);

        var provider = CameraProvider.instance;

        CameraFuture providerFuture;

        // The provider future is created once and shared
        synchronized (provider.lock) {
            providerFuture = provider.providerFuture;

            if (providerFuture == null) {
                var cameraHolder = new CameraProviderHolder(this);

                providerFuture = TeaCipher.createFuture(new CallbackDispatcher2(4, provider, cameraHolder));

                provider.providerFuture = providerFuture;
            }
        }

        var holder = new CameraCallbackHolder(1, this);

        var executor = AppUtils.getExecutor();

        // The transform runs on AppUtils' executor, off the main thread.
        ChainableFuture requestFuture = TeaCipher.transform(
            providerFuture, new TypedAdapter(0, holder), executor
        );

        Runnable listener = new DispatchRunnable6(13, this, requestFuture);

        var mainExecutor = CameraUpdateFactory.mainExecutor(this);

        // The listener runs on the main executor once the transformed future completes.
        requestFuture.addListener(listener, mainExecutor);
    }

    @Override
    public final void updateAllStates() {
        super.updateAllStates();

        // Listener tags 1, 0 and 2 select capture (take the photo), retake (camera view again) and
        // confirm.
        findViewById(R.id.capture_button).setOnClickListener(new PhotoClickListener(this, 1));
        findViewById(R.id.retake_button).setOnClickListener(new PhotoClickListener(this, 0));
        findViewById(R.id.confirm_button).setOnClickListener(new PhotoClickListener(this, 2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Lets queued work finish, then ends the worker thread.
        executor.shutdown();
    }
}
